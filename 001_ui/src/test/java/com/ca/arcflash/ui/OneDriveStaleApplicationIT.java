package com.ca.arcflash.ui;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;

/** A OneDrive node whose backup recorded an application password that the tenant no longer takes. */
public class OneDriveStaleApplicationIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(6, "{'backupModel': {'nodeID': 'od-01', 'oneDriveNodes': [{"
			+ "'tenantName': 'contoso.onmicrosoft.com', 'applicationId': '8b2f6c1e-4d3a-4f7b-9a15-2c6e0d7f3a91',"
			+ "'applicationPassword': 'Expired-Secret'}]}}");

	@Test
	public void applicationDetailsThatFailTheCheckShowWhy() {
		console.find("task_restore").click();
		console.find("restore_recoveryPoints").findElement(By.className("x-grid3-row")).click();
		console.tickItems("Notes.txt");
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.waitForText("messageBox", "The application cannot sign in to the tenant: its ID, password or tenant is not correct.");
	}
}
