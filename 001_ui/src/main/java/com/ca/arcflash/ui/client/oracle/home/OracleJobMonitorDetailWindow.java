/*
 * Oracle job-detail window that only passes the job model on to ExtendJobMonitorDetailWindow.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.jobmonitor.ExtendJobMonitorDetailWindow;
import com.ca.arcflash.ui.client.model.JobMonitorModel;

public class OracleJobMonitorDetailWindow extends ExtendJobMonitorDetailWindow {
	public OracleJobMonitorDetailWindow(JobMonitorModel model) {
		super(model);
	}
}
