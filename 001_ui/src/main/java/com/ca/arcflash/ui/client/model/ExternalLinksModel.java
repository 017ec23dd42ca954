package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The help and documentation links of the console.
 */
public class ExternalLinksModel extends BaseModelData {
	private static final long serialVersionUID = -4160785163101787870L;

	public String getVmLogActivityHelp() {
		return get("vmLogActivityHelp");
	}

	/** The help page on restoring the master database of SQL Server. */
	public String getSqlMasterDBUrl() {
		return get("sqlMasterDBUrl");
	}

	public String getOracleLimitationUrl() {
		return get("oracleLimitationUrl");
	}

	/** How to register a certificate with an application in Azure for Microsoft 365 sign-in. */
	public String getOfficeMfainstructionUrl() {
		return get("officeMfainstructionUrl");
	}

	/** How to give a registered application its API permissions by hand. */
	public String getAssignAPIPermissionsManuallyUrl() {
		return get("assignAPIPermissionsManuallyUrl");
	}

	public String getExchOnlineAPIPermissionUrl() {
		return get("exchOnlineAPIPermissionUrl");
	}

	public String getSharePointAPIPermissionUrl() {
		return get("sharePointAPIPermissionUrl");
	}

	public String getOneDriveAPIPermissionUrl() {
		return get("oneDriveAPIPermissionUrl");
	}
}
