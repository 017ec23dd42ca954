package com.ca.arcflash.ui.client.model;

import java.util.Date;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The node's backup settings: destination and schedule.
 */
public class BackupSettingsModel extends BaseModelData {
	private static final long serialVersionUID = 76263867518L;

	public String getDestination() {
		return get("destination");
	}

	public void setDestination(String destination) {
		set("destination", destination);
	}

	public Date getScheduleStartTime() {
		return get("scheduleStartTime");
	}

	public void setScheduleStartTime(Date scheduleStartTime) {
		set("scheduleStartTime", scheduleStartTime);
	}

	public Integer getIncrementalIntervalHours() {
		return get("incrementalIntervalHours");
	}

	public void setIncrementalIntervalHours(Integer incrementalIntervalHours) {
		set("incrementalIntervalHours", incrementalIntervalHours);
	}

	public Integer getFullIntervalDays() {
		return get("fullIntervalDays");
	}

	public void setFullIntervalDays(Integer fullIntervalDays) {
		set("fullIntervalDays", fullIntervalDays);
	}

	public Integer getRetentionCount() {
		return get("retentionCount");
	}

	public void setRetentionCount(Integer retentionCount) {
		set("retentionCount", retentionCount);
	}

	/** Whether the node backs up to a recovery point server rather than to a folder. */
	public boolean isBackupToRps() {
		return get("backupToRps", false);
	}

	/** The recovery point server's settings, a field so that it travels with the model. */
	public BaseModelData rpsDestSettings;
}
