package com.ca.arcflash.ui.client.restore;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * A page of the restore wizard.
 */
public interface RestoreValidator {
	/**
	 * Checks the page before the wizard leaves it. The answer comes through the callback, true to go
	 * on; the value returned is only what could be checked at once.
	 */
	boolean validate(AsyncCallback<Boolean> callback);

	/** Shows the page for what the pages before it chose. */
	void repaint();
}
