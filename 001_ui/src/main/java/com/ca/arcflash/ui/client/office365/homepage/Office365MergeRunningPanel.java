package com.ca.arcflash.ui.client.office365.homepage;

import com.ca.arcflash.ui.client.homepage.MergeRunningPanel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;

/**
 * The running merge of a node of an extended type.
 */
public class Office365MergeRunningPanel extends MergeRunningPanel {

	public Office365MergeRunningPanel(MergeStatusModel model) {
		super(model);
	}
}
