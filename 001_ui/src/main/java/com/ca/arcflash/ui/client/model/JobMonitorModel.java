/*
 * Holds one job's values in the property map of GXT's BaseModelData, each under a string key that
 * its getter and setter share, so both must spell the key the same way. Nothing is computed or
 * checked here. Every getter returns a boxed type with no default, so a property never set reads
 * as null.
 */
package com.ca.arcflash.ui.client.model;

import java.util.Date;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A job of the agent: running in the monitor, or ended in the backup history.
 */
public class JobMonitorModel extends BaseModelData {
	private static final long serialVersionUID = 127692802119563L;

	public Long getJobID() {
		return get("jobID");
	}

	public void setJobID(Long jobID) {
		set("jobID", jobID);
	}

	public Long getJobType() {
		return get("jobType");
	}

	public void setJobType(Long jobType) {
		set("jobType", jobType);
	}

	public String getJobName() {
		return get("jobName");
	}

	public void setJobName(String jobName) {
		set("jobName", jobName);
	}

	public String getBackupType() {
		return get("backupType");
	}

	public void setBackupType(String backupType) {
		set("backupType", backupType);
	}

	public String getStatus() {
		return get("status");
	}

	public void setStatus(String status) {
		set("status", status);
	}

	/**
	 * Progress is stored exactly as given, because the class sets no range on it; a caller that
	 * needs a percentage must check the value itself.
	 */
	public Integer getProgress() {
		return get("progress");
	}

	public void setProgress(Integer progress) {
		set("progress", progress);
	}

	public Date getStartTime() {
		return get("startTime");
	}

	public void setStartTime(Date startTime) {
		set("startTime", startTime);
	}

	public Date getEndTime() {
		return get("endTime");
	}

	public void setEndTime(Date endTime) {
		set("endTime", endTime);
	}
}
