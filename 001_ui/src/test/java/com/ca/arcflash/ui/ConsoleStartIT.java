package com.ca.arcflash.ui;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

public class ConsoleStartIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7);

	@Test
	public void showsTheNodeOfTheAgentData() {
		assertEquals("Node oracle-db-01 (type 7)", console.find("nodeTitle").getText());
	}
}
