package com.ca.arcflash.ui.client.common.d2d.presenter;

import com.ca.arcflash.ui.client.common.CommonSettingWindow;

/**
 * Follows the asynchronous operations of the content of the settings window, and shows the
 * window once its content has loaded its data.
 */
public class SettingPresenter {
	/** Operation codes and results that the contents report. */
	public static final int OPERATION_LOAD = 2;
	public static final int RESULT_SUCCESS = 1;

	private static final SettingPresenter instance = new SettingPresenter();

	private CommonSettingWindow window;

	public static SettingPresenter getInstance() {
		return instance;
	}

	public void setWindow(CommonSettingWindow window) {
		this.window = window;
	}

	public void onAsyncOperationCompleted(int operation, int result, int settingsContentId) {
		if (operation == OPERATION_LOAD && result == RESULT_SUCCESS) {
			window.show();
		}
	}
}
