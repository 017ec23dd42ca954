/*
 * Lists the running merge's recovery points and draws its progress bar.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Text;

/**
 * A running merge and its progress.
 */
public class MergeRunningPanel extends LayoutContainer {

	public MergeRunningPanel(MergeStatusModel model) {
		ensureDebugId("mergeRunning");
		add(new Text(UIContext.Messages.mergeRunning(model.getRecoveryPointsToMerge())));
		ProgressBar progress = new ProgressBar();
		// Progress is a percentage, but the bar takes 0 to 1, so 45 gives 0.45 labelled "45%"; the
		// 100.0 keeps the division in floating point.
		progress.updateProgress(model.getProgress() / 100.0, model.getProgress() + "%");
		add(progress);
	}
}
