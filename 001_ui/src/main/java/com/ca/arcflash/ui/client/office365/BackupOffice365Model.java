package com.ca.arcflash.ui.client.office365;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

/**
 * The backup model of a Exchange Online node.
 */
public class BackupOffice365Model extends ExtendBaseModel {
	private static final long serialVersionUID = 2494274675520L;

	private List<Office365NodeModel> office365Nodes = new ArrayList<Office365NodeModel>();

	/** The Exchange Online organizations that the node backs up. */
	public List<Office365NodeModel> getOffice365Nodes() {
		return office365Nodes;
	}

	public void setOffice365Nodes(List<Office365NodeModel> office365Nodes) {
		this.office365Nodes = office365Nodes;
	}
}
