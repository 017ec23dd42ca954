/*
 * Checks the Oracle home page against one class-wide console rule: the node chooser and its
 * dropdown list, the summary of recovery points and destination, the backup counts and history,
 * the merge status and the schedule window. It then runs a full Backup Now under a new name, which
 * must show in the job monitor, its detail window and the activity log. Both tests use the same
 * page, with no reload between them.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class OracleHomePageIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7);

	@Test
	public void showsTheOracleNodesAndTheNodesBackups() {
		WebElement nodes = console.find("oracle_nodes");
		assertEquals("oracle-db-01", nodes.findElement(By.tagName("input")).getAttribute("value"));
		nodes.findElement(By.className("x-form-trigger")).click();
		List<String> names = new ArrayList<String>();
		// Waits up to 10 seconds until the dropdown's items are all visible and returns them in
		// page order, the order the list below is compared in.
		for (WebElement item : new WebDriverWait(console.driver, Duration.ofSeconds(10))
				.until(ExpectedConditions.visibilityOfAllElementsLocatedBy(By.className("x-combo-list-item")))) {
			names.add(item.getText());
		}
		assertEquals(java.util.Arrays.asList("oracle-db-01", "oracle-db-02"), names);

		console.waitForText("summary_recoveryPoints", "3 recovery points");
		// Each doubled backslash in the literal is one backslash, so the text sought begins with
		// the two backslashes of a network share path.
		assertTrue(console.find("summary_destination").getText().contains("\\\\nas01\\oracle"));
		assertEquals("Full backups: 1, incremental backups: 2", console.find("protection_backups").getText());
		String history = console.find("backupHistoryGrid").getText();
		assertTrue(history, history.contains("Weekly full") && history.contains("Daily backup"));
		console.waitForText("mergeStatus", "0 recovery points wait to be merged");
		console.find("scheduleSummary").click();
		console.waitForText("scheduleSummaryText", "an incremental backup every 24 hours and a full backup every 7 days");
		console.find("scheduleSummaryWindow").findElement(By.tagName("button")).click();
	}

	@Test
	public void backupNowRunsInTheMonitorAndIsLogged() {
		console.find("task_backupNow").click();
		console.find("backupNow_full").findElement(By.tagName("input")).click();
		WebElement name = console.find("backupNow_name").findElement(By.tagName("input"));
		name.clear();
		name.sendKeys("Before upgrade");
		console.find("backupNow_ok").click();
		console.waitForText("jobMonitor", "Full backup: Before upgrade - Running");
		// The details link is matched by the start of its id only, inside the monitor.
		console.find("jobMonitor").findElement(By.cssSelector("[id^='gwt-debug-jobMonitorDetails_']")).click();
		assertTrue(console.find("jobMonitorDetailWindow").getText().contains("Before upgrade"));
		console.find("jobMonitorDetailWindow").findElement(By.tagName("button")).click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "Full backup \"Before upgrade\" started.");
	}
}
