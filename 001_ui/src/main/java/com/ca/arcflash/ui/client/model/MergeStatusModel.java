/*
 * Keeps the merge state in BaseModelData's property map, under keys that each getter shares with
 * its setter. Nothing is computed, and any value never set reads back as null.
 */
package com.ca.arcflash.ui.client.model;

import java.util.Date;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The state of the merge of the node's recovery points.
 */
public class MergeStatusModel extends BaseModelData {
	private static final long serialVersionUID = 32422236061548L;

	/**
	 * Returns the boxed Boolean as stored, so a caller that unboxes it must first handle null when
	 * no state was set.
	 */
	public Boolean isRunning() {
		return get("running");
	}

	public void setRunning(Boolean running) {
		set("running", running);
	}

	public Integer getProgress() {
		return get("progress");
	}

	public void setProgress(Integer progress) {
		set("progress", progress);
	}

	public Integer getRecoveryPointsToMerge() {
		return get("recoveryPointsToMerge");
	}

	public void setRecoveryPointsToMerge(Integer recoveryPointsToMerge) {
		set("recoveryPointsToMerge", recoveryPointsToMerge);
	}

	public Date getLastMergeTime() {
		return get("lastMergeTime");
	}

	public void setLastMergeTime(Date lastMergeTime) {
		set("lastMergeTime", lastMergeTime);
	}
}
