package com.ca.arcflash.ui;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;

/** A OneDrive node whose backup recorded no application ID, and for which the agent has none registered. */
public class OneDriveMissingApplicationIdIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(6, "{'backupModel': {'nodeID': 'od-02', 'oneDriveNodes': [{"
			+ "'tenantName': 'contoso.onmicrosoft.com', 'applicationPassword': 'Od-App~Secret-2024'}]}}");

	@Test
	public void anEmptyApplicationIdShowsWhy() {
		console.find("task_restore").click();
		console.find("restore_recoveryPoints").findElement(By.className("x-grid3-row")).click();
		console.tickItems("Notes.txt");
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.waitForText("messageBox", "No application ID is given.");
	}
}
