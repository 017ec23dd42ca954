/*
 * Gives the MergeJobContainer base its panels for a node of an extended type: ExtendMergePanel for
 * the merge status and the common MergeRunningPanel while a merge runs.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.homepage.MergeJobContainer;
import com.ca.arcflash.ui.client.homepage.MergePanel;
import com.ca.arcflash.ui.client.homepage.MergeRunningPanel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;

/**
 * Merge status of a node of an extended type.
 */
public class ExtendMergeJobContainer extends MergeJobContainer {

	@Override
	protected MergePanel createMergePanel(MergeStatusModel model) {
		return new ExtendMergePanel(model);
	}

	@Override
	protected MergeRunningPanel createMergeRunningPanel(MergeStatusModel model) {
		return new MergeRunningPanel(model);
	}
}
