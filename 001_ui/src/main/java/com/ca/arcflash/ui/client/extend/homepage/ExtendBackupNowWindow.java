/*
 * Shows a modal form for starting a backup now. It has two radios for the backup type, with
 * incremental selected, and a required job name that starts as the task's title. OK checks the
 * name and then submit builds a JobMonitorModel with the job type from ExtendUIUtils, the label of
 * the chosen type and the name, and sends it through the login service. The window closes only
 * when the service reports success; otherwise an alert shows and the form stays open.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.extend.ExtendUIUtils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Starts a backup of the node now: full or incremental, under a job name.
 */
public class ExtendBackupNowWindow extends Window {
	/**
	 * Kept as a field because submit decides the backup type from this radio alone; the
	 * incremental radio is a local.
	 */
	private final Radio fullBackup = new Radio();
	private final TextField<String> jobName = new TextField<String>();

	public ExtendBackupNowWindow() {
		ensureDebugId("backupNowWindow");
		setHeadingHtml(UIContext.Constants.taskBackupNow());
		setModal(true);
		setWidth(400);
		FormPanel form = new FormPanel();
		form.setHeaderVisible(false);
		fullBackup.setBoxLabel(UIContext.Constants.backupNowFull());
		fullBackup.ensureDebugId("backupNow_full");
		Radio incrementalBackup = new Radio();
		incrementalBackup.setBoxLabel(UIContext.Constants.backupNowIncremental());
		incrementalBackup.ensureDebugId("backupNow_incremental");
		incrementalBackup.setValue(true);
		RadioGroup backupType = new RadioGroup();
		backupType.setFieldLabel(UIContext.Constants.backupHistoryType());
		backupType.add(incrementalBackup);
		backupType.add(fullBackup);
		form.add(backupType);
		jobName.setFieldLabel(UIContext.Constants.backupHistoryName());
		jobName.setValue(UIContext.Constants.taskBackupNow());
		// A blank name makes isValid false, so the OK handler does not submit.
		jobName.setAllowBlank(false);
		jobName.ensureDebugId("backupNow_name");
		form.add(jobName);
		add(form);

		Button ok = new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Only the job name is validated, because one of the two radios is always
				// selected.
				if (jobName.isValid()) {
					submit();
				}
			}
		});
		ok.ensureDebugId("backupNow_ok");
		addButton(ok);
		addButton(new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		}));
	}

	private void submit() {
		JobMonitorModel job = new JobMonitorModel();
		job.setJobType((long) ExtendUIUtils.getJobTypeDefinition());
		// The backup type is sent as the localized label text of the chosen radio, not as a code.
		job.setBackupType(fullBackup.getValue() ? UIContext.Constants.backupNowFull()
				: UIContext.Constants.backupNowIncremental());
		job.setJobName(jobName.getValue());
		// On success the window hides; on failure the alert shows the exception message under the
		// task title and the form stays open for another try.
		Broker.loginService.submitBackupJob(job, new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				MessageBox.alert(UIContext.Constants.taskBackupNow(), caught.getMessage(), null);
			}

			@Override
			public void onSuccess(Void result) {
				hide();
			}
		});
	}
}
