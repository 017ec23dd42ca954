package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.widget.form.ComboBox;

/**
 * Combo box whose list always shows all its items.
 */
public class BaseComboBox<D extends ModelData> extends ComboBox<D> {
	public BaseComboBox() {
		setTriggerAction(TriggerAction.ALL);
	}
}
