/*
 * Is the asynchronous form of CommonService that GWT clients call; each method matches the one of
 * the same name there, with the result passed to the callback instead of returned.
 */
package com.ca.arcflash.ui.client.common;

import java.util.ArrayList;

import com.ca.arcflash.ui.client.model.MfaCertificateModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface CommonServiceAsync {
	void getSessionPassword(String file, String key, String nodeName, AsyncCallback<String> callback);

	void provideAdminConsent(RegisteredTenentsNodeForEdge node, AsyncCallback<Boolean> callback);

	void validateNodeCredentials(OracleRestoreOptionModel node, AsyncCallback<OracleRestoreOptionModel> callback);

	/**
	 * The callback's result is Void, so onSuccess means the path passed the check, and a failure
	 * arrives in onFailure.
	 */
	void validatePath(String userName, String password, String nodeName, String path, String folderName, int dbType,
			boolean createPath, int sshPort, boolean isSSHKeyAuth, ArrayList<String> keyPair, AsyncCallback<Void> callback);

	void processCertificate(String file, String password, AsyncCallback<MfaCertificateModel> callback);
}
