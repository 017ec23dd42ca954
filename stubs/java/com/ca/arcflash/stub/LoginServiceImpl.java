/*
 * Stand-in for the backup agent's login service, answering from AgentData.
 */
package com.ca.arcflash.stub;

import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class LoginServiceImpl extends RemoteServiceServlet implements LoginService {
	private static final long serialVersionUID = 1L;

	private AgentData agent() {
		try {
			return AgentData.of(getServletContext());
		} catch (Exception e) {
			throw new IllegalStateException("The agent's data cannot be read", e);
		}
	}

	@Override
	public NodeContextModel getNodeContext() {
		AgentData agent = agent();
		NodeContextModel context = new NodeContextModel();
		context.setUiType(agent.uiType);
		context.setNodeName(agent.node().get("nodeName").getAsString());
		context.setServerVersionInfo(AgentData.<VersionInfoModel>bind(agent.node().get("serverVersionInfo"), VersionInfoModel.class));
		context.setExternalLinks(AgentData.<ExternalLinksModel>bind(agent.data.get("externalLinks"), ExternalLinksModel.class));
		return context;
	}
}
