/*
 * Oracle merge panel; it only forwards the merge status model to ExtendMergePanel.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendMergePanel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;

public class OracleMergePanel extends ExtendMergePanel {

	public OracleMergePanel(MergeStatusModel model) {
		super(model);
	}
}
