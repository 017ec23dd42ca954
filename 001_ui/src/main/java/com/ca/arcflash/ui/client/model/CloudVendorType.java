package com.ca.arcflash.ui.client.model;

/**
 * 
 * CloudVendorType has all the Vendors of cloud which is supported
 * by arcflash now.
 */
public enum CloudVendorType {
	
	/**
	 * Codes are explicit, not ordinals. The declaration order differs from code order, and 2 to 4
	 * are unassigned.
	 */
	KeystoneArcserveCloud (12),
	
	AmazonS3(0),

	AmazonEC2(7),

    WindowsAzure(1),
    
    WindowsAzureCompute(9),
    
    FujitsuK5(8),

    Eucalyptus(5),

    CACloud(6),

    RemoteConsole(10),
    
    ArcserveCloud(11);


    private int value;

    CloudVendorType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
