package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * What a restore does with files that exist where it restores to.
 */
public class FileSystemOptionModel extends BaseModelData {
	private static final long serialVersionUID = 5804917251136785302L;

	public void setOverwriteExistingFiles(Boolean overwriteExistingFiles) {
		set("overwriteExistingFiles", overwriteExistingFiles);
	}

	public void setRename(Boolean rename) {
		set("rename", rename);
	}
}
