package com.ca.arcflash.ui.client.common;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("common")
public interface CommonService extends RemoteService {
}
