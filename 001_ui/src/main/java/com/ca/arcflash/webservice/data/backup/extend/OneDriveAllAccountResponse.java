package com.ca.arcflash.webservice.data.backup.extend;

import java.io.Serializable;

/**
 * The answer of a tenant that let an application read all its accounts, which proves the
 * application's credentials.
 */
public class OneDriveAllAccountResponse implements Serializable {
	private static final long serialVersionUID = -1540693370040557751L;
}
