package com.ca.arcflash.ui.client.onedrive.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.extjs.gxt.ui.client.widget.button.IconButton;

import java.util.List;

/**
 * Static helpers for the OneDrive restore tree. They map a node's numeric type (account, root,
 * folder, file) to a display title or an icon, and turn restore option codes from
 * OneDriveRestoreOptionsPanel into localized text. They also find the top of the branch that the
 * first selected node belongs to.
 */
public class OneDriveUtils {
	public static final int NODE_ACCOUNT = 1024;
	public static final int NODE_ROOT = 1025;
	public static final int NODE_FOLDER = 1026;
	public static final int NODE_FILE = 1027;

	public static void setDisplayTitle(List<OneDriveGridTreeNode> list) {
		for(OneDriveGridTreeNode node : list){
			// Types outside 1024–1027 keep their bare title; a folder titled Docs becomes "Folder:
			// Docs".
			switch(Integer.valueOf(node.getType())){
				case NODE_ACCOUNT:
					node.setDisplayTitle("Account: " + node.getTitle());
					break;
				case NODE_ROOT:
					node.setDisplayTitle("Root: " + node.getTitle());
					break;
				case NODE_FOLDER:
					node.setDisplayTitle("Folder: " + node.getTitle());
					break;
				case NODE_FILE:
					node.setDisplayTitle("File: " + node.getTitle());
					break;
				default:
					node.setDisplayTitle(node.getTitle());
			}
		}
	}
	
	/**
	 * Compares the constant against the argument, so null is accepted and, like any unmatched
	 * code, yields the latest-major text.
	 */
	public static String getVersionToRestore(Long type){
		if(OneDriveRestoreOptionsPanel.ORIGINAL_VERSION_ALL.equals(type)){
			return UIContext.Constants.restoreAllVersion();
		}else if(OneDriveRestoreOptionsPanel.ORIGINAL_VERSION_LATEST.equals(type)){
			return UIContext.Constants.restoreLatestVersion();
		}else{
			return UIContext.Constants.restoreLatestMajorVersion();
		}
	}
	
	/**
	 * As with versions, null or any unmatched code falls through to the skip text.
	 */
	public static String getExistOptionToRestore(Long type){
		if(OneDriveRestoreOptionsPanel.RESTORE_NEW_VERSION.equals(type)){
			return UIContext.Constants.restoreNewVersion();
		}else if(OneDriveRestoreOptionsPanel.ORIGINAL_SAVE_AS_OVERWRITE.equals(type)){
			return UIContext.Constants.overwriteItem();
		}else{
			return UIContext.Constants.skipItem();
		}
	}
	
	/**
	 * Needs at least one selected node. Climbs from the first one while the parent has a non-null
	 * id, so a parent without an id ends the climb and is never returned. A node with no parent is
	 * returned as is.
	 */
	public static OneDriveGridTreeNode getRoot() {
		List<OneDriveGridTreeNode> selects = OneDriveContext.getSelectedTreeNodes();
		OneDriveGridTreeNode root = selects.get(0);
		while(root.getParent()!=null && ((OneDriveGridTreeNode)root.getParent()).getId()!=null){			
			root = (OneDriveGridTreeNode)root.getParent();
		}
		return root;
	}

	public static IconButton getNodeIcon(OneDriveGridTreeNode node){
		if(node == null){
			return null;
		}

		IconButton image = null;
		int nodeType = Integer.valueOf(node.getType());
		if(nodeType == NODE_ACCOUNT){
			image = new IconButton("onedrive-site_collection-icon");
		} else if(nodeType == NODE_ROOT){
			image = new IconButton("sp-site-icon");
		} else if (nodeType == NODE_FOLDER) {
			image = new IconButton("sp-folder-icon");
		} else if (nodeType == NODE_FILE) {
			image = new IconButton("sp-file-icon");
		} else {
			// Any other type gets the list-view icon, so the result is null only for a null node.
			image = new IconButton("sp-listview-icon");
		}
		if(image != null){
			image.setWidth(20);
			image.setStyleAttribute("font-size", "0");
		}
		return image;
	}
}
