package com.ca.arcflash.ui.client.model;

import java.util.Date;
import java.util.List;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A recovery point of the node: a backup session, when it was taken and the tree of what it holds.
 * The tree is a field, so that it travels with the recovery point.
 */
public class RecoveryPointModel extends BaseModelData {
	private static final long serialVersionUID = -2289316468919520574L;

	private List<GridTreeNode> items;

	/** The top items of the recovery point's tree. */
	public List<GridTreeNode> getItems() {
		return items;
	}

	public void setItems(List<GridTreeNode> items) {
		this.items = items;
	}

	public long getSessionID() {
		return get("sessionID", 0L);
	}

	public void setSessionID(long sessionID) {
		set("sessionID", sessionID);
	}

	/** The folder of the backups that hold the recovery point. */
	public String getPath() {
		return get("path");
	}

	public void setPath(String path) {
		set("path", path);
	}

	public Date getTime() {
		return get("time");
	}

	public void setTime(Date time) {
		set("time", time);
	}

	/** 0 for a full backup, 1 for an incremental one. */
	public int getBackupType() {
		return get("backupType", 0);
	}

	public void setBackupType(int backupType) {
		set("backupType", backupType);
	}

	/** The hypervisor of a virtual machine's recovery point, 0 for a physical machine. */
	public Integer getVMHypervisor() {
		return get("VMHypervisor", 0);
	}

	public void setVMHypervisor(Integer VMHypervisor) {
		set("VMHypervisor", VMHypervisor);
	}

	/** Whether the session is encrypted, so that a restore needs its session password. */
	public boolean isEncrypted() {
		return get("encrypted", false);
	}

	public void setEncrypted(boolean encrypted) {
		set("encrypted", encrypted);
	}

	/** The session password that the user gave for the recovery point. */
	public String getSessionPassword() {
		return get("sessionPassword");
	}

	public void setSessionPassword(String sessionPassword) {
		set("sessionPassword", sessionPassword);
	}
}
