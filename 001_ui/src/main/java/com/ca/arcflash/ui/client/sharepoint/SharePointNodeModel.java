package com.ca.arcflash.ui.client.sharepoint;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A SharePoint Online tenant that the node backs up, with how the backup signed in to it: a user
 * and password (basic, authType null or BASIC), or a registered application with a certificate.
 */
public class SharePointNodeModel extends BaseModelData {
	private static final long serialVersionUID = -5566069305853862934L;

	/** A value of RestoreWizardContainer.AuthTypes, or null for basic sign-in. */
	public String getAuthType() {
		return get("authType");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getPassword() {
		return get("password");
	}

	public String getRegisteredUserName() {
		return get("registeredUserName");
	}

	public String getRegApplicationId() {
		return get("regApplicationId");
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
}
