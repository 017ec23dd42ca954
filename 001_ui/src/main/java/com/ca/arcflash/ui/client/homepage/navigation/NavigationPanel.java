/*
 * Sets the heading and adds the task panel when the panel is rendered.
 */
package com.ca.arcflash.ui.client.homepage.navigation;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.extend.homepage.ExtendTaskPanel;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.google.gwt.user.client.Element;

/**
 * The navigation column of the home page, which holds the task panel.
 */
public class NavigationPanel extends ContentPanel {
	protected ExtendTaskPanel taskPanel;

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setHeadingHtml(UIContext.Constants.homepageTasks());
		// Keeps a task panel that a subclass assigned before rendering; only if none exists is a
		// default one made.
		if (taskPanel == null) {
			taskPanel = new ExtendTaskPanel();
		}
		add(taskPanel);
	}
}
