package com.ca.arcflash.ui.client.common;

/**
 * Helpers for texts.
 */
public class StringUtils {
	/** Whether the text is null, empty or only blanks. */
	public static boolean isEmptyString(String text) {
		return text == null || text.trim().length() == 0;
	}
}
