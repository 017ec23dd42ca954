package com.ca.arcflash.ui;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;
import org.openqa.selenium.By;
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
	private Server server;
	public WebDriver driver;
	public final File downloads = new File("target/downloads").getAbsoluteFile();

	public ConsoleRule(int uiType) {
		this.uiType = uiType;
	}

	@Override
	protected void before() throws Exception {
		System.setProperty("agent.uiType", String.valueOf(uiType));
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

	/** The visible widget of the given ensureDebugId, once it shows. */
	public WebElement find(String debugId) {
		return new WebDriverWait(driver, Duration.ofSeconds(20))
				.until(ExpectedConditions.visibilityOfElementLocated(By.id("gwt-debug-" + debugId)));
	}
}
