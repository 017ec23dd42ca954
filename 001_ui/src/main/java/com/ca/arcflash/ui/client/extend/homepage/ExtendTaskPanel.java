/*
 * Stacks four full-width task buttons, each with an icon, a debug id and a 4-pixel margin, in this
 * order: backup now, restore, settings and view logs. Each click opens a new window. Restore first
 * stores the context node's name in UIContext.currentRestoreNodeName. A subclass can supply its
 * own backup window through createBackupNowWindow.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonSettingWindow;
import com.ca.arcflash.ui.client.extend.ExtendUIUtils;
import com.ca.arcflash.ui.client.extend.log.ExtendLogWindow;
import com.ca.arcflash.ui.client.homepage.ExportImportSettingsContent;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

/**
 * The tasks a user starts from the home page of a node.
 */
public class ExtendTaskPanel extends LayoutContainer {
	public ExtendTaskPanel() {
		setLayout(new RowLayout());
		addTask("task_backupNow", UIContext.Constants.taskBackupNow(), UIContext.IconBundle.backup_16(),
				new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						// A new window is built for each click, so the form always opens with its
						// defaults.
						createBackupNowWindow().show();
					}
				});
		addTask("task_restore", UIContext.Constants.taskRestore(), UIContext.IconBundle.tasks_restore(),
				new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						// The node name is stored before the wizard is created and shown.
						UIContext.currentRestoreNodeName = ExtendUIUtils.getContextModel().getNodeName();
						new RestoreWizardContainer().show();
					}
				});
		addTask("task_settings", UIContext.Constants.taskSettings(), UIContext.IconBundle.tasks_backupSetting(),
				new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						// the window shows once its content has loaded its data
						new CommonSettingWindow(new ExportImportSettingsContent());
					}
				});
		addTask("task_viewLogs", UIContext.Constants.taskViewLogs(), UIContext.IconBundle.logMsg(),
				new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						new ExtendLogWindow().show();
					}
				});
	}

	protected void addTask(String debugId, String text, ImageResource icon, SelectionListener<ButtonEvent> listener) {
		Button task = new Button(text, AbstractImagePrototype.create(icon), listener);
		task.ensureDebugId(debugId);
		// Full width with the button's own height, and a 4-pixel margin on every side.
		add(task, new RowData(1, -1, new Margins(4)));
	}

	protected ExtendBackupNowWindow createBackupNowWindow() {
		// Hook for a subclass to open its own backup-now window.
		return new ExtendBackupNowWindow();
	}
}
