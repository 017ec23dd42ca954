/*
 * Oracle summary panel that keeps the inherited behavior except for the mounted-sessions refresh.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendSummaryPanel;
import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.extjs.gxt.ui.client.widget.Text;

public class OracleSummaryPanel extends ExtendSummaryPanel {


	/**
	 * Both arguments are ignored and the override does nothing.
	 */
	@Override
	protected void refreshMountedSessions(BackupInformationSummaryModel result, Text largerText)
	{
		//Oracle homepage should not hyper link anything	
	}
}
