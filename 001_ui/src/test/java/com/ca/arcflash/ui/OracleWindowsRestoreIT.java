package com.ca.arcflash.ui;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * A restore of the Oracle database of a Windows node whose password in its backups is out of date:
 * Modify gives the current one.
 */
public class OracleWindowsRestoreIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7, "{\"backupModel\":{\"nodeName\":\"ora-win-04\",\"oracleNodes\":[{"
			+ "\"nodeName\":\"ora-win-04\",\"dbName\":\"ORCL\",\"isWindowsNode\":1,\"dbType\":\"FALSE\",\"userName\":\"Administrator\","
			+ "\"password\":\"Win#Old4\",\"dbUserName\":\"sys\",\"dbPassword\":\"Sys#Orcl4\"}]}}");

	/** The path of a new location is checked on the node with the credentials that Modify saved. */
	@Test
	public void modifiedCredentialsOfTheOriginalNodeAreUsed() {
		click(By.id("gwt-debug-task_restore"));
		click(By.xpath("(//*[@id='gwt-debug-restore_recoveryPoints']//div[contains(@class,'x-grid3-row')])[1]"));
		click(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='ORCL']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]"));
		click(By.id("gwt-debug-restore_next"));
		// Browse is enabled once the database's details have loaded
		console.visible(By.xpath("//*[@id='gwt-debug-restore_oracleBrowse'][not(contains(@class,'x-item-disabled'))]"));
		click(By.id("gwt-debug-restore_next"));
		click(By.xpath("//button[text()='Modify']"));
		WebElement password = console.find("oracleNode_password-input");
		password.clear();
		password.sendKeys("Win#Admin4");
		click(By.id("gwt-debug-oracleNode_save"));
		click(By.xpath("//label[text()='A new location']"));
		By folder = By.xpath("//label[text()='A new location']/ancestor::td[1]/following-sibling::td[1]//input");
		click(folder);
		console.driver.findElement(folder).sendKeys("C:\\oracle");
		click(By.id("gwt-debug-restore_finish"));
		console.waitForText("messageBox", "The folder C:\\oracle does not exist on the node ora-win-04");
	}

	private void click(By by) {
		WebDriverWait wait = new WebDriverWait(console.driver, Duration.ofSeconds(20));
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".ext-el-mask")));
		wait.until(ExpectedConditions.elementToBeClickable(by)).click();
	}
}
