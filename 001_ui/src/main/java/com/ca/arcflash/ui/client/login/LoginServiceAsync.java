/*
 * The GWT asynchronous twin of LoginService. Each method takes the same parameters as its
 * synchronous counterpart plus a trailing AsyncCallback, typed with that method's return type, or
 * Void where it returns nothing. A call returns at once and the result reaches onSuccess later. A
 * failure, including a BusinessLogicException or ClientException the service declares, reaches
 * onFailure. GWT pairs the two interfaces by method name and parameter list, so any change to one
 * must be made to the other.
 */
package com.ca.arcflash.ui.client.login;

import java.util.HashMap;
import java.util.List;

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
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LoginServiceAsync {
	void getNodeContext(AsyncCallback<NodeContextModel> callback);

	void getBackupInformationSummary(AsyncCallback<BackupInformationSummaryModel> callback);

	void getBackupHistory(AsyncCallback<List<JobMonitorModel>> callback);

	void getJobMonitors(AsyncCallback<List<JobMonitorModel>> callback);

	void getMergeStatus(AsyncCallback<MergeStatusModel> callback);

	void getBackupSettings(AsyncCallback<BackupSettingsModel> callback);

	/**
	 * The callback gets the entries in the order the server sends them; ExtendLogPanel adds them
	 * straight to its grid store.
	 */
	void getActivityLogs(AsyncCallback<List<BaseModelData>> callback);

	/**
	 * With a Void callback, onSuccess receives null and only signals that the call completed.
	 */
	void submitBackupJob(JobMonitorModel job, AsyncCallback<Void> callback);

	/**
	 * The result is the download URL of the written file; a ClientException from the server
	 * arrives in onFailure.
	 */
	void exportSettings(ExportImportModel model, AsyncCallback<String> callback);

	/**
	 * The list holds "Success" with the setting names, or "Failure" with the reason, so the
	 * callback must tell the two apart before using the names.
	 */
	void getAvailableImportSettings(String fileName, String encryptionKey, AsyncCallback<List<String>> callback);

	void importSettings(ExportImportModel model, AsyncCallback<List<String>> callback);

	void isUsingEdgePolicySettings(int settingsType, AsyncCallback<Boolean> callback);

	/**
	 * Passing null reads the node's own destination.
	 */
	void getRecoveryPoints(String backupDestination, AsyncCallback<List<RecoveryPointModel>> callback);

	void checkSessionPassword(long sessionID, String password, AsyncCallback<Boolean> callback);

	void getDestinationFolders(AsyncCallback<List<GridTreeNode>> callback);

	void getSQLDestinationInstance(AsyncCallback<List<RestoreSQLInstanceModel>> callback);

	void getSQLDBDetails(String backupDestination, String domain, String userName, String password, long sessionID,
			int subSessionID, AsyncCallback<List<RestoreSQLInstanceModel>> callback);

	/**
	 * Only databases in an availability group appear as keys, so an empty map means none of them
	 * is in one.
	 */
	void isSQLDBinAvailabilityGroup(List<SQLModel> databases, AsyncCallback<HashMap<String, String>> callback);

	void validateFilesDetails(List<SQLModel> databases, AsyncCallback<HashMap<String, List<Long>>> callback);

	/**
	 * timePoint wins when given; when timePoint is not given, timePointIndex, counting from 1,
	 * selects the operation list.
	 */
	void getSQLPITDBTransactionDetails(String backupDestination, String domain, String userName, String password,
			long sessionID, int subSessionID, String instanceName, String dbName, String timePoint,
			long timePointIndex, AsyncCallback<List<SQLDBTxnOperationInfoModel>> callback);

	void submitRestoreJob(RestoreJobModel job, AsyncCallback<Void> callback);

	void verifySharePointUserPassword(String url, String user, String password, AsyncCallback<Long> callback);

	void getOneDriveAppConfiguration(String nodeID, AsyncCallback<OneDriveApplicationInfo> callback);

	void verifyOneDriveCredentials(String applicationId, String applicationPassword, String tenantName,
			AsyncCallback<OneDriveAllAccountResponse> callback);

	void registerOneDrive(OneDriveRegApplicationRequest request, AsyncCallback<OneDriveApplicationInfo> callback);

	void getOneDriveAccounts(String applicationId, String applicationPassword, String tenantName,
			AsyncCallback<List<OneDriveUserModel>> callback);

	/**
	 * config carries the page offset and size; the result holds that page together with the total
	 * count that paging needs.
	 */
	void getPagedOneDriveAccounts(PagingLoadConfig config, String filter, String applicationId,
			String applicationPassword, String tenantName, AsyncCallback<PagingLoadResult<OneDriveUserModel>> callback);

	void getPagedOneDriveAccountsForMFA(PagingLoadConfig config, String filter, OneDriveApplicationInfo info,
			AsyncCallback<PagingLoadResult<OneDriveUserModel>> callback);

	void getOracleBackupConfiguration(BackupOracleDBModel backupOracle, AsyncCallback<OracleBackupSettingModel> callback);

	void getOracleDBDetails(String backupDestination, long sessionID, String dbName, String pdbName,
			AsyncCallback<RestoreDatabaseDetailModel> callback);

	void checkServerEqualsVMHostName(String destination, String domain, String userName, String password,
			AsyncCallback<Boolean> callback);

	void getBackupVMModel(String destination, String domain, String userName, String password,
			AsyncCallback<BackupVMModel> callback);

	void getHyperVisors(int type, AsyncCallback<List<VirtualCenterModel>> callback);

	/**
	 * The capital V must stay, since this name has to match the LoginService method exactly.
	 */
	void ValidateRestoreArchiveJob(RestoreArchiveJobModel job, AsyncCallback<Boolean> callback);

	void validateOffice365ExchangeServer(String userName, String password, AsyncCallback<Boolean> callback);

	void getExchOrgMailboxes(Office365Node node, AsyncCallback<List<OneDriveUserModel>> callback);
}
