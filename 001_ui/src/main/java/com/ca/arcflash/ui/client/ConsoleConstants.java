package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Constants;

/**
 * Plain texts of the console, in ConsoleConstants.properties.
 */
public interface ConsoleConstants extends Constants {
	String activityLogTableHeader();
	String activityLogMessage();
	String ok();
	String cancel();
	String help();
	String homepageNode();
	String homepageTasks();
	String homepageSummary();
	String homepageJobMonitor();
	String homepageProtectionInformation();
	String homepageBackupHistory();
	String backupHistoryTime();
	String backupHistoryType();
	String backupHistoryStatus();
	String backupHistoryName();
	String backupNowFull();
	String backupNowIncremental();
	String taskBackupNow();
	String taskSettings();
	String taskViewLogs();
	String jobMonitorDetails();
	String jobMonitorNoJob();
	String jobMonitorProgress();
	String jobMonitorStartTime();
	String scheduleSummary();
	String summaryNoBackup();
	String archiveConfiguration();
	String archiveDelConfiguration();
	String availableSettingsLabel();
	String backupConfiguration();
	String backupSettingsChkBoxLabel();
	String browseActivationFile();
	String confirmEncryptionKey();
	String copyRecoveryPointsChkBoxLabel();
	String encryptionKey();
	String encryptionSettings();
	String exportHeader();
	String exportLabel();
	String exportSetting();
	String exportSettingsMsgTitle();
	String fileArchiveSettingsChkBoxlabel();
	String fileCopySettingsChkBoxLabel();
	String importFileUpload();
	String importHeader();
	String importLabel();
	String importSetting();
	String importSettingsMsgTitle();
	String preferencesConfiguration();
	String preferencesSettingsChkBoxLabel();
	String scheduledExportConfiguration();
	String selectAllSettingsChkBoxLabel();
	String selectedSettingsLabel();
	String uploadButton();
	String uploadValidJSONFile();
}
