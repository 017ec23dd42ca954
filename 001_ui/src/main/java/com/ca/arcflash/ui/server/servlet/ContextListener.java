package com.ca.arcflash.ui.server.servlet;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Sets the folder of exported and uploaded files from the system property console.fileFolder,
 * by default the folder console-files under the working directory.
 */
public class ContextListener implements ServletContextListener {

	public static String PATH_LOG;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		File folder = new File(System.getProperty("console.fileFolder", "console-files")).getAbsoluteFile();
		folder.mkdirs();
		PATH_LOG = folder.getPath() + File.separator;
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
