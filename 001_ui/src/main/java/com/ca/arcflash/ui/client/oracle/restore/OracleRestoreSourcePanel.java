/*
 * Sets up the Oracle restore source: with hasPlan=no in the page URL it defers to
 * getDefaultNoPlan, otherwise it fetches the Oracle backup configuration asynchronously and, on a
 * result with a destination, passes the first node's destination, credentials,
 * result.rpsDestSettings and node name to onGetDefaultValueSucceed; any other outcome reports
 * false to the listener and hides the widgets.
 */
package com.ca.arcflash.ui.client.oracle.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.oracle.OracleBackupSettingModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreSourcePanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Window;

public class OracleRestoreSourcePanel extends RestoreSourcePanel {

	@Override
	protected void getDefaultValue() {
		// A missing parameter gives null, which does not equal "no", so the plan path runs.
		if("no".equalsIgnoreCase(Window.Location.getParameter("hasPlan")))
		{
			//restore without plan
			getDefaultNoPlan();
		}
		else{
		//restore with plan
		service.getOracleBackupConfiguration(UIContext.backupOracle, new BaseAsyncCallback<OracleBackupSettingModel>(){

			@Override
			public void onFailure(Throwable caught) {
				GWT.log("error", caught);
				listener.onDefaultSourceInitialized(false);
				setWidgetsVisible(false);
			}

			@Override
			public void onSuccess(OracleBackupSettingModel result) {
				// Stored before the null check, so a null result is kept too.
				RestoreContext.setBackupModel(result);
				
				if(result!=null && result.getDestination() != null){
					onGetDefaultValueSucceed(result.getBackupOracle().getOracleNodes().get(0).getDestination(),
							result.getBackupOracle().getDesUsername(),
							result.getBackupOracle().getDesPassword(),
							result.isBackupToRps(),
							result.rpsDestSettings,
							result.getBackupOracle().getOracleNodes().get(0).getNodeName());
				}else{
					listener.onDefaultSourceInitialized(false);
					setWidgetsVisible(false);
				}
				
			}
			
		});
		}
				
	}
	/**
	 * The comparison ignores case: with originalSrcData "abc", the value "ABC" sets false and
	 * "abd" sets true; a null value throws.
	 */
	@Override
	public void onChangeWindowHide(String value){
		RestoreJobModel resModel = RestoreContext.getRestoreModel();
		resModel.oracleRestoreOptionModel.setSourceChanged(!value.equalsIgnoreCase(originalSrcData));
		
	}
}
