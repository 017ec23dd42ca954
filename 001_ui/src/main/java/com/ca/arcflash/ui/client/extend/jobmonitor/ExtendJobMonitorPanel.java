/*
 * Shows one job as a title line, a progress bar and a details button. The constructor builds these
 * and calls refresh, which the monitor panel calls again with every new reply. Because refresh
 * replaces the stored model, the details button always opens a window with the latest values. The
 * title depends on the job type: a backup of this node's type, a catalog job, or the plain job
 * name.
 */
package com.ca.arcflash.ui.client.extend.jobmonitor;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.extend.ExtendUIUtils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.oracle.home.OracleJobMonitorDetailWindow;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;

/**
 * One running job in the job monitor: its title, status and progress, and a button to its details.
 */
public class ExtendJobMonitorPanel extends LayoutContainer {
	private final Text title = new Text();
	private final ProgressBar progress = new ProgressBar();
	/**
	 * Not final, because each refresh replaces it; the details button reads it only at click time.
	 */
	private JobMonitorModel model;

	public ExtendJobMonitorPanel(JobMonitorModel model) {
		add(title);
		add(progress);
		Button details = new Button(UIContext.Constants.jobMonitorDetails(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				(UIContext.uiType == 7 ? new OracleJobMonitorDetailWindow(ExtendJobMonitorPanel.this.model)
						: new ExtendJobMonitorDetailWindow(ExtendJobMonitorPanel.this.model)).show();
			}
		});
		// The debug id uses the job ID of the model given at construction.
		details.ensureDebugId("jobMonitorDetails_" + model.getJobID());
		add(details);
		refresh(model);
	}

	/**
	 * Shows the job's latest status and progress.
	 */
	public void refresh(JobMonitorModel model) {
		this.model = model;
		// A backup of this node's type gets the backup message with its type and name; a catalog
		// job gets the catalog message; any other job shows its name alone.
		String name = isExtendJob(model) ? UIContext.Messages.jobMonitorBackup(model.getBackupType(), model.getJobName())
				: isCatalogJob(model.getJobType()) ? UIContext.Messages.jobMonitorCatalog(model.getJobName())
						: model.getJobName();
		title.setText(name + " - " + model.getStatus());
		// Dividing by 100.0 turns percent into the fraction the bar takes, so 42 becomes 0.42,
		// with the label "42%".
		progress.updateProgress(model.getProgress() / 100.0, model.getProgress() + "%");
	}

	/**
	 * Whether the job is a backup of this node's type.
	 */
	public boolean isExtendJob(JobMonitorModel jobModel) {
		// Compares the long value of the job's type with the job type definition from
		// ExtendUIUtils.
		return jobModel.getJobType().longValue() == ExtendUIUtils.getJobTypeDefinition();
	}

	/**
	 * Returns false for every job here, so the catalog title is used only when a subclass
	 * overrides this.
	 */
	protected boolean isCatalogJob(long jobType) {
		return false;
	}
}
