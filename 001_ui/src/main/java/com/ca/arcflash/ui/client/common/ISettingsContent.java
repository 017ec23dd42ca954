package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.model.IEmailConfigModel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * A page of settings in a settings window: the window initializes it, then loads its data.
 */
public interface ISettingsContent {
	/** A tab of a settings content. */
	class SettingsTab {
	}

	void initialize(ISettingsContentHost contentHost, boolean isForEdge);

	boolean isForEdge();

	void setIsForEdge(boolean isForEdge);

	void setId(int settingsContentId);

	boolean isForLiteIT();

	void setisForLiteIT(boolean isForLiteIT);

	Widget getWidget();

	List<SettingsTab> getTabList();

	void switchTab(String tabId);

	void loadData();

	void loadDefaultData();

	void saveData();

	void validate();

	void setDefaultEmail(IEmailConfigModel iEmailConfigModel);
}
