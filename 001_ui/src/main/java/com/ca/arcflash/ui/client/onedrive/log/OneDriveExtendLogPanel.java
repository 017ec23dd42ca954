package com.ca.arcflash.ui.client.onedrive.log;

import com.ca.arcflash.ui.client.extend.log.ExtendLogPanel;

/**
 * Activity log of a OneDrive node.
 */
public class OneDriveExtendLogPanel extends ExtendLogPanel {
}
