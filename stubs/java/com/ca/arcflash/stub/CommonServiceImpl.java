/*
 * Stand-in for the backup agent's common service, answering from AgentData, the files uploaded
 * (session password files, certificates) and (for Oracle restores) OracleRestoreAgent.
 */
package com.ca.arcflash.stub;

import java.io.File;
import java.util.ArrayList;

import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.MfaCertificateModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.server.servlet.ContextListener;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class CommonServiceImpl extends RemoteServiceServlet implements CommonService {
	private static final long serialVersionUID = 1L;

	@Override
	public String getSessionPassword(String file, String key, String nodeName) throws BusinessLogicException {
		if (file == null) {
			throw new BusinessLogicException("SESSION_PASSWORD_FILE", "No file was uploaded.");
		}
		return RestoreAgent.readSessionPasswords(new File(ContextListener.PATH_LOG, new File(file.trim()).getName()), key)
				.getProperty(nodeName);
	}

	@Override
	public Boolean provideAdminConsent(RegisteredTenentsNodeForEdge node) throws BusinessLogicException {
		return Microsoft365.provideAdminConsent(node);
	}

	private AgentData agent() {
		return AgentData.of(getServletContext());
	}

	@Override
	public OracleRestoreOptionModel validateNodeCredentials(OracleRestoreOptionModel node) throws BusinessLogicException {
		return new OracleRestoreAgent(agent()).validateNodeCredentials(node);
	}

	@Override
	public void validatePath(String userName, String password, String nodeName, String path, String folderName,
			int dbType, boolean createPath, int sshPort, boolean isSSHKeyAuth, ArrayList<String> keyPair)
			throws BusinessLogicException {
		new OracleRestoreAgent(agent()).validatePath(userName, password, nodeName, path, createPath, isSSHKeyAuth, keyPair);
	}

	@Override
	public MfaCertificateModel processCertificate(String file, String password) throws BusinessLogicException {
		if (file == null) {
			return Certificates.create(new File(ContextListener.PATH_LOG), password);
		}
		return Certificates.read(new File(ContextListener.PATH_LOG, new File(file.trim()).getName()), password);
	}
}
