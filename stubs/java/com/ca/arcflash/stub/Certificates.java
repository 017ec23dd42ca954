/*
 * Stand-in for the certificates that the backup agent signs in to Microsoft 365 with: it reads an
 * uploaded PKCS #12 (.pfx) file with java.security.KeyStore and the password given, and makes new
 * self-signed certificates with Bouncy Castle, each kept in the console's file folder as a .pfx
 * protected by the password and as a public .cer, for download.
 */
package com.ca.arcflash.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.MfaCertificateModel;

class Certificates {
	private static final long VALID_DAYS = 365;

	/** The certificate with a private key in the .pfx file, opened with the password. */
	static MfaCertificateModel read(File file, String password) throws BusinessLogicException {
		if (!file.isFile()) {
			throw new BusinessLogicException("CERTIFICATE_FILE", "The certificate file was not uploaded.");
		}
		try {
			byte[] pfx = Files.readAllBytes(file.toPath());
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(new ByteArrayInputStream(pfx), password.toCharArray());
			for (String alias : Collections.list(store.aliases())) {
				if (store.isKeyEntry(alias)) {
					return model((X509Certificate) store.getCertificate(alias), pfx, password);
				}
			}
		} catch (IOException | GeneralSecurityException e) {
			throw new BusinessLogicException("CERTIFICATE_PASSWORD",
					"The certificate file cannot be opened with this password.");
		}
		throw new BusinessLogicException("CERTIFICATE_FILE", "The file holds no certificate with a private key.");
	}

	/**
	 * A new self-signed certificate with a 2048-bit RSA key, written to the folder as
	 * SelfSignedPrivate_ID.pfx, protected by the password, and SelfSignedPublic_ID.cer; ID is its
	 * certificate file.
	 */
	static MfaCertificateModel create(File folder, String password) throws BusinessLogicException {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair keys = generator.generateKeyPair();
			X500Name name = new X500Name("CN=Backup Agent Microsoft 365 restore");
			Date now = new Date();
			X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
					new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
							new Date(now.getTime() + VALID_DAYS * 24 * 3600 * 1000), name, keys.getPublic())
							.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			store.setKeyEntry("certificate", keys.getPrivate(), password.toCharArray(), new Certificate[] { certificate });
			ByteArrayOutputStream pfx = new ByteArrayOutputStream();
			store.store(pfx, password.toCharArray());
			String id = Long.toString(now.getTime());
			Files.write(new File(folder, "SelfSignedPrivate_" + id + ".pfx").toPath(), pfx.toByteArray());
			Files.write(new File(folder, "SelfSignedPublic_" + id + ".cer").toPath(), certificate.getEncoded());
			MfaCertificateModel model = model(certificate, pfx.toByteArray(), password);
			model.setCertificateFile(id);
			return model;
		} catch (IOException | GeneralSecurityException | OperatorCreationException e) {
			throw new BusinessLogicException("CERTIFICATE", "The certificate cannot be made: " + e.getMessage());
		}
	}

	/** The thumbprint is the SHA-1 hash of the certificate, in hexadecimal, as Microsoft shows it. */
	private static MfaCertificateModel model(X509Certificate certificate, byte[] pfx, String password)
			throws GeneralSecurityException {
		MfaCertificateModel model = new MfaCertificateModel();
		model.setCertificateThumbprint(String.format("%040X",
				new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded()))));
		model.setPrivateKeyCertificateData(Base64.getEncoder().encodeToString(pfx));
		model.setCertificatePassword(password);
		return model;
	}
}
