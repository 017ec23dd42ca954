package com.ca.arcflash.ui.client.sharepoint;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a SharePoint node.
 */
public class BackupSharePointModel extends ExtendBaseModel {
	private static final long serialVersionUID = 196953034212349L;
}
