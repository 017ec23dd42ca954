/*
 * Navigation panel whose constructor swaps the inherited task panel for an OracleTaskPanel.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.homepage.navigation.NavigationPanel;

public class OracleNavigationPanel extends NavigationPanel {
	public OracleNavigationPanel(){
		this.taskPanel = new OracleTaskPanel();
	}
}
