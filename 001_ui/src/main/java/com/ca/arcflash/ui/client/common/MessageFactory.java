package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.MessageBox;

/**
 * The message boxes that the console shows.
 */
public class MessageFactory {
	/** Shows the message in a modal error box titled with the product's name. */
	public static MessageBox showErrorMessageBox(String message) {
		MessageBox box = new MessageBox();
		box.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
		box.setMessage(message);
		box.setIcon(MessageBox.ERROR);
		box.setButtons(MessageBox.OK);
		box.setModal(true);
		Utils.setMessageBoxDebugId(box);
		box.show();
		return box;
	}
}
