package com.ca.arcflash.ui.client.common;

/**
 * The kinds of node whose home page the console shows.
 */
public enum AppType {
	CIFS, OFFICE365, SHAREPOINT, ONEDRIVE, ORACLE
}
