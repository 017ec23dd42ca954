/*
 * Enumerates job launcher kinds, each tied to a fixed numeric code, 0 through 7, returned by
 * getValue.
 */
package com.ca.arcflash.ui.client.model;

public enum JobLauncher
{
    D2D(0),
    VSPHERE(1),
    RPS(2),
    CIFS(3),
    OFFICE365 (4),
    SHAREPOINT (5),
    ONEDRIVE (6),
    ORACLEDB (7);

    private long value;
    
    private JobLauncher(long value) 
    {
    	this.value = value;
    }
    
    public long getValue()
    {
    	return value;
    }
}
