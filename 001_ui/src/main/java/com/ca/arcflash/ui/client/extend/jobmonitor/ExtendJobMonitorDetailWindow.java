/*
 * Shows a modal, 400-pixel window with a two-column table of a job's name, backup type, status,
 * start time and progress, and an OK button that hides it. The values are read once from the model
 * passed in, so the window does not follow later refreshes of the job.
 */
package com.ca.arcflash.ui.client.extend.jobmonitor;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.ui.FlexTable;

/**
 * The details of one job of the job monitor.
 */
public class ExtendJobMonitorDetailWindow extends Window {

	public ExtendJobMonitorDetailWindow(JobMonitorModel model) {
		ensureDebugId("jobMonitorDetailWindow");
		setHeadingHtml(UIContext.Constants.jobMonitorDetails());
		setModal(true);
		setWidth(400);
		FlexTable table = new FlexTable();
		// Each row pairs a label with its value; the start time uses the medium date-time format,
		// and a progress of 42 shows as "42%".
		String[][] rows = { { UIContext.Constants.backupHistoryName(), model.getJobName() },
				{ UIContext.Constants.backupHistoryType(), model.getBackupType() },
				{ UIContext.Constants.backupHistoryStatus(), model.getStatus() },
				{ UIContext.Constants.jobMonitorStartTime(),
						DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM).format(model.getStartTime()) },
				{ UIContext.Constants.jobMonitorProgress(), model.getProgress() + "%" } };
		// Row i takes its label in column 0 and its value in column 1.
		for (int i = 0; i < rows.length; i++) {
			table.setText(i, 0, rows[i][0]);
			table.setText(i, 1, rows[i][1]);
		}
		add(table);
		addButton(new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		}));
	}
}
