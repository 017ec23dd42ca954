package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.widget.BoxComponent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;

/**
 * A check box with three states: not selected, partly selected (some of an item's children are) and
 * selected. A click selects it, or clears it if it was selected, and fires Events.Change.
 */
public class FlashCheckBox extends BoxComponent {
	public static final int NONE = 0;
	public static final int PARTIAL = 1;
	public static final int FULL = 2;

	private int selectedState = NONE;

	public int getSelectedState() {
		return selectedState;
	}

	public void setSelectedState(int selectedState) {
		this.selectedState = selectedState;
		if (isRendered()) {
			getElement().setPropertyBoolean("checked", selectedState == FULL);
			getElement().setPropertyBoolean("indeterminate", selectedState == PARTIAL);
		}
	}

	@Override
	protected void onRender(Element target, int index) {
		setElement(DOM.createInputCheck(), target, index);
		super.onRender(target, index);
		sinkEvents(Event.ONCLICK);
		setSelectedState(selectedState);
	}

	@Override
	public void onComponentEvent(ComponentEvent ce) {
		super.onComponentEvent(ce);
		if (ce.getEventTypeInt() == Event.ONCLICK && isEnabled()) {
			setSelectedState(selectedState == FULL ? NONE : FULL);
			fireEvent(Events.Change, ce);
		}
	}

	@Override
	protected void onDisable() {
		super.onDisable();
		getElement().setPropertyBoolean("disabled", true);
	}

	@Override
	protected void onEnable() {
		super.onEnable();
		getElement().setPropertyBoolean("disabled", false);
	}
}
