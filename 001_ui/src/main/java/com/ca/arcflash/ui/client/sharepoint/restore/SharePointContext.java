package com.ca.arcflash.ui.client.sharepoint.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;

/**
 * The state of a SharePoint restore.
 */
public class SharePointContext {
	/** The items ticked in the recovery point's tree. */
	public static List<SharePointGridTreeNode> getSelectedTreeNodes() {
		List<SharePointGridTreeNode> nodes = new ArrayList<SharePointGridTreeNode>();
		for (GridTreeNode node : RestoreContext.getRestoreRecvPointSources()) {
			nodes.add((SharePointGridTreeNode) node);
		}
		return nodes;
	}
}
