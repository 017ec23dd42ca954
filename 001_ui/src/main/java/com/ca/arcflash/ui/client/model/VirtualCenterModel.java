package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A hypervisor the agent knows (vCenter, ESX server, Hyper-V host or AHV cluster) and the
 * credentials to reach it.
 */
public class VirtualCenterModel extends BaseModelData {
	private static final long serialVersionUID = 3121994620383375523L;

	public String getVcName() {
		return get("vcName");
	}

	public void setVcName(String vcName) {
		set("vcName", vcName);
	}

	public String getProtocol() {
		return get("protocol");
	}

	public void setProtocol(String protocol) {
		set("protocol", protocol);
	}

	public Integer getPort() {
		return get("port");
	}

	public void setPort(Integer port) {
		set("port", port);
	}

	public String getUsername() {
		return get("username");
	}

	public void setUsername(String username) {
		set("username", username);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}
}
