/*
 * Builds a resizable, maximizable activity-log window whose body is one log panel chosen by
 * UIContext.uiType. It has an OK button that hides the window and a help button. All setup runs
 * from the constructor, so the panel choice is fixed when the window is created. A uiType outside
 * 3 to 7 leaves the padded container empty.
 */
package com.ca.arcflash.ui.client.extend.log;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.cifs.log.CIFSExtendLogPanel;
import com.ca.arcflash.ui.client.common.HelpTopics;
import com.ca.arcflash.ui.client.office365.log.Office365ExtendLogPanel;
import com.ca.arcflash.ui.client.onedrive.log.OneDriveExtendLogPanel;
import com.ca.arcflash.ui.client.oracle.restore.log.OracleExtendLogPanel;
import com.ca.arcflash.ui.client.sharepoint.log.SharePointExtendLogPanel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

public class ExtendLogWindow extends Window {
	public static final int WINDOW_WIDTH = 750;
	public static final int WINDOW_HEIGHT = 500;

	/**
	 * Holds this window so the anonymous OK listener can call hide on it.
	 */
	private Window window;

	public ExtendLogWindow() {
		initialize();
	}

	private void initialize() {
		window = this;
		setHeadingHtml(UIContext.Constants.activityLogTableHeader());
		setClosable(false);
		setHeight(WINDOW_HEIGHT);
		setWidth(WINDOW_WIDTH);
		setResizable(true);
		setMaximizable(true);
		setClosable(true);
		// FitLayout on both the window and the inner container makes the single log panel fill the
		// area left after the 6px padding. The panel follows resizes and maximizing.
		setLayout(new FitLayout());

		LayoutContainer container = new LayoutContainer();
		container.setStyleAttribute("padding", "6px");
		container.setLayout(new FitLayout());
		
		
		// Only one branch runs, so the container holds at most one log panel.
		if (UIContext.uiType == 4){
			container.add(new Office365ExtendLogPanel());
		}
		else if (UIContext.uiType == 3){
			container.add(new CIFSExtendLogPanel());
		}
		else if (UIContext.uiType == 5) {
			container.add(new SharePointExtendLogPanel());
		}
		else if (UIContext.uiType == 6) {
			container.add(new OneDriveExtendLogPanel());
		}
		else if(UIContext.uiType == 7) {
			container.add(new OracleExtendLogPanel());
		}

		Button okButton = new Button(UIContext.Constants.ok());
		okButton.ensureDebugId("D9092643-0E6B-40fc-AD5E-27C3F63307C8");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				window.hide();
			}
		});
		addButton(okButton);

		Button helpButton = HelpTopics.createHelpButton(UIContext.externalLinks.getVmLogActivityHelp(), -1);
		addButton(helpButton);

		// The buttons go to the window's button bar, so the container added here is the only item
		// in the fitted body.
		add(container);
	}

}
