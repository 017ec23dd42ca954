package com.ca.arcflash.ui.client.onedrive;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a OneDrive node.
 */
public class BackupOneDriveModel extends ExtendBaseModel {
	private static final long serialVersionUID = 29277170803097L;

	private List<OneDriveNodeModel> oneDriveNodes = new ArrayList<OneDriveNodeModel>();

	/** The OneDrive tenants that the node backs up, each with the application it signs in with. */
	public List<OneDriveNodeModel> getOneDriveNodes() {
		return oneDriveNodes;
	}

	public void setOneDriveNodes(List<OneDriveNodeModel> oneDriveNodes) {
		this.oneDriveNodes = oneDriveNodes;
	}
}
