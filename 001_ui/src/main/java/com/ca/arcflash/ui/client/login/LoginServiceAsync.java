package com.ca.arcflash.ui.client.login;

import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LoginServiceAsync {
	void getNodeContext(AsyncCallback<NodeContextModel> callback);
}
