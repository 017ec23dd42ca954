/*
 * Maps the current UIContext.uiType to per-type values, so shared code can act without its own
 * switch: a job type number, the model held in UIContext for that type, and the home page tab.
 * Each method switches on the codes 3 to 7 and falls back to a default when none matches.
 */
package com.ca.arcflash.ui.client.extend;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomePageTab;
import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

public class ExtendUIUtils {
	/**
	 * Returns 0 for any uiType outside 3 to 7.
	 */
	public static int getJobTypeDefinition(){
		int jobTypeDefinition = 0;
		switch (UIContext.uiType) {
		case 3:
			jobTypeDefinition = 91;
			break;
		case 4:
			jobTypeDefinition = 90;
			break;
		case 5:
			jobTypeDefinition = 95;
			break;
		case 6:
			jobTypeDefinition = 98;
			break;
		case 7:
			jobTypeDefinition = 99;
			break;
		}
		return jobTypeDefinition;
	}
	public static ExtendBaseModel getContextModel(){

		ExtendBaseModel extendBaseModel = null;
		switch (UIContext.uiType) {
		case 3:
			extendBaseModel = UIContext.backupCIFS;
			break;
		case 4:
			extendBaseModel = UIContext.backupOffice365;
			break;
		case 5:
			extendBaseModel = UIContext.backupSharePoint;
			break;
		case 6:
			extendBaseModel = UIContext.backupOneDrive;
			break;
		case 7:
			extendBaseModel = UIContext.backupOracle;
			break;
		}
		return extendBaseModel;

	}
	/**
	 * Only codes 3 to 6 have a tab here, so uiType 7 or any other value gives null.
	 */
	public static ExtendHomePageTab getHomePagePanel(){

		ExtendHomePageTab homePagePanel = null;
		switch (UIContext.uiType) {
		case 3:
			homePagePanel = UIContext.cifsHomepagePanel;
			break;
		case 4:
			homePagePanel = UIContext.office365HomepagePanel;
			break;
		case 5:
			homePagePanel = UIContext.sharePointHomepagePanel;
			break;
		case 6:
			homePagePanel = UIContext.oneDriveHomepagePanel;
			break;
		}

		return homePagePanel;

	}
}
