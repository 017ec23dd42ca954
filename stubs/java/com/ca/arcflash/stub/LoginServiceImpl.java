/*
 * Stand-in for the backup agent's login service, answering from AgentData.
 */
package com.ca.arcflash.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.ca.arcflash.ui.client.cifs.BackupCIFSModel;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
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
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.office365.BackupOffice365Model;
import com.ca.arcflash.ui.client.onedrive.BackupOneDriveModel;
import com.ca.arcflash.ui.client.oracle.BackupOracleDBModel;
import com.ca.arcflash.ui.client.oracle.OracleBackupSettingModel;
import com.ca.arcflash.ui.client.sharepoint.BackupSharePointModel;
import com.ca.arcflash.ui.server.ExportImpl;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveAllAccountResponse;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveRegApplicationRequest;
import com.ca.arcflash.webservice.data.restore.SQLDBTxnOperationInfoModel;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class LoginServiceImpl extends RemoteServiceServlet implements LoginService {
	private static final long serialVersionUID = 1L;

	/** The class of the backup model of each node type, from 3 on. */
	private static final Class<?>[] BACKUP_MODELS = { BackupCIFSModel.class, BackupOffice365Model.class,
			BackupSharePointModel.class, BackupOneDriveModel.class, BackupOracleDBModel.class };

	private AgentData agent() {
		return AgentData.of(getServletContext());
	}

	@Override
	public NodeContextModel getNodeContext() {
		AgentData agent = agent();
		NodeContextModel context = new NodeContextModel();
		context.setUiType(agent.uiType);
		context.setNodeName(agent.node().get("nodeName").getAsString());
		context.setServerVersionInfo(AgentData.<VersionInfoModel>bind(agent.node().get("serverVersionInfo"), VersionInfoModel.class));
		context.setExternalLinks(AgentData.<ExternalLinksModel>bind(agent.data.get("externalLinks"), ExternalLinksModel.class));
		context.setBackupModel(AgentData.bind(agent.node().get("backupModel"), BACKUP_MODELS[agent.uiType - 3]));
		return context;
	}

	@Override
	public BackupInformationSummaryModel getBackupInformationSummary() {
		agent().runBackups();
		return AgentData.bind(agent().node().get("summary"), BackupInformationSummaryModel.class);
	}

	@Override
	public List<JobMonitorModel> getBackupHistory() {
		agent().runBackups();
		return AgentData.bind(agent().list("backupHistory"), new TypeToken<List<JobMonitorModel>>() {}.getType());
	}

	@Override
	public List<JobMonitorModel> getJobMonitors() {
		agent().runBackups();
		return AgentData.bind(agent().list("jobs"), new TypeToken<List<JobMonitorModel>>() {}.getType());
	}

	@Override
	public MergeStatusModel getMergeStatus() {
		return AgentData.bind(agent().node().get("mergeStatus"), MergeStatusModel.class);
	}

	@Override
	public BackupSettingsModel getBackupSettings() {
		return AgentData.bind(agent().node().get("backupSettings"), BackupSettingsModel.class);
	}

	@Override
	public List<BaseModelData> getActivityLogs() {
		List<BaseModelData> logs = new ArrayList<BaseModelData>();
		for (JsonElement element : agent().list("activityLog")) {
			JsonObject entry = element.getAsJsonObject();
			BaseModelData log = new BaseModelData();
			log.set("time", new Date(entry.get("time").getAsLong()));
			log.set("message", entry.get("message").getAsString());
			logs.add(log);
		}
		return logs;
	}

	@Override
	public void submitBackupJob(JobMonitorModel job) {
		agent().startBackup(job.getJobType(), job.getBackupType(), job.getJobName());
	}

	@Override
	public String exportSettings(ExportImportModel model) throws ClientException {
		return new AgentSettings(agent()).export(model.getExportSettingsList(), model.getEncryptionKey());
	}

	@Override
	public List<String> getAvailableImportSettings(String fileName, String encryptionKey) {
		try {
			List<String> reply = new ArrayList<String>();
			reply.add(ExportImpl.SUCCESS);
			reply.addAll(new AgentSettings(agent()).available(fileName, encryptionKey));
			return reply;
		} catch (ClientException e) {
			return Arrays.asList(ExportImpl.FAILURE, e.getDisplayMessage());
		}
	}

	@Override
	public List<String> importSettings(ExportImportModel model) {
		try {
			new AgentSettings(agent()).importSettings(model.getImportSettingsFileName(), model.getEncryptionKey(),
					model.getImportSettingsList());
			return Arrays.asList(ExportImpl.SUCCESS);
		} catch (ClientException e) {
			return Arrays.asList(ExportImpl.FAILURE, e.getDisplayMessage());
		}
	}

	/** The data's "policySettingTypes" lists the types of settings that a central policy sets. */
	@Override
	public Boolean isUsingEdgePolicySettings(int settingsType) {
		for (JsonElement type : agent().data.getAsJsonArray("policySettingTypes")) {
			if (type.getAsInt() == settingsType) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<RecoveryPointModel> getRecoveryPoints(String backupDestination) {
		return new RestoreAgent(agent()).getRecoveryPoints(backupDestination);
	}

	@Override
	public Boolean checkSessionPassword(long sessionID, String password) throws BusinessLogicException {
		return new RestoreAgent(agent()).checkSessionPassword(sessionID, password);
	}

	@Override
	public List<GridTreeNode> getDestinationFolders() {
		return new RestoreAgent(agent()).getDestinationFolders();
	}

	@Override
	public List<RestoreSQLInstanceModel> getSQLDestinationInstance() {
		return new RestoreAgent(agent()).getSQLDestinationInstance();
	}

	@Override
	public List<RestoreSQLInstanceModel> getSQLDBDetails(String backupDestination, String domain, String userName,
			String password, long sessionID, int subSessionID) throws BusinessLogicException {
		return new RestoreAgent(agent()).getSQLDBDetails(backupDestination, sessionID);
	}

	@Override
	public HashMap<String, String> isSQLDBinAvailabilityGroup(List<SQLModel> databases) {
		return new RestoreAgent(agent()).isSQLDBinAvailabilityGroup(databases);
	}

	@Override
	public HashMap<String, List<Long>> validateFilesDetails(List<SQLModel> databases) {
		return new RestoreAgent(agent()).validateFilesDetails(databases);
	}

	@Override
	public List<SQLDBTxnOperationInfoModel> getSQLPITDBTransactionDetails(String backupDestination, String domain,
			String userName, String password, long sessionID, int subSessionID, String instanceName, String dbName,
			String timePoint, long timePointIndex) throws BusinessLogicException {
		return new RestoreAgent(agent()).getSQLPITDBTransactionDetails(backupDestination, sessionID, instanceName,
				dbName, timePoint, timePointIndex);
	}

	@Override
	public void submitRestoreJob(RestoreJobModel job) throws BusinessLogicException {
		new RestoreAgent(agent()).submitRestoreJob(job);
	}

	@Override
	public Long verifySharePointUserPassword(String url, String user, String password) {
		return new Microsoft365(agent()).verifySharePointUserPassword(url, user, password);
	}

	@Override
	public OneDriveApplicationInfo getOneDriveAppConfiguration(String nodeID) {
		return new Microsoft365(agent()).getOneDriveAppConfiguration(nodeID);
	}

	@Override
	public OneDriveAllAccountResponse verifyOneDriveCredentials(String applicationId, String applicationPassword,
			String tenantName) throws BusinessLogicException {
		new Microsoft365(agent()).verifyOneDriveCredentials(applicationId, applicationPassword, tenantName);
		return new OneDriveAllAccountResponse();
	}

	@Override
	public OneDriveApplicationInfo registerOneDrive(OneDriveRegApplicationRequest request) throws BusinessLogicException {
		return new Microsoft365(agent()).registerOneDrive(request);
	}

	@Override
	public List<OneDriveUserModel> getOneDriveAccounts(String applicationId, String applicationPassword,
			String tenantName) throws BusinessLogicException {
		return new Microsoft365(agent()).getOneDriveAccounts(null, applicationId, applicationPassword, tenantName);
	}

	@Override
	public PagingLoadResult<OneDriveUserModel> getPagedOneDriveAccounts(PagingLoadConfig config, String filter,
			String applicationId, String applicationPassword, String tenantName) throws BusinessLogicException {
		return Microsoft365.page(new Microsoft365(agent()).getOneDriveAccounts(filter, applicationId,
				applicationPassword, tenantName), config);
	}

	@Override
	public PagingLoadResult<OneDriveUserModel> getPagedOneDriveAccountsForMFA(PagingLoadConfig config, String filter,
			OneDriveApplicationInfo info) throws BusinessLogicException {
		return Microsoft365.page(new Microsoft365(agent()).getOneDriveAccountsForMFA(filter, info), config);
	}

	@Override
	public OracleBackupSettingModel getOracleBackupConfiguration(BackupOracleDBModel backupOracle) {
		return new OracleRestoreAgent(agent()).getOracleBackupConfiguration(backupOracle);
	}

	@Override
	public RestoreDatabaseDetailModel getOracleDBDetails(String backupDestination, long sessionID, String dbName,
			String pdbName) throws BusinessLogicException {
		return new OracleRestoreAgent(agent()).getOracleDBDetails(backupDestination, sessionID, dbName, pdbName);
	}

	@Override
	public Boolean checkServerEqualsVMHostName(String destination, String domain, String userName, String password)
			throws BusinessLogicException {
		return new OracleRestoreAgent(agent()).checkServerEqualsVMHostName(destination);
	}

	@Override
	public BackupVMModel getBackupVMModel(String destination, String domain, String userName, String password)
			throws BusinessLogicException {
		return new OracleRestoreAgent(agent()).getBackupVMModel(destination);
	}

	@Override
	public List<VirtualCenterModel> getHyperVisors(int type) {
		return new OracleRestoreAgent(agent()).getHyperVisors(type);
	}

	@Override
	public Boolean ValidateRestoreArchiveJob(RestoreArchiveJobModel job) throws BusinessLogicException {
		return new OracleRestoreAgent(agent()).validateRestoreArchiveJob(job);
	}

	@Override
	public Boolean validateOffice365ExchangeServer(String userName, String password) throws BusinessLogicException {
		return new Microsoft365(agent()).validateOffice365ExchangeServer(userName, password);
	}

	@Override
	public List<OneDriveUserModel> getExchOrgMailboxes(Office365Node node) throws BusinessLogicException {
		return new Microsoft365(agent()).getExchOrgMailboxes(node);
	}
}
