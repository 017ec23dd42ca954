/*
 * Drives the OneDrive restore wizard against one class-wide console rule and checks each outcome
 * in the activity log, whose submitted line names the items, destination and sign-in kind. Each
 * test starts from a reloaded page with the wizard reopened. The helpers chain:
 * chooseNewAuthentication passes the first two pages and picks a new sign-in, and
 * registerApplication fills the administrator's basic sign-in and presses Finish. chooseAccount
 * picks a row of the accounts dialog and closes it. One test builds a second rule from its own
 * node data and runs its before and after by hand.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

public class OneDriveRestoreIT {
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(6);

	/** The grid of the tenant's accounts in the account dialog. */
	private static final String ACCOUNTS = "567e9603-7e51-4688-ad96-564959cec260";
	/** The account dialog's OK and Cancel. */
	private static final String OK = "e42553d9-be71-4b64-8024-44f67e2315c3";
	private static final String CANCEL = "e22553d9-be71-4b64-8024-44f67e2315c3";

	@Before
	public void openRestore() {
		// Reloading drops any dialog or wizard page the previous test left open, as all tests
		// share one driver.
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
		// OK makes this account the destination. The later Browse, closed with Cancel, must leave
		// it, which the last log check proves by naming this account.
		chooseAccount("Johanna Mueller", "johanna.mueller@contoso.onmicrosoft.com", OK);
		// a later Browse cancelled keeps the user
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseAccount("Adele Vance", "adele.vance@contoso.onmicrosoft.com", CANCEL);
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
		// The expected text stops at 'as ', so whatever follows it in the log line is not checked.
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
		// the user is taken from Browse only, and a later Browse cancelled keeps them
		assertNotNull(console.visible(By.xpath("//button[text()='Browse']/preceding::input[1]")).getAttribute("readonly"));
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseAccount("Adele Vance", "adele.vance@contoso.onmicrosoft.com", OK);
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseAccount("Alex Vance", "alex.vance@contoso.onmicrosoft.com", CANCEL);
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
		// The thumbprint returned here is what the last log check expects after 'with the
		// certificate'.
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

	/**
	 * A node that records its backup's sign-in with a password but not the application, which the
	 * agent keeps for the node.
	 */
	@Test
	public void restoresAFileToItsOriginalPlaceWithTheBackupsSignInAndTheNodesApplication() throws Throwable {
		// This node data holds a tenant, a user and a BASIC sign-in but no application ID.
		ConsoleRule node = new ConsoleRule(6, "{'backupModel': {'nodeID': 'od-01', 'oneDriveNodes': [{'tenantName': "
				+ "'contoso.onmicrosoft.com', 'userName': 'global.admin@contoso.onmicrosoft.com', 'authType': 'BASIC'}]}}");
		// The rule is a local variable, not a JUnit field, so before() and after() are called
		// here; the finally runs after() whether or not a step throws.
		node.before();
		try {
			node.openRestore();
			node.tickItems("Notes.txt");
			node.find("restore_next").click();
			// Polls for up to 20 seconds until some wizard input holds an application ID that the
			// node data lacks. Returning null keeps the wait polling, and returning the element
			// ends it.
			new WebDriverWait(node.driver, Duration.ofSeconds(20)).until(d -> {
				for (WebElement input : d.findElements(By.cssSelector("#gwt-debug-restoreWizard input"))) {
					if ("8b2f6c1e-4d3a-4f7b-9a15-2c6e0d7f3a91".equals(input.getAttribute("value"))) {
						return input;
					}
				}
				return null;
			});
			node.find("restore_next").click();
			node.find("restore_finish").click();
			node.find("messageBox_ok").click();

			node.find("task_viewLogs").click();
			node.waitForText("activityLogGrid", "submitted: Notes.txt to the original OneDrive https://contoso-my.sharepoint.com/"
					+ "personal/adelev_contoso_onmicrosoft_com (existing items: restore as a new version, "
					+ "sign-in BASIC as 8b2f6c1e-4d3a-4f7b-9a15-2c6e0d7f3a91)");
		} finally {
			node.after();
		}
	}

	/** Ticks the item, passes the application page and chooses a new sign-in on the options page. */
	private static void chooseNewAuthentication(String item) {
		console.tickItems(item);
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.choose("c5e15219-8344-436c-ac73-a2f3ceea779d", "New authentication");
	}

	/** Highlights the account, once the dialog's page shows it, and closes the dialog with OK or CANCEL. */
	private static void chooseAccount(String name, String email, String close) {
		console.waitForText(ACCOUNTS, email);
		// The row is sought only once the grid's text holds the email, and it is matched by an
		// element whose text equals the display name exactly.
		console.find(ACCOUNTS).findElement(By.xpath(".//div[contains(@class,'x-grid3-row')][.//*[text()='" + name + "']]"))
				.click();
		console.find(close).click();
	}

	/** Basic sign-in of the administrator, who registers a new application with Finish. */
	private static void registerApplication() {
		// Clicking the radio's label inside the basic container picks basic sign-in before its
		// fields are filled.
		console.find("basic-container-h").findElement(By.className("radioLabel_restore")).click();
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5002").sendKeys("global.admin@contoso.onmicrosoft.com");
		console.input("d4e9ea62-59a9-4373-afd9-8b90ad4a5004").sendKeys("Ga-Contoso#1");
		console.find("restore_finish").click();
	}
}
