package com.ca.arcflash.ui.client.onedrive;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A OneDrive tenant that the node backs up, with the application the backup signed in with: its
 * application id and password (basic, authType null or BASIC), or a certificate.
 */
public class OneDriveNodeModel extends BaseModelData {
	private static final long serialVersionUID = 4101977365260245190L;

	public String getNodeID() {
		return get("nodeID");
	}

	public void setNodeID(String nodeID) {
		set("nodeID", nodeID);
	}

	public String getNodeName() {
		return get("nodeName");
	}

	public void setNodeName(String nodeName) {
		set("nodeName", nodeName);
	}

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

	/** A value of RestoreWizardContainer.AuthTypes, or null for basic sign-in. */
	public String getAuthType() {
		return get("authType");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getRegisteredUserName() {
		return get("registeredUserName");
	}

	public String getCertificateThumbprint() {
		return get("certificateThumbprint");
	}

	public String getPrivateKeyCertificate() {
		return get("privateKeyCertificate");
	}

	public String getPrivateKeyCertificatePassword() {
		return get("privateKeyCertificatePassword");
	}

	public String getClientID() {
		return get("clientID");
	}

	public String getClientSecret() {
		return get("clientSecret");
	}

	public String getStatus() {
		return get("status");
	}

	public boolean isAllowUDPAssignPermissions() {
		return get("allowUDPAssignPermissions", false);
	}
}
