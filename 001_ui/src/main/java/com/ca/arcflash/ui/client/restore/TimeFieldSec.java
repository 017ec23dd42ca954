/*
 * Builds a one-row FlexTable of three non-editable combo boxes for hours 00–23 and for minutes and
 * seconds 00–59, separated by colon labels, with a default of 01:00:00. getTime reads the three
 * selections back as one HH:MM:SS string. getTimeField must run first, because it fills the boxes
 * and sets their values.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.common.BaseSimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.List;

public class TimeFieldSec {
    BaseSimpleComboBox<String> hoursComboBox, minComboBox, secondComboBox;
    FlexTable table = new FlexTable();
    
    public TimeFieldSec ()  {
	hoursComboBox = new BaseSimpleComboBox<String>();
	minComboBox = new BaseSimpleComboBox<String>();
	secondComboBox = new BaseSimpleComboBox<String>();
    }
    
    public FlexTable getTimeField ()  {
	hoursComboBox.setWidth("60px");
	minComboBox.setWidth("60px");
	secondComboBox.setWidth("60px");
	List<String> hrsStore = new ArrayList<String>();
	List<String> minStore = new ArrayList<String>();
	List<String> secStore = new ArrayList<String>();
	List<String> AMPM = new ArrayList<String>();
    
	// Values below 10 get a leading zero, so 7 becomes "07" and 15 stays "15".
	for (int i = 0; i <= 23; i++) {
	     if (i < 10) hrsStore.add("0"+Integer.toString(i));
	     else hrsStore.add(Integer.toString(i));
	}
    
	// Minutes and seconds share one loop because both run from 0 to 59 with the same padding.
	for (int i = 0; i <= 59; i++) {
	     if (i<10)  {
	    	 minStore.add("0"+Integer.toString(i));
	    	 secStore.add("0"+Integer.toString(i));
	     }
	     else  {
	    	 minStore.add(Integer.toString(i));
		 secStore.add(Integer.toString(i));
	     }
	}
    
	AMPM.add("AM");
	AMPM.add("PM");
	// add appends items, so a second call to getTimeField would list each value twice in every
	// box.
	hoursComboBox.add(hrsStore);
	minComboBox.add(minStore);
	secondComboBox.add(secStore);
	hoursComboBox.setEditable(false);
	secondComboBox.setEditable(false);
	minComboBox.setEditable(false);
	// The defaults must match store entries exactly, which is why the padded strings "01" and "00"
	// are used.
	hoursComboBox.setSimpleValue("01");
	minComboBox.setSimpleValue("00");
	secondComboBox.setSimpleValue("00");
                table.setCellSpacing(3);
                table.setWidget(0, 0, hoursComboBox);
                table.setWidget(0, 1, new Label(":"));
                table.setWidget(0, 2, minComboBox);
                table.setWidget(0, 3, new Label(":"));
                table.setWidget(0, 4, secondComboBox);

                return table;
    }
    
    /**
     * Joins the three selections with colons, so the defaults give 01:00:00; before getTimeField
     * sets values, a box's getValue could be null and the chained call would throw.
     */
    public String getTime () {
        String hour = hoursComboBox.getValue().getValue();
        String min = minComboBox.getValue().getValue();
        String sec = secondComboBox.getValue().getValue();
        String time = hour+":"+min+":"+sec;
        return time;
    }
    
    public SimpleComboBox<String> getHoursComboBox() {
        return hoursComboBox;
    }
    
    /**
     * A replaced box appears on screen only if getTimeField is called afterwards, because that
     * method fills and places whichever boxes the fields hold at that time.
     */
    public void setHoursComboBox(BaseSimpleComboBox<String> hoursComboBox) {
        this.hoursComboBox = hoursComboBox;
    }
    
    public SimpleComboBox<String> getMinComboBox() {
        return minComboBox;
    }
    
    public void setMinComboBox(BaseSimpleComboBox<String> minComboBox) {
        this.minComboBox = minComboBox;
    }
    
    public SimpleComboBox<String> getSecondComboBox() {
        return secondComboBox;
    }
    
    public void setSecondComboBox(BaseSimpleComboBox<String> secondComboBox) {
        this.secondComboBox = secondComboBox;
    }
    public void clear() {
    }
    
}
