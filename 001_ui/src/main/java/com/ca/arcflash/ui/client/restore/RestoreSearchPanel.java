package com.ca.arcflash.ui.client.restore;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

/**
 * The page of a restore from the results of a search (restoreType 0): what the search looked in,
 * and the account for the destination it searched. The wizard here restores from recovery points
 * only, so it has no such page and this holds only what the option panels read of it.
 */
public class RestoreSearchPanel extends LayoutContainer {
	public boolean bSearchBackups;
	public boolean bSearchArchives;

	/** The user name for the destination searched; none without a search. */
	public String getUserName() {
		return null;
	}

	/** The password for the destination searched; none without a search. */
	public String getPassword() {
		return null;
	}
}
