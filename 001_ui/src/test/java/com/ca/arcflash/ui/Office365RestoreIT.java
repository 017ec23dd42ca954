/*
 * Drives the console's restore wizard in a browser for a uiType 4 node whose backup signed in with
 * a user and password. The class rule keeps one server and browser for every test, and @Before
 * refreshes and reopens the wizard so each test starts on the first recovery point. Most tests
 * tick mailboxes, pick a destination and a sign-in, go through the certificate or sign-in pages,
 * finish, and then wait for the activity log line that names the items, the target, the sign-in
 * kind and user, and any certificate thumbprint. Two tests check the wizard's error messages
 * instead.
 */
package com.ca.arcflash.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Restores of Exchange Online mailboxes, with the certificate and permission pages. */
public class Office365RestoreIT {
	/** A node whose backup signed in with a password, as its auth type records. */
	@ClassRule
	public static ConsoleRule console = new ConsoleRule(4, "{'backupModel': {'nodeID': 'o365-01', 'office365Nodes': [{"
			+ "'userName': 'backup.admin@contoso.onmicrosoft.com', 'password': 'Ex-Bk#2024', 'authType': 'BASIC'}]}}");

	/**
	 * Widget debug ids as the wizard sets them; ConsoleRule adds the gwt-debug- prefix.
	 */
	private static final String DESTINATION = "abddb917-73c7-49a2-a562-d9192e264b23";
	/** The debug id of the authentication combo, which the combo of existing items shares. */
	private static final String AUTHENTICATION = "c5e15219-8344-436c-ac73-a2f3ceea779d";
	private static final String APPLICATION_ID = "d2e73439-fbdb-4845-b2c9-2bec47e76y47";
	private static final String USER = "d4e9ea62-59a9-4373-afd9-8b90ad4a5002";
	/**
	 * This id is shared by the basic password and by the certificate's password and confirmation,
	 * so input(), which takes the first visible match, suits basic sign-in only.
	 */
	private static final String PASSWORD = "d4e9ea62-59a9-4373-afd9-8b90ad4a5004";

	@Before
	public void openRestore() {
		// The browser lives across tests because the rule is a class rule, so the refresh drops
		// any wizard state that an earlier test left behind.
		console.driver.navigate().refresh();
		console.openRestore();
	}

	@Test
	public void restoresTwoMailboxesToAnotherMailboxWithAnExistingCertificate() throws Exception {
		File pfx = new File("target/exchange-restore.pfx").getAbsoluteFile();
		// makeCertificate deletes and recreates the file, so a rerun never reuses an old
		// certificate. The thumbprint it returns is what the log line must contain.
		String thumbprint = ConsoleRule.makeCertificate(pfx, "Pfx-Pass#1");
		toAnotherMailbox("Adele Vance", "Alex Wilber");
		console.find("restore_finish").click();
		console.useCertificate(pfx, "Pfx-Pass#1");
		console.input(APPLICATION_ID).sendKeys("5f0c2a9e-1b7d-4c3e-8a6f-9d2e4b1c7a30");
		console.input(USER).sendKeys("admin@contoso.onmicrosoft.com");
		// the target mailbox is taken from Browse only
		assertNotNull(console.visible(By.xpath("//button[text()='Browse']/preceding::input[1]")).getAttribute("readonly"));
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseMailbox("Megan Bowen", "browseExchOrg_ok");
		// a later Browse cancelled keeps the mailbox chosen
		console.visible(By.xpath("//button[text()='Browse']")).click();
		// Cancelling this second dialog must keep the mailbox chosen with OK, and the log below
		// expects that earlier one.
		chooseMailbox("Adele Vance", "browseExchOrg_cancel");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Adele Vance, Alex Wilber to the mailbox "
				+ "megan.bowen@contoso.onmicrosoft.com (sign-in NEW_CERTIFICATE_BASED as admin@contoso.onmicrosoft.com "
				+ "with the certificate " + thumbprint + ")");
	}

	@Test
	public void restoresTwoMailboxesToAnotherMailboxWithBasicSignIn() {
		toAnotherMailbox("Adele Vance", "Alex Wilber");
		signIn("megan.bowen@contoso.onmicrosoft.com", "Mb-Ex#2024");
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseMailbox("Diego Siciliani", "browseExchOrg_ok");
		console.visible(By.xpath("//button[text()='Browse']")).click();
		chooseMailbox("Adele Vance", "browseExchOrg_cancel");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Adele Vance, Alex Wilber to the mailbox "
				+ "diego.siciliani@contoso.onmicrosoft.com (sign-in NEW_BASIC as megan.bowen@contoso.onmicrosoft.com)");
	}

	@Test
	public void restoresAMailboxToItsOriginalPlaceWithANewCertificate() throws Exception {
		// Snapshot of the downloads folder, so the wait below accepts only a certificate file
		// downloaded by this test.
		File[] before = console.downloads.listFiles();
		tick("Diego Siciliani");
		console.find("restore_next").click();
		// Two elements carry this id (the existing-items combo shares it), and this takes the
		// second; choose() would take the first visible one instead.
		WebElement authentication = console.driver.findElements(By.id("gwt-debug-" + AUTHENTICATION)).get(1);
		authentication.findElement(By.className("x-form-trigger")).click();
		console.visible(By.xpath("//div[contains(@class,'x-combo-list-item') and text()='New authentication']")).click();
		console.find("restore_finish").click();
		// a certificate file chosen opens Next; back to generating one, Next waits for it
		File pfx = new File("target/exchange-switch.pfx");
		// An empty file is enough, since this part only checks that choosing a file enables Next,
		// and the file is never uploaded with a password.
		pfx.createNewFile();
		console.visible(By.xpath("//label[text()='Use an existing certificate (.pfx)']")).click();
		console.driver.findElement(By.name("uploadCrtFile")).sendKeys(pfx.getAbsolutePath());
		console.visible(By.xpath("//*[@id='gwt-debug-restore_next'][not(contains(@class,'x-item-disabled'))]"));
		console.visible(By.xpath("//label[text()='Generate and download a self-signed certificate']")).click();
		// Going back to generating a certificate must disable Next again until that certificate
		// exists.
		assertTrue(console.find("restore_next").getAttribute("class").contains("x-item-disabled"));
		// the certificate's password and its confirmation
		for (WebElement password : console.driver.findElements(By.cssSelector("[id='gwt-debug-" + PASSWORD + "'] input"))) {
			if (password.isDisplayed() && password.isEnabled()) {
				password.sendKeys("New-Cert#1");
			}
		}
		console.visible(By.xpath("//*[text()='Public certificate']")).click();
		// Polls until a new file named SelfSignedPublic_ followed by digits and .cer appears.
		File certificate = new WebDriverWait(console.driver, Duration.ofSeconds(20)).until(driver -> {
			for (File file : console.downloads.listFiles()) {
				if (file.getName().matches("SelfSignedPublic_\\d+\\.cer") && !Arrays.asList(before).contains(file)) {
					return file;
				}
			}
			return null;
		});
		console.find("restore_next").click();
		console.input(APPLICATION_ID).sendKeys("5f0c2a9e-1b7d-4c3e-8a6f-9d2e4b1c7a30");
		console.input(USER).sendKeys("admin@contoso.onmicrosoft.com");
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		// SHA-1 over the downloaded file's bytes, as 40 upper-case hex digits. BigInteger drops a
		// leading zero byte, for example 00 3A…, and %040X pads it back, so the format matches
		// makeCertificate's.
		String thumbprint = String.format("%040X", new BigInteger(1, MessageDigest.getInstance("SHA-1")
				.digest(Files.readAllBytes(certificate.toPath()))));
		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Diego Siciliani to their original mailboxes (existing items: "
				+ "skip, sign-in NEW_CERTIFICATE_BASED as admin@contoso.onmicrosoft.com with the certificate " + thumbprint + ")");
	}

	/** The target mailbox stays empty when its dialog is cancelled. */
	@Test
	public void aWrongCertificatePasswordAndAnEmptyTargetMailboxShowThePanelsMessages() throws Exception {
		File pfx = new File("target/exchange-wrong.pfx").getAbsoluteFile();
		// The file is made with one password and uploaded below with another, to make the open
		// fail.
		ConsoleRule.makeCertificate(pfx, "Pfx-Pass#2");
		toAnotherMailbox("Alex Wilber");
		console.find("restore_finish").click();
		console.useCertificate(pfx, "wrong");
		console.waitForText("messageBox", "The certificate file cannot be opened with this password.");
		console.find("messageBox_ok").click();

		// Back from the certificate page to choose basic sign-in instead.
		console.find("restore_previous").click();
		signIn("megan.bowen@contoso.onmicrosoft.com", "Mb-Ex#2024");
		console.visible(By.xpath("//button[text()='Browse']")).click();
		// Cancelling the only Browse leaves the target empty, so Finish must be refused.
		chooseMailbox("Adele Vance", "browseExchOrg_cancel");
		console.find("restore_finish").click();
		console.waitForText("messageBox", "Select the mailbox to restore to.");
	}

	@Test
	public void restoresAMailboxToItsOriginalPlaceWithTheBackupsSignInButNoArchiveMailbox() {
		tick("Adele Vance (archive)");
		console.find("restore_next").click();
		// No sign-in is chosen for the original place, so the backup's own BASIC user from the
		// class rule's node data must appear in the log.
		console.find("restore_finish").click();
		console.waitForText("messageBox", "The archive mailbox Adele Vance (archive) cannot be restored to its original location.");
		console.find("messageBox_ok").click();

		console.find("restore_previous").click();
		// tick() clicks the check image, which toggles it, so this unticks the archive mailbox.
		// The log line then lists only the other mailbox.
		tick("Adele Vance (archive)");
		tick("Alex Wilber");
		console.find("restore_next").click();
		console.find("restore_finish").click();
		console.find("messageBox_ok").click();

		console.find("task_viewLogs").click();
		console.waitForText("activityLogGrid", "submitted: Alex Wilber to their original mailboxes (existing items: skip, "
				+ "sign-in BASIC as backup.admin@contoso.onmicrosoft.com)");
	}

	/** Ticks the mailboxes and goes on to their restore to another mailbox with new authentication. */
	private void toAnotherMailbox(String... mailboxes) {
		for (String mailbox : mailboxes) {
			tick(mailbox);
		}
		console.find("restore_next").click();
		// Each choose opens the combo's trigger and clicks the list entry with exactly that text.
		console.choose(DESTINATION, "Restore to another user");
		console.choose(AUTHENTICATION, "New authentication");
	}

	/** New authentication, basic, with the user and password. */
	private void signIn(String user, String password) {
		// The basic radio is found through its container's debug id, because the radio itself is
		// located by class only.
		console.find("basic-container-h").findElement(By.className("radioLabel_restore")).click();
		console.input(USER).sendKeys(user);
		console.input(PASSWORD).sendKeys(password);
	}

	/** Ticks the item of the recovery point's tree. */
	private void tick(String item) {
		// Exact text match on the item's label, then the check image just before it; a duplicate
		// label would hit the first visible one.
		console.visible(By.xpath("//*[@id='gwt-debug-restore_items']//span[text()='" + item
				+ "']/preceding-sibling::img[contains(@class,'x-tree3-node-check')]")).click();
	}

	/** Highlights the mailbox in the organization's dialog and closes it with the button of the given ensureDebugId. */
	private void chooseMailbox(String name, String close) {
		// Highlights the grid row that contains the name. The button given by close then confirms
		// the choice (OK) or drops it (cancel).
		console.find("browseExchOrg_mailboxes")
				.findElement(By.xpath(".//div[contains(@class,'x-grid3-row')][.//*[text()='" + name + "']]")).click();
		console.find(close).click();
	}
}
