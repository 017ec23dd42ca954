package com.ca.arcflash.ui.client.office365;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a Exchange Online node.
 */
public class BackupOffice365Model extends ExtendBaseModel {
	private static final long serialVersionUID = 2494274675520L;
}
