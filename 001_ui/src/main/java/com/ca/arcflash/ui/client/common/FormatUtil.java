package com.ca.arcflash.ui.client.common;

import com.google.gwt.i18n.client.DateTimeFormat;

/**
 * The date and time formats in which the console shows times.
 */
public class FormatUtil {
	private static final DateTimeFormat SHORT_DATE = DateTimeFormat.getFormat("yyyy-MM-dd");
	private static final DateTimeFormat TIME_DATE = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss");

	public static DateTimeFormat getShortDateFormat() {
		return SHORT_DATE;
	}

	public static DateTimeFormat getTimeDateFormat() {
		return TIME_DATE;
	}
}
