package com.ca.arcflash.ui.client.vsphere.vmrecover;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The credentials window for a virtual machine on a Hyper-V host, which is reached by its name alone.
 */
public class VMFileRestoreToOriginalCredentialWindowForHyperV extends VMFileRestoreToOriginalCredentialWindow {
	public VMFileRestoreToOriginalCredentialWindowForHyperV(BackupVMModel vmModel, AsyncCallback<Boolean> callback) {
		super(vmModel, callback, UIContext.Constants.vmCredentialHyperV(), false);
	}
}
