/*
 * Stand-in for the backup agent's export and import of its settings (the "settings" of
 * agent-data.json, kept in memory). An export file holds the chosen settings, with every password
 * attribute (ExportImportModelConstructor.passwordAttrList) encrypted under the encryption password:
 * {"Encrypted": "true", "Format": "AES/GCM/NoPadding", "Value": base64 of salt, iv and sealed text},
 * the key derived from the password with PBKDF2. The file's "PassKey" attribute is encrypted the same
 * way, so that a wrong password fails on import even for settings without passwords.
 */
package com.ca.arcflash.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.arcflash.ui.server.ExportImpl;
import com.ca.arcflash.ui.server.servlet.ContextListener;
import com.ca.arcflash.webservice.data.ExportImportModelConstructor;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AgentSettings {
	private static final String CIPHER = "AES/GCM/NoPadding";
	private static final int SALT = 16, IV = 12;
	private static final SecureRandom random = new SecureRandom();

	private final JsonObject settings;

	AgentSettings(AgentData agent) {
		settings = agent.data.getAsJsonObject("settings");
	}

	/** Writes the named settings to a file under PATH_LOG and returns its download URL. */
	String export(List<String> names, String password) throws ClientException {
		try {
			JsonObject file = new JsonObject();
			file.add(ExportImpl.PASS_KEY, encrypt(ExportImpl.PASS_KEY, password));
			for (String name : names) {
				file.add(name, protect(settings.get(name), password));
			}
			return ExportImpl.exportSettings(ExportImpl.convertJSONToMap(file, null, new ArrayList<Map<String, Object>>()));
		} catch (Exception e) {
			throw new ClientException("The settings cannot be exported: " + e.getMessage());
		}
	}

	/** The names of the agent's settings that the uploaded file holds. */
	List<String> available(String fileName, String password) throws ClientException {
		List<String> names = new ArrayList<String>();
		for (String name : read(fileName, password).keySet()) {
			if (settings.has(name)) {
				names.add(name);
			}
		}
		if (names.isEmpty()) {
			throw new ClientException("The file holds no settings of the agent.");
		}
		return names;
	}

	/** Replaces the agent's settings of the given names with those of the uploaded file. */
	void importSettings(String fileName, String password, List<String> names) throws ClientException {
		Map<String, Object> file = read(fileName, password);
		for (String name : names) {
			if (settings.has(name) && file.containsKey(name)) {
				settings.add(name, restore(file.get(name)));
			}
		}
	}

	/**
	 * The uploaded file as ExportImpl reads it, with the clear text of each password attribute
	 * under NewValue.
	 */
	private Map<String, Object> read(String fileName, String password) throws ClientException {
		if (fileName == null) {
			throw new ClientException("No settings file was uploaded.");
		}
		Map<String, Object> file;
		List<Map<String, Object>> passwords = new ArrayList<Map<String, Object>>();
		try (InputStream in = new FileInputStream(new File(ContextListener.PATH_LOG, fileName))) {
			file = ExportImpl.convertJSONToMap(ExportImpl.convertInputStreamToJSON(in), null, passwords);
		} catch (IOException e) {
			throw new ClientException("The settings file cannot be read: " + e.getMessage());
		}
		if (!file.containsKey(ExportImpl.PASS_KEY)) {
			throw new ClientException("The file is not an export of the agent's settings.");
		}
		try {
			for (Map<String, Object> attribute : passwords) {
				attribute.put(ExportImpl.NEW_VALUE, decrypt(attribute, password));
			}
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new ClientException("The encryption password does not match the file.");
		}
		return file;
	}

	/** A copy of the setting with its password attributes encrypted. */
	private static JsonElement protect(JsonElement setting, String password) throws GeneralSecurityException {
		if (!setting.isJsonObject()) {
			return setting;
		}
		JsonObject copy = new JsonObject();
		for (Map.Entry<String, JsonElement> entry : setting.getAsJsonObject().entrySet()) {
			boolean isPassword = ExportImportModelConstructor.passwordAttrList.contains(entry.getKey())
					&& entry.getValue().isJsonPrimitive();
			copy.add(entry.getKey(), isPassword ? encrypt(entry.getValue().getAsString(), password)
					: protect(entry.getValue(), password));
		}
		return copy;
	}

	/** The setting read from a file, with each password attribute set to its clear text. */
	@SuppressWarnings("unchecked")
	private static JsonElement restore(Object value) {
		if (value instanceof List) {
			JsonArray array = new JsonArray();
			for (Object element : (List<Object>) value) {
				array.add(restore(element));
			}
			return array;
		}
		if (value instanceof Map) {
			JsonObject object = new JsonObject();
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
				Object attribute = entry.getValue();
				if (ExportImportModelConstructor.passwordAttrList.contains(entry.getKey()) && attribute instanceof Map) {
					attribute = ((Map<String, Object>) attribute).get(ExportImpl.NEW_VALUE);
				}
				object.add(entry.getKey(), restore(attribute));
			}
			return object;
		}
		return new JsonPrimitive((String) value);
	}

	private static JsonObject encrypt(String clearText, String password) throws GeneralSecurityException {
		byte[] sealed = new byte[SALT + IV];
		random.nextBytes(sealed);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, key(password, sealed), new GCMParameterSpec(128, sealed, SALT, IV));
		byte[] text = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
		sealed = Arrays.copyOf(sealed, SALT + IV + text.length);
		System.arraycopy(text, 0, sealed, SALT + IV, text.length);
		JsonObject attribute = new JsonObject();
		attribute.addProperty(ExportImpl.ENCRYPTED, "true");
		attribute.addProperty(ExportImpl.FORMAT, CIPHER);
		attribute.addProperty(ExportImpl.VALUE, Base64.getEncoder().encodeToString(sealed));
		return attribute;
	}

	private static String decrypt(Map<String, Object> attribute, String password) throws GeneralSecurityException {
		byte[] sealed = Base64.getDecoder().decode((String) attribute.get(ExportImpl.VALUE));
		Cipher cipher = Cipher.getInstance((String) attribute.get(ExportImpl.FORMAT));
		cipher.init(Cipher.DECRYPT_MODE, key(password, sealed), new GCMParameterSpec(128, sealed, SALT, IV));
		return new String(cipher.doFinal(sealed, SALT + IV, sealed.length - SALT - IV), StandardCharsets.UTF_8);
	}

	/** The AES key of the password and the salt that the sealed bytes begin with. */
	private static SecretKeySpec key(String password, byte[] sealed) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec((password == null ? "" : password).toCharArray(),
				Arrays.copyOf(sealed, SALT), 65536, 256);
		return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
	}
}
