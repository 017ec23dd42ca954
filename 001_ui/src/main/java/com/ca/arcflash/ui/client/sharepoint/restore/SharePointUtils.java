package com.ca.arcflash.ui.client.sharepoint.restore;

import java.util.List;

import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;
import com.extjs.gxt.ui.client.widget.button.IconButton;

/**
 * Helpers of the SharePoint restore. A list or library node is typed by its SharePoint list
 * template (100 a list, 101 a document library, ...); the other nodes by the types below.
 */
public class SharePointUtils {
	public static final int NODE_SITE_COLLECTION = 8001;
	public static final int NODE_SITE = 8002;
	public static final int NODE_FOLDER = 8003;
	public static final int NODE_DOCUMENT = 8004;

	/**
	 * The site collection of the first item ticked: its top ancestor in the recovery point's tree.
	 * Needs at least one ticked item.
	 */
	public static SharePointGridTreeNode getRoot() {
		List<SharePointGridTreeNode> selects = SharePointContext.getSelectedTreeNodes();
		SharePointGridTreeNode root = selects.get(0);
		while (RestoreContext.getRestoreRecvPointTreeStore().getParent(root) != null) {
			root = (SharePointGridTreeNode) RestoreContext.getRestoreRecvPointTreeStore().getParent(root);
		}
		return root;
	}

	/** Returns null only for a null node. Lists and libraries get the list-view icon. */
	public static IconButton getNodeIcon(SharePointGridTreeNode node) {
		if (node == null) {
			return null;
		}
		IconButton image;
		int nodeType = node.getType();
		if (nodeType == NODE_SITE_COLLECTION) {
			image = new IconButton("sp-site_collection-icon");
		} else if (nodeType == NODE_SITE) {
			image = new IconButton("sp-site-icon");
		} else if (nodeType == NODE_FOLDER) {
			image = new IconButton("sp-folder-icon");
		} else if (nodeType == NODE_DOCUMENT) {
			image = new IconButton("sp-file-icon");
		} else {
			image = new IconButton("sp-listview-icon");
		}
		image.setWidth(20);
		image.setStyleAttribute("font-size", "0");
		return image;
	}
}
