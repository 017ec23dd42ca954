/*
 * Runs the restore wizard once for each row of nodes(), where a row gives a case label, node data
 * and the expected message. Each run ticks Notes.txt, passes the first page, waits for the
 * application page and presses Next. It then waits for the row's message in the message box. The
 * rule is built in the constructor from the row's node data, so each run gets its own console
 * rather than a class-wide one.
 */
package com.ca.arcflash.ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** OneDrive nodes whose application, as their backup recorded it, fails the application page's check. */
@RunWith(Parameterized.class)
public class OneDriveApplicationCheckIT {
	@Parameters(name = "{0}")
	public static Object[][] nodes() {
		return new Object[][] {
				{ "a password that the tenant no longer takes", "{'backupModel': {'nodeID': 'od-01', 'oneDriveNodes': [{"
						+ "'tenantName': 'contoso.onmicrosoft.com', 'applicationId': '8b2f6c1e-4d3a-4f7b-9a15-2c6e0d7f3a91',"
						+ "'applicationPassword': 'Expired-Secret'}]}}",
						"The application cannot sign in to the tenant: its ID, password or tenant is not correct." },
				{ "the same, of a backup that signed in with a password", "{'backupModel': {'nodeID': 'od-01', 'oneDriveNodes': [{"
						+ "'tenantName': 'contoso.onmicrosoft.com', 'applicationId': '8b2f6c1e-4d3a-4f7b-9a15-2c6e0d7f3a91',"
						+ "'applicationPassword': 'Expired-Secret', 'authType': 'BASIC'}]}}",
						"The application cannot sign in to the tenant: its ID, password or tenant is not correct." },
				{ "no application ID, and none registered for the node", "{'backupModel': {'nodeID': 'od-02', 'oneDriveNodes': [{"
						+ "'tenantName': 'contoso.onmicrosoft.com', 'applicationPassword': 'Od-App~Secret-2024'}]}}",
						"No application ID is given." } };
	}

	/**
	 * JUnit reads this field after the constructor has run, so it must stay public and be assigned
	 * there.
	 */
	@Rule
	public ConsoleRule console;
	private final String message;

	public OneDriveApplicationCheckIT(String name, String nodeData, String message) {
		console = new ConsoleRule(6, nodeData);
		this.message = message;
	}

	@Test
	public void showsWhyTheApplicationCannotSignIn() {
		console.openRestore();
		console.tickItems("Notes.txt");
		console.find("restore_next").click();
		console.waitForText("restoreWizard", "Application ID");
		console.find("restore_next").click();
		console.waitForText("messageBox", message);
	}
}
