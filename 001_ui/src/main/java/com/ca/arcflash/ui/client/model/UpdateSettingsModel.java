package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The agent's update settings, held by an IUpdateSettingHost.
 */
public class UpdateSettingsModel extends BaseModelData {
	private static final long serialVersionUID = -3391571318741542217L;
}
