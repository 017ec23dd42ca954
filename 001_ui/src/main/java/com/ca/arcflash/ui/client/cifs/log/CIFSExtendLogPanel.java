package com.ca.arcflash.ui.client.cifs.log;

import com.ca.arcflash.ui.client.extend.log.ExtendLogPanel;

/**
 * Activity log of a file-share node.
 */
public class CIFSExtendLogPanel extends ExtendLogPanel {
}
