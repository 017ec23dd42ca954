package com.ca.arcflash.ui.client.login;

import java.util.HashMap;
import java.util.List;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreArchiveJobModel;
import com.ca.arcflash.ui.client.model.RestoreDatabaseDetailModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.RestoreSQLInstanceModel;
import com.ca.arcflash.ui.client.model.SQLModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.oracle.BackupOracleDBModel;
import com.ca.arcflash.ui.client.oracle.OracleBackupSettingModel;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveAllAccountResponse;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveRegApplicationRequest;
import com.ca.arcflash.webservice.data.restore.SQLDBTxnOperationInfoModel;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("login")
public interface LoginService extends RemoteService {
	NodeContextModel getNodeContext();

	BackupInformationSummaryModel getBackupInformationSummary();

	List<JobMonitorModel> getBackupHistory();

	List<JobMonitorModel> getJobMonitors();

	MergeStatusModel getMergeStatus();

	BackupSettingsModel getBackupSettings();

	/** The node's activity log: each entry with its "time" and "message". */
	List<BaseModelData> getActivityLogs();

	void submitBackupJob(JobMonitorModel job);

	/** Writes the chosen settings to a file and returns its download URL. */
	String exportSettings(ExportImportModel model) throws ClientException;

	/** "Success" and the names of the settings that the uploaded file holds, or "Failure" and why. */
	List<String> getAvailableImportSettings(String fileName, String encryptionKey);

	/** Applies the chosen settings of the uploaded file: "Success", or "Failure" and why. */
	List<String> importSettings(ExportImportModel model);

	/** Whether the settings of the given type are set by a central policy. */
	Boolean isUsingEdgePolicySettings(int settingsType);

	/** The recovery points in the backup destination (the node's own if null), each with the tree of what it holds. */
	List<RecoveryPointModel> getRecoveryPoints(String backupDestination);

	/** Whether the password is the session password of the recovery point. */
	Boolean checkSessionPassword(long sessionID, String password) throws BusinessLogicException;

	/** The node's volumes, each with the tree of its folders. */
	List<GridTreeNode> getDestinationFolders();

	/** The SQL Server instances of the node, which a database can be restored to. */
	List<RestoreSQLInstanceModel> getSQLDestinationInstance();

	/** The SQL Server instances in the recovery point, with their databases and files. */
	List<RestoreSQLInstanceModel> getSQLDBDetails(String backupDestination, String domain, String userName,
			String password, long sessionID, int subSessionID) throws BusinessLogicException;

	/** The databases that belong to an availability group, each mapped to the group's name. */
	HashMap<String, String> isSQLDBinAvailabilityGroup(List<SQLModel> databases);

	/**
	 * The problems of restoring the databases where they are to go: "path@INVALIDPATH" for a
	 * destination that is not valid, "path@INVALIDFSPATH" for FILESTREAM data that the instance cannot
	 * take, and a volume that lacks space mapped to the bytes needed and free. Empty when none.
	 */
	HashMap<String, List<Long>> validateFilesDetails(List<SQLModel> databases);

	/**
	 * The operations of the log of a database at one time point: the last at or before timePoint if
	 * given, else the one with the index (from 1).
	 */
	List<SQLDBTxnOperationInfoModel> getSQLPITDBTransactionDetails(String backupDestination, String domain,
			String userName, String password, long sessionID, int subSessionID, String instanceName, String dbName,
			String timePoint, long timePointIndex) throws BusinessLogicException;

	/** Starts the restore. */
	void submitRestoreJob(RestoreJobModel job) throws BusinessLogicException;

	/**
	 * 0 if the user signs in to the SharePoint site with the password; else why not: -1048572 an
	 * unknown user, -1048570 a user without access to the site, another value a wrong password.
	 */
	Long verifySharePointUserPassword(String url, String user, String password);

	/** The OneDrive application that the node's backups use, or null if none is registered. */
	OneDriveApplicationInfo getOneDriveAppConfiguration(String nodeID);

	/** Signs in to the tenant as the application; fails if its id or password is wrong. */
	OneDriveAllAccountResponse verifyOneDriveCredentials(String applicationId, String applicationPassword,
			String tenantName) throws BusinessLogicException;

	/** Registers a new OneDrive application in the tenant of the administrator who signs in. */
	OneDriveApplicationInfo registerOneDrive(OneDriveRegApplicationRequest request) throws BusinessLogicException;

	/** All accounts of the tenant, read by the application. */
	List<OneDriveUserModel> getOneDriveAccounts(String applicationId, String applicationPassword, String tenantName)
			throws BusinessLogicException;

	/** A page of the tenant's accounts whose name or address holds the filter, read by the application. */
	PagingLoadResult<OneDriveUserModel> getPagedOneDriveAccounts(PagingLoadConfig config, String filter,
			String applicationId, String applicationPassword, String tenantName) throws BusinessLogicException;

	/** The same, read by an application that signs in with a certificate. */
	PagingLoadResult<OneDriveUserModel> getPagedOneDriveAccountsForMFA(PagingLoadConfig config, String filter,
			OneDriveApplicationInfo info) throws BusinessLogicException;

	/** The node's backup settings, with its Oracle nodes and the destination of their backups. */
	OracleBackupSettingModel getOracleBackupConfiguration(BackupOracleDBModel backupOracle);

	/** What the recovery point in the destination holds of the Oracle database, or of its PDB if one is given. */
	RestoreDatabaseDetailModel getOracleDBDetails(String backupDestination, long sessionID, String dbName,
			String pdbName) throws BusinessLogicException;

	/** Whether the agent runs on the virtual machine whose backups the destination holds. */
	Boolean checkServerEqualsVMHostName(String destination, String domain, String userName, String password)
			throws BusinessLogicException;

	/** The virtual machine whose backups the destination holds; null for a physical machine's backups. */
	BackupVMModel getBackupVMModel(String destination, String domain, String userName, String password)
			throws BusinessLogicException;

	/** The hypervisors of the type (0 VMware, 1 Hyper-V, 4 Nutanix AHV) that the agent knows. */
	List<VirtualCenterModel> getHyperVisors(int type);

	/** Checks a restore from an archive before it is submitted. */
	Boolean ValidateRestoreArchiveJob(RestoreArchiveJobModel job) throws BusinessLogicException;

	/** Signs in to the Exchange Online organization as the user; fails if the user or password is wrong. */
	Boolean validateOffice365ExchangeServer(String userName, String password) throws BusinessLogicException;

	/** The mailboxes of the Exchange Online organization, read with the sign-in of the node given. */
	List<OneDriveUserModel> getExchOrgMailboxes(Office365Node node) throws BusinessLogicException;
}
