/*
 * Starts the file-handling servlet in an embedded Jetty on a free port, with its folder in a
 * temporary directory. It then checks over HTTP that an uploaded file comes back by the name the
 * upload returns, and that a name leading out of the folder yields an empty body.
 */
package com.ca.arcflash.ui.server.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHandlingServletTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Server server;
	private String url;

	@Before
	public void start() throws Exception {
		// Set before the server starts; the folder sits inside the temporary root, which the
		// second test uses as its parent.
		ContextListener.PATH_LOG = temp.newFolder("files").getPath() + File.separator;
		// Port 0 lets the system pick a free port, read back from the connector after start.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(FileHandlingServlet.class, "/fileHandling");
		server.setHandler(context);
		server.start();
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/fileHandling";
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void uploadedFileIsDownloadedAgain() throws Exception {
		HttpURLConnection upload = (HttpURLConnection) new URL(url + "?action=upload").openConnection();
		upload.setDoOutput(true);
		upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = upload.getOutputStream()) {
			// A hand-written multipart body with boundary XyZ; the filename carries a
			// browser-style fake path.
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"importSettingsFile\"; filename=\"C:\\fakepath\\settings.json\"\r\n"
					+ "Content-Type: application/json\r\n\r\n{\"a\":\"b\"}\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		String fileName = read(upload);
		// The stored name is digits, an underscore and the base name, e.g. 12_settings.json.
		assertTrue(fileName, fileName.matches("\\d+_settings\\.json"));

		assertEquals("{\"a\":\"b\"}", download(fileName));
	}

	@Test
	public void fileOutsideTheFolderIsNotDownloaded() throws Exception {
		Files.write(new File(temp.getRoot(), "outside.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
		// outside.txt lies one level above the files folder, so ../outside.txt names it; the body
		// must be empty.
		assertEquals("", download("../outside.txt"));
	}

	private String download(String fileName) throws Exception {
		return read(new URL(url + "?action=download&fileName=" + URLEncoder.encode(fileName, "UTF-8")).openConnection());
	}

	private static String read(java.net.URLConnection connection) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[1024];
			// Copies until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
