/*
 * Runs the property merge tool's main on temporary files and checks its result. Values of the new
 * file replace those of the current one, except for kept keys that depend on os.name. Empty new
 * values are skipped and logged, and on success the new file and the backup are removed. In the
 * failure cases (a missing or unreadable file, bad arguments) files stay in place and the log
 * records a message.
 */
package mergetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergePropertiesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Saved so restoreOsName can undo merge's override for later tests in the same JVM.
	 */
	private final String osName = System.getProperty("os.name");

	@After
	public void restoreOsName() {
		System.setProperty("os.name", osName);
	}

	private File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		// ISO-8859-1 is the encoding Properties.load uses for a stream; these texts are ASCII, so
		// read's UTF-8 gives back the same characters.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Writes the same two files each time and passes the paths in the order current, new, backup,
	 * log; the returned array keeps that order.
	 */
	private File[] merge(String os) throws IOException {
		System.setProperty("os.name", os);
		File current = write("current.properties",
				"SERVERNAME=old.example\nPORTNUMBER=8014\nREGISTER_URL=http://old/register\n");
		File newUrls = write("new.properties",
				"SERVERNAME=new.example\nPORTNUMBER=9999\nREGISTER_URL=http://new/register\nHELP_URL=http://new/help\nEMPTY_URL=\n");
		File backup = new File(folder.getRoot(), "current.bak");
		File log = new File(folder.getRoot(), "merge.log");
		MergeProperties.main(new String[] { current.getPath(), newUrls.getPath(), backup.getPath(), log.getPath() });
		return new File[] { current, newUrls, backup, log };
	}

	@Test
	public void mergesNewUrlsKeepingProtectedKeysAndCleansUp() throws IOException {
		// On Windows SERVERNAME and PORTNUMBER both keep their current values, while the URLs take
		// the new ones.
		File[] files = merge("Windows 10");
		Properties merged = load(files[0]);
		assertEquals("http://new/register", merged.getProperty("REGISTER_URL"));
		assertEquals("http://new/help", merged.getProperty("HELP_URL"));
		assertEquals("8014", merged.getProperty("PORTNUMBER"));
		assertEquals("old.example", merged.getProperty("SERVERNAME"));
		// EMPTY_URL has an empty value, so it is only logged, not copied.
		assertFalse(merged.containsKey("EMPTY_URL"));
		assertFalse(files[1].exists());
		assertFalse(files[2].exists());
		String log = read(files[3]);
		assertTrue(log.contains("For the key:EMPTY_URL the value is NULL/EMPTY"));
		assertTrue(log.contains("The Key:HELP_URL is not present"));
		assertTrue(log.contains("The properties file updated successfully with new urls."));
	}

	@Test
	public void linuxProtectsASmallerSetOfKeys() throws IOException {
		Properties merged = load(merge("Linux")[0]);
		// On Linux SERVERNAME takes new.example, but PORTNUMBER still stays 8014.
		assertEquals("new.example", merged.getProperty("SERVERNAME"));
		assertEquals("8014", merged.getProperty("PORTNUMBER"));
	}

	@Test
	public void missingNewUrlFileLeavesTheCurrentFileAlone() throws IOException {
		File current = write("current.properties", "REGISTER_URL=http://old/register\n");
		File log = new File(folder.getRoot(), "merge.log");
		MergeProperties.main(new String[] { current.getPath(), new File(folder.getRoot(), "absent.properties").getPath(),
				new File(folder.getRoot(), "current.bak").getPath(), log.getPath() });
		assertEquals("REGISTER_URL=http://old/register\n", read(current));
		assertTrue(read(log).contains("The properties file with new urls does not exist or it is empty"));
	}

	@Test
	public void currentFileThatFailsToLoadIsLeftAsItIs() throws IOException {
		String text = "REGISTER_URL=http://old/register\nLOG_PATH=C:\\users\\agent\nHELP_URL=http://old/help\n";
		File current = write("current.properties", text);
		File newUrls = write("new.properties", "REGISTER_URL=http://new/register\n");
		MergeProperties.main(new String[] { current.getPath(), newUrls.getPath(),
				new File(folder.getRoot(), "current.bak").getPath(), new File(folder.getRoot(), "merge.log").getPath() });
		assertEquals(text, read(current));
		assertTrue(newUrls.exists());
	}

	@Test
	public void missingCurrentFileIsCreatedFromTheNewUrlsWhichStay() throws IOException {
		File current = new File(folder.getRoot(), "current.properties");
		File newUrls = write("new.properties", "SERVERNAME=new.example\n");
		MergeProperties.main(new String[] { current.getPath(), newUrls.getPath(),
				new File(folder.getRoot(), "current.bak").getPath(), new File(folder.getRoot(), "merge.log").getPath() });
		// With no current file, one is created from the new values.
		assertEquals("new.example", load(current).getProperty("SERVERNAME"));
		assertTrue(newUrls.exists());
	}

	@Test
	public void badArgumentsAreLoggedAndNothingIsWritten() throws IOException {
		File log = new File(folder.getRoot(), "merge.log");
		File newUrls = write("new.properties", "SERVERNAME=new.example\n");
		// The literal path "null" and an empty backup path are rejected and logged, and the new
		// file is kept.
		MergeProperties.main(new String[] { "null", newUrls.getPath(), "", log.getPath() });
		assertTrue(read(log).contains("The files names have not been passed correctly"));
		assertTrue(newUrls.exists());
	}
}
