/*
 * Pairs one tablespace string with a CheckBox created for it, so a list of these can show
 * selectable tablespaces.
 */
package com.ca.arcflash.ui.client.restore;

import com.google.gwt.user.client.ui.CheckBox;

public class TableSpacesData {
    private String tableSpacesData;
    private CheckBox tableCheckbox;
  
    
    /**
     * Package-private constructor, so only code in this package creates these entries.
     */
    TableSpacesData (String tableSpacesData)
    {
	this.tableCheckbox = new CheckBox (); 
	this.tableSpacesData = tableSpacesData;
    }
    public String getTableSpacesData() {
        return tableSpacesData;
    }
    public void setTableSpacesData(String tableSpacesData) {
        this.tableSpacesData = tableSpacesData;
    }
    public CheckBox getTableCheckbox() {
        return tableCheckbox;
    }
    public void setTableCheckbox(CheckBox tableCheckbox) {
        this.tableCheckbox = tableCheckbox;
    }
    
    
}
