/*
 * Oracle backup-history panel with no members of its own; ExtendBackupHistoryPanel supplies all
 * behavior.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendBackupHistoryPanel;

public class OracleBackupHistoryPanel extends ExtendBackupHistoryPanel {


}
