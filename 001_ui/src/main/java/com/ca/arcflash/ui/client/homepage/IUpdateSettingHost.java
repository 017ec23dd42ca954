package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.model.UpdateSettingsModel;

/**
 * A settings page that holds the agent's update settings.
 */
public interface IUpdateSettingHost {
	UpdateSettingsModel getUpdateSettingModel();

	void setUpdateSettingModel(UpdateSettingsModel model);
}
