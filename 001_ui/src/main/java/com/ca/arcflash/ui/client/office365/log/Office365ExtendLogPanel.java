package com.ca.arcflash.ui.client.office365.log;

import com.ca.arcflash.ui.client.extend.log.ExtendLogPanel;

/**
 * Activity log of a Exchange Online node.
 */
public class Office365ExtendLogPanel extends ExtendLogPanel {
}
