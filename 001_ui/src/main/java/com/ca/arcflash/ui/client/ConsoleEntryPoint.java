package com.ca.arcflash.ui.client;

import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Loads the node's context from the agent and shows the node.
 */
public class ConsoleEntryPoint implements EntryPoint {

	@Override
	public void onModuleLoad() {
		Broker.loginService.getNodeContext(new AsyncCallback<NodeContextModel>() {
			@Override
			public void onFailure(Throwable caught) {
				RootPanel.get().add(new Label(caught.getMessage()));
			}

			@Override
			public void onSuccess(NodeContextModel context) {
				UIContext.uiType = context.getUiType();
				UIContext.serverVersionInfo = context.getServerVersionInfo();
				UIContext.externalLinks = context.getExternalLinks();
				Label title = new Label(UIContext.Messages.nodeTitle(context.getNodeName(), UIContext.uiType));
				title.ensureDebugId("nodeTitle");
				RootPanel.get().add(title);
			}
		});
	}
}
