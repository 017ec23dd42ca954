package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.office365.homepage.Office365MergeRunningPanel;

/**
 * The running merge of an Oracle node: the same panel as Office365MergeRunningPanel, which the
 * Oracle monitor uses.
 */
public class OracleMergeRunningPanel extends Office365MergeRunningPanel {
	public OracleMergeRunningPanel(MergeStatusModel model) {
		super(model);
	}
}
