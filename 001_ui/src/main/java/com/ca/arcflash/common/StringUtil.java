/*
 * Tells whether a string is null or has no characters.
 */
package com.ca.arcflash.common;

public class StringUtil {

	public static boolean isEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}
}
