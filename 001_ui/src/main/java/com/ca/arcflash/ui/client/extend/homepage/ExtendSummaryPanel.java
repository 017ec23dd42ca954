/*
 * Fills three text lines from one backup information summary request made at render. The first
 * shows the recovery point count, which refreshMountedSessions may extend; the second shows the
 * last backup; the third shows the destination with its free space and capacity. On failure the
 * first line shows the exception message and the other two stay empty. A subclass can change how
 * mounted sessions are added by overriding refreshMountedSessions.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The summary of the node's backups: recovery points, last backup and destination.
 */
public class ExtendSummaryPanel extends ContentPanel {
	private final Text largerText = new Text();
	private final Text lastBackupText = new Text();
	private final Text destinationText = new Text();

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setHeadingHtml(UIContext.Constants.homepageSummary());
		setBodyStyle("padding: 6px");
		largerText.setStyleAttribute("font-size", "14px");
		largerText.ensureDebugId("summary_recoveryPoints");
		lastBackupText.ensureDebugId("summary_lastBackup");
		destinationText.ensureDebugId("summary_destination");
		add(largerText);
		add(lastBackupText);
		add(destinationText);
		Broker.loginService.getBackupInformationSummary(new AsyncCallback<BackupInformationSummaryModel>() {
			@Override
			public void onFailure(Throwable caught) {
				largerText.setText(caught.getMessage());
			}

			@Override
			public void onSuccess(BackupInformationSummaryModel result) {
				largerText.setText(UIContext.Messages.summaryRecoveryPoints(result.getRecoveryPointCount()));
				// Must run after the recovery point text is set, because it appends to whatever
				// that text holds.
				refreshMountedSessions(result, largerText);
				// A null last backup time shows the no-backup text instead of a date, type and
				// status.
				lastBackupText.setText(result.getLastBackupTime() == null ? UIContext.Constants.summaryNoBackup()
						: UIContext.Messages.summaryLastBackup(
								DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM).format(result.getLastBackupTime()),
								result.getLastBackupType(), result.getLastBackupStatus()));
				destinationText.setText(UIContext.Messages.summaryDestination(result.getDestination(),
						result.getDestinationFreeSpace() >> 30, result.getDestinationCapacity() >> 30));
			}
		});
	}

	/**
	 * Adds the number of mounted recovery points to the recovery point text.
	 */
	protected void refreshMountedSessions(BackupInformationSummaryModel result, Text largerText) {
		// A null or zero count leaves the text unchanged; a count of 2 appends a space and the
		// mounted-sessions message for 2.
		if (result.getMountedSessionCount() != null && result.getMountedSessionCount() > 0) {
			largerText.setText(largerText.getText() + " "
					+ UIContext.Messages.summaryMountedSessions(result.getMountedSessionCount()));
		}
	}
}
