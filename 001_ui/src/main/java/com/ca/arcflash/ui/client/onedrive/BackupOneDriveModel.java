package com.ca.arcflash.ui.client.onedrive;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a OneDrive node.
 */
public class BackupOneDriveModel extends ExtendBaseModel {
	private static final long serialVersionUID = 29277170803097L;
}
