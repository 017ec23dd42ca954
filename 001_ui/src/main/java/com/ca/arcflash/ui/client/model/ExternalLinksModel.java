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
}
