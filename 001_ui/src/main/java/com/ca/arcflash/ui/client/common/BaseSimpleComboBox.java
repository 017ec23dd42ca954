package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;

/**
 * The combo box of plain values that the console's forms use: its trigger lists all its values,
 * not only those that start with the value shown.
 */
public class BaseSimpleComboBox<T> extends SimpleComboBox<T> {
	public BaseSimpleComboBox() {
		setTriggerAction(TriggerAction.ALL);
	}
}
