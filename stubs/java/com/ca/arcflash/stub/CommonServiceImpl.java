/*
 * Stand-in for the backup agent's common service, answering from AgentData.
 */
package com.ca.arcflash.stub;

import com.ca.arcflash.ui.client.common.CommonService;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class CommonServiceImpl extends RemoteServiceServlet implements CommonService {
	private static final long serialVersionUID = 1L;
}
