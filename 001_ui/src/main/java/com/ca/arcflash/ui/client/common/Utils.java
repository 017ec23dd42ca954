package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Helpers of the console's widgets.
 */
public class Utils {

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
}
