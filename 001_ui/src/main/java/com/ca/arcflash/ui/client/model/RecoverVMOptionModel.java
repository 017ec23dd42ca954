/*
 * Gathers the restore target's settings through setters into BaseModelData's property map; apart
 * from the hypervisor, the class gives no getters, so those values are read back only through the
 * map's generic get by key. The hypervisor model is kept in a plain field instead, and its
 * accessors are the only typed readers here.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * How a restore reaches the virtual machine it restores to: the VM, its guest's credentials and
 * its hypervisor. The hypervisor is a field, so that it travels with the options.
 */
public class RecoverVMOptionModel extends BaseModelData {
	private static final long serialVersionUID = -1460716290375939521L;

	/**
	 * Stays null until setVCModel is called; getVCModel then returns the very instance that was
	 * passed in, since the setter only assigns the reference.
	 */
	private VirtualCenterModel vcModel;

	public VirtualCenterModel getVCModel() {
		return vcModel;
	}

	public void setVCModel(VirtualCenterModel vcModel) {
		this.vcModel = vcModel;
	}

	public void setOriginalLocation(boolean originalLocation) {
		set("originalLocation", originalLocation);
	}

	public void setVMName(String VMName) {
		set("VMName", VMName);
	}

	public void setVMInstanceUUID(String VMInstanceUUID) {
		set("VMInstanceUUID", VMInstanceUUID);
	}

	public void setVMUUID(String VMUUID) {
		set("VMUUID", VMUUID);
	}

	public void setVMHostName(String VMHostName) {
		set("VMHostName", VMHostName);
	}

	public void setVMUsername(String VMUsername) {
		set("VMUsername", VMUsername);
	}

	public void setVMPassword(String VMPassword) {
		set("VMPassword", VMPassword);
	}

	public void setESXServerName(String ESXServerName) {
		set("ESXServerName", ESXServerName);
	}

	/**
	 * The int is autoboxed to an Integer in the map, like the long and boolean setters around it.
	 * A key that was never set holds no value at all, rather than 0 or false.
	 */
	public void setVmDiskCount(int vmDiskCount) {
		set("vmDiskCount", vmDiskCount);
	}

	public void setOverwriteExistingVM(boolean overwriteExistingVM) {
		set("overwriteExistingVM", overwriteExistingVM);
	}

	public void setPowerOnAfterRestore(boolean powerOnAfterRestore) {
		set("powerOnAfterRestore", powerOnAfterRestore);
	}

	public void setSessionNumber(long sessionNumber) {
		set("sessionNumber", sessionNumber);
	}

	public void setGenerateNewInstVMID(boolean generateNewInstVMID) {
		set("generateNewInstVMID", generateNewInstVMID);
	}

	public void setRegisterAsClusterHyperVVM(boolean registerAsClusterHyperVVM) {
		set("registerAsClusterHyperVVM", registerAsClusterHyperVVM);
	}
}
