package com.ca.arcflash.ui.client.cifs;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a file-share node.
 */
public class BackupCIFSModel extends ExtendBaseModel {
	private static final long serialVersionUID = 32284713211904L;
}
