/*
 * Oracle monitor panel whose two factory overrides make the schedule summary and merge-job area
 * use OracleScheduleSummaryWindow and OracleMergeJobContainer, with a new instance on each call.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.backup.ScheduleSummaryWindow;
import com.ca.arcflash.ui.client.extend.homepage.ExtendMonitorPanel;
import com.ca.arcflash.ui.client.homepage.MergeJobContainer;

public class OracleMonitorPanel extends ExtendMonitorPanel {
	
	@Override
	protected ScheduleSummaryWindow getScheduleSummaryWindow() {
		return new OracleScheduleSummaryWindow();
	}

	@Override
	protected MergeJobContainer createMergeJobContainer() {
		return new OracleMergeJobContainer();
	}

}
