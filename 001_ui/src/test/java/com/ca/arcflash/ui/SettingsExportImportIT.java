/*
 * Drives the console's settings window to export backup settings and preferences into a
 * password-protected JSON download and to import such files back, checking the round trip in the
 * downloaded files. Each export is found by comparing the downloads folder before and after. Each
 * import uploads a file, moves its settings across and confirms with the password. The helpers
 * share the class rule's one browser and search only inside the settings window, so fields of
 * hidden tabs never match.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SettingsExportImportIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(7);

	private static final String IMPORT_TAB = "af109788-f662-4812-a3d9-bc065effbf09";

	@Test
	public void exportedSettingsAreRestoredByImport() throws Exception {
		File exported = export("Pass-1", true);
		String text = read(exported);
		// Gson keeps the file's key order, so the order asserted below is the order written in the
		// file.
		JsonObject file = JsonParser.parseString(text).getAsJsonObject();
		assertEquals(Arrays.asList("PassKey", "BackupConfiguration", "PreferencesConfiguration"),
				Arrays.asList(file.keySet().toArray()));
		assertEquals("/var/backups/agent", file.getAsJsonObject("BackupConfiguration").get("destination").getAsString());
		// The text Mail#2024 must not appear anywhere in the export, so that value is not written
		// in plain text.
		assertFalse(text.contains("Mail#2024"));

		File changed = new File(console.downloads, "changed.json");
		// A copy with only the destination changed proves that import applies the file: the next
		// export must carry the new path.
		Files.write(changed.toPath(), text.replace("/var/backups/agent", "/var/backups/changed").getBytes(StandardCharsets.UTF_8));
		importFile(changed, "Pass-1");
		assertTrue(read(export("Pass-2", true)).contains("/var/backups/changed"));

		// Importing the first export again must bring every attribute back; since each export uses
		// a new password, values inside nested objects are left out of the comparison.
		importFile(exported, "Pass-1");
		JsonObject restored = JsonParser.parseString(read(export("Pass-3", true))).getAsJsonObject();
		for (String setting : Arrays.asList("BackupConfiguration", "PreferencesConfiguration")) {
			assertEquals(withoutPasswords(file.getAsJsonObject(setting)), withoutPasswords(restored.getAsJsonObject(setting)));
		}
	}

	@Test
	public void wrongOrEmptyPasswordShowsTheErrorBox() throws Exception {
		File exported = export("Right-1", false);
		openSettings();
		console.find(IMPORT_TAB).click();
		upload(exported, "Wrong-1");
		assertTrue(errorBox().contains("The encryption password does not match the file."));

		upload(exported, "Right-1");
		// The file uploads with the right password, but the empty password at the import step
		// still fails, with the longer import error.
		importAll("");
		assertTrue(errorBox().contains("The settings were not imported : The encryption password does not match the file."));
		console.driver.findElement(By.cssSelector("#gwt-debug-settingsWindow .x-tool-close")).click();
	}

	private void openSettings() {
		console.find("task_settings").click();
		console.find("settingsWindow");
	}

	/** Exports the backup settings, and the preferences if asked, and returns the downloaded file. */
	private File export(String password, boolean preferences) throws Exception {
		// Snapshot of the downloads folder; the new export is a matching file absent from it,
		// compared by path.
		File[] before = console.downloads.listFiles();
		openSettings();
		if (preferences) {
			console.find("preferences_setting-input").click();
		}
		// Every visible password field gets the same text, so a password and its confirmation
		// agree.
		for (WebElement field : visible("input[type=password]")) {
			field.sendKeys(password);
		}
		console.find("settingsExportButton").click();
		closeInfoBox("The settings were exported.");
		// The wait polls while the lambda returns null, meaning no new AgentSetting_<digits>.json
		// has landed yet, and times out after 20 seconds.
		return new WebDriverWait(console.driver, Duration.ofSeconds(20)).until(driver -> {
			for (File file : console.downloads.listFiles()) {
				if (file.getName().matches("AgentSetting_\\d+\\.json") && !Arrays.asList(before).contains(file)) {
					return file;
				}
			}
			return null;
		});
	}

	private void importFile(File file, String password) {
		openSettings();
		console.find(IMPORT_TAB).click();
		upload(file, password);
		importAll(password);
		closeInfoBox("The settings were imported.");
	}

	private void upload(File file, String password) {
		console.driver.findElement(By.name("importSettingsFile")).sendKeys(file.getPath());
		// Takes the first displayed password field as the upload password.
		WebElement field = visible("input[type=password]")[0];
		field.clear();
		field.sendKeys(password);
		button("Upload").click();
	}

	/** Moves all the settings of the uploaded file to the selected ones and imports them with the password. */
	private void importAll(String password) {
		// After >> the first displayed password field is the import password.
		button(">>").click();
		WebElement field = visible("input[type=password]")[0];
		field.clear();
		field.sendKeys(password);
		console.find("settingsImportButton").click();
	}

	private String errorBox() {
		String message = console.find("messageBox").getText();
		console.find("messageBox_ok").click();
		return message;
	}

	private void closeInfoBox(String message) {
		// Matches any message dialog whose text contains the message, then clicks its OK button.
		WebElement box = new WebDriverWait(console.driver, Duration.ofSeconds(20)).until(ExpectedConditions
				.visibilityOfElementLocated(By.xpath("//div[contains(@class,'x-window-dlg')][contains(.,'" + message + "')]")));
		box.findElement(By.xpath(".//button[text()='OK']")).click();
	}

	/** The enabled button of the given text, once no mask covers the window. */
	private WebElement button(String text) {
		WebDriverWait wait = new WebDriverWait(console.driver, Duration.ofSeconds(20));
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".ext-el-mask")));
		return wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//button[text()='" + text + "']")));
	}

	private WebElement[] visible(String css) {
		// The prefix keeps the search inside the settings window, and the filter keeps only
		// displayed elements, in document order.
		return console.driver.findElements(By.cssSelector("#gwt-debug-settingsWindow " + css)).stream()
				.filter(WebElement::isDisplayed).toArray(WebElement[]::new);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** The setting's attributes but its encrypted passwords, which differ in each export. */
	private static JsonObject withoutPasswords(JsonObject setting) {
		// Removes from a deep copy while iterating the original, so the iteration is not
		// disturbed; every attribute whose value is a JSON object goes, for example
		// {"destination":"/x","mail":{...}} keeps only destination.
		JsonObject plain = setting.deepCopy();
		setting.entrySet().stream().filter(entry -> entry.getValue().isJsonObject()).forEach(entry -> plain.remove(entry.getKey()));
		return plain;
	}
}
