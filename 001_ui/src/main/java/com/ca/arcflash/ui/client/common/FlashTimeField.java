package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.Time;

/**
 * A time of day picked in an hour and a minute combo box, with an AM/PM combo box when the console
 * shows 12-hour times.
 */
public class FlashTimeField extends HorizontalPanel {
	private static final String AM = "AM";
	private static final String PM = "PM";

	private final BaseSimpleComboBox<String> hourCombo = combo();
	private final BaseSimpleComboBox<String> minuteCombo = combo();
	private BaseSimpleComboBox<String> amCombo;

	public FlashTimeField(int hour, int minute) {
		boolean is24Hours = Utils.is24Hours();
		for (int i = is24Hours ? 0 : 1; i <= (is24Hours ? 23 : 12); i++) {
			hourCombo.add(Utils.prefixZero(i, 2));
		}
		for (int i = 0; i < 60; i++) {
			minuteCombo.add(Utils.prefixZero(i, 2));
		}
		add(hourCombo);
		add(new LabelField(":"));
		add(minuteCombo);
		if (!is24Hours) {
			amCombo = combo();
			amCombo.add(AM);
			amCombo.add(PM);
			add(amCombo);
		}
		setValue(new Time(hour, minute));
	}

	private static BaseSimpleComboBox<String> combo() {
		BaseSimpleComboBox<String> combo = new BaseSimpleComboBox<String>();
		combo.setEditable(false);
		combo.setTriggerAction(ComboBox.TriggerAction.ALL);
		return combo;
	}

	public BaseSimpleComboBox<String> getHourCombo() {
		return hourCombo;
	}

	public BaseSimpleComboBox<String> getMinuteCombo() {
		return minuteCombo;
	}

	/** The AM/PM combo box, or null on a 24-hour clock. */
	public BaseSimpleComboBox<String> getAmCombo() {
		return amCombo;
	}

	/** The hour (0 to 23) and minute shown. */
	public Time getValue() {
		int hour = Integer.parseInt(hourCombo.getSimpleValue());
		if (amCombo != null) {
			hour = hour % 12 + (PM.equals(amCombo.getSimpleValue()) ? 12 : 0);
		}
		return new Time(hour, Integer.parseInt(minuteCombo.getSimpleValue()));
	}

	public void setValue(Time time) {
		int hour = time.getHour();
		if (amCombo != null) {
			amCombo.setSimpleValue(hour < 12 ? AM : PM);
			hour = hour % 12 == 0 ? 12 : hour % 12;
		}
		hourCombo.setSimpleValue(Utils.prefixZero(hour, 2));
		minuteCombo.setSimpleValue(Utils.prefixZero(time.getMinutes(), 2));
	}

	/** 0 for a time before noon, 1 from noon on. */
	public int getAMPM() {
		return getValue().getHour() < 12 ? 0 : 1;
	}
}
