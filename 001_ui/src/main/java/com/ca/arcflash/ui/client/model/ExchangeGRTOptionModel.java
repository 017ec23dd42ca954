package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The options of an Exchange Online mailbox restore: where the items go (the option bits of
 * Office365RestoreOptionsPanel), what happens to an item that exists, and how the agent signs in to
 * the organization, by a user and password or by a registered application with a certificate.
 */
public class ExchangeGRTOptionModel extends BaseModelData {
	private static final long serialVersionUID = -3390781566470425914L;

	public Long getOption() {
		return get("option");
	}

	public void setOption(Long option) {
		set("option", option);
	}

	public Long getSaveOption() {
		return get("saveOption");
	}

	public void setSaveOption(Long saveOption) {
		set("saveOption", saveOption);
	}

	/** The folder of a restore to a file system path. */
	public void setFolder(String folder) {
		set("folder", folder);
	}

	public String getUserName() {
		return get("userName");
	}

	public void setUserName(String userName) {
		set("userName", userName);
	}

	public void setPassword(String password) {
		set("password", password);
	}

	/** A name of RestoreWizardContainer.AuthTypes. */
	public String getAuthType() {
		return get("authType");
	}

	public void setAuthType(String authType) {
		set("authType", authType);
	}

	public String getRegisteredUserName() {
		return get("registeredUserName");
	}

	public void setRegisteredUserName(String registeredUserName) {
		set("registeredUserName", registeredUserName);
	}

	public String getRegApplicationId() {
		return get("regApplicationId");
	}

	public void setRegApplicationId(String regApplicationId) {
		set("regApplicationId", regApplicationId);
	}

	public String getCertificateThumbprint() {
		return get("certificateThumbprint");
	}

	public void setCertificateThumbprint(String certificateThumbprint) {
		set("certificateThumbprint", certificateThumbprint);
	}

	public String getRegPrivateKeyCertificate() {
		return get("regPrivateKeyCertificate");
	}

	public void setRegPrivateKeyCertificate(String regPrivateKeyCertificate) {
		set("regPrivateKeyCertificate", regPrivateKeyCertificate);
	}

	public String getPrivateKeyCertificatePassword() {
		return get("privateKeyCertificatePassword");
	}

	public void setPrivateKeyCertificatePassword(String privateKeyCertificatePassword) {
		set("privateKeyCertificatePassword", privateKeyCertificatePassword);
	}

	public void setClientID(String clientID) {
		set("clientID", clientID);
	}

	public void setClientSecret(String clientSecret) {
		set("clientSecret", clientSecret);
	}

	public String getStatus() {
		return get("status");
	}

	public void setStatus(String status) {
		set("status", status);
	}

	/** Whether the agent may assign the application its permissions; false until it is set. */
	public boolean isAllowUDPAssignPermissions() {
		return get("allowUDPAssignPermissions", false);
	}

	public void setAllowUDPAssignPermissions(boolean allowUDPAssignPermissions) {
		set("allowUDPAssignPermissions", allowUDPAssignPermissions);
	}
}
