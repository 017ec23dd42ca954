package com.ca.arcflash.webservice.data.restore;

import java.io.Serializable;

/**
 * A table of an Oracle database to restore, and the new name to restore it under (empty to keep
 * its name).
 */
public class DBTableDetails implements Serializable {
	private static final long serialVersionUID = -6032441658916016412L;

	private String tableName;
	private String newTableNamel;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getNewTableNamel() {
		return newTableNamel;
	}

	public void setNewTableNamel(String newTableNamel) {
		this.newTableNamel = newTableNamel;
	}
}
