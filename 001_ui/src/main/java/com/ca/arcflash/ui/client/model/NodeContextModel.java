package com.ca.arcflash.ui.client.model;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;
import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * What the console loads of its node at start.
 */
public class NodeContextModel extends BaseModelData {
	private static final long serialVersionUID = 5327815164470318101L;

	public Integer getUiType() {
		return get("uiType");
	}

	public void setUiType(Integer uiType) {
		set("uiType", uiType);
	}

	public String getNodeName() {
		return get("nodeName");
	}

	public void setNodeName(String nodeName) {
		set("nodeName", nodeName);
	}

	/** Models are fields, so that GWT-RPC serializes them: the property map carries plain values only. */
	private VersionInfoModel serverVersionInfo;
	private ExternalLinksModel externalLinks;
	private ExtendBaseModel backupModel;

	public VersionInfoModel getServerVersionInfo() {
		return serverVersionInfo;
	}

	public void setServerVersionInfo(VersionInfoModel serverVersionInfo) {
		this.serverVersionInfo = serverVersionInfo;
	}

	public ExternalLinksModel getExternalLinks() {
		return externalLinks;
	}

	public void setExternalLinks(ExternalLinksModel externalLinks) {
		this.externalLinks = externalLinks;
	}

	/** The node's backup model, of the class of its type: BackupOracleDBModel for an Oracle node. */
	public ExtendBaseModel getBackupModel() {
		return backupModel;
	}

	public void setBackupModel(ExtendBaseModel backupModel) {
		this.backupModel = backupModel;
	}
}
