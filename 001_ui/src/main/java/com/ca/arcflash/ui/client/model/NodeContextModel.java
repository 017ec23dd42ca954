package com.ca.arcflash.ui.client.model;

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
}
