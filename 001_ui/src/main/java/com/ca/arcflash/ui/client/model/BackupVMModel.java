package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The virtual machine whose backups a destination holds, its hypervisor and the credentials for
 * both: the hypervisor's (esx...) and the guest's (username, password).
 */
public class BackupVMModel extends BaseModelData {
	private static final long serialVersionUID = -4911672381530874210L;

	/** 0 for a VMware VM, 1 for a Hyper-V VM, other values for a Nutanix AHV VM. */
	public int getVMType() {
		return get("VMType", 0);
	}

	public String getVMName() {
		return get("VMName");
	}

	public String getVmInstanceUUID() {
		return get("vmInstanceUUID");
	}

	public String getUUID() {
		return get("UUID");
	}

	/** The host name of the guest system. */
	public String getVmHostName() {
		return get("vmHostName");
	}

	/** The hypervisor (ESX server, vCenter, Hyper-V host or AHV cluster) of the VM. */
	public String getEsxServerName() {
		return get("esxServerName");
	}

	public String getProtocol() {
		return get("protocol");
	}

	public void setProtocol(String protocol) {
		set("protocol", protocol);
	}

	public Integer getPort() {
		return get("port");
	}

	public void setPort(Integer port) {
		set("port", port);
	}

	public String getEsxUsername() {
		return get("esxUsername");
	}

	public void setEsxUsername(String esxUsername) {
		set("esxUsername", esxUsername);
	}

	public String getEsxPassword() {
		return get("esxPassword");
	}

	public void setEsxPassword(String esxPassword) {
		set("esxPassword", esxPassword);
	}

	public String getUsername() {
		return get("username");
	}

	public void setUsername(String username) {
		set("username", username);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	/** The backup destination the model was read for. */
	public String getDestination() {
		return get("destination");
	}

	public void setDestination(String destination) {
		set("destination", destination);
	}
}
