package com.ca.arcflash.ui.client.sharepoint;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a SharePoint node.
 */
public class BackupSharePointModel extends ExtendBaseModel {
	private static final long serialVersionUID = 196953034212349L;

	private List<SharePointNodeModel> sharepointNodes = new ArrayList<SharePointNodeModel>();

	/** The SharePoint tenants that the node backs up. */
	public List<SharePointNodeModel> getSharepointNodes() {
		return sharepointNodes;
	}

	public void setSharepointNodes(List<SharePointNodeModel> sharepointNodes) {
		this.sharepointNodes = sharepointNodes;
	}
}
