package com.ca.arcflash.ui.client.oracle;

/**
 * An Oracle node: the same thing as OracleNodeModel, whose members it takes.
 */
public class OracleNode extends OracleNodeModel {
	private static final long serialVersionUID = 5128307405591276716L;
}
