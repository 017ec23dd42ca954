/*
 * Starts the console by asking the agent for the node's context and copying it into UIContext's
 * static fields. It then puts the node's home page panel into a full-window viewport. If the
 * request fails, only a label with the error message is shown.
 */
package com.ca.arcflash.ui.client;

import com.ca.arcflash.ui.client.cifs.BackupCIFSModel;
import com.ca.arcflash.ui.client.extend.homepage.ExtendHomepagePanel;
import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.ca.arcflash.ui.client.office365.BackupOffice365Model;
import com.ca.arcflash.ui.client.onedrive.BackupOneDriveModel;
import com.ca.arcflash.ui.client.oracle.BackupOracleDBModel;
import com.ca.arcflash.ui.client.oracle.home.OracleHomepagePanel;
import com.ca.arcflash.ui.client.service.Broker;
import com.ca.arcflash.ui.client.sharepoint.BackupSharePointModel;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Loads the node's context from the agent and shows the node's home page.
 */
public class ConsoleEntryPoint implements EntryPoint {

	@Override
	public void onModuleLoad() {
		Broker.loginService.getNodeContext(new AsyncCallback<NodeContextModel>() {
			@Override
			public void onFailure(Throwable caught) {
				RootPanel.get().add(new Label(caught.getMessage()));
			}

			@Override
			public void onSuccess(NodeContextModel context) {
				UIContext.uiType = context.getUiType();
				UIContext.serverVersionInfo = context.getServerVersionInfo();
				UIContext.externalLinks = context.getExternalLinks();
				// Values 3 to 7 each keep the backup model under their own UIContext field, cast
				// to that field's type, which throws ClassCastException if the agent sent another
				// model class; any other value keeps none.
				switch (UIContext.uiType) {
				case 3:
					UIContext.backupCIFS = (BackupCIFSModel) context.getBackupModel();
					break;
				case 4:
					UIContext.backupOffice365 = (BackupOffice365Model) context.getBackupModel();
					break;
				case 5:
					UIContext.backupSharePoint = (BackupSharePointModel) context.getBackupModel();
					break;
				case 6:
					UIContext.backupOneDrive = (BackupOneDriveModel) context.getBackupModel();
					break;
				case 7:
					UIContext.backupOracle = (BackupOracleDBModel) context.getBackupModel();
					break;
				}
				// Runs after UIContext is filled, so the panel built here can already read the new
				// context; the FitLayout makes the panel take the whole viewport.
				Viewport viewport = new Viewport();
				viewport.setLayout(new FitLayout());
				viewport.add(UIContext.uiType == 7 ? new OracleHomepagePanel() : new ExtendHomepagePanel());
				RootPanel.get().add(viewport);
			}
		});
	}
}
