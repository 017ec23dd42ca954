/*
 * Holds console-wide state in static fields. The text and image bundles are created once, when the
 * class loads. ConsoleEntryPoint.onSuccess writes the node context before the home page is built.
 * ScheduleSummaryWindow and BaseAsyncCallback read these fields directly.
 */
package com.ca.arcflash.ui.client;

import com.ca.arcflash.ui.client.cifs.BackupCIFSModel;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomePageTab;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.ca.arcflash.ui.client.office365.BackupOffice365Model;
import com.ca.arcflash.ui.client.onedrive.BackupOneDriveModel;
import com.ca.arcflash.ui.client.oracle.BackupOracleDBModel;
import com.ca.arcflash.ui.client.sharepoint.BackupSharePointModel;
import com.google.gwt.core.client.GWT;

/**
 * The console's state: its texts and images, and the node's context loaded at start.
 */
public class UIContext {
	public static final ConsoleConstants Constants = GWT.create(ConsoleConstants.class);
	public static final ConsoleMessages Messages = GWT.create(ConsoleMessages.class);
	public static final FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);

	/**
	 * BaseAsyncCallback and MessageFactory put productNameD2D in the title of their error boxes.
	 */
	public static final String productNameD2D = "Backup Agent";
	public static final String productNamevSphere = "Host-Based VM Backup";

	/**
	 * Stays 0 until ConsoleEntryPoint stores the agent's value, which decides which backup model
	 * field below gets set.
	 */
	public static int uiType;
	public static VersionInfoModel serverVersionInfo;
	public static ExternalLinksModel externalLinks;

	/**
	 * ConsoleEntryPoint sets at most one of these, the one matching uiType, and leaves the others
	 * null.
	 */
	public static BackupCIFSModel backupCIFS;
	public static BackupOffice365Model backupOffice365;
	public static BackupSharePointModel backupSharePoint;
	public static BackupOneDriveModel backupOneDrive;
	public static BackupOracleDBModel backupOracle;

	public static ExtendHomePageTab cifsHomepagePanel;
	public static ExtendHomePageTab office365HomepagePanel;
	public static ExtendHomePageTab sharePointHomepagePanel;
	public static ExtendHomePageTab oneDriveHomepagePanel;
	public static ExtendHomePageTab oracleHomepagePanel;
	/** The name of the node that the restore wizard restores. */
	public static String currentRestoreNodeName;

	/** The page of the OneDrive application registered last, where an administrator grants it access. */
	public static String oneDriveURL;

	public static void setOneDriveURL(String url) {
		oneDriveURL = url;
	}
}
