/*
 * Oracle backup settings: a list of Oracle nodes kept in a field, destination credentials read
 * from keyed properties, and a UI type fixed at 7.
 */
package com.ca.arcflash.ui.client.oracle;

import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;

import java.util.ArrayList;
import java.util.List;

public class BackupOracleDBModel extends ExtendBaseModel{
	private static final long serialVersionUID = 7308832153291607105L;

	private List<OracleNodeModel> oracleNodes = new ArrayList<OracleNodeModel>();

	public List<OracleNodeModel> getOracleNodes() {
		return oracleNodes;
	}

	public void setOracleNodes(List<OracleNodeModel> oracleNodes) {
		this.oracleNodes = oracleNodes;
	}

	/** The account for the backup destination. */
	public String getDesUsername() {
		return get("desUsername");
	}

	public String getDesPassword() {
		return get("desPassword");
	}

	/**
	 * Always returns 7, whatever is stored; the setter likewise stores 7 and ignores its argument.
	 */
	@Override
	public Integer getUiType() {
		return 7;
	}

	@Override
	public void setUiType(Integer uiType) {
		set("uiType", 7);
	}
}
