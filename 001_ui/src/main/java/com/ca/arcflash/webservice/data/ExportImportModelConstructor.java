package com.ca.arcflash.webservice.data;

import java.util.Arrays;
import java.util.List;

public class ExportImportModelConstructor {

	/**
	 * Names of the settings attributes whose values are passwords, kept encrypted in an export, and
	 * of the export's PassKey, which the encryption password must open.
	 */
	public static final List<String> passwordAttrList = Arrays.asList(
			"PassKey", "DestinationPassword", "SessionPassword", "EmailPassword", "ProxyPassword");
}
