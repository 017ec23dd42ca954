package com.ca.arcflash.webservice.data;

import java.util.Arrays;
import java.util.List;

public class ExportImportModelConstructor {

	/** Names of the settings attributes whose values are passwords, kept encrypted in an export. */
	public static final List<String> passwordAttrList = Arrays.asList(
			"DestinationPassword", "SessionPassword", "EmailPassword", "ProxyPassword");
}
