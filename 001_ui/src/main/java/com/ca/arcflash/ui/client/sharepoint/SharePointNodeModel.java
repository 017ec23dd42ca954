package com.ca.arcflash.ui.client.sharepoint;

import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;

/**
 * A SharePoint Online tenant that the node backs up, with how the backup signed in to it: a user
 * and password (basic, authType null or BASIC), or a registered application with a certificate.
 */
public class SharePointNodeModel extends ExtendNodeModel {
	private static final long serialVersionUID = -5566069305853862934L;
}
