/*
 * Shows the node's activity log in a two-column grid and fills it from the login service once,
 * when the panel is built. The grid and its empty store are set up first. The request is sent
 * last, and its callback adds the returned entries to that same store, so rows appear only after
 * the server answers.
 */
package com.ca.arcflash.ui.client.extend.log;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The node's activity log: the time and message of each entry, newest last.
 */
public class ExtendLogPanel extends LayoutContainer {

	public ExtendLogPanel() {
		setLayout(new FitLayout());
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		// The column ids "time" and "message" are the keys read from each entry model, so they
		// must match the property names the service sets.
		ColumnConfig time = new ColumnConfig("time", UIContext.Constants.backupHistoryTime(), 160);
		time.setDateTimeFormat(DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_MEDIUM));
		columns.add(time);
		columns.add(new ColumnConfig("message", UIContext.Constants.activityLogMessage(), 500));
		final ListStore<BaseModelData> store = new ListStore<BaseModelData>();
		Grid<BaseModelData> grid = new Grid<BaseModelData>(store, new ColumnModel(columns));
		grid.ensureDebugId("activityLogGrid");
		// Force-fit stretches the 160 and 500 pixel widths to fill the grid, keeping roughly their
		// 160:500 ratio.
		grid.getView().setForceFit(true);
		add(grid);
		Broker.loginService.getActivityLogs(new AsyncCallback<List<BaseModelData>>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(List<BaseModelData> result) {
				store.add(result);
			}
		});
	}
}
