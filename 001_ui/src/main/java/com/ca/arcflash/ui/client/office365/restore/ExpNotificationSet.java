package com.ca.arcflash.ui.client.office365.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Label;

/**
 * A box of notes for the user, each shown with an information icon.
 */
public class ExpNotificationSet extends LayoutContainer {
	private final List<String> infos = new ArrayList<String>();

	public void addInfo(String info) {
		infos.add(info);
	}

	/** Shows the notes added so far. */
	public void updateNotificationPanel() {
		removeAll();
		for (String info : infos) {
			HorizontalPanel row = new HorizontalPanel();
			row.setSpacing(2);
			row.add(AbstractImagePrototype.create(UIContext.IconBundle.info_16x16()).createImage());
			row.add(new Label(info));
			add(row);
		}
		layout();
	}

	/** Shows the notes as usable or greyed out. */
	public void enableNotificationPanel(boolean enable) {
		setEnabled(enable);
	}

	public void displayNotificationPanel(boolean display) {
		setVisible(display);
	}
}
