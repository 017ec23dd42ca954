package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts of the console with arguments, in ConsoleMessages.properties.
 */
public interface ConsoleMessages extends Messages {
	String nodeTitle(String nodeName, int uiType);
}
