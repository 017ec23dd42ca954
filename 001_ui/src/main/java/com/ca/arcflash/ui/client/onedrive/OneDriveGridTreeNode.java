package com.ca.arcflash.ui.client.onedrive;

import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.restore.RestoreContext;

/**
 * An item in the tree of a OneDrive recovery point: a user's account, the root of the user's
 * OneDrive, a folder or a file. Its type is one of OneDriveUtils' node types.
 */
public class OneDriveGridTreeNode extends GridTreeNode {
	private static final long serialVersionUID = -3497453711862807911L;

	/** The item's name in OneDrive. */
	public String getTitle() {
		return getName();
	}

	/** The name shown in the tree, such as "Folder: Documents". */
	public void setDisplayTitle(String displayTitle) {
		setDisplayName(displayTitle);
	}

	/** The item's id in OneDrive; an account has none. */
	public String getId() {
		return get("id");
	}

	/** The item above this one in the recovery point's tree, or null for a top item. */
	public GridTreeNode getParent() {
		return RestoreContext.getRestoreRecvPointTreeStore().getParent(this);
	}
}
