package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * What the agent tells of itself and of the machine it runs on.
 */
public class VersionInfoModel extends BaseModelData {
	private static final long serialVersionUID = 2064431937409466452L;

	public String getLocalHostName() {
		return get("localHostName");
	}

	public void setLocalHostName(String localHostName) {
		set("localHostName", localHostName);
	}

	/** False when the agent hides its export of settings; unset shows it. */
	public Boolean isShowUpdate() {
		return get("showUpdate");
	}

	/** The name of the agent's machine, which a restore to the original node addresses. */
	public String getHostName() {
		return getLocalHostName();
	}
}
