package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;

/**
 * Shows the merge status: a running merge with its progress, or else the merge panel.
 */
public abstract class MergeJobContainer extends LayoutContainer {

	public void refresh(MergeStatusModel model) {
		removeAll();
		add(Boolean.TRUE.equals(model.isRunning()) ? createMergeRunningPanel(model) : createMergePanel(model));
		layout();
	}

	protected abstract MergePanel createMergePanel(MergeStatusModel model);

	protected abstract MergeRunningPanel createMergeRunningPanel(MergeStatusModel model);
}
