package com.ca.arcflash.ui.client.common;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;

/**
 * The date and time formats in which the console shows times.
 */
public class FormatUtil {
	public static DateTimeFormat getShortDateFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.DATE_MEDIUM);
	}

	public static DateTimeFormat getTimeDateFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM);
	}
}
