package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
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
}
