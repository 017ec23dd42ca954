/*
 * Shows a modal GXT dialog that lists the SQL database transactions for one time point of a backup
 * session, lets the user step backward and forward through time points, and passes the chosen time
 * point back to a restore options panel. applyValue must run before paging or OK: it stores the
 * session parameters, the options panel and the time point count, then fills the grid. The
 * Previous and Next buttons call getSQLPITDBTransactionDetails, which asks the login service
 * asynchronously for the neighbouring index and refills the same store. Both loading paths set
 * timePointIndex from the last loaded row and enable the buttons by comparing it with 1 and
 * timePointCount.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.GxtFactory;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.SQLModel;
import com.ca.arcflash.ui.client.model.SQLTxnGridModel;
import com.ca.arcflash.ui.client.office365.restore.ExpNotificationSet;
import com.ca.arcflash.webservice.data.restore.SQLDBTxnOperationInfoModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SQLTransactionDtls extends Dialog {
	/**
	 * Self reference used by the anonymous button listeners to resize, fill and hide the dialog.
	 */
	private SQLTransactionDtls thisWindow;
	/**
	 * Holds "ok" or "cancel" once a button is pressed and stays null until then; callers read it
	 * through getLastClicked after the dialog hides.
	 */
	private String lastClicked;
	private SQLModel sqlDBModel;
	private Grid<SQLTxnGridModel> grid;
	private ListStore<SQLTxnGridModel> gridStore;
	private ColumnModel gridColModel;
	/**
	 * Updated by the row click listener with the clicked row's model.
	 */
	private SQLTxnGridModel selectedTransaction;
	private SQLDBRestoreOptionsPanel sqlDBRestoreOptions;
	/**
	 * Total number of time points; Next is disabled when timePointIndex equals it.
	 */
	private long timePointCount = 0;
	/**
	 * Index of the time point now shown, taken from the loaded rows; Previous is disabled when it
	 * equals 1, so indices run from 1 to timePointCount.
	 */
	private long timePointIndex = 0;
	private Button prevButton;
	private Button nextButton;
	
	/**
	 * RPC proxy created through GWT deferred binding; every paging request goes through it.
	 */
	final LoginServiceAsync service = GWT.create(LoginService.class);
	
	/**
	 * These session and connection values are stored by applyValue and resent unchanged with each
	 * paging request.
	 */
	String backupDestination = null;
	String domain = null;
	String username = null;
	String password = null;
	long sessionId = 0;
	int subSessionNum = 0;
	String instanceName = null;
	String dbName = null;
	
	/**
	 * Builds the layout first; windowContainer creates gridStore and grid through
	 * renderMainTableSection, and applyValue and the paging callback rely on both.
	 */
	public SQLTransactionDtls() {
		setMaximizable(true);
		thisWindow = this;
		thisWindow.setWidth("1000");
		thisWindow.setHeight("550px");
		
		thisWindow.setLayout(new FitLayout());
		thisWindow.setHeadingHtml(UIContext.Constants.sqlTxnLabel());

		thisWindow.add(this.windowContainer());
		
		prevButton = new Button();
		prevButton.ensureDebugId("D5187738-7A55-4080-B88F-3004AE7C00MS");
		prevButton.setText(UIContext.Constants.restorePrevious());
		
		prevButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Requests the time point one below the current one, for example index 4 when 5 is
				// shown.
				getSQLPITDBTransactionDetails(timePointIndex - 1);
			}
		});
		
		nextButton = new Button();
		nextButton.ensureDebugId("D5187738-7A55-4080-B88F-3004AE7C00SM");
		nextButton.setText(UIContext.Constants.restoreNext());
		
		nextButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Requests the time point one above the current one, for example index 6 when 5 is
				// shown.
				getSQLPITDBTransactionDetails(timePointIndex + 1);
			}
		});
		
		Button okBtn = new Button();
		okBtn.setText(UIContext.Constants.sqlTxnSelectButton());
		okBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				lastClicked = "ok";
				// Uses the first row's time point; with an empty store the options panel keeps its
				// value and the dialog still hides.
				if (gridStore != null && gridStore.getCount() > 0)
					sqlDBRestoreOptions.setTimePoint(gridStore.getAt(0).getTimePoint());
					
				thisWindow.hide();
			}
		});

		Button cancelBtn = new Button(cancelText);
		cancelBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				lastClicked = "cancel";
				thisWindow.hide();
			}
		});

		// Clears the Dialog's default buttons so only these four appear, in this order.
		getButtonBar().removeAll();
		addButton(prevButton);
		addButton(nextButton);
		addButton(okBtn);
		addButton(cancelBtn);
	}

	/**
	 * Stacks the notification note (50 px tall) above the grid section (410 px) in a row layout,
	 * each with the same margins.
	 */
	private LayoutContainer windowContainer() {
		ContentPanel container = new ContentPanel();
		container.setHeaderVisible(false);

		ExpNotificationSet txnSelectionNote = new ExpNotificationSet();
		txnSelectionNote.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d7");
		txnSelectionNote.addInfo(UIContext.Constants.sqlTxnNote());
		txnSelectionNote.updateNotificationPanel();
		txnSelectionNote.setVisible(true);
		
		VerticalLayoutContainer txnNoteContainer = new VerticalLayoutContainer();
		txnNoteContainer.setWidth("100%");
		txnNoteContainer.setHeight("50");
		txnNoteContainer.add(txnSelectionNote);
		
		RowLayout rl = new RowLayout();
		container.setLayout(rl);

		RowData rd = new RowData();
		rd.setMargins(new Margins(10, 5, 0, 10));
		rd.setHeight(50d);
		container.add(txnNoteContainer, rd);
		
		rd = new RowData();
		rd.setMargins(new Margins(10, 5, 0, 10));
		rd.setHeight(410d);
		container.add(renderMainTableSection(), rd);
		
		return container;
	}

	public String getLastClicked() {
		return lastClicked;
	}

	/**
	 * Keeps the options panel, model, count and session values for later paging and OK, then fills
	 * the grid with the given rows.
	 */
	public void applyValue(SQLDBRestoreOptionsPanel optionsPanel,
			List<SQLDBTxnOperationInfoModel> sqlTxnDetailsList, long timePointCount,
			String backupDestination, String domain, String username, String password, long sessionId, int subSessionNum, String instanceName, String dbName, SQLModel sqlDBModel) {
		
		sqlDBRestoreOptions = optionsPanel;
		this.sqlDBModel = sqlDBModel;
		this.timePointCount = timePointCount;
		
		this.backupDestination = backupDestination;
		this.domain = domain;
		this.username = username;
		this.password = password;
		this.sessionId = sessionId;
		this.subSessionNum = subSessionNum;
		this.instanceName = instanceName;
		this.dbName = dbName;
		
		// Clears earlier rows so a second call does not append to the first result.
		gridStore.removeAll();
		if (sqlTxnDetailsList != null && !sqlTxnDetailsList.isEmpty()) {
			for (SQLDBTxnOperationInfoModel eachSQLTimeStamp : sqlTxnDetailsList) {
				SQLTxnGridModel sqlTxnModel = new SQLTxnGridModel();
				sqlTxnModel.setTimePoint(eachSQLTimeStamp.getTimepoint());
				sqlTxnModel.setTransactionName(eachSQLTimeStamp
						.getTransactionName());
				sqlTxnModel.setOperation(eachSQLTimeStamp.getOperationName());
				sqlTxnModel.setObject(eachSQLTimeStamp.getObjectName());
				sqlTxnModel.setUserAccount(eachSQLTimeStamp.getAccount());
				sqlTxnModel.setTimePointIndex(eachSQLTimeStamp
						.getTimePointIndex());
				gridStore.add(sqlTxnModel);
				// After the loop this holds the last row's index; with a null or empty list it
				// keeps its previous value.
				timePointIndex = eachSQLTimeStamp.getTimePointIndex();
			}
		}
		
		// Example: with a count of 3, index 1 disables Previous and enables Next, index 3 does the
		// reverse, and a count of 1 disables both.
		prevButton.setEnabled(timePointIndex!=1);
		nextButton.setEnabled(timePointIndex!=timePointCount);
		// Rebinds the store and columns so the view redraws with the new rows.
		grid.reconfigure(gridStore, gridColModel);
	}

	/**
	 * Copies the SQL model's restore options onto each restore source whose full path plus a
	 * backslash plus display name equals the model's path, for example "A\B" and "db1" giving
	 * "A\B\db1". Matching sources also get database level 1; the list is written back to
	 * RestoreContext and 0 is returned.
	 */
	public int processOptions() {
		List<GridTreeNode> restoreSources = RestoreContext
				.getRestoreRecvPointSources();
		for (GridTreeNode restoreSource : restoreSources) {
			String path = restoreSource.getFullPath() + "\\"
					+ restoreSource.getDisplayName();
			if (path.equals(sqlDBModel.getPath())) {
				restoreSource.setDbConsistencyCheck(sqlDBModel
						.getDbConsistencyCheck());
				restoreSource.setMiscRestoreOptions(sqlDBModel
						.getMiscRestoreOptions());
				restoreSource.setRecoveryState(sqlDBModel.getRecoveryState());
				restoreSource.setDbLevel(1);
				restoreSource.setPITRestore(sqlDBModel.getIsPITRestore());
				restoreSource.setLogTimePoint(sqlDBModel.getLogTimePoint());
			}
		}
		RestoreContext.setRestoreRecvPointSources(restoreSources);
		return 0;
	}

	private LayoutContainer renderMainTableSection() {
		
		// Applies a 4px margin to the dialog element itself, not to the panel built here.
		setStyleAttribute("margin", "4px");
		
		// Each column below renders a LabelField whose text and tooltip are the same value, with
		// break-word styles so long values wrap instead of being cut off.
		ColumnConfig timePoint = new ColumnConfig(
				"timePoint",
				UIContext.Constants.sqlTxnTimePointCol(),
				150);
		timePoint.setMenuDisabled(true);
		timePoint.setAlignment(Style.HorizontalAlignment.LEFT);
		timePoint
				.setRenderer(new GridCellRenderer<ModelData>() {
					public Object render(ModelData model,
							String property,
							ColumnData config,
							int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {
						
						SQLTxnGridModel node = (SQLTxnGridModel) model;
						final LabelField lf = new LabelField();
						lf.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last "); 
						lf.setStyleAttribute("word-wrap", "break-word");
						lf.setStyleAttribute("word-break", "break-all");
						lf.setStyleAttribute("padding-right", "6px");
						// The stored time point must match this pattern exactly, with a colon
						// before the milliseconds; otherwise parse throws IllegalArgumentException
						// and the cell is not rendered.
						DateTimeFormat fmt = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss:SSS");
						// Reparses and reformats the time point with the application's date
						// format, and the same text becomes the tooltip below.
						lf.setValue(FormatUtil.getTimeDateFormat().format(new Date(fmt.parse(node.getTimePoint()).getTime())));
						lf.setTitle(FormatUtil.getTimeDateFormat().format(new Date(fmt.parse(node.getTimePoint()).getTime())));
						
						return lf;
					}
				});

		ColumnConfig transactionName = new ColumnConfig(
				"transactionName",
				UIContext.Constants.sqlTxnNameCol(),
				150);
		transactionName.setMenuDisabled(true);
		transactionName.setAlignment(Style.HorizontalAlignment.LEFT);
		transactionName
				.setRenderer(new GridCellRenderer<BaseModelData>() {
					public Object render(
							BaseModelData model,
							String property,
							ColumnData config,
							int rowIndex,
							int colIndex,
							ListStore<BaseModelData> store,
							Grid<BaseModelData> grid) {
						// A null model gives an empty cell instead of a label.
						if (model != null) {
							final LabelField label = new LabelField();
							label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last "); 
							String transactionName = ((SQLTxnGridModel) model).getTransactionName();
							label.setStyleAttribute("word-wrap", "break-word");
							label.setStyleAttribute("word-break", "break-all");
							label.setValue(transactionName);
							label.setTitle(transactionName);
							
							return label;
						}
						
						return "";
					}
				});
		
		ColumnConfig operation = new ColumnConfig(
				"operation",
				UIContext.Constants.sqlTxnOperationCol(),
				150);
		operation.setMenuDisabled(true);
		operation.setAlignment(Style.HorizontalAlignment.LEFT);
		operation
				.setRenderer(new GridCellRenderer<BaseModelData>() {
					public Object render(
							BaseModelData model,
							String property,
							ColumnData config,
							int rowIndex,
							int colIndex,
							ListStore<BaseModelData> store,
							Grid<BaseModelData> grid) {
						if (model != null) {
							final LabelField label = new LabelField();
							label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last "); 
							String operation = ((SQLTxnGridModel) model).getOperation();
							label.setStyleAttribute("word-wrap", "break-word");
							label.setStyleAttribute("word-break", "break-all");
							label.setValue(operation);
							label.setTitle(operation);
							
							return label;
						}
						
						return "";
					}
				});

		// The object and user account columns set no alignment, so they use the grid default.
		ColumnConfig object = new ColumnConfig(
				"object",
				UIContext.Constants.sqlTxnObjectCol(),
				100);
		object.setMenuDisabled(true);
		object
				.setRenderer(new GridCellRenderer<BaseModelData>() {
					public Object render(
							BaseModelData model,
							String property,
							ColumnData config,
							int rowIndex,
							int colIndex,
							ListStore<BaseModelData> store,
							Grid<BaseModelData> grid) {
						if (model != null) {
							final LabelField label = new LabelField();
							label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last "); 
							String object = ((SQLTxnGridModel) model).getObject();
							label.setStyleAttribute("word-wrap", "break-word");
							label.setStyleAttribute("word-break", "break-all");
							label.setValue(object);
							label.setTitle(object);
							
							return label;
						}
						
						return "";
					}
				});

		ColumnConfig userAccount = new ColumnConfig(
				"userAccount", 
				UIContext.Constants.sqlTxnUserAccCol(), 
				180);
		userAccount.setMenuDisabled(true);
		userAccount
				.setRenderer(new GridCellRenderer<BaseModelData>() {
					public Object render(
							BaseModelData model,
							String property,
							ColumnData config,
							int rowIndex, int colIndex,
							ListStore<BaseModelData> store,
							Grid<BaseModelData> gridModel) {
						
						if (model != null) {
							final LabelField label = new LabelField();
							label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last "); 
							String userAccount = ((SQLTxnGridModel) model).getUserAccount();
							label.setStyleAttribute("word-wrap", "break-word");
							label.setStyleAttribute("word-break", "break-all");
							label.setValue(userAccount);
							label.setTitle(userAccount);
							
							return label;
						}
						
						return "";
					}
				});

		// Column order is fixed here: time point, transaction name, operation, object, user
		// account.
		gridColModel = new ColumnModel(
				Arrays.asList(timePoint, transactionName, operation, object,
						userAccount));
		gridStore = new ListStore<SQLTxnGridModel>();
		
		ContentPanel cp = new ContentPanel();
		cp.ensureDebugId("33bc8f15-428c-4fd0-8ce3-cde00d43b7SS");
		cp.setHeight(370);
		cp.setAutoWidth(true);
		cp.setFrame(false);
		cp.setBodyBorder(false);
		cp.setLayout(new FitLayout());
		cp.setHeaderVisible(false);
		cp.setCollapsible(false);

		// Single-selection grid from the shared factory, bound to the store and columns created
		// just above.
		grid = GxtFactory.createXSingleSelectGrid(gridStore, gridColModel);
		grid.ensureDebugId("33bc8f15-428c-4fd0-8ce3-cde00d43b77D");
		grid.setBorders(true);
		// The time point column absorbs spare width, up to 5000 px.
		grid.setAutoExpandColumn("timePoint");
		grid.setLoadMask(true);
		grid.setHeight(350);
		grid.setAutoWidth(true);
		grid.setAutoExpandMax(5000);
		grid.getView().setAutoFill(true);
		grid.getView().setShowDirtyCells(false);
		grid.getView().setRowSelectorDepth(15);
		grid.getView().setCellSelectorDepth(10);
		grid.setStripeRows(true);
		grid.setColumnLines(true);
		grid.disableTextSelection(false);
		grid.getSelectionModel();
		// Records the clicked row into selectedTransaction.
		Listener<GridEvent<SQLTxnGridModel>> listListener = new Listener<GridEvent<SQLTxnGridModel>>() {
			public void handleEvent(GridEvent<SQLTxnGridModel> be) {
				selectedTransaction = be.getModel();
			}
		};
		grid.addListener(Events.RowClick, listListener);
		cp.add(grid);

		return cp;
	}
	
	/**
	 * Masks the dialog and requests the rows for the given time point index with the stored
	 * session values; null is passed for the argument after the database name. Paging works only
	 * after applyValue has stored those values.
	 */
	public void getSQLPITDBTransactionDetails(long index) {
		
		mask(UIContext.Constants.restoreLoading());
		
		service.getSQLPITDBTransactionDetails(backupDestination, domain, username,
				password, sessionId, subSessionNum, instanceName,
				dbName, null, index, new AsyncCallback<List<SQLDBTxnOperationInfoModel>>() {
					
					// On failure the dialog is unmasked and an error box is shown; the store,
					// index and button states stay as they were.
					public void onFailure(Throwable caught) {
						unmask();
						showErrorMessage(UIContext.Constants.sqlRestoreInternalError());
					}

					@Override
					public void onSuccess(List<SQLDBTxnOperationInfoModel> result) {
						// Same filling as applyValue: clear, add one grid model per result, take
						// timePointIndex from the last row, then set the buttons.
						gridStore.removeAll();
						if (result != null && !result.isEmpty()) {
							for (SQLDBTxnOperationInfoModel eachSQLTimeStamp : result) {
								SQLTxnGridModel sqlTxnModel = new SQLTxnGridModel();
								sqlTxnModel.setTimePoint(eachSQLTimeStamp.getTimepoint());
								sqlTxnModel.setTransactionName(eachSQLTimeStamp
										.getTransactionName());
								sqlTxnModel.setOperation(eachSQLTimeStamp.getOperationName());
								sqlTxnModel.setObject(eachSQLTimeStamp.getObjectName());
								sqlTxnModel.setUserAccount(eachSQLTimeStamp.getAccount());
								sqlTxnModel.setTimePointIndex(eachSQLTimeStamp
										.getTimePointIndex());
								gridStore.add(sqlTxnModel);
								timePointIndex = eachSQLTimeStamp.getTimePointIndex();
							}
						}
						
						prevButton.setEnabled(timePointIndex!=1);
						nextButton.setEnabled(timePointIndex!=timePointCount);
						grid.reconfigure(gridStore, gridColModel);
						
						// Unmasks only after the grid is redrawn so the user cannot page again
						// mid-update.
						unmask();
					}
		});
	}
	
	/**
	 * Shows a modal error box whose title names the vSphere product when uiType is 1 and the
	 * default product otherwise.
	 */
	private void showErrorMessage(final String message) {
		
		String productName = UIContext.productNameD2D;
		if (UIContext.uiType == 1)
			productName =UIContext.productNamevSphere;
		
		MessageBox msg = new MessageBox();
		msg.setIcon(MessageBox.ERROR);
		msg.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
		msg.setMessage(message);
		msg.setModal(true);
		Utils.setMessageBoxDebugId(msg);
		msg.show();
	}
}
