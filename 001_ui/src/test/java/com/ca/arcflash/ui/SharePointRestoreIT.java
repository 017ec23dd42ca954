/*
 * Runs the item restore wizard of a site backup against a node seeded with a saved account and a
 * password-based auth type, then checks the job's line in the activity log. Each test starts from
 * a refreshed page with the wizard open. It ticks items, picks a destination and a sign-in, and
 * finishes. The expected log text carries the chosen target, the sign-in type and the account.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class SharePointRestoreIT {
	/** A node whose backup signed in with a password, as its auth type records. */
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(5, "{'backupModel': {'nodeID': 'sp-01', 'sharepointNodes': [{"
			+ "'userName': 'backup.admin@contoso.onmicrosoft.com', 'password': 'Bk-Sp#2024', 'authType': 'BASIC'}]}}");

	/**
	 * Debug id of the destination combo, set through console.choose.
	 */
	private static final String DESTINATION = "abdd234243-73c7-49a2-a562-d9192e2524";
	/** The debug id of the authentication combo, which the combo of existing items shares. */
	private static final String AUTHENTICATION = "c5e15219-8344-436c-ac73-a2f3ceea779d";

	@Before
	public void openRestore() {
		// The refresh gives each test a fresh wizard in the class's shared browser.
		console.driver.navigate().refresh();
		console.openRestore();
	}

	@Test
	public void restoresAListAndTwoDocumentsWithNewNamesSigningInWithAPassword() {
		// The expected log lists the two documents before the list, not in tick order.
		console.tickItems("Tasks", "Leave policy.docx", "Employee handbook.pdf");
		console.find("restore_next").click();
		signIn("megan.bowen@contoso.onmicrosoft.com", "Mb-Hr#2024");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Leave policy.docx, Employee handbook.pdf, Tasks to the site "
				+ "https://contoso.sharepoint.com/sites/hr with new names (sign-in BASIC as megan.bowen@contoso.onmicrosoft.com, all versions)");
	}

	@Test
	public void restoresAListToItsOriginalPlaceWithTheBackupsSignIn() {
		console.tickItems("Tasks");
		console.find("restore_next").click();
		// No new sign-in is given, so the log names the account saved with the backup and its
		// BASIC auth type.
		console.choose(DESTINATION, "Restore to the original location");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Tasks to the site https://contoso.sharepoint.com/sites/hr "
				+ "(existing items: append as a new version, sign-in BASIC as backup.admin@contoso.onmicrosoft.com, all versions)");
	}

	@Test
	public void aWrongPasswordAndAnEmptyPathShowThePanelsMessages() {
		console.tickItems("Tasks");
		console.find("restore_next").click();
		// The wrong password is only rejected at Finish, with the panel's message; the wizard
		// stays open for the next step.
		signIn("megan.bowen@contoso.onmicrosoft.com", "wrong");
		console.find("restore_finish").click();
		console.waitForText("messageBox", "The user name or password is not correct.");
		console.find("messageBox_ok").click();

		// A file system path left blank makes Finish fail on the empty path.
		console.choose(DESTINATION, "Restore to a file system path");
		console.find("restore_finish").click();
		console.waitForText("messageBox", "The destination path cannot be blank.");
	}

	@Test
	public void restoresToAShareWithTheUserAndPasswordAskedFor() {
		console.tickItems("Reports");
		console.find("restore_next").click();
		console.choose(DESTINATION, "Restore to a file system path");
		// Browse lists the machine's folders
		console.visible(By.xpath("//button[text()='Browse']")).click();
		console.waitForText("browse_folders", "SQLRestore");
		console.find("browse_cancel").click();
		console.input("cas5ddd-69fa-4f20-b495-06c620as").sendKeys("\\\\fileserver\\restore");
		// For a share path, Finish asks for a user and password before the job is submitted.
		console.find("restore_finish").click();
		console.input("userPassword_user").sendKeys("CORP\\restore");
		console.input("userPassword_password").sendKeys("Rs-2024");
		console.find("userPassword_ok").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Reports to the path \\\\fileserver\\restore (all versions)");
	}

	@Test
	public void signsInWithACertificateThroughTheCertificatePages() throws Exception {
		File pfx = new File("target/sharepoint-restore.pfx").getAbsoluteFile();
		// makeCertificate writes the .pfx protected by the password and returns its thumbprint,
		// which the expected log must contain.
		String thumbprint = ConsoleRule.makeCertificate(pfx, "Sp-Pfx#1");
		console.tickItems("Tasks");
		console.find("restore_next").click();
		console.choose(AUTHENTICATION, "New authentication");
		// The certificate option must be visible before Finish, so the new authentication panel
		// has loaded.
		console.visible(By.xpath("//label[text()='Use a security certificate']"));
		console.find("restore_finish").click();
		console.useCertificate(pfx, "Sp-Pfx#1");
		console.input("d2e73439-fbdb-4845-b2c9-2bec47e76y47").sendKeys("0c4e8b1a-7f2d-4a96-b3e5-2d9f6a1c8e47");
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5002").sendKeys("admin@contoso.onmicrosoft.com");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Tasks to the site https://contoso.sharepoint.com/sites/hr "
				+ "with new names (sign-in NEW_CERTIFICATE_BASED as admin@contoso.onmicrosoft.com with the certificate "
				+ thumbprint + ", all versions)");
	}

	/** New authentication, basic, with the user and password. */
	private void signIn(String user, String password) {
		console.choose(AUTHENTICATION, "New authentication");
		// Basic sign-in is picked by clicking the option's label inside its container.
		console.find("basic-container-h").findElement(By.className("radioLabel_restore")).click();
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5002").sendKeys(user);
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5004").sendKeys(password);
	}
}
