/*
 * Checks the OneDrive home page against one class-wide console rule: the node chooser shows
 * onedrive-01, the summary counts recovery points, and View Logs lists a completed incremental
 * backup.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;

public class OneDriveHomePageIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(6);

	@Test
	public void showsTheOneDriveHomePageAndItsLog() {
		console.find("homepage_ONEDRIVE");
		assertEquals("onedrive-01", console.find("extend_nodes").findElement(By.tagName("input")).getAttribute("value"));
		console.waitForText("summary_recoveryPoints", "3 recovery points (1 mounted)");
		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "Incremental backup \"Daily backup\" completed.");
	}
}
