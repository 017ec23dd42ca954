package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.ArrayList;
import java.util.List;

/**
 * These are typed accessors over the GXT property map. Each getter and setter pair shares one
 * string key, and unset properties read as the given default.
 */
public class ExportImportModel extends BaseModelData {
	private static final long serialVersionUID = 3524497569732992896L;

	/**
	 * When unset, a new empty list is returned but not stored, so anything added to it is lost
	 * unless the setter is called.
	 */
	public List<String> getImportSettingsList() {
		return (List<String>) get("importSettingsList", new ArrayList<String>());
	}

	public void setImportSettingsList(List<String> importSettingsList) {
		set("importSettingsList", importSettingsList);
	}

	public List<String> getExportSettingsList() {
		return (List<String>) get("exportSettingsList", new ArrayList<String>());
	}

	public void setExportSettingsList(List<String> exportSettingsList) {
		set("exportSettingsList", exportSettingsList);
	}
	
	/**
	 * Unset flags read as false. The default keeps the unboxing cast from failing on a missing
	 * value.
	 */
	public boolean isBackupSettingSelect() {
		return (Boolean) get("isBackupSettingSelected", false);
	}

	public void setBackupSettingSelect(boolean backupSettingFlag) {
		set("isBackupSettingSelected", backupSettingFlag);
	}
	
	public boolean isFileCopySettingSelect() {
		return (Boolean) get("isFileCopySettingSelected", false);
	}

	public void setFileCopySettingSelect(boolean fileCopySettingFlag) {
		set("isFileCopySettingSelected", fileCopySettingFlag);
	}
	public boolean isFileArchiveSettingSelect() {
		return (Boolean) get("isFileArchiveSettingSelected", false);
	}

	public void setFileArchiveSettingSelect(boolean fileArchiveSettingFlag) {
		set("isFileArchiveSettingSelected", fileArchiveSettingFlag);
	}
	
	public boolean isCopyRecoveryPointsSelect() {
		return (Boolean) get("isCopyRecoveryPointsSelected", false);
	}

	public void setCopyRecoveryPointsSelect(boolean copyRecoveryPointsFlag) {
		set("isCopyRecoveryPointsSelected", copyRecoveryPointsFlag);
	}
	
	public boolean isPreferencesSettingSelect() {
		return (Boolean) get("isPreferencesSettingSelected", false);
	}

	public void setPreferencesSettingSelect(boolean preferencesSettingFlag) {
		set("isPreferencesSettingSelected", preferencesSettingFlag);
	}
	
	public String getEncryptionKey() {
		return (String) get("encryptionKey");
	}

	public void setEncryptionKey(String encryptionKey) {
		set("encryptionKey", encryptionKey);
	}
	
	
	public String getExportSettingsFileName() {
		return (String) get("exportSettingsFileName", null);
	}

	public void setExportSettingsFileName(String exportSettingsFileName) {
		set("exportSettingsFileName", exportSettingsFileName);
	}
	
	/**
	 * The key is spelled with a lowercase "n", and the getter and setter must keep the identical
	 * spelling.
	 */
	public String getImportSettingsFileName() {
		return (String) get("importSettingsFilename", null);
	}

	public void setImportSettingsFileName(String importSettingsFileName) {
		set("importSettingsFilename", importSettingsFileName);
	}
}
