package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A user account of a Microsoft 365 tenant, such as the owner of a OneDrive.
 */
public class OneDriveUserModel extends BaseModelData {
	private static final long serialVersionUID = 2806618563263004718L;

	public String getAccountDisplayName() {
		return get("accountDisplayName");
	}

	public String getEmailAddress() {
		return get("emailAddress");
	}
}
