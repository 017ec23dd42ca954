package com.ca.arcflash.ui;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * A restore of the Oracle database of a virtual machine's backups to the original node, by an agent
 * that does not run on that virtual machine: the hypervisor's and the guest's credentials are asked for.
 */
public class OracleVMRestoreIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7, "{\"serverVersionInfo\":{\"localHostName\":\"backup-proxy-01\"}}");

	@Test
	public void restoreToTheOriginalVirtualMachineAsksForItsCredentials() {
		click(By.id("gwt-debug-task_restore"));
		click(By.xpath("(//*[@id='gwt-debug-restore_recoveryPoints']//div[contains(@class,'x-grid3-row')])[1]"));
		click(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='ORCL']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]"));
		click(By.id("gwt-debug-restore_next"));
		console.waitForText("restore_oracleDatabase", "ORCL");
		// Browse, once the database's details have loaded; the window keeps the full restore
		click(By.xpath("//*[@id='gwt-debug-restore_oracleBrowse'][not(contains(@class,'x-item-disabled'))]"));
		click(By.id("gwt-debug-D74AE163-381D-4570-BB2B-86EA918460C4"));
		click(By.id("gwt-debug-restore_next"));
		click(By.id("gwt-debug-restore_finish"));
		click(By.id("gwt-debug-messageBox_ok"));

		// the hypervisor's account comes from those the agent knows; the guest's is typed
		assertEquals("administrator@vsphere.local", console.find("vmCredential_esxUsername-input").getAttribute("value"));
		console.find("vmCredential_username-input").sendKeys("oracle");
		console.find("vmCredential_password-input").sendKeys("Guest#01");
		click(By.id("gwt-debug-vmCredential_ok"));
		console.waitForText("messageBox", "The restore job was submitted.");
		click(By.id("gwt-debug-messageBox_ok"));
		click(By.id("gwt-debug-task_viewLogs"));
		console.waitForText("activityLogGrid", "Oracle restore of the database ORCL: full restore; to node oracle-db-01 "
				+ "(virtual machine on vcenter-01.lab.local), original location; recover all.");
	}

	private void click(By by) {
		WebDriverWait wait = new WebDriverWait(console.driver, Duration.ofSeconds(20));
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".ext-el-mask")));
		wait.until(ExpectedConditions.elementToBeClickable(by)).click();
	}
}
