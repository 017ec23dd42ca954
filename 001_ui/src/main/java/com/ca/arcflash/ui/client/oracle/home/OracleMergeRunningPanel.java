package com.ca.arcflash.ui.client.oracle.home;

/**
 * Plain class with no members and no supertype.
 */
public class OracleMergeRunningPanel {
}
