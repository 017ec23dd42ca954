package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.d2d.presenter.SettingPresenter;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Widget;

/**
 * The settings window. It hosts a settings content that exports and imports settings, and shows
 * once the content has loaded its data. The Export and Import buttons start disabled; the content
 * enables them through showExportImportOrSaveButton.
 */
public class CommonSettingWindow extends Window implements ISettingsContentHost {
	public static final int EXPORT_BUTTON = 0;
	public static final int IMPORT_BUTTON = 1;

	private final Button[] buttons = new Button[2];

	public CommonSettingWindow(final ISettingsContentImportExport content) {
		ensureDebugId("settingsWindow");
		setModal(true);
		setSize(800, 620);
		setLayout(new FitLayout());
		buttons[EXPORT_BUTTON] = new Button(UIContext.Constants.exportLabel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				content.exportSettings();
			}
		});
		buttons[IMPORT_BUTTON] = new Button(UIContext.Constants.importLabel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				content.importSettings();
			}
		});
		buttons[EXPORT_BUTTON].ensureDebugId("settingsExportButton");
		buttons[IMPORT_BUTTON].ensureDebugId("settingsImportButton");
		for (Button button : buttons) {
			button.disable();
			addButton(button);
		}
		content.initialize(this, false);
		add((Widget) content);
		SettingPresenter.getInstance().setWindow(this);
		content.loadData();
	}

	/**
	 * Enables or disables the Export (EXPORT_BUTTON) or Import (IMPORT_BUTTON) button of the
	 * window's content.
	 */
	public void showExportImportOrSaveButton(int settingsContentId, int button, boolean enabled) {
		buttons[button].setEnabled(enabled);
	}

	@Override
	public void setCaption(String caption) {
		setHeadingHtml(caption);
	}

	public void close() {
		hide();
	}
}
