package com.ca.arcflash.ui.client.login;

import java.util.List;

import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.extjs.gxt.ui.client.data.BaseModelData;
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
}
