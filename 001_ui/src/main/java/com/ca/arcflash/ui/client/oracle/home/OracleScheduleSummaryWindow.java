/*
 * Oracle schedule-summary window; all behavior is inherited from ExtendScheduleSummaryWindow.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendScheduleSummaryWindow;

public class OracleScheduleSummaryWindow extends ExtendScheduleSummaryWindow {

}
