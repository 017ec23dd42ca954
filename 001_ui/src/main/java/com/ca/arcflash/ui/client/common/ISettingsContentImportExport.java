/*
 * Extends settings content with export and import actions a host can trigger.
 */
package com.ca.arcflash.ui.client.common;

public interface ISettingsContentImportExport extends ISettingsContent
{
	public void exportSettings();
	public void importSettings();
}
