package com.ca.arcflash.webservice.data.backup.extend;

import java.io.Serializable;

/**
 * The application through which the agent reaches the OneDrives of a tenant: its id and password,
 * the page where an administrator grants it access, and the node it serves. For certificate-based
 * sign-in, registeredTenentsNodeForEdge holds the certificate instead of the password.
 */
public class OneDriveApplicationInfo implements Serializable {
	private static final long serialVersionUID = -3319357166287283427L;

	private String tenantName;
	private String applicationId;
	private String applicationPassword;
	private String applicationUrl;
	private String nodeName;
	private String nodeUUID;
	private RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge;

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationPassword() {
		return applicationPassword;
	}

	public void setApplicationPassword(String applicationPassword) {
		this.applicationPassword = applicationPassword;
	}

	public String getApplicationUrl() {
		return applicationUrl;
	}

	public void setApplicationUrl(String applicationUrl) {
		this.applicationUrl = applicationUrl;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}

	public RegisteredTenentsNodeForEdge getRegisteredTenentsNodeForEdge() {
		return registeredTenentsNodeForEdge;
	}

	public void setRegisteredTenentsNodeForEdge(RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge) {
		this.registeredTenentsNodeForEdge = registeredTenentsNodeForEdge;
	}
}
