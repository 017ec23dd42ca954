package com.ca.arcflash.ui.client.model;

/**
 * Codes run from 101 to 108 and do not depend on declaration order, so reordering the constants
 * leaves getValue() unchanged.
 */
public  enum CloudVendor {
	/**
	 * NIFCloudObjectStorage
	 */
	NIFCloudObjectStorage(101),
	
	/**
	 * NutanixObjects
	 */
	NutanixObjects(102),
	
	/**
	 * OracleCloud Object Storage
	 */
	OracleCloud(103),
	
	/**
	 * Wasabi Hot Cloud Storage
	 */
	WasabiHotCloudStorage(104),
	
	/**
	 * Cloudian HyperStore Object Storage
	 */
	CloudianHyperStoreObjectStorage(105),
	
	/**
	 * IIJ GIO Object Storage Service
	 */
	IIJGIOObjectStorageService(106),
	
	/**
	 * NTT Cloud Object Storage
	 */
	NTTCloudObjectStorage(107),
	
	/**
	 * Western Digital Active Scale Series Object Storage
	 */
	WesternDigitalActiveScaleSeriesObjectStorage(108);
	
	private  long value;
	
	CloudVendor (long value) {
        this.value = value;
    }
	
	public  long getValue() {
        return value;
    }
}
