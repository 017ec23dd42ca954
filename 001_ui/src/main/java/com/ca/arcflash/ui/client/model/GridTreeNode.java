package com.ca.arcflash.ui.client.model;

import java.util.List;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * An item in the tree of a recovery point, such as a SQL Server instance or database, and the
 * restore options chosen for it. The children are a field, so that they travel with the node.
 */
public class GridTreeNode extends BaseModelData {
	private static final long serialVersionUID = -7010463718040734523L;

	private List<GridTreeNode> children;
	/** The items from the top of the recovery point's tree down to this one, e.g. organization, mailbox, folder. */
	private List<GridTreeNode> referNode;
	/** The catalog entry of a mailbox. */
	private GRTCatalogItemModel grtCatalogItemModel;

	public List<GridTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<GridTreeNode> children) {
		this.children = children;
	}

	public List<GridTreeNode> getReferNode() {
		return referNode;
	}

	public void setReferNode(List<GridTreeNode> referNode) {
		this.referNode = referNode;
	}

	public GRTCatalogItemModel getGrtCatalogItemModel() {
		return grtCatalogItemModel;
	}

	public void setGrtCatalogItemModel(GRTCatalogItemModel grtCatalogItemModel) {
		this.grtCatalogItemModel = grtCatalogItemModel;
	}

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getDisplayName() {
		return get("displayName");
	}

	public void setDisplayName(String displayName) {
		set("displayName", displayName);
	}

	/** The path of the item's parent in the recovery point, e.g. the instance of a database. */
	public String getFullPath() {
		return get("fullPath");
	}

	public void setFullPath(String fullPath) {
		set("fullPath", fullPath);
	}

	/** What the item is, e.g. a value of SQLDBRestoreOptionsPanel.SQLNodeType. */
	public Integer getType() {
		return get("type");
	}

	public void setType(Integer type) {
		set("type", type);
	}

	/** The number of the recovery point's session. */
	public long getSessionID() {
		return get("sessionID", 0L);
	}

	public void setSessionID(long sessionID) {
		set("sessionID", sessionID);
	}

	public int getSubSessionID() {
		return get("subSessionID", 0);
	}

	public void setSubSessionID(int subSessionID) {
		set("subSessionID", subSessionID);
	}

	/** The folder of the backups that hold the recovery point. */
	public String getBackupDestination() {
		return get("backupDestination");
	}

	public void setBackupDestination(String backupDestination) {
		set("backupDestination", backupDestination);
	}

	/** 0 no consistency check, 1 a check after the restore, 2 a check that fails the restore on error. */
	public int getDbConsistencyCheck() {
		return get("dbConsistencyCheck", 0);
	}

	public void setDbConsistencyCheck(int dbConsistencyCheck) {
		set("dbConsistencyCheck", dbConsistencyCheck);
	}

	/** Bit 1 overwrites the existing database, bit 2 restores it with restricted access. */
	public int getMiscRestoreOptions() {
		return get("miscRestoreOptions", 0);
	}

	public void setMiscRestoreOptions(int miscRestoreOptions) {
		set("miscRestoreOptions", miscRestoreOptions);
	}

	/** 0 leaves the database usable, 1 leaves it restoring (no recovery). */
	public int getRecoveryState() {
		return get("recoveryState", 0);
	}

	public void setRecoveryState(int recoveryState) {
		set("recoveryState", recoveryState);
	}

	/** 1 once the item has options of its own, 0 while it takes those of the whole restore. */
	public int getDbLevel() {
		return get("dbLevel", 0);
	}

	public void setDbLevel(int dbLevel) {
		set("dbLevel", dbLevel);
	}

	public boolean isPITRestore() {
		return get("PITRestore", false);
	}

	public void setPITRestore(boolean PITRestore) {
		set("PITRestore", PITRestore);
	}

	/** The point in time to restore the database to, as "yyyy-MM-dd HH:mm:ss:SSS". */
	public String getLogTimePoint() {
		return get("logTimePoint");
	}

	public void setLogTimePoint(String logTimePoint) {
		set("logTimePoint", logTimePoint);
	}

	/** False for an item that cannot be restored on its own; null counts as true. */
	public Boolean getSelectable() {
		return get("selectable");
	}

	/** The state of the item's check box in a tree of check box cells, a FlashCheckBox state. */
	public Integer getSelectionType() {
		return get("selectionType");
	}

	public void setSelectionType(Integer selectionType) {
		set("selectionType", selectionType);
	}
}
