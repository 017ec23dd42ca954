package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A file of a SQL Server database to restore, with the name and folder it is restored to.
 */
public class SQLGridTreeNode extends BaseModelData {
	private static final long serialVersionUID = 2952380616137811042L;

	public String getDisplayName() {
		return get("displayName");
	}

	public void setDisplayName(String displayName) {
		set("displayName", displayName);
	}

	/** The folder of the file in the backup. */
	public String getPath() {
		return get("path");
	}

	public void setPath(String path) {
		set("path", path);
	}

	public long getSize() {
		return get("size", 0L);
	}

	public void setSize(long size) {
		set("size", size);
	}

	public String getNewFileName() {
		return get("newFileName");
	}

	public void setNewFileName(String newFileName) {
		set("newFileName", newFileName);
	}

	public String getNewPath() {
		return get("newPath");
	}

	public void setNewPath(String newPath) {
		set("newPath", newPath);
	}

	/** "File" for a file of the database. */
	public String getType() {
		return get("type");
	}

	public void setType(String type) {
		set("type", type);
	}
}
