package com.ca.arcflash.ui.client.oracle.restore.log;

import com.ca.arcflash.ui.client.extend.log.ExtendLogPanel;

/**
 * Activity log of a Oracle node.
 */
public class OracleExtendLogPanel extends ExtendLogPanel {
}
