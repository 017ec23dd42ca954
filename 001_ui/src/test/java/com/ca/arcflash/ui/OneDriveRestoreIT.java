package com.ca.arcflash.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;

public class OneDriveRestoreIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(6);

	/** The grid of the tenant's accounts in the account dialog. */
	private static final String ACCOUNTS = "567e9603-7e51-4688-ad96-564959cec260";

	@Before
	public void openRestore() {
		console.driver.navigate().refresh();
		console.openRestore();
	}

	@Test
	public void restoresTwoFilesToAnotherUserChosenOnTheSecondPageOfAccounts() {
		console.tickItems("Budget 2025.xlsx", "Project plan.docx");
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.choose("abdd234243-73c7-49a2-a562-d9192e2528", "Restore to another user");
		console.visible(By.xpath("//button[text()='Browse']")).click();
		console.waitForText(ACCOUNTS, "adele.vance@contoso.onmicrosoft.com");
		console.find("c0bb8e89-ffed-4ef3-80c4-4f67e2315c36").click();
		chooseAccount("Johanna Mueller", "johanna.mueller@contoso.onmicrosoft.com");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Budget 2025.xlsx, Project plan.docx to the OneDrive of "
				+ "johanna.mueller@contoso.onmicrosoft.com");
	}

	/** A whole user's OneDrive, with an application registered by the administrator. */
	@Test
	public void registersANewApplicationSignedInAsTheAdministrator() {
		chooseNewAuthentication("Adele Vance");
		registerApplication();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "registered in contoso.onmicrosoft.com.");
		console.waitForText("activityLogGrid", "submitted: Adele Vance to the original OneDrive "
				+ "https://contoso-my.sharepoint.com/personal/adelev_contoso_onmicrosoft_com (existing items: restore as a new version, sign-in NEW_BASIC as ");
	}

	/** The application page that follows asks for the user, whom the new application lists. */
	@Test
	public void restoresToAnotherUserWithANewlyRegisteredApplication() {
		console.tickItems("Notes.txt");
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.choose("abdd234243-73c7-49a2-a562-d9192e2528", "Restore to another user");
		console.choose("c5e15219-8344-436c-ac73-a2f3ceea779d", "New authentication");
		registerApplication();
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseAccount("Adele Vance", "adele.vance@contoso.onmicrosoft.com");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Notes.txt to the OneDrive of adele.vance@");
		String log = console.find("activityLogGrid").getText();
		// signed in with the new application
		Matcher application = Pattern.compile("adele\\.vance@contoso\\.onmicrosoft\\.com \\(sign-in NEW_BASIC as (\\S+)\\)")
				.matcher(log);
		assertTrue(application.find() && log.contains("OneDrive application " + application.group(1) + " registered"));
	}

	@Test
	public void signsInWithACertificateThroughTheCertificatePages() throws Exception {
		File pfx = new File("target/onedrive-restore.pfx").getAbsoluteFile();
		String thumbprint = ConsoleRule.makeCertificate(pfx, "Od-Pfx#1");
		chooseNewAuthentication("Notes.txt");
		console.find("restore_finish").click();
		console.useCertificate(pfx, "Od-Pfx#1");
		console.input("d2e73439-fbdb-4845-b2c9-2bec47e76y47").sendKeys("0c4e8b1a-7f2d-4a96-b3e5-2d9f6a1c8e47");
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5002").sendKeys("admin@contoso.onmicrosoft.com");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Notes.txt to the original OneDrive");
		console.waitForText("activityLogGrid", "sign-in NEW_CERTIFICATE_BASED as admin@contoso.onmicrosoft.com "
				+ "with the certificate " + thumbprint + ")");
	}

	/** Ticks the item, passes the application page and chooses a new sign-in on the options page. */
	private static void chooseNewAuthentication(String item) {
		console.tickItems(item);
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.choose("c5e15219-8344-436c-ac73-a2f3ceea779d", "New authentication");
	}

	/** Chooses the account, once the dialog's page shows it, with OK. */
	private static void chooseAccount(String name, String email) {
		console.waitForText(ACCOUNTS, email);
		console.find(ACCOUNTS).findElement(By.xpath(".//div[contains(@class,'x-grid3-row')][.//*[text()='" + name + "']]"))
				.click();
		console.find("e42553d9-be71-4b64-8024-44f67e2315c3").click();
	}

	/** Basic sign-in of the administrator, who registers a new application with Finish. */
	private static void registerApplication() {
		console.find("basic-container-h").findElement(By.className("radioLabel_restore")).click();
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5002").sendKeys("global.admin@contoso.onmicrosoft.com");
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5004").sendKeys("Ga-Contoso#1");
		console.find("restore_finish").click();
	}
}
