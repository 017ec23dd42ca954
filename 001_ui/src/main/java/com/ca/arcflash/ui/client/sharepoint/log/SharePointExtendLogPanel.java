package com.ca.arcflash.ui.client.sharepoint.log;

import com.ca.arcflash.ui.client.extend.log.ExtendLogPanel;

/**
 * Activity log of a SharePoint node.
 */
public class SharePointExtendLogPanel extends ExtendLogPanel {
}
