package com.ca.arcflash.ui.client.restore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RestoreDatabaseDetailModel;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The wizard's Oracle database page: the database ticked in the recovery point, Browse to choose a
 * full or a granular restore of it in RestoreSelectDatabaseWindow and, when the restore takes the
 * archive logs, a point in time to recover it to. It holds what the backup holds of the database
 * (or of the PDB chosen in it) and the agent's switches for it.
 */
public class RestoreDatabasePanel extends LayoutContainer implements RestoreValidator {
	/** The type (GridTreeNode.getType()) of an Oracle database in the tree of a recovery point. */
	public static final int ORACLE_DB = 30;

	private final RestoreWizardContainer restoreWizardWindow;
	public final Button browseBtn;
	/** The point in time to recover to, usable only when the restore takes the archive logs. */
	public final VerticalPanel selectDateAndTimeVPanel = new VerticalPanel();
	private final CheckBox pointInTimeBox = new CheckBox();
	private final DateField pointInTimeDate = new DateField();
	private final TimeFieldSec pointInTimeTime = new TimeFieldSec();

	public String dbName;
	/** The PDB chosen in the database, "" for the database itself. */
	public String pdbName = "";
	/** 1 while the database window has just switched to another PDB. */
	public int pdbflag;
	public List<String> pDBList = new ArrayList<String>();
	/** What the backup holds of the database or PDB; null until the agent has answered. */
	public RestoreDatabaseDetailModel metadata;
	/** The lowest and highest SCN, and log sequence number, that the database can be recovered to. */
	public List<String> retScnNumBound = new ArrayList<String>();
	public List<String> retSeqNumBound = new ArrayList<String>();
	/** The database window, once Browse opened it. */
	public RestoreSelectDatabaseWindow databaseWindow;
	public boolean isGranular;
	public boolean isTablesOrspaces;
	/** The agent's switches: database credentials for a node, point in time for a granular restore, data files, RAC checks. */
	public boolean databaseRegistry;
	public boolean registryValue;
	public boolean registryDatafiles;
	public boolean disableRacValidation;
	/** Whether the database is of the Enterprise Edition, which tables are restored from; null if unknown. */
	public Boolean isEnterpriseDb;

	public RestoreDatabasePanel(RestoreWizardContainer restoreWizardWindow) {
		this.restoreWizardWindow = restoreWizardWindow;
		for (GridTreeNode source : RestoreContext.getRestoreRecvPointSources()) {
			if (source.getType() != null && source.getType() == ORACLE_DB && dbName == null) {
				dbName = source.getName();
			}
		}
		OracleRestoreOptionModel options = new OracleRestoreOptionModel();
		// the recovery point page marks a changed source in the options that the wizard started with
		options.setSourceChanged(RestoreContext.getRestoreModel().oracleRestoreOptionModel.isSourceChanged());
		RestoreContext.getRestoreModel().oracleRestoreOptionModel = options;
		setLayout(new RowLayout());
		setStyleAttribute("padding", "5px");

		LabelField title = new LabelField(UIContext.Constants.restoreOracleDatabase());
		title.setStyleName("restoreWizardTitle");
		add(title);

		HorizontalPanel database = new HorizontalPanel();
		database.setSpacing(5);
		database.add(new LabelField(UIContext.Constants.restoreDatabaseName()));
		LabelField databaseField = new LabelField(dbName);
		databaseField.ensureDebugId("restore_oracleDatabase");
		database.add(databaseField);
		browseBtn = new Button(UIContext.Constants.restoreDatabaseBrowse(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				browseBtn.setEnabled(false);
				if (databaseWindow == null) {
					databaseWindow = new RestoreSelectDatabaseWindow(metadata, RestoreDatabasePanel.this, dbName);
				} else {
					databaseWindow.applyValue();
				}
				databaseWindow.show();
			}
		});
		browseBtn.ensureDebugId("restore_oracleBrowse");
		browseBtn.setEnabled(false);
		database.add(browseBtn);
		add(database);

		pointInTimeBox.ensureDebugId("restore_oraclePointInTime");
		pointInTimeBox.setBoxLabel(UIContext.Constants.restorePointInTime());
		selectDateAndTimeVPanel.add(pointInTimeBox);
		HorizontalPanel dateAndTime = new HorizontalPanel();
		dateAndTime.setSpacing(5);
		pointInTimeDate.setEditable(false);
		dateAndTime.add(pointInTimeDate);
		dateAndTime.add(pointInTimeTime.getTimeField());
		selectDateAndTimeVPanel.add(dateAndTime);
		selectDateAndTimeVPanel.setEnabled(false);
		add(selectDateAndTimeVPanel);
		browseApiCall(false);
	}

	/** The agent this console manages, whose node is the original node of a restore. */
	public VersionInfoModel getCurrentD2D() {
		return UIContext.serverVersionInfo;
	}

	public String getDbName() {
		return dbName;
	}

	/**
	 * Asks the agent what the recovery point holds of the database, or of the PDB chosen in it, and
	 * keeps it; with repopulate, the database window shows it, else the whole database is restored
	 * with all that its backup holds until the window's OK chooses otherwise.
	 */
	public void browseApiCall(final boolean repopulate) {
		Broker.loginService.getOracleDBDetails(restoreWizardWindow.getSessionPath(),
				restoreWizardWindow.getSelectedRecoveryPoint().getSessionID(), dbName, pdbName,
				new BaseAsyncCallback<RestoreDatabaseDetailModel>() {
					@Override
					public void onSuccess(RestoreDatabaseDetailModel result) {
						metadata = result;
						retScnNumBound = result.getRetScnNumBound();
						retSeqNumBound = result.getRetSeqNumBound();
						databaseRegistry = result.get("databaseRegistry", false);
						registryValue = result.get("registryValue", false);
						registryDatafiles = result.get("registryDatafiles", false);
						disableRacValidation = result.get("disableRacValidation", false);
						isEnterpriseDb = result.get("isEnterpriseDb");
						selectDateAndTimeVPanel.setEnabled(!result.getArchiveLogList().isEmpty());
						if (!result.getTimerange().isEmpty()) {
							pointInTimeDate.setValue(result.getTimerange().get(0));
						}
						if (repopulate) {
							databaseWindow.repopulate(result, pdbName.equals("") ? dbName : pdbName);
						} else {
							OracleRestoreOptionModel options = RestoreContext.getRestoreModel().oracleRestoreOptionModel;
							options.setIsFullRestore(1);
							options.setSelectAllFileType(true);
							options.setParamFileType(result.getParamFilessList().isEmpty() ? 0 : 1);
							options.setFileTypeArchiveLog(result.getArchiveLogList().isEmpty() ? 0 : 1);
							options.setControlFilesType(result.getControlFilesList().isEmpty() ? 0 : 1);
							browseBtn.setEnabled(true);
						}
					}
				});
	}

	/** A point in time must lie in the time range that the archive logs cover. */
	@Override
	public boolean validate(AsyncCallback<Boolean> callback) {
		if (metadata == null) {
			RestoreOptionsPanel.showErrorMessage(callback, UIContext.Constants.restoreDatabaseLoading());
			return false;
		}
		OracleRestoreOptionModel options = RestoreContext.getRestoreModel().oracleRestoreOptionModel;
		options.setPdbName(pdbName);
		options.setPointInTime(null);
		if (selectDateAndTimeVPanel.isEnabled() && pointInTimeBox.getValue()) {
			Date time = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss").parse(
					DateTimeFormat.getFormat("yyyy-MM-dd ").format(pointInTimeDate.getValue()) + pointInTimeTime.getTime());
			List<Date> range = metadata.getTimerange();
			if (range.size() == 2 && (time.before(range.get(0)) || time.after(range.get(1)))) {
				RestoreOptionsPanel.showErrorMessage(callback,
						UIContext.Messages.pointInTimeError(time.toString(), range.get(0).toString(), range.get(1).toString()));
				return false;
			}
			options.setPointInTime(DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss").format(time));
		}
		callback.onSuccess(true);
		return true;
	}
}
