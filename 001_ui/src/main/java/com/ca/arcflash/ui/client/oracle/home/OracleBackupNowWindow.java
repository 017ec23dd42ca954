/*
 * Oracle backup-now window with no members of its own; ExtendBackupNowWindow supplies everything.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendBackupNowWindow;

public class OracleBackupNowWindow extends ExtendBackupNowWindow {


}
