package com.ca.arcflash.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chromium.ChromiumNetworkConditions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Restores of SQL Server databases through the restore wizard, opened from the home page of the
 * Oracle node, whose recovery points also hold SQL Server databases.
 */
public class RestoreWizardIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7);

	/** The rows of the recovery points in the wizard: the newest, and the oldest, which is encrypted. */
	private static final int NEWEST = 0;
	private static final int ENCRYPTED = 2;

	@Test
	public void restoresTwoDatabasesToTheirOriginalLocation() {
		openRecoveryPoint(NEWEST, "sales", "hr");
		click("restore_next");
		console.waitForText("restoreWizard", "Restore to the original location");
		click("restore_next");
		// the recovery state "no recovery" for all databases
		console.find("255F51EC-C56F-4ca2-B638-57B045F21EA2").findElement(By.tagName("input")).click();
		finish();
		assertLogged("MSSQLSERVER\\sales to its original location (no recovery)",
				"MSSQLSERVER\\hr to its original location (no recovery)");
	}

	@Test
	public void optionsOfOneDatabaseStayWhenTheOptionsPageIsLeftUnchanged() {
		openRecoveryPoint(NEWEST, "sales", "hr");
		click("restore_next");
		waitClickable(By.xpath("//button[text()='Configure']")).click();
		console.find("92077315-FBE0-47a0-A67C-0B05CFE3B27S").findElement(By.tagName("input")).click();
		waitClickable(By.partialLinkText("View the transactions")).click();
		console.waitForText("33bc8f15-428c-4fd0-8ce3-cde00d43b7SS", "UPDATE");
		click("D5187738-7A55-4080-B88F-3004AE7C00MS");
		console.waitForText("33bc8f15-428c-4fd0-8ce3-cde00d43b7SS", "INSERT");
		waitClickable(By.xpath("//button[text()='Select']")).click();
		waitClickable(By.xpath("//label[text()='Overwrite the existing database']")).click();
		click("7BCCEC1E-7A1C-42e8-9247-82E1DF27D3A3");
		click("restore_next");
		finish();
		assertLogged("MSSQLSERVER\\sales to its original location (recovery, overwrite, point in time 2025-12-16 07:10:05:000); "
				+ "MSSQLSERVER\\hr to its original location (recovery)");
	}

	@Test
	public void restoresADatabaseToAnotherInstanceWithANewNameAndFolders() {
		openRecoveryPoint(NEWEST, "sales");
		click("restore_next");
		console.find("restore_sqlAlternateLocation").findElement(By.tagName("input")).click();
		// each showing of the page again rebuilds its rows from the last edits
		typeNewName("sales_old");
		click("restore_next");
		click("restore_previous");
		typeNewName("sales_test");
		console.driver.findElement(By.cssSelector(".x-grid3-col-destinationInstance input")).click();
		waitClickable(By.xpath("//div[contains(@class,'x-combo-list-item')][text()='SQL2019']")).click();
		browse(0, "Data", "browse_ok");
		browse(0, "Logs", "browse_cancel");
		browse(1, "Logs", "browse_ok");
		click("restore_next");
		click("restore_previous");
		click("restore_next");
		click("restore_finish");
		closeBox("The restore job was submitted.");
		assertLogged("MSSQLSERVER\\sales to instance SQL2019 as sales_test with files "
				+ "D:\\SQLRestore\\Data\\sales.mdf, D:\\SQLRestore\\Logs\\sales_log.ldf (recovery)");
	}

	@Test
	public void nextNeedsATickedItemAndANewName() {
		openRecoveryPoint(NEWEST);
		click("restore_next");
		closeBox("Tick the items to restore.");
		tick("hr");
		click("restore_next");
		console.find("restore_sqlAlternateLocation").findElement(By.tagName("input")).click();
		typeNewName("");
		click("restore_next");
		closeBox("A database has no new name, or a destination folder does not exist on the node.");
		assertTrue(console.find("restore_sqlAlternateLocation").isDisplayed());
		click("restore_cancel");
	}

	@Test
	public void encryptedRecoveryPointTakesTheSessionPasswordImportedWithTheRightKey() throws Exception {
		File file = new File(console.downloads, "session-passwords.txt");
		writeSessionPasswordFile(file, "Key-1611", "oracle-db-01=#Tern\\Gull5\noracle-db-02=Other#2024\n");
		openRecoveryPoint(ENCRYPTED, "hr");
		importSessionPassword(file, "Wrong-key");
		closeBox("The file cannot be read with this key.");
		importSessionPassword(file, "Key-1611");
		new WebDriverWait(console.driver, Duration.ofSeconds(20)).until(driver -> "#Tern\\Gull5"
				.equals(console.find("restore_sessionPassword-input").getAttribute("value")));
		click("restore_next");
		click("restore_next");
		finish();
		assertLogged("MSSQLSERVER\\hr to its original location (recovery)");
	}

	/** Opens the wizard from the home page, picks the recovery point of the given row and ticks the items. */
	private void openRecoveryPoint(int row, String... items) {
		console.driver.navigate().refresh();
		click("task_restore");
		waitClickable(By.xpath("(//*[@id='gwt-debug-restore_recoveryPoints']//div[contains(@class,'x-grid3-row')])["
				+ (row + 1) + "]")).click();
		for (String item : items) {
			tick(item);
		}
	}

	private void tick(String item) {
		waitClickable(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='" + item
				+ "']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]")).click();
	}

	/** Types the new name of the first database to restore to another instance. */
	private void typeNewName(String name) {
		waitClickable(By.cssSelector(".x-grid3-col-newDbName")).click();
		WebElement editor = waitClickable(By.cssSelector(".x-grid-editor input"));
		editor.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
		editor.sendKeys(name, Keys.ENTER);
	}

	/**
	 * Highlights the folder of the given name on D: in the window of the data (0) or log (1) Browse
	 * button, and closes it with the button of the given ensureDebugId.
	 */
	private void browse(int button, String folder, String close) {
		console.driver.findElements(By.xpath("//button[text()='Browse']")).get(button).click();
		waitClickable(By.xpath("//*[@id='gwt-debug-browse_folders']//span[text()='" + folder + "']")).click();
		click(close);
	}

	/** Imports on a slow link, where the file, which goes up as soon as it is chosen, takes a second. */
	private void importSessionPassword(File file, String key) {
		click("restore_importPassword");
		WebElement keyField = console.find("d4e9ea62-59a9-4373-afd9-8b90ad4a5004-input");
		keyField.clear();
		keyField.sendKeys(key);
		((ChromeDriver) console.driver).setNetworkConditions(ChromiumNetworkConditions.withLatency(Duration.ofSeconds(1)));
		console.driver.findElement(By.name("importSettingsFile")).sendKeys(file.getPath());
		new WebDriverWait(console.driver, Duration.ofSeconds(20)).until(driver -> !console
				.find("D2CE3366-8BAD-44a5-9AF0-05BAB0073895").getAttribute("class").contains("disabled"));
		click("D2CE3366-8BAD-44a5-9AF0-05BAB0073895");
		((ChromeDriver) console.driver).deleteNetworkConditions();
	}

	private void finish() {
		click("restore_finish");
		closeBox("The restore job was submitted.");
	}

	/** The activity log in View Logs shows each message. */
	private void assertLogged(String... messages) {
		click("task_viewLogs");
		for (String message : messages) {
			console.waitForText("activityLogGrid", message);
		}
		click("D9092643-0E6B-40fc-AD5E-27C3F63307C8");
	}

	private void closeBox(String message) {
		console.waitForText("messageBox", message);
		click("messageBox_ok");
	}

	/** Clicks the widget once no mask covers it. */
	private void click(String debugId) {
		waitClickable(By.id("gwt-debug-" + debugId)).click();
	}

	private WebElement waitClickable(By by) {
		WebDriverWait wait = new WebDriverWait(console.driver, Duration.ofSeconds(20));
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".ext-el-mask")));
		return wait.until(ExpectedConditions.elementToBeClickable(by));
	}

	/** Writes a session password file as the agent reads it (see README). */
	private static void writeSessionPasswordFile(File file, String key, String passwords) throws Exception {
		byte[] salt = new byte[16];
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(salt);
		new SecureRandom().nextBytes(iv);
		byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(key.toCharArray(), salt, 10000, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(passwords.getBytes(StandardCharsets.UTF_8));
		byte[] data = new byte[28 + encrypted.length];
		System.arraycopy(salt, 0, data, 0, 16);
		System.arraycopy(iv, 0, data, 16, 12);
		System.arraycopy(encrypted, 0, data, 28, encrypted.length);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Base64.getEncoder().encode(data));
	}
}
