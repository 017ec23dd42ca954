package com.ca.arcflash.ui.client.office365;

import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;

/**
 * An Exchange Online organization that the node backs up, with how the backup signed in to it: a
 * user and password (basic, authType null or BASIC), or a registered application with a certificate.
 */
public class Office365NodeModel extends ExtendNodeModel {
	private static final long serialVersionUID = -1937313806450224818L;
}
