package com.ca.arcflash.ui.client.onedrive.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.ca.arcflash.ui.client.restore.RestoreContext;

/**
 * The state of a OneDrive restore.
 */
public class OneDriveContext {
	/** The items ticked in the recovery point's tree. */
	public static List<OneDriveGridTreeNode> getSelectedTreeNodes() {
		List<OneDriveGridTreeNode> nodes = new ArrayList<OneDriveGridTreeNode>();
		for (GridTreeNode node : RestoreContext.getRestoreRecvPointSources()) {
			nodes.add((OneDriveGridTreeNode) node);
		}
		return nodes;
	}
}
