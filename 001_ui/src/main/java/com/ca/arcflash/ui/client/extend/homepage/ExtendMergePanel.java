package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.homepage.MergePanel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;

/**
 * Merge panel of a node of an extended type.
 */
public class ExtendMergePanel extends MergePanel {

	public ExtendMergePanel(MergeStatusModel model) {
		super(model);
	}
}
