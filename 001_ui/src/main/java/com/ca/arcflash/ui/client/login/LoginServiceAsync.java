package com.ca.arcflash.ui.client.login;

import java.util.List;

import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.model.NodeContextModel;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LoginServiceAsync {
	void getNodeContext(AsyncCallback<NodeContextModel> callback);

	void getBackupInformationSummary(AsyncCallback<BackupInformationSummaryModel> callback);

	void getBackupHistory(AsyncCallback<List<JobMonitorModel>> callback);

	void getJobMonitors(AsyncCallback<List<JobMonitorModel>> callback);

	void getMergeStatus(AsyncCallback<MergeStatusModel> callback);

	void getBackupSettings(AsyncCallback<BackupSettingsModel> callback);

	void getActivityLogs(AsyncCallback<List<BaseModelData>> callback);

	void submitBackupJob(JobMonitorModel job, AsyncCallback<Void> callback);

	void exportSettings(ExportImportModel model, AsyncCallback<String> callback);

	void getAvailableImportSettings(String fileName, String encryptionKey, AsyncCallback<List<String>> callback);

	void importSettings(ExportImportModel model, AsyncCallback<List<String>> callback);

	void isUsingEdgePolicySettings(int settingsType, AsyncCallback<Boolean> callback);
}
