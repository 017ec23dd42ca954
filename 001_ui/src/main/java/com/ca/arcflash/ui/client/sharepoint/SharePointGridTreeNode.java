package com.ca.arcflash.ui.client.sharepoint;

import com.ca.arcflash.ui.client.model.GridTreeNode;

/**
 * An item in the tree of a SharePoint recovery point: a site collection, a site, a list or library
 * (typed by its SharePoint list template, such as 101 for a document library), a folder or a
 * document. Its type is one of SharePointUtils' node types.
 */
public class SharePointGridTreeNode extends GridTreeNode {
	private static final long serialVersionUID = 3950260963066286453L;

	/** The item's name in SharePoint. */
	public String getTitle() {
		return getName();
	}

	/** The address of a site collection or site. */
	public String getUrl() {
		return get("url");
	}
}
