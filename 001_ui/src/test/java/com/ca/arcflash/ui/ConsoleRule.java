package com.ca.arcflash.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The built war served by Jetty on 127.0.0.1, as a node of the given type, and a headless
 * chromium opened on it.
 */
public class ConsoleRule extends ExternalResource {
	private final int uiType;
	private final String nodeData;
	private Server server;
	public WebDriver driver;
	public final File downloads = new File("target/downloads").getAbsoluteFile();

	public ConsoleRule(int uiType) {
		this(uiType, "{}");
	}

	/** A node whose values in the data file are replaced by those of nodeData (JSON). */
	public ConsoleRule(int uiType, String nodeData) {
		this.uiType = uiType;
		this.nodeData = nodeData;
	}

	@Override
	protected void before() throws Exception {
		System.setProperty("agent.uiType", String.valueOf(uiType));
		System.setProperty("agent.nodeData", nodeData);
		System.setProperty("console.fileFolder", "target/console-files");
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new WebAppContext(new File("target/ui-1.0").getAbsolutePath(), "/"));
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();

		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run",
				"--window-size=1400,1000");
		downloads.mkdirs();
		options.setExperimentalOption("prefs",
				java.util.Collections.singletonMap("download.default_directory", downloads.getPath()));
		driver = new ChromeDriver(new ChromeDriverService.Builder()
				.usingDriverExecutable(new File("/usr/bin/chromedriver")).usingAnyFreePort().build(), options);
		driver.get("http://127.0.0.1:" + port + "/");
	}

	@Override
	protected void after() {
		if (driver != null) {
			driver.quit();
		}
		try {
			server.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the widget of the given ensureDebugId shows the text. */
	public void waitForText(String debugId, String text) {
		new WebDriverWait(driver, Duration.ofSeconds(20))
				.until(ExpectedConditions.textToBePresentInElementLocated(By.id("gwt-debug-" + debugId), text));
	}

	/** The visible widget of the given ensureDebugId, once it shows (the first, where hidden ones share the id). */
	public WebElement find(String debugId) {
		return visible(By.id("gwt-debug-" + debugId));
	}

	/** The first visible element that the locator finds, once one shows. */
	public WebElement visible(By by) {
		return new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> {
			for (WebElement element : d.findElements(by)) {
				if (element.isDisplayed()) {
					return element;
				}
			}
			return null;
		});
	}

	/** Opens the restore wizard from the home page and chooses the first recovery point. */
	public void openRestore() {
		find("task_restore").click();
		visible(By.cssSelector("#gwt-debug-restore_recoveryPoints .x-grid3-row")).click();
	}

	/** The text box of the widget of the given ensureDebugId. */
	public WebElement input(String debugId) {
		WebElement widget = find(debugId);
		return widget.getTagName().equals("input") ? widget : widget.findElement(By.tagName("input"));
	}

	/** Chooses the entry with the text in the combo box of the given ensureDebugId. */
	public void choose(String debugId, String text) {
		find(debugId).findElement(By.className("x-form-trigger")).click();
		visible(By.xpath("//div[contains(@class,'x-combo-list-item') and text()='" + text + "']")).click();
	}

	/**
	 * Ticks the check box of each item of the restore wizard's tree of cells (SharePoint, OneDrive)
	 * with the title, scrolling down the tree, which renders the rows in view only, until it shows.
	 */
	public void tickItems(String... titles) {
		for (final String title : titles) {
			find("restore_items");
			((JavascriptExecutor) driver).executeScript(
					"document.querySelector('#gwt-debug-restore_items .x-grid3-scroller').scrollTop = 0");
			new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> {
				for (WebElement row : d.findElements(By.cssSelector("#gwt-debug-restore_items .x-grid3-row"))) {
					if (row.getText().trim().equals(title)) {
						return row;
					}
				}
				((JavascriptExecutor) d).executeScript(
						"document.querySelector('#gwt-debug-restore_items .x-grid3-scroller').scrollTop += 100");
				return null;
			}).findElement(By.cssSelector("input[type=checkbox]")).click();
		}
	}

	/**
	 * Makes a certificate with a private key in a PKCS #12 file protected by the password, with the
	 * JDK's keytool, and answers its thumbprint (SHA-1, hexadecimal).
	 */
	public static String makeCertificate(File pfx, String password) throws Exception {
		pfx.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-storetype", "PKCS12", "-keystore", pfx.getPath(), "-storepass", password, "-alias", "restore",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Restore test", "-validity", "30")
				.inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(pfx)) {
			store.load(in, password.toCharArray());
		}
		return String.format("%040X", new BigInteger(1,
				MessageDigest.getInstance("SHA-1").digest(store.getCertificate("restore").getEncoded())));
	}

	/**
	 * On the certificate page of the restore wizard, uploads the .pfx file with its password and
	 * goes Next once the upload has answered the stored file's name.
	 */
	public void useCertificate(File pfx, String password) {
		visible(By.xpath("//label[text()='Use an existing certificate (.pfx)']")).click();
		driver.findElement(By.name("uploadCrtFile")).sendKeys(pfx.getAbsolutePath());
		visible(By.xpath("//form//input[@type='password']")).sendKeys(password);
		new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> (Boolean) ((JavascriptExecutor) d).executeScript(
				"var name = arguments[0]; return Array.from(document.querySelectorAll('iframe[name^=FormPanel_]'))"
						+ ".some(function(f) { return f.contentDocument.body.textContent.endsWith(name); })",
				"_" + pfx.getName()));
		find("restore_next").click();
	}
}
