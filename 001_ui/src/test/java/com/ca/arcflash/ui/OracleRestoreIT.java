package com.ca.arcflash.ui;

import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Restores of the Oracle database ORCL of the newest recovery point of the Oracle node, through the
 * restore wizard opened from the home page.
 */
public class OracleRestoreIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7);

	/** The database window closed with Cancel leaves the full restore. */
	@Test
	public void restoresTheWholeDatabaseToTheOriginalNode() {
		openDatabase();
		click("restore_oracleBrowse");
		click("2ea6c96c-d13b-4869-a9c5-0569f7043f8d");
		click("restore_next");
		finish();
		assertLogged("Oracle restore of the database ORCL: full restore; to node oracle-db-01, original location; recover all.");
	}

	/** A granular restore stays on the original node: the options page holds it there. */
	@Test
	public void restoresTwoTablespacesUntilATimeAndTwoTablesUnderANewName() {
		openDatabase();
		click("restore_oracleBrowse");
		click(By.xpath("//label[text()='Granular restore']"));
		for (String tablespace : new String[] { "SYSTEM", "SYSAUX", "HR_DATA" }) {
			click(By.xpath("//span[@title='" + tablespace + "']/input"));
		}
		click("D74AE163-381D-4570-BB2B-86EA918460C4");
		click("restore_next");
		click(By.xpath("//label[text()='Until a time']"));
		// the time starts at the beginning of the archive logs, 08:00:00; the minutes become 30
		visible(By.cssSelector("#gwt-debug-restoreWizard .x-form-trigger")).get(3).click();
		click(By.xpath("//div[contains(@class,'x-combo-list-item')][text()='30']"));
		finish();
		assertLogged("Oracle restore of the database ORCL: tablespaces USERS, SALES_DATA; to node oracle-db-01, "
				+ "original location; until time 2025-12-16 08:30:00.");

		openDatabase();
		click("restore_oracleBrowse");
		click(By.xpath("//label[text()='Granular restore']"));
		click(By.xpath("//label[text()='Tables']"));
		click("17ff43a6-1fe0-455c-9b25-b7e3251923db-header");
		for (String table : new String[] { "HR.EMPLOYEES", "SALES.ORDERS" }) {
			click(By.xpath("//span[@title='" + table + "']/input"));
		}
		waitClickable(By.xpath("//input[@type='text'][@title='SALES.ORDERS']")).sendKeys("ORDERS_2025");
		// the arrow that moves the ticked tables to the selected ones
		click(By.xpath("//img[contains(@style,'width: 20px')]"));
		click("5b2cc1bd-389f-4b6c-a3ee-a0a6e8581cf0");
		click("D74AE163-381D-4570-BB2B-86EA918460C4");
		click("restore_next");
		finish();
		assertLogged("Oracle restore of the database ORCL: tables HR.EMPLOYEES, SALES.ORDERS as ORDERS_2025; "
				+ "to node oracle-db-01, original location; recover all.");

		// without the tables window, all tables
		openDatabase();
		click("restore_oracleBrowse");
		click(By.xpath("//label[text()='Granular restore']"));
		click(By.xpath("//label[text()='Tables']"));
		click("D74AE163-381D-4570-BB2B-86EA918460C4");
		click("restore_next");
		finish();
		assertLogged("Oracle restore of the database ORCL: tables HR.EMPLOYEES, HR.DEPARTMENTS, SALES.ORDERS, "
				+ "SALES.CUSTOMERS, SALES.PRODUCTS; to node oracle-db-01, original location; recover all.");
	}

	/** The database window reopened after a full restore was chosen and cancelled keeps the files chosen before. */
	@Test
	public void reopenedDatabaseWindowKeepsTheChosenTablespacesAndDataFiles() {
		for (String kind : new String[] { "Tablespaces", "Data files" }) {
			openDatabase();
			click("restore_oracleBrowse");
			click(By.xpath("//label[text()='Granular restore']"));
			click(By.xpath("//label[text()='" + kind + "']"));
			for (String item : kind.equals("Tablespaces") ? new String[] { "SYSTEM", "SYSAUX" } : new String[] { "1", "2", "3" }) {
				click(By.xpath("//span[@title='" + item + "']/input"));
			}
			click("D74AE163-381D-4570-BB2B-86EA918460C4");
			click("restore_oracleBrowse");
			click(By.xpath("//label[text()='Full restore']"));
			click("2ea6c96c-d13b-4869-a9c5-0569f7043f8d");
			click("restore_oracleBrowse");
			click("D74AE163-381D-4570-BB2B-86EA918460C4");
			click("restore_next");
			finish();
		}
		assertLogged("ORCL: tablespaces USERS, SALES_DATA, HR_DATA; to node");
		assertLogged("ORCL: data files [4, 5]; to node");
	}

	/**
	 * A PDB chosen in the database window: its tables window finds tables from any page and drops
	 * a table moved back; a blank port is refused; its data files are its own.
	 */
	@Test
	public void pdbWindowSearchesEveryPageRefusesABlankPortAndRestoresItsOwnDataFiles() {
		openDatabase();
		click("restore_oracleBrowse");
		click(By.xpath("//*[@id='gwt-debug-87eb1ded-6c14-44d6-b97d-727c8c0a9cae']//img[contains(@class,'x-tree3-node-joint')]"));
		click(By.xpath("//*[@id='gwt-debug-87eb1ded-6c14-44d6-b97d-727c8c0a9cae']//span[text()='PDB1']"));
		console.waitForText("622bc6c4-a92d-4bd9-a42c-e2189efc9558", "PDB1");
		click(By.xpath("//label[text()='Granular restore']"));
		click(By.xpath("//label[text()='Tables']"));
		click("17ff43a6-1fe0-455c-9b25-b7e3251923db-header");
		// the second page of the 19 tables, then a search
		visible(By.xpath("//img[contains(@style,'width: 15px')]")).get(4).click();
		waitClickable(By.id("gwt-debug-1154ab74-abee-4a60-8159-439da6850163")).sendKeys("co", Keys.TAB);
		for (String table : new String[] { "CRM.ACCOUNTS", "CRM.CONTACTS" }) {
			click(By.xpath("//span[@title='" + table + "']/input"));
		}
		click(By.xpath("//img[contains(@style,'width: 20px')]"));
		click(By.xpath("(//span[@title='CRM.CONTACTS']/input)[2]"));
		click(By.xpath("//img[contains(@style,'width: 20px')]/following::img[3]"));
		assertTrue(visible(By.xpath("//div[text()='CRM.CONTACTS'][not(@title)]")).isEmpty());
		click("5b2cc1bd-389f-4b6c-a3ee-a0a6e8581cf0");

		click(By.xpath("//label[text()='Data files']"));
		type("85252059-6e5a-42bb-b60e-d50ec6f0b3be", "");
		click("D74AE163-381D-4570-BB2B-86EA918460C4");
		closeBox("A value is missing or outside its bounds.");
		type("85252059-6e5a-42bb-b60e-d50ec6f0b3be", "1521");
		click("D74AE163-381D-4570-BB2B-86EA918460C4");
		click("restore_next");
		finish();
		assertLogged("Oracle restore of the database ORCL, PDB PDB1: data files [1, 2]; to node");
	}

	/** A node added and left again: its SSH port is asked for, and the restore goes to the original node. */
	@Test
	public void anotherNodeAddedAndLeftKeepsTheOriginalNode() {
		addNode("Lnx#Root3");
		type("oracleNode_sshPort", "");
		click("oracleNode_save");
		closeBox("A value is missing or outside its bounds.");
		type("oracleNode_sshPort", "22");
		click("oracleNode_save");
		visible(By.cssSelector("#gwt-debug-restoreWizard .x-form-trigger")).get(0).click();
		click(By.xpath("//div[contains(@class,'x-combo-list-item')][text()='The original node']"));
		click(By.xpath("//label[text()='The original location']"));
		click(By.xpath("//div[text()='No recovery']/preceding::input[@type='checkbox'][1]"));
		finish();
		assertLogged("ORCL: full restore; to node oracle-db-01, original location; no recovery.");
	}

	/**
	 * A node without a backup plan lists the recovery points of the location given with Change:
	 * none for one that holds no backups; the restore reads the one that holds them.
	 */
	@Test
	public void recoveryPointsAreThoseOfTheLocationGivenWithChange() throws Exception {
		String home = console.driver.getCurrentUrl().replaceAll("\\?.*", "");
		console.driver.get(home + "?hasPlan=no");
		click("task_restore");
		changeSource("\\\\nas07\\no-such-share");
		Thread.sleep(1000); // the recovery points of the location are asked for
		assertTrue(visible(By.cssSelector("#gwt-debug-restore_recoveryPoints .x-grid3-row")).isEmpty());
		changeSource("\\\\NAS01\\Oracle");
		click(By.xpath("(//*[@id='gwt-debug-restore_recoveryPoints']//div[contains(@class,'x-grid3-row')])[1]"));
		click(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='ORCL']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]"));
		click("restore_next");
		waitClickable(By.xpath("//*[@id='gwt-debug-restore_oracleBrowse'][not(contains(@class,'x-item-disabled'))]"));
		click("restore_next");
		finish();
		console.driver.get(home);
		assertLogged("Oracle restore of the database ORCL: full restore; to node oracle-db-01, original location; recover all.");
	}

	private void changeSource(String location) {
		click("restore_sourceChange");
		WebElement field = waitClickable(By.cssSelector("#gwt-debug-messageBox input"));
		field.clear();
		field.sendKeys(location);
		click("messageBox_ok");
	}

	/**
	 * To another Linux node: a wrong password, an SCN outside the bounds and a folder that this
	 * machine lacks each show their message and keep the wizard; corrected, the restore goes.
	 */
	@Test
	public void wrongCredentialScnOutOfBoundsAndMissingFolderKeepTheWizard() {
		addNode("wrong");
		click("oracleNode_save");
		closeBox("The user name or password is not valid for the node oracle-db-03.");
		type("oracleNode_password", "Lnx#Root3");
		click("oracleNode_save");

		click(By.xpath("//div[text()='Create the path if it does not exist']/preceding::input[@type='checkbox'][1]"));
		WebElement folder = waitClickable(By.xpath("//label[text()='A new location']/ancestor::td[1]/following-sibling::td[1]//input"));
		folder.sendKeys("/no/such/folder");
		click(By.xpath("//label[text()='Until an SCN']"));
		WebElement scn = visible(By.id("gwt-debug-3f9da228-e377-46fc-83c5-6dc65fe7cff8-input")).get(0);
		scn.click();
		scn.sendKeys("3000000");
		click("restore_finish");
		closeBox("A value is missing or outside its bounds.");
		scn.clear();
		scn.sendKeys("2830000");
		click("restore_finish");
		closeBox("The folder /no/such/folder does not exist on the node oracle-db-03.");
		assertTrue(console.find("restore_finish").isDisplayed());

		folder.clear();
		folder.sendKeys("/tmp");
		finish();
		assertLogged("Oracle restore of the database ORCL: full restore; to node oracle-db-03, path /tmp/ORCL");
		console.waitForText("activityLogGrid", "; until SCN 2830000.");
	}

	/** Opens the wizard from the home page, ticks ORCL in the newest recovery point and goes to its page. */
	private void openDatabase() {
		console.driver.navigate().refresh();
		click("task_restore");
		click(By.xpath("(//*[@id='gwt-debug-restore_recoveryPoints']//div[contains(@class,'x-grid3-row')])[1]"));
		click(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='ORCL']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]"));
		click("restore_next");
		console.waitForText("restore_oracleDatabase", "ORCL");
		// Browse is enabled once the database's details have loaded
		waitClickable(By.xpath("//*[@id='gwt-debug-restore_oracleBrowse'][not(contains(@class,'x-item-disabled'))]"));
	}

	/** Finishes the wizard, confirming the warning about the destination. */
	private void finish() {
		click("restore_finish");
		click("messageBox_ok");
		closeBox("The restore job was submitted.");
	}

	private void assertLogged(String message) {
		click("task_viewLogs");
		console.waitForText("activityLogGrid", message);
	}

	private void closeBox(String message) {
		console.waitForText("messageBox", message);
		click("messageBox_ok");
	}

	private void type(String debugId, String text) {
		WebElement field = waitClickable(By.id("gwt-debug-" + debugId + "-input"));
		field.clear();
		field.sendKeys(text);
	}

	private List<WebElement> visible(By by) {
		List<WebElement> shown = new ArrayList<WebElement>();
		for (WebElement element : console.driver.findElements(by)) {
			if (element.isDisplayed()) {
				shown.add(element);
			}
		}
		return shown;
	}

	/** Opens the database's options and fills in the Add dialog of another node, oracle-db-03, with the root password. */
	private void addNode(String password) {
		openDatabase();
		click("restore_next");
		visible(By.cssSelector("#gwt-debug-restoreWizard .x-form-trigger")).get(0).click();
		click(By.xpath("//div[contains(@class,'x-combo-list-item')][text()='Another node']"));
		click(By.xpath("//button[text()='Add']"));
		type("oracleNode_name", "oracle-db-03");
		type("oracleNode_user", "root");
		type("oracleNode_password", password);
		type("oracleNode_nonRootUser", "oracle");
		type("oracleNode_dbUser", "sys");
		type("oracleNode_dbPassword", "Sys#Orcl3");
	}

	private void click(String debugId) {
		click(By.id("gwt-debug-" + debugId));
	}

	private void click(By by) {
		waitClickable(by).click();
	}

	/** The element once no mask covers the page. */
	private WebElement waitClickable(By by) {
		WebDriverWait wait = new WebDriverWait(console.driver, Duration.ofSeconds(20));
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".ext-el-mask")));
		return wait.until(ExpectedConditions.elementToBeClickable(by));
	}
}
