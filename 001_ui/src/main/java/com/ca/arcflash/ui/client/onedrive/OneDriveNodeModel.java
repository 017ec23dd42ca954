package com.ca.arcflash.ui.client.onedrive;

import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;

/**
 * A OneDrive tenant that the node backs up, with the application the backup signed in with: its
 * application id and password (basic, authType null or BASIC), or a certificate.
 */
public class OneDriveNodeModel extends ExtendNodeModel {
	private static final long serialVersionUID = 4101977365260245190L;

	public String getTenantName() {
		return get("tenantName");
	}

	public void setTenantName(String tenantName) {
		set("tenantName", tenantName);
	}

	public String getApplicationId() {
		return get("applicationId");
	}

	public void setApplicationId(String applicationId) {
		set("applicationId", applicationId);
	}

	public String getApplicationPassword() {
		return get("applicationPassword");
	}

	public void setApplicationPassword(String applicationPassword) {
		set("applicationPassword", applicationPassword);
	}
}
