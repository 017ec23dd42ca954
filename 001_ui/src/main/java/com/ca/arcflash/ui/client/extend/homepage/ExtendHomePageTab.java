/*
 * Lays out a node's home page with a border layout. The center is a scrolling column holding the
 * node's name and the four panels kept in the protected fields. The navigation panel sits in a
 * 220-pixel east region with a 5-pixel left margin. Rendering also registers the tab in a
 * UIContext field chosen by UIContext.uiType, and sets a debug id built from getAppType. A
 * subclass can replace the panel fields before render, because they are only added there.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.AppType;
import com.ca.arcflash.ui.client.extend.ExtendUIUtils;
import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;
import com.ca.arcflash.ui.client.homepage.navigation.NavigationPanel;
import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.Element;

/**
 * The panels of a node's home page: summary, job monitor, protection information and backup
 * history, with the navigation panel beside them. A subclass may put its own panels into the
 * fields in its constructor; they are laid out when the tab is rendered.
 */
public class ExtendHomePageTab extends LayoutContainer {
	protected ExtendMonitorPanel monitorPanel = new ExtendMonitorPanel();
	protected ExtendSummaryPanel summaryPanel = new ExtendSummaryPanel();
	protected ExtendProtectionInformationPanel protectionInformationPanel = new ExtendProtectionInformationPanel();
	protected ExtendBackupHistoryPanel backupHistoryPanel = new ExtendBackupHistoryPanel();
	protected NavigationPanel navigationPanel = new NavigationPanel();

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		// Registration comes before the layout, so code that reaches the tab through UIContext
		// finds it as soon as rendering starts.
		putIntoUIContext();
		// For example, uiType 4 gives "homepage_" followed by the second AppType constant.
		ensureDebugId("homepage_" + getAppType());
		setLayout(new BorderLayout());

		LayoutContainer panels = new LayoutContainer();
		panels.setScrollMode(Scroll.AUTO);
		Text nodeName = new Text(getExtendModel().getNodeName());
		nodeName.setStyleAttribute("font-size", "16px");
		nodeName.setStyleAttribute("padding", "4px");
		panels.add(nodeName);
		panels.add(summaryPanel);
		panels.add(monitorPanel);
		panels.add(protectionInformationPanel);
		panels.add(backupHistoryPanel);
		// The order of these adds is the top-to-bottom order of the panels on the page.
		add(panels, new BorderLayoutData(LayoutRegion.CENTER));

		BorderLayoutData navigationData = new BorderLayoutData(LayoutRegion.EAST, 220);
		navigationData.setMargins(new Margins(0, 0, 0, 5));
		add(navigationPanel, navigationData);
	}

	public void putIntoUIContext() {
		// Types 3 to 6 each fill their own field; any other uiType registers nothing.
		switch (UIContext.uiType) {
		case 3:
			UIContext.cifsHomepagePanel = this;
			break;
		case 4:
			UIContext.office365HomepagePanel = this;
			break;
		case 5:
			UIContext.sharePointHomepagePanel = this;
			break;
		case 6:
			UIContext.oneDriveHomepagePanel = this;
			break;
		}
	}

	public AppType getAppType() {
		// Maps uiType 3 to the first AppType constant, 4 to the second, and so on.
		return AppType.values()[UIContext.uiType - 3];
	}

	public ExtendHomePageTab getExtendHomePageTab() {
		// Returns the panel that ExtendUIUtils holds, which need not be this instance.
		return ExtendUIUtils.getHomePagePanel();
	}

	protected ExtendBaseModel getExtendModel() {
		return ExtendUIUtils.getContextModel();
	}
}
