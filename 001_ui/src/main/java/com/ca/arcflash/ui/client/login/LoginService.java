package com.ca.arcflash.ui.client.login;

import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("login")
public interface LoginService extends RemoteService {
	NodeContextModel getNodeContext();
}
