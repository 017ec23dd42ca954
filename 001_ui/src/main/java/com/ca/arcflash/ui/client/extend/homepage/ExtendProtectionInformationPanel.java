/*
 * Fetches the backup information summary once, at render. It writes the counts of full and
 * incremental backups into the first text item and, when a backup is scheduled, the next backup
 * time into the second. On failure the first text shows the exception message and the second stays
 * empty.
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
 * How the node is protected: its full and incremental backups and the next scheduled one.
 */
public class ExtendProtectionInformationPanel extends ContentPanel {
	private final Text protectionText = new Text();
	private final Text nextBackupText = new Text();

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setHeadingHtml(UIContext.Constants.homepageProtectionInformation());
		setBodyStyle("padding: 6px");
		protectionText.ensureDebugId("protection_backups");
		nextBackupText.ensureDebugId("protection_nextBackup");
		add(protectionText);
		add(nextBackupText);
		Broker.loginService.getBackupInformationSummary(new AsyncCallback<BackupInformationSummaryModel>() {
			@Override
			public void onFailure(Throwable caught) {
				protectionText.setText(caught.getMessage());
			}

			@Override
			public void onSuccess(BackupInformationSummaryModel result) {
				protectionText.setText(UIContext.Messages.protectionBackups(result.getFullBackupCount(),
						result.getIncrementalBackupCount()));
				// With no next backup time the second text stays blank; otherwise it shows the
				// time in medium date-time format.
				if (result.getNextBackupTime() != null) {
					nextBackupText.setText(UIContext.Messages.protectionNextBackup(
							DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM).format(result.getNextBackupTime())));
				}
			}
		});
	}
}
