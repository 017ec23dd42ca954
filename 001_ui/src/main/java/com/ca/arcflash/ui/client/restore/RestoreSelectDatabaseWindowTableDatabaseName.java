package com.ca.arcflash.ui.client.restore;

/**
 * The name of a table of the database shown in the table selection window.
 */
public class RestoreSelectDatabaseWindowTableDatabaseName {
	private final String name;

	public RestoreSelectDatabaseWindowTableDatabaseName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
