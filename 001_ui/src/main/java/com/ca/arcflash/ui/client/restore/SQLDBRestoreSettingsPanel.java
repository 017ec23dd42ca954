/*
 * Dialog for editing the restore options of one SQL database picked for restore. It has a
 * recovery-options tab built by SQLDBRestoreOptionsPanel and, for an alternate location, a
 * database-settings tab with a grid of the database's files, their new paths and their new names.
 * applyValue loads an SQLModel into the widgets, sets up the point-in-time range and fills the
 * grid with copies of the model's file nodes. When OK is pressed, buildValue writes the widget
 * state back into the model, and processOptions copies it onto the matching restore sources in
 * RestoreContext and into the restore job's model list. For an alternate location, the grid edits
 * are first merged into the file list and checked locally, then checked on the server through
 * validateFilesDetails; getLastClicked then tells the caller which button closed the dialog.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.SQLGridTreeNode;
import com.ca.arcflash.ui.client.model.SQLModel;
import com.ca.arcflash.webservice.data.restore.SQLDBTxnOperationInfoModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Time;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SQLDBRestoreSettingsPanel extends Dialog {

    /**
     * Async service proxy used for server-side file validation and for the point-in-time
     * transaction lookup.
     */
    final LoginServiceAsync service = GWT.create(LoginService.class);
    /**
     * Alias of this dialog, used inside anonymous listeners where this would refer to the listener
     * object.
     */
    private SQLDBRestoreSettingsPanel thisWindow;
    protected SQLDBRestoreOptionsPanel sqlDBRestoreOptionsPanel;
    /**
     * Set to "ok" or "cancel" by the button handlers just before the dialog hides; it stays null
     * if the dialog closes any other way.
     */
    private String lastClicked;
    /**
     * Database being edited. applyValue assigns it, and buildValue, processOptions and the OK
     * handler then update it in place.
     */
    private SQLModel sqlDBModel;
    private RestoreWizardContainer restoreWizardWindow;
    private EditorGrid<SQLGridTreeNode> grid;
    private ListStore<SQLGridTreeNode> gridStore;
    private ColumnModel gridColModel;
    private TabPanel tab;
    /**
     * Consistency-check value passed to applyValue. When the after-restore box is ticked,
     * buildValue writes this value instead of 1 if it is non-zero.
     */
    private int gDBConsistencyCheckVal;
    /**
     * File nodes of the database, taken from sqlDBModel in applyValue. The grid shows copies of
     * these nodes, so the OK handler merges the grid edits back here before storing the list on
     * the model.
     */
    private List<SQLGridTreeNode> filesList = new ArrayList<SQLGridTreeNode>();
    private BrowseWindow destinationDialog;
    private Label dbNameField;
    /**
     * Updated by change listeners on the pattern fields; the Apply button reads the text fields
     * themselves.
     */
    private String fromPattern;
    private String toPattern;
    /**
     * DestType value given to applyValue. It decides which OK branch runs and whether the
     * database-settings tab is kept.
     */
    private int destType;
    private VerticalPanel masterDBNote;

    /**
     * Holds the master-database note. It stays hidden until applyValue sees the Master database
     * with an alternate location.
     */
    private VerticalLayoutContainer masterDBNoteContainer;
    // Windows absolute directory path, e.g. C:\dir\subdir
    public String Directory = "[^\\\\/:\\*\\?\"<>\\|]+";
    /**
     * Matches a drive letter and colon, then zero or more backslash-prefixed segments, then an
     * optional trailing backslash. C:, C:\ and C:\data\sql\ match; C:/data, a UNC path and a
     * relative path do not.
     */
    public String AbsoluteDirReg = "^([A-Za-z]{1}:)(\\\\" + Directory + ")*(\\\\)?$";
    
    private Label altLoclabel = new Label();
    private TextField<String> altLocField;
    private Button altLocBrowseButton;
    private FlexTable dbDetailsflexTable;
    private Label dbSizeField;
 
    /**
     * Restore job model read once from RestoreContext when the dialog is built. processOptions
     * adds this database to its listOfSQLModel.
     */
    private RestoreJobModel model = RestoreContext.getRestoreModel();
    private Button patternChangeButton = null;
    /**
     * -1 means sqlDBModel is not yet in listOfSQLModel, so processOptions appends it instead of
     * replacing an entry.
     */
    int index = -1;
    /**
     * Session path given to applyValue and passed on to the transaction-details request.
     */
    String backupDestination = null;
    /**
     * Session id given to applyValue and sent with the transaction-details request.
     */
    long sessionId = 0;
    public SQLTransactionDtls sqlTransactionDtlsPanel = new SQLTransactionDtls();
    /**
     * Last transaction list fetched for point-in-time restore; null when the server returned
     * nothing.
     */
    List<SQLDBTxnOperationInfoModel> sqlPITDBTxnDetailsList = null;
    /**
     * Domain split off the recovery-points user name. It keeps its previous value, initially
     * empty, when the name has no backslash.
     */
    String domain = "";
    String password = "";
    /**
     * Sub-session number of the first restore source, sent with the transaction-details request.
     */
    int subSessionNum = 0;
    String username = null;
    TextField<String> fromPatternField;
    TextField<String> toPatternField;

    /**
     * Builds both tabs once; applyValue later fills them for a given database. The tab items are
     * created before the before-selection handler is added, because that handler uses
     * patternChangeButton and grid, which dbRestoreDBTabItem creates.
     */
    public SQLDBRestoreSettingsPanel(final RestoreWizardContainer restoreWizardWindow) {
        setMaximizable(true);
        this.restoreWizardWindow = restoreWizardWindow;
        thisWindow = this;
        thisWindow.setWidth("955");
        thisWindow.setHeight("550px");
        thisWindow.setLayout(new FitLayout());
        thisWindow.setHeadingHtml(UIContext.Constants.sqlRestoreAddOptions());
        sqlDBRestoreOptionsPanel = new SQLDBRestoreOptionsPanel(restoreWizardWindow);
        tab = new TabPanel();
        tab.add(dbRestoreSettingsTabItem(), UIContext.Constants.sqlRecoveryOptions());
        tab.add(dbRestoreDBTabItem(), UIContext.Constants.sqlDBSettings());
        // On every tab switch, Apply is disabled in no-recovery mode and the grid is re-rendered.
        // The cell renderers then read the current recovery mode and disable the per-file browse
        // buttons and name fields to match.
        tab.addBeforeSelectionHandler(new BeforeSelectionHandler<Widget>() {
            public void onBeforeSelection(BeforeSelectionEvent<Widget> event) {
                patternChangeButton.setEnabled(!sqlDBRestoreOptionsPanel.noRecoveryMode.getValue());
                grid.getView().refresh(false);
             
            }

        });
        thisWindow.add(tab);
        setButtons("okcancel");
        getButtonById("cancel").setWidth(80);
        getButtonById("cancel").setStyleAttribute("margin-left", "10px");
        getButtonById("cancel").ensureDebugId("7BCCEC1E-7A1C-42e8-9247-82E1DF27D3A2");
        getButtonById("cancel").addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Callers check this value after the dialog hides to tell a cancel from a
                // confirmed edit.
                lastClicked = "cancel";
                thisWindow.hide();
            }
        });
        getButtonById("ok").setWidth(80);
        getButtonById("ok").ensureDebugId("7BCCEC1E-7A1C-42e8-9247-82E1DF27D3A3");
        getButtonById("ok").addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Original location: nothing is checked on the server. The dialog closes only when
                // buildValue accepts the point-in-time value; otherwise it stays open with the
                // range error shown.
                if (destType == DestType.OrigLoc.getValue()) {
                    if (buildValue()) {
                        processOptions();
                        lastClicked = "ok";
                        thisWindow.hide();
                    }
                } else if (destType == DestType.AlterLoc.getValue()) {
                    List<SQLModel> sqlDBModelList = new ArrayList<SQLModel>();
                    List<SQLGridTreeNode> containerGridStore = new ArrayList<SQLGridTreeNode>();
                    List<SQLGridTreeNode> containerFilesList = new ArrayList<SQLGridTreeNode>();
                    if (filesList != null) {
                        // Grid rows are copies made by updateTreeStore, so their new names and
                        // paths are copied back to the filesList entry with the same display name,
                        // compared ignoring case. Entries named * are set aside here so they can
                        // be replaced by the grid's * rows.
                        for (SQLGridTreeNode each : filesList) {
                            if (each.getDisplayName().equals("*")) {
                                containerFilesList.add(each);
                            }
                            for (SQLGridTreeNode each1 : gridStore.getModels()) {
                                if (each.getDisplayName().equalsIgnoreCase(each1.getDisplayName())
                                        && !each.getDisplayName().equals("*")) {
                                    each.setNewFileName(each1.getNewFileName());
                                    each.setNewPath(each1.getNewPath());
                                    // The row whose new file name contains .mdf supplies the
                                    // database's new file location. For example, a row renamed
                                    // sales_new.mdf with new path D:\data sets the location to
                                    // D:\data.
                                    if (each1.getNewFileName().contains(".mdf")) {
                                        sqlDBModel.setNewFileLoc(each1.getNewPath());
                                    }
                                }
                            }
                        }
                        // updateTreeStore does not copy the type onto grid rows, so * rows get
                        // type File before they replace the original * entries.
                        for (SQLGridTreeNode each : gridStore.getModels()) {
                            if (each.getDisplayName().equals("*")) {
                                each.setType("File");
                                containerGridStore.add(each);
                            }
                        }

                        filesList.removeAll(containerFilesList);
                        filesList.addAll(containerGridStore);
                    }

                    // The merged list is stored on the model before validation, so it stays on the
                    // model even when a later check fails.
                    sqlDBModel.setFilesList(filesList);
                    sqlDBModelList.add(sqlDBModel);

                    // Local checks run first. The server is called only when every new path is a
                    // well-formed absolute path and, in no-recovery mode, all files share one
                    // path.
                    if (validateFilePath(sqlDBModel)) {
                        service.validateFilesDetails(sqlDBModelList,
                                new AsyncCallback<HashMap<String, List<Long>>>() {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        // Only a business error with this exact code shows the
                                        // invalid-path message. Other business errors show
                                        // nothing, and any other failure shows the internal error.
                                        if (caught instanceof BusinessLogicException) {
                                            String errorCode = ((BusinessLogicException) caught).getErrorCode();
                                            if (errorCode != null
                                                    && errorCode.equals("12884901891")) {
                                                showErrorMessage(UIContext.Constants.sqlRestoreInvalidPath());
                                            }
                                        } else {
                                            showErrorMessage(UIContext.Constants.sqlRestoreInternalError());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(HashMap<String, List<Long>> result) {
                                        // A non-empty map means the server rejected something. A
                                        // null or empty map means the files can go where the grid
                                        // says.
                                        if(result != null && result.size() > 0) {
                                            StringBuilder errorMessage = new StringBuilder();
                                            for(Map.Entry<String, List<Long>> eachFile : result.entrySet()) {
                                                                                                
                                                // The two path markers end the loop with a single
                                                // message; for an invalid file-system path, the key
                                                // text before the first @ goes into the message. Any
                                                // other key adds one line built from the key and the
                                                // first two values of its entry, formatted as byte
                                                // sizes.
                                                if(eachFile.getKey().contains("@INVALIDPATH")) {
                                                    errorMessage.append(UIContext.Constants.sqlRestoreInvalidPath());
                                                    break;
                                                } else if(eachFile.getKey().contains("@INVALIDFSPATH")) {
                                                    errorMessage.append(UIContext.Messages.sqlRestoreFSPathValidation(eachFile.getKey().split("@")[0]));
                                                    break;
                                                } else {
                                                    errorMessage.append(UIContext.Messages.restoreSpaceValidation(eachFile.getKey(), Utils.bytes2String(eachFile.getValue().get(0)), Utils.bytes2String(eachFile.getValue().get(1))));
                                                    errorMessage.append("\n");
                                                }                                                
                                            }
                                            showErrorMessage(errorMessage.toString());
                                        } else {
                                            // New names must be distinct across real files.
                                            // filesCount counts them and the set drops repeats, so
                                            // two files both renamed data.mdf give 2 against 1 and
                                            // block OK. The set compares case-sensitively, so
                                            // data.mdf and DATA.mdf count as different.
                                            HashSet<String> set = new HashSet<String>();
                                            int filesCount = 0;
                                            for (SQLGridTreeNode each : filesList) {
                                                if (each.getType().equalsIgnoreCase("file")
                                                        && !each.getDisplayName().equalsIgnoreCase("*")) {
                                                    set.add(each.getNewFileName());
                                                    filesCount++;
                                                }
                                            }
                                            if (filesCount != set.size()) {
                                                showErrorMessage(UIContext.Constants.sqlFilenameValidation());
                                            } else {
                                                // Same write-back as the original-location branch,
                                                // reached only after the server check and the
                                                // duplicate-name check pass.
                                                buildValue();
                                                processOptions();
                                                lastClicked = "ok";
                                                thisWindow.hide();
                                            }
                                        }

                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Hands a container to the options panel, which lays out its widgets in it; the TableData
     * spans three columns.
     */
    private LayoutContainer dbRestoreSettingsTabItem() {
        TableData td = new TableData();
        td.setColspan(3);
        LayoutContainer lc = new LayoutContainer();
        lc.setWidth("900px");
        lc.setHeight("800px");
        sqlDBRestoreOptionsPanel.createRestoreOptions(lc, td);
        thisWindow.add(lc);
        return lc;
    }

    /**
     * Returns "ok" or "cancel" for the button that closed the dialog, or null.
     */
    public String getLastClicked() {
        return lastClicked;
    }

    /**
     * Loads a database into the dialog. It records the session data, finds the database's slot in
     * the job's list, and fills the labels, pattern fields and option boxes from the model's coded
     * values. It then sets up point-in-time controls for the original location, applies the
     * system-database limits and rebuilds the grid.
     */
    public void applyValue(SQLModel sqlDBModel, int destType, int gDBConsistencyChk, String sessionPath, long sessionId) {
        backupDestination = sessionPath;
        this.sessionId = sessionId;
        // index is recomputed only when listOfSQLModel has entries. Otherwise it keeps its current
        // value.
        if(model.listOfSQLModel != null && !model.listOfSQLModel.isEmpty()) {
             // indexOf returns -1 when the model is not in the list, so processOptions will append
             // it.
             index = model.listOfSQLModel.indexOf(sqlDBModel);
        }
        this.sqlDBModel = sqlDBModel;
        this.destType = destType;
        dbNameField.setText(sqlDBModel.getDbName().trim());
        dbSizeField.setText(Utils.bytes2String(sqlDBModel.getSize()));
        // The find pattern starts as the database name and the replacement as the new name, so
        // Apply can rename files in one step.
        fromPatternField.setValue(sqlDBModel.getDbName());
        toPatternField.setValue(sqlDBModel.getNewDbName());

        gDBConsistencyCheckVal = gDBConsistencyChk;

        // Recovery state 0 ticks recovery mode and 1 ticks no-recovery mode; any other value ticks
        // neither box before setDefaultValue runs.
        sqlDBRestoreOptionsPanel.recoveryMode.setValue(sqlDBModel.getRecoveryState() == 0);
        sqlDBRestoreOptionsPanel.noRecoveryMode.setValue(sqlDBModel.getRecoveryState() == 1);
        // Consistency-check codes 1 and 2 both tick the after-restore box; 0 leaves it unticked.
        sqlDBRestoreOptionsPanel.afterRestore.setValue((sqlDBModel.getDbConsistencyCheck() == 1 || sqlDBModel
                .getDbConsistencyCheck() == 2));
        // Misc options is a two-bit code: 1 for overwrite, 2 for restricted access, 3 for both.
        // For example, 2 ticks restricted access only. buildValue writes the same code back.
        sqlDBRestoreOptionsPanel.overwriteDB.setValue((sqlDBModel.getMiscRestoreOptions() == 1 || sqlDBModel
                .getMiscRestoreOptions() == 3));
        sqlDBRestoreOptionsPanel.restrictedAccess.setValue((sqlDBModel.getMiscRestoreOptions() == 2 || sqlDBModel
                .getMiscRestoreOptions() == 3));

        sqlDBRestoreOptionsPanel.setDefaultValue();
        // The after-restore check and restricted access follow the recovery mode: enabled with
        // recovery, disabled with no recovery. If neither box is ticked, their state is left as it
        // is.
        if (sqlDBRestoreOptionsPanel.recoveryMode.getValue()) {
            sqlDBRestoreOptionsPanel.afterRestore.setEnabled(true);
            sqlDBRestoreOptionsPanel.restrictedAccess.setEnabled(true);
        } else if (sqlDBRestoreOptionsPanel.noRecoveryMode.getValue()) {
            sqlDBRestoreOptionsPanel.afterRestore.setEnabled(false);
            sqlDBRestoreOptionsPanel.restrictedAccess.setEnabled(false);
        }

        sqlDBRestoreOptionsPanel.restoreFail.setVisible(false);

        // Original location: the database-settings tab at index 1 is removed and the point-in-time
        // controls are shown. The point-in-time checkbox is enabled only when the backup has
        // point-in-time data.
        if (destType == DestType.OrigLoc.getValue()) {
            tab.remove(1);
            sqlDBRestoreOptionsPanel.misc.setHeight(210);
            sqlDBRestoreOptionsPanel.pitRestoreCheckbox.setVisible(true);
            sqlDBRestoreOptionsPanel.pitContainer.setVisible(true);
            sqlDBRestoreOptionsPanel.pitRestoreCheckbox.setEnabled(sqlDBModel.getIsPITBackupEnabled());
            sqlDBRestoreOptionsPanel.pitRestoreCheckbox.setValue(sqlDBModel.getIsPITRestore());
            sqlDBRestoreOptionsPanel.pitContainer.setEnabled(sqlDBRestoreOptionsPanel.pitRestoreCheckbox.getValue());

            DateTimeFormat fmt = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss:SSS");
            // A point-in-time range is used only when both the start and end strings are present.
            // Otherwise the range collapses to the selected recovery point's time.
            if (sqlDBModel.getStartTimePoint() != null && !sqlDBModel.getStartTimePoint().isEmpty() &&
                    sqlDBModel.getEndTimePoint() != null && !sqlDBModel.getEndTimePoint().isEmpty()) {

                // getTime()/1000*1000 drops the milliseconds, e.g. 1005678 becomes 1005000. The
                // bounds therefore fall on whole seconds, matching the seconds combo used to pick
                // a time.
                Date startTimePoint = new Date((fmt.parse(sqlDBModel.getStartTimePoint())).getTime() / 1000 * 1000);
                Date endTimePoint = new Date((fmt.parse(sqlDBModel.getEndTimePoint())).getTime() / 1000 * 1000);
                sqlDBRestoreOptionsPanel.firstTimePoint = startTimePoint;
                sqlDBRestoreOptionsPanel.lastTimePoint = endTimePoint;
                sqlDBRestoreOptionsPanel.minLabel.setValue(FormatUtil.getTimeDateFormat().format(startTimePoint));
                sqlDBRestoreOptionsPanel.maxLabel.setValue(FormatUtil.getTimeDateFormat().format(endTimePoint));
                // The slider counts seconds from the start point and starts at the end point. A
                // one-hour range gives a maximum of 3600 and a step of 360 (ten percent); ranges
                // under 10 seconds step by 1.
                sqlDBRestoreOptionsPanel.slider.setMaxValue((int) (endTimePoint.getTime() / 1000 - startTimePoint.getTime() / 1000));
                sqlDBRestoreOptionsPanel.slider.setIncrement((int) (sqlDBRestoreOptionsPanel.slider.getMaxValue() < 10 ? 1 : sqlDBRestoreOptionsPanel.slider.getMaxValue() * 0.1));
                sqlDBRestoreOptionsPanel.slider.setValue(sqlDBRestoreOptionsPanel.slider.getMaxValue());
                sqlDBRestoreOptionsPanel.timePointDateField.setMinValue(startTimePoint);
                sqlDBRestoreOptionsPanel.timePointDateField.setMaxValue(endTimePoint);
                sqlDBRestoreOptionsPanel.timePointDateField.setValue(endTimePoint);
                // The picker defaults to the end point: hours and minutes go to the time field and
                // seconds to the combo.
                sqlDBRestoreOptionsPanel.timePointTimeField.setValue(new Time(endTimePoint.getHours(), endTimePoint.getMinutes()));
                // Seconds are padded to two digits, so 7 becomes "07", where the combo's are.
                sqlDBRestoreOptionsPanel.secondCombo.setSimpleValue(Utils.isMinutePrefix() ? Utils.prefixZero(endTimePoint.getSeconds(), 2) : String.valueOf(endTimePoint.getSeconds()));

                // In 12-hour display, the AM/PM combo is set from the time field.
                if (!Utils.is24Hours()) {
                    sqlDBRestoreOptionsPanel.amCombo.setSimpleValue(sqlDBRestoreOptionsPanel.timePointTimeField.getAMPM() == 0 ? "AM" : "PM");
                }
                // A stored log time point overrides the end-point default, unless it is empty or
                // the text None.
                if (sqlDBModel.getLogTimePoint() != null && !sqlDBModel.getLogTimePoint().isEmpty() && !sqlDBModel.getLogTimePoint().equalsIgnoreCase("None")) {
                    sqlDBRestoreOptionsPanel.setTimePoint(sqlDBModel.getLogTimePoint());
                }
                // Clicking the transactions label fetches transaction details only while
                // point-in-time restore is ticked.
                sqlDBRestoreOptionsPanel.txnLabel.addDomHandler(new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        if (sqlDBRestoreOptionsPanel.pitRestoreCheckbox.getValue()) {
                            getSQLPITDBTransactionDetails();
                        }
                    }
                }, ClickEvent.getType());
            } else {
                // Without a range, point-in-time restore is disabled and both bounds equal the
                // recovery point's time, so that instant is the only time getTimePoint accepts.
                sqlDBRestoreOptionsPanel.pitRestoreCheckbox.setEnabled(false);
                RecoveryPointModel selectedRPModel = RestoreContext.getRecoveryPointModel();
                sqlDBRestoreOptionsPanel.firstTimePoint = selectedRPModel.getTime();
                sqlDBRestoreOptionsPanel.lastTimePoint = selectedRPModel.getTime();
                sqlDBRestoreOptionsPanel.minLabel.setValue(FormatUtil.getTimeDateFormat().format(selectedRPModel.getTime()));
                sqlDBRestoreOptionsPanel.maxLabel.setValue(FormatUtil.getTimeDateFormat().format(selectedRPModel.getTime()));
                sqlDBRestoreOptionsPanel.timePointDateField.setMinValue(selectedRPModel.getTime());
                sqlDBRestoreOptionsPanel.timePointDateField.setMaxValue(selectedRPModel.getTime());
                sqlDBRestoreOptionsPanel.setTimePoint(fmt.format(selectedRPModel.getTime()));
            }
            sqlDBRestoreOptionsPanel.setEnablePIT(sqlDBRestoreOptionsPanel.pitRestoreCheckbox.getValue().booleanValue());
        }

        // filesList now refers to the model's list, and updateTreeStore below builds the grid from
        // it.
        filesList = sqlDBModel.getFilesList();

        // For Master, restricted access and its note are disabled. At an alternate location the
        // master-database note is also shown.
        if (sqlDBModel.getDbName().equalsIgnoreCase("Master")) {
            sqlDBRestoreOptionsPanel.restrictedAccess.setEnabled(false);
            sqlDBRestoreOptionsPanel.restrictedModeNote.setEnabled(false);
            if (destType == DestType.AlterLoc.getValue()) {
                masterDBNoteContainer.setVisible(true);
            }
        }
        // No-recovery mode is disabled for the Model, msdb and Master databases, compared ignoring
        // case.
        if (sqlDBModel.getDbName().equalsIgnoreCase("Model") || sqlDBModel.getDbName().equalsIgnoreCase("msdb") || sqlDBModel.getDbName().equalsIgnoreCase("Master")) {
            sqlDBRestoreOptionsPanel.noRecoveryMode.setEnabled(false);
        }

        sqlDBRestoreOptionsPanel.dbSettingsNote.setVisible(true);
        // This height replaces the 210 set for the original location above.
        sqlDBRestoreOptionsPanel.misc.setHeight(250);
        updateTreeStore();

    }

    /**
     * Copies the option widgets back into sqlDBModel, using the same codes applyValue reads. It
     * returns false only when point-in-time restore is ticked and the chosen time is out of range;
     * the fields set before that check are already written.
     */
    public boolean buildValue() {
        // State 1 is written only when recovery is unticked and no-recovery is ticked; every other
        // combination writes 0.
        sqlDBModel.setRecoveryState(((!sqlDBRestoreOptionsPanel.recoveryMode.getValue()) & (sqlDBRestoreOptionsPanel.noRecoveryMode.getValue())) ? 1 : 0);

        // With a global check value of 0, a ticked box writes 1. Otherwise a ticked box writes the
        // global value, e.g. a global 2 writes 2. An unticked box writes 0.
        if (gDBConsistencyCheckVal == 0) {
            sqlDBModel.setDbConsistencyCheck(sqlDBRestoreOptionsPanel.afterRestore.getValue() ? 1 : 0);
        } else {
            sqlDBModel.setDbConsistencyCheck(sqlDBRestoreOptionsPanel.afterRestore.getValue() ? gDBConsistencyCheckVal : 0);
        }

        if (sqlDBRestoreOptionsPanel.overwriteDB.getValue() && sqlDBRestoreOptionsPanel.restrictedAccess.getValue()) {
            sqlDBModel.setMiscRestoreOptions(3);
        } else if (!sqlDBRestoreOptionsPanel.overwriteDB.getValue() && sqlDBRestoreOptionsPanel.restrictedAccess.getValue()) {
            sqlDBModel.setMiscRestoreOptions(2);
        } else if (sqlDBRestoreOptionsPanel.overwriteDB.getValue() && !sqlDBRestoreOptionsPanel.restrictedAccess.getValue()) {
            sqlDBModel.setMiscRestoreOptions(1);
        } else {
            sqlDBModel.setMiscRestoreOptions(0);
        }

        sqlDBModel.setFilesList(filesList);
        sqlDBModel.setIsPITRestore(sqlDBRestoreOptionsPanel.pitRestoreCheckbox.getValue());
        // The log time point is written only when point-in-time restore is ticked; otherwise the
        // model keeps any earlier value.
        if (sqlDBRestoreOptionsPanel.pitRestoreCheckbox.getValue()) {
            String selectedSliderDate = getTimePoint();
            if (selectedSliderDate == null) {
                return false;
            }
            sqlDBModel.setLogTimePoint(selectedSliderDate);
        }
        return true;

    }

    /**
     * Combines the date field with the hours and minutes from the time field and the seconds from
     * the combo. It then checks that the result lies between firstTimePoint and lastTimePoint,
     * inclusive. Out of range, it shows an error and returns null; otherwise it returns the time
     * in the yyyy-MM-dd HH:mm:ss:SSS form that applyValue parses.
     */
    public String getTimePoint() {
        // The setters below change the date field's own Date object in place.
        Date selectedDate = sqlDBRestoreOptionsPanel.timePointDateField.getValue();
        selectedDate.setHours(sqlDBRestoreOptionsPanel.timePointTimeField.getValue().getHour());
        selectedDate.setMinutes(sqlDBRestoreOptionsPanel.timePointTimeField.getValue().getMinutes());
        // The combo holds text such as 07, which Integer.valueOf reads as 7.
        selectedDate.setSeconds(Integer.valueOf(sqlDBRestoreOptionsPanel.secondCombo.getSimpleValue()));
        if ((selectedDate.compareTo(sqlDBRestoreOptionsPanel.firstTimePoint) < 0) ||
                (selectedDate.compareTo(sqlDBRestoreOptionsPanel.lastTimePoint) > 0)) {
            showErrorMessage(UIContext.Constants.sqlRestoreInvalidTimePoint());
            return null;
        }
        DateTimeFormat fmt = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return fmt.format(selectedDate);
    }

    /**
     * Pushes the model's options onto the matching restore sources in RestoreContext. For an
     * alternate-location job it also stores the model in listOfSQLModel. Always returns 0.
     */
    public int processOptions() {
        List<GridTreeNode> restoreSources = RestoreContext.getRestoreRecvPointSources();
        for (GridTreeNode restoreSource : restoreSources) {
            // A source matches when its full path, a backslash and its display name equal the
            // model's path. For example, full path INST and name db1 give INST\db1.
            String path = restoreSource.getFullPath() +
                    "\\" + restoreSource.getDisplayName();
            if (path.equals(sqlDBModel.getPath())) {
                restoreSource.setDbConsistencyCheck(sqlDBModel.getDbConsistencyCheck());
                restoreSource.setMiscRestoreOptions(sqlDBModel.getMiscRestoreOptions());
                restoreSource.setRecoveryState(sqlDBModel.getRecoveryState());
                restoreSource.setDbLevel(1);
                restoreSource.setPITRestore(sqlDBModel.getIsPITRestore());
                restoreSource.setLogTimePoint(sqlDBModel.getLogTimePoint());
            }
        }
        RestoreContext.setRestoreRecvPointSources(restoreSources);

        // For an alternate location, the model is added to listOfSQLModel when index is -1.
        // Otherwise it replaces the entry at index.
        if (model.getDestType().intValue() == DestType.AlterLoc.getValue()) {
            if (model.listOfSQLModel == null) {
                model.listOfSQLModel = new ArrayList<SQLModel>();
            }
            if (index == -1) {
                model.listOfSQLModel.add(sqlDBModel);
            } else {
                model.listOfSQLModel.set(index, sqlDBModel);
            }
        }
        return 0;
    }

    /**
     * Builds the database-settings tab: a table of labels, the shared destination field with its
     * browse button, and the rename pattern fields with Apply, followed by the file grid and the
     * master-database note. applyValue uses the fields created here, so the constructor calls this
     * method.
     */
    private LayoutContainer dbRestoreDBTabItem() {
        LayoutContainer container = new LayoutContainer();
        dbDetailsflexTable = new FlexTable();
        dbDetailsflexTable.setCellPadding(10);
        dbDetailsflexTable.setCellSpacing(10);

        // Table rows: 0 is the name, 1 the size, 2 the destination for all files, 3 the pattern
        // note, and 4 and 5 the find and replace patterns.
        dbDetailsflexTable.getFlexCellFormatter().setColSpan(0, 0, 1);
        dbDetailsflexTable.getColumnFormatter().setWidth(0, "80px");
        dbDetailsflexTable.getColumnFormatter().setWidth(1, "200px");
        dbDetailsflexTable.getColumnFormatter().setWidth(2, "20px");

        Label dbNameLabel = new Label();
        dbNameLabel.setWidth("163px");
        dbNameLabel.setText(UIContext.Constants.sqlDBNameLabel());
        dbNameLabel.setStyleName("vc_navigator_group");
        dbDetailsflexTable.setWidget(0, 0, dbNameLabel);
        dbNameField = new Label();
        dbDetailsflexTable.setWidget(0, 1, dbNameField);

        Label dbSizeLabel = new Label();
        dbSizeLabel.setText(UIContext.Constants.sqlDBSizeLabel());
        dbSizeLabel.setWidth("163px");
        dbSizeLabel.setStyleName("vc_navigator_group");
        dbDetailsflexTable.setWidget(1, 0, dbSizeLabel);
        dbSizeField = new Label();
        dbDetailsflexTable.setWidget(1, 1, dbSizeField);

        altLoclabel.setText(UIContext.Constants.sqlDestLocCol());
        altLoclabel.setWidth("163px");
        altLoclabel.setStyleName("vc_navigator_group");
        dbDetailsflexTable.setWidget(2, 0, altLoclabel);
        // Read-only, so the destination changes only through the browse button.
        altLocField = new TextField<String>();
        altLocField.setReadOnly(true);
        altLocField.setWidth(200);
        // rowIndex -1 marks the shared browse button, which sets the new path of every grid row.
        altLocBrowseButton = getBrowseButton(null,-1,-1);
        altLocBrowseButton.setText(UIContext.Constants.sqlRestoreBrowseButton());
        altLocBrowseButton.setWidth(20);
        HorizontalPanel altLocFieldCon = new HorizontalPanel();
        TableData td = new TableData();
        td.setWidth("220px");
        altLocFieldCon.add(altLocField, td);
        td.setVerticalAlign(Style.VerticalAlignment.MIDDLE);

        altLocFieldCon.add(altLocBrowseButton, td);
        dbDetailsflexTable.getFlexCellFormatter().setColSpan(2, 1, 2);
        dbDetailsflexTable.setWidget(2, 1, altLocFieldCon);

        Label filePatternLabel = new Label();
        filePatternLabel.setText(UIContext.Constants.sqlFilenamePatternLabel());
        filePatternLabel.setWidth("180px");
        filePatternLabel.setStyleName("vc_navigator_group");
        dbDetailsflexTable.setWidget(3, 0, filePatternLabel);
        Image filePatternInfo = AbstractImagePrototype.create(UIContext.IconBundle.info_16x16()).createImage();
        Label filePatternNote = new Label();
        filePatternNote.setText(UIContext.Constants.sqlFilenamePatternNote());
        HorizontalPanel filePatternNoteCon = new HorizontalPanel();
        td = new TableData();
        td.setWidth("20px");
        filePatternNoteCon.add(filePatternInfo, td);
        TableData td1 = new TableData();
        td1.setWidth("700px");
        td1.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
        filePatternNoteCon.add(filePatternNote, td1);
        filePatternNoteCon.setWidth(700);
        dbDetailsflexTable.getFlexCellFormatter().setColSpan(3, 1, 2);
        dbDetailsflexTable.setWidget(3, 1, filePatternNoteCon);

        Label originalPatternLabel = new Label(UIContext.Constants.sqlDestFilePattern());
        originalPatternLabel.setWidth("160px");
        originalPatternLabel.setStyleName("vcm-datastore-grid");
        HorizontalPanel origPatternLabelCon = new HorizontalPanel();
        td = new TableData();
        origPatternLabelCon.add(originalPatternLabel, td);

        // Holds a regular expression. applyValue fills it with the database name, and the Apply
        // button compiles it.
        fromPatternField = new TextField<String>();
        fromPatternField.setToolTip(UIContext.Constants.sqlDestFilePatternNote());
        fromPatternField.setWidth(200);
        fromPatternField.addListener(Events.Change, new Listener<FieldEvent>() {
            public void handleEvent(FieldEvent be) {
                fromPattern = (String) be.getField().getValue();
            }
        });

        Label newPatternLabel = new Label(UIContext.Constants.sqlReplacePattern());
        newPatternLabel.setWidth("150px");
        newPatternLabel.setStyleName("vcm-datastore-grid");
        HorizontalPanel newPatternLabelCon = new HorizontalPanel();
        td = new TableData();
        newPatternLabelCon.add(newPatternLabel, td);

        // Replacement text for the first match of the find pattern. applyValue fills it with the
        // new database name.
        toPatternField = new TextField<String>();
        toPatternField.setWidth(200);
        toPatternField.setToolTip(UIContext.Constants.sqlReplacePatternNote());
        toPatternField.addListener(Events.Change, new Listener<FieldEvent>() {
            public void handleEvent(FieldEvent be) {
                toPattern = (String) be.getField().getValue();
            }
        });
        td = new TableData();
        td.setWidth("220px");
        HorizontalPanel toPatternLabelCon = new HorizontalPanel();
        toPatternLabelCon.add(toPatternField, td);

        // rowIndex -1 makes Apply rename every grid row.
        patternChangeButton = getApplyButton(null,-1,-1);
        patternChangeButton.setWidth(60);
        td = new TableData();
        td.setWidth("172px");
        td.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        td.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
        toPatternLabelCon.add(patternChangeButton,td);

        dbDetailsflexTable.setWidget(4, 0, origPatternLabelCon);
        dbDetailsflexTable.setWidget(4, 1, fromPatternField);
        dbDetailsflexTable.setWidget(5, 0, newPatternLabelCon);
        dbDetailsflexTable.getFlexCellFormatter().setColSpan(5, 1, 2);
        dbDetailsflexTable.setWidget(5, 1, toPatternLabelCon);

        masterDBNote = new VerticalPanel();
        masterDBNote.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d8");
        // Note text with a link taken from UIContext's external links.
        masterDBNote.add(new HTML(UIContext.Messages.sqlMasterDBNote(UIContext.externalLinks.getSqlMasterDBUrl())));
        masterDBNote.setVisible(true);
        masterDBNoteContainer = new VerticalLayoutContainer();
        masterDBNoteContainer.setWidth("100%");
        masterDBNoteContainer.add(masterDBNote, new VerticalLayoutContainer.VerticalLayoutData(
                0, 0, new Margins(0, 0, 0, 5)));
        masterDBNoteContainer.setVisible(false);

        TableLayout tl = new TableLayout();
        tl.setColumns(2);
        tl.setWidth("730px");
        container.setLayout(new FitLayout());
        container.add(dbDetailsflexTable);
        container.add(renderMainTableSection());
        container.add(masterDBNoteContainer);
        thisWindow.add(container);
        return container;
    }

    /**
     * Builds the file grid with five columns: name, source location, size, destination with a
     * browse button, and an editable new file name. The renderers build new widgets for each cell,
     * so every grid refresh rebuilds them from the row models and the current recovery mode.
     */
    private LayoutContainer renderMainTableSection() {

        setStyleAttribute("margin", "4px");

        ColumnConfig name = new ColumnConfig("displayName", UIContext.Constants.sqlFileNameCol(), 140);
        name.setMenuDisabled(true);
        name.setAlignment(Style.HorizontalAlignment.LEFT);
        // Long names wrap at any character, and the full name is also in the tooltip.
        name.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property,
                                 ColumnData config, int rowIndex, int colIndex,
                                 ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                SQLGridTreeNode node = (SQLGridTreeNode) model;
                LabelField lf = new LabelField();
                lf.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
                lf.setStyleAttribute("word-wrap", "break-word");
                lf.setStyleAttribute("word-break", "break-all");
                lf.setStyleAttribute("padding-right", "6px");
                lf.setValue(node.getDisplayName());
                lf.setTitle(node.getDisplayName());
                return lf;
            }
        });

        ColumnConfig fileLocation = new ColumnConfig("fileLocation", UIContext.Constants.sqlSrcLocCol(), 210);
        fileLocation.setAlignment(Style.HorizontalAlignment.LEFT);
        fileLocation.setMenuDisabled(true);
        fileLocation.setRenderer(new GridCellRenderer<BaseModelData>() {
            public Object render(BaseModelData model, String property,
                                 ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BaseModelData> store,
                                 Grid<BaseModelData> grid) {
                if (model != null) {
                    LabelField label = new LabelField();
                    label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
                    // Shows the file's current path from the row model.
                    String fileLocation = ((SQLGridTreeNode) model).getPath();
                    label.setStyleAttribute("word-wrap", "break-word");
                    label.setStyleAttribute("word-break", "break-all");
                    label.setValue(fileLocation);
                    label.setTitle(fileLocation);
                    return label;
                }
                return "";
            }
        });
        ColumnConfig size = new ColumnConfig("size", UIContext.Constants.restoreSizeColumn(), 80);
        size.setMenuDisabled(true);
        size.setAlignment(Style.HorizontalAlignment.LEFT);
        size.setRenderer(new GridCellRenderer<BaseModelData>() {
            public Object render(BaseModelData model, String property,
                                 ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BaseModelData> store,
                                 Grid<BaseModelData> grid) {
                if (model != null) {
                    long value = ((SQLGridTreeNode) model).getSize();
                    LabelField lf = new LabelField();
                    // Shows the size through Utils.bytes2String.
                    String formattedValue = Utils.bytes2String(value);
                    lf.setValue(formattedValue);
                    lf.setStyleAttribute("padding-right", "6px");
                    return lf;
                }
                return "";
            }
        });
        // Destination column: the path text plus a per-row browse button that changes only this
        // row.
        ColumnConfig newFileLoc = new ColumnConfig("newPath", UIContext.Constants.sqlDestLocCol(), 280);
        newFileLoc.setMenuDisabled(true);
        newFileLoc.setRenderer(new GridCellRenderer<BaseModelData>() {
            public Object render(BaseModelData model, String property,
                                 ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BaseModelData> store,
                                 Grid<BaseModelData> grid) {
                // Shows an empty string when the row has no new path.
                String path = "";
                if (model.get(property) != null) {
                    path = model.get(property);
                }
                final SQLGridTreeNode node = (SQLGridTreeNode) model;
                TableLayout tl = new TableLayout();
                tl.setCellSpacing(0);
                tl.setCellPadding(0);
                tl.setColumns(2);
                tl.setCellVerticalAlign(Style.VerticalAlignment.MIDDLE);
                LayoutContainer lc = new LayoutContainer();
                lc.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
                lc.addStyleName("restore-sqloption-newloc-cell-container");
                lc.setWidth("100%");
                lc.setLayout(tl);
                LabelField lf = new LabelField();
                Button b = getBrowseButton(node,rowIndex,colIndex);
                b.addStyleName("restore-sqloption-newloc-cell-button");
                b.setWidth(25);
                TableData td = new TableData();
                // Content is added only for non-negative row indices.
                if (rowIndex >= 0) {
                    lf.setValue(path);
                    lf.setStyleAttribute("word-wrap", "break-word");
                    lf.setStyleAttribute("word-break", "break-all");
                    td.setWidth("90%");
                    lc.add(lf, td);
                    td = new TableData();
                    td.setWidth("10%");
                    lc.add(b, td);
                }
                //if user choose No Recovery mode, we require user to modify destination location field on
                //the Database Settings tab
                if (sqlDBRestoreOptionsPanel.noRecoveryMode.getValue()) {
                    b.setEnabled(false);
                }

                return lc;
            }
        });
        // Editable new file name. Edits go to the row models, not to filesList, until OK merges
        // them back.
        ColumnConfig newFileName = new ColumnConfig("newFileName", UIContext.Constants.sqlNewFileNameCol(), 170);
        newFileName.setMenuDisabled(true);
        newFileName.setRenderer(new GridCellRenderer<BaseModelData>() {
            public Object render(BaseModelData model, String property,
                                 ColumnData config, final int rowIndex, final int colIndex,
                                 ListStore<BaseModelData> store,
                                 final Grid<BaseModelData> gridModel) {


                final SQLGridTreeNode node = (SQLGridTreeNode) model;
                TableLayout tl = new TableLayout();
                tl.setColumns(2);
                tl.setCellVerticalAlign(Style.VerticalAlignment.MIDDLE);
                tl.setCellHorizontalAlign(Style.HorizontalAlignment.CENTER);
                TableData td = new TableData();
                LayoutContainer lc = new LayoutContainer();
                lc.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
                lc.addStyleName("restore-sqloption-newloc-cell-container");
                lc.setWidth(170);
                lc.setLayout(tl);

                TextField<String> newFileNameField = new TextField<String>();
                newFileNameField.setWidth(160);
                newFileNameField.setValue(node.getNewFileName());
                // Rows named * get a disabled field.
                if (node.getDisplayName().equalsIgnoreCase("*")) {
                    newFileNameField.setEnabled(false);
                }
                newFileNameField.addListener(Events.Change, new Listener<FieldEvent>() {

                    public void handleEvent(FieldEvent be) {

                        // An edit is kept only if validateFileName accepts its extension; it is
                        // then written to every row with the same display name, ignoring case. The
                        // refresh runs either way, so a rejected edit is redrawn with the stored
                        // name.
                        if (rowIndex >= 0 && colIndex >= 0 && validateFileName(node.getDisplayName(), be.getField().getRawValue())) {
                            for (SQLGridTreeNode each : gridStore.getModels()) {
                                if (each.getDisplayName().equalsIgnoreCase(node.getDisplayName())) {
                                    each.setNewFileName((be.getField().getRawValue()));
                                }
                            }
                        }
                        grid.getView().refresh(false);

                    }
                });

                lc.add(newFileNameField, td);

                // In no-recovery mode the field shows the original file name and the whole cell is
                // disabled.
                if (sqlDBRestoreOptionsPanel.noRecoveryMode.getValue()) {
                    newFileNameField.setValue(node.getDisplayName());
                    lc.setEnabled(false);
                }

                return lc;
            }
        });

        // Column order here is the grid's display order; newPath is the auto-expand column.
        gridColModel = new ColumnModel(Arrays.asList(name, fileLocation, size, newFileLoc, newFileName));
        gridStore = new ListStore<SQLGridTreeNode>();
        ContentPanel cp = new ContentPanel();
        cp.ensureDebugId("33bc8f15-428c-4fd0-8ce3-cde00d43b77S");
        cp.setHeight(225);
        cp.setFrame(false);
        cp.setBodyBorder(false);
        cp.setLayout(new FitLayout());
        cp.setHeaderVisible(false);
        cp.setCollapsible(false);
        cp.setWidth(935);

        // The field keeps the grid because listeners and updateTreeStore redraw and reconfigure it
        // later.
        grid = new EditorGrid<SQLGridTreeNode>(gridStore, gridColModel);
        grid.ensureDebugId("33bc8f15-428c-4fd0-8ce3-cde00d43b77D");
        grid.setClicksToEdit(EditorGrid.ClicksToEdit.ONE);
        grid.setBorders(true);
        grid.setAutoExpandColumn("newPath");
        grid.setLoadMask(true);
        grid.setHeight(200);
        grid.setAutoExpandMax(5000);
        grid.getView().setAutoFill(true);
        grid.getView().setShowDirtyCells(false);
        grid.getView().setRowSelectorDepth(15);
        grid.getView().setCellSelectorDepth(10);

        grid.setColumnLines(true);
        grid.disableTextSelection(false);
        cp.add(grid);
        return cp;
    }

    /**
     * Creates a Browse button that opens a modal folder picker. After the picker hides with a
     * destination and was not cancelled, rowIndex -1 sets the shared field and every row's new
     * path. A cell button, with row and column indices of at least 0, sets only its own node's new
     * path; the grid is redrawn afterwards.
     */
    private Button getBrowseButton(final SQLGridTreeNode node, final int rowIndex,
                                   final int colIndex) {
        Button browse = new Button();
        browse.setText(UIContext.Constants.sqlRestoreBrowseButton());
        browse.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {

                // A new picker is built on each click and kept in destinationDialog so the hide
                // listener can read it.
                destinationDialog = new BrowseWindow(false,
                        UIContext.Constants.restoreDestinationTitle());
                destinationDialog.setResizable(false);
                destinationDialog.setModal(true);
                destinationDialog.show();
                destinationDialog.addWindowListener(new WindowListener() {

                    public void windowHide(WindowEvent we) {
                        if (destinationDialog.getLastClicked() != "cancel" &&
                                destinationDialog.getDestination() != null) {
                            if (rowIndex == -1) {
                                altLocField.setValue(destinationDialog.getDestination());
                                for (SQLGridTreeNode each : gridStore.getModels()) {
                                    each.setNewPath(destinationDialog.getDestination());
                                }
                            }
                            if (rowIndex >= 0 && colIndex >= 0) {
                                node.setNewPath(destinationDialog.getDestination());
                            }
                            grid.getView().refresh(false);
                        }
                    }

                });

            }
        });
        browse.setMinWidth(70);
        return browse;
    }

    /**
     * Creates the Apply button for the rename patterns. With both fields filled, each non-* row's
     * new name has the first match of the find pattern replaced, e.g. find db with replacement
     * db_copy turns db_data.mdf into db_copy_data.mdf. A result with a different extension is
     * dropped for that row only; the fields are then cleared and the grid redrawn.
     */
    private Button getApplyButton(final SQLGridTreeNode node, final int rowIndex,
                                   final int colIndex) {
        Button button = new Button();
        button.setText(UIContext.Constants.sqlFilePatternApplyButton());
        button.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                // Empty fields read as null, so both patterns must be given for anything to
                // change.
                if(fromPatternField.getValue() != null && toPatternField.getValue() != null) {
                    if (rowIndex == -1) {
                        for (SQLGridTreeNode each : gridStore.getModels()) {
                            if(!each.getDisplayName().equalsIgnoreCase("*")) {
                                String newFileName = each.getNewFileName();
                                newFileName = RegExp.compile(fromPatternField.getValue()).replace(newFileName, toPatternField.getValue());
                                if(validateFileName(each.getDisplayName(), newFileName)) {
                                    each.setNewFileName(newFileName);
                                 }                                
                            }
                        }
                        fromPatternField.setValue(null);
                        toPatternField.setValue(null);
                        grid.getView().refresh(false);
                    }                    
                }
            }
        });
        button.setMinWidth(70);
        return button;
    }

    // The new file name must keep the extension of the original file name
    private boolean validateFileName(String origFileName, String newFileName) {
        String origFileNameExt = null;
        String newFileNameExt = null;

        int origExtIndex = origFileName.indexOf('.');
        // index > 0 ignores a dot at position 0, and a trailing dot gives an empty extension.
        if (origExtIndex > 0 && origExtIndex < origFileName.length()) {
            origFileNameExt = origFileName.substring(origExtIndex + 1);
        }

        int newExtIndex = newFileName.indexOf('.');
        if (newExtIndex > 0 && newExtIndex < newFileName.length()) {
            newFileNameExt = newFileName.substring(newExtIndex + 1);
        }

        if (origFileNameExt != null && !origFileNameExt.equalsIgnoreCase(newFileNameExt)) {
            showErrorMessage(UIContext.Constants.sqlFileExtensionMismatch());
            return false;
        }

        return true;
    }
    
    /**
     * Checks every file's new path: it must be non-empty and match AbsoluteDirReg, and paths
     * longer than 260 characters are reported. In no-recovery mode, all files must also share one
     * path. Messages for all files are collected and shown together; returns true only when
     * nothing was found.
     */
    private boolean validateFilePath(SQLModel sqlDBModel) {
        StringBuilder message = new StringBuilder();
        HashSet<String> dbPathSet = new HashSet<String>();
        
        for(SQLGridTreeNode eachFile : sqlDBModel.getFilesList()) {
            StringBuilder strFileNames = new StringBuilder();
            boolean pathvalid = true;
            boolean pathvalid_Remote = true;
            String dbPath = eachFile.getNewPath();
            
            if (dbPath == null || dbPath.length() == 0 || !dbPath.matches(this.AbsoluteDirReg))
            {
                // A path that Utils.isValidRemotePath accepts still fails, but its message adds a
                // note about writing to a remote disk that names the product.
                if (Utils.isValidRemotePath(dbPath)) {
                    pathvalid_Remote = false;
                }
                pathvalid = false;
                strFileNames.append(", ").append(eachFile.getDisplayName());
            } else {
                // Only a well-formed path can get the long-path message, e.g. a path of 261
                // characters.
                if (dbPath != null && dbPath.length() > 260)
                {
                    message.append(UIContext.Messages.restoreAlterLongPathError(eachFile.getDisplayName(), 260));
                }
            }
            if(!pathvalid) {
                // strFileNames holds only this file's name, so each bad file adds its own message.
                message.append(UIContext.Messages.restoreAlterPathError(strFileNames.substring(1))); //remove first ','
                if (!pathvalid_Remote) {
                    String productName = UIContext.productNameD2D;
                    if(UIContext.uiType == 1) {
                        productName = UIContext.productNamevSphere;
                    }
                    message.append(" ");
                    message.append(UIContext.Messages.restoreSQLWriterToRemoteDisk(productName));
                }                
            }
            // Null and empty paths are added too, so one bad path next to a good one also counts
            // as two different paths.
            if(sqlDBRestoreOptionsPanel.noRecoveryMode.getValue()) {
                dbPathSet.add(dbPath);
            }
        }
        // The shared-path error is checked before the collected messages and is shown instead of
        // them when both apply.
        if(sqlDBModel.getFilesList().size() > 0 && dbPathSet.size() > 1) {
            showErrorMessage(UIContext.Constants.sqlRestoreFileNameError());
            return false;
        } 
        if(message.length() > 0 ) {
            showErrorMessage(message.toString());
            return false;
        }
        return true;
    }

    /**
     * Shows a modal error box titled with one of two product names, chosen by UIContext.uiType.
     */
    private void showErrorMessage(String message) {
        String productName = UIContext.productNameD2D;
        if(UIContext.uiType == 1) {
            productName = UIContext.productNamevSphere;
        }
        MessageBox msg = new MessageBox();
        msg.setIcon(MessageBox.ERROR);
        msg.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
        msg.setMessage(message);
        msg.setModal(true);
        Utils.setMessageBoxDebugId(msg);
        msg.show();
    }

    /**
     * Rebuilds the grid from filesList using fresh SQLGridTreeNode copies that carry the path,
     * display name, size, new name and new path. Nodes with a null type are skipped. The grid
     * stays empty when filesList is null or the selected recovery point's hypervisor value is 1.
     * The gridStore field is replaced, so later handlers read the new store.
     */
    private ListStore<SQLGridTreeNode> updateTreeStore() {
        List<SQLGridTreeNode> nodeList = filesList;
        gridStore = new ListStore<SQLGridTreeNode>();

        if (nodeList != null) {
            RecoveryPointModel rp = restoreWizardWindow.getSelectedRecoveryPoint();
            if (rp.getVMHypervisor().intValue() != 1) {

                for (SQLGridTreeNode item : nodeList) {
                    if (item.getType() != null) {
                        SQLGridTreeNode file = new SQLGridTreeNode();
                        file.setPath(item.getPath());
                        file.setDisplayName(item.getDisplayName());
                        file.setSize(item.getSize());
                        file.setNewFileName(item.getNewFileName());
                        file.setNewPath(item.getNewPath());
                        gridStore.add(file);
                    }
                }
            }
        }
        // reconfigure binds the new store to the existing grid and column model.
        grid.reconfigure(gridStore, gridColModel);


        return gridStore;
    }
    
    /**
     * Masks the dialog and asks the server for transactions up to the chosen time point, then
     * shows SQLTransactionDtls with the result. Returns true when the request was sent and false
     * when the time point is out of range. The dialog is unmasked on every path.
     */
    public boolean getSQLPITDBTransactionDetails() {
        mask(UIContext.Constants.restoreLoading());

        RecoveryPointsPanel source = restoreWizardWindow.getRecoveryPointsPanel();

        username = source.getUserName();
        if (username != null) {
            int index = username.indexOf('\\');
            if (index > 0) {
                domain = username.substring(0, index);
                username = username.substring(index + 1);
            }
            password = source.getPassword();
        }

        List<GridTreeNode> nodeList = RestoreContext.getRestoreRecvPointSources();
        if (nodeList != null) {
            // The sub-session number is taken from the first restore source.
            subSessionNum = nodeList.get(0).getSubSessionID();
        }
        // When the time is invalid, getTimePoint also shows the range error and returns null.
        if (getTimePoint() != null) {
            service.getSQLPITDBTransactionDetails(backupDestination, domain, username, password, sessionId, subSessionNum, sqlDBModel.getInstanceDisplayName(), sqlDBModel.getDbName(), getTimePoint(), 0,
                    new AsyncCallback<List<SQLDBTxnOperationInfoModel>>() {
                        public void onFailure(Throwable caught) {
                            unmask();
                            showErrorMessage(UIContext.Constants.sqlRestoreInternalError());
                        }

                        public void onSuccess(List<SQLDBTxnOperationInfoModel> result) {
                            try {
                                // A null or empty result is passed on as null.
                                sqlPITDBTxnDetailsList = null;
                                if (result != null && result.size() > 0) {
                                    sqlPITDBTxnDetailsList = result;
                                }
                                unmask();
                                sqlTransactionDtlsPanel.applyValue(sqlDBRestoreOptionsPanel, sqlPITDBTxnDetailsList,sqlDBModel.getTimePointCount(), backupDestination, domain, username, password, sessionId, subSessionNum, sqlDBModel.getInstanceDisplayName(), sqlDBModel.getDbName(), sqlDBModel);
                                sqlTransactionDtlsPanel.setModal(true);
                                sqlTransactionDtlsPanel.show();
                            } catch (Exception e) {
                                unmask();
                                showErrorMessage(UIContext.Constants.sqlRestoreInternalError());
                            }
                        }

                    });
            return true;
        } else {
            unmask();
            return false;
        }
    }
}
