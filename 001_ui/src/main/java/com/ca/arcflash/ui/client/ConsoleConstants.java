package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Constants;

/**
 * Plain texts of the console, in ConsoleConstants.properties.
 */
public interface ConsoleConstants extends Constants {
}
