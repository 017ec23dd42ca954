package com.ca.arcflash.ui.client.vsphere.vmrecover;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The credentials window for a virtual machine on a Nutanix AHV cluster.
 */
public class VMFileRestoreToOriginalCredentialWindowForAHV extends VMFileRestoreToOriginalCredentialWindow {
	public VMFileRestoreToOriginalCredentialWindowForAHV(BackupVMModel vmModel, AsyncCallback<Boolean> callback) {
		super(vmModel, callback, UIContext.Constants.vmCredentialAHV(), true);
	}
}
