package com.ca.arcflash.ui.client.model;

/**
 * Where a restore puts what it restores. The values travel to the agent, so they must not change.
 */
public enum DestType {
	OrigLoc(1), AlterLoc(2), DumpFile(3), OrigLocNewName(4);

	private final int value;

	private DestType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
