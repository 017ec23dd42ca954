/*
 * Builds a Help button whose click opens the given address in a new browser window.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.Window;

/**
 * Help buttons that open the help page of a topic.
 */
public class HelpTopics {
	public static Button createHelpButton(final String url, int topicIndex) {
		Button helpButton = new Button(UIContext.Constants.help());
		helpButton.ensureDebugId("helpButton");
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// The "_blank" target opens a new window or tab on each click, and the empty
				// features string leaves its look to the browser.
				Window.open(url, "_blank", "");
			}
		});
		return helpButton;
	}
}
