package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.backup.ScheduleSummaryWindow;

/**
 * Backup schedule of a node of an extended type.
 */
public class ExtendScheduleSummaryWindow extends ScheduleSummaryWindow {
}
