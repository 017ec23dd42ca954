package com.ca.arcflash.webservice.data.backup.extend;

import java.io.Serializable;

/**
 * A request to register a new OneDrive application in a tenant, signed in as one of its
 * administrators.
 */
public class OneDriveRegApplicationRequest implements Serializable {
	private static final long serialVersionUID = 6925378893166520316L;

	private String adminName;
	private String adminPassword;

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}
}
