package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;

/**
 * The combo box of plain values that the console's forms use.
 */
public class BaseSimpleComboBox<T> extends SimpleComboBox<T> {
}
