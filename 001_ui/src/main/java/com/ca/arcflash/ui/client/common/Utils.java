package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Helpers of the console's widgets.
 */
public class Utils {
	private static final String[] SIZE_UNITS = { "Bytes", "KB", "MB", "GB", "TB" };

	/**
	 * Downloads a file of the agent's file folder through FileHandlingServlet, in a hidden frame so
	 * that the page stays.
	 */
	public static void downloadFile(String fileName, String fileType) {
		Frame frame = new Frame(GWT.getHostPageBaseURL() + "fileHandling?action=download&fileName="
				+ URL.encodeQueryString(fileName) + "&fileType=" + URL.encodeQueryString(fileType));
		frame.setVisible(false);
		RootPanel.get().add(frame);
	}

	/**
	 * Gives the message box the debug id "messageBox" and each of its buttons "messageBox_" and the
	 * button's id, for example "messageBox_ok".
	 */
	public static void setMessageBoxDebugId(MessageBox messageBox) {
		Dialog dialog = messageBox.getDialog();
		dialog.ensureDebugId("messageBox");
		for (Component button : dialog.getButtonBar().getItems()) {
			button.ensureDebugId("messageBox_" + button.getItemId());
		}
	}

	/** A size in bytes as people read it, e.g. 1536 gives "1.5 KB". */
	public static String bytes2String(long bytes) {
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return NumberFormat.getFormat("0.##").format(value) + " " + SIZE_UNITS[unit];
	}

	/** A Windows folder with backslashes and without a trailing one, e.g. "D:/data/" gives "D:\data". */
	public static String getNormalizedPath(String path) {
		if (path == null) {
			return null;
		}
		String normal = path.trim().replace('/', '\\');
		while (normal.length() > 3 && normal.endsWith("\\")) {
			normal = normal.substring(0, normal.length() - 1);
		}
		return normal;
	}

	/** Whether the console shows times of day on a 24-hour clock. */
	public static boolean is24Hours() {
		return FormatUtil.getTimeDateFormat().getPattern().contains("H");
	}

	/** Whether the console shows minutes and seconds with two digits. */
	public static boolean isMinutePrefix() {
		return FormatUtil.getTimeDateFormat().getPattern().contains("mm");
	}

	/** The number with zeros in front up to the given length, e.g. (7, 2) gives "07". */
	public static String prefixZero(int value, int length) {
		String text = String.valueOf(value);
		while (text.length() < length) {
			text = "0" + text;
		}
		return text;
	}

	/** Whether the path is a share of another machine, as \\server\share. */
	public static boolean isValidRemotePath(String path) {
		return path != null && path.matches("\\\\\\\\[^\\\\]+\\\\[^\\\\]+.*");
	}
}
