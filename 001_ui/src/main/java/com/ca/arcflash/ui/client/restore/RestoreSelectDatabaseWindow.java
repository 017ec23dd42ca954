/*
 * Builds a modal dialog for choosing what to restore from an Oracle backup: a tree of the
 * container database and its pluggable databases, full or granular restore radios, and collapsible
 * lists of tablespaces, datafiles, tables, parameter files, archive logs and control files.
 * Picking a tree node writes the database and PDB names to the owning RestoreDatabasePanel and
 * asks it to browse again; repopulate then rebuilds the lists from the new details. Radio
 * listeners keep the select-all boxes, item check boxes and selection collections in step. OK
 * writes the choices into the restore model from RestoreContext, and applyValue reads a saved
 * model back into the widgets.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.DisclourePanelImageBundles;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.RestoreDatabaseDetailModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.webservice.data.restore.DBFileDetails;
import com.ca.arcflash.webservice.data.restore.DBTableDetails;
import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DecoratorPanel;
import com.google.gwt.user.client.ui.DisclosurePanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Widget fields are filled while renderDBDetail builds the layout, and the helpers that enable,
 * select, show or hide sections dereference them, so none of those helpers can run before building
 * is done. The selection maps and lists declared further down are the state that OK turns into
 * restore options.
 */
public class RestoreSelectDatabaseWindow extends Window {

	/**
	 * Keys for granularRadioButtons, each picking one sub-option radio: 1 for tablespaces, 2 for
	 * tables, 3 for datafiles. applyValue passes them when it restores a saved granular choice.
	 */
	private static final int GRANULAR_TABLESPACES = 1;

	private static final int ZERO = 0;

	private static final int GRANULAR_TABLES = 2;

	private static final int GRANULAR_DATAFILES = 3;

	private Button ok;
	
	HorizontalPanel horizontalPanel;
	private LayoutContainer rightContainer;

	/**
	 * Read-only indicators for parameter files, archive logs and control files. They are created
	 * disabled in addDatabaseTree, ticked when the backup's list of that kind is non-empty or a
	 * saved model says so, and sent as 1 or 0 when OK is pressed.
	 */
	private CheckBox checkParameterFiles;
	private CheckBox checkBoxArcLog;
	private CheckBox checkBoxControlFiles;
	
	/**
	 * Parallel lists filled by loadTables: the check box at index i pairs with the text field at
	 * index i, which setValue relies on.
	 */
	private List<CheckBox> boxListTable;
	private List<TextField> textFieldListTable;
	private DisclosurePanel controlFilesPanel;
	private DisclosurePanel archiveLogsPanel;
	private DisclosurePanel paramFilesPanel;
	private DisclosurePanel tablesPanel;
	private DisclosurePanel dataFilesPanel;
	private DisclosurePanel tableSpacePanel;
	private RestoreDatabasePanel restoreDatabasePanel;
	private Label selectedDB;
	private TextField<String> databaseNameField;

	protected FlashImageBundle IconBundle = GWT
			.create(FlashImageBundle.class);
	private RestoreJobModel resModel;
	protected CheckBox selectAllDataFilesCheckBox;
	protected CheckBox selectAllTableSpaceCheckBox;
	/**
	 * Created when the tables disclosure panel is toggled and kept until a restore mode change
	 * sets it back to null, so the next toggle builds a fresh one. updateRestoreModelData builds
	 * the table list from the result only while this is null.
	 */
	private RestoreSelectDatabaseWindowsTable tableWindow;
	private RestoreDatabaseDetailModel result;
	private List<DBTableDetails> tablesList;
	private Radio fullRestoreRadio;
	protected Radio granularRestoreRadio;
	protected Radio dataFilesRadio;
	protected Radio TableSpaceRadio;
	protected Radio TablesRadio;
	/**
	 * True only while the Tables sub-option is selected; passed to the table window so it can set
	 * its buttons for that mode.
	 */
	private boolean isTables = false;
	/**
	 * Port row for a pluggable database restore, prefilled from the first Oracle node's connection
	 * string and shown only while a PDB node is selected in the tree.
	 */
	protected HorizontalPanel portHp;
	protected com.sencha.gxt.widget.core.client.form.TextField portTextField;

	/**
	 * Builds the whole layout first, then adds the buttons, then sets check states and section
	 * visibility from the sizes of the result's lists. The order matters: the select and
	 * visibility steps dereference the check boxes, panels and radios that renderDBDetail creates.
	 */
	public RestoreSelectDatabaseWindow(
			RestoreDatabaseDetailModel result,
			RestoreDatabasePanel restoreDatabasePanel,String dbName) {
		this.result = result;
		// The SCN and sequence bounds of the browse result are handed to the owning panel before
		// the window is built.
		restoreDatabasePanel.retScnNumBound=result.getRetScnNumBound();
		restoreDatabasePanel.retSeqNumBound=result.getRetSeqNumBound();
		this.restoreDatabasePanel=restoreDatabasePanel;
		boxListTable = new ArrayList<CheckBox>();
		textFieldListTable = new ArrayList<TextField>();

		this.setResizable(false);
		this.setWidth(950);
		this.setHeight(560);
		this.setScrollMode(Scroll.NONE);
		this.setModal(true);

		this.setHeadingHtml(UIContext.Constants.restoreLabel());
		LayoutContainer container = new LayoutContainer();
		container.setStyleAttribute("background-color", "#FFFFFF");

		container.add(renderDBDetail(result,dbName));

		addButtons();
		// The select-all boxes start unticked, so these two calls untick every item and empty the
		// selections; disableTablespaceDatafiles further down then ticks everything again because
		// full restore is the default.
		selectAllDataFiles();
		selectAllTablespaces();
		// A kind with no entries loses both its section and its granular sub-option, so for
		// example a backup with no tables cannot be restored by table.
		if (result.getTableSpaceList().size()==0){
			tableSpacePanel.setVisible(false);
			TableSpaceRadio.setVisible(false);
		}
		if (result.getDataFilesList().size()==0){
			dataFilesPanel.setVisible(false);
			dataFilesRadio.setVisible(false);
		}
		if (result.getTablesList().size()==0){
			tablesPanel.setVisible(false);
			TablesRadio.setVisible(false);
		}
		if (result.getParamFilessList().size()==0){
			
			checkParameterFiles.setValue(false);
			paramFilesPanel.setVisible(false);
		}else{
			
			checkParameterFiles.setValue(true);
			paramFilesPanel.setVisible(true);
		}
		if (result.getArchiveLogList().size()==0){
			checkBoxArcLog.setValue(false);
			archiveLogsPanel.setVisible(false);
		}else{
			checkBoxArcLog.setValue(true);
			archiveLogsPanel.setVisible(true);
		}
		if (result.getControlFilesList().size()==0){
			checkBoxControlFiles.setValue(false);
			controlFilesPanel.setVisible(false);
		}else{
			checkBoxControlFiles.setValue(true);
			controlFilesPanel.setVisible(true);
		}
		// With full restore selected this ticks and locks every datafile and tablespace and
		// collapses all sections; the sub-option radios stay disabled until granular restore is
		// picked.
		disableTablespaceDatafiles();
		enableRadios(false);
		
		
		add(container);
		
		// When the panel reports no datafile information, the datafile sub-option and section are
		// hidden and tablespaces becomes the ticked sub-option.
		if (!restoreDatabasePanel.registryDatafiles){
			dataFilesRadio.setVisible(false);
			TableSpaceRadio.setValue(true);
			dataFilesPanel.setVisible(false);
		}
		
		// The tables sub-option is hidden only when the flag holds Boolean.FALSE; a null flag
		// leaves it visible.
		if(restoreDatabasePanel.isEnterpriseDb != null ? (restoreDatabasePanel.isEnterpriseDb == Boolean.FALSE) : (false)){
			
			TablesRadio.setVisible(false);
			
		}
		
		//If there is no other backup except archive logs, then make full restore as default
		archiveLogOnlyBackup();
		
	}
	
	/**
	 * When the tablespace, datafile, table and parameter file lists are all empty, only archive
	 * logs and control files can remain, so the granular radio and those four sections are hidden
	 * and full restore is the only mode offered. For example, a result with 12 archive logs and
	 * nothing else shows just the archive log section.
	 */
	private void archiveLogOnlyBackup(){
		if (result.getTableSpaceList().size()==0 && result.getDataFilesList().size()==0 && result.getTablesList().size()==0 && result.getParamFilessList().size()==0){
			granularRestoreRadio.setVisible(false);
			tableSpacePanel.setVisible(false);
			tablesPanel.setVisible(false);
			dataFilesPanel.setVisible(false);
			paramFilesPanel.setVisible(false);
		}
	}

	/**
	 * Lays out three columns left to right: the CDB and PDB tree, the restore mode radios with the
	 * hidden port row, and a bordered scrolling area headed by the selected database name over the
	 * item sections from initRightPanel. Returns the outer panel, which is also kept in a field.
	 */
	protected LayoutContainer renderDBDetail(RestoreDatabaseDetailModel result, String dbName) {
		horizontalPanel = new HorizontalPanel();
		VerticalPanel vp = new VerticalPanel();
		vp.setStyleAttribute("background-color", "#ADD8E6");
		vp.setStyleAttribute("margin-bottom", "5px");
		vp.setStyleAttribute("paddig-left", "10px");
		vp.setSpacing(3);
		LayoutContainer dbListContainer = new LayoutContainer();
		dbListContainer.setSize(220, 470);
		dbListContainer.setScrollMode(Scroll.AUTOY);

		LayoutContainer leftContainer = new LayoutContainer();
		leftContainer.setSize(220, 470);
		leftContainer.setStyleAttribute("background-color", "#EDEDED");

		rightContainer = new LayoutContainer();
		rightContainer.setSize(450, 470);
		rightContainer.setBorders(true);
		rightContainer.setScrollMode(Scroll.AUTO);

		horizontalPanel.setAutoHeight(true);
		horizontalPanel.setSpacing(5);
		// label for database
		LabelField pdbNameLabel = new LabelField();
		pdbNameLabel.setValue(UIContext.Constants.rpsSelectDatabase());
		pdbNameLabel.setWidth(120);

		vp.add(pdbNameLabel);

		databaseNameField = new TextField();
		databaseNameField.ensureDebugId("d9f9f4f7-4538-4635-9f85-2f01b5700f08");
		databaseNameField.setWidth(210);
		databaseNameField.setEnabled(false);
		databaseNameField.setValue(dbName);
		vp.add(databaseNameField);

		HorizontalPanel dbListhp = new HorizontalPanel();
		dbListhp.setHeight(470);
		dbListhp.setSpacing(10);
		dbListhp.setBorders(true);
		
		// While no PDB is chosen the panel's PDB list is replaced from this result; once a PDB is
		// chosen, the list the panel already holds is reused for the tree.
		if(restoreDatabasePanel.pdbName.equals("")){
			restoreDatabasePanel.pDBList=result.getpDBList();
		}
		dbListhp.add(addCDBTree(restoreDatabasePanel.pDBList, dbName));
		
		dbListContainer.add(dbListhp);

		HorizontalPanel hp = new HorizontalPanel();
		hp.setHeight(300);
		hp.setSpacing(10);
		hp.setBorders(true);
		hp.add(addDatabaseTree(dbName));
		
		//hp panel for port number
		portHp = new HorizontalPanel();
		portHp.ensureDebugId("804233ba-70ff-4d11-860b-6d974e3841cf");		
		portHp.setHeight(170);
		portHp.setSpacing(10);
		portHp.setBorders(true);
		
		LabelField portLabel=new LabelField(UIContext.Constants.Port());
		
		portHp.add(portLabel);
		
		portTextField = new com.sencha.gxt.widget.core.client.form.TextField();
		portTextField.ensureDebugId("85252059-6e5a-42bb-b60e-d50ec6f0b3be");
		// The port is the text between the first 'PORT=' and the next ')' in the first Oracle
		// node's connection string; for example '(ADDRESS=(HOST=h)(PORT=5000))' yields '5000'. The
		// node list must be non-empty and the string must contain 'PORT=', otherwise the get or
		// the [1] index throws and the window is not built.
		String conString= UIContext.backupOracle.getOracleNodes().get(0).getDbConnectionString();
		String port= conString.split("PORT=")[1].split("\\)")[0];
		
		portTextField.setValue(port);
		
		// The box must not be blank and accepts at most 128 characters; updateRestoreModelData
		// further requires a whole number when a PDB is restored.
		portTextField.setAllowBlank(false);
		portTextField.addValidator(new MaxLengthValidator(128));
		portTextField.setTitle(UIContext.Constants.backupNowWindowNameTooltip());

		portTextField.setWidth(150);
		portHp.add(portTextField);
		
		// Hidden at first; handleSelectChanged shows it when a PDB node is picked and hides it
		// again for the root.
		portHp.setVisible(false);
		leftContainer.add(hp);
		leftContainer.add(portHp);

		selectedDB = new Label();
		selectedDB.setText(dbName);
		selectedDB.ensureDebugId("622bc6c4-a92d-4bd9-a42c-e2189efc9558");
		selectedDB.setWidth("150PX");
		selectedDB.setHorizontalAlignment(com.google.gwt.user.client.ui.HasHorizontalAlignment.ALIGN_LEFT);

		com.google.gwt.user.client.ui.HorizontalPanel rightContainerDatabaseName = new com.google.gwt.user.client.ui.HorizontalPanel();
		rightContainerDatabaseName.setWidth("340px");
		rightContainerDatabaseName.setHeight("20px");
		rightContainerDatabaseName.setSpacing(2);
		rightContainerDatabaseName.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		rightContainerDatabaseName.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		rightContainerDatabaseName.add(selectedDB);
		rightContainer.add(rightContainerDatabaseName);
		rightContainer.add(new Html("<hr style='color: #DBDBDB' size='1'>"));
		
		rightContainer.add(initRightPanel(result,dbName));
		horizontalPanel.add(dbListContainer);
		horizontalPanel.add(leftContainer);
		horizontalPanel.add(rightContainer);
		return horizontalPanel;
	}
	/**
	 * Rebuilds only the right-hand sections for a newly browsed database, keeping the trees and
	 * radios, and resets the dialog to full restore. It repeats the constructor's visibility and
	 * check-state steps so the window matches a fresh opening for this result.
	 */
	void repopulate( RestoreDatabaseDetailModel result,String dbName )
	{
    	// Full restore is reselected before the old sections are removed, so the mode starts from
    	// the default; the sub-option radios are disabled again further down.
    	fullRestoreRadio.setValue(true);
		rightContainer.removeAll();
		selectedDB = new Label();
		selectedDB.setText(dbName);
		selectedDB.ensureDebugId("622bc6c4-a92d-4bd9-a42c-e2189efc9558");
		selectedDB.setWidth("150PX");
		selectedDB.setHorizontalAlignment(com.google.gwt.user.client.ui.HasHorizontalAlignment.ALIGN_LEFT);

		com.google.gwt.user.client.ui.HorizontalPanel rightContainerDatabaseName = new com.google.gwt.user.client.ui.HorizontalPanel();
		rightContainerDatabaseName.setWidth("340px");
		rightContainerDatabaseName.setHeight("20px");
		rightContainerDatabaseName.setSpacing(2);
		rightContainerDatabaseName.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		rightContainerDatabaseName.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		rightContainerDatabaseName.add(selectedDB);
		rightContainer.add(rightContainerDatabaseName);
		rightContainer.add(new Html("<hr style='color: #DBDBDB' size='1'>"));
		// loadTableSpaces skips names already in the map, so it must be cleared. Otherwise no
		// check boxes are made for the new database's tablespaces. The datafile maps, the
		// selection, the details and the table window of the previous database go as well.
		tableSpaceCheckMap.clear();
		checkMap.clear();
		dataFilesMap.clear();
		selecteddataFilesMap.clear();
		selectedTableSpace.clear();
		// The new result must be stored before initRightPanel and the visibility checks below,
		// since showAll and archiveLogOnlyBackup read the field rather than the parameter.
		this.result = result;
		tableWindow = null;
		rightContainer.add(initRightPanel(result,dbName));
		rightContainer.layout(true);
		selectAllDataFiles();
		selectAllTablespaces();
		if (result.getTableSpaceList().size()==0){
			tableSpacePanel.setVisible(false);
			TableSpaceRadio.setVisible(false);
		}
		if (result.getDataFilesList().size()==0){
			dataFilesPanel.setVisible(false);
			dataFilesRadio.setVisible(false);
		}
		if (result.getTablesList().size()==0){
			tablesPanel.setVisible(false);
			TablesRadio.setVisible(false);
		}
		if (result.getParamFilessList().size()==0){
			
			checkParameterFiles.setValue(false);
			paramFilesPanel.setVisible(false);
		}else{
			
			checkParameterFiles.setValue(true);
			paramFilesPanel.setVisible(true);
		}
		if (result.getArchiveLogList().size()==0){
			checkBoxArcLog.setValue(false);
			archiveLogsPanel.setVisible(false);
		}else{
			checkBoxArcLog.setValue(true);
			archiveLogsPanel.setVisible(true);
		}
		if (result.getControlFilesList().size()==0){
			checkBoxControlFiles.setValue(false);
			controlFilesPanel.setVisible(false);
		}else{
			checkBoxControlFiles.setValue(true);
			controlFilesPanel.setVisible(true);
		}
		disableTablespaceDatafiles();
		enableRadios(false);
		
		if(!restoreDatabasePanel.registryDatafiles){
			dataFilesRadio.setVisible(false);
			TableSpaceRadio.setValue(true);
			dataFilesPanel.setVisible(false);
		}
		
		if(restoreDatabasePanel.isEnterpriseDb != null ? (restoreDatabasePanel.isEnterpriseDb == Boolean.FALSE) : (false)){
			
			TablesRadio.setVisible(false);
			
		}
		//If there is no other backup except archive logs, then make full restore as default
		archiveLogOnlyBackup();
	}

	/**
	 * Adds the six sections in a fixed top-to-bottom order. Each init method stores its disclosure
	 * panel in a field, and every one of those fields must be set before the constructor or
	 * repopulate calls the visibility helpers.
	 */
	private LayoutContainer initRightPanel(RestoreDatabaseDetailModel result,String dbName) {

		LayoutContainer container = new LayoutContainer();
		container.setWidth(440);
		container.setStyleAttribute("margin-left", "7px");
		container.setStyleAttribute("margin-right", "5px");

		/*
		 * Panel for Tablespace section
		 */
		initTablespaceContainer(container,result);
		

    	/*
    	 * Panel for DataFiles section
    	 */
		initDataFilesContainer(container,result);

		/*
		 * Panel for Tables Section
		 */
		
		initTablesContainer(container,result,dbName);
		

		/*
		 * Panel for Parameter Files section
		 */		
		initParameterFilesContainer(container,result);
		 
		/*
		 * Panel for archive logs Section
		 */
		initArchiveLogsContainer(container,result);
		/*
		 * Panel for Control Files Section
		 */		
		initControlFilesContainer(container,result);
		return container;
	}

	private void initTablespaceContainer(LayoutContainer container, RestoreDatabaseDetailModel result) {
		// The heading carries the item count, e.g. a result with 4 tablespaces gives the label
		// followed by ' (4)'. Opening is turned off here because getDisclosurePanel opens new
		// panels.
		tableSpacePanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreTablespaces() +" ("+result.getTableSpaceList().size()+")");
		tableSpacePanel.ensureDebugId("2686c329-9ad7-401b-865c-a714084af5de");
		tableSpacePanel.setWidth("97%");
		tableSpacePanel.setOpen(false);
		tableSpacePanel.add(loadTableSpaces(result));
    	container.add(tableSpacePanel);
	}
	private void initDataFilesContainer(LayoutContainer container, RestoreDatabaseDetailModel result) {
		dataFilesPanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreDatafiles()+" ("+result.getDataFilesList().size()+")");
		dataFilesPanel.ensureDebugId("00ef3bf8-21b4-4932-b627-8b2377955b09");
		dataFilesPanel.setWidth("97%");
		dataFilesPanel.setOpen(false);
		LayoutContainer dataFilesContainer = new LayoutContainer();
		dataFilesContainer.setLayout(new RowLayout());
		dataFilesContainer.add(loadDataFilesGrid(result));
		dataFilesPanel.add(dataFilesContainer);
		container.add(dataFilesPanel);
	}
	private void initTablesContainer(LayoutContainer container, RestoreDatabaseDetailModel result,String dbName) {
		RestoreDatabaseDetailModel tableDetails=result;
		tablesPanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreTables()+" ("+tableDetails.getTablesList().size()+")");
		tablesPanel.ensureDebugId("17ff43a6-1fe0-455c-9b25-b7e3251923db");
		tablesPanel.setWidth("97%");
		tablesPanel.setOpen(false);
		final String restoreDBName=dbName;
		// Opening the tables heading shows the table window, creating it on first use from the
		// details captured when this section was built; moveAllLeft runs only on a new window, so
		// choices made in a reused window stay. enableButtons receives the tables-mode flag and
		// whether full restore is on.
		tablesPanel.addOpenHandler(new OpenHandler<DisclosurePanel>() {
			public void onOpen(OpenEvent<DisclosurePanel> event) {
					if (tableWindow == null) {
						tableWindow = new RestoreSelectDatabaseWindowsTable(tableDetails,restoreDBName);
						tableWindow.moveAllLeft();
					}
					tableWindow.enableButtons(isTables, fullRestoreRadio.getValue());
					tableWindow.show();
				
			}
		});
		// Collapsing the heading does the same as expanding it, so each click on the heading
		// brings the table window up.
		tablesPanel.addCloseHandler(new CloseHandler<DisclosurePanel>() {
			
			public void onClose(CloseEvent<DisclosurePanel> event) {
					if (tableWindow == null) {
						tableWindow = new RestoreSelectDatabaseWindowsTable(tableDetails,restoreDBName);
						tableWindow.moveAllLeft();
					}
					tableWindow.enableButtons(isTables, fullRestoreRadio.getValue());
					tableWindow.show();
				
			}
		});
		container.add(tablesPanel);
	}
	private void initParameterFilesContainer(LayoutContainer container, RestoreDatabaseDetailModel result) {
		List<DBFileDetails> paramFileData=result.getParamFilessList();
		paramFilesPanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreParamFiles()+" ("+paramFileData.size()+")");
		paramFilesPanel.ensureDebugId("9b3907f9-3557-47d0-ab00-2d8523400e8c");
		paramFilesPanel.setWidth("97%");
		paramFilesPanel.setOpen(false);
		LayoutContainer paramFilesContainer = new LayoutContainer();
		paramFilesContainer.setStyleAttribute("margin-bottom", "10px");
		paramFilesContainer.add(createDataGrid(paramFileData));
		paramFilesPanel.add(paramFilesContainer);
		container.add(paramFilesPanel);
	}
	private void initArchiveLogsContainer(LayoutContainer container, RestoreDatabaseDetailModel result) {
		List<DBFileDetails> archiveLogData=result.getArchiveLogList();
		archiveLogsPanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreArchiveLogs()+" ("+archiveLogData.size()+")");
		archiveLogsPanel.ensureDebugId("98f31f01-23d2-468d-8859-85183cc90ba6");
		archiveLogsPanel.setWidth("97%");
		archiveLogsPanel.setOpen(false);
		LayoutContainer archiveLogsContainer = new LayoutContainer();
		archiveLogsContainer.setStyleAttribute("margin-bottom", "10px");
		archiveLogsContainer.add(createDataGrid(archiveLogData));
		archiveLogsPanel.add(archiveLogsContainer);
		container.add(archiveLogsPanel);
	}
	private void initControlFilesContainer(LayoutContainer container, RestoreDatabaseDetailModel result) {
		List<DBFileDetails> controlFileData=result.getControlFilesList();
		controlFilesPanel = RestoreSelectDatabaseWindow.getDisclosurePanel(UIContext.Constants.restoreControlFiles()+" ("+controlFileData.size()+")");
		controlFilesPanel.ensureDebugId("fd4c5cd8-a0fa-436f-a685-162460651f2e");
		controlFilesPanel.setWidth("97%");
		controlFilesPanel.setOpen(false);
		LayoutContainer controlFilesContainer = new LayoutContainer();
		controlFilesContainer.setStyleAttribute("margin-bottom", "10px");
		controlFilesContainer.add(createDataGrid(controlFileData));
		controlFilesPanel.add(controlFilesContainer);
		container.add(controlFilesPanel);
	}

	/**
	 * Shared factory for the collapsible section panels, with the custom expand and collapse
	 * images and restore styling. The panel starts open through both the constructor argument and
	 * setOpen; the section builders in this class close it straight away.
	 */
	public static DisclosurePanel getDisclosurePanel(String title){
		DisclosurePanel disclosurePanel = new DisclosurePanel(
				GWT.<DisclourePanelImageBundles> create(DisclourePanelImageBundles.class),
				title, true);

		disclosurePanel.setWidth("97%");
		disclosurePanel.setStylePrimaryName("gwt-DisclosurePanel-restore-coldStandby");
		disclosurePanel.setOpen(true);
		return disclosurePanel;
	}
	
	/**
	 * Builds a fixed grid of 8 rows, each a check box labelled with its index beside a hidden
	 * new-name text field. Each call appends 8 more entries to boxListTable and
	 * textFieldListTable, which setValue walks.
	 */
	public Widget loadTables() {

		final FlexTable allSessionTable = new FlexTable();

		allSessionTable.setWidth("100%");
		allSessionTable.setCellPadding(4);
		allSessionTable.setCellSpacing(4);

		// Set the column width
		allSessionTable.getColumnFormatter().setWidth(0, "50%");
		allSessionTable.getColumnFormatter().setWidth(1, "50%");

		allSessionTable.getColumnFormatter().setStyleName(1,
				"jobmonitor_window_value_column");

		allSessionTable.ensureDebugId("d3dab721-2b25-42eb-9850-a4944d840747");

		int row = 0;
		for (int i = 0; i < 8; i++) {
			CheckBox checkboxTable = new CheckBox(" Table " + i);
			allSessionTable.setWidget(row, 0, checkboxTable);
			boxListTable.add(checkboxTable);

			TextField textBoxTable = new TextField();
			textBoxTable.setEmptyText(UIContext.Constants.newTableName());
			textBoxTable.setVisible(false);
			allSessionTable.setWidget(row, 1, textBoxTable);
			textFieldListTable.add(textBoxTable);

			row++;
		}
		
		return allSessionTable;
	}
	/**
	 * Tablespace name to its check box, one box per distinct name. repopulate clears it before
	 * building sections for another database.
	 */
	final Map<String, CheckBox> tableSpaceCheckMap = new HashMap<String, CheckBox>();
	/**
	 * Names of the ticked tablespaces, sent as the tablespace list when OK is pressed in
	 * tablespace mode. applyValue replaces it with a new list built from the saved model.
	 */
	List<String> selectedTableSpace=new ArrayList<String>();
	
	//Table spaces
	public Widget loadTableSpaces(RestoreDatabaseDetailModel result) {
		// Makes a fresh select-all box on each call, then one check box per new tablespace name.
		// Rows are added in the map's iteration order, which a HashMap does not tie to the order
		// of the result's list.
		selectAllTableSpaceCheckBox=new CheckBox();
		List<TableSpacesData> tableSpaceData = new ArrayList<TableSpacesData>();
		
		for(String tableSpaceName : result.getTableSpaceList()){
			tableSpaceData.add(new TableSpacesData(tableSpaceName));
		}
		for (TableSpacesData tableSpaceValues : tableSpaceData) {
				String value = tableSpaceValues.getTableSpacesData();
				// A name already present keeps its existing box, so duplicates in the list yield a
				// single row.
				if (!tableSpaceCheckMap.keySet().contains(value)) {
					final CheckBox check = new CheckBox();
					check.setTitle(value);
					// Keeps selectedTableSpace in step with this box and the select-all box. For
					// example, with 3 tablespaces and two already listed, ticking the third makes
					// the size 3, equal to the map size, so select-all is ticked; unticking one
					// removes its name and clears select-all.
					check.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
							if (check.getValue()
									&& !selectedTableSpace.contains(check.getTitle())) {
								selectedTableSpace.add(check.getTitle());
							}
							
							if(!check.getValue() && selectedTableSpace.contains(check.getTitle())){
									selectedTableSpace.remove(check.getTitle());
									selectAllTableSpaceCheckBox.setValue(false);
							}
							if (selectedTableSpace.size() == tableSpaceCheckMap.size()){
								selectAllTableSpaceCheckBox.setValue(true);
							}
						}
					});
					tableSpaceCheckMap.put(value, check);
				}

			}
		tableSpaceIPanel = new HorizontalPanel();
		tableSpaceIPanel.setWidth("410px");
		tableSpaceIPanel.setHeight(160);
		
		HorizontalPanel tableSpaceBorder=new HorizontalPanel();
		tableSpaceBorder.setWidth("410px");
		tableSpaceBorder.setHeight(140);
		tableSpaceBorder.setSpacing(5);
		tableSpaceBorder.setBorders(true);
		tableSpaceBorder.setScrollMode(Scroll.AUTO);
		
		selectAllTableSpaceCheckBox.getElement().getStyle().setFontSize(9, Unit.PX);
		selectAllTableSpaceCheckBox.setStyleName("check-space");
		selectAllTableSpaceCheckBox.addClickHandler(new ClickHandler() {
			
			public void onClick(ClickEvent event) {
				selectAllTablespaces();
				
			}
		});
		Label nameLabel=new Label(UIContext.Constants.restoreNameColumn());
		nameLabel.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		nameLabel.getElement().getStyle().setFontSize(9, Unit.PX);
		
		FlexTable tableSpaceTable=new FlexTable();
		tableSpaceTable.setWidget(0, 0, selectAllTableSpaceCheckBox);
		tableSpaceTable.setWidget(0, 1, nameLabel);
		
		int row=1;
		// Row 0 holds the select-all box and name header, so items start at row 1. The title
		// equals the map key, so both lookups fetch the same box.
		for(String key:tableSpaceCheckMap.keySet()){
			String name=tableSpaceCheckMap.get(key).getTitle();
			Label nameL=	new Label(name);
			nameL.getElement().getStyle().setFontSize(9, Unit.PX);
			tableSpaceTable.setWidget(row, 0,tableSpaceCheckMap.get(name) );
			tableSpaceTable.setWidget(row, 1, nameL );
			row++;
		}
		tableSpaceBorder.add(tableSpaceTable);
		tableSpaceIPanel.add(tableSpaceBorder);
		VerticalPanel tSpaceVpanel=new VerticalPanel();
		tSpaceVpanel.setSpacing(3);
		tSpaceVpanel.add(tableSpaceIPanel);
		tSpaceVpanel.add(new Label(UIContext.Constants.tableSpaceNote()));
		tSpaceVpanel.add(new HTML(UIContext.Messages.tableSpaceLimitationNote(UIContext.externalLinks.getOracleLimitationUrl())));
		
		return tSpaceVpanel;
	}
	
	/**
	 * Copies the select-all state onto every tablespace box. When ticked, each missing name is
	 * added, giving the full list; when unticked, the list is cleared. An empty map leaves
	 * selectedTableSpace as it was, whatever the select-all state.
	 */
	public void selectAllTablespaces()
	{
		
		for (String value : tableSpaceCheckMap.keySet()) {
			tableSpaceCheckMap.get(value).setValue(selectAllTableSpaceCheckBox.getValue());
			if(selectAllTableSpaceCheckBox.getValue() && !selectedTableSpace.contains(value)){
				selectedTableSpace.add(value);
			}
			if (!selectAllTableSpaceCheckBox.getValue()){
				selectedTableSpace.clear();
			}
		}
	}
	
	/**
	 * Unticks the boxes only; selectedTableSpace is left alone, so callers such as applyValue
	 * clear it themselves.
	 */
	public void deselectAllTableSpace()
	{
		for (String value : tableSpaceCheckMap.keySet()) {
			tableSpaceCheckMap.get(value).setValue(false);
		}
	}
	/**
	 * Same as deselectAllTableSpace for datafile boxes; selecteddataFilesMap is left as it is.
	 */
	public void deselectAllDataFiles()
	{
		for (String value : checkMap.keySet()) {
			checkMap.get(value).setValue(false);
		}
	}
	// Archive logs, Parameter files and Control files

	public Widget createDataGrid(List<DBFileDetails> store) {
		// Read-only table for archive logs, parameter files and control files: a bold header of
		// name, size in MB and backup date, a rule, then one row per entry in list order. An empty
		// list shows just the header.
		HorizontalPanel headerPanel=new HorizontalPanel();
		headerPanel.setStyleAttribute("padding-top", "3px");
		
		Label nameL=new Label(UIContext.Constants.tableHeaderName());
		nameL.getElement().getStyle().setFontSize(9, Unit.PX);
		nameL.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		nameL.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		nameL.setWidth("180px");
		
		Label fileSizeL=new Label(UIContext.Constants.tableHeaderFileSize()+"(MB)");
		fileSizeL.getElement().getStyle().setFontSize(9, Unit.PX);
		fileSizeL.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		fileSizeL.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		fileSizeL.setWidth("60px");
		
		Label BackupDateL=new Label(UIContext.Constants.tableHeaderBackupDate());
		BackupDateL.getElement().getStyle().setFontSize(9, Unit.PX);
		BackupDateL.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		BackupDateL.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		BackupDateL.setWidth("120px");
		
		VerticalPanel vp=new VerticalPanel();
		vp.setBorders(true);
		vp.setHeight("150px");
		vp.setWidth("410px");
		vp.setScrollMode(Scroll.AUTO);
		
		headerPanel.add(nameL);
		headerPanel.add(fileSizeL);
		headerPanel.add(BackupDateL);
		headerPanel.setWidth(400);
		headerPanel.setVerticalAlign(VerticalAlignment.MIDDLE);
		headerPanel.setHorizontalAlign(HorizontalAlignment.CENTER);
		vp.add(headerPanel);
		vp.add(new Html("<hr>"));
		FlexTable table=new FlexTable();
		table.setCellSpacing(3);
		int row=0;
		for(DBFileDetails data:store){
			Label name=new Label(data.getName());
			name.setStyleName("label-wrap");
			name.setWidth("180px");
			name.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
			name.getElement().getStyle().setFontSize(9, Unit.PX);
			
			Label size=new Label(data.getFileSize());
			size.setWordWrap(true);
			size.setWidth("60px");
			size.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			size.getElement().getStyle().setFontSize(9, Unit.PX);
			
			Label date=new Label(data.getCreateDate());
			date.setWordWrap(true);
			date.setWidth("120px");
			date.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			date.getElement().getStyle().setFontSize(9, Unit.PX);
			
			table.setWidget(row,0,name);
			table.setWidget(row,1,size);
			table.setWidget(row,2,date);
			row=row+1;
		}
		vp.add(table);

		return vp;
	}

	// Datafiles
	final Map<String, DBFileDetails> dataFilesMap = new HashMap<String, DBFileDetails>();
	/**
	 * dataFilesMap maps each datafile's sequence number text to its details, selecteddataFilesMap
	 * holds the ticked subset under the same keys, and checkMap holds the box for each key. Two
	 * entries with the same sequence number share one key, so the later one wins in the maps.
	 */
	final Map<String, DBFileDetails> selecteddataFilesMap = new HashMap<String, DBFileDetails>();
	final Map<String, CheckBox> checkMap = new HashMap<String, CheckBox>();

	/**
	 * Two passes: the first makes a check box per datafile and fills checkMap and dataFilesMap,
	 * the second lays out one row per datafile using the box from checkMap. The returned panel is
	 * also kept in DatafilesIPanel.
	 */
	public Widget loadDataFilesGrid(RestoreDatabaseDetailModel result) {
		selectAllDataFilesCheckBox=new CheckBox();
		
        for(DBFileDetails dbFileDetails :result.getDataFilesList()){
        	final String srNo=dbFileDetails.getSeqNo();
        	final CheckBox check = new CheckBox();
			check.addStyleName("check-space");
			check.setTitle(srNo);
			// The box's title is its sequence number, so the details are found by the same key.
			// Ticking adds the entry; unticking removes it and clears select-all. When the
			// selected count reaches the total, e.g. 5 of 5, select-all is ticked again.
			check.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					if (check.getValue()) {
						selecteddataFilesMap.put(srNo,
								dataFilesMap.get(check.getTitle()));
					}
					if (!check.getValue()) {
						selecteddataFilesMap.remove(srNo);
						selectAllDataFilesCheckBox.setValue(false);
					}
					if (dataFilesMap.size()==selecteddataFilesMap.size())
						selectAllDataFilesCheckBox.setValue(true);
				}
			});
			checkMap.put(srNo, check);
			dataFilesMap.put(srNo, dbFileDetails);
        }
		
		
		DatafilesIPanel = new HorizontalPanel();
		VerticalPanel innerBorder=new VerticalPanel();
		innerBorder.setWidth("410px");
		innerBorder.setHeight("150px");
		innerBorder.setSpacing(5);
		innerBorder.setBorders(true);
		innerBorder.setScrollMode(Scroll.AUTOY);
		
	selectAllDataFilesCheckBox.setStyleName("check-space");
	selectAllDataFilesCheckBox.addClickHandler(new ClickHandler() {
		
		public void onClick(ClickEvent event) {
			selectAllDataFiles();
			
		}
	});
	Label headerFileNo=	new Label(UIContext.Constants.dataFileNumber());
	headerFileNo.getElement().getStyle().setFontSize(9, Unit.PX);
	headerFileNo.getElement().getStyle().setFontWeight(FontWeight.BOLD);
	headerFileNo.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
	headerFileNo.setWidth("60px");
	
	Label headerName=new Label(UIContext.Constants.restoreNameColumn());
	headerName.getElement().getStyle().setFontSize(9, Unit.PX);
	headerName.getElement().getStyle().setFontWeight(FontWeight.BOLD);
	headerName.setWidth("130px");
	headerName.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
	
	Label headerFileSize=new Label(UIContext.Constants.fileSizeMB());
	headerFileSize.getElement().getStyle().setFontSize(9, Unit.PX);
	headerFileSize.getElement().getStyle().setFontWeight(FontWeight.BOLD);
	headerFileSize.setWidth("60px");
	headerFileSize.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
	
	Label headerDateCreated=new Label(UIContext.Constants.ArchiveCreationDateColumnTitle());
	headerDateCreated.getElement().getStyle().setFontSize(9, Unit.PX);
	headerDateCreated.getElement().getStyle().setFontWeight(FontWeight.BOLD);
	headerDateCreated.setWidth("120px");
	headerDateCreated.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
	
	HorizontalPanel headerPanel=new HorizontalPanel();
	headerPanel.add(selectAllDataFilesCheckBox);
	headerPanel.add(headerFileNo);
	headerPanel.add(headerName);
	headerPanel.add(headerFileSize);
	headerPanel.add(headerDateCreated);
	headerPanel.setWidth(411);
	headerPanel.setVerticalAlign(VerticalAlignment.MIDDLE);
	headerPanel.setHorizontalAlign(HorizontalAlignment.CENTER);
	
	FlexTable dataFilesTable=new FlexTable();
	dataFilesTable.setWidth("411px");
		int row=0;
		for(DBFileDetails dbFileDetails : result.getDataFilesList()){
			CheckBox check =	checkMap.get(dbFileDetails.getSeqNo());
			check.setTitle(dbFileDetails.getSeqNo());
			check.setStyleName("check-space");
			
			Label seqNo=new Label();
			seqNo.setText(dbFileDetails.getSeqNo());
			seqNo.getElement().getStyle().setFontSize(9, Unit.PX);
			seqNo.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			seqNo.setWidth("50px");
			
			Label name=new Label();
			name.setStyleName("label-wrap");
			name.setText(dbFileDetails.getName());
			name.getElement().getStyle().setFontSize(9, Unit.PX);
			name.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			name.setWidth("110px");
			
			Label fileSize=new Label();
			fileSize.setText(dbFileDetails.getFileSize());
			fileSize.getElement().getStyle().setFontSize(9,	Unit.PX);
			fileSize.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			fileSize.setWidth("50px");
			
			Label createdDate=new Label();
			createdDate.setText(dbFileDetails.getCreateDate());
			createdDate.getElement().getStyle().setFontSize(9, Unit.PX);
			createdDate.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			createdDate.setWidth("110px");
			
			HorizontalPanel checkpanel=new HorizontalPanel();
			checkpanel.setHorizontalAlign(HorizontalAlignment.CENTER);
			checkpanel.add(checkMap.get(dbFileDetails.getSeqNo()));
			dataFilesTable.setWidget(row, 0, checkpanel);
			dataFilesTable.setWidget(row, 1, seqNo);
			dataFilesTable.setWidget(row, 2, name);
			dataFilesTable.setWidget(row, 3, fileSize);
			dataFilesTable.setWidget(row, 4, createdDate);
			row++;
		}
	
		
	 innerBorder.add(headerPanel);
	 innerBorder.add(new Html("<hr>") );
	 innerBorder.add(dataFilesTable);
	 DatafilesIPanel.add(innerBorder);

		return DatafilesIPanel;
	}
	private HorizontalPanel tableSpaceIPanel;
	HorizontalPanel DatafilesIPanel;
	/**
	 * Mirrors the select-all box onto every datafile box and makes selecteddataFilesMap hold every
	 * entry when ticked or none when unticked. Callers must set the select-all value first, since
	 * that is what this reads.
	 */
	private void selectAllDataFiles() {
		for (String key : checkMap.keySet()) {
			checkMap.get(key).setValue(selectAllDataFilesCheckBox.getValue());
			if (selectAllDataFilesCheckBox.getValue()
					&& !selecteddataFilesMap.containsKey(key)) {
				selecteddataFilesMap.put(key, dataFilesMap.get(key));
			}
			if(!selectAllDataFilesCheckBox.getValue() && selecteddataFilesMap.containsKey(key)){
				selecteddataFilesMap.remove(key);
			}
		}
	}
	
	/**
	 * Unticks each table check box, then ticks, enables and reveals the text field of each index
	 * named in the list. For example, [0, 2] over 8 boxes ticks boxes 0 and 2 and shows their
	 * fields. A null or empty list leaves every box unticked; fields shown earlier stay shown, and
	 * indexes outside the range match nothing.
	 */
	public void setValue(List<Integer> modifyItemIdxList) {
		for (int i = 0; i < boxListTable.size(); i++) {
			CheckBox box = boxListTable.get(i);
			box.setValue(false);
			if (modifyItemIdxList == null || modifyItemIdxList.isEmpty()) {
				continue;
			}

			for (int index : modifyItemIdxList) {
				if (index == i) {
					box.setEnabled(true);
					box.setValue(true);
					textFieldListTable.get(i).setVisible(true);
					break;
				}
			}
		}
	}
	
	
	
	/**
	 * Builds a one-level tree: the container database as root, each PDB name as a child whose
	 * 'parent' property points at the root. Every node gets a blank icon, only one node can be
	 * selected at a time, and the tree starts fully expanded.
	 */
	public LayoutContainer addCDBTree(List<String> pDBList, String dbName) {
		LayoutContainer container = new LayoutContainer();
		container.setWidth(440);
		container.setStyleAttribute("margin-left", "7px");
		container.setStyleAttribute("margin-right", "5px");
		
		TreeStore<ModelData> treeStore = new TreeStore<ModelData>();
		
		ModelData treeNode = new BaseModelData();
		treeNode.set("name", dbName);
		treeStore.add(treeNode, false); // false here means no leaf
		List<ModelData> mdList = new ArrayList<ModelData>();

		for (String pdb : pDBList) {
			ModelData md = new BaseModelData();
			md.set("name", pdb);
			// handleSelectChanged walks this property to find the root; the root has none, which
			// is how it is told apart from a PDB.
			md.set("parent", treeNode);
			mdList.add(md);
		}
		treeStore.insert(treeNode, mdList, 0, true); // 3rd parameter is index in
														// parent known to the
														// store // true for
														// recursive
		TreePanel<ModelData> treePanel = new TreePanel<ModelData>(treeStore);
		treePanel.ensureDebugId("87eb1ded-6c14-44d6-b97d-727c8c0a9cae");
		treePanel.setDisplayProperty("name");
		treePanel.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		treePanel.setStyleAttribute("background-color", "#FFFFFF");
		treePanel.setIconProvider(new ModelIconProvider<ModelData>() {
			
			public AbstractImagePrototype getIcon(ModelData model) {
				
				ImageResource icon = UIContext.IconBundle.blank();				
				return AbstractImagePrototype.create(icon);
			}
		});

		// Each selection change, including a move back to the root, leads to a new browse through
		// handleSelectChanged.
		treePanel.getSelectionModel().addSelectionChangedListener(
				new SelectionChangedListener<ModelData>() {

					@Override
					public void selectionChanged(
							SelectionChangedEvent<ModelData> se) {
						handleSelectChanged(se.getSelectedItem());
					}

				});

		treePanel.expandAll();

		container.add(treePanel);
		
		return container;
	}
	
	/**
	 * Event handler to handle the treepanel selection changed event
	 * 
	 * @param selModelItem
	 */
	private void handleSelectChanged(ModelData selModelItem) {
		// The listener passes null when nothing is selected; no state changes then.
		if (selModelItem == null) {
			return;
		}
		
		String selectionName = selModelItem.get("name");
		ModelData parentNode = selModelItem.get("parent");
		
		String rootName = null;
		// Climbs the 'parent' chain to the top node, whose name becomes the database name on the
		// panel; a selected root is its own root.
		if (parentNode != null) {
			
			while (parentNode.get("parent") != null) {
				parentNode = parentNode.get("parent");
				
			}
			
			rootName = parentNode.get("name");
			
		} else {
			
			rootName = selectionName;
			
		}
		restoreDatabasePanel.dbName=rootName;
		// A PDB node different from the current PDB sets pdbflag to 1, records the PDB and shows
		// the port row; reselecting the current PDB sets pdbflag to 0. Choosing the root clears
		// the PDB name and hides the port row.
		if (rootName != selectionName) {
			if (!selectionName.equals(restoreDatabasePanel.pdbName)) {
				restoreDatabasePanel.pdbflag = 1;
				restoreDatabasePanel.pdbName = selectionName;
				
				portHp.setVisible(true);
			} else {
				restoreDatabasePanel.pdbflag = 0;
			}
		} else {
			restoreDatabasePanel.pdbName = "";
			portHp.setVisible(false);
		}
		
	// The browse runs for every non-null selection, whichever branch was taken.
	restoreDatabasePanel.browseApiCall(true);
	}
	
	/**
	 * Builds the middle column: a table of full and granular restore radios with the three
	 * sub-option radios nested below granular, and a note at row 6. It also creates the three
	 * disabled file-kind check boxes. The listeners below switch sections, check states and panel
	 * flags when the mode changes.
	 */
	public Widget addDatabaseTree(final String dbName) {
		Tree tree = new Tree();
		tree.setAnimationEnabled(false);
		tree.ensureDebugId("3e8fe56d-7de2-4b75-9f96-a5d89af1e46c");

		checkBoxArcLog = new CheckBox();
		checkBoxArcLog.setEnabled(false);
		checkBoxArcLog.setStyleName("check-space");
		checkBoxArcLog.ensureDebugId("b5a9dd91-9790-4943-9a15-7b864daae93e");
		checkBoxControlFiles = new CheckBox();
		checkBoxControlFiles.setEnabled(false);
		checkBoxControlFiles.setStyleName("check-space");
		checkBoxControlFiles.ensureDebugId("6899d1df-190f-4c8f-9762-92f2a663897e");
		checkParameterFiles = new CheckBox();
		checkParameterFiles.setEnabled(false);
		checkParameterFiles.setStyleName("check-space");
		ScrollPanel staticTreeWrapper = new ScrollPanel(tree);
		staticTreeWrapper.ensureDebugId("cwTree-staticTree-Wrapper");
		staticTreeWrapper.setSize("250px", "450");

		DecoratorPanel staticDecorator = new DecoratorPanel();
		staticDecorator.setWidget(staticTreeWrapper);
		
		VerticalPanel vp=new VerticalPanel();
		com.google.gwt.user.client.ui.HorizontalPanel hp= new com.google.gwt.user.client.ui.HorizontalPanel();
		hp.setWidth("140px");
		hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		FlexTable leftRadioTable=new FlexTable();
		FlexTable leftFiletypeTable = new FlexTable();
		RadioGroup radiogroupRestore = new RadioGroup();
		fullRestoreRadio = new Radio();
		fullRestoreRadio.setBoxLabel(UIContext.Constants.fullRestore());
		fullRestoreRadio.setValue(true);
		// Switching to full restore resets the table window, reselects and disables all datafiles
		// and tablespaces, and shows again every section that the backup holds.
		fullRestoreRadio.addListener(Events.Change, new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {
						enableRadios(!fullRestoreRadio.getValue());
						vp.setVisible(!fullRestoreRadio.getValue());
						if (fullRestoreRadio.getValue()) {
							tableWindow = null;
							disableTablespaceDatafiles();
							isTables = false;
							// isGranular and isTablesOrspaces are the owning panel's view of the
							// mode; each mode listener updates both when its option is chosen.
							restoreDatabasePanel.isGranular=isgranular();
							restoreDatabasePanel.isTablesOrspaces = false;
							showAll(true);
							
							//If there is no other backup except archive logs, then make full restore as default
							archiveLogOnlyBackup();
						}
					}
				});

		// Choosing granular enables the sub-options and starts on tablespaces: every tablespace is
		// ticked and editable, every datafile unticked and locked, and only the tablespace section
		// stays visible.
		granularRestoreRadio = new Radio();
		granularRestoreRadio.setBoxLabel(UIContext.Constants.granularRestore());
		granularRestoreRadio.addListener(Events.Change,
				new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {
						enableRadios(granularRestoreRadio.getValue());
						vp.setVisible(granularRestoreRadio.getValue());
						if (granularRestoreRadio.getValue()) {
							isTables = false;
							tableWindow = null;
							TableSpaceRadio.setValue(true);
							enableTableSpace();
							showAll(false);
							tableSpacePanel.setVisible(true);
							restoreDatabasePanel.isGranular=isgranular();
							restoreDatabasePanel.isTablesOrspaces = true;
						}
					}
				});

		RadioGroup fileTypeRadioGroup = new RadioGroup();
		dataFilesRadio = new Radio();
		dataFilesRadio.setBoxLabel(UIContext.Constants.restoreDatafiles());
		dataFilesRadio.setValue(false);
		// Datafile mode ticks and unlocks every datafile, unticks and locks every tablespace, and
		// shows only the datafile section. The owning panel is told this is not a
		// tables-or-tablespaces restore.
		dataFilesRadio.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				if (dataFilesRadio.getValue()) {
					isTables = false;
					tableWindow = null;
					enableDatafiles(true);
					showAll(false);
					dataFilesPanel.setVisible(true);
					restoreDatabasePanel.isGranular=isgranular();
					restoreDatabasePanel.isTablesOrspaces = false;
				}
			}
		});

		// Ticked at creation, so tablespaces is the starting sub-option when granular restore is
		// chosen.
		TableSpaceRadio = new Radio();
		TableSpaceRadio.setValue(true);
		TableSpaceRadio.setBoxLabel(UIContext.Constants.restoreTablespaces());
		TableSpaceRadio.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				if (TableSpaceRadio.getValue()) {
					isTables = false;
					tableWindow = null;
					enableTableSpace();
					showAll(false);
					tableSpacePanel.setVisible(true);
					restoreDatabasePanel.isGranular=isgranular();
					restoreDatabasePanel.isTablesOrspaces = true;
				}
			}
		});

		TablesRadio = new Radio();
		TablesRadio.setBoxLabel(UIContext.Constants.restoreTables());
		// Tables mode locks the datafile and tablespace boxes and shows only the tables section;
		// with granular on, disableTablespaceDatafiles unticks both lists. Leaving this option
		// sets isTables back to false.
		TablesRadio.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				if (TablesRadio.getValue()) {
					
					restoreDatabasePanel.isGranular=isgranular();
					isTables = true;
					tableWindow = null;
					disableTablespaceDatafiles();
					restoreDatabasePanel.isTablesOrspaces = true;
					showAll(false);
					tablesPanel.setVisible(true);
				} else {
					isTables = false;
				}
			}
		});
		
		// The two groups make full and granular mutually exclusive, and likewise datafiles, tables
		// and tablespaces; the grid places the sub-options under granular.
		radiogroupRestore.add(fullRestoreRadio);
		radiogroupRestore.add(granularRestoreRadio);

		fileTypeRadioGroup.add(dataFilesRadio);
		fileTypeRadioGroup.add(TablesRadio);
		fileTypeRadioGroup.add(TableSpaceRadio);

		hp.add(leftFiletypeTable);
		leftFiletypeTable.setWidget(0, 0, dataFilesRadio);
		leftFiletypeTable.setWidget(1, 0, TableSpaceRadio);
		leftFiletypeTable.setWidget(2, 0, TablesRadio);

		leftRadioTable.setWidget(0, 0, fullRestoreRadio);
		leftRadioTable.setWidget(1, 0, granularRestoreRadio);
		leftRadioTable.setWidget(2, 0, hp);
		
		HorizontalPanel archiveLog= new HorizontalPanel();
		Label archiveLogsLabel = new Label(
				UIContext.Constants.archiveLogs());
		archiveLogsLabel.getElement().getStyle().setColor("Grey");
		archiveLog.add(checkBoxArcLog);
		archiveLog.add(archiveLogsLabel);
		
		HorizontalPanel controlFiles= new HorizontalPanel();
		Label controlFileslabel = new Label(
				UIContext.Constants.controlFile());
		controlFileslabel.getElement().getStyle().setColor("Grey");
		controlFiles.add(checkBoxControlFiles);
		controlFiles.add(controlFileslabel);
		
		HorizontalPanel parameterFiles=new HorizontalPanel();
		Label parameterFileLabel= new Label(UIContext.Constants.restoreParamFiles());
		parameterFileLabel.getElement().getStyle().setColor("Grey");
		parameterFiles.add(checkParameterFiles);
		parameterFiles.add(parameterFileLabel);
		
		Label noteLabel=new Label(UIContext.Constants.restoreArchiveLogsAndParams());
		leftRadioTable.setWidget(6, 0, noteLabel);
		return leftRadioTable;
	}

	private void addButtons() {
		ok = new Button(UIContext.Constants.okButton());
		ok.setMinWidth(80);
		ok.setAutoWidth(true);
		ok.setItemId("ok");
		ok.ensureDebugId("D74AE163-381D-4570-BB2B-86EA918460C4");
		// OK clears pdbflag, then writes the model; only on success does it re-enable the panel's
		// browse button, enable the date and time area when archive logs are ticked, and close. A
		// failed check leaves the window open behind an error box.
		ok.addListener(Events.Select, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						restoreDatabasePanel.pdbflag = 0;
						if (updateRestoreModelData()) {
							restoreDatabasePanel.browseBtn.setEnabled(true);
							if(checkBoxArcLog.getValue()){
								restoreDatabasePanel.selectDateAndTimeVPanel.setEnabled(true);
							}else{
								restoreDatabasePanel.selectDateAndTimeVPanel.setEnabled(false);
							}
							restoreDatabasePanel.isGranular=isgranular();
							hide(ok);
						}
					}
				});
		this.getButtonBar().add(ok);

		Button cancel = new Button(UIContext.Constants.cancel());
		cancel.setMinWidth(80);
		cancel.setAutoWidth(true);
		cancel.setItemId("cancel");
		cancel.ensureDebugId("2ea6c96c-d13b-4869-a9c5-0569f7043f8d");
		// Cancel keeps earlier option values in the model but sets the file-type data flag to 0,
		// which OK sets to 1, then re-enables browsing and closes.
		cancel.addListener(Events.Select, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				
				resModel = RestoreContext.getRestoreModel();

				if (resModel.oracleRestoreOptionModel == null) {
					resModel.oracleRestoreOptionModel = new OracleRestoreOptionModel();
				}
				restoreDatabasePanel.browseBtn.setEnabled(true);
				//reset datafile flag
				resModel.oracleRestoreOptionModel.setIsFileTypeDataFlag(0);
				hide(cancel);
			}
		});
		this.getButtonBar().add(cancel);

	}
	
	/**
	 * Granular mode is read straight from the granular radio; the owning panel's isGranular is
	 * refreshed from it at mode changes and on OK.
	 */
	private boolean isgranular()
	{
		if(granularRestoreRadio.getValue()){
			return true;
		}
		else return false;
	}
	/**
	 * Enables or disables the three granular sub-option radios together.
	 */
	private void enableRadios(boolean value) {
		TableSpaceRadio.setEnabled(value);
		dataFilesRadio.setEnabled(value);
		TablesRadio.setEnabled(value);
	}

	/**
	 * The select-all boxes take the full restore state before the two select calls, which read
	 * them: under full restore every datafile and tablespace is ticked and selected, otherwise all
	 * are cleared. All item boxes are then locked and every section collapsed.
	 */
	private void disableTablespaceDatafiles() {
		selectAllDataFilesCheckBox.setValue(fullRestoreRadio.getValue());
		selectAllDataFilesCheckBox.setEnabled(false);
		selectAllTableSpaceCheckBox.setEnabled(false);
		selectAllTableSpaceCheckBox.setValue(fullRestoreRadio.getValue());
		selectAllTablespaces();
		selectAllDataFiles();
		for (CheckBox cb : checkMap.values()) {
			cb.setEnabled(false);
			}
		for (CheckBox cb : tableSpaceCheckMap.values()) {
			cb.setEnabled(false);
		}
		tableSpacePanel.setOpen(false);
		dataFilesPanel.setOpen(false);
		paramFilesPanel.setOpen(false);
		archiveLogsPanel.setOpen(false);
		controlFilesPanel.setOpen(false);
	}
	/**
	 * Passing true shows each section that has entries, the datafile section also needing
	 * registryDatafiles; false hides all six. For example, with tablespaces and archive logs only,
	 * true shows just those two. Mode listeners call it with false and then show their own
	 * section.
	 */
	private void showAll(boolean value)
	{
		tableSpacePanel.setVisible(value && !result.getTableSpaceList().isEmpty());
		tablesPanel.setVisible(value && !result.getTablesList().isEmpty());
		dataFilesPanel.setVisible(value && !result.getDataFilesList().isEmpty() && restoreDatabasePanel.registryDatafiles);
		paramFilesPanel.setVisible(value && !result.getParamFilessList().isEmpty());
		archiveLogsPanel.setVisible(value && !result.getArchiveLogList().isEmpty());
		controlFilesPanel.setVisible(value && !result.getControlFilesList().isEmpty());
	}
	
	/**
	 * Called with true in this class: opens the datafile section and collapses the rest, ticks and
	 * unlocks every datafile and selects them all, and unticks and locks every tablespace box.
	 */
	private void enableDatafiles(boolean value) {
		tableSpacePanel.setOpen(!value);
		dataFilesPanel.setOpen(value);
		paramFilesPanel.setOpen(!value);
		archiveLogsPanel.setOpen(!value);
		controlFilesPanel.setOpen(!value);
		selectAllDataFilesCheckBox.setEnabled(true);
		selectAllTableSpaceCheckBox.setEnabled(false);
		selectAllTableSpaceCheckBox.setValue(false);
		selectAllDataFilesCheckBox.setValue(true);
		selectAllDataFiles();
		
		for (CheckBox cb : checkMap.values()) {
			cb.setEnabled(true);
			cb.setValue(true);
		}
		for (CheckBox cb : tableSpaceCheckMap.values()) {
			cb.setEnabled(false);
			cb.setValue(false);
		}
	}

	/**
	 * Opens the tablespace section and collapses the rest, ticks and unlocks every tablespace box
	 * with selectedTableSpace holding every name, and unticks and locks every datafile box.
	 */
	private void enableTableSpace() {
		tableSpacePanel.setOpen(true);
		dataFilesPanel.setOpen(false);
		paramFilesPanel.setOpen(false);
		archiveLogsPanel.setOpen(false);
		controlFilesPanel.setOpen(false);
		selectAllDataFilesCheckBox.setValue(false);
		selectAllDataFilesCheckBox.setEnabled(false);
		selectAllTableSpaceCheckBox.setEnabled(true);
		selectAllTableSpaceCheckBox.setValue(true);
		selectAllTablespaces();
		for (CheckBox cb : tableSpaceCheckMap.values()) {
			cb.setEnabled(true);
			cb.setValue(true);
		}
		for (CheckBox cb : checkMap.values()) {
			cb.setEnabled(false);
			cb.setValue(false);
		}
	}
	
	/**
	 * Copies the dialog's choices into the restore model from RestoreContext, creating its Oracle
	 * options if absent. Returns false, with the fields set so far left in the model, when the PDB
	 * port is not a whole number, when tablespace mode has nothing selected, or when tables mode
	 * finds no table names; each of these shows an error box. Otherwise returns true.
	 */
	private boolean updateRestoreModelData() {
		// Datafile keys are turned into numbers here in every mode, so each sequence number must
		// be decimal integer text. For example, selected keys '3' and '7' give 3 and 7, in the
		// map's iteration order. After a switch to full restore every datafile is selected, so all
		// numbers go in.
		List<Integer> datafileNoList = new ArrayList<Integer>();
		for (String dataFileNo : selecteddataFilesMap.keySet()) {
			datafileNoList.add(Integer.parseInt(dataFileNo));
		}
		
		resModel = RestoreContext.getRestoreModel();
		
		if (resModel.oracleRestoreOptionModel == null) {
			resModel.oracleRestoreOptionModel = new OracleRestoreOptionModel();
		}
		if(!restoreDatabasePanel.pdbName.equals("")){
			resModel.oracleRestoreOptionModel.setIsPdbRestore(1);
			// A PDB restore requires the port box to hold a whole number. Blank or non-numeric
			// text shows an error box and keeps the dialog open.
			try {
				resModel.oracleRestoreOptionModel.setPdbPortNum(Long.parseLong(portTextField.getValue()));
			} catch (NumberFormatException e) {
				MessageBox msg = new MessageBox();
				msg.setIcon(MessageBox.ERROR);
				msg.setTitleHtml(UIContext.Messages
						.messageBoxTitleError(UIContext.productNameD2D));
				msg.setMessage(UIContext.Constants.inputError());
				msg.setModal(true);
				com.ca.arcflash.ui.client.common.Utils.setMessageBoxDebugId(msg);
				msg.show();
				return false;
			}
		}
		else{
			resModel.oracleRestoreOptionModel.setIsPdbRestore(0);
		}
		
		// The flag marks the model as filled from this dialog; Cancel resets it to 0. The three
		// file kinds go as 1 when ticked and 0 otherwise, and both select-all states are sent
		// whatever the mode.
		resModel.oracleRestoreOptionModel.setIsFileTypeDataFlag(1);
		resModel.oracleRestoreOptionModel.setFileTypeArchiveLog(checkBoxArcLog.getValue()?1:0);
		resModel.oracleRestoreOptionModel.setParamFileType(checkParameterFiles.getValue()?1:0);
		resModel.oracleRestoreOptionModel.setControlFilesType(checkBoxControlFiles.getValue()?1:0);
		resModel.oracleRestoreOptionModel.setSelectAllDataFilesNos(selectAllDataFilesCheckBox.getValue());
		resModel.oracleRestoreOptionModel.setSelectAllTablespaceNames(selectAllTableSpaceCheckBox.getValue());
		restoreDatabasePanel.isGranular=isgranular();
		
		// Full restore sets the full flag and asks for every file type; the granular branches
		// below record which single kind is restored.
		if (!restoreDatabasePanel.isGranular) {
			resModel.oracleRestoreOptionModel.setIsFullRestore(1);
			resModel.oracleRestoreOptionModel.setSelectAllFileType(true);
		} else {
			resModel.oracleRestoreOptionModel.setIsFullRestore(0);
			if (TableSpaceRadio.getValue()) {
		
				resModel.oracleRestoreOptionModel.setTypeTableSpace(1);
				resModel.oracleRestoreOptionModel.setTypeTables(0);
				resModel.oracleRestoreOptionModel.setDatafiles(0);
				resModel.oracleRestoreOptionModel.setSelectAllFileType(false);
				// An empty selection is refused with an error, so tablespace mode needs at least
				// one ticked name.
				if (selectedTableSpace == null || selectedTableSpace.isEmpty()) {
					MessageBox msg = new MessageBox();
					msg.setIcon(MessageBox.ERROR);
					msg.setTitleHtml(UIContext.Messages
							.messageBoxTitleError(UIContext.productNameD2D));
					msg.setMessage(UIContext.Constants
							.selectTableSpaceToRestore());
					msg.setModal(true);
					com.ca.arcflash.ui.client.common.Utils.setMessageBoxDebugId(msg);
					msg.show();
					return false;
				}
				resModel.oracleRestoreOptionModel.setTableSpaceList(selectedTableSpace);
			} else if (dataFilesRadio.getValue()) {
			
				resModel.oracleRestoreOptionModel.setTypeTableSpace(0);
				resModel.oracleRestoreOptionModel.setTypeTables(0);
				resModel.oracleRestoreOptionModel.setDatafiles(1);
				resModel.oracleRestoreOptionModel.setSelectAllFileType(false);
				// The numbers gathered at the top are sent as they stand, whatever their count.
				resModel.oracleRestoreOptionModel.setDataFilesList(datafileNoList);
			} else if (TablesRadio.getValue()) {
				
				resModel.oracleRestoreOptionModel.setTypeTableSpace(0);
				resModel.oracleRestoreOptionModel.setTypeTables(1);
				resModel.oracleRestoreOptionModel.setDatafiles(0);
				resModel.oracleRestoreOptionModel.setSelectAllFileType(false);
				// Only when no table window exists does this build the list, one DBTableDetails
				// per name in the result with only the name set; with a window present no table
				// list is set here. A result with no tables gives an error and false.
				if (tableWindow == null) {
					tablesList = new ArrayList<DBTableDetails>();
					List<String> tableList = result.getTablesList();
					for(String tName : tableList){
						DBTableDetails tableDetail = new DBTableDetails();
						tableDetail.setTableName(tName);
						tablesList.add(tableDetail);
					}
					if (tablesList == null || tablesList.isEmpty()) {
						MessageBox msg = new MessageBox();
						msg.setIcon(MessageBox.ERROR);
						msg.setTitleHtml(UIContext.Messages
								.messageBoxTitleError(UIContext.productNameD2D));
						msg.setMessage(UIContext.Constants
								.selectTablesToRestore());
						msg.setModal(true);
						com.ca.arcflash.ui.client.common.Utils
								.setMessageBoxDebugId(msg);
						msg.show();
						return false;
					}
				resModel.oracleRestoreOptionModel.setTablesList(tablesList);
				}
			}
		}
		return true;
	}
	
	
	
	/**
	 * Ticks granular restore, then exactly one sub-option for 1, 2 or 3; any other value leaves
	 * the sub-options as they were.
	 */
	private void granularRadioButtons(int value)
	{
		granularRestoreRadio.setValue(true);
		switch(value)
		{
		case GRANULAR_TABLESPACES:
			TableSpaceRadio.setValue(true);
			dataFilesRadio.setValue(false);
			TablesRadio.setValue(false);
			break;
		case GRANULAR_TABLES:
			TableSpaceRadio.setValue(false);
			dataFilesRadio.setValue(false);
			TablesRadio.setValue(true);
			break;
		case GRANULAR_DATAFILES:
			TableSpaceRadio.setValue(false);
			dataFilesRadio.setValue(true);
			TablesRadio.setValue(false);
			break;
			default:
			break;
		}
	}
	
	/**
	 * Restores the widgets from the saved Oracle options in the restore model. A full flag of 1
	 * wins; otherwise the first of tablespaces, tables and datafiles whose flag is 1 decides the
	 * mode, and with none set full restore is chosen. The three file-kind boxes are set last from
	 * their saved values.
	 */
	protected void applyValue() {

		resModel = RestoreContext.getRestoreModel();
		if (resModel.oracleRestoreOptionModel == null) {
			resModel.oracleRestoreOptionModel = new OracleRestoreOptionModel();
		}
		
		List<String> tablespaceList = resModel.oracleRestoreOptionModel.getTableSpaceList();
		// The saved names are copied into a new list before any radio changes, so they are on hand
		// for the branch below. The saved list must not be null, since addAll needs a collection.
		selectedTableSpace=new ArrayList<String>();
		selectedTableSpace.addAll(tablespaceList);
		List<Integer> datafilesList = resModel.oracleRestoreOptionModel.getDataFilesList();
		int isArchiveLog = resModel.oracleRestoreOptionModel.getFileTypeArchiveLog();
		int isParameterFile = resModel.oracleRestoreOptionModel.getParamFileType();
		int isControlFiles = resModel.oracleRestoreOptionModel.getControlFilesType();
		int isFullRestore = resModel.oracleRestoreOptionModel.getIsFullRestore();
		restoreDatabasePanel.isGranular=isgranular();
		if (isFullRestore == 1) {
			fullRestoreRadio.setValue(true);
		} else if (resModel.oracleRestoreOptionModel.getTypeTableSpace() == 1) {
			granularRadioButtons(GRANULAR_TABLESPACES);
			deselectAllTableSpace();
			// The granular radio's listener selected every tablespace; only the saved ones stay.
			// A saved name that the database shown lacks (another PDB was picked) is dropped.
			selectedTableSpace.clear();
			for(String tableSpaceName: tablespaceList){
				if(tableSpaceCheckMap.containsKey(tableSpaceName)){
				tableSpaceCheckMap.get(tableSpaceName).setValue(true);
				selectedTableSpace.add(tableSpaceName);
				}
			}
			if(tableSpaceCheckMap.size() == selectedTableSpace.size()){
				selectAllTableSpaceCheckBox.setValue(true);
			}else{
				selectAllTableSpaceCheckBox.setValue(false);
			}
		} else if (resModel.oracleRestoreOptionModel.getTypeTables() == 1) {
			// Only the radios are set for tables; no table choices are restored here.
			granularRadioButtons(GRANULAR_TABLES);
		} else if (resModel.oracleRestoreOptionModel.getDatafiles() == 1) {
			// First, since the datafile radio's listener checks and selects every datafile.
			granularRadioButtons(GRANULAR_DATAFILES);
			deselectAllDataFiles();
			selecteddataFilesMap.clear();
			// Saved datafile numbers are matched on their decimal text. For example, 7 finds the
			// key "7" but not "07". A number that the database shown lacks is dropped.
			for (int datafile : datafilesList){
				if (checkMap.containsKey(Integer.toString(datafile))) {
				checkMap.get(Integer.toString(datafile)).setValue(true);
				selecteddataFilesMap.put(Integer.toString(datafile), dataFilesMap.get(Integer.toString(datafile)));
				}
			}
			// Select-all is ticked only when every datafile on show was saved, e.g. 4 saved of 4
			// present.
			selectAllDataFilesCheckBox.setValue(checkMap.size() == selecteddataFilesMap.size());
		} else{
			fullRestoreRadio.setValue(true);
		}

		// A saved value of 1 ticks the box; any other value, including 0, unticks it.
		checkBoxArcLog.setValue(isArchiveLog==1?true:false);
		checkBoxControlFiles.setValue(isControlFiles==1?true:false);
		checkParameterFiles.setValue(isParameterFile==1?true:false);

	}
}
