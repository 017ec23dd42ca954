/*
 * Builds one async proxy per agent service with GWT.create when the class loads; the static final
 * fields let every caller share the same proxies.
 */
package com.ca.arcflash.ui.client.service;

import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.google.gwt.core.client.GWT;

/**
 * The async proxies of the agent's services.
 */
public class Broker {
	/**
	 * The restore wizard submits its restore job through this proxy.
	 */
	public static final LoginServiceAsync loginService = GWT.create(LoginService.class);
	public static final CommonServiceAsync commonService = GWT.create(CommonService.class);
}
