/*
 * Builds a grid of the node's recent backup jobs when the panel is first rendered, and fills it
 * from one asynchronous request to the login service. The columns read the endTime, backupType,
 * status and jobName properties of each JobMonitorModel. The store stays empty until the reply
 * arrives, and the grid grows to fit the rows because it has auto height.
 */
package com.ca.arcflash.ui.client.extend.homepage;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The node's most recent backups.
 */
public class ExtendBackupHistoryPanel extends ContentPanel {

	@Override
	protected void onRender(Element parent, int index) {
		// The base render runs first, so the heading and the grid are set on a panel that already
		// exists.
		super.onRender(parent, index);
		setHeadingHtml(UIContext.Constants.homepageBackupHistory());
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		ColumnConfig time = new ColumnConfig("endTime", UIContext.Constants.backupHistoryTime(), 160);
		time.setDateTimeFormat(DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM));
		columns.add(time);
		columns.add(new ColumnConfig("backupType", UIContext.Constants.backupHistoryType(), 100));
		columns.add(new ColumnConfig("status", UIContext.Constants.backupHistoryStatus(), 100));
		columns.add(new ColumnConfig("jobName", UIContext.Constants.backupHistoryName(), 200));
		// Final so the anonymous callback below can add the rows to it later.
		final ListStore<JobMonitorModel> store = new ListStore<JobMonitorModel>();
		Grid<JobMonitorModel> grid = new Grid<JobMonitorModel>(store, new ColumnModel(columns));
		grid.ensureDebugId("backupHistoryGrid");
		grid.setAutoHeight(true);
		// Force fit shares the panel's width among the columns in proportion to their widths of
		// 160, 100, 100 and 200 pixels.
		grid.getView().setForceFit(true);
		add(grid);
		// Runs once for each render; nothing refreshes the list afterwards.
		Broker.loginService.getBackupHistory(new AsyncCallback<List<JobMonitorModel>>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(List<JobMonitorModel> result) {
				// Appends every job in the reply, in the order the service returned them.
				store.add(result);
			}
		});
	}
}
