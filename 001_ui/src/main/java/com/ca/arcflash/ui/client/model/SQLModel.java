/*
 * Describes one database row of a restore. The full constructor fills everything at once: twenty
 * values go into BaseModelData's property map and the file list goes into a field. The getters
 * read these values back. Setters exist only for the file location, the restore options, the
 * recovery state, the consistency check, the destination instance, the file list and the
 * point-in-time values. The names, path, size and FILESTREAM and backup-range values stay as
 * constructed.
 */
package com.ca.arcflash.ui.client.model;

import java.util.List;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A SQL Server database to restore, a row of the database list of the restore: where it comes from,
 * where it goes, its new name and files, and its restore options. The files are a field, so that
 * they travel with the database.
 */
public class SQLModel extends BaseModelData {
	private static final long serialVersionUID = -3470254851722766915L;

	private List<SQLGridTreeNode> filesList;

	/**
	 * Leaves every property unset. The int and long getters then return 0, the boolean ones false,
	 * the string ones null, and getFilesList returns null.
	 */
	public SQLModel() {
	}

	/**
	 * Stores each argument under the key that its getter reads, with primitives boxed. For
	 * example, passing miscRestoreOptions 3 and recoveryState 1 makes getMiscRestoreOptions return
	 * 3 and getRecoveryState return 1.
	 */
	public SQLModel(String instanceName, String instanceDisplayName, String dbName, String dbDisplayName,
			String newDbName, String newFileLoc, String path, int miscRestoreOptions, int recoveryState,
			int dbConsistencyCheck, long size, String filestreamEnabled, String destinationInstance,
			List<SQLGridTreeNode> filesList, boolean dbFilestreamEnabled, boolean isPITBackupEnabled,
			String startTimePoint, String endTimePoint, long timePointCount, boolean isPITRestore,
			String logTimePoint) {
		set("instanceName", instanceName);
		set("instanceDisplayName", instanceDisplayName);
		set("dbName", dbName);
		set("dbDisplayName", dbDisplayName);
		set("newDbName", newDbName);
		set("newFileLoc", newFileLoc);
		set("path", path);
		set("miscRestoreOptions", miscRestoreOptions);
		set("recoveryState", recoveryState);
		set("dbConsistencyCheck", dbConsistencyCheck);
		set("size", size);
		set("filestreamEnabled", filestreamEnabled);
		set("destinationInstance", destinationInstance);
		// Keeps the caller's list by reference, so later changes to that list show through
		// getFilesList.
		this.filesList = filesList;
		set("dbFilestreamEnabled", dbFilestreamEnabled);
		set("isPITBackupEnabled", isPITBackupEnabled);
		set("startTimePoint", startTimePoint);
		set("endTimePoint", endTimePoint);
		set("timePointCount", timePointCount);
		set("isPITRestore", isPITRestore);
		set("logTimePoint", logTimePoint);
	}

	public String getInstanceName() {
		return get("instanceName");
	}

	public String getInstanceDisplayName() {
		return get("instanceDisplayName");
	}

	public String getDbName() {
		return get("dbName");
	}

	public String getDbDisplayName() {
		return get("dbDisplayName");
	}

	/**
	 * Has no setter, so the new database name is fixed when the model is constructed.
	 */
	public String getNewDbName() {
		return get("newDbName");
	}

	/** The folder that the database's files go to. */
	public String getNewFileLoc() {
		return get("newFileLoc");
	}

	public void setNewFileLoc(String newFileLoc) {
		set("newFileLoc", newFileLoc);
	}

	/** The instance and database in the recovery point, as "instance\database". */
	public String getPath() {
		return get("path");
	}

	/**
	 * Reads with a default of 0, so an unset value and an explicit 0 look the same to callers.
	 */
	public int getMiscRestoreOptions() {
		return get("miscRestoreOptions", 0);
	}

	public void setMiscRestoreOptions(int miscRestoreOptions) {
		set("miscRestoreOptions", miscRestoreOptions);
	}

	public int getRecoveryState() {
		return get("recoveryState", 0);
	}

	public void setRecoveryState(int recoveryState) {
		set("recoveryState", recoveryState);
	}

	public int getDbConsistencyCheck() {
		return get("dbConsistencyCheck", 0);
	}

	public void setDbConsistencyCheck(int dbConsistencyCheck) {
		set("dbConsistencyCheck", dbConsistencyCheck);
	}

	/**
	 * Returns 0 for a model built with the empty constructor, because the size is never set there.
	 */
	public long getSize() {
		return get("size", 0L);
	}

	/** "Yes" when the source instance has FILESTREAM enabled, "No" when not. */
	public String getFilestreamEnabled() {
		return get("filestreamEnabled");
	}

	public String getDestinationInstance() {
		return get("destinationInstance");
	}

	public void setDestinationInstance(String destinationInstance) {
		set("destinationInstance", destinationInstance);
	}

	public List<SQLGridTreeNode> getFilesList() {
		return filesList;
	}

	public void setFilesList(List<SQLGridTreeNode> filesList) {
		this.filesList = filesList;
	}

	/** Whether the database holds FILESTREAM data. */
	public boolean getDbFilestreamEnabled() {
		return get("dbFilestreamEnabled", false);
	}

	public boolean getIsPITBackupEnabled() {
		return get("isPITBackupEnabled", false);
	}

	public String getStartTimePoint() {
		return get("startTimePoint");
	}

	public String getEndTimePoint() {
		return get("endTimePoint");
	}

	public long getTimePointCount() {
		return get("timePointCount", 0L);
	}

	/**
	 * The key here is "isPITRestore", while GridTreeNode stores the same flag under "PITRestore".
	 * Copying between the two models must therefore go through the getters and setters, not the
	 * raw keys.
	 */
	public boolean getIsPITRestore() {
		return get("isPITRestore", false);
	}

	public void setIsPITRestore(boolean isPITRestore) {
		set("isPITRestore", isPITRestore);
	}

	public String getLogTimePoint() {
		return get("logTimePoint");
	}

	public void setLogTimePoint(String logTimePoint) {
		set("logTimePoint", logTimePoint);
	}
}
