package com.ca.arcflash.ui.client.extend.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * An entry of a combo box of a restore option page: the option's key and the text shown for it
 * (the combo's display field "value").
 */
public class ExtendRestoreComboModel extends BaseModelData {
	private static final long serialVersionUID = -2473011866158412967L;

	public Long getKey() {
		return get("key");
	}

	public void setKey(Long key) {
		set("key", key);
	}

	public String getValue() {
		return get("value");
	}

	public void setValue(String value) {
		set("value", value);
	}
}
