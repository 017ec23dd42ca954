package com.ca.arcflash.ui.client.common;

/**
 * The window that hosts a settings content.
 */
public interface ISettingsContentHost {
	void setCaption(String caption);
}
