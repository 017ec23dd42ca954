package com.ca.arcflash.ui.client.restore;

import java.util.List;

import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreArchiveJobModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.extjs.gxt.ui.client.store.TreeStore;

/**
 * The state of the restore that the wizard is building, shared by its pages.
 */
public class RestoreContext {
	private static RestoreJobModel restoreModel;
	private static RecoveryPointModel recoveryPointModel;
	private static List<GridTreeNode> restoreRecvPointSources;
	private static TreeStore<GridTreeNode> restoreRecvPointTreeStore;
	private static List<RecoveryPointModel> encryptedRecoveryPoints;
	private static RestoreArchiveJobModel restoreArchiveJobModel;
	private static BackupSettingsModel backupModel;
	/** Whether recoverable items of mailboxes are among the items to restore. */
	public static boolean isSelectRecoverableItems;
	/** Whether the options page has been shown once in this restore. */
	public static boolean optionPageInit;

	/** The job that the wizard hands to the agent. */
	public static RestoreJobModel getRestoreModel() {
		return restoreModel;
	}

	public static void setRestoreModel(RestoreJobModel restoreModel) {
		RestoreContext.restoreModel = restoreModel;
	}

	/** The recovery point chosen. */
	public static RecoveryPointModel getRecoveryPointModel() {
		return recoveryPointModel;
	}

	public static void setRecoveryPointModel(RecoveryPointModel recoveryPointModel) {
		RestoreContext.recoveryPointModel = recoveryPointModel;
	}

	/** The items ticked in the recovery point's tree. */
	public static List<GridTreeNode> getRestoreRecvPointSources() {
		return restoreRecvPointSources;
	}

	public static void setRestoreRecvPointSources(List<GridTreeNode> restoreRecvPointSources) {
		RestoreContext.restoreRecvPointSources = restoreRecvPointSources;
	}

	/** The tree of the recovery point's items, which gives each item's parent. */
	public static TreeStore<GridTreeNode> getRestoreRecvPointTreeStore() {
		return restoreRecvPointTreeStore;
	}

	public static void setRestoreRecvPointTreeStore(TreeStore<GridTreeNode> restoreRecvPointTreeStore) {
		RestoreContext.restoreRecvPointTreeStore = restoreRecvPointTreeStore;
	}

	/** The encrypted recovery points of a restore that spans several, with their session passwords. */
	public static List<RecoveryPointModel> getEncryptedRecoveryPoints() {
		return encryptedRecoveryPoints;
	}

	public static void setEncryptedRecoveryPoints(List<RecoveryPointModel> encryptedRecoveryPoints) {
		RestoreContext.encryptedRecoveryPoints = encryptedRecoveryPoints;
	}

	/** The job of a restore from an archive, made when first asked for. */
	public static RestoreArchiveJobModel getRestoreArchiveJobModel() {
		if (restoreArchiveJobModel == null) {
			restoreArchiveJobModel = new RestoreArchiveJobModel();
		}
		return restoreArchiveJobModel;
	}

	/** The backup settings of the node whose backups the restore reads. */
	public static void setBackupModel(BackupSettingsModel backupModel) {
		RestoreContext.backupModel = backupModel;
	}
}
