/*
 * Shows a modal window with one text that reads the node's backup schedule, fetched from the agent
 * when the window is constructed; OK only hides it.
 */
package com.ca.arcflash.ui.client.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The backup schedule of the node, from its backup settings.
 */
public class ScheduleSummaryWindow extends Window {
	private final Text summary = new Text();

	public ScheduleSummaryWindow() {
		ensureDebugId("scheduleSummaryWindow");
		setHeadingHtml(UIContext.Constants.scheduleSummary());
		setModal(true);
		setWidth(420);
		setBodyStyle("padding: 8px");
		summary.ensureDebugId("scheduleSummaryText");
		add(summary);
		addButton(new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		}));
		// The request starts in the constructor and its reply fills the text later, so the text is
		// empty until then; on failure the error message takes its place.
		Broker.loginService.getBackupSettings(new AsyncCallback<BackupSettingsModel>() {
			@Override
			public void onFailure(Throwable caught) {
				summary.setText(caught.getMessage());
			}

			@Override
			public void onSuccess(BackupSettingsModel result) {
				// The start time is formatted as DATE_TIME_MEDIUM, the same format that
				// FormatUtil.getTimeDateFormat gives, before it joins the other values in the
				// message.
				summary.setText(UIContext.Messages.scheduleSummaryText(result.getDestination(),
						DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM).format(result.getScheduleStartTime()),
						result.getIncrementalIntervalHours(), result.getFullIntervalDays(), result.getRetentionCount()));
			}
		});
	}
}
