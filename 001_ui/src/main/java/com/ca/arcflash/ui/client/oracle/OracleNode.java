package com.ca.arcflash.ui.client.oracle;

/**
 * Declares no members, so instances carry no state of their own.
 */
public class OracleNode {
}
