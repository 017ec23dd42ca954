/*
 * Typed accessors over the BaseModelData property map, one string key per property; a key never
 * set reads back as null.
 */
package com.ca.arcflash.ui.client.extend.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The backup model of a node of an extended type (uiType 3 to 7).
 */
public class ExtendBaseModel extends BaseModelData {
	private static final long serialVersionUID = -1406254826478263935L;

	/**
	 * The generic get is cast to Integer here, so a value of another type stored under "uiType"
	 * fails at this call.
	 */
	public Integer getUiType() {
		return get("uiType");
	}

	public void setUiType(Integer uiType) {
		set("uiType", uiType);
	}

	public String getNodeID() {
		return get("nodeID");
	}

	public void setNodeID(String nodeID) {
		set("nodeID", nodeID);
	}

	public String getNodeName() {
		return get("nodeName");
	}

	public void setNodeName(String nodeName) {
		set("nodeName", nodeName);
	}
}
