/*
 * Oracle job-monitor panel that picks out its jobs by type and treats no job as a catalog job.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.jobmonitor.ExtendJobMonitorPanel;
import com.ca.arcflash.ui.client.model.JobMonitorModel;

public class OracleJobMonitorPanel extends ExtendJobMonitorPanel {
	public OracleJobMonitorPanel(JobMonitorModel model) {
		super(model);
	}

	/**
	 * longValue() unboxes the type, so a null job type throws here.
	 */
	@Override
	public boolean isExtendJob(JobMonitorModel jobModel) {
		// 99 is the Oracle backup job type
		return jobModel.getJobType().longValue() == 99L;
	}

	@Override
	protected boolean isCatalogJob(long jobType) {
		return false;
	}
	
}
