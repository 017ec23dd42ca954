package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface CommonServiceAsync {
	void getSessionPassword(String file, String key, String nodeName, AsyncCallback<String> callback);

	void provideAdminConsent(RegisteredTenentsNodeForEdge node, AsyncCallback<Boolean> callback);
}
