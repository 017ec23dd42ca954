/*
 * Builds the Oracle home-page tab by filling the inherited panel slots with Oracle subclasses and
 * tying it to shared UIContext state; putIntoUIContext must run before getExtendHomePageTab can
 * hand back this instance.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.AppType;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomePageTab;
import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

public class OracleHomePageTab extends ExtendHomePageTab {
	/**
	 * Replaces the inherited panel fields with their Oracle versions.
	 */
	public OracleHomePageTab(){
		this.monitorPanel = new OracleMonitorPanel();
		this.summaryPanel = new OracleSummaryPanel();
		this.protectionInformationPanel = new OracleProtectionInformationPanel();
		this.backupHistoryPanel = new OracleBackupHistoryPanel();
		this.navigationPanel = new OracleNavigationPanel();
	}
	@Override
	public void putIntoUIContext() {
		UIContext.oracleHomepagePanel = this;
	}
	@Override
	public AppType getAppType(){
		return AppType.ORACLE;
	}
	/**
	 * Reads the static field rather than returning this, so it yields whichever tab was last
	 * stored there, or null before any store.
	 */
	@Override
	public ExtendHomePageTab getExtendHomePageTab() {
		return UIContext.oracleHomepagePanel;
	}

	@Override
	protected ExtendBaseModel getExtendModel() {
		return UIContext.backupOracle;
	}

}
