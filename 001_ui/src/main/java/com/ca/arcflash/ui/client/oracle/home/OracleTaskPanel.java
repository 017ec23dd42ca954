/*
 * Supplies an OracleBackupNowWindow as the Backup Now window of the Oracle home page's task panel,
 * through the base panel's factory method.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendBackupNowWindow;
import com.ca.arcflash.ui.client.extend.homepage.ExtendTaskPanel;

/**
 * Task panel of the Oracle home page.
 */
public class OracleTaskPanel extends ExtendTaskPanel {
	@Override
	protected ExtendBackupNowWindow createBackupNowWindow() {
		return new OracleBackupNowWindow();
	}
}
