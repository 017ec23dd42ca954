/*
 * Builds the SQL Server database step of the restore wizard, showing either an original-location
 * grid or an alternate-location grid depending on the restore job model's destination type.
 * repaint asks the server for per-instance database details, caches them under database@instance
 * keys, then rebuilds the visible grid's store from the recovery point nodes held in
 * RestoreContext, carrying over edits from earlier visits through the map and altmap caches. In
 * the alternate flow it also fetches destination instances for each row's combo box, and two
 * browse buttons push a chosen data or log folder into every row and its files. validate runs an
 * asynchronous server check and reports its verdict only through the callback, while
 * processOptions hands the alternate rows to the job model. setDefaultValue has to run after
 * onRender, because it toggles the header label and containers that onRender creates.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.RestoreSQLDBModel;
import com.ca.arcflash.ui.client.model.RestoreSQLFileModel;
import com.ca.arcflash.ui.client.model.RestoreSQLInstanceModel;
import com.ca.arcflash.ui.client.model.SQLGridTreeNode;
import com.ca.arcflash.ui.client.model.SQLModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.FastMap;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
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
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLDBRestoreListPanel extends RestoreOptionsPanel
{
	/**
	 * Every server call in this panel goes through this RPC proxy and answers later on an
	 * AsyncCallback, so code after a call runs before its result arrives.
	 */
	LoginServiceAsync service = GWT.create(LoginService.class);
	/**
	 * Self-reference used inside updateOrigStore to reach the original-location grid.
	 */
	private SQLDBRestoreListPanel thisPanel;
	private EditorGrid<SQLModel> grid;
	private SQLDBRestoreSettingsPanel dbSettingsPanel;
	/**
	 * Minimum width of each Configure button drawn in the database options columns.
	 */
	private static int MIN_WIDTH=90;
	private ListStore<SQLModel> store;	
	private ColumnModel cm;
	/**
	 * "master" keeps an empty new name and is locked against renaming, while "model" gets
	 * DB_SUFFIX appended to its default new name, giving "model_copy".
	 */
	private final String masterDBname = "master";
	private final String modelDBName = "model";
	private String DB_SUFFIX = "_copy";
	/**
	 * Rows from the previous original-location store, keyed by getKey, so a rebuild can restore
	 * the new name, file location and point-in-time choices the user already set; altmap does the
	 * same for the alternate store.
	 */
	private Map<String,SQLModel> map=new FastMap<SQLModel>();
	private Map<String,SQLModel> altmap=new FastMap<SQLModel>();
	/**
	 * Copy of the job model's destination type, set in setDefaultValue; it decides which grid is
	 * refreshed, which store the Configure dialog reads and which server validation runs.
	 */
	private int destType;
	private EditorGrid<SQLModel> altGrid;
	private ColumnModel altCM;
	private ListStore<SQLModel> altStore;
	private TextField<String> newDbNameText;
	private LayoutContainer origLocCont;
	private LayoutContainer altLocCont;
	private TableData td;
	/**
	 * Destination instance name mapped to whether that instance has filestream enabled; filled by
	 * getSQLDestinationInstance and read by the destination combo renderer.
	 */
	private HashMap<String,Boolean> destInstanceMap=new HashMap<String,Boolean>();
	/**
	 * Keyed by database@instance, but each value is the whole instance model, so every database of
	 * one instance maps to the same object.
	 */
	private Map<String, RestoreSQLInstanceModel> sqlInstanceModelMap=new FastMap<RestoreSQLInstanceModel>();
	private LabelField noteLabel;
	/**
	 * Overwritten for each database row built in updateOrigStore or updateAltStore, so it holds
	 * the value of the last row; the Configure dialog receives it for every row.
	 */
	private int gDBConsistencyChk;
	/**
	 * Session of the recovery point being browsed; setDefaultValue sets both and getSQLDBDetails
	 * sends them to the server.
	 */
	long sessionId=0;
	String sessionPath=null;
	private Label altLoclabel=new Label();
	private TextField<String> altLocField;
	private Button altLocBrowseButton;
	private FlexTable altLocflexTable;
	private Label altLocLoglabel=new Label();
	private TextField<String> altLocLogField;
	private Button altLocLogBrowseButton;
	private BrowseWindow destinationDialog;
	private LabelField restoreHeaderLabel;

	/**
	 * Only stores the wizard in the superclass and keeps a self-reference; all widgets are built
	 * later in onRender.
	 */
	public SQLDBRestoreListPanel(RestoreWizardContainer restoreWizardWindow)
	{
		super(restoreWizardWindow);
		thisPanel = this;
	}
	
	
	/**
	 * The panel uses a three-column table, and td spans all three columns so each section fills a
	 * whole row; td is kept in a field and reused by several cell renderers.
	 */
	protected void onRender(Element parent, int index)
	{
		super.onRender(parent, index);
		
		setStyleAttribute("margin", "5px");

		// Three columns with a full-width table; every section added below uses the shared
		// colspan-3 cell.
		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		tl.setColumns(3);
		tl.setCellPadding(1);
		tl.setCellSpacing(2);

		setLayout(tl);
		
		td = new TableData();
		td.setColspan(3);

		add(renderHeaderSection(),td);
		createDBListContainer(this,td);
		setDefaults();
	}
	
	/**
	 * Two-column row with the restore icon in a 5% cell and a title label; setDefaultValue later
	 * swaps the title for the original or alternate location text.
	 */
	private LayoutContainer renderHeaderSection()
	{
		LayoutContainer container = new LayoutContainer();
		TableLayout tl = new TableLayout();
		tl.setColumns(2);
		container.setLayout(tl);
		
		TableData td = new TableData();
		td.setWidth("5%");
		
		Image image = AbstractImagePrototype.create(
		        UIContext.IconBundle.restore_options()).createImage();
		container.add(image, td);

		// Restore header
		restoreHeaderLabel = new LabelField();
		restoreHeaderLabel.setValue(UIContext.Constants.sqlRestoreJobOptions());
		restoreHeaderLabel.setStyleName("restoreWizardTitle");
		container.add(restoreHeaderLabel);
		return container;
	}
	
	/**
	 * Adds the original-location grid, the two folder rows, the alternate-location grid and the
	 * master note in that order; everything is created once here, so later code only shows, hides
	 * or reloads these widgets.
	 */
	private void createDBListContainer(LayoutContainer cp, TableData td)
	{		
		
		origLocCont = createOrigLoc();
		origLocCont.addStyleName("restoreWizardLeftSpacing");
		cp.add(origLocCont, td);
		
		// Row 0 holds the data-file folder and row 1 the log folder, each as label, read-only
		// field and Browse button in columns of 80, 200 and 20 pixels.
		altLocflexTable = new FlexTable();		
		altLocflexTable.setCellPadding(2);
		altLocflexTable.setCellSpacing(3);
		altLocflexTable.getFlexCellFormatter().setColSpan(0, 0, 1);
		altLocflexTable.getColumnFormatter().setWidth(0, "80px");
		altLocflexTable.getColumnFormatter().setWidth(1, "200px");
		altLocflexTable.getColumnFormatter().setWidth(2, "20px");
		
		altLoclabel.setText(UIContext.Constants.sqlRestoreAltDBPath());	
		altLoclabel.addStyleName("restoreWizardSubItemDescription");
		altLoclabel.setWidth("250px");
		altLocflexTable.setWidget(0, 0, altLoclabel);
		
		altLocField = new TextField<String>();	
		// Read-only, so the only way to fill it is the Browse dialog handled in getBrowseButton.
		altLocField.setReadOnly(true);
		altLocField.setWidth(200);
		altLocflexTable.setWidget(0, 1, altLocField);
		
		// false binds this button to the data folder; the log button below passes true, which
		// changes which field and which files the chosen path reaches.
		altLocBrowseButton = getBrowseButton(false);		
		altLocBrowseButton.setText(UIContext.Constants.sqlRestoreBrowseButton());
		altLocBrowseButton.setWidth(20);
		altLocflexTable.setWidget(0, 2, altLocBrowseButton);
		
		altLocLoglabel.setText(UIContext.Constants.sqlRestoreAltLogPath());
		altLocLoglabel.addStyleName("restoreWizardSubItemDescription");
		altLocLoglabel.setWidth("250px");
		altLocflexTable.setWidget(1, 0, altLocLoglabel);
		
		altLocLogField = new TextField<String>();
		altLocLogField.setReadOnly(true);
		altLocLogField.setWidth(200);
		altLocflexTable.setWidget(1, 1, altLocLogField);
		
		altLocLogBrowseButton = getBrowseButton(true);
		altLocLogBrowseButton.setText(UIContext.Constants.sqlRestoreBrowseButton());
		altLocLogBrowseButton.setWidth(20);
		altLocflexTable.setWidget(1, 2, altLocLogBrowseButton);
		
		cp.add(altLocflexTable,td);		
		
		altLocCont = createAltLoc();
		altLocCont.addStyleName("restoreWizardLeftSpacing");
		cp.add(altLocCont, td);
		
		// Hidden at first; updateAltStore turns it on only when master is among the selected
		// databases.
		noteLabel=new LabelField(UIContext.Constants.restoreSQLMasterNote());
		noteLabel.setVisible(false);
		cp.add(noteLabel,td);
		setDefaultValue();
	}
	
	/**
	 * Original-location grid with four columns: instance, database, formatted size and a Configure
	 * button per row.
	 */
	private LayoutContainer createOrigLoc()
	{
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		ColumnConfig column = new ColumnConfig("instanceDisplayName", UIContext.Constants.restoreSQLInstanceName(), 120);
		column.setMenuDisabled(true);
		configs.add(column);
				
		column = new ColumnConfig("dbDisplayName", UIContext.Constants.restoreSQLDatabaseName(), 100);
		column.setMenuDisabled(true);
		// Returns the raw dbDisplayName property without extra styling.
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<SQLModel> store, Grid<SQLModel> grid) {				
				return model.get(property);
			}
		});
		configs.add(column);
		
		column = new ColumnConfig( "size", UIContext.Constants.restoreSizeColumn(), 100);
		column.setMenuDisabled(true);
		// Turns the byte count from getSize into readable text with Utils.bytes2String; a null
		// model renders as an empty string.
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
			        ColumnData config, int rowIndex, int colIndex,
			        ListStore<SQLModel> store, Grid<SQLModel> grid) {
				if (model != null)
				{
					LabelField label = new LabelField();
					label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
					long dbSize = model.getSize();						
					String formattedValue = Utils.bytes2String(dbSize);
					label.setValue(formattedValue);
					return label;
				}
				else
					return "";
			}
		});
		configs.add(column);
		
		column = new ColumnConfig( "databaseOptions", UIContext.Constants.sqlAdditionalDBOptCol(), 180);
		column.setMenuDisabled(true);
		// A new Configure button is built on every render and bound to that render's rowIndex, so
		// after a store swap the buttons address rows of the new store.
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property, ColumnData config, final int rowIndex,
			        final int colIndex, ListStore<SQLModel> store, Grid<SQLModel> grid) {
				final LayoutContainer lc = new LayoutContainer();

				// set style for the panel
				lc.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
				lc.addStyleName("restore-sqloption-dbsetting-cell-container");

				Button b = getConfigureButton(rowIndex, colIndex);
				b.addStyleName("restore-sqloption-dbsetting-cell-button");		

				TableData td = new TableData();
				td.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
				td.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
				
				lc.add(b, td);
				return lc;
			}
		});
		configs.add(column);
			
		// Placeholder store; updateOrigStore replaces it with a fresh store each time and rebinds
		// the grid through reconfigure.
		store = new ListStore<SQLModel>();
		cm = new ColumnModel(configs);
		ContentPanel cp = new ContentPanel();
		cp.setHeight(380);
		cp.setFrame(false);
		cp.setBodyBorder(false);
		cp.setLayout(new FitLayout());
		cp.setHeaderVisible(false);
		cp.setCollapsible(false);
		cp.setWidth(638);

		// One click starts editing, though no column of this grid sets an editor.
		grid = new EditorGrid(store, cm);
		grid.setClicksToEdit(EditorGrid.ClicksToEdit.ONE);
		grid.setBorders(true);
		grid.setAutoExpandColumn("browseAction");
		grid.setWidth(638);
		grid.getView().setAutoFill(true);
		grid.getView().setShowDirtyCells(false);
		grid.getView().setRowSelectorDepth(15);
		grid.getView().setCellSelectorDepth(10);

		cp.add(grid);
		return cp;
	}
	
	/**
	 * Records the session to browse and switches the layout to the job's destination type; a null
	 * path falls back to the session and backup destination of the first recovery point source
	 * node.
	 */
	protected void setDefaultValue(long sessionId,String sessionPath){		
		RestoreJobModel model=RestoreContext.getRestoreModel();
		this.sessionId=sessionId;
		this.sessionPath=sessionPath;
		//in case sesssionPath == null, assume current recovery point list 
		if (sessionPath == null) {
			List<GridTreeNode> nodeList = RestoreContext
					.getRestoreRecvPointSources();
			if (nodeList != null) {
				this.sessionId = nodeList.get(0).getSessionID();
				this.sessionPath = nodeList.get(0).getBackupDestination();
			}
		}
		destType=model.getDestType();
		// Original location shows only the first grid and hides the folder rows, the alternate
		// grid and the master note.
		if ((destType == DestType.OrigLoc.getValue())) {
			restoreHeaderLabel.setValue(UIContext.Constants.sqlRestoreOrigLocation());
			origLocCont.show();
			altLocflexTable.setVisible(false);
			altLocCont.hide();
			noteLabel.hide();
		} else if (destType == DestType.AlterLoc.getValue()) {
			restoreHeaderLabel.setValue(UIContext.Constants.sqlRestoreAltLocation());
			origLocCont.hide();
			altLocflexTable.setVisible(true);
			altLocCont.show();			
		}				
	}
			
	/**
	 * Alternate-location grid with seven columns: instance, database, filestream, size,
	 * destination instance combo, editable new name and Configure; the new name column sits at
	 * index 5, which the BeforeEdit listener below depends on.
	 */
	private LayoutContainer createAltLoc()
	{
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		ColumnConfig column = new ColumnConfig("instanceDisplayName", UIContext.Constants.restoreSQLInstanceName(), 170);
		column.setMenuDisabled(true);		
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
			        ColumnData config, int rowIndex, int colIndex,
			        ListStore<SQLModel> store, Grid<SQLModel> grid) {
				if (model != null)
				{
					LabelField label = new LabelField();
					label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
					String instanceDisplayName = model.getInstanceDisplayName();
					label.setValue(instanceDisplayName);
					label.setTitle(instanceDisplayName);
					return label;
				}
				else
					return "";
			}
		});
		configs.add(column);
				
		column = new ColumnConfig("dbDisplayName", UIContext.Constants.restoreSQLDatabaseName(), 150);
		column.setMenuDisabled(true);
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<SQLModel> store, Grid<SQLModel> grid) {
				if (model != null)
				{
					LabelField label = new LabelField();
					label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
					String dbDisplayName = model.getDbDisplayName();
					// Appends an asterisk to master, so "master" is shown as "master*", marking
					// the row that the note below the grid refers to.
					if (masterDBname.equalsIgnoreCase(model.getDbName()))
					{
						dbDisplayName += "*";
					}
					label.setValue(dbDisplayName);
					label.setTitle(dbDisplayName);
					return label;
				}
				else
					return "";
			}
		});
		configs.add(column);
		
		column = new ColumnConfig( "size", UIContext.Constants.restoreSizeColumn(), 100);
		column.setMenuDisabled(true);
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
			        ColumnData config, int rowIndex, int colIndex,
			        ListStore<SQLModel> store, Grid<SQLModel> grid) {
				if (model != null)
				{
					LabelField label = new LabelField();
					label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
					long dbSize = model.getSize();						
					String formattedValue = Utils.bytes2String(dbSize);
					label.setValue(formattedValue);
					return label;
				}
				else
					return "";
			}						
		});
		configs.add(column);
		
		// Shows the database-level flag getDbFilestreamEnabled as the localized enabled or
		// disabled text, not the instance-level "Yes"/"No" string.
		column = new ColumnConfig( "filestreamEnabled", UIContext.Constants.sqlFilestreamCol(), 110);
		column.setMenuDisabled(true);
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property,
			        ColumnData config, int rowIndex, int colIndex,
			        ListStore<SQLModel> store, Grid<SQLModel> grid) {
				if (model != null)
				{
					LabelField label = new LabelField();
					label.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
					String filestreamEnabled=null;
					
					if (model.getDbFilestreamEnabled())
						filestreamEnabled=UIContext.Constants.sqlFilestreamEnabled();					
					else					
						filestreamEnabled=UIContext.Constants.sqlFilestreamDisabled();
					
					label.setValue(filestreamEnabled);
					label.setTitle(filestreamEnabled);
					return label;
				}
				else
					return "";
			}						
		});
		configs.add(column);		
		
		//destinationInstance
		column = new ColumnConfig("destinationInstance", UIContext.Constants.sqlDestInstanceCol(), 200);
		column.setMenuDisabled(true);		
		column.setAlignment(Style.HorizontalAlignment.LEFT);
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			// Builds a fresh non-editable combo on every render and fills it from destInstanceMap
			// as it stands at that moment, so instances that arrive later show up only after the
			// grid is drawn again.
			public Object render(final SQLModel model, String property, ColumnData config, final int rowIndex,
			        final int colIndex, ListStore<SQLModel> store, Grid<SQLModel> grid) {							
				LayoutContainer lc = new LayoutContainer();
				lc.setAutoWidth(true);			
				lc.setAutoHeight(true);								
				lc.setLayout(new FitLayout());
				final SimpleComboBox<String> comboView = new SimpleComboBox<String>();				
				int ls = comboView.getStore().getCount();
				comboView.setEditable(false);				
				if(destInstanceMap != null && destInstanceMap.size() > 0 && ls == 0){
					// An instance is offered when the source instance's filestream string is not
					// "Yes", or when the source database itself is not filestream; a filestream
					// database on a "Yes" instance is offered only instances whose map value is
					// true, so with {A=true, B=false} it sees only A.
					for(Map.Entry<String,Boolean> each : destInstanceMap.entrySet()){
						//restrict user to select only filestream enabled destination for filestream source
						if(("Yes".equalsIgnoreCase(model.getFilestreamEnabled()) && model.getDbFilestreamEnabled() && each.getValue().booleanValue()) || !"Yes".equalsIgnoreCase(model.getFilestreamEnabled()) || ("Yes".equalsIgnoreCase(model.getFilestreamEnabled()) && !model.getDbFilestreamEnabled())){
							comboView.add(each.getKey());							
						}
					}
				}
				// Preselects the row's stored destination so that a re-render keeps the current
				// choice.
				if(model.get(property) != null)
					comboView.setSimpleValue(model.getDestinationInstance());
								
				comboView.setTriggerAction(ComboBox.TriggerAction.ALL);				
				// master's combo is disabled, so it stays on the default destination filled in by
				// updateAltStore.
				if(model != null && model.getDbName().equalsIgnoreCase(("master")))
					comboView.setEnabled(false);
				
				// Writes the chosen instance into the row's model and redraws the grid so the cell
				// reflects the new value.
				comboView.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>(){
					public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {						
						SimpleComboValue<String> selectedNode = se.getSelectedItem();
						if (rowIndex >= 0 && colIndex >= 0){				
							model.setDestinationInstance(selectedNode.getValue());
							altGrid.getView().refresh(false);
						}	
					}
				});
				
				lc.add(comboView, td);
				return lc;
			}				     
		});
		configs.add(column);
		
		//newDbName
		column = new ColumnConfig("newDbName", UIContext.Constants.restoreSQLDBRename(), 160);
		column.setMenuDisabled(true);		
		newDbNameText = new TextField<String>();
		CellEditor ce = new CellEditor(newDbNameText);		
		ce.setCompleteOnEnter(true);
		column.setEditor(ce);		
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property, ColumnData config, final int rowIndex,
			        final int colIndex, ListStore<SQLModel> store, Grid<SQLModel> grid) {			
				LayoutContainer lc = new LayoutContainer();
				String text=null;
				text=model.get(property);
				LabelField b = new LabelField();
				b.setValue(text);
				b.setTitle(text);					
				lc.setBorders(true);									
				lc.add(b, td);
				return lc;
			}
		});
		configs.add(column);
		
		column = new ColumnConfig( "databaseOptions", UIContext.Constants.sqlAdditionalDBOptCol(), 180);
		column.setMenuDisabled(true);
		column.setRenderer(new GridCellRenderer<SQLModel>() {
			public Object render(SQLModel model, String property, ColumnData config, final int rowIndex,
			        final int colIndex, ListStore<SQLModel> store, Grid<SQLModel> grid) {		
				LayoutContainer lc = new LayoutContainer();
				// set style for the panel
				lc.setStyleName("x-grid3-col x-grid3-cell x-grid3-cell-last ");
				lc.addStyleName("restore-sqloption-dbsetting-cell-container");

				Button b = getConfigureButton(rowIndex, colIndex);
				b.addStyleName("restore-sqloption-dbsetting-cell-button");		

				TableData td = new TableData();
				td.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
				td.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
				
				lc.add(b, td);
				return lc;
			}
		});
		configs.add(column);
			
		altStore = new ListStore<SQLModel>();
		altCM = new ColumnModel(configs);
		ContentPanel cp = new ContentPanel();
		cp.setHeight(280);
		cp.setFrame(false);
		cp.setBodyBorder(false);
		cp.setLayout(new FitLayout());
		cp.setHeaderVisible(false);
		cp.setCollapsible(false);
		cp.setWidth(780);
		
		altGrid = new EditorGrid(altStore, altCM);
		altGrid.setClicksToEdit(EditorGrid.ClicksToEdit.ONE);
		altGrid.setBorders(true);
		altGrid.setAutoExpandColumn("dbDisplayName");
		altGrid.setWidth(750);			
		altGrid.getView().setAutoFill(true);
		altGrid.getView().setShowDirtyCells(false);
		altGrid.getView().setRowSelectorDepth(15);
		altGrid.getView().setCellSelectorDepth(10);
		altGrid.setColumnLines(true);
		altGrid.disableTextSelection(false);
			
		// Add listener to prevent editing of Master DBs New DB name.
	    altGrid.addListener(Events.BeforeEdit, new Listener<GridEvent<SQLModel>>() {
          public void handleEvent(GridEvent<SQLModel> be) {
        	SQLModel model = be.getModel();
            if(model != null && "master".equalsIgnoreCase(model.getDbName()) && be.getColIndex() == 5) {
            	be.setCancelled(true);
            }
          }
          
        });

		cp.add(altGrid);
		return cp;
	}
	
	/**
	 * Button that opens the per-database settings dialog for the row it was rendered in.
	 */
	private Button getConfigureButton(final int rowIndex, final int colIndex)
	{
		Button button = new Button();
		button.setText(UIContext.Constants.ArchiveToCloudConfigureTitle());

		button.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			public void componentSelected(ButtonEvent ce)
			{
				// A new dialog is created on each click; it reads the row from the store of the
				// current destination type, and only original location passes the session path and
				// id, while alternate location passes null and 0.
				dbSettingsPanel = new SQLDBRestoreSettingsPanel(restoreWizardWindow);
				if (rowIndex >= 0 && colIndex >= 0){
					if(destType == DestType.OrigLoc.getValue())									
						dbSettingsPanel.applyValue(store.getAt(rowIndex), destType, gDBConsistencyChk, sessionPath, sessionId);
					else if(destType == DestType.AlterLoc.getValue())
						dbSettingsPanel.applyValue(altStore.getAt(rowIndex), destType, gDBConsistencyChk, null, 0L);
				}
				dbSettingsPanel.setResizable(false);
				dbSettingsPanel.setModal(true);				
				dbSettingsPanel.show();	
					
				// Unless the dialog closed through cancel, both grids are redrawn so any values
				// the dialog wrote into the row's model become visible.
				dbSettingsPanel.addWindowListener(new WindowListener(){
					public void windowHide(WindowEvent we){
						if(dbSettingsPanel.getLastClicked() != "cancel"){
							if (rowIndex >= 0 && colIndex >= 0){
								grid.getView().refresh(false);
								altGrid.getView().refresh(false);
							}
						}
					}
				});		

			}
		});
		button.setMinWidth(MIN_WIDTH);
		
		return button;
	}
	
	/**
	 * Only for alternate location, the alternate store's row list is handed to the job model and
	 * each row's newFileLoc is replaced in place by Utils.getNormalizedPath; the return value is
	 * always 0.
	 */
	@Override
	public int processOptions()
	{
		// Redraws the alternate grid before its models are read.
		altGrid.getView().refresh(false);
		RestoreJobModel model = RestoreContext.getRestoreModel();
		if(model.getDestType().intValue() ==  DestType.AlterLoc.getValue()){
			List<SQLModel> models = altStore.getModels();
			model.listOfSQLModel = models;
			int count = models == null ? 0 : models.size();
			for ( int i = 0; i < count; i++ )
			{
				SQLModel m = models.get( i );
				String normalPath = Utils.getNormalizedPath(m.getNewFileLoc());
				m.setNewFileLoc(normalPath);
			}
		}
		return 0;
	}
	
	/**
	 * Reloads database details for the current session and then fills the grid that matches
	 * destType.
	 */
	public void repaint()
	{		
		getSQLDBDetails(sessionPath,sessionId);
		// This call runs before the details request returns, so it builds the rows with whatever
		// sqlInstanceModelMap already holds; the details callback then rebuilds the store once
		// sizes and point-in-time data are cached.
		if ((destType == DestType.OrigLoc.getValue())) {//orig loc flow			
			updateOrigStore(); // load values from restore context		
		}
		// Alternate location also needs the destination instance list for the combo; its rows are
		// built only in the details callback.
		if(destType==DestType.AlterLoc.getValue()) {
			getSQLDestinationInstance();
		}				
	}

	/**
	 * Returns true at once; the real verdict goes to the callback as TRUE or FALSE, with server
	 * failures also reported as FALSE after an error box. For a destType that is neither original
	 * nor alternate location, the callback is never called.
	 */
	@Override
	public boolean validate(final AsyncCallback<Boolean> callback)
	{
		if(destType == DestType.OrigLoc.getValue()) {			
			service.isSQLDBinAvailabilityGroup(store.getModels(),
				new AsyncCallback<HashMap<String, String>>() {

					public void onFailure(Throwable caught) {
						MessageBox errMessage = MessageBox.info(
								UIContext.Constants.error(), UIContext.Constants
										.sqlRestoreInternalError(), null);
						errMessage.setModal(true);
						errMessage.setIcon(MessageBox.ERROR);
						Utils.setMessageBoxDebugId(errMessage);				
						errMessage.show();				
						callback.onSuccess(Boolean.FALSE);
					}
					
					public void onSuccess(HashMap<String, String> sqlDBAAGMap) {									
						// Each entry names a database found in an availability group and adds one
						// message line, with the entry's value passed before its key; any entry at
						// all makes validation fail.
						if(sqlDBAAGMap != null && sqlDBAAGMap.size() > 0){
							StringBuilder errorMessage = new StringBuilder();
							for(Map.Entry<String,String> entry: sqlDBAAGMap.entrySet()){
					    	 	errorMessage.append(UIContext.Messages.sqlRestoreAAGCheck(entry.getValue(), entry.getKey()));
								errorMessage.append("\n");			
							}	
							
							MessageBox errMessage = MessageBox.info(UIContext.Constants.restoreOptions(), errorMessage.toString(), null);
							errMessage.setModal(true);
							errMessage.setIcon(MessageBox.ERROR);
							Utils.setMessageBoxDebugId(errMessage);				
							errMessage.show();
							callback.onSuccess(Boolean.FALSE);
						}
						else					
							callback.onSuccess(Boolean.TRUE);
					}
			});
		} else if(destType == DestType.AlterLoc.getValue()){
			service.validateFilesDetails(altStore.getModels(),
					new AsyncCallback<HashMap<String, List<Long>>>(){

						public void onFailure(Throwable caught) {							
							String message = null;
							// A BusinessLogicException with this error code is shown as the
							// invalid path message; every other failure falls back to the generic
							// internal error text.
							if (caught instanceof BusinessLogicException){
								String errorCode = ((BusinessLogicException) caught).getErrorCode();
								if ((errorCode != null)
										&& (errorCode.equals("12884901891"))){
									message = UIContext.Constants.sqlRestoreInvalidPath();
								}
							}
							if (message == null) {
								message = UIContext.Constants.sqlRestoreInternalError();
							}
							MessageBox errMessage = MessageBox.info(UIContext.Constants.error(), message, null);
							errMessage.setModal(true);
							errMessage.setIcon(MessageBox.ERROR);
							Utils.setMessageBoxDebugId(errMessage);				
							errMessage.show();
							callback.onSuccess(Boolean.FALSE);
						}
						public void onSuccess(HashMap<String,List<Long>> result) {							
							if(result != null && result.size() > 0)
							{
								StringBuilder errorMessage = new StringBuilder();
								for(Map.Entry<String,List<Long>> eachFile : result.entrySet()){
									// A key with "@INVALIDPATH" adds the invalid path text and
									// stops the loop; a key with "@INVALIDFSPATH" shows the part
									// before the first '@', so "D:\fs@INVALIDFSPATH" shows
									// "D:\fs", and also stops. Any other key adds a line with the
									// key and the first two values of its list formatted as byte
									// text.
									if(eachFile.getKey().contains("@INVALIDPATH")){
										errorMessage.append(UIContext.Constants.sqlRestoreInvalidPath());
										break;
									} else if(eachFile.getKey().contains("@INVALIDFSPATH")){
										errorMessage.append(UIContext.Messages.sqlRestoreFSPathValidation(eachFile.getKey().split("@")[0]));
										break;										
									} else{
										errorMessage.append(UIContext.Messages.restoreSpaceValidation(eachFile.getKey(), Utils.bytes2String(eachFile.getValue().get(0).longValue()), Utils.bytes2String(eachFile.getValue().get(1).longValue())));
							    	 	errorMessage.append("\n");
									}									
								}
								MessageBox errMessage = MessageBox.info(UIContext.Constants.restoreOptions(), errorMessage.toString(), null);
							 	errMessage.setModal(true);
						    	errMessage.setIcon(MessageBox.ERROR);
						    	Utils.setMessageBoxDebugId(errMessage);				
						    	// A wider box so the one-line-per-file messages fit.
						    	errMessage.setMinWidth(600);
					    		errMessage.show();
					    		callback.onSuccess(Boolean.FALSE);
							}
							else							
								callback.onSuccess(Boolean.TRUE);
						}												
			});
		} 		
		return true;
	}
				
	/**
	 * Cache key shared by map, altmap and sqlInstanceModelMap: database "sales" on instance "SQL1"
	 * gives "sales@SQL1". Lookups only match when callers pass the same instance and database
	 * names the server details used.
	 */
	private String getKey(String instName, String dbName){
		
		return dbName + "@" + instName;
		
	}
	
	/**
	 * Rebuilds the original-location store from the selected recovery point nodes, merging cached
	 * edits and server details, and returns the new store.
	 */
	private ListStore<SQLModel> updateOrigStore(){
		
		//save existing selections
		if(store != null && store.getCount() > 0){
			List<SQLModel> models = store.getModels();
			for (SQLModel md : models){
				String instName = md.getInstanceName();
				String dbName = md.getDbName();
				String key = getKey(instName, dbName);
				map.put(key, md);
			}
		}
		
		List<GridTreeNode> nodeList = RestoreContext.getRestoreRecvPointSources();
		// Always a new store, so the grid must be rebound through reconfigure at the end even when
		// no rows are added.
		store = new ListStore<SQLModel>();
		if (nodeList != null){
			TreeStore<GridTreeNode> treeStore = RestoreContext.getRestoreRecvPointTreeStore();
			boolean isWriter = false;
			for (GridTreeNode item : nodeList){
				// A selected SQL Server Writer node disables the grid and leaves the store empty,
				// because the row-building loop below runs only when no writer node was found.
				if(item.getType() != null && item.getType().intValue() == SQLDBRestoreOptionsPanel.SQLNodeType.WRITER.getValue()){
					isWriter = true;
					thisPanel.grid.setEnabled(false);	// If user selects 'SQL Server Writer' node, disable grid and skip.
					break;
				}				
			}
			
			//list no databases for recovery points with hypervisor type 1
			RecoveryPointModel rp = restoreWizardWindow.getSelectedRecoveryPoint();			
			// A recovery point whose hypervisor value is 1 gets no database rows; the selected
			// recovery point has to be non-null here.
			if(!isWriter && rp.getVMHypervisor().intValue() != 1){
				thisPanel.grid.setEnabled(true);
				for (GridTreeNode item : nodeList){
					if (item.getType() != null && item.getType().intValue() == SQLDBRestoreOptionsPanel.SQLNodeType.DB.getValue()){
						
						// The parent of a database node in the recovery point tree is its instance
						// node, whose name forms the second half of the cache key.
						GridTreeNode parentNd = treeStore.getParent(item);
						//first get from cached map
						String key = getKey(parentNd.getName(), item.getName());
						String newDbDispName = "";
						String newFileLoc = "";
						boolean isPITRestore=false;
						String logTimePoint="None";
						// Values from the previous visit win over the defaults set up above them.
						if(map.containsKey(key)){								
							newDbDispName = map.get(key).getNewDbName();
							newFileLoc = map.get(key).getNewFileLoc();
							isPITRestore = map.get(key).getIsPITRestore();
							logTimePoint = map.get(key).getLogTimePoint();						
						}
						//if DB name is empty and db is not master, default to the original name (model gets a suffix)
						if ( ( newDbDispName == null || newDbDispName.length() == 0 )
						        && ( !masterDBname.equalsIgnoreCase( item.getName() ) ) )
						{					
							newDbDispName =  item.getName();
							if(newDbDispName.equalsIgnoreCase(modelDBName)){
								newDbDispName = newDbDispName + DB_SUFFIX;
							}
						}
						
						long dbSize = 0;			
						boolean isPitEnabled = false;
						String startTimePoint = null;
						String endTimePoint = null;
						long timePointCount = 0L;
						
						// Size and point-in-time range come from the cached details; the loop
						// matches the database by name ignoring case, and without a match the row
						// keeps size 0, point-in-time disabled and null time points.
						if (sqlInstanceModelMap.containsKey(key)) {					
							RestoreSQLInstanceModel sqlInstanceModel = sqlInstanceModelMap
									.get(key);
							for (RestoreSQLDBModel sqlDB : sqlInstanceModel.getDbList()){
								if (sqlDB.getDbName().equalsIgnoreCase(item.getName())){
									dbSize = sqlDB.getDbSize();	
									isPitEnabled = sqlDB.isPITBackupEnabled();
									startTimePoint = sqlDB.getStartTimePoint();
									endTimePoint = sqlDB.getEndTimePoint();
									timePointCount = sqlDB.getTimePointCount();
								}
							}	
						}	
						
						gDBConsistencyChk = item.getDbConsistencyCheck();					

						// The source path is the node's full path plus a backslash and the
						// database name; filestream, destination instance and file list are null
						// here because only the alternate flow uses them.
						SQLModel sqlModel=new SQLModel(parentNd.getName(), 
								parentNd.getDisplayName(), item.getName(), item.getDisplayName(), newDbDispName, 
								newFileLoc, item.getFullPath() + "\\" + item.getName(), item.getMiscRestoreOptions(), 
								item.getRecoveryState(), item.getDbConsistencyCheck(), dbSize,null, null, null, false, isPitEnabled, startTimePoint, endTimePoint, timePointCount,
								isPITRestore, logTimePoint);
						store.add(sqlModel);				
					}
				}
			}
		}
		grid.reconfigure(store, cm);	
		return store;
	}

	//load current selections
	private ListStore<SQLModel> updateAltStore(){
		
		//save existing selections
		if(altStore != null && altStore.getCount() > 0){
			// As in updateOrigStore, every current alternate row is cached under its key before
			// the store is replaced.
			List<SQLModel> models = altStore.getModels();
			for (SQLModel md : models){
				
				String instName = md.getInstanceName();
				String dbName = md.getDbName();
				String key = getKey(instName, dbName);
				altmap.put(key, md);			
			}
		}
		
		// Rebuilds the alternate-location store; it skips the writer check that updateOrigStore
		// does, but applies the same hypervisor rule.
		List<GridTreeNode> nodeList = RestoreContext.getRestoreRecvPointSources();
		altStore = new ListStore<SQLModel>();
		if (nodeList != null){
			TreeStore<GridTreeNode> treeStore = RestoreContext.getRestoreRecvPointTreeStore();
			
			//list no databases for recovery points with hypervisor type 1
			RecoveryPointModel rp = restoreWizardWindow.getSelectedRecoveryPoint();
			if(rp.getVMHypervisor().intValue() != 1){
										
				boolean isMasterSelected = false;
				for (GridTreeNode item : nodeList){
					if (item.getType() != null
					        && item.getType().intValue() == SQLDBRestoreOptionsPanel.SQLNodeType.DB.getValue()){
						
						GridTreeNode parentNd = treeStore.getParent(item);
						
						// check master DB selection
						if (masterDBname.equalsIgnoreCase(item.getName())) {
							isMasterSelected = true;
						}
						
						//first get from cached map
						String key = getKey(parentNd.getName(), item.getName());				
						String newDbDispName = "";
						String newFileLoc = "";
						String destinationInstance = "";
						long dbSize = 0;
						String fileStream = null;
						boolean isFileStreamDB = false;
						List<SQLGridTreeNode> fileList = new ArrayList<SQLGridTreeNode>();
						// Cached rows supply name, folder, destination, size, filestream values
						// and the file list, so nothing the user set on an earlier visit is lost.
						if(altmap.containsKey(key)){				
							newDbDispName = altmap.get(key).getNewDbName();
							newFileLoc = altmap.get(key).getNewFileLoc();
							destinationInstance = altmap.get(key).getDestinationInstance();
							dbSize = altmap.get(key).getSize();
							fileStream = altmap.get(key).getFilestreamEnabled();
							isFileStreamDB = altmap.get(key).getDbFilestreamEnabled();
							fileList = altmap.get(key).getFilesList();						
						}
						
						//if DB name is empty and db is not master, default to the original name (model gets a suffix)
						if ((newDbDispName == null || newDbDispName.length() == 0)
						        && !masterDBname.equalsIgnoreCase(item.getName()))
						{						
							newDbDispName =  item.getName();
							if(newDbDispName.equalsIgnoreCase(modelDBName)){
								newDbDispName = newDbDispName + DB_SUFFIX;
							}
						}
						
						// The file list is built from server details only when no cached list
						// exists; the instance flag sets fileStream to "Yes" or "No", and
						// newFileLoc takes the path of the first file when it is still empty.
						if (sqlInstanceModelMap.containsKey(key) && fileList.isEmpty()) {
							RestoreSQLInstanceModel sqlInstanceModel = sqlInstanceModelMap.get(key);
							if(sqlInstanceModel.isFileStreamEnabled())
								fileStream = "Yes";
							else
								fileStream = "No";
							for (RestoreSQLDBModel sqlDB : sqlInstanceModel.getDbList()){
								if (sqlDB.getDbName().equalsIgnoreCase(item.getName())){
									dbSize = sqlDB.getDbSize();		
									for(RestoreSQLFileModel sqlFile: sqlDB.getFilesList()){									
										SQLGridTreeNode file = new SQLGridTreeNode();
										file.setDisplayName(sqlFile.getFileName());
										file.setPath(sqlFile.getFilePath());
										file.setSize(sqlFile.getFileSize());								
										file.setNewFileName(sqlFile.getFileName());
										file.setNewPath(sqlFile.getFilePath());
										file.setType("File");				
										if(newFileLoc == null || newFileLoc.length() == 0)
											newFileLoc = sqlFile.getFilePath();									
										
										fileList.add(file);	
										// A file named "*" marks the database as filestream, which
										// the destination combo filter relies on.
										if(sqlFile.getFileName().equalsIgnoreCase("*"))
											isFileStreamDB = true;
									}
								}
							}	
						} 										
						
						// With no destination chosen yet, the row targets the source instance's
						// display name.
						if(destinationInstance == null || destinationInstance.length() == 0)
							destinationInstance = parentNd.getDisplayName(); //display original instance by default
						
						gDBConsistencyChk = item.getDbConsistencyCheck();					
						SQLModel sqlModel=new SQLModel(parentNd.getName(), 
								parentNd.getDisplayName(), item.getName(), item.getDisplayName(), newDbDispName, 
								newFileLoc, item.getFullPath() + "\\" + item.getName(), item.getMiscRestoreOptions(), 
								item.getRecoveryState(), item.getDbConsistencyCheck(), dbSize,fileStream, destinationInstance, fileList, isFileStreamDB, false, null, null, 0L, false, null);					
						
						altStore.add(sqlModel);				
					}
				}
				// The note is shown only when master is among the rows just built.
				if (isMasterSelected) {
					noteLabel.setVisible(true);
				} else {
					noteLabel.setVisible(false);
				}
			}
		}
		// Binds the grid to the new store and column model; without this the grid would keep
		// showing the old store.
		altGrid.reconfigure(altStore, altCM);
		return altStore;		
	}
	
	//in  case of alt loc, get destination instance available
	private HashMap<String,Boolean> getSQLDestinationInstance(){		
		// Returns destInstanceMap immediately, before the server answers; the callback adds
		// entries later and never clears old ones, and a failure or an empty list shows an error
		// and disables the wizard's Next button.
		service.getSQLDestinationInstance(
		        new AsyncCallback<List<RestoreSQLInstanceModel>>() {
			        public void onFailure(Throwable caught) {
			        	MessageBox errMessage = MessageBox.info(UIContext.Constants.error(), 
								UIContext.Constants.sqlRestoreInstanceError(), null);
						errMessage.setModal(true);
						errMessage.setIcon(MessageBox.ERROR);
						Utils.setMessageBoxDebugId(errMessage);				
						errMessage.show();
				        restoreWizardWindow.nextButton.setEnabled( false );
			        }
			        public void onSuccess(List<RestoreSQLInstanceModel> result) {				        	
				        if ( result != null && result.size() > 0 )
				        {
				        	for (RestoreSQLInstanceModel eachInstance : result){
				        		destInstanceMap.put(eachInstance.getInstanceName(), eachInstance.isFileStreamEnabled());
				        	}					        
				        }
				        else {
				        	//show sql destination instance error here
				        	MessageBox errMessage = MessageBox.info(UIContext.Constants.error(), 
				        			UIContext.Constants.sqlRestoreInstanceError(), null);
							errMessage.setModal(true);
							errMessage.setIcon(MessageBox.ERROR);
							Utils.setMessageBoxDebugId(errMessage);				
							errMessage.show();
					        restoreWizardWindow.nextButton.setEnabled( false );
				        }
			        }
		        });
		return destInstanceMap;
	}
	
	/**
	 * Masks the panel, collects the credentials entered on the recovery points panel and asks the
	 * server for instance and database details of the given session, then rebuilds the grid for
	 * the current destType.
	 */
	private void getSQLDBDetails(String backupDestination,long sessionId){		
		
		mask(UIContext.Constants.restoreLoading());
		RecoveryPointsPanel source = restoreWizardWindow
				.getRecoveryPointsPanel();
		String domain = "";
		String pwd = "";
		int subSessionID = 0;
		
		String userName = source.getUserName();
		if (userName != null) {
			int index = userName.indexOf('\\');
			if (index > 0) {
				domain = userName.substring(0, index);
				userName = userName.substring(index + 1);
			}
			pwd = source.getPassword();
		}
		
		List<GridTreeNode> nodeList = RestoreContext.getRestoreRecvPointSources();
		if(nodeList != null){
			// The sub-session id comes from the first selected source node, and stays 0 when no
			// nodes are selected.
			subSessionID = nodeList.get(0).getSubSessionID();
		}
		
		service.getSQLDBDetails(backupDestination, domain, userName, pwd, sessionId, subSessionID, new AsyncCallback<List<RestoreSQLInstanceModel>>(){

			public void onFailure(Throwable caught) {
				
				unmask();
				MessageBox errMessage = MessageBox.info(UIContext.Constants.error(), 
						UIContext.Constants.sqlRestoreInternalError(), null);
				errMessage.setModal(true);
				errMessage.setIcon(MessageBox.ERROR);
				Utils.setMessageBoxDebugId(errMessage);				
				errMessage.show();		        
			}
			public void onSuccess(List<RestoreSQLInstanceModel> result) {
				try {
					List<RestoreSQLInstanceModel> sqlInstanceModels = result;

					if (sqlInstanceModels != null
							&& sqlInstanceModels.size() > 0) {
						// Every database of an instance is keyed to that instance's model, so
						// updateOrigStore and updateAltStore can find it by database and instance
						// name.
						for (RestoreSQLInstanceModel sqlInstance : sqlInstanceModels) {
							for (RestoreSQLDBModel sqlDB : sqlInstance
									.getDbList()) {
								String sqlModelkey = getKey(sqlInstance
										.getInstanceName(), sqlDB.getDbName());								
								sqlInstanceModelMap
										.put(sqlModelkey, sqlInstance);
							}
						}						
					}
					
					// The store is rebuilt only after the cache is filled; the panel is unmasked
					// on success, on server failure and when building rows throws, which shows the
					// internal error box.
					if ((destType == DestType.OrigLoc.getValue())) {
						updateOrigStore();
					}
					if (destType == DestType.AlterLoc.getValue()) {
						updateAltStore();
					}
					unmask();
				} catch (Exception e) {
					unmask();
					MessageBox errMessage = MessageBox.info(UIContext.Constants
							.error(), UIContext.Constants
							.sqlRestoreInternalError(), null);
					errMessage.setModal(true);
					errMessage.setIcon(MessageBox.ERROR);
					Utils.setMessageBoxDebugId(errMessage);
					errMessage.show();
				}
			}
		});
	}
	
	/**
	 * Browse button for the alternate-location folder rows; isLogBrowseButton chooses between the
	 * log folder and the data folder.
	 */
	private Button getBrowseButton(final boolean isLogBrowseButton)
	{
		Button browse = new Button();
		browse.setText(UIContext.Constants.sqlRestoreBrowseButton());

		browse.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			public void componentSelected(ButtonEvent ce)
			{
				
				// A new folder dialog is created on every click.
				destinationDialog = new BrowseWindow(false,
				        UIContext.Constants.restoreDestinationTitle());
				
				destinationDialog.setResizable(false);
				destinationDialog.setModal(true);
				destinationDialog.show();			
				destinationDialog.addWindowListener(new WindowListener()
				{
					public void windowHide(WindowEvent we)
					{
						// Runs only when the dialog did not close through cancel and returned a
						// folder; the folder goes into the matching read-only field and into every
						// row of the alternate store.
						if(destinationDialog.getLastClicked() != "cancel" && destinationDialog.getDestination() !=  null){
							if(isLogBrowseButton)
								altLocLogField.setValue(destinationDialog.getDestination());
							else
								altLocField.setValue(destinationDialog.getDestination());	
							for (SQLModel each : altStore.getModels()){
								// Only the data folder becomes the row's newFileLoc; the log
								// folder changes only the paths of log files.
								if (!isLogBrowseButton) // update newFileLoc
									each.setNewFileLoc(destinationDialog.getDestination());
								for(SQLGridTreeNode eachFile: each.getFilesList()){
									//update newpath of file
								String extension = "";
								// The extension is the text after the last dot, so "sales.ldf"
								// gives "ldf", while ".ldf" or "*" have no dot past index 0 and
								// give an empty extension.
								int i = eachFile.getDisplayName().lastIndexOf('.');
								if (i > 0) {
								    extension = eachFile.getDisplayName().substring(i+1);
								}
								// Files with an "ldf" extension take the log folder and all other
								// files, including the "*" filestream entry, take the data folder.
								if((extension.equalsIgnoreCase("ldf") && isLogBrowseButton) || (!extension.equalsIgnoreCase("ldf") && !isLogBrowseButton))									
									eachFile.setNewPath(destinationDialog.getDestination());
								}
							}
						}
					}
				});
			}
		});
		
		browse.setMinWidth(70);

		return browse;
	}
}
