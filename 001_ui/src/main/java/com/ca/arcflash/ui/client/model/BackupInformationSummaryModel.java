/*
 * Typed getters and setters over the BaseModelData property map, one string key per value, for the
 * summary the login service returns. Each getter returns null for a key never set, so callers must
 * check before unboxing.
 */
package com.ca.arcflash.ui.client.model;

import java.util.Date;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The summary of the node's backups and of the protection they give.
 */
public class BackupInformationSummaryModel extends BaseModelData {
	/**
	 * Keeps the serialization id fixed when members are added.
	 */
	private static final long serialVersionUID = 23918115054188L;

	public Integer getRecoveryPointCount() {
		return get("recoveryPointCount");
	}

	public void setRecoveryPointCount(Integer recoveryPointCount) {
		set("recoveryPointCount", recoveryPointCount);
	}

	public Integer getMountedSessionCount() {
		return get("mountedSessionCount");
	}

	public void setMountedSessionCount(Integer mountedSessionCount) {
		set("mountedSessionCount", mountedSessionCount);
	}

	public Date getLastBackupTime() {
		return get("lastBackupTime");
	}

	public void setLastBackupTime(Date lastBackupTime) {
		set("lastBackupTime", lastBackupTime);
	}

	public String getLastBackupType() {
		return get("lastBackupType");
	}

	public void setLastBackupType(String lastBackupType) {
		set("lastBackupType", lastBackupType);
	}

	public String getLastBackupStatus() {
		return get("lastBackupStatus");
	}

	public void setLastBackupStatus(String lastBackupStatus) {
		set("lastBackupStatus", lastBackupStatus);
	}

	public String getDestination() {
		return get("destination");
	}

	public void setDestination(String destination) {
		set("destination", destination);
	}

	/**
	 * Capacity and free space are separate Longs, so a used-space figure is their difference: 500
	 * and 120 give 380. Either being null would throw on unboxing.
	 */
	public Long getDestinationCapacity() {
		return get("destinationCapacity");
	}

	public void setDestinationCapacity(Long destinationCapacity) {
		set("destinationCapacity", destinationCapacity);
	}

	public Long getDestinationFreeSpace() {
		return get("destinationFreeSpace");
	}

	public void setDestinationFreeSpace(Long destinationFreeSpace) {
		set("destinationFreeSpace", destinationFreeSpace);
	}

	/**
	 * The full and incremental counts are stored apart from recoveryPointCount; nothing here ties
	 * the three together.
	 */
	public Integer getFullBackupCount() {
		return get("fullBackupCount");
	}

	public void setFullBackupCount(Integer fullBackupCount) {
		set("fullBackupCount", fullBackupCount);
	}

	public Integer getIncrementalBackupCount() {
		return get("incrementalBackupCount");
	}

	public void setIncrementalBackupCount(Integer incrementalBackupCount) {
		set("incrementalBackupCount", incrementalBackupCount);
	}

	/**
	 * Like lastBackupTime this is a Date sent through GWT RPC, and null here reads as no value
	 * set.
	 */
	public Date getNextBackupTime() {
		return get("nextBackupTime");
	}

	public void setNextBackupTime(Date nextBackupTime) {
		set("nextBackupTime", nextBackupTime);
	}
}
