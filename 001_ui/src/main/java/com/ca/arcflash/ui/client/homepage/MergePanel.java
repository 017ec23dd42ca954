/*
 * Builds one line of text from the merge status model for the case where no merge runs.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;

/**
 * The merge status while no merge runs: the recovery points waiting and the last merge.
 */
public class MergePanel extends LayoutContainer {

	public MergePanel(MergeStatusModel model) {
		// The last-merge part is added only when a time exists. With 3 points waiting and no merge
		// yet, only the waiting message shows; otherwise a space and the formatted time follow.
		Text status = new Text(UIContext.Messages.mergeWaiting(model.getRecoveryPointsToMerge())
				+ (model.getLastMergeTime() == null ? "" : " " + UIContext.Messages.mergeLast(
						DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM).format(model.getLastMergeTime()))));
		status.ensureDebugId("mergeStatus");
		add(status);
	}
}
