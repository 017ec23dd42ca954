package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The catalog entry of an Exchange Online mailbox in a recovery point.
 */
public class GRTCatalogItemModel extends BaseModelData {
	private static final long serialVersionUID = 5260932816180617431L;

	/** The mailbox's name. */
	public String getObjName() {
		return get("objName");
	}

	public void setObjName(String objName) {
		set("objName", objName);
	}

	/** 1 for an archive mailbox. */
	public Long getFlag() {
		return get("flag");
	}

	public void setFlag(Long flag) {
		set("flag", flag);
	}
}
