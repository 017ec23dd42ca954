/*
 * A serializable bean with a plain getter and setter for each field and no checks or derived
 * values.
 */
package com.ca.arcflash.webservice.data.backup.extend;

import java.io.Serializable;

/**
 * A Microsoft 365 tenant's application as registered for a node: how the agent signs in to the
 * tenant (application id, certificate or user) and whether its permissions were consented.
 * nodeType is 0 for Exchange Online, 1 for SharePoint and 2 for OneDrive.
 */
public class RegisteredTenentsNodeForEdge implements Serializable {
	private static final long serialVersionUID = 2151407339126170416L;

	private String userName;
	private String applicationId;
	private String certificateThumbprint;
	/**
	 * The private-key certificate and the password that opens it, both held as text and never
	 * checked here.
	 */
	private String privateKeyCertificate;
	private String privateKeyCertificatePassword;
	/**
	 * Free text; nothing here sets or compares it.
	 */
	private String status;
	/**
	 * Sign-in kind as text, for example BASIC as in the tests' node data; no value is enforced
	 * here.
	 */
	private String authType;
	/**
	 * Both flags default to false, so an instance that was never set reads as not consented and
	 * not allowed.
	 */
	private boolean apiPermissionConsentGranted;
	private boolean allowUDPAssignPermissions;
	/**
	 * An int defaults to 0, which by the mapping above means Exchange Online, so an instance whose
	 * type was never set reads as an Exchange Online one.
	 */
	private int nodeType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getCertificateThumbprint() {
		return certificateThumbprint;
	}

	public void setCertificateThumbprint(String certificateThumbprint) {
		this.certificateThumbprint = certificateThumbprint;
	}

	public String getPrivateKeyCertificate() {
		return privateKeyCertificate;
	}

	public void setPrivateKeyCertificate(String privateKeyCertificate) {
		this.privateKeyCertificate = privateKeyCertificate;
	}

	public String getPrivateKeyCertificatePassword() {
		return privateKeyCertificatePassword;
	}

	public void setPrivateKeyCertificatePassword(String privateKeyCertificatePassword) {
		this.privateKeyCertificatePassword = privateKeyCertificatePassword;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public boolean isApiPermissionConsentGranted() {
		return apiPermissionConsentGranted;
	}

	public void setApiPermissionConsentGranted(boolean apiPermissionConsentGranted) {
		this.apiPermissionConsentGranted = apiPermissionConsentGranted;
	}

	public boolean isAllowUDPAssignPermissions() {
		return allowUDPAssignPermissions;
	}

	public void setAllowUDPAssignPermissions(boolean allowUDPAssignPermissions) {
		this.allowUDPAssignPermissions = allowUDPAssignPermissions;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
}
