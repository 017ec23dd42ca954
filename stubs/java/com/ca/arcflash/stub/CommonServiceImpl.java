/*
 * Stand-in for the backup agent's common service, answering from AgentData and the files uploaded.
 */
package com.ca.arcflash.stub;

import java.io.File;

import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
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
}
