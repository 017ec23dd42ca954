package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A restore from an archive (a file copy) rather than from a recovery point: where it goes, with
 * which credentials and options. The options are a field, so that they travel with the job.
 */
public class RestoreArchiveJobModel extends BaseModelData {
	private static final long serialVersionUID = -8271940460376254619L;

	private FileSystemOptionModel fileSystemOption;

	public void setFileSystemOption(FileSystemOptionModel fileSystemOption) {
		this.fileSystemOption = fileSystemOption;
	}

	/** A value of DestType. */
	public Integer getDestType() {
		return get("destType");
	}

	public void setDestType(Integer destType) {
		set("destType", destType);
	}

	public String getarchiveRestoreDestinationPath() {
		return get("archiveRestoreDestinationPath");
	}

	public void setarchiveRestoreDestinationPath(String archiveRestoreDestinationPath) {
		set("archiveRestoreDestinationPath", archiveRestoreDestinationPath);
	}

	public void setarchiveUserName(String archiveUserName) {
		set("archiveUserName", archiveUserName);
	}

	public void setarchivePassword(String archivePassword) {
		set("archivePassword", archivePassword);
	}

	public void setEncryptionPassword(String encryptionPassword) {
		set("encrpytionPassword", encryptionPassword);
	}

	/** 4 for a restore from an archive, 5 for one from a search of archives. */
	public void setRestoreType(Integer restoreType) {
		set("restoreType", restoreType);
	}
}
