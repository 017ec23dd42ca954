/*
 * Holds the choices for a settings export or import as a GXT property map: the lists of settings
 * names, one flag per settings area, the encryption key and the export and import file names. Each
 * getter reads the same string key its setter writes, so any renamed key must change in both.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.ArrayList;
import java.util.List;

public class ExportImportModel extends BaseModelData {
	private static final long serialVersionUID = 3524497569732992896L;

	/**
	 * When the list was never set, a new empty list is built on each call; this code does not
	 * store it with set, so items added to that returned list are not kept in the model.
	 */
	public List<String> getImportSettingsList() {
		return get("importSettingsList", new ArrayList<String>());
	}

	public void setImportSettingsList(List<String> importSettingsList) {
		set("importSettingsList", importSettingsList);
	}

	public List<String> getExportSettingsList() {
		return get("exportSettingsList", new ArrayList<String>());
	}

	public void setExportSettingsList(List<String> exportSettingsList) {
		set("exportSettingsList", exportSettingsList);
	}
	
	/**
	 * An unset flag reads as false, so areas count as unselected until a setter is called.
	 */
	public boolean isBackupSettingSelect() {
		return get("isBackupSettingSelected", false);
	}

	public void setBackupSettingSelect(boolean backupSettingFlag) {
		set("isBackupSettingSelected", backupSettingFlag);
	}
	
	public boolean isFileCopySettingSelect() {
		return get("isFileCopySettingSelected", false);
	}

	public void setFileCopySettingSelect(boolean fileCopySettingFlag) {
		set("isFileCopySettingSelected", fileCopySettingFlag);
	}
	public boolean isFileArchiveSettingSelect() {
		return get("isFileArchiveSettingSelected", false);
	}

	public void setFileArchiveSettingSelect(boolean fileArchiveSettingFlag) {
		set("isFileArchiveSettingSelected", fileArchiveSettingFlag);
	}
	
	public boolean isCopyRecoveryPointsSelect() {
		return get("isCopyRecoveryPointsSelected", false);
	}

	public void setCopyRecoveryPointsSelect(boolean copyRecoveryPointsFlag) {
		set("isCopyRecoveryPointsSelected", copyRecoveryPointsFlag);
	}
	
	public boolean isPreferencesSettingSelect() {
		return get("isPreferencesSettingSelected", false);
	}

	public void setPreferencesSettingSelect(boolean preferencesSettingFlag) {
		set("isPreferencesSettingSelected", preferencesSettingFlag);
	}
	
	/**
	 * Has no default, unlike the flags, so this returns null until a key is set.
	 */
	public String getEncryptionKey() {
		return get("encryptionKey");
	}

	public void setEncryptionKey(String encryptionKey) {
		set("encryptionKey", encryptionKey);
	}
	
	
	public String getExportSettingsFileName() {
		return get("exportSettingsFileName", null);
	}

	public void setExportSettingsFileName(String exportSettingsFileName) {
		set("exportSettingsFileName", exportSettingsFileName);
	}
	
	/**
	 * The key is spelled with a lowercase "name", unlike the export key; the getter and setter
	 * must keep the same spelling.
	 */
	public String getImportSettingsFileName() {
		return get("importSettingsFilename", null);
	}

	public void setImportSettingsFileName(String importSettingsFileName) {
		set("importSettingsFilename", importSettingsFileName);
	}
}
