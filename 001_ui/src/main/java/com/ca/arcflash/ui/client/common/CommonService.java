package com.ca.arcflash.ui.client.common;

import java.util.ArrayList;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.MfaCertificateModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("common")
public interface CommonService extends RemoteService {
	/**
	 * The session password of the node in the session password file that was uploaded under the
	 * name given, read with the key; null if the file holds none for the node.
	 */
	String getSessionPassword(String file, String key, String nodeName) throws BusinessLogicException;

	/**
	 * Has an administrator of the tenant consent to the permissions of the registered application;
	 * true once they are granted.
	 */
	Boolean provideAdminConsent(RegisteredTenentsNodeForEdge node) throws BusinessLogicException;

	/** Checks the credentials of the node an Oracle database is to be restored to; with SSH key sign-in it answers the key pair. */
	OracleRestoreOptionModel validateNodeCredentials(OracleRestoreOptionModel node) throws BusinessLogicException;

	/**
	 * Checks that the path, in double quotes, can take an Oracle database restored to the node: it is a
	 * folder there, or one that can be created when createPath is set.
	 */
	void validatePath(String userName, String password, String nodeName, String path, String folderName, int dbType,
			boolean createPath, int sshPort, boolean isSSHKeyAuth, ArrayList<String> keyPair) throws BusinessLogicException;

	/**
	 * The certificate of the .pfx file that was uploaded under the name given, opened with the
	 * password; with no file, a new self-signed certificate protected by the password.
	 */
	MfaCertificateModel processCertificate(String file, String password) throws BusinessLogicException;
}
