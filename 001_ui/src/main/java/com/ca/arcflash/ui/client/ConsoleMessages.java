/*
 * Holds the console's texts that take arguments. UIContext.Messages is the GWT.create
 * implementation of this interface, and each of its methods returns the localized text with its
 * arguments put into the pattern's placeholders, {0} for the first, {1} for the second and so on.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts of the console with arguments, in ConsoleMessages.properties.
 */
public interface ConsoleMessages extends Messages {
	String jobMonitorBackup(String backupType, String jobName);

	String jobMonitorCatalog(String jobName);

	String mergeLast(String time);

	String mergeRunning(Integer recoveryPoints);

	String mergeWaiting(Integer recoveryPoints);

	String protectionBackups(Integer fullBackups, Integer incrementalBackups);

	String protectionNextBackup(String time);

	/**
	 * ScheduleSummaryWindow passes these in this order: the destination, the start time already
	 * formatted as text, the incremental interval in hours, the full interval in days and the
	 * retention count.
	 */
	String scheduleSummaryText(String destination, String startTime, Integer incrementalHours, Integer fullDays, Integer retentionCount);

	String summaryDestination(String destination, long freeGigabytes, long capacityGigabytes);

	String summaryLastBackup(String time, String backupType, String status);

	String summaryMountedSessions(Integer mountedSessions);

	String summaryRecoveryPoints(Integer recoveryPoints);

	String cantMoveBackupSetting();

	String confirmEncryptionKeyToolTip();

	String encryptionKeyMismatch();

	String encryptionKeyToolTip();

	String exportImportWindowWithTab(String tab);

	String fetchAvailableSettings();

	String fileUploadStart();

	/**
	 * BaseAsyncCallback and MessageFactory pass UIContext.productNameD2D here, so every error box
	 * they show carries the same title.
	 */
	String messageBoxTitleError(String productName);

	String noAvailableSettings();

	String selectOneInAvailable();

	String selectOneInSelected();

	String settingsExportSuccess();

	String settingsImportFailed();

	String settingsImportSuccess();

	String unCheckDeny();

	String restoreAlterLongPathError(String fileName, int maxLength);

	String restoreAlterPathError(String fileNames);

	String restoreSQLWriterToRemoteDisk(String productName);

	String restoreSessionPasswordOf(String recoveryPointTime);

	String restoreSpaceValidation(String volume, String needed, String free);

	String sqlMasterDBNote(String helpUrl);

	String sqlRestoreAAGCheck(String groupName, String dbName);

	String sqlRestoreFSPathValidation(String path);
	String restoreValidateUserError5(String productName);

	/**
	 * UserPasswordWindow shows this above its fields, with the path it asks credentials for.
	 */
	String userPasswordFor(String path);

	String blockLevelRestoreWarning(String target, String machineName);

	String invalidPath();

	/**
	 * Takes the product name, as messageBoxTitleError does.
	 */
	String messageBoxTitleWarning(String productName);

	String pointInTimeError(String time, String start, String end);

	String pointInTimeNote2Info();

	String tableSpaceLimitationNote(String url);

	String vmCredentialTitle(String vmName);

	String assignAPIPermManually(String url);

	String instructions(String url);

	String messageBoxTitleInformation(String productName);

	String restoreExchangeGRTArchiveMailboxToOriginalLocation(String mailbox);
}
