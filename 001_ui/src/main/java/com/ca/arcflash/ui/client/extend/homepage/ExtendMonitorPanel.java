/*
 * Shows the node's running jobs, their merge status and a button that opens the schedule summary.
 * refresh asks the login service for the job monitors and the merge status in two separate
 * requests. It runs once at render, then every three seconds through a timer that runs only while
 * the panel is attached. Job panels are kept by job ID, so a job that keeps running keeps its
 * panel and only its values change.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.backup.ScheduleSummaryWindow;
import com.ca.arcflash.ui.client.extend.jobmonitor.ExtendJobMonitorPanel;
import com.ca.arcflash.ui.client.homepage.MergeJobContainer;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.oracle.home.OracleJobMonitorPanel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The node's running jobs and merge status, refreshed every few seconds while it is shown.
 */
public class ExtendMonitorPanel extends ContentPanel {
	private static final int REFRESH_MILLIS = 3000;

	private final LayoutContainer jobs = new LayoutContainer();
	/**
	 * Replaced as a whole after each reply, so it holds panels only for the jobs in the latest
	 * reply.
	 */
	private Map<Long, ExtendJobMonitorPanel> jobPanels = new HashMap<Long, ExtendJobMonitorPanel>();
	private MergeJobContainer mergeJobContainer;
	private final Timer timer = new Timer() {
		@Override
		public void run() {
			refresh();
		}
	};

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setHeadingHtml(UIContext.Constants.homepageJobMonitor());
		setBodyStyle("padding: 6px");
		jobs.ensureDebugId("jobMonitor");
		add(jobs);
		// refresh's merge callback writes into this container, so render calls refresh only after
		// the container exists.
		mergeJobContainer = createMergeJobContainer();
		add(mergeJobContainer);
		Button scheduleButton = new Button(UIContext.Constants.scheduleSummary(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				getScheduleSummaryWindow().show();
			}
		});
		scheduleButton.ensureDebugId("scheduleSummary");
		add(scheduleButton);
		refresh();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// The first timed run comes 3000 ms after attach; render has already fetched once.
		timer.scheduleRepeating(REFRESH_MILLIS);
	}

	@Override
	protected void onDetach() {
		// The timer is cancelled before the base detach, so no refresh runs while the panel is off
		// the page.
		timer.cancel();
		super.onDetach();
	}

	private void refresh() {
		Broker.loginService.getJobMonitors(new AsyncCallback<List<JobMonitorModel>>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(List<JobMonitorModel> result) {
				Map<Long, ExtendJobMonitorPanel> running = new HashMap<Long, ExtendJobMonitorPanel>();
				for (JobMonitorModel job : result) {
					// For example, if the previous reply had jobs 5 and 8 and this one has 8 and
					// 9, the panel for 8 is reused, 9 gets a new panel and 5's panel is dropped.
					ExtendJobMonitorPanel panel = jobPanels.get(job.getJobID());
					if (panel == null) {
						panel = createJobMonitorPanel(job);
					}
					panel.refresh(job);
					running.put(job.getJobID(), panel);
				}
				jobPanels = running;
				// The container is rebuilt in reply order; an empty reply shows only the no-job
				// text.
				jobs.removeAll();
				if (result.isEmpty()) {
					jobs.add(new Text(UIContext.Constants.jobMonitorNoJob()));
				}
				for (JobMonitorModel job : result) {
					jobs.add(jobPanels.get(job.getJobID()));
				}
				// Lays out again so that the children just added are rendered.
				jobs.layout();
			}
		});
		Broker.loginService.getMergeStatus(new AsyncCallback<MergeStatusModel>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(MergeStatusModel result) {
				// If this request fails, the last merge status stays on screen.
				mergeJobContainer.refresh(result);
			}
		});
	}

	protected ExtendJobMonitorPanel createJobMonitorPanel(JobMonitorModel job) {
		// uiType 7 gets the Oracle job panel; every other type gets the common one.
		return UIContext.uiType == 7 ? new OracleJobMonitorPanel(job) : new ExtendJobMonitorPanel(job);
	}

	protected ScheduleSummaryWindow getScheduleSummaryWindow() {
		// Each click of the schedule button opens a new window.
		return new ExtendScheduleSummaryWindow();
	}

	protected MergeJobContainer createMergeJobContainer() {
		return new ExtendMergeJobContainer();
	}
}
