/*
 * Overrides the two merge-view factories of ExtendMergeJobContainer; each builds a new panel from
 * the given MergeStatusModel.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendMergeJobContainer;
import com.ca.arcflash.ui.client.homepage.MergePanel;
import com.ca.arcflash.ui.client.homepage.MergeRunningPanel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.office365.homepage.Office365MergeRunningPanel;

public class OracleMergeJobContainer extends ExtendMergeJobContainer{
	
	@Override
	protected MergePanel createMergePanel(MergeStatusModel model) {
		return new OracleMergePanel(model);
	}

	/**
	 * The running view comes from Office365MergeRunningPanel, not from an Oracle class.
	 */
	@Override
	protected MergeRunningPanel createMergeRunningPanel(MergeStatusModel model) {
		return new Office365MergeRunningPanel(model);
	}

}
