package com.ca.arcflash.ui.client.model;

import java.util.List;

import com.ca.arcflash.ui.client.onedrive.restore.OneDriveRestoreOptionModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.client.sharepoint.restore.SharePointRestoreOptionModel;
import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The restore that the wizard hands to the agent: the recovery point, the items to restore with
 * their options, and the destination. Lists and options of a kind of restore are fields, so that
 * they travel with the job.
 */
public class RestoreJobModel extends BaseModelData {
	private static final long serialVersionUID = 4711526017963436214L;

	/** The items ticked in the recovery point, with their restore options. */
	public List<GridTreeNode> sources;
	/** The SQL Server databases of a restore to another instance, with their new names and files. */
	public List<SQLModel> listOfSQLModel;
	public OneDriveRestoreOptionModel oneDriveOption;
	public SharePointRestoreOptionModel sharePointOption;
	public ExchangeGRTOptionModel exchangeGRTOption;
	/** The user of a restore to another user's OneDrive or mailbox. */
	public OneDriveUserModel mailBoxModel;
	public OracleRestoreOptionModel oracleRestoreOptionModel;
	/** What the restore does with the files that exist where it restores to. */
	public FileSystemOptionModel fileSystemOption;
	/** How the restore reaches the virtual machine it restores to, if it restores into one. */
	public RecoverVMOptionModel recoverVMOption;

	public long getSessionID() {
		return get("sessionID", 0L);
	}

	public void setSessionID(long sessionID) {
		set("sessionID", sessionID);
	}

	/** The folder of the backups that hold the recovery point. */
	public String getSessionPath() {
		return get("sessionPath");
	}

	public void setSessionPath(String sessionPath) {
		set("sessionPath", sessionPath);
	}

	/** A value of DestType. */
	public Integer getDestType() {
		return get("destType");
	}

	public void setDestType(Integer destType) {
		set("destType", destType);
	}

	/** The session password of an encrypted recovery point. */
	public String getEncryptPassword() {
		return get("encryptPassword");
	}

	public void setEncryptPassword(String encryptPassword) {
		set("encryptPassword", encryptPassword);
	}

	public void setDestinationPath(String destinationPath) {
		set("destinationPath", destinationPath);
	}

	public void setDestUser(String destUser) {
		set("destUser", destUser);
	}

	public void setDestPass(String destPass) {
		set("destPass", destPass);
	}
}
