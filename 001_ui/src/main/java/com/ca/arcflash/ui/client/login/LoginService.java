package com.ca.arcflash.ui.client.login;

import java.util.List;

import com.ca.arcflash.ui.client.model.BackupInformationSummaryModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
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
}
