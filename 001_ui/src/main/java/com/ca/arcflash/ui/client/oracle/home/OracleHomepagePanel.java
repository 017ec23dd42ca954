/*
 * Feeds the Oracle nodes held in UIContext.backupOracle to the shared homepage panel and builds an
 * OracleHomePageTab for it.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseComboBox;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomePageTab;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomepagePanel;
import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;
import com.ca.arcflash.ui.client.oracle.OracleNodeModel;
import com.extjs.gxt.ui.client.store.ListStore;

public class OracleHomepagePanel extends ExtendHomepagePanel {

	/**
	 * Expects at least one Oracle node; an empty list makes get(0) throw.
	 */
	@Override
	protected String getFirstNodeName() {
		return UIContext.backupOracle.getOracleNodes().get(0).getNodeName();
	}
	@Override
	protected String getLocation(){
		return "oracle";
	}
	
	/**
	 * Adds every Oracle node to the store and selects the one whose ID equals the current node ID;
	 * null IDs never match, several matches leave the last one selected, and no match leaves the
	 * combo unchanged.
	 */
	@Override
	protected void setSelectedNode(BaseComboBox<ExtendNodeModel> comboBox, ListStore<ExtendNodeModel> virtualNodes){
		for(OracleNodeModel node:UIContext.backupOracle.getOracleNodes())
		{
			virtualNodes.add(node);
			if(node.getNodeID()!=null&&node.getNodeID().equals(UIContext.backupOracle.getNodeID())){
				comboBox.setValue(node);
			}
			
		}
	}
	
	@Override
	protected ExtendHomePageTab getExtendHomePageTab(){
		return new OracleHomePageTab();
	}
	
}
