package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.FileSystemOptionModel;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoverVMOptionModel;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreArchiveJobModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.office365.restore.ExpNotificationSet;
import com.ca.arcflash.ui.client.oracle.OracleNodeModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.client.vsphere.vmrecover.VMFileRestoreToOriginalCredentialWindow;
import com.ca.arcflash.ui.client.vsphere.vmrecover.VMFileRestoreToOriginalCredentialWindowForAHV;
import com.ca.arcflash.ui.client.vsphere.vmrecover.VMFileRestoreToOriginalCredentialWindowForHyperV;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.TimeZone;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the widgets in fields because listeners on one control enable, clear or hide others, and
 * validate, processOptions and the dialogs' save handlers read them later; all of these fields
 * stay null until onRender has built the widgets.
 */
public class OracleDBRestoreOptionsPanel extends RestoreOptionsPanel{
	/**
	 * Async RPC proxy used for archive job validation, the check whether the server is the VM
	 * host, the backup VM lookup and the hypervisor list.
	 */
	final LoginServiceAsync service = GWT.create(LoginService.class);
	public static final FlashImageBundle ICONBUNDLE = GWT.create(FlashImageBundle.class);
	
	// region UI components
	private Radio recoveryAllRadio;
	/**
	 * Recovery type radios; their change listeners call updateRecoveryFieldsVisibility so only the
	 * input row of the selected type is shown, and validate reads them to choose which number or
	 * time fields it checks.
	 */
	private Radio noRecoveryRadio,untilEndLogsRadio,untilScnRadio,untilLogSeqRadio,untilTimeRadio;
	/**
	 * The two location radios share one RadioGroup; the base location keeps pathfield locked,
	 * while the new location unlocks it and makes validate, processOptions and showMessage append
	 * folderName to the typed path.
	 */
	protected Radio restoreToOracleBaseLocationRadio,restoreToNewLocationRadio;
	/**
	 * Sent to validatePath as the create-if-missing flag; it starts checked but disabled, and is
	 * enabled by selecting the new location or the alternate node.
	 */
	protected CheckBox checkBoxCreatePathFlag;
	protected SimpleComboBox<String> restoreDestSelect;
	/**
	 * No bounds are fixed here: the focus listeners set min and max from the database panel's
	 * retScnNumBound and retSeqNumBound, so validate() on these fields checks against the range
	 * last shown to the user.
	 */
	protected NumberField scnNumberField,logSeqField,threadNumberField;
	/**
	 * Date part of an until-time recovery; validate joins it with the hour, minute and second
	 * combos of timeField and checks the result against the metadata's time range.
	 */
	protected DateField dateField;
	protected TimeFieldSec timeField;
	protected FlexTable timeflex;
	/**
	 * Index 0 is the original node and index 1 the alternate node, which is added only when the
	 * database panel's pdbName is empty; some code tests the index and other code compares the
	 * display text with restoreToAlternateNode, so both must keep meaning the same entry.
	 */
	protected com.extjs.gxt.ui.client.widget.form.SimpleComboBox<String> restoreDestination;
	/**
	 * Add is shown for the alternate node and Modify for the original; the destination listener
	 * swaps which one sits in cell (1,2) of flextable.
	 */
	private Button btnAddNode;
	private Button btnModifyNode;
	/**
	 * RPC proxy for validateNodeCredentials, called from the dialogs' save listeners, and
	 * validatePath, called before the restore warning is shown.
	 */
	CommonServiceAsync commonService =
			GWT.create(CommonService.class);
	/**
	 * Target directory typed by the user; validateInput accepts it only in the node's path form,
	 * and folderName is appended to it when a new location is chosen.
	 */
	private TextField<String> pathfield;
	protected FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);
	protected Image alertImage = new Image();
	/**
	 * A new dialog is made on each Add or Modify click, and updateNodeNameIP, validateInputWindows
	 * and validateInputLinux read whichever instance is current, so they assume one has already
	 * been created.
	 */
	private RestoreSelectDatabaseAddWindowsNode windowsNode;
	private RestoreSelectDatabaseAddLinuxNode linuxNode;
	/**
	 * Lets anonymous callbacks mask and unmask this panel around the server path check.
	 */
	private OracleDBRestoreOptionsPanel thisPanel;
	
	public static final String VolumeDisplayPrefix = "\\\\?\\Volume{"; // the prefix for display name of Volume device
	public static final String HBBUVolumeDisplayPrefix = "Volume{"; // the prefix for display name of Volume device
	/**
	 * Matched by isInDriveWithoutDriveLetter against the whole path, with both this pattern and
	 * the path lower-cased first.
	 */
	public static final String DriveWithoutDriveLetter_Suffix = "(\\\\\\\\\\x3f\\\\)?Volume\\x7b[A-Z0-9-]+\\x7d.*";

	public static final int HAS_DRIVE_LETTER = 0x1;
	/**
	 * Node that was backed up, taken as the first entry of UIContext.backupOracle's nodes, or an
	 * empty model when there is none; a successful save while the original node is selected
	 * overwrites its fields, and validate copies it into the restore model first.
	 */
	private OracleNodeModel oracleNodeModel;
	/**
	 * Filled by every successful save from either node dialog; validate and
	 * validateRestoreAlternatePath use it instead of oracleNodeModel when index 1 is selected.
	 */
	private OracleNodeModel neworacleNodeModel;
	/**
	 * Request rebuilt on each save click and sent to validateNodeCredentials; the reply carries
	 * any generated SSH key pair.
	 */
	protected OracleRestoreOptionModel nodeModel;
	/**
	 * username, password, nodeName, linuxSshPort and isSSHKeyAuth are copied from the chosen node
	 * model by validateRestoreAlternatePath just before validatePath; processOptions and
	 * updateRestoreEncryptionDetails also read username and password, which stay null until that
	 * method has run.
	 */
	String username;
	String password;
	String nodeName;
	int linuxSshPort;
	boolean isSSHKeyAuth;
	/**
	 * Cleared and refilled for each path check, with the private key at index 0 and the public key
	 * at index 1.
	 */
	ArrayList<String> OpenSSHKeyPair=new ArrayList<String>();
	/**
	 * Set by validate to the database name followed by the UTC time as ddMMyyyyHHmm, and appended
	 * as a subfolder to a new-location path; it is null until validate has run.
	 */
	String folderName;
	String restorePath;
	/**
	 * Drive letter and colon, then only letters, digits and slashes: "C:\oradata\db1" matches,
	 * while "C:\ora data" or "C:\ora_data" fail because spaces and underscores are not in the set.
	 */
	String windowsRegex = "^[a-zA-Z]:[a-zA-Z0-9\\/\\\\]*$";
	/**
	 * A leading slash, then only letters, digits and slashes: "/u01/backup" matches, "/u01/my-db"
	 * fails on the hyphen.
	 */
	String linuxRegex = "^[\\/][a-zA-Z0-9\\/]*$";

	// for VM File Level restore
    private BackupVMModel backupVMModelForVMFileRestore = null;
    private LayoutContainer warningpanel_recoverableItems;
    private boolean useVMSettings = false;
    /**
     * Disabled display of the target node; the save handlers and the destination listener set it,
     * and validate rejects an alternate-node restore while it is null or empty.
     */
    protected TextField<String> nodeNameOrIpField;
    HorizontalPanel nodeNameIpPanel;
	/**
	 * Set once in the constructor; isLinuxNode chooses the Linux or Windows dialog, the path
	 * separator ("/" or "\"), the validateInput rules and, with isRac, the DBTYPE sent with the
	 * path check.
	 */
	private boolean isLinuxNode;
	/**
	 * RAC databases get only the recover-all radio and no no-recovery row.
	 */
	private boolean isRac;
	/**
	 * Shared restore model taken from RestoreContext at construction; validate and the save
	 * handlers write into its oracleRestoreOptionModel.
	 */
	private RestoreJobModel resModel;
	private FlexTable flextable;
	/**
	 * When checked, enableradio locks the recovery radios and, together with the new location, the
	 * database switch is unlocked; validate then sends 0x2, plus 0x4 with the switch.
	 */
	private CheckBox noRecoveryCheckBox;
	private CheckBox switchDatabase;
	/**
	 * Holds the recovery radios in column 0 and their input rows in column 1; repaint hides it
	 * when a point in time was already picked.
	 */
	private FlexTable recoveryTypeRadios;
	/**
	 * Info note that repaint shows in place of the radios when the model carries a point in time.
	 */
	private LayoutContainer poiInfoNotePanel;
	private HorizontalPanel logSeqHPanel;
	private LabelField labelLogSeq;
	private HorizontalPanel tabspace;
	private HorizontalPanel threadNoHPanel;
	private LabelField threadNumberLabel;
	private HorizontalPanel scnNoHPanel;
	private LabelToolItem labelScnNo;
	private HorizontalPanel tabSpace1;
	private HorizontalPanel dateAndTimeHPanel;
	private HorizontalPanel datePanel;
	private HorizontalPanel tabSpace2;
	private FlexTable flextableNoRecovery;
	private Label createPathFlagLabel;
	private Label switchDatabaseLabel;
	/**
	 * Copied from the database panel by refreshRadio.
	 */
	public boolean isTablesOrspaces=false;
	private Label noRecoverylabel;
	/**
	 * Copied from the database panel only when backupOracle has nodes; otherwise it stays null.
	 */
	protected String dbName;
	
	// endregion

	public OracleDBRestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
		// Reads only the backed-up node and wizard state; no widgets exist yet, and the
		// isLinuxNode and isRac values set here decide how onRender lays out the recovery section.
		super(restoreWizardWindow);
		
		resModel=RestoreContext.getRestoreModel();
		thisPanel=this;
		flextable = new FlexTable();
		neworacleNodeModel = new OracleNodeModel();
		// With no backupOracle or an empty node list, isLinuxNode and isRac stay false, so the
		// page behaves as for a single Windows database with an empty node model.
		if (UIContext.backupOracle != null && UIContext.backupOracle.getOracleNodes().size() > 0) {
			this.oracleNodeModel = UIContext.backupOracle.getOracleNodes().get(0);
			// Only the value 1 means Windows; any other value, such as 0, is treated as Linux.
			isLinuxNode = oracleNodeModel.getIsWindowsNode()!=1 ? true : false; 
			// "TRUE" in any letter case in the node's database type marks a RAC database.
			isRac = "TRUE".equalsIgnoreCase(oracleNodeModel.getDbType())?true:false; 
			dbName = restoreWizardWindow.restoreDatabasePanel.dbName;

			} else {
			oracleNodeModel = new OracleNodeModel();	
		}

	}

	@Override
	protected void onRender(Element parent, int index) {
		// Builds the page: header, destination table, location table and the recovery field set,
		// then applies defaults and sets RestoreContext.optionPageInit.
		super.onRender(parent, index);
		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		// Three columns, with td spanning all three so each section takes a full row.
		tl.setColumns(3);
		tl.setCellPadding(4);
		tl.setCellSpacing(0);
		this.setLayout(tl);
		TableData td = new TableData();
		td.setColspan(3);
		this.add(renderHeaderSection(), td);
		
		// restore destination
		Label label = new Label(UIContext.Constants.restoreDestination());
		label.addStyleName("restoreWizardSubItem");
		this.add(label,td);
		
		Label label2 = new Label(UIContext.Constants.restoreDestinationDescription());
		label2.addStyleName("restoreWizardSubItemDescription");
		
		
		warningpanel_recoverableItems = new LayoutContainer();
		warningpanel_recoverableItems.setWidth("100%");
		ExpNotificationSet warning_recoverableItems = new ExpNotificationSet();
		warning_recoverableItems.ensureDebugId("67d3cbb5-4e6b-4e81-8ffe-67771e2cfc00");
		warning_recoverableItems.addInfo(UIContext.Constants.restoreOrigNodeNotCurrMachine());
		warning_recoverableItems.updateNotificationPanel();
		warning_recoverableItems.setVisible(true);
		warningpanel_recoverableItems.add(warning_recoverableItems);
		
		
		VerticalPanel vPanelTop=new VerticalPanel();
		vPanelTop.setWidth(700);
		vPanelTop.setHeight(150);
		vPanelTop.setStyleAttribute("margin-bottom","10px");
		
		Label restoreLabel=new Label(UIContext.Constants.restoreDestinationLabel());
		restoreLabel.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		restoreLabel.setWidth("175PX");
		flextable.setWidget(0,0, restoreLabel);
		HorizontalPanel hp=new HorizontalPanel();
		hp.setHeight("40px");
		restoreDestination=new com.extjs.gxt.ui.client.widget.form.SimpleComboBox<String>();
		// Not editable, so only the listed entries can be chosen.
		restoreDestination.setEditable(false);
		restoreDestination.add(UIContext.Constants.restoreToOriginalNode());
		// A non-empty pdbName leaves only the original-node entry, so index 1 and the Add button
		// never come up for it.
		if (restoreWizardWindow.restoreDatabasePanel.pdbName.equals(""))
		restoreDestination.add(UIContext.Constants.restoreToAlternateNode());
		restoreDestination.setSimpleValue(UIContext.Constants.restoreToOriginalNode());
		restoreDestination.setSize("300PX", "30PX");
		restoreDestination.setTriggerAction(ComboBox.TriggerAction.ALL);
		restoreDestination.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
			public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
				// On the alternate node the page swaps in Add, clears the node field, forces the
				// new-location radio, clears the path and locks the base location and database
				// switch, so validate sends both 0x1 and 0x2.
				if(restoreDestination.getSelectedIndex()==1)
				{	
					btnModifyNode.setVisible(false);
					btnAddNode.setVisible(true);
					nodeNameOrIpField.setValue("");
					flextable.setWidget(1, 2, btnAddNode);
					restoreToNewLocationRadio.setValue(true);
					restoreToOracleBaseLocationRadio.setValue(false);
					pathfield.setEnabled(true);
					pathfield.clear();
					checkBoxCreatePathFlag.setEnabled(true);
					createPathFlagLabel.getElement().getStyle().setColor("Black");
					restoreToOracleBaseLocationRadio.setEnabled(false);
					switchDatabase.setEnabled(false);
					switchDatabase.setValue(false);
					switchDatabaseLabel.getElement().getStyle().setColor("Grey");
				}
				else
				{
					// Back on the original node, Modify returns and the base location is unlocked
					// again, but the new-location selection and typed path are left as they were.
					btnModifyNode.setVisible(true);
					btnAddNode.setVisible(false );
					nodeNameOrIpField.setValue(oracleNodeModel.getNodeName());
					flextable.setWidget(1, 2, btnModifyNode);
					restoreToOracleBaseLocationRadio.setEnabled(true);
				}
			}
		});
		hp.add(restoreDestination);
		flextable.setWidget(0,1,hp);
		
		nodeNameIpPanel=new HorizontalPanel();
		nodeNameIpPanel.setWidth(650);
		nodeNameIpPanel.setHeight(40);
		nodeNameIpPanel.setSpacing(7);
		
		Label NodeNameIP=new Label(UIContext.Constants.restoreNodeNameOrIp());
		NodeNameIP.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		NodeNameIP.setWidth("175PX");
		flextable.setWidget(1,0, NodeNameIP);
		
		nodeNameOrIpField = new TextField<String>();
		nodeNameOrIpField.setWidth("300PX");
		// Starts with the host name of the machine the database panel reports as current;
		// switching back from the alternate node puts oracleNodeModel's node name here instead.
		nodeNameOrIpField.setValue(restoreWizardWindow.restoreDatabasePanel.getCurrentD2D().getHostName());
		nodeNameOrIpField.setEnabled(false);
        HorizontalPanel nodeipPanel=new HorizontalPanel();
        nodeipPanel.setWidth("320PX");
        nodeipPanel.add(nodeNameOrIpField);

        flextable.setWidget(1, 1, nodeipPanel);
        vPanelTop.add(nodeNameIpPanel);
		btnAddNode = new Button();
        btnAddNode.setText(UIContext.Constants.restoreNodeAddButton());
        btnAddNode.setWidth("60px");
        btnAddNode.setHeight("30px");
        // Opens an empty dialog (on Linux with port 22 prefilled and key generation off), then
        // updateNodeNameIP attaches the save listener; the dialog must be created first since that
        // method reads linuxNode or windowsNode.
        btnAddNode.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
            	if(isLinuxNode)
            	{
            		linuxNode=new RestoreSelectDatabaseAddLinuxNode(restoreWizardWindow.restoreDatabasePanel.databaseRegistry);
            		linuxNode.nodeNameText.setValue("");
            		linuxNode.usernameText.setValue("");
            		linuxNode.passwordText.setValue("");
            		linuxNode.nonRootUsernameText.setValue("");
            		linuxNode.sshPortValue.setValue("22");
            		linuxNode.generateSshKeysCheckbox.setValue(false);
            		linuxNode.show();
            	}
            	else{
        		windowsNode=new RestoreSelectDatabaseAddWindowsNode(restoreWizardWindow.restoreDatabasePanel.databaseRegistry);
        		windowsNode.nodeNameText.setValue("");
        		windowsNode.usernameText.setValue("");
        		windowsNode.passwordText.setValue("");
        		windowsNode.show();
            	}
        		updateNodeNameIP();
            }
        });
        // Hidden until the alternate node is selected.
        btnAddNode.setVisible(false);
        
        btnModifyNode= new Button();
        btnModifyNode.setText(UIContext.Constants.restoreNodeModifyButton());
        btnModifyNode.setWidth("60px");
        btnModifyNode.setHeight("30px");
        // Opens the dialog prefilled from oracleNodeModel; on Linux the node name is locked, so
        // Modify can change only the credentials and SSH settings of that node.
        btnModifyNode.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
            	if(isLinuxNode)
            	{
            		linuxNode=new RestoreSelectDatabaseAddLinuxNode(restoreWizardWindow.restoreDatabasePanel.databaseRegistry);
            		linuxNode.headerLabel
					.setText(UIContext.Constants.restoreUpdateLinuxNodeTitle());
            		linuxNode.nodeNameText.setValue(oracleNodeModel.getNodeName());
            		linuxNode.nodeNameText.setEnabled(false);
            		linuxNode.usernameText.setValue(oracleNodeModel.getUserName());
            		linuxNode.passwordText.setValue(oracleNodeModel.getPassword());
            		linuxNode.nonRootUsernameText.setValue(oracleNodeModel.getLinuxNonRootUserName());
            		linuxNode.dbUsernameText.setValue(oracleNodeModel.getDbUserName());
            		linuxNode.dbpasswordText.setValue(oracleNodeModel.getDbPassword());
            		linuxNode.sshPortValue.setValue(String.valueOf(oracleNodeModel.getLinuxSshPort()));
            		// A stored port of 0 means none was given, so the field is shown empty rather
            		// than "0"; the save handler turns an empty field back into 0.
            		if(linuxNode.sshPortValue.getValue().equals("0"))
            			linuxNode.sshPortValue.setValue("");
            		linuxNode.generateSshKeysCheckbox.setValue(oracleNodeModel.isSSHKeyAuth());
            		linuxNode.show();
            	}
            	else{
            		windowsNode=new RestoreSelectDatabaseAddWindowsNode(restoreWizardWindow.restoreDatabasePanel.databaseRegistry);
            		windowsNode.headerLabel
					.setText(UIContext.Constants.restoreUpdateWindowsNodeTitle());
            		windowsNode.nodeNameText.setValue(oracleNodeModel.getNodeName());
            		windowsNode.usernameText.setValue(oracleNodeModel.getUserName());
            		windowsNode.passwordText.setValue(oracleNodeModel.getPassword());
            		windowsNode.dbUsernameText.setValue(oracleNodeModel.getDbUserName());
            		windowsNode.dbpasswordText.setValue(oracleNodeModel.getDbPassword());
            		windowsNode.show();
            	}
            	updateNodeNameIP();
            }
        });
		
		// Modify fills cell (1,2) first because the original node is the initial choice.
		flextable.setWidget(1,2, btnModifyNode);
		
		HorizontalPanel optionPanel =new HorizontalPanel();
		optionPanel.setHeight(100);
		optionPanel.setWidth(650);
		optionPanel.setSpacing(7);
		
		
		Label OptionLabel=new Label(UIContext.Constants.restoreOptionLabel());
		OptionLabel.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		OptionLabel.setWidth("173PX");
		//RadioGroup
		FlexTable flextable2=new FlexTable();
		RadioGroup locationRadioGroup = new RadioGroup();
		
		restoreToOracleBaseLocationRadio=new Radio();
		restoreToOracleBaseLocationRadio.setValue(true);
		restoreToOracleBaseLocationRadio.setBoxLabel(UIContext.Constants.restoreToOracleBaseLocation());
		restoreToOracleBaseLocationRadio.addStyleName("restoreWizardLeftSpacing");
		// Runs whenever this radio's value changes; pathfield follows the inverse of its value,
		// while the create-path checkbox and database switch are locked and the switch cleared in
		// either direction.
		restoreToOracleBaseLocationRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				pathfield.setEnabled(!restoreToOracleBaseLocationRadio.getValue());
				checkBoxCreatePathFlag.setEnabled(false);
				createPathFlagLabel.getElement().getStyle().setColor("Grey");
				switchDatabase.setEnabled(false);
				switchDatabase.setValue(false);
				switchDatabaseLabel.getElement().getStyle().setColor("Grey");
			}
		});
		
		restoreToNewLocationRadio=new Radio();
		restoreToNewLocationRadio.setBoxLabel(UIContext.Constants.restoreToNewLocation());
		restoreToNewLocationRadio.addStyleName("restoreWizardLeftSpacing");
		// Also runs when this radio is deselected: pathfield follows its value, but the
		// create-path checkbox, the Next button and the no-recovery checkbox are enabled and the
		// path cleared in either direction.
		restoreToNewLocationRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				pathfield.setEnabled(restoreToNewLocationRadio.getValue());
				checkBoxCreatePathFlag.setEnabled(true);
				createPathFlagLabel.getElement().getStyle().setColor("Black");
				restoreWizardWindow.nextButton.setEnabled(true);
				pathfield.clear();
				
				noRecoveryCheckBox.setEnabled(true);
				// The database switch needs both a new location and no recovery; the no-recovery
				// click handler applies the same rule from the other side.
				if(restoreToNewLocationRadio.getValue() && noRecoveryCheckBox.getValue()){
					switchDatabase.setEnabled(true);
					switchDatabaseLabel.getElement().getStyle().setColor("Black");
				}
			}
		});
		locationRadioGroup.add(restoreToNewLocationRadio);
		locationRadioGroup.add(restoreToOracleBaseLocationRadio);
		
		pathfield = new TextField<String>();
		pathfield.setEnabled(false);
		pathfield.setWidth("243px");
		HorizontalPanel hpPathSelection = new HorizontalPanel();
		hpPathSelection.add(pathfield);
		hpPathSelection.setWidth("245px");
		com.google.gwt.user.client.ui.HorizontalPanel CreatePathCheckboxPanel = new com.google.gwt.user.client.ui.HorizontalPanel();		
		CreatePathCheckboxPanel.setSpacing(5);
		CreatePathCheckboxPanel.setHeight("35PX");
		CreatePathCheckboxPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		Label blankSpaceLabel = new Label();
		blankSpaceLabel.setWidth("12px");
		CreatePathCheckboxPanel.add(blankSpaceLabel);
		checkBoxCreatePathFlag = new CheckBox();
		checkBoxCreatePathFlag.setValue(true);
		checkBoxCreatePathFlag.setEnabled(false);
		createPathFlagLabel = new Label(UIContext.Constants.createPathIfNotExist());
		createPathFlagLabel.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		createPathFlagLabel.getElement().getStyle().setColor("Grey");
		
		CreatePathCheckboxPanel.add(checkBoxCreatePathFlag);
		CreatePathCheckboxPanel.add(createPathFlagLabel);
		
		flextable2.setWidget(0, 0,OptionLabel);
		flextable2.setWidget(0, 1,restoreToOracleBaseLocationRadio);
		flextable2.setWidget(1, 1,restoreToNewLocationRadio);
		flextable2.setWidget(1, 2,hpPathSelection);
		flextable2.setWidget(2, 1,CreatePathCheckboxPanel);
	
		vPanelTop.add(optionPanel);
		
		warningpanel_recoverableItems.setVisible(false);
		// uiType 3 leaves out both destination tables, yet pathfield is still unlocked below.
		if (UIContext.uiType != 3) {
			this.add(flextable,td);
			this.add(flextable2,td);
		}
		
		// The recovery section is added in every UI type.
		this.add(getResolveConflictContainer(), td);
		
		setDefaults();
		
		if(UIContext.uiType == 3)
			pathfield.setEnabled(true);
		
		// Tells the shared RestoreContext that this page has been built.
		RestoreContext.optionPageInit = true;
	}
	
	/**
	 * Despite its name, builds the recovery-type field set: the radios and their number, date and
	 * time inputs, the no-recovery and switch checkboxes, and the point-in-time note.
	 */
	protected LayoutContainer getResolveConflictContainer(){
		LayoutContainer container = new LayoutContainer();
		TableLayout tLayout = new TableLayout();
		tLayout.setWidth("100%");
		tLayout.setColumns(2);
		container.setLayout(tLayout);
		
		VerticalPanel bottomVPanel = new VerticalPanel();
		bottomVPanel.setSpacing(5);
		bottomVPanel.setWidth(630);
		
		// One group so that selecting a recovery type clears the others; each member's change
		// listener refreshes which input row is visible.
		RadioGroup radioGroup = new RadioGroup();
		recoveryAllRadio = new Radio();
		recoveryAllRadio.setHeight(40);
		recoveryAllRadio.ensureDebugId("8ccc123b-1d2e-4255-9ccd-3d3b563505ca");
		// Recover all is the initial choice, which validate turns into bit 0x1 while the radio is
		// enabled.
		recoveryAllRadio.setValue(true);
		recoveryAllRadio.setBoxLabel(UIContext.Constants.restoreRecoverallLabel());
		recoveryAllRadio.addStyleName("restoreWizardLeftSpacing");
		recoveryAllRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
			}
		});
		radioGroup.add(recoveryAllRadio);
		
		
		untilLogSeqRadio = new Radio();
		untilLogSeqRadio.setHeight(40);
		untilLogSeqRadio.ensureDebugId("462f69d9-ab9f-48d8-b8c3-de073d528524");
		untilLogSeqRadio.setBoxLabel(UIContext.Constants.restoreUntilLogSequenceNo());
		untilLogSeqRadio.addStyleName("restoreWizardLeftSpacing");
		untilLogSeqRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
			}
		});
		radioGroup.add( untilLogSeqRadio);
		noRecoveryRadio = new Radio();
		noRecoveryRadio.setHeight(40);
		noRecoveryRadio.ensureDebugId("e27863e9-e9d3-4970-ba93-503bd87eee7d");
		noRecoveryRadio.setBoxLabel(UIContext.Constants.restoreNoRecovery());
		noRecoveryRadio.addStyleName("restoreWizardLeftSpacing");
		noRecoveryRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
			}
		});
		radioGroup.add(noRecoveryRadio);
		
		
		// Log sequence row, hidden until its radio is chosen; updateRecoveryFieldsVisibility shows
		// it together with the thread number row.
		logSeqHPanel = new HorizontalPanel();
		logSeqHPanel.setVisible(false);
		labelLogSeq = new LabelField();
		labelLogSeq.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		labelLogSeq.setWidth(120);
		labelLogSeq.ensureDebugId("d52be285-f04e-4454-bd40-165a0ba07d06");
		labelLogSeq.setValue(UIContext.Constants.restoreLogSequence());
		
		logSeqField = new NumberField();
		logSeqField.ensureDebugId("3f9da228-e377-46fc-83c5-6dc65fe7cff8");
		// Only whole, non-negative numbers; a blank value passes field validation, so validate
		// checks for null separately.
		logSeqField.setAllowDecimals(false);
		logSeqField.setAllowNegative(false);
		logSeqField.setAllowBlank(true);
		logSeqField.setEnabled(untilLogSeqRadio.getValue()); 
		logSeqField.setWidth(130);
		logSeqField.setHeight(25);
		tabspace = new HorizontalPanel();
		tabspace.setWidth(20);
		
		logSeqHPanel.add(tabspace);
		logSeqHPanel.add(labelLogSeq);
		logSeqHPanel.add(logSeqField);
		// The range is read on each focus, so the tooltip and min/max follow the bounds the
		// database panel holds at that moment; bounds "120" and "180" give the tooltip 120-180,
		// and 200 then fails validate().
		logSeqField.addListener(Events.OnFocus, new Listener<BaseEvent>()  {

			@Override
			public void handleEvent(BaseEvent be) {
				 ToolTipConfig tooltip = new ToolTipConfig(
							   new Html("<pre style=\"word-wrap:break-word\">"+restoreWizardWindow.restoreDatabasePanel.retSeqNumBound.get(0)
									   +"-"+restoreWizardWindow.restoreDatabasePanel.retSeqNumBound.get(1)+ "</pre>").getHtml());
						
						tooltip.setMaxWidth(400);
						logSeqField.setToolTip(tooltip);
						logSeqField.setMinValue(Integer.parseInt(restoreWizardWindow.restoreDatabasePanel.retSeqNumBound.get(0)));
						logSeqField.setMaxValue(Integer.parseInt(restoreWizardWindow.restoreDatabasePanel.retSeqNumBound.get(1)));	
					
			}
		});
		
		
		untilEndLogsRadio = new Radio();
		untilEndLogsRadio.setHeight(40);
		untilEndLogsRadio.setValue(false);
		untilEndLogsRadio.ensureDebugId("s4A837B0F-3143-402e-932C-81F38C0A1B10");
		untilEndLogsRadio.setBoxLabel(UIContext.Constants.restoreUntilEndOfLogs());
		untilEndLogsRadio.addStyleName("restoreWizardLeftSpacing");
		untilEndLogsRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
			}
		});
		
		// Thread number row; the field starts disabled with value 1, which validate sends as the
		// thread number for a log sequence recovery when it was not changed.
		threadNoHPanel=new HorizontalPanel();
		threadNumberLabel=new LabelField();
		threadNumberLabel.setWidth(120);
		threadNumberLabel.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		threadNumberLabel.ensureDebugId("915df826-becd-4199-978f-8af1585d79ad");
		threadNumberLabel.setValue(UIContext.Constants.restoreThreadNumber());
		threadNumberField=new NumberField();
		threadNumberField.ensureDebugId("5470988a-73c7-4e0a-8f6a-214e6e809264");
		threadNumberField.setAllowDecimals(false);
		threadNumberField.setAllowNegative(false);
		threadNumberField.setAllowBlank(true);
		threadNumberField.setEnabled(false);
		threadNumberField.setValue(1);
		threadNumberField.setWidth(130);
		threadNumberField.setHeight(25);
		
		 HorizontalPanel tabSpace=new HorizontalPanel();
		 tabSpace.setWidth(20);
		 threadNoHPanel.add(tabSpace);
		 threadNoHPanel.setVisible(false);
		threadNoHPanel.add(threadNumberLabel);
		threadNoHPanel.add(threadNumberField);
		
		
		untilScnRadio = new Radio();
		untilScnRadio.setHeight(40);
		untilScnRadio.ensureDebugId("994300a7-8597-4a77-8ef0-0912211e942a");
		untilScnRadio.setBoxLabel(UIContext.Constants.restoreUntilScn());
		untilScnRadio.addStyleName("restoreWizardLeftSpacing");
		untilScnRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
			}
		});
		radioGroup.add(untilScnRadio);
		
		
		
		untilTimeRadio = new Radio();
		untilTimeRadio.setHeight(40);
		untilTimeRadio.ensureDebugId("3c97380b-2a0e-4222-80c8-198dba03fed2");
		untilTimeRadio.setBoxLabel(UIContext.Constants.restoreUntilTime());
		untilTimeRadio.addStyleName("restoreWizardLeftSpacing");
		untilTimeRadio.addListener(Events.OnChange, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				updateRecoveryFieldsVisibility();
				// If the database panel has no metadata, browseApiCall(false) is requested; the
				// prefill below runs only when metadata is present after those calls and its time
				// range is not empty.
				if(restoreWizardWindow.restoreDatabasePanel.metadata==null)
					restoreWizardWindow.restoreDatabasePanel.browseApiCall(false);
				if(restoreWizardWindow.restoreDatabasePanel.metadata==null)
					restoreWizardWindow.restoreDatabasePanel.browseApiCall(false);
				// The time combos are prefilled from the start of the recoverable range, read in
				// the browser's local time, with two digits as the combos list them.
				if(restoreWizardWindow.restoreDatabasePanel.metadata!=null && !restoreWizardWindow.restoreDatabasePanel.metadata.getTimerange().isEmpty()){
					Date date=restoreWizardWindow.restoreDatabasePanel.metadata.getTimerange().get(0);
					timeField.getMinComboBox().setSimpleValue(Utils.prefixZero(date.getMinutes(), 2));
					timeField.getSecondComboBox().setSimpleValue(Utils.prefixZero(date.getSeconds(), 2));
					timeField.getHoursComboBox().setSimpleValue(Utils.prefixZero(date.getHours(), 2));
				}
				
			}
		});
		radioGroup.add( untilTimeRadio);
		
		
		
		scnNoHPanel = new HorizontalPanel();
		scnNoHPanel.setVisible(false);
		scnNoHPanel.setWidth(320);
		labelScnNo = new LabelToolItem();
		labelScnNo.setWidth(100);
		labelScnNo.ensureDebugId("4e49ab38-ffd2-4f41-93f6-afea0e2a2ea2");
		labelScnNo.setLabel(UIContext.Constants.restoreScnNumber());
		
		scnNumberField = new NumberField();
		scnNumberField.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		scnNumberField.ensureDebugId("3f9da228-e377-46fc-83c5-6dc65fe7cff8");
		scnNumberField.setWidth(140);
		scnNumberField.setHeight(25);
		scnNumberField.setEnabled(false); 
		scnNumberField.setAllowDecimals(false);
		scnNumberField.setAllowNegative(false);
		scnNumberField.setAllowBlank(true);
		tabSpace1 = new HorizontalPanel();
		tabSpace1.setWidth(20);
		scnNoHPanel.add(tabSpace1);
		scnNoHPanel.add(labelScnNo);
		scnNoHPanel.add(scnNumberField);
		// Same scheme as the log sequence field, but the bounds are parsed with Long.parseLong, so
		// bounds beyond int range are kept.
		scnNumberField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				  
					ToolTipConfig tooltip = new ToolTipConfig(
							   new Html("<pre style=\"word-wrap:break-word\">"+restoreWizardWindow.restoreDatabasePanel.retScnNumBound.get(0)
									   +"-"+restoreWizardWindow.restoreDatabasePanel.retScnNumBound.get(1)+"</pre>").getHtml());
						tooltip.setMaxWidth(400);
						scnNumberField.setToolTip(tooltip);
						scnNumberField.setMinValue(Long.parseLong(restoreWizardWindow.restoreDatabasePanel.retScnNumBound.get(0)));
						scnNumberField.setMaxValue(Long.parseLong(restoreWizardWindow.restoreDatabasePanel.retScnNumBound.get(1)));			
			}
		});
		
		
		
		// The date starts at the selected recovery point's time and cannot be typed into;
		// refreshRadio resets it when the recovery point changes.
		dateAndTimeHPanel = new HorizontalPanel();
		RecoveryPointModel rp=restoreWizardWindow.getSelectedRecoveryPoint();
		datePanel = new HorizontalPanel();
		datePanel.setWidth(180);
		datePanel.setHeight(25);
		dateField = new DateField();
		dateField.setValue(rp.getTime());
		dateField.setVisible(false);
		dateField.setEditable(false);
		datePanel.add(dateField);
		tabSpace2 = new HorizontalPanel();
		tabSpace2.setWidth(20);
		dateAndTimeHPanel.add(datePanel);
		// TimeFieldSec supplies the hour, minute and second combos inside one FlexTable, which is
		// hidden and shown as a unit.
		timeField = new TimeFieldSec();
		timeflex = timeField.getTimeField();
		timeflex.setVisible(false);
		dateAndTimeHPanel.add(timeflex);
		
		recoveryTypeRadios=new FlexTable();
		recoveryTypeRadios.setWidget(0, 0, recoveryAllRadio);
		// For RAC only recover all is placed, so the point-in-time radios and their rows do not
		// appear.
		if(!isRac){
		recoveryTypeRadios.setWidget(1, 0, untilTimeRadio);
		recoveryTypeRadios.setWidget(2, 0, untilScnRadio);
		recoveryTypeRadios.setWidget(3, 0, untilLogSeqRadio);
		recoveryTypeRadios.setWidget(1, 1, dateAndTimeHPanel);
		recoveryTypeRadios.setWidget(2, 1, scnNoHPanel);
		recoveryTypeRadios.setWidget(3, 1, logSeqHPanel );
		recoveryTypeRadios.setWidget(4, 1, threadNoHPanel);
		}
		
		
		flextableNoRecovery=new FlexTable();
		noRecoveryCheckBox=new CheckBox();
		noRecoveryCheckBox.setValue(false);
		noRecoveryCheckBox.setStyleName("check-space");
		noRecoveryCheckBox.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Runs on each click: the switch is unlocked only with a new location, and
				// otherwise cleared and locked; enableradio then locks the recovery radios while
				// no recovery is checked.
				if(restoreToNewLocationRadio.getValue() && noRecoveryCheckBox.getValue()){
					switchDatabase.setEnabled(true);
					switchDatabaseLabel.getElement().getStyle().setColor("black");
				}
				else{
					switchDatabase.setEnabled(false);
					switchDatabase.setValue(false);
					switchDatabaseLabel.getElement().getStyle().setColor("Grey");
				}
				enableradio(!noRecoveryCheckBox.getValue());
			}
		});
		
		noRecoverylabel=new Label(UIContext.Constants.noRecovery());
		HorizontalPanel noRecoveryPanel=new HorizontalPanel();
		noRecoveryPanel.setVerticalAlign(com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE);
		noRecoveryPanel.setWidth("200PX");
		noRecoveryPanel.setHeight("30PX");
		noRecoveryPanel.add(noRecoveryCheckBox);
		noRecoveryPanel.add(noRecoverylabel);
		
		switchDatabase=new CheckBox();
		switchDatabase.setValue(false);
		switchDatabase.setEnabled(false);
		switchDatabase.setStyleName("check-space");
		switchDatabaseLabel=new Label(UIContext.Constants.switchDatabase());
		switchDatabaseLabel.getElement().getStyle().setColor("Grey");
		HorizontalPanel switchDatabasePanel=new HorizontalPanel();
		switchDatabasePanel.setWidth("200PX");
		switchDatabasePanel.setHeight("30PX");
		switchDatabasePanel.setVerticalAlign(com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE);
		switchDatabasePanel.add(switchDatabase);
		switchDatabasePanel.add(switchDatabaseLabel);
		
		
		
		flextableNoRecovery.setWidget(0, 0, noRecoveryPanel);
		flextableNoRecovery.setWidget(0, 1, switchDatabasePanel);
		
		VerticalPanel vp2 = new VerticalPanel();
		// RAC omits the no-recovery row and the rule under it.
		if(!isRac){
		vp2.add(flextableNoRecovery);
		Html br = new Html("<HR>");
		br.setWidth(760);
		vp2.add(br);
		}
		
		
		
		// Shown by repaint instead of the radios when the model already holds a point in time.
		poiInfoNotePanel = new LayoutContainer();
		poiInfoNotePanel.setWidth("100%");
		
		ExpNotificationSet poiInfoNote = new ExpNotificationSet();
		poiInfoNote.ensureDebugId("1673da3f-20a2-4959-82ff-d92db4e951d2");
		poiInfoNote.addInfo(UIContext.Messages.pointInTimeNote2Info());
		poiInfoNote.updateNotificationPanel();
		poiInfoNotePanel.add(poiInfoNote);
		vp2.add(poiInfoNotePanel);
	
		HorizontalPanel hp=new HorizontalPanel();
		hp.add(recoveryTypeRadios);
		vp2.add(hp);
		FieldSet recoveryTypeSet = new FieldSet();
	    recoveryTypeSet.setWidth("780px"); 
	    recoveryTypeSet.setHeight("315px"); 
	    recoveryTypeSet.setHeadingHtml(UIContext.Constants.restoreRecoveryType());
		recoveryTypeSet.add(vp2);
		container.add(recoveryTypeSet);
		
		recoveryAllRadio.addListener(Events.Change, new Listener<FieldEvent>() {

			@Override
			public void handleEvent(FieldEvent be) {
			}
		});
		// Returned to onRender, which adds it spanning all columns.
		return container;
	}
	
	/**
	 * Locks or unlocks the recover-all, until-log-sequence, until-SCN and until-time radios and
	 * their input rows together; when locking it first refreshes row visibility, and since
	 * validate reads recoveryAllRadio.isEnabled, a locked recover-all radio adds no 0x1 bit.
	 */
	void enableradio(boolean value){
		if(!value)
			updateRecoveryFieldsVisibility();
		recoveryAllRadio.setEnabled(value);
		untilLogSeqRadio.setEnabled(value);
		logSeqHPanel.setEnabled(value);
		untilScnRadio.setEnabled(value);
		threadNoHPanel.setEnabled(value);
		scnNoHPanel.setEnabled(value);
		untilTimeRadio.setEnabled(value);
		dateAndTimeHPanel.setEnabled(value);
	}
	
	
	/**
	 * Icon in a 5% column beside the page title.
	 */
	private LayoutContainer renderHeaderSection() {
		LayoutContainer container = new LayoutContainer();
		TableLayout tl = new TableLayout();
		tl.setColumns(2);
		container.setLayout(tl);

		TableData td = new TableData();
		td.setWidth("5%");

		Image image = AbstractImagePrototype.create(UIContext.IconBundle.restore_options()).createImage();
		container.add(image, td);

		LabelField label = new LabelField();
		label.setValue(UIContext.Constants.restoreOptions());
		label.setStyleName("restoreWizardTitle");
		
		container.add(label);

		return container;
	}

	

	
	/**
	 * Each input row follows its radio's value; the log sequence and thread number rows both
	 * follow untilLogSeqRadio.
	 */
	protected void updateRecoveryFieldsVisibility() {
		dateField.setVisible(untilTimeRadio.getValue());
		timeflex.setVisible(untilTimeRadio.getValue());
		scnNoHPanel.setVisible(untilScnRadio.getValue());
		logSeqHPanel.setVisible(untilLogSeqRadio.getValue());
		threadNoHPanel.setVisible(untilLogSeqRadio.getValue());
	}

	@Override
	protected void setDefaultValue() {
		untilEndLogsRadio.setValue(true);
		pathfield.setEnabled(false);

	}

	@Override
	protected void setVSphereDefaultValue() {
		useVMSettings = true;
		untilEndLogsRadio.setValue(true);
		pathfield.setEnabled(false);
	}
	

	@Override
	protected void updateVisibleOfPwdPane() {
	}

	/**
	 * Returns false whatever the state.
	 */
	public boolean isOnlyOneNormalVolume() {

		return false;

	}
	
	/**
	 * With no path, only the start of the display name is compared with VolumeDisplayPrefix,
	 * ignoring case; with a path, the whole path must match DriveWithoutDriveLetter_Suffix,
	 * ignoring case. A null display name with an empty path gives false.
	 */
	public static boolean isInDriveWithoutDriveLetter(String displayName, String path)
	{
		if(path == null || path.length() == 0)
		{
			if(displayName != null && displayName.toLowerCase().startsWith(VolumeDisplayPrefix.toLowerCase()))
				return true;
		}
		else
		{
			if(path.toLowerCase().matches(DriveWithoutDriveLetter_Suffix.toLowerCase()))
				return true;
		}

		return false;
	}

	/**
	 * Fills job models by the wizard's restore type: 4 writes the archive job model, 1 or a backup
	 * search (type 0) writes the RestoreJobModel, and an archive search (type 0) writes the
	 * archive job model with type 5; with both search flags set, both branches run. It returns 0
	 * in every case.
	 */
	public int processOptions(){
		

			if(restoreWizardWindow.restoreType == 4)
			{
				RestoreArchiveJobModel model = RestoreContext.getRestoreArchiveJobModel();
				// Compares the displayed text, not the index, to detect the alternate node.
				if(UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue())){
					
					model.setDestType(DestType.AlterLoc.getValue());
					if(restoreToNewLocationRadio.getValue()){
						if(isLinuxNode)
						{
							// Adds "/" only when missing: with folderName "DB1", "/u01/bk" and
							// "/u01/bk/" both give "/u01/bk/DB1". The Windows branch does the same
							// with "\".
							if(pathfield.getValue().endsWith("/"))
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
						else
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+"/"+folderName);
						}
						else{
							if(pathfield.getValue().endsWith("\\"))
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
						else
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+"\\"+folderName);
						}
					}else	
						model.setarchiveRestoreDestinationPath(pathfield.getValue());
					// username and password are those last set by validateRestoreAlternatePath,
					// null if it has not run.
					model.setarchiveUserName(username);
					model.setarchivePassword(password);
				}else{
					model.setDestType(DestType.OrigLoc.getValue());
					model.setarchiveRestoreDestinationPath("");
				}
				FileSystemOptionModel fileSystemOption = new FileSystemOptionModel();
				// Overwrite is set only while no recovery is unchecked or recover all is still
				// enabled; otherwise the new option keeps its default.
				if(!noRecoveryCheckBox.getValue() || recoveryAllRadio.isEnabled()){
				fileSystemOption.setOverwriteExistingFiles(recoveryAllRadio.getValue());
				}
				fileSystemOption.setRename(noRecoveryRadio.getValue());
				
				model.setFileSystemOption(fileSystemOption);
				model.setEncryptionPassword("");
				model.setRestoreType(4);
			}
			else{
			// Type 1, or type 0 reached through a backup search, writes the RestoreJobModel
			// itself.
			if(restoreWizardWindow.restoreType == 1 || ( restoreWizardWindow.restoreType == 0 && restoreWizardWindow.restoreSearchPanel.bSearchBackups)){
			RestoreJobModel model = RestoreContext.getRestoreModel();
			if(UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue())){
					
					model.setDestType(DestType.AlterLoc.getValue());
					if(restoreToNewLocationRadio.getValue()){
						if(isLinuxNode)
						{
							if(pathfield.getValue().endsWith("/"))
							model.setDestinationPath(pathfield.getValue()+folderName);
						else
							model.setDestinationPath(pathfield.getValue()+"/"+folderName);
						}
						else{
							if(pathfield.getValue().endsWith("\\"))
							model.setDestinationPath(pathfield.getValue()+folderName);
						else
							model.setDestinationPath(pathfield.getValue()+"\\"+folderName);
						}
					}
					else
						model.setDestinationPath(pathfield.getValue());
					model.setDestUser(username);
					model.setDestPass(password);
				} else {
					model.setDestType(DestType.OrigLoc.getValue());
					model.setDestinationPath("");
					// For the original node, processBackupVM(false) runs first, then the cached VM
					// model, if any, is turned into recoverVMOption.
					processBackupVM(false);
					processVMFileRestoreToOriginal(backupVMModelForVMFileRestore);
				}

				model.fileSystemOption = new FileSystemOptionModel();
				
				if(!noRecoveryCheckBox.getValue() || recoveryAllRadio.isEnabled()){
				model.fileSystemOption.setOverwriteExistingFiles(recoveryAllRadio.getValue());
				}
				model.fileSystemOption.setRename(noRecoveryRadio.getValue());
			}

			if(restoreWizardWindow.restoreType == 0 && restoreWizardWindow.restoreSearchPanel.bSearchArchives)
			{
				RestoreArchiveJobModel model = RestoreContext.getRestoreArchiveJobModel();
				if(UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue())){
					
					model.setDestType(DestType.AlterLoc.getValue());
					if(restoreToNewLocationRadio.getValue()){
						if(isLinuxNode)
						{
							if(pathfield.getValue().endsWith("/"))
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
						else
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+"/"+folderName);
						}
						else{
							if(pathfield.getValue().endsWith("\\"))
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
						else
							model.setarchiveRestoreDestinationPath(pathfield.getValue()+"\\"+folderName);
						}
					}else	
						model.setarchiveRestoreDestinationPath(pathfield.getValue());
					model.setarchiveUserName(username);
					model.setarchivePassword(password);
				}else{
					model.setDestType(DestType.OrigLoc.getValue());
					model.setarchiveRestoreDestinationPath("");
				}
				FileSystemOptionModel fileSystemOption = new FileSystemOptionModel();
				if(!noRecoveryCheckBox.getValue() || recoveryAllRadio.isEnabled()){
				fileSystemOption.setOverwriteExistingFiles(recoveryAllRadio.getValue());
				}
				fileSystemOption.setRename(noRecoveryRadio.getValue());
				
				model.setFileSystemOption(fileSystemOption);
				// Type 5 marks an archive restore reached through search, against 4 for a direct
				// archive restore.
				model.setRestoreType(5);
			}
		}
		return 0;
	}
	
	@Override
	public boolean validate(AsyncCallback<Boolean> callback) {
		if(restoreDestination.getSelectedIndex()==1)
		{
			String nodeName = nodeNameOrIpField.getValue();
			if(nodeName==null || nodeName.isEmpty()){
				wrongCredentials(UIContext.Constants.nodeNameEmpty());
				callback.onSuccess(Boolean.FALSE);
				return false;
			}	
		}
		// folderName is the database name followed by day, month, year, hour and minute in UTC as
		// twelve digits, so runs in different minutes give different subfolder names.
		Date date=new Date();			
		DateTimeFormat dtf = DateTimeFormat.getFormat("ddMMyyyyHHmm");
		String dateNow = dtf.format(date, TimeZone.createTimeZone(0));
		String databaseName = restoreWizardWindow.restoreDatabasePanel.getDbName();
		folderName=databaseName+dateNow;
		// Fills from the original node first; the block for index 1 below overwrites the node
		// name, address, credentials and Linux settings.
		resModel.oracleRestoreOptionModel.setDbName(this.oracleNodeModel.getDbName());
		resModel.oracleRestoreOptionModel.setDbUserName(this.oracleNodeModel.getDbUserName());
		resModel.oracleRestoreOptionModel.setDbPassword(this.oracleNodeModel.getDbPassword());
		resModel.oracleRestoreOptionModel.setIsWindowsNode(this.oracleNodeModel.getIsWindowsNode());
		resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(this.oracleNodeModel.getNodeName());
		resModel.oracleRestoreOptionModel.setNodeAddrRestoreTo(this.oracleNodeModel.getNodeName());
		resModel.oracleRestoreOptionModel.setNodeUserRestoreTo(this.oracleNodeModel.getUserName());
		resModel.oracleRestoreOptionModel.setNodePassRestoreTo(this.oracleNodeModel.getPassword());
		resModel.oracleRestoreOptionModel.setLinuxNonRootUserName(this.oracleNodeModel.getLinuxNonRootUserName());
		resModel.oracleRestoreOptionModel.setLinuxNonRootPassword(this.oracleNodeModel.getLinuxNonRootPassword());
		resModel.oracleRestoreOptionModel.setLinuxSshPort(this.oracleNodeModel.getLinuxSshPort());
		resModel.oracleRestoreOptionModel.setSSHKeyAuth(this.oracleNodeModel.isSSHKeyAuth());
		resModel.oracleRestoreOptionModel.setPwszOpenSSHPrivateKey(this.oracleNodeModel.getPwszOpenSSHPrivateKey());
		resModel.oracleRestoreOptionModel.setPwszOpenSSHPublicKey(this.oracleNodeModel.getPwszOpenSSHPublicKey());
	
		// For index 1, the alternate node's name, address, database and node credentials and Linux
		// settings replace those copied above.
		if(restoreDestination.getSelectedIndex()==1)
		{
			resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(this.neworacleNodeModel.getNodeName());
			resModel.oracleRestoreOptionModel.setNodeAddrRestoreTo(this.neworacleNodeModel.getNodeName());
			resModel.oracleRestoreOptionModel.setDbUserName(this.neworacleNodeModel.getDbUserName());
			resModel.oracleRestoreOptionModel.setDbPassword(this.neworacleNodeModel.getDbPassword());
			resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(this.neworacleNodeModel.getNodeName());
			resModel.oracleRestoreOptionModel.setNodeAddrRestoreTo(this.neworacleNodeModel.getNodeName());
			resModel.oracleRestoreOptionModel.setNodeUserRestoreTo(this.neworacleNodeModel.getUserName());
			resModel.oracleRestoreOptionModel.setNodePassRestoreTo(this.neworacleNodeModel.getPassword());
			resModel.oracleRestoreOptionModel.setLinuxNonRootUserName(this.neworacleNodeModel.getLinuxNonRootUserName());
			resModel.oracleRestoreOptionModel.setLinuxNonRootPassword(this.neworacleNodeModel.getLinuxNonRootPassword());
			resModel.oracleRestoreOptionModel.setLinuxSshPort(this.neworacleNodeModel.getLinuxSshPort());
			resModel.oracleRestoreOptionModel.setSSHKeyAuth(this.neworacleNodeModel.isSSHKeyAuth());
			resModel.oracleRestoreOptionModel.setPwszOpenSSHPrivateKey(this.oracleNodeModel.getPwszOpenSSHPrivateKey());
			resModel.oracleRestoreOptionModel.setPwszOpenSSHPublicKey(this.oracleNodeModel.getPwszOpenSSHPublicKey());
		}
		// Must come after the node address is set, because getRestoreConnectionString puts
		// getNodeAddrRestoreTo into HOST.
		resModel.oracleRestoreOptionModel.setDbConnectionString(getRestoreConnectionString());
		
		// bit 0x1: alternate node, bit 0x2: new location
		int restoreDest=0;
		if(UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue())){
			restoreDest |=0x1;
			}
		// An alternate node with a new location gives 3, the original node with the base location
		// 0; the path stays empty unless a new location is chosen.
		String restorepath = "";
		if(restoreToNewLocationRadio.getValue()){
			try{
		   // A null pathfield value throws in the block below and is reported as an invalid path.
		   restoreDest |=0x2;
			
			if(isLinuxNode)
			{
				if(pathfield.getValue().endsWith("/"))
				restorepath = pathfield.getValue()+folderName;
			else
				restorepath = pathfield.getValue()+"/"+folderName;
			}
			else{
				if(pathfield.getValue().endsWith("\\"))
				restorepath = pathfield.getValue()+folderName;
			else
				restorepath = pathfield.getValue()+"\\"+folderName;
			}
			
			}catch (Exception e) {
				wrongPathWindow(UIContext.Messages.invalidPath());
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		}
		resModel.oracleRestoreOptionModel.setRestoreNewDest(restoreDest);
		resModel.oracleRestoreOptionModel.setDbRestorePath(restorepath);
		
		// Recover all alone gives 1; no recovery resets the value to 2, or 6 with an enabled,
		// checked switch; a point-in-time type gives 0 because recover all is then unselected.
		int recoverallSwitchDBNorecovery=0;
		if(recoveryAllRadio.isEnabled() && recoveryAllRadio.getValue()){
			recoverallSwitchDBNorecovery |=0x1;
		}
		if(noRecoveryCheckBox.isEnabled() && noRecoveryCheckBox.getValue()){
			recoverallSwitchDBNorecovery=0;
			recoverallSwitchDBNorecovery |=0x2;
			if(switchDatabase.isEnabled() && switchDatabase.getValue())
			recoverallSwitchDBNorecovery |=0x4;
		}
		resModel.oracleRestoreOptionModel.setDbRecoveryAll(recoverallSwitchDBNorecovery);
		if(untilScnRadio.getValue()) {
			// Range check through validate() first, then a null check because the field allows
			// blank; either failure shows the generic input error.
			if(!scnNumberField.validate()) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
			if(scnNumberField.getValue() == null) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		
			try{
		   resModel.oracleRestoreOptionModel.setDbRecoveryScnNumber(scnNumberField.getValue().longValue());
			
			}catch (Exception e) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		}
		// Both fields must pass; the log sequence goes into setDbRecoveryUntilLogEnd and the
		// thread into setDbRecoveryThreadNo.
		if(untilLogSeqRadio.getValue()) {
			if(!logSeqField.validate()) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
			if(!threadNumberField.validate()) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		
			if(threadNumberField.getValue() == null ||
					logSeqField.getValue() == null) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		
			try{
			resModel.oracleRestoreOptionModel.setDbRecoveryThreadNo(threadNumberField.getValue().intValue());
			resModel.oracleRestoreOptionModel.setDbRecoveryUntilLogEnd(logSeqField.getValue().intValue());
			
			}catch (Exception e) {
				errorPopup();
				callback.onSuccess(Boolean.FALSE);
	            return false;
			}
		}
		// Records the displayed node name and sets the target node name and address again from the
		// original model or, for index 1, the alternate model.
		if(nodeNameOrIpField.getValue()!=null){
			resModel.oracleRestoreOptionModel.setRestoreNodeName(nodeNameOrIpField.getValue());
			resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(this.oracleNodeModel.getNodeName());
			resModel.oracleRestoreOptionModel.setNodeAddrRestoreTo(this.oracleNodeModel.getNodeName());
			if(restoreDestination.getSelectedIndex()==1)
			{
				resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(this.neworacleNodeModel.getNodeName());
				resModel.oracleRestoreOptionModel.setNodeAddrRestoreTo(this.neworacleNodeModel.getNodeName());
			}
		}
		// A node ID from backupOracle replaces the target node name but not its address.
		String nodeId=UIContext.backupOracle.getNodeID();
		if(nodeId!=null)
			resModel.oracleRestoreOptionModel.setNodeNameRestoreTo(nodeId);
		
		if(untilTimeRadio.getValue()){
			// Metadata is requested when missing, since the range check below reads it.
			if(restoreWizardWindow.restoreDatabasePanel.metadata==null)
				restoreWizardWindow.restoreDatabasePanel.browseApiCall(false);
		       Date datedp = new Date();
		       // The combos hold two-digit strings such as "09", which parse to 9.
		       String hour = timeField.getHoursComboBox().getValue().getValue();
			   String min = timeField.getMinComboBox().getValue().getValue();
			   String sec = timeField.getSecondComboBox().getValue().getValue();
		       datedp = dateField.getValue();
		       datedp.setHours(Integer.parseInt(hour));
		       datedp.setMinutes(Integer.parseInt(min));
		       datedp.setSeconds(Integer.parseInt(sec));
		       // Time range entries 0 and 1 are the earliest and latest recoverable times; a time
		       // outside them, such as 23:00 when the range ends at 22:30 on the same day, is
		       // refused with both bounds in the message.
		       if(!restoreWizardWindow.restoreDatabasePanel.metadata.getTimerange().isEmpty()){
		    Date startDate=restoreWizardWindow.restoreDatabasePanel.metadata.getTimerange().get(0),endDate=restoreWizardWindow.restoreDatabasePanel.metadata.getTimerange().get(1);
		    if(datedp.after(endDate) || datedp.before(startDate)){
		    	final MessageBox errMsg = new MessageBox();
			       errMsg.setMinWidth(500);
			       errMsg.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
			       errMsg.setMessage(UIContext.Messages.pointInTimeError(datedp.toString(),startDate.toString(),endDate.toString()));
			       errMsg.setModal(true);
			       errMsg.setIcon(MessageBox.ERROR);
			       Utils.setMessageBoxDebugId(errMsg);
			       errMsg.show();
			       callback.onSuccess(Boolean.FALSE);
			       return false;
		    }
		       
		    // The date and the combo time are stored separately in both branches; an empty range
		    // skips the bounds check.
		    resModel.oracleRestoreOptionModel.setRecoveryUntilDate(dateField.getValue());
			resModel.oracleRestoreOptionModel.setRecoveryUntilTimestamp(timeField.getTime());
		       }else{
			resModel.oracleRestoreOptionModel.setRecoveryUntilDate(dateField.getValue());
			resModel.oracleRestoreOptionModel.setRecoveryUntilTimestamp(timeField.getTime());
		       }
		}
		// The checks that ask the agent answer through the callback: the job of an archive's
		// restore, or the destination's warning (after the check of a new location's path), then
		// the session password and, on the original node, the VM's credentials.
		if(restoreWizardWindow.restoreType == 4)
			validateRestoreEncryptionDetails(callback);
		else if(restoreWizardWindow.restoreType == 0 && restoreWizardWindow.restoreSearchPanel.bSearchArchives)
			validateBackupArchiveRestoreEncryptionDetails(callback);
		else
			showMessage(restoreDestination.getSelectedIndex()==1 ? callback : new VMFileRestoreCallBack(callback));
		// true means only that no local check failed; the wizard waits for the callback.
		return true;
	}
	
	/**
	 * Rebuilds the connection descriptor of the first backed-up node with HOST replaced by the
	 * restore target's address, keeping PORT and SERVICE_NAME. For HOST=db01, PORT=1521 and
	 * SERVICE_NAME=orcl with target db02, the result has HOST=db02 and the other two unchanged. A
	 * null descriptor, or one missing any of the three keys, yields null.
	 */
	private String getRestoreConnectionString() {
		String dstStr = null;
		try
		{
		String conString=UIContext.backupOracle.getOracleNodes().get(0).getDbConnectionString();
		if(conString!=null){
		// Each value is the text after "KEY=" up to the next ")".
		String host=conString.split("HOST=")[1].split("\\)")[0];
		String newHost=resModel.oracleRestoreOptionModel.getNodeAddrRestoreTo();
		String port=conString.split("PORT=")[1].split("\\)")[0];
		String serviceName=conString.split("SERVICE_NAME=")[1].split("\\)")[0];
		dstStr="(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST="+newHost+")(PORT="+port+"))(CONNECT_DATA=(SERVER = DEDICATED)(SERVICE_NAME="+serviceName+")))";
		}
		return dstStr;
		}catch(Exception e){
			}
		return dstStr;
	}

	/**
	 * Builds the overwrite warning: for the original node it names the first restore source, for a
	 * new location the path with folderName, otherwise the typed path. Closing the box by any
	 * button continues with checkSessionPassword.
	 */
	protected void showMessage(final AsyncCallback<Boolean> callback){
			String productName = 	UIContext.productNameD2D;
			if(UIContext.uiType == 1){
				productName = UIContext.productNamevSphere;
			}
			
			MessageBox messageBox = new MessageBox();
			
			messageBox.addCallback(new Listener<MessageBoxEvent>() {
				public void handleEvent(MessageBoxEvent be) {
					checkSessionPassword(callback);	
				}
			});
		// Machine name from the server version info, or the browser's host when that is not
		// loaded.
		String machineName = (UIContext.serverVersionInfo != null) ?  UIContext.serverVersionInfo.getLocalHostName() : Window.Location.getHostName();
		String msg;
		if(!UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue()))
		{
			
			List<GridTreeNode> restoreSources = RestoreContext.getRestoreRecvPointSources();
		    String name = restoreSources.get(0).getName();
		    msg = UIContext.Messages.blockLevelRestoreWarning(name, machineName);
			
		}else if( restoreToNewLocationRadio.getValue())
		{
			if(isLinuxNode)
			{
				if(pathfield.getValue().endsWith("/"))
			msg=UIContext.Messages.blockLevelRestoreWarning(pathfield.getValue()+folderName,machineName);
			else
				msg=UIContext.Messages.blockLevelRestoreWarning(pathfield.getValue()+"/"+folderName,machineName);
			}
			else{
				if(pathfield.getValue().endsWith("\\"))
				msg=UIContext.Messages.blockLevelRestoreWarning(pathfield.getValue()+folderName,machineName);	
			else
				msg=UIContext.Messages.blockLevelRestoreWarning(pathfield.getValue()+"\\"+folderName,machineName);	
			}
		}
		else
			msg = UIContext.Messages.blockLevelRestoreWarning(pathfield.getValue(), machineName);
		
		// The box is configured here but shown either at once or only after the node accepts the
		// new-location path.
		messageBox.setModal(true);
		messageBox.setTitleHtml( UIContext.Messages.messageBoxTitleWarning(productName));
		messageBox.setMessage(msg);
		messageBox.setIcon(MessageBox.WARNING);
		Utils.setMessageBoxDebugId( messageBox);
		// A new location's path is checked on the node first; the warning shows once it passes.
		if(restoreToNewLocationRadio.getValue())
			validateRestoreAlternatePath(messageBox);
		else
			messageBox.show();
	}
	
	/**
	 * For restore type 4: the wizard gets TRUE whenever the server call succeeds, whatever Boolean
	 * it returns, and FALSE after the base handler processes a failure.
	 */
	public void validateRestoreEncryptionDetails(final AsyncCallback<Boolean> callback) {
		
		RestoreArchiveJobModel jobModel=updateRestoreEncryptionDetails();
				service.ValidateRestoreArchiveJob(jobModel, new BaseAsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onSuccess(Boolean.FALSE);
					}

					@Override
					public void onSuccess(Boolean result) {
						callback.onSuccess(Boolean.TRUE);
						
					}
				});
	}
	
	/**
	 * Same server check for an archive reached through search, but success continues to
	 * checkSessionPassword instead of answering directly.
	 */
	public void validateBackupArchiveRestoreEncryptionDetails(final AsyncCallback<Boolean> callback) {
		
		RestoreArchiveJobModel jobModel=updateRestoreEncryptionDetails();
				service.ValidateRestoreArchiveJob(jobModel, new BaseAsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onSuccess(Boolean.FALSE);
					}

					@Override
					public void onSuccess(Boolean result) {
						checkSessionPassword(callback);
						
					}
				});
	}
	
    /**
     * Mirrors the archive branch of processOptions on the wizard's archive job model, with an
     * empty encryption password; the restore type is set to 4 or 5 by the same rules and left
     * unchanged otherwise.
     */
    public RestoreArchiveJobModel updateRestoreEncryptionDetails() {
    	RestoreArchiveJobModel jobModel = restoreWizardWindow.getArchiveRestoreJobModel();
    	if(UIContext.Constants.restoreToAlternateNode().equals(restoreDestination.getSimpleValue())){
    		jobModel.setDestType(DestType.AlterLoc.getValue());
    		if(restoreToNewLocationRadio.getValue()){
				if(isLinuxNode)
				{
					if(pathfield.getValue().endsWith("/"))
					jobModel.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
				else
					jobModel.setarchiveRestoreDestinationPath(pathfield.getValue()+"/"+folderName);
				}
				else{
					if(pathfield.getValue().endsWith("\\"))
					jobModel.setarchiveRestoreDestinationPath(pathfield.getValue()+folderName);
				else
					jobModel.setarchiveRestoreDestinationPath(pathfield.getValue()+"\\"+folderName);
				}
			}else	
				jobModel.setarchiveRestoreDestinationPath(pathfield.getValue());
			jobModel.setarchiveUserName(username);
			jobModel.setarchivePassword(password);
    	}else{
    		jobModel.setDestType(DestType.OrigLoc.getValue());
    		jobModel.setarchiveRestoreDestinationPath("");
    	}
    	FileSystemOptionModel fileSystemOption = new FileSystemOptionModel();
    	if(!noRecoveryCheckBox.getValue() || recoveryAllRadio.isEnabled()){
		fileSystemOption.setOverwriteExistingFiles(recoveryAllRadio.getValue());
    	}
		fileSystemOption.setRename(noRecoveryRadio.getValue());
		jobModel.setFileSystemOption(fileSystemOption);
		jobModel.setEncryptionPassword("");
		if(restoreWizardWindow.restoreType == 4)
			jobModel.setRestoreType(4);
		else
			if(restoreWizardWindow.restoreType == 0 && restoreWizardWindow.restoreSearchPanel.bSearchArchives)
				jobModel.setRestoreType(5);
		return jobModel;
	}
	
	/**
	 * Passes FALSE or a failure straight through and continues to
	 * validateVmFileLevelRestoreToOriginal only on TRUE; validate uses it only for the original
	 * node.
	 */
	class VMFileRestoreCallBack implements AsyncCallback<Boolean> {
		private AsyncCallback<Boolean> callback = null;
		
		public VMFileRestoreCallBack(AsyncCallback<Boolean> callback){
			this.callback = callback;
		}
		
		@Override
		public void onFailure(Throwable caught) {
			callback.onFailure(caught);
		}

		@Override
		public void onSuccess(Boolean result) {
			if(!result){
				callback.onSuccess(result);
				return;
			}
			
			validateVmFileLevelRestoreToOriginal( callback );
		}
	}
	
    /**
     * Skips the server when the cached VM model still fits. Otherwise it asks whether the server
     * is the VM host; if not, it loads the backup's VM model and, when that names a VM instance,
     * caches it and checks its credentials.
     */
    protected void validateVmFileLevelRestoreToOriginal( final AsyncCallback<Boolean> callback ){
        if(isDataValidForVMFileRestore()){
            callback.onSuccess(Boolean.TRUE);
            return;
        	
        }
        
        String destination = restoreWizardWindow.getSessionPath();
        String username = "";
        String password = "";
        String domain = "";

        // Session credentials come from the search panel for type 0 and from the recovery points
        // panel otherwise.
        if(restoreWizardWindow.restoreType==0){
        	username = restoreWizardWindow.getRestoreSearchPanel().getUserName();
        	password = restoreWizardWindow.getRestoreSearchPanel().getPassword();
        }
        else{
        	username = restoreWizardWindow.getRecoveryPointsPanel().getUserName();
        	password = restoreWizardWindow.getRecoveryPointsPanel().getPassword();
        }
        
        if(username != null){
            int index = username.indexOf('\\');
            if(index > 0){
                domain = username.substring(0, index);
                username = username.substring(index + 1);
            }
        }
        final String dest = destination;
        final String dom = domain;
        final String user = username;
        final String pwd = password;

        service.checkServerEqualsVMHostName(destination, domain, username, password, new BaseAsyncCallback<Boolean>(){
            public void onFailure(Throwable caught){
                callback.onFailure(caught);
            }

            public void onSuccess(Boolean result){
                // When the server is the VM's host, no VM credentials are asked for.
                if(result){
            		callback.onSuccess(result);
                	return;
                }
                
                service.getBackupVMModel(dest, dom, user, pwd, new BaseAsyncCallback<BackupVMModel>(){
                    @Override
                    public void onFailure(Throwable caught) {
                        callback.onFailure(caught);
                    }
                    @Override
                    public void onSuccess(BackupVMModel result) {
                        // No VM instance UUID means the session is not from a VM; the cache is
                        // cleared and the check passes.
                        if(result == null || result.getVmInstanceUUID() == null){
                            backupVMModelForVMFileRestore = null;
                            callback.onSuccess(Boolean.TRUE);
                        }
                        else{
                            backupVMModelForVMFileRestore = result;
                            backupVMModelForVMFileRestore.setDestination(dest);
                            validateCredentialForVM(backupVMModelForVMFileRestore, callback);
                        }
                    }
                });
            }
        });
    }
    
    
	/**
	 * Fills ESX connection details from the first hypervisor whose name equals the VM's server
	 * name, opens the credential window for VM type 0, 1 or any other type, and reports false at
	 * once so the wizard stays on this page while the window, which receives the same callback, is
	 * open.
	 */
	private void showCredentialDialog(BackupVMModel vmModel, List<VirtualCenterModel> vcModelList, AsyncCallback<Boolean> callback) {
		if (vcModelList != null && !vcModelList.isEmpty()) {
			for (VirtualCenterModel vc : vcModelList) {
				if (vmModel.getEsxServerName().equals(vc.getVcName())) {
					vmModel.setProtocol(vc.getProtocol());
					vmModel.setPort(vc.getPort());
					vmModel.setEsxUsername(vc.getUsername());
					vmModel.setEsxPassword(vc.getPassword());
					break;
				}
			}
		}
		com.extjs.gxt.ui.client.widget.Window win = vmModel.getVMType() == 0 ? new VMFileRestoreToOriginalCredentialWindow(vmModel, callback) : vmModel.getVMType() == 1 ? 
				new VMFileRestoreToOriginalCredentialWindowForHyperV(vmModel, callback) : new VMFileRestoreToOriginalCredentialWindowForAHV(vmModel, callback);
		win.setModal(true);
		win.show();
		callback.onSuccess(false);
	}

    /**
     * With both ESX and VM passwords present nothing is asked; otherwise the hypervisor list of
     * type 0, 1, or 4 for any other VM type is loaded, and the dialog opens even if that load
     * fails.
     */
    private void validateCredentialForVM(final BackupVMModel vmModel, final AsyncCallback<Boolean> callback) {
        if (vmModel.getEsxPassword() == null || vmModel.getEsxPassword().isEmpty() || vmModel.getPassword() == null || vmModel.getPassword().isEmpty()) {
			service.getHyperVisors(vmModel.getVMType() == 0 ? 0 : vmModel.getVMType() == 1 ? 1 : 4,
					new BaseAsyncCallback<List<VirtualCenterModel>>() {
				@Override
				public void onFailure(Throwable caught) {
					showCredentialDialog(vmModel, null, callback);
				}

				@Override
				public void onSuccess(List<VirtualCenterModel> result) {
					showCredentialDialog(vmModel, result, callback);
				}
			});
        }
        else{
            callback.onSuccess(Boolean.TRUE);
        }
    }
	
	/**
	 * True only when the cached VM model belongs to the current session path and has a non-empty
	 * ESX password, VM password and VM host name.
	 */
	private boolean isDataValidForVMFileRestore(){
		boolean result = false;
		
		if(backupVMModelForVMFileRestore != null){
			String currentDest = backupVMModelForVMFileRestore.getDestination();
			if(currentDest != null && !currentDest.isEmpty()){
				String destination = restoreWizardWindow.getSessionPath();
				if(currentDest.equals(destination)){
					if(backupVMModelForVMFileRestore.getEsxPassword() != null && !backupVMModelForVMFileRestore.getEsxPassword().isEmpty()){
						if(backupVMModelForVMFileRestore.getPassword() != null && !backupVMModelForVMFileRestore.getPassword().isEmpty()){
							if(backupVMModelForVMFileRestore.getVmHostName() != null && !backupVMModelForVMFileRestore.getVmHostName().isEmpty()){
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Writes recoverVMOption only when a VM model was found; it restores in place without
	 * overwrite, power-on, a new instance ID or cluster registration, with session -1 and disk
	 * count 0.
	 */
	private void processVMFileRestoreToOriginal(BackupVMModel vmModel){
		RestoreJobModel model = RestoreContext.getRestoreModel();
		
		if(vmModel != null){
            model.recoverVMOption = new RecoverVMOptionModel();
            model.recoverVMOption.setOriginalLocation(true);
            model.recoverVMOption.setVMInstanceUUID(vmModel.getVmInstanceUUID());
            model.recoverVMOption.setVMName(vmModel.getVMName());
            model.recoverVMOption.setVMUsername(vmModel.getUsername());
            model.recoverVMOption.setVMPassword(vmModel.getPassword());
            model.recoverVMOption.setVMUUID(vmModel.getUUID());
            model.recoverVMOption.setVMHostName(vmModel.getVmHostName());
            model.recoverVMOption.setESXServerName(vmModel.getEsxServerName());
            model.recoverVMOption.setVmDiskCount(0);
            
            VirtualCenterModel vcModel = new VirtualCenterModel();
            vcModel.setVcName(vmModel.getEsxServerName());
            vcModel.setProtocol(vmModel.getProtocol());
            vcModel.setPort(vmModel.getPort());
            vcModel.setPassword(vmModel.getEsxPassword());
            vcModel.setUsername(vmModel.getEsxUsername());
            model.recoverVMOption.setVCModel(vcModel);
            model.recoverVMOption.setOverwriteExistingVM(false);
            model.recoverVMOption.setPowerOnAfterRestore(false);
            model.recoverVMOption.setSessionNumber(-1);
            model.recoverVMOption.setGenerateNewInstVMID( false);
            model.recoverVMOption.setRegisterAsClusterHyperVVM( false);
		}
	}
	

	/**
	 * Checks only for null values in the current Windows dialog; with databaseRegistry set, the
	 * database user and password are required too.
	 */
	public boolean validateInputWindows(){
		
		if(restoreWizardWindow.restoreDatabasePanel.databaseRegistry)
		{
		if(windowsNode.nodeNameText.getValue()==null || windowsNode.usernameText.getValue()==null ||
				windowsNode.passwordText.getValue()==null || windowsNode.dbUsernameText.getValue()==null || windowsNode.dbpasswordText.getValue()==null)
		return false;
		}
		else
		{
			if(windowsNode.nodeNameText.getValue()==null || windowsNode.usernameText.getValue()==null ||
					windowsNode.passwordText.getValue()==null)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same for the Linux dialog, where the non-root user and SSH port are required in both cases.
	 */
	public boolean validateInputLinux(){
		
		if(restoreWizardWindow.restoreDatabasePanel.databaseRegistry)
		{
		if(linuxNode.nodeNameText.getValue()==null || linuxNode.usernameText.getValue()==null || 
				linuxNode.passwordText.getValue()==null || linuxNode.dbUsernameText.getValue()==null || linuxNode.dbpasswordText.getValue()==null 
				|| linuxNode.nonRootUsernameText.getValue()==null || linuxNode.sshPortValue.getValue()==null)
		return false;
		}
		else
		{
			if(linuxNode.nodeNameText.getValue()==null || linuxNode.usernameText.getValue()==null || 
					linuxNode.passwordText.getValue()==null || linuxNode.nonRootUsernameText.getValue()==null || linuxNode.sshPortValue.getValue()==null)
				return false;
		}
		return true;
	}
	/**
	 * Attaches the save listener to the dialog just created by Add or Modify. Each save builds
	 * nodeModel, masks the dialog, checks local input, then calls validateNodeCredentials; on
	 * success the entries go into the restore model, neworacleNodeModel and, when the original
	 * node is selected, oracleNodeModel, and the dialog closes.
	 */
	public void updateNodeNameIP()
	{	
		if(isLinuxNode)
		{
			linuxNode.saveButton.addListener(Events.Select, new Listener<BaseEvent>() {
	            @Override
	            public void handleEvent(BaseEvent be) {
	        		nodeModel=new OracleRestoreOptionModel();
	        		linuxNode.mask(UIContext.Constants.validating());
	        		nodeModel.setNodeNameRestoreTo(linuxNode.nodeNameText.getValue());
	        		nodeModel.setNodeUserRestoreTo(linuxNode.usernameText.getValue());
	        		nodeModel.setNodePassRestoreTo(linuxNode.passwordText.getValue());
	        		nodeModel.setLinuxNonRootUserName(linuxNode.nonRootUsernameText.getValue());
	        		nodeModel.setDbUserName(linuxNode.dbUsernameText.getValue());
	        		nodeModel.setDbPassword(linuxNode.dbpasswordText.getValue());
	        		nodeModel.setLinux(true);
	        			 
	             	// An empty SSH port (null) is stored as 0, and validateInputLinux then rejects it.
	             	// The modify dialog turns 0 back into an empty field. A port that is not a number
	             	// is rejected here.
	             	try {
	             	if(linuxNode.sshPortValue.getValue()==null)
	        			nodeModel.setLinuxSshPort(0);
	             	else
	             		nodeModel.setLinuxSshPort(Integer.parseInt(linuxNode.sshPortValue.getValue()));
	             	} catch (NumberFormatException e) {
	             		errorPopup();
	             		linuxNode.unmask();
	             		return;
	             	}
	             	nodeModel.setSSHKeyAuth(linuxNode.generateSshKeysCheckbox.getValue());
            		// A null field shows the generic input error and unmasks the dialog without a
            		// server call.
            		if(validateInputLinux()){
	        		commonService.validateNodeCredentials(nodeModel, new AsyncCallback<OracleRestoreOptionModel>() {
						
						@Override
						public void onSuccess(OracleRestoreOptionModel result) {
							linuxNode.unmask();
							nodeNameOrIpField.setValue(linuxNode.nodeNameText.getValue());
							resModel.oracleRestoreOptionModel.setNodeUserRestoreTo(linuxNode.usernameText.getValue());
			        		resModel.oracleRestoreOptionModel.setNodePassRestoreTo(linuxNode.passwordText.getValue());
			        		resModel.oracleRestoreOptionModel.setLinuxNonRootUserName(linuxNode.nonRootUsernameText.getValue());
			        		resModel.oracleRestoreOptionModel.setDbUserName(linuxNode.dbUsernameText.getValue());
			        		resModel.oracleRestoreOptionModel.setDbPassword(linuxNode.dbpasswordText.getValue());
			        	if(linuxNode.sshPortValue.getValue().equals(""))
			        			neworacleNodeModel.setLinuxSshPort(0);
			             else
			            	resModel.oracleRestoreOptionModel.setLinuxSshPort(Integer.parseInt(linuxNode.sshPortValue.getValue()));
			            resModel.oracleRestoreOptionModel.setSSHKeyAuth(linuxNode.generateSshKeysCheckbox.getValue());
			            // The key pair returned by the server is kept only when SSH key
			            // authentication was chosen.
			            if(resModel.oracleRestoreOptionModel.isSSHKeyAuth()){
							resModel.oracleRestoreOptionModel.setPwszOpenSSHPrivateKey(result.getPwszOpenSSHPrivateKey());
							resModel.oracleRestoreOptionModel.setPwszOpenSSHPublicKey(result.getPwszOpenSSHPublicKey());
						}
			            
			            neworacleNodeModel.setNodeName(linuxNode.nodeNameText.getValue());
			        		neworacleNodeModel.setUserName(linuxNode.usernameText.getValue());
			        		neworacleNodeModel.setPassword(linuxNode.passwordText.getValue());
			        		neworacleNodeModel.setLinuxNonRootUserName(linuxNode.nonRootUsernameText.getValue());
			        		neworacleNodeModel.setDbUserName(linuxNode.dbUsernameText.getValue());
			        		neworacleNodeModel.setDbPassword(linuxNode.dbpasswordText.getValue());
			        		if(linuxNode.sshPortValue.getValue().equals(""))
				        			neworacleNodeModel.setLinuxSshPort(0);
				             else
				            	neworacleNodeModel.setLinuxSshPort(Integer.parseInt(linuxNode.sshPortValue.getValue()));
				            neworacleNodeModel.setSSHKeyAuth(linuxNode.generateSshKeysCheckbox.getValue());
				            if(neworacleNodeModel.isSSHKeyAuth()){
								neworacleNodeModel.setPwszOpenSSHPrivateKey(result.getPwszOpenSSHPrivateKey());
								neworacleNodeModel.setPwszOpenSSHPublicKey(result.getPwszOpenSSHPublicKey());
							}
				        	// After a successful save of the original node (Modify), its model is
				        	// overwritten too. The modify dialog and later validate() calls will
				        	// then show and use the saved node.
				        	if(restoreDestination.getSelectedIndex()!=1){
				        	oracleNodeModel.setNodeName(linuxNode.nodeNameText.getValue());
			        		oracleNodeModel.setUserName(linuxNode.usernameText.getValue());
			        		oracleNodeModel.setPassword(linuxNode.passwordText.getValue());
			        		oracleNodeModel.setLinuxNonRootUserName(linuxNode.nonRootUsernameText.getValue());
			        		oracleNodeModel.setDbUserName(linuxNode.dbUsernameText.getValue());
			        		oracleNodeModel.setDbPassword(linuxNode.dbpasswordText.getValue());
			        		if(linuxNode.sshPortValue.getValue().equals(""))
			        			oracleNodeModel.setLinuxSshPort(0);
			        		else
			        			oracleNodeModel.setLinuxSshPort(Integer.parseInt(linuxNode.sshPortValue.getValue()));
				            oracleNodeModel.setSSHKeyAuth(linuxNode.generateSshKeysCheckbox.getValue());
				            if(oracleNodeModel.isSSHKeyAuth()){
								oracleNodeModel.setPwszOpenSSHPrivateKey(result.getPwszOpenSSHPrivateKey());
								oracleNodeModel.setPwszOpenSSHPublicKey(result.getPwszOpenSSHPublicKey());
							}
				        	}
							linuxNode.hide();
						}
						
						@Override
						public void onFailure(Throwable caught) {
							linuxNode.unmask();
							String msg = caught.getMessage();
							// Business errors carry a display message, which replaces the raw
							// exception text.
							if(caught instanceof BusinessLogicException){
								msg = ((BusinessLogicException)caught).getDisplayMessage();
							}
							wrongCredentials(msg);
						}
					});
	            	}
            		else
            		{	
            			errorPopup();
            			linuxNode.unmask();
            		}
	            }
	            });
		}
		else{	
		windowsNode.saveButton.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
            	windowsNode.mask(UIContext.Constants.validating());
            	nodeModel=new OracleRestoreOptionModel();
        		nodeModel.setNodeNameRestoreTo(windowsNode.nodeNameText.getValue());
        		nodeModel.setNodeUserRestoreTo(windowsNode.usernameText.getValue());
        		nodeModel.setNodePassRestoreTo(windowsNode.passwordText.getValue());
        		nodeModel.setDbUserName(windowsNode.dbUsernameText.getValue());
        		nodeModel.setDbPassword(windowsNode.dbpasswordText.getValue());
        		// Windows nodes use no SSH: port 0 and key authentication off.
        		nodeModel.setLinux(false);
        		nodeModel.setLinuxSshPort(0);
        		nodeModel.setSSHKeyAuth(false);
        		
        		if(validateInputWindows()){
        		commonService.validateNodeCredentials(nodeModel, new AsyncCallback<OracleRestoreOptionModel>() {
					
					@Override
					public void onSuccess(OracleRestoreOptionModel result) {
						nodeNameOrIpField.setValue(windowsNode.nodeNameText.getValue());
						resModel.oracleRestoreOptionModel.setNodeUserRestoreTo(windowsNode.usernameText.getValue());
		        		resModel.oracleRestoreOptionModel.setNodePassRestoreTo(windowsNode.passwordText.getValue());
		        		resModel.oracleRestoreOptionModel.setDbUserName(windowsNode.dbUsernameText.getValue());
		        		resModel.oracleRestoreOptionModel.setDbPassword(windowsNode.dbpasswordText.getValue());
		        		resModel.oracleRestoreOptionModel.setSSHKeyAuth(false);
		        		resModel.oracleRestoreOptionModel.setLinuxSshPort(0);
		        		
		        		
		        		neworacleNodeModel.setNodeName(windowsNode.nodeNameText.getValue());
		        		neworacleNodeModel.setUserName(windowsNode.usernameText.getValue());
		        		neworacleNodeModel.setPassword(windowsNode.passwordText.getValue());
		        		neworacleNodeModel.setNodeName(windowsNode.nodeNameText.getValue());
		        		neworacleNodeModel.setDbUserName(windowsNode.dbUsernameText.getValue());
		        		neworacleNodeModel.setDbPassword(windowsNode.dbpasswordText.getValue());
		        		neworacleNodeModel.setLinuxSshPort(0);
		        		neworacleNodeModel.setSSHKeyAuth(false);
		        		// The original node's model takes what Modify saved, as on Linux.
		        		if(restoreDestination.getSelectedIndex()!=1){
		        		oracleNodeModel.setNodeName(windowsNode.nodeNameText.getValue());
		        		oracleNodeModel.setUserName(windowsNode.usernameText.getValue());
		        		oracleNodeModel.setPassword(windowsNode.passwordText.getValue());
		        		oracleNodeModel.setDbUserName(windowsNode.dbUsernameText.getValue());
		        		oracleNodeModel.setDbPassword(windowsNode.dbpasswordText.getValue());
		        		}
		        		windowsNode.hide();
		        		windowsNode.unmask();
					}
					
					@Override
					public void onFailure(Throwable caught) {
						windowsNode.unmask();
						String msg = caught.getMessage();
						if(caught instanceof BusinessLogicException){
							msg = ((BusinessLogicException)caught).getDisplayMessage();
						}
						wrongCredentials(msg);
					}
				});
        		}
        	else {
        		errorPopup();
        		windowsNode.unmask();
            }
        		
            }
        });
		}
	}
	
	/**
	 * Shows a warning with one ok button; pressing it unmasks this panel.
	 */
	public void wrongPathWindow(String errorMsg) {
		Listener<MessageBoxEvent> messageBoxEventHandler = new Listener<MessageBoxEvent>() {  
	          public void handleEvent(MessageBoxEvent be) {  
	              if (be.getButtonClicked().getItemId().equals("ok")) {  
	            	  unmask();
	              } 
	          }  
	      };
	    String productName = UIContext.productNameD2D;
	    
	    if (UIContext.uiType == 1){
	    	productName =  UIContext.productNamevSphere;
	    }
	    final MessageBox msgBoxError = new MessageBox();
    	msgBoxError.setIcon(MessageBox.WARNING);
    	msgBoxError.setButtons("ok");
    	msgBoxError.setTitleHtml(UIContext.Messages.messageBoxTitleWarning(productName));
    	msgBoxError.setMessage(errorMsg);
    	msgBoxError.addCallback(messageBoxEventHandler);
    	Utils.setMessageBoxDebugId(msgBoxError);
    	msgBoxError.show();	
	}
	
	
	
	/**
	 * Chooses the credentials of the original node or, for index 1, the alternate node, works out
	 * the DBTYPE, checks the path form locally and then asks the node through validatePath whether
	 * the path with folderName can be used; only a pass shows msgBoxWarning, whose closing
	 * continues the validation chain.
	 */
	public void validateRestoreAlternatePath(final MessageBox msgBoxWarning) {		
		
		// The path is sent wrapped in double quotes, so /u01/bk goes out as "/u01/bk", while
		// validateInput checks the unquoted text.
		String path = "\"" + pathfield.getValue() + "\"";
		thisPanel.mask(UIContext.Constants.validating());
	    int dbType;
		 username = oracleNodeModel.getUserName();
	 	 password = oracleNodeModel.getPassword();
	 	 nodeName= oracleNodeModel.getNodeName();
	 	linuxSshPort= oracleNodeModel.getLinuxSshPort();
	 	isSSHKeyAuth= oracleNodeModel.isSSHKeyAuth();
	 	OpenSSHKeyPair.clear();
	 	OpenSSHKeyPair.add(oracleNodeModel.getPwszOpenSSHPrivateKey());
	 	OpenSSHKeyPair.add(oracleNodeModel.getPwszOpenSSHPublicKey());
		if(restoreDestination.getSelectedIndex()==1)
		 {
			 username = neworacleNodeModel.getUserName();
			 password = neworacleNodeModel.getPassword();
			 nodeName= neworacleNodeModel.getNodeName();
			 linuxSshPort= neworacleNodeModel.getLinuxSshPort();
			 isSSHKeyAuth= neworacleNodeModel.isSSHKeyAuth();
			 OpenSSHKeyPair.clear();
			 OpenSSHKeyPair.add(neworacleNodeModel.getPwszOpenSSHPrivateKey());
			 OpenSSHKeyPair.add(neworacleNodeModel.getPwszOpenSSHPublicKey());
		 }
		// Linux RAC gives 2, Linux 0, Windows RAC 3 and Windows 1.
		if((isLinuxNode)&&(isRac))
		{
			dbType = DBTYPE.RAC_LINUX.getValue();
		}
		else if((isLinuxNode)&&(!isRac))
		{
			dbType = DBTYPE.LINUX.getValue();
		}
		else if((!isLinuxNode)&&(isRac))
		{
			dbType = DBTYPE.RAC_WINDOWS.getValue();
		}
		else
		{
			dbType = DBTYPE.WINDOWS.getValue();
		}
		if(validateInput(dbType))
		{
		commonService.validatePath(username, password, nodeName, path, folderName, dbType,checkBoxCreatePathFlag.getValue(),linuxSshPort,isSSHKeyAuth,OpenSSHKeyPair, new AsyncCallback<Void>() {
			
			@Override
			public void onFailure(Throwable caught) {
				thisPanel.unmask();
				String msg = caught.getMessage();
				if(caught instanceof BusinessLogicException){
					msg = ((BusinessLogicException)caught).getDisplayMessage();
				}
				wrongPathWindow(msg);
			}
			
			@Override
			public void onSuccess(Void result) {
				thisPanel.unmask();
				msgBoxWarning.show();
			}
		});
		}
		else
		{
			// A path that fails the local form check does not reach the server.
			unmask();
			wrongPathWindow(UIContext.Messages.invalidPath());
		}
	}
	private void unmaskPanel(){
		unmask();
	}
	private void maskPanel(){
		mask(UIContext.Constants.validating());
	}
	/**
	 * Numeric database kinds sent to validatePath and tested by validateInput.
	 */
	public enum DBTYPE {
		LINUX(0), WINDOWS(1), RAC_LINUX(2), RAC_WINDOWS(3);

		private final int value;

		private DBTYPE(int newValue) {
			value = newValue;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * Warning box for credential and node name errors.
	 */
	public void wrongCredentials(String string) {
		MessageBox msgBoxError = new MessageBox();
		msgBoxError.setIcon(MessageBox.WARNING);
		msgBoxError.setButtons("ok");
		String productName = UIContext.productNameD2D;
		if (UIContext.uiType == 1) {
			productName = UIContext.productNamevSphere;
		}
		msgBoxError.setTitleHtml(UIContext.Messages.messageBoxTitleWarning(productName));
		msgBoxError.setMessage(string);
		Utils.setMessageBoxDebugId(msgBoxError);
		msgBoxError.show();
	    
	}	
	
	@Override
	public void repaint() {
		super.repaint();
		String poiTime = resModel.oracleRestoreOptionModel.getPointInTime();
		recoveryTypeRadios.setVisible(poiTime==null);
		poiInfoNotePanel.setVisible(poiTime!=null);
		flextableNoRecovery.setVisible(poiTime==null);
		if(poiTime!=null) {
			recoveryAllRadio.setValue(true);
		}
		enableradio(!noRecoveryCheckBox.getValue());
	}
	
	/**
	 * Fits the page to the current database selection and recovery point; it can force the
	 * original node, lock new locations and hide the point-in-time types.
	 */
	public void refreshRadio() {
		isTablesOrspaces = restoreWizardWindow.restoreDatabasePanel.isTablesOrspaces;
		boolean isGranular = false;
		// Without a database window the restore counts as not granular.
		if (restoreWizardWindow.restoreDatabasePanel.databaseWindow == null) {
			isGranular = false;
		} else {
			isGranular = restoreWizardWindow.restoreDatabasePanel.isGranular;
		}
		restoreToNewLocationRadio.setEnabled(!isGranular);
		restoreDestination.setEnabled(!isGranular);
		RecoveryPointModel rp = restoreWizardWindow.getSelectedRecoveryPoint();
		int backupType = rp.getBackupType();
		dateField.setValue(rp.getTime());
		// A granular restore is forced to the original node and location, and no recovery and the
		// switch are cleared and locked.
		if (isGranular) {
			restoreDestination.select(0);
			noRecoveryCheckBox.setValue(false);
			switchDatabase.setValue(false);
			noRecoveryCheckBox.setEnabled(false);
			noRecoverylabel.getElement().getStyle().setColor("Grey");
			switchDatabase.setEnabled(false);
		} else {
			noRecoveryCheckBox.setEnabled(true);
			noRecoverylabel.getElement().getStyle().setColor("Black");
		}
		// RAC is also forced to the original node unless the database panel set
		// disableRacValidation.
		if (isRac && !restoreWizardWindow.restoreDatabasePanel.disableRacValidation) {
			restoreToNewLocationRadio.setEnabled(false);
			restoreDestination.setEnabled(false);
			restoreDestination.select(0);
		}
		// Backup type 0 offers only recover all, which is selected; a granular restore without
		// registryValue hides the same controls but keeps the current radio.
		if (backupType == 0) {
			recoveryAllRadio.setValue(true);
			untilTimeRadio.setVisible(false);
			untilScnRadio.setVisible(false);
			untilLogSeqRadio.setVisible(false);
			dateAndTimeHPanel.setVisible(false);
			dateAndTimeHPanel.setVisible(false);
			scnNoHPanel.setVisible(false);
			logSeqHPanel.setVisible(false);
			threadNoHPanel.setVisible(false);
		} else if (isGranular && !restoreWizardWindow.restoreDatabasePanel.registryValue) {
			untilTimeRadio.setVisible(false);
			untilScnRadio.setVisible(false);
			untilLogSeqRadio.setVisible(false);
			dateAndTimeHPanel.setVisible(false);
			dateAndTimeHPanel.setVisible(false);
			scnNoHPanel.setVisible(false);
			logSeqHPanel.setVisible(false);
			threadNoHPanel.setVisible(false);
		} else {
			// Otherwise all types are shown, then updateRecoveryFieldsVisibility hides the rows of
			// unselected types.
			untilTimeRadio.setVisible(true);
			untilScnRadio.setVisible(true);
			untilLogSeqRadio.setVisible(true);
			dateAndTimeHPanel.setVisible(true);
			dateAndTimeHPanel.setVisible(true);
			scnNoHPanel.setVisible(true);
			logSeqHPanel.setVisible(true);
			threadNoHPanel.setVisible(true);
			updateRecoveryFieldsVisibility();
		}
		// With a non-empty pdbName, new locations are locked and, for a non-granular restore, the
		// log sequence type is hidden.
		if (!restoreWizardWindow.restoreDatabasePanel.pdbName.equals("")) {
			restoreToNewLocationRadio.setEnabled(false);
			if (!restoreWizardWindow.restoreDatabasePanel.isGranular) {
				untilLogSeqRadio.setVisible(false);
				logSeqHPanel.setEnabled(false);
			}
		}
	}
	
	/**
	 * Windows kinds need at least three characters, ":\" at positions 1 and 2 and a match with
	 * windowsRegex, so "D:\rman" passes while "D:/rman" and "D:" fail. Other kinds need a leading
	 * "/" and a match with linuxRegex, so "/u01/bk" passes and "u01/bk" fails. Null or empty is
	 * rejected for both.
	 */
	public boolean validateInput(int dbType){
		
		if(dbType == DBTYPE.WINDOWS.getValue() || dbType == DBTYPE.RAC_WINDOWS.getValue()){
			if(pathfield.getValue() != null && !"".equals(pathfield.getValue()) && pathfield.getValue().length() > 2)
			{
				if(":\\".equals(pathfield.getValue().substring(1, 3)))
				{
					if(pathfield.getValue().matches(windowsRegex))
					return true;
					else
						return false;
				}else
					return false;
	    }else
			return false;
		}else
		{
			if(pathfield.getValue() != null && !"".equals(pathfield.getValue()) && pathfield.getValue().length() >= 1)
			{
				if("/".equals(pathfield.getValue().substring(0, 1)))
				{
					if(pathfield.getValue().matches(linuxRegex))
					return true;
					else
						return false;
				}else
					return false;
		    }else
				return false;
		}
	}
	
	
	/**
	 * Generic modal input error, shown for failed number checks, an SSH port that is not a number,
	 * or missing dialog fields.
	 */
	private void errorPopup() {
		final MessageBox errMsg = new MessageBox();
	       errMsg.setMinWidth(500);
	       errMsg.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
	       errMsg.setMessage(UIContext.Constants.inputError());
	       errMsg.setModal(true);
	       errMsg.setIcon(MessageBox.ERROR);
	       Utils.setMessageBoxDebugId(errMsg);
	       errMsg.show();
	}
}
