/*
 * Builds the restore-options step of the OneDrive restore wizard and turns the user's choices into
 * the shared restore job. onRender creates every control. changeControl and changeAuthAction then
 * show or hide rows according to the destination combo and the authentication combo. validate
 * picks an authentication mode, records it on RestoreContext's RestoreJobModel, and may chain
 * asynchronous steps (registerOneDrive, provideAdminConsent, a credentials dialog,
 * checkSessionPassword) before reporting the outcome through its callback. processOptions encodes
 * the destination, existing-item, version and hierarchy choices into an option bit mask on the
 * same model. Much of the logic reads the first node in UIContext.backupOneDrive, so that list
 * must hold at least one node.
 */
package com.ca.arcflash.ui.client.onedrive.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.BaseComboBox;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.common.MessageFactory;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.common.PathSelectionPanel;
import com.ca.arcflash.ui.client.common.StringUtils;
import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.extend.model.ExtendRestoreComboModel;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.office365.restore.ExpNotificationSet;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.ca.arcflash.ui.client.onedrive.OneDriveNodeModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreOptionsPanel;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveRegApplicationRequest;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.layout.CardLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * OneDriveRestoreOptionsPanel Class is responsible for showing restore option UI.
 * Here User can select either Classic or Modern authentication for asking user to login with his OneDrive account
 */
public class OneDriveRestoreOptionsPanel extends RestoreOptionsPanel{ 
    /**
     * Asynchronous proxy created by GWT.create; validate uses it to call registerOneDrive when new
     * basic credentials are entered.
     */
    final LoginServiceAsync service = GWT
            .create(LoginService.class);
    /**
     * Used by validate's existing-certificate branch for original-location restores, to call
     * provideAdminConsent before the session password check.
     */
    final CommonServiceAsync commonService = GWT.create(CommonService.class);
    /**
     * Holds the OneDriveApplicationInfo from the latest successful registerOneDrive call; written
     * only in validate's success handlers.
     */
    private OneDriveApplicationInfo oneDriveRegInfo = null;
    /**
     * Keys of the destination combo. The original-location key has value 2, the same as
     * OD_OPTION_RESTORE_TO_ORIGINAL, so processOptions uses it directly as the mask's destination
     * bit.
     */
    public final static long RESTORE_TO_ORIGINAL_LOCATION = 0x00000002L;
    public final static long RESTORE_TO_ALTERNATE_LOCATION =0x00000004L;
    public final static long RESTORE_TO_DISK = 0x00000001L;
    
    /**
     * Keys of the "item exists" combo. processOptions maps 1 to OD_OPTION_RESTORE_NEW_VERSION
     * (0x10), 2 to OD_OPTION_RESTORE_SAVE_AS_SKIP (0x20) and 3 to OD_OPTION_RESTORE_OVERWRITE
     * (0x08).
     */
    public static final Long RESTORE_NEW_VERSION = 1L;
    public static final Long ORIGINAL_SAVE_AS_SKIP = 2L;
    public static final Long ORIGINAL_SAVE_AS_OVERWRITE = 3L;
    
    /**
     * Keys of the authentication combo. Existing is added first (store index 0) and new second
     * (index 1); setOnloadValues depends on that order when it selects getAt(1).
     */
    public static final Long EXISTING_AUTH_TYPE = 1L;
    public static final Long NEW_AUTH_TYPE = 2L;
    
    /**
     * Keys of the hierarchy combo. processOptions stores the key as a string, so the job receives
     * "1" or "0".
     */
    public static final Long KEEP_HIERARCHY = 1L;
    public static final Long DO_NOT_KEEP_HIERARCHY = 0L;
    
	/**
	 * Keys of the version combo, which processOptions maps to the 0x40, 0x80 and 0x100 option
	 * bits.
	 */
	public static final Long ORIGINAL_VERSION_ALL = 1L;
    public static final Long ORIGINAL_VERSION_LATEST = 2L;
    public static final Long ORIGINAL_VERSION_LATEST_MAJOR = 3L;
    
    /**
     * Bits ORed together by processOptions into the single long passed to setOption. For example,
     * original location with skip and latest version gives 0x2 | 0x20 | 0x80 = 0xA2.
     */
    public final static long OD_OPTION_RESTORE_TO_ORIGINAL                = 0x0000000000000002L;
    public final static long OD_OPTION_RESTORE_TO_ALTERNATE               = 0x0000000000000004L;
    public final static long OD_OPTION_RESTORE_TO_DISK                    = 0x0000000000000001L;
    
    public final static long OD_OPTION_RESTORE_NEW_VERSION                = 0x0000000000000010L;
    public final static long OD_OPTION_RESTORE_SAVE_AS_SKIP               = 0x0000000000000020L;
    public final static long OD_OPTION_RESTORE_OVERWRITE                  = 0x0000000000000008L;
    
    public final static long OD_OPTION_RESTORE_VERSION_ALL				  = 0x0000000000000040L;
    public final static long OD_OPTION_RESTORE_VERSION_LATEST			  = 0x0000000000000080L;
    public final static long OD_OPTION_RESTORE_VERSION_LATEST_MAJOR 	  = 0x0000000000000100L;
    public final static long OD_OPTION_RESTORE_TO_ORIGINAL_WITH_NEW_NAME  = 0x0000000000000200L;
    
    private Label label2;
    /**
     * Destination combo. Each selection change reruns changeControl, and validate and
     * processOptions branch on its key.
     */
    private BaseComboBox<ExtendRestoreComboModel> restoreBox;    
    private Label label3;
    /**
     * Existing-item combo. changeControl shows it only for the original location, but
     * processOptions reads it only in that branch too.
     */
    private BaseComboBox<ExtendRestoreComboModel> saveBox;
    /**
     * Assigned twice in onRender. After rendering it refers to the authentication notification,
     * and the destination notice can be reached only through warningpanel.
     */
    private ExpNotificationSet warning;
    private Label label4;
    /**
     * Shows the email address of the user picked in the browse dialog. It is disabled, so only
     * that dialog fills it, and validate checks it for emptiness itself.
     */
    private TextField<String> pathField;
    private Label label5;
    /**
     * Disk destination picker. validate and processOptions read its destination, user name and
     * password.
     */
    private PathSelectionPanel pathSelection;
    /**
     * Row holding pathField and the browse button. It is shown only for alternate location with
     * existing authentication.
     */
    private LayoutContainer panel;
    /**
     * Null until the first browse. validate treats null as "no alternate user chosen"; each browse
     * replaces it with a new dialog.
     */
    private OneDriveDailogBox oneDriveDialog;
    /** The user chosen with OK in a browse dialog, whom pathField shows. */
    private OneDriveUserModel chosenUser;
    private TextField<String> orTextFieldId;    
    private LabelField mailBoxUserName;
    private LabelField mailBoxPassword;    
    private TextField<String> mailBoxTextFieldUser;
    private PasswordTextField mailBoxTextFieldPassword;
    private Button oneDriveuserButton;
    private LabelField versionTorestore;
	/**
	 * changeControl hides this combo in each of its three branches. processOptions still reads its
	 * value, which starts as the all-versions entry.
	 */
	private  BaseComboBox<ExtendRestoreComboModel> versionBox;	
	/**
	 * Holds the destination notice; changeControl shows it for alternate location and disk.
	 */
	private LayoutContainer warningpanel;
	/**
	 * Tells which authentication the backup used. It is visible while existing authentication is
	 * selected and the destination is not disk.
	 */
	private LayoutContainer authWarningpanel;
	/**
	 * Credentials for new basic authentication. They are read through getUserName and getPassword,
	 * which return null unless the field validates.
	 */
	private TextField nwUserNameField;
    private PasswordField nwPasswordField;
	private ExpNotificationSet warningVersion;
	/**
	 * Shown by the version combo listener only while the latest-major entry is selected.
	 */
	private LayoutContainer warningVersionPanel;
	private ExpNotificationSet warningRestoreNewName;
	private LayoutContainer warningRestoreNewNamePanel;
	private ExpNotificationSet warningRestoreOri;
	/**
	 * Made visible by checkSelect when a selected node's type is outside its accepted list.
	 */
	private LayoutContainer warningRestoreOriPanel;
	/**
	 * Refers to this panel; validate reads pathField and pathSelection through it.
	 */
	private OneDriveRestoreOptionsPanel  thisPanel;
	private Html htmlLine;
	/**
	 * Set and returned only through the accessors below. checkSelect reads the selection from the
	 * static OneDriveContext method instead.
	 */
	private OneDriveContext odContext;
	private Label hierarchyLabel;
    /**
     * Hidden by changeControl in every branch, yet processOptions writes its key for
     * alternate-location restores, so the keep-hierarchy default normally applies.
     */
    private  BaseComboBox<ExtendRestoreComboModel> hierarchyBox;	    
    
	private Label authLabel;
	/**
	 * Panel returned by initAuthOptions. It is visible only while the new authentication type is
	 * selected and the destination is not disk.
	 */
	private HorizontalPanel newAuthLayout;
	private Radio securityCertificateRadio;
	private Radio clientSecretRadio;
	/**
	 * Chooses between certificate and client secret. The client-secret radio is disabled, so
	 * certificate is the choice a user can reach.
	 */
	private ToggleGroup modernAuthenticationRadioGroup;
	/**
	 * Chooses between basic and modern authentication. initAuthOptions selects modern at the end,
	 * so modern is the starting value.
	 */
	private ToggleGroup authenticationRadioGroup;
	private Radio basicAuthenticationRadio;
	private Radio modernAuthenticationRadio;
	private HBoxLayoutContainer basicAuthenticationContainer;
	private HBoxLayoutContainer modernAuthenticationContainer;
	/**
	 * Both handlers are created in initAuthOptions before initializeBasicFields attaches them to
	 * nwPasswordField, so they are not null when attached.
	 */
	private KeyUpHandler keyUpHandler;
	private BlurEvent.BlurHandler blurHandler;
	private VerticalPanel modernSubRadioPanel;
	/**
	 * Switches the right-hand area between the basic credential panel and the modern
	 * certificate/secret panel.
	 */
	private CardLayout  basicOrModernCardlayout;
	private boolean newBasic;
	private boolean existingBasic;
	private boolean existingAuth =true;
	
    private Validator validatorUserName = new Validator() {
        public String validate(Field<?> field, String value) {
            if (value != null) {
                if (value.indexOf('@') >= 1 && value.trim().indexOf('@') != value.trim().length() -1) {
                    return null;
                }
            }
            return UIContext.Constants.restoreOffice365InvalidUserName();
        }
    };

	/**
	 * Authentication combo with existing and new entries. Its selection drives changeAuthAction
	 * and every auth branch in validate, getUserName and getPassword.
	 */
	private BaseComboBox<ExtendRestoreComboModel> authTypeValues;

	/**
	 * Stores the context for callers. Nothing in this panel reads it besides the getter.
	 */
	public void setOneDriveContext(OneDriveContext context) {
		odContext = context;
	}

	public OneDriveContext getOneDriveContext() {
		return odContext;
	}

    /**
	 * Constructor
	 * 
	 * @param restoreWizardWindow {@link RestoreWizardContainer}
	 */
    public OneDriveRestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
        // The superclass constructor receives the wizard container; controls are not built until
        // onRender.
        super(restoreWizardWindow);
        thisPanel = this;
    }

    /**
     * Applies the same rule as validatorUserName: '@' at index 1 or later and not last after
     * trimming; null input yields the error text.
     */
    private Validator userNameValidator = new Validator() {

        public String validate(Field<?> field, String result) {
            if (null != result && result.indexOf('@') >= 1 && result.trim().indexOf('@') != result.trim().length() -1) {
                return null;
            }
            return UIContext.Constants.restoreOffice365InvalidUserName();
        }
    };
    /**
     * Basic-credential card built by initializeBasicFields. It starts disabled and is enabled when
     * the basic radio is chosen.
     */
    private VerticalPanel vUserNamePasswordPanel;
    /**
     * Builds the two-column table in row order. Labels go in td2, controls in td3, and full-width
     * rows (header, notices, separators, auth layout) in td with colspan 2. The order of add calls
     * is the on-screen order.
     */
    protected void onRender(Element parent, int index){
        super.onRender(parent, index);
        TableLayout tl = new TableLayout();
        tl.setWidth("100%");
        tl.setColumns(2);
        tl.setCellPadding(2);
        tl.setCellSpacing(2);
        setLayout(tl);
        // Spans both columns, for rows that fill the whole width.
        TableData td = new TableData();
        td.setColspan(2);
        
        TableData td2 = new TableData();
        td2.setWidth("180");
        
        TableData td1= new TableData();
        td2.setWidth("180");
        
        TableData td3 = new TableData();
        td3.setWidth("420");
        
        add(renderHeaderSection(),td);
        
        Label label =  new Label(UIContext.Constants.restoreDestination());
        label.addStyleName("restoreWizardSubItem");
        add(label,td);
              
        label2 = new Label(UIContext.Constants.restoreDest());
        label2.addStyleName("restoreWizardSubItemDescription");
        add(label2,td2);
        
        /*********** RESTORE DROPDOWN****************/
        
        ListStore<ExtendRestoreComboModel> restoreListStore =  new ListStore<ExtendRestoreComboModel>();
        restoreBox=new  BaseComboBox<ExtendRestoreComboModel>();    
        restoreBox.ensureDebugId("abdd234243-73c7-49a2-a562-d9192e2528");
        restoreBox.setWidth(445);
        restoreBox.setDisplayField("value");
	    restoreBox.setEditable(false);
	    restoreBox.setStore(restoreListStore);
	    // Adds the three destination entries in combo order. The original-location entry is also
	    // set as the current value.
	    for(int i = 0 ;i <= 2 ;i++){
        	ExtendRestoreComboModel model= new ExtendRestoreComboModel();
	        if( i == 0 ){
	        	model.setKey(RESTORE_TO_ORIGINAL_LOCATION);
	        	model.setValue(UIContext.Constants.restoreOriLoc());
	        	restoreBox.setValue(model);
	        }
	        else
	           if (i == 1) {
		        	model.setKey(OneDriveRestoreOptionsPanel.RESTORE_TO_ALTERNATE_LOCATION);
		            model.setValue(UIContext.Constants.restoreAltLoc());
	           }        
	           else if (i == 2) {
	        	  model.setKey(RESTORE_TO_DISK);
		          model.setValue(UIContext.Constants.restoreExpToDisk());        	  
	           }
	           
	        restoreListStore.add( model );
		 
        }
	    
        add(restoreBox,td3);
        // The destination notice starts hidden; changeControl shows it for alternate location and
        // disk.
        warningpanel = new LayoutContainer();
        warningpanel.setWidth("100%");
        warning = new ExpNotificationSet();
        warning.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d2");
        warning.addInfo(UIContext.Constants.restoredWarning());
        warning.updateNotificationPanel();
        warning.setVisible(true);
        warningpanel.add(warning);
        warningpanel.setVisible(false);
        add(warningpanel,td);
        /*****************EXIST FILE ****************/
        
        label3 = new Label(UIContext.Constants.itemExist());
        label3.addStyleName("restoreWizardSubItemDescription");
        add(label3,td2);
        ListStore<ExtendRestoreComboModel> existListStore = new ListStore<ExtendRestoreComboModel>();
        saveBox = new BaseComboBox<ExtendRestoreComboModel>();
        saveBox.ensureDebugId("e19bcd1a-0530-41f5-a450-47eb9ac41e59");
        saveBox.setWidth(445);
        saveBox.setDisplayField("value");
        saveBox.setEditable(false);
        saveBox.setStore(existListStore);
	    // Adds the entries new version, skip and overwrite; new version is the default.
	    for(int i = 1 ;i <= 3 ;i++){
	    	
        	ExtendRestoreComboModel model= new ExtendRestoreComboModel();
	        if( i == 1 ){
	            model.setKey(RESTORE_NEW_VERSION);
	            model.setValue(UIContext.Constants.restoreNewVersion());
	            saveBox.setValue(model);
	        }
	        else if( i == 2 ){         
	            model.setKey(ORIGINAL_SAVE_AS_SKIP);
	            model.setValue(UIContext.Constants.skipItem());
	        }
	        else{
	            model.setKey(ORIGINAL_SAVE_AS_OVERWRITE);
	            model.setValue(UIContext.Constants.overwriteItem());
	        }
	        existListStore.add( model );
        }
        add(saveBox, td3);

        // destination dropdown
        
        label5 = new Label(UIContext.Constants.destinationPath());
        label5.addStyleName("restoreWizardSubItemDescription");
        label5.setVisible(false);
        add(label5,td2);
        // The disk path picker stays hidden until changeControl handles the to-disk destination.
        pathSelection = new PathSelectionPanel(null);
        pathSelection.setWidth("450");
        pathSelection.setMode( PathSelectionPanel.RESTORE_DESTINATION_MODE );
        pathSelection.setTooltipMode( PathSelectionPanel.RESTORE_DESTINATION_MODE );
        pathSelection.setPathFieldLength( 290 );
        
        pathSelection.setChangeListener(new Listener<BaseEvent>() {
        	public void handleEvent(BaseEvent be) {
        	}
        });
        
        pathSelection.addListener(PathSelectionPanel.onDisconnectionEvent, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
			}
		});
        pathSelection.addStyleName("sharepointStyle");
	    pathSelection.addDebugId("cas5ddd-69fa-4f20-b495-06c620as", "bas2b3e-8328-4b20-80e0-af1ce376asf", "b52541ce-e602-4c5f-bf3d-b8455b94fdsc");
	    pathSelection.setVisible(false);
        add(pathSelection, td3);
        /*****************EMAIL ID ****************/        
        label4 = new Label(UIContext.Constants.destinationPath());
        label4.addStyleName("restoreWizardSubItemDescription");
        label4.setVisible(false);
        
        // A nested two-column table puts the email field and the browse button on one line.
        panel = new LayoutContainer();
        TableLayout pathtl = new TableLayout();
        pathtl.setWidth("390");
        pathtl.setColumns(2);
        pathtl.setCellPadding(0);
        pathtl.setCellSpacing(0);
        panel.setWidth(390);
        panel.setLayout(pathtl);          
       
        pathField = new TextField<String>();
        pathField.setWidth(300);
        // Blank is disallowed, but blur validation is off and the field is disabled. The emptiness
        // rule is applied in validate through StringUtils.isEmptyString.
        pathField.setAllowBlank( false );
        pathField.setValidateOnBlur(false);
        pathField.setEnabled(false);
        panel.add(pathField);
        panel.setVisible(false);
        oneDriveuserButton = new Button(); 
        oneDriveuserButton.setText(UIContext.Constants.restoreBrowse());
        // Browsing opens a new user dialog. Closing it with OK fills pathField and chosenUser.
        oneDriveuserButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
         
            public void componentSelected(ButtonEvent ce){
				showOneDriveWindow();
             }
           });
        panel.add(oneDriveuserButton);
        // This visibility is provisional; changeControl and changeAuthAction set the row's
        // visibility by destination and auth type.
        panel.setVisible(true);
        
        versionTorestore = new LabelField(UIContext.Constants.restoreVersionTo());
        add(versionTorestore,td2);
		ListStore<ExtendRestoreComboModel> versionListStore = new ListStore<ExtendRestoreComboModel>();
		versionBox = new BaseComboBox<ExtendRestoreComboModel>();
		versionBox.ensureDebugId("19874097-a5d2-44db-bd5d-9b5b0533a1b5");
		versionBox.setWidth(445);
		versionBox.setDisplayField("value");
		versionBox.setEditable(false);
		versionBox.setStore(versionListStore);

		// Adds the entries all, latest and latest major; all is the default.
		for (int i = 1; i <= 3; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 1) {
				model.setKey(ORIGINAL_VERSION_ALL);
				model.setValue(UIContext.Constants.restoreAllVersion());
				versionBox.setValue(model);
			} else if (i == 2) {
				model.setKey(ORIGINAL_VERSION_LATEST);
				model.setValue(UIContext.Constants.restoreLatestVersion());

			} else {
				model.setKey(ORIGINAL_VERSION_LATEST_MAJOR);
				model.setValue(UIContext.Constants.restoreLatestMajorVersion());
			}
			versionListStore.add(model);
		}
		add(versionBox, td3);


		warningVersionPanel = new LayoutContainer();
		warningVersionPanel.setWidth("100%");
		warningVersion = new ExpNotificationSet();
		warningVersion.ensureDebugId("19874097-a5e2-44db-bd5d-9b5b0533a1b5");
		warningVersion.addInfo(UIContext.Constants.restoredWarningVersion());
		warningVersion.updateNotificationPanel();
		warningVersion.setVisible(true);
		warningVersionPanel.add(warningVersion);
		warningVersionPanel.setVisible(false);
		add(warningVersionPanel,td);        
				
        warningRestoreOriPanel = new LayoutContainer();
        warningRestoreOriPanel.setWidth("100%");
        warningRestoreOri = new ExpNotificationSet();
        warningRestoreOri.ensureDebugId("19874097-a5e2-44db-bd5d-9b5b0533a1bd");
        warningRestoreOri.addInfo(UIContext.Constants.restoreOriWarning());
        warningRestoreOri.updateNotificationPanel();
        warningRestoreOri.setVisible(true);
        warningRestoreOriPanel.add(warningRestoreOri);
        warningRestoreOriPanel.setVisible(false);
        add(warningRestoreOriPanel,td);
		
		warningRestoreNewNamePanel = new LayoutContainer();
		warningRestoreNewNamePanel.setWidth("100%");
		warningRestoreNewName = new ExpNotificationSet();
		warningRestoreNewName.ensureDebugId("sdsdfui-13cf-4fdb-23fg-85fg4g8v7sd");
		warningRestoreNewName.addInfo(UIContext.Constants.restoreNewNameWarning());
		warningRestoreNewName.updateNotificationPanel();
		warningRestoreNewName.setVisible(true);
		warningRestoreNewNamePanel.add(warningRestoreNewName);
		warningRestoreNewNamePanel.setVisible(false);
		add(warningRestoreNewNamePanel, td);
		
		// The major-version notice appears only while the latest-major key is selected and hides
		// for the other two entries.
		versionBox.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {
            public void selectionChanged(
                    SelectionChangedEvent<ExtendRestoreComboModel> se) {
               ExtendRestoreComboModel model =  versionBox.getValue(); 
               if(model.getKey().equals(ORIGINAL_VERSION_LATEST_MAJOR))
            	    warningVersionPanel.setVisible(true);
               else
              	   warningVersionPanel.setVisible(false);
            }

        });
		
        // Any destination change reruns changeControl, which recomputes the visibility of every
        // dependent row.
        restoreBox.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {
            public void selectionChanged(
                    SelectionChangedEvent<ExtendRestoreComboModel> se) {
                changeControl();
            }

        });
        
        // Creates hierarchyLabel and hierarchyBox, which the next two add calls need to be
        // non-null.
        initializeHierarchyBox();
        
        add(hierarchyLabel, td2);
        add(hierarchyBox, td3);
        
        authLabel = new Label(UIContext.Constants.authentication()) ;
	    authLabel.addStyleName("restoreWizardSubItemDescription");
	    add(authLabel,td2);
	    ListStore<ExtendRestoreComboModel> authType = new ListStore<ExtendRestoreComboModel>();
	    authTypeValues = new BaseComboBox<ExtendRestoreComboModel>();
	    authTypeValues.ensureDebugId("c5e15219-8344-436c-ac73-a2f3ceea779d");
	    authTypeValues.setWidth(445);
	    authTypeValues.setDisplayField("value");
	    authTypeValues.setEditable(false);
	    authTypeValues.setStore(authType);
	    
	    // Existing authentication is added first and selected; new authentication is added second,
	    // matching the index used by setOnloadValues.
	    for(int i=1;i<=2 ; i++){
        	ExtendRestoreComboModel model= new ExtendRestoreComboModel();
	        if( i == 1 ){
	        	model.setKey(EXISTING_AUTH_TYPE);
	        	model.setValue(UIContext.Constants.existingAuthentication());
	        	authTypeValues.setValue(model);
	        }else if (i == 2) {	        	
	        	   model.setKey(NEW_AUTH_TYPE);
		           model.setValue(UIContext.Constants.newAuthentication());
	           }	      
	        authType.add( model );
	    }

	    add(authTypeValues, td3);
	    
	    authWarningpanel = new LayoutContainer();
	    authWarningpanel.setWidth("100%");
        warning = new ExpNotificationSet();
        warning.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d2");
        // True when the first backed-up node has no auth type or the BASIC name; this only picks
        // the notice text. An empty node list would throw here.
        boolean isBasicAuth = UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() == null || 
        								RestoreWizardContainer.AuthTypes.BASIC.name().equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType()) ? true : false;
        warning.addInfo( isBasicAuth ? UIContext.Constants.basicAuthWhileBackup() : UIContext.Constants.modernAuthWhileBackup());
        warning.updateNotificationPanel();
        warning.setVisible(true);
        authWarningpanel.add(warning);        
        add(authWarningpanel,td); 	    
        
	    // The authentication chooser is built now but added near the end of the table, after the
	    // password panes.
	    newAuthLayout = initAuthOptions();
	    newAuthLayout.setVisible(false);
	                
	    authTypeValues.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {
            public void selectionChanged(
                    SelectionChangedEvent<ExtendRestoreComboModel> se) {
               changeAuthAction();
            }

        });

        // The browse row is added after the auth rows, so it appears below the authentication
        // choice.
        add(label4,td2);
	    add(panel,td3);
	    htmlLine =  new Html("<HR>");
		add(htmlLine,td);
		// pwdPane and recoveryPointPasswordPanel come from RestoreOptionsPanel; their visibility
		// is managed by updateVisibleOfPwdPane.
		add(pwdPane,td);
		add(recoveryPointPasswordPanel,td);
		add(new Html("<HR>"),td);
		add(newAuthLayout,td);
		newAuthLayout.setVisible(false);
		// Runs last because it may call changeAuthAction, which touches newAuthLayout,
		// authWarningpanel, label4 and panel, all created above.
		setOnloadValues();
    }

    /**
     * For new authentication, shows the new-auth layout and hides the backup notice. With the
     * alternate destination it also hides the browse row, because new credentials replace the
     * browsed user. The reverse happens for existing authentication. With other destinations the
     * browse row keeps the state changeControl gave it.
     */
    protected void changeAuthAction() {
		ExtendRestoreComboModel model = authTypeValues.getValue();
		if (model.getKey().equals(NEW_AUTH_TYPE)) {
			newAuthLayout.setVisible(true);
			authWarningpanel.setVisible(false);
			ExtendRestoreComboModel modelBox = restoreBox.getValue();
			if(modelBox.getKey() == RESTORE_TO_ALTERNATE_LOCATION) {
				label4.setVisible(false);
				panel.setVisible(false);
				oneDriveuserButton.setVisible(false);		
			}
		}
		else {
			authWarningpanel.setVisible(true);
			newAuthLayout.setVisible(false);
			ExtendRestoreComboModel modelBox = restoreBox.getValue();
			if(modelBox.getKey() == RESTORE_TO_ALTERNATE_LOCATION) {
				label4.setVisible(true);
				panel.setVisible(true);
				oneDriveuserButton.setVisible(true);		
			}
		}
	}

	/**
	 * If the existing authentication cannot be reused, the new authentication
	 * option is selected and the choice is locked.
	 */
	private void setOnloadValues() {
		// If the backup's authentication cannot be reused, the index-1 (new) entry is forced and
		// the combo is disabled so the user cannot switch back.
		if(!isExistingAuthSupported()) {
			authTypeValues.setValue(authTypeValues.getStore().getAt(1));
			authTypeValues.setEnabled(false);
			changeAuthAction();
		}
	}

	/**
	 * initialization of auth option box
	 */
	private HorizontalPanel initAuthOptions() {
		// These handlers must exist before initializeBasicFields runs, because that method
		// registers them on the password field.
		keyUpHandler = new KeyUpHandler() {
			public void onKeyUp(KeyUpEvent event) {
			}
		};

		blurHandler = new BlurEvent.BlurHandler() {

			public void onBlur(BlurEvent event) {
			}
		};
	    
		initializeBasicFields();
		initializeModernFields();		
	    // Cards are added in the order basic panel, then modern panel; the radio handler switches
	    // between them with setActiveItem.
	    basicOrModernCardlayout = new CardLayout();
	    
	    LayoutContainer basicOrModernSubOptionContainer = new LayoutContainer();
	    basicOrModernSubOptionContainer.setLayout(basicOrModernCardlayout);
	    basicOrModernSubOptionContainer.add(vUserNamePasswordPanel);
	    basicOrModernSubOptionContainer.add(modernSubRadioPanel);
	    basicOrModernSubOptionContainer.setPosition(10, 30);
	    
	    Label basicAuthenticationLabel = new HTML(UIContext.Constants.basicAuthentication());	
	    basicAuthenticationLabel.setWidth("280px");
		basicAuthenticationLabel.setHeight("40px");
		basicAuthenticationLabel.addStyleName("radioLabel_restore");
	    
	    Label modernAuthenticationLabel = new HTML(UIContext.Constants.modernAuthentication());
	    modernAuthenticationLabel.setWidth("280px");
		modernAuthenticationLabel.setHeight("40px");
	    modernAuthenticationLabel.addStyleName("radioLabel_restore selectedRadio_restore");
	    
		basicAuthenticationRadio = new Radio();
		
		modernAuthenticationRadio = new Radio();
		
		authenticationRadioGroup = new ToggleGroup();
		authenticationRadioGroup.add(basicAuthenticationRadio);
		authenticationRadioGroup.add(modernAuthenticationRadio);
				
		// Choosing basic enables the credential panel and shows its card; choosing modern shows
		// the certificate/secret card. The label highlight follows the selection.
		authenticationRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				if(event.getValue() == basicAuthenticationRadio) {
					vUserNamePasswordPanel.setEnabled(true);
					basicAuthenticationLabel.addStyleName("selectedRadio_restore");
					modernAuthenticationLabel.removeStyleName("selectedRadio_restore");					
					basicOrModernCardlayout.setActiveItem(vUserNamePasswordPanel);
				}
				else {					
					basicAuthenticationLabel.removeStyleName("selectedRadio_restore");
					modernAuthenticationLabel.addStyleName("selectedRadio_restore");					
					basicOrModernCardlayout.setActiveItem(modernSubRadioPanel);
 				}
			}
		});	    	
		
		modernAuthenticationContainer = new HBoxLayoutContainer();
		modernAuthenticationContainer.add(modernAuthenticationRadio,new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		modernAuthenticationContainer.add(modernAuthenticationLabel,new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
		
		basicAuthenticationContainer = new HBoxLayoutContainer();
		basicAuthenticationContainer.add(basicAuthenticationRadio,new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		basicAuthenticationContainer.add(basicAuthenticationLabel,new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

		
		// Clicking a label selects its radio with events fired, so the value-change handler above
		// runs just as it does for a direct radio click.
		basicAuthenticationLabel.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				authenticationRadioGroup.setValue(basicAuthenticationRadio, true);
			}
		});
		
		modernAuthenticationLabel.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				authenticationRadioGroup.setValue(modernAuthenticationRadio, true);				
			}
		});
		
		modernAuthenticationContainer.ensureDebugId("modern-container-h");
		basicAuthenticationContainer.ensureDebugId("basic-container-h");
		HorizontalPanel entirePanel = new HorizontalPanel();
		VerticalPanel vPanelLabelAndRadio = new VerticalPanel();
		vPanelLabelAndRadio.setSpacing(6);
		vPanelLabelAndRadio.add(modernAuthenticationContainer);
		vPanelLabelAndRadio.add(basicAuthenticationContainer);
		entirePanel.add(vPanelLabelAndRadio);
		entirePanel.add(basicOrModernSubOptionContainer);
		// Fires the handler once at build time, so the modern card is active and highlighted from
		// the start.
		authenticationRadioGroup.setValue(modernAuthenticationRadio, true);
		return entirePanel;
	}

	/**
	 * Returns the entered user name only when new authentication with the basic radio is selected
	 * and the field passes validatorUserName. Otherwise it returns null, which validate treats as
	 * invalid; for example, "user@" yields null.
	 */
	private String getUserName(){
		ExtendRestoreComboModel authModel =  authTypeValues.getValue();
		if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue() == basicAuthenticationRadio) {
			if(nwUserNameField.validate()){
				return nwUserNameField.getValue().toString();
			}
		}
		return null;
	}
	/**
	 * Like getUserName, returns the password only for new basic authentication and only when the
	 * non-blank password field validates; otherwise null.
	 */
	private String getPassword(){
		ExtendRestoreComboModel authModel =  authTypeValues.getValue();
		if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue() == basicAuthenticationRadio) {
			if(nwPasswordField.validate()){
				return nwPasswordField.getValue().toString();
			}
		}
		return null;
	}
		
	/**
	 * Open oneDriveDailog Window
	 */
	private void showOneDriveWindow() {
		
		// The restore model's OneDrive options are created on demand, so the auth type below can
		// be recorded before the dialog opens.
		RestoreJobModel model = RestoreContext.getRestoreModel();
		
		if(null == model.oneDriveOption) {
			model.oneDriveOption = new OneDriveRestoreOptionModel();
		}
		ExtendRestoreComboModel authModel =  authTypeValues.getValue();
		// Existing auth with a certificate-based auth type recorded on the first node marks the
		// options as existing certificate-based before the dialog opens.
		if(authModel.getKey() == EXISTING_AUTH_TYPE && (UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() != null && (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name().equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType())))) {
			model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name());
		}
		// Each browse opens a new dialog and replaces oneDriveDialog; validation and
		// processOptions read the user last chosen with OK.
		oneDriveDialog = new OneDriveDailogBox().getDialog();		
		// The dialog receives the application id, application password and tenant of the first
		// backed-up node, so users are listed through that registration.
		oneDriveDialog.setApplicationId(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationId());
		oneDriveDialog.setApplicationPassword(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationPassword());
		oneDriveDialog.setTenantName(UIContext.backupOneDrive.getOneDriveNodes().get(0).getTenantName());		
		oneDriveDialog.setResizable(false);
		// The listener is attached after show; it acts on windowHide, which runs when the dialog
		// closes.
		oneDriveDialog.show();		
		oneDriveDialog.addWindowListener(new WindowListener() {
		     public void windowHide(WindowEvent we) {
		    	// Only an OK result with a selection updates chosenUser and pathField. Cancelling
		    	// keeps the previous choice, but oneDriveDialog already points to the new dialog.
		    	if ((oneDriveDialog.getDialogResult() == "ok") && 
		    			(oneDriveDialog.getSelectionModel() != null))
		    	{
				  chosenUser = oneDriveDialog.getSelectionModel();
				  pathField.setValue(oneDriveDialog.getSelectionModel().getEmailAddress());
				}
		    }
          });				
    }

    /**
     * After the superclass repaint, reapplies the destination-dependent visibility so the rows
     * match restoreBox.
     */
    public void repaint() {
        super.repaint();
        this.changeControl();
    }

    /**
     * The recovery-point password panel is hidden first, and the superclass then sets the
     * visibility of the panes. htmlLine is created in onRender, so before rendering the separator
     * is left alone; afterwards it shows only when either pane is visible.
     */
    protected void updateVisibleOfPwdPane() {
        recoveryPointPasswordPanel.setVisible(false);
        
        super.updateVisibleOfPwdPane();
        if(htmlLine != null) {
        	if(pwdPane.isVisible() || recoveryPointPasswordPanel.isVisible()) 
        		htmlLine.setVisible(true);       
        	else  	
                htmlLine.setVisible(false);       
        }
    }
    
    /**
     * Sets each row's visibility from the destination key in three cases: original location,
     * alternate location, and anything else (disk).
     */
    private void changeControl() {
        ExtendRestoreComboModel model = restoreBox.getValue();
        if (model.getKey() == RESTORE_TO_ORIGINAL_LOCATION) {        	
			label3.setVisible(true);
			saveBox.setVisible(true);
			warningpanel.setVisible(false);
			label5.setVisible(false);
			pathSelection.setVisible(false);
			label4.setVisible(false);
			panel.setVisible(false);			
			oneDriveuserButton.setVisible(false);
			authLabel.setVisible(true);
		    authTypeValues.setVisible(true);
		    checkSelect();
		    versionTorestore.setVisible(false);
			warningRestoreNewNamePanel.setVisible(false);
			versionBox.setVisible(false);
			warningRestoreOriPanel.setVisible(false);
			hierarchyLabel.setVisible(false);
			hierarchyBox.setVisible(false);
			// Within original location, the auth combo chooses between the new-auth layout and the
			// backup auth notice.
			ExtendRestoreComboModel authValue = authTypeValues.getValue();
			if(authValue.getKey().equals(NEW_AUTH_TYPE)){				
				authWarningpanel.setVisible(false);				
				newAuthLayout.setVisible(true);				
			}
			else {
				authWarningpanel.setVisible(true);				
				newAuthLayout.setVisible(false);
			}
        }
        else if (model.getKey() == RESTORE_TO_ALTERNATE_LOCATION) {
			
			label3.setVisible(false);
            saveBox.setVisible(false);
            warningpanel.setVisible(true);
            label5.setVisible(false);
            pathSelection.setVisible(false);
            authLabel.setVisible(true);
            authTypeValues.setVisible(true);
            ExtendRestoreComboModel authValue = authTypeValues.getValue();
			if(authValue.getKey().equals(NEW_AUTH_TYPE)){				
				authWarningpanel.setVisible(false);				
				newAuthLayout.setVisible(true);	
	            label4.setVisible(false);
 	            panel.setVisible(false);
	            oneDriveuserButton.setVisible(false);
			}
			else {
				authWarningpanel.setVisible(true);
	            label4.setVisible(true);
	            panel.setVisible(true);
	            oneDriveuserButton.setVisible(true);
				newAuthLayout.setVisible(false);
			}            
            versionTorestore.setVisible(false);			
			warningRestoreOriPanel.setVisible(false);
			warningRestoreNewNamePanel.setVisible(false);
			
			versionBox.setVisible(false);			
			hierarchyLabel.setVisible(false);
			hierarchyBox.setVisible(false);
            
        } else {
        			
			label3.setVisible(false);
			saveBox.setVisible(false);
			warningpanel.setVisible(true);
			label5.setVisible(true);
			pathSelection.setVisible(true);
            label4.setVisible(false);
            panel.setVisible(false);
            oneDriveuserButton.setVisible(false);
            versionTorestore.setVisible(false);			
			warningRestoreOriPanel.setVisible(false);
			warningRestoreNewNamePanel.setVisible(false);
			versionBox.setVisible(false);
			oneDriveuserButton.setVisible(false);
			authWarningpanel.setVisible(false);
			authTypeValues.setVisible(false);
			newAuthLayout.setVisible(false);
		    authLabel.setVisible(false);
		    hierarchyLabel.setVisible(false);
		    hierarchyBox.setVisible(false);            
        }
    }

	/**
	 * Scans the selected tree nodes in order. The first node whose numeric type is not one of the
	 * five listed values shows the original-location notice and stops the scan. An empty
	 * selection, or one where every node matches, leaves the notice as it was.
	 */
	private void checkSelect() {
		List<OneDriveGridTreeNode> items = OneDriveContext.getSelectedTreeNodes();
	    
	    // any selected node outside these types shows the original-location warning
	    for (OneDriveGridTreeNode item : items)
	    {
	       int nodeType = Integer.valueOf(item.getType());
	       if ((nodeType == 101)
	    		   || (nodeType == 109)
	    		   || (nodeType == 115)
	    		   || (nodeType == 119)
	    		   || (nodeType == 8003))
	       {
	    	   continue;
	       }
	       else
	       {
	    	   warningRestoreOriPanel.setVisible(true);
	    	   return;
	       }
	    }
		
	}
	
	 /**
	  * Header row with two columns: the restore-options icon in a 5% cell and the title label
	  * beside it.
	  */
	 private LayoutContainer renderHeaderSection(){
	        
	        LayoutContainer container = new LayoutContainer();
	        
	        TableLayout tl = new TableLayout();
	        tl.setColumns(2);
	        container.setLayout(tl);
	        
	        TableData td = new TableData();
	        td.setWidth("5%");
	        
	        Image image = AbstractImagePrototype.create(UIContext.IconBundle.restore_options()).createImage();
	        container.add(image, td);
	        LabelField label= new LabelField();
	        label.setValue(UIContext.Constants.restoreOptions());
	        label.setStyleName("restoreWizardTitle");
	        container.add(label);
	        return container;
	    }

    /**
     * Writes the options into the shared restore model. The destination path is reset to "" so
     * only the disk branch leaves one set. The -1 start value is replaced in each of the three
     * destination branches, then the version bit is ORed in, and the method returns 0.
     */
    public int processOptions() {  
        RestoreJobModel model = RestoreContext.getRestoreModel();
        if(null == model.oneDriveOption) {
			model.oneDriveOption = new OneDriveRestoreOptionModel();
		}
        
        model.setDestinationPath("");
        long options = -1; 
        model.oneDriveOption.setRestoreVersion(versionBox.getValue().getKey());
        model.oneDriveOption.setUrl(OneDriveUtils.getRoot().getId());
        // Original location starts from bit 0x2 and adds one existing-item bit. For example,
        // overwrite gives 0x2 | 0x08 = 0x0A before the version bit.
        if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {   
           model.setDestType( DestType.OrigLoc.getValue() );
           model.oneDriveOption.setSaveOption(saveBox.getValue().getKey());
           options = RESTORE_TO_ORIGINAL_LOCATION;
           if(RESTORE_NEW_VERSION.equals(saveBox.getValue().getKey())){
        	   options |= OD_OPTION_RESTORE_NEW_VERSION;
           }
           else if(ORIGINAL_SAVE_AS_SKIP.equals(saveBox.getValue().getKey())){
        	   options |= OD_OPTION_RESTORE_SAVE_AS_SKIP;
           }else if(ORIGINAL_SAVE_AS_OVERWRITE.equals(saveBox.getValue().getKey())){
        	   options |= OD_OPTION_RESTORE_OVERWRITE;
           }
          
        }else if (restoreBox.getValue().getKey() == RESTORE_TO_ALTERNATE_LOCATION){              /* Restore to Alternate location */   
            
            model.setDestType( DestType.AlterLoc.getValue() );
            // Alternate location uses bit 0x4 and records the hierarchy key. The browsed user is
            // copied only once a dialog has been opened; if no dialog closed with OK, that user
            // may still be null.
            options = OD_OPTION_RESTORE_TO_ALTERNATE;
            model.oneDriveOption.setHierarchy(String.valueOf(hierarchyBox.getValue().getKey()));
            if(oneDriveDialog != null)
            model.mailBoxModel = chosenUser;
                    

        }else{                                              /* Restore to disk */   
            
            // The disk branch uses bit 0x1 and copies the destination and its credentials into
            // both the OneDrive options and the job model.
            model.setDestType( DestType.DumpFile.getValue() );
            options = OD_OPTION_RESTORE_TO_DISK;                    
            model.oneDriveOption.setDestination(pathSelection.getDestination());
            model.setDestinationPath( pathSelection.getDestination());
            model.setDestUser( pathSelection.getUsername());
            model.setDestPass( pathSelection.getPassword() );
            
        }
        
        // The version bit is added for every destination. For example, disk with all versions
        // gives 0x1 | 0x40 = 0x41.
        if (ORIGINAL_VERSION_ALL.equals(versionBox.getValue().getKey())) {
        	options |= OD_OPTION_RESTORE_VERSION_ALL;
        } else if (ORIGINAL_VERSION_LATEST.equals(versionBox.getValue().getKey())) {
        	options |= OD_OPTION_RESTORE_VERSION_LATEST;
        } else if (ORIGINAL_VERSION_LATEST_MAJOR.equals(versionBox.getValue().getKey())) {
        	options |= OD_OPTION_RESTORE_VERSION_LATEST_MAJOR;
        } 
        
        model.oneDriveOption.setOption(options);

        
        // The encryption password is taken only while the session password pane is shown.
        if (pwdPane != null && pwdPane.isVisible() ) {
            
            String password = pwdPane.getPassword();
            model.setEncryptPassword(password);
        }
        
        /****MFA Details********/
		setMFADetails(model);

		return 0;
    }

	/**
	 * Copies the certificate details of the backed-up node into the restore options
	 * when the existing authentication is used.
	 */
	private void setMFADetails(RestoreJobModel model) {
		// Certificate details are copied only for existing auth with a certificate-based auth type on
		// the first node, the same condition validate() uses to pick the existing certificate path.
		ExtendRestoreComboModel authModel =  authTypeValues.getValue();
		if(authModel.getKey() == EXISTING_AUTH_TYPE && (UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() != null && (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name().equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType())))) {
			OneDriveNodeModel oneDriveNode = UIContext.backupOneDrive.getOneDriveNodes().get(0);
    		model.oneDriveOption.setRegApplicationId(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationId());    			
    		model.oneDriveOption.setCertificateThumbprint(oneDriveNode.getCertificateThumbprint());
    		model.oneDriveOption.setClientID(oneDriveNode.getClientID());
    		model.oneDriveOption.setClientSecret(oneDriveNode.getClientSecret());
    		model.oneDriveOption.setRegPrivateKeyCertificate(oneDriveNode.getPrivateKeyCertificate());
    		model.oneDriveOption.setPrivateKeyCertificatePassword(oneDriveNode.getPrivateKeyCertificatePassword());                    
    		model.oneDriveOption.setRegisteredUserName(oneDriveNode.getRegisteredUserName());
    		model.oneDriveOption.setStatus(oneDriveNode.getStatus());                    		
		}
	}

    /**
     * The boolean return is not the final answer: several branches return true at once and report
     * the real result later through callback (after registration, consent, a credentials dialog or
     * checkSessionPassword). Each path records the chosen auth type name on the model's OneDrive
     * options before continuing.
     */
    public boolean validate(final AsyncCallback<Boolean> callback) {
		boolean isValid = true;
        String errorMsg = null;
        RestoreJobModel model = RestoreContext.getRestoreModel();
        if(null == model.oneDriveOption) {
			model.oneDriveOption = new OneDriveRestoreOptionModel();
		}
        // For original location, the cases are tried in order: new with certificate, new basic,
        // existing with a certificate-based backup, and everything else as BASIC.
        if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
        	ExtendRestoreComboModel authModel =  authTypeValues.getValue();
        	// New certificate authentication collects no credentials here; only the auth type is
        	// recorded before the session password check.
        	if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue() == modernAuthenticationRadio && modernAuthenticationRadioGroup.getValue().equals(securityCertificateRadio)) {
        		model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
        		checkSessionPassword(callback);
        		return true;
        	} else if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue() == basicAuthenticationRadio) {
        		model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_BASIC.name());
        		isValid = getUserName() != null && getPassword() != null ? true : false;
        		// The user id is stored only if none is set yet. A later run compares it with the
        		// entered name to decide whether registration can be skipped.
        		if(model.oneDriveOption.getUserId() == null) {
        			model.oneDriveOption.setUserId(getUserName());
        		}
        		
                if(!isValid){              
                	callback.onSuccess(isValid);
                } else if(model.oneDriveOption.isCacheAppInfoValuesForBasic() && model.oneDriveOption.getUserId() != null && model.oneDriveOption.getUserId().equalsIgnoreCase(getUserName())){
                	callback.onSuccess(isValid);
                } else if (isValid){           	
                
	                // Registers an application with the entered admin credentials. A failure
	                // reports false first; the two codes listed first get the proxy timeout text,
	                // and every other BusinessLogicException shows its own display message. Other
	                // exceptions show no message.
	                service.registerOneDrive(convertToAppRequestModel(), new BaseAsyncCallback<OneDriveApplicationInfo>(){
	
		                public void onFailure(Throwable caught) {
		                	callback.onSuccess(false);	
		                    if(caught instanceof BusinessLogicException){
		                        BusinessLogicException businessLogicException = (BusinessLogicException)caught;
		                        String errorCode = businessLogicException.getErrorCode();
		                        if(errorCode.equals("12884902000")||errorCode.equals("4294967297")){
		                            MessageFactory.showErrorMessageBox(UIContext.Constants.proxyOfflineTimeoutError());
		                        }else if (businessLogicException.getErrorCode().equals("481036337162")){
		                        	MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
		                        }else if (errorCode.equals("481036337173")){
		                        	MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
		                        }else{
		                        	MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
		                        }
		                    }
		                }
		
		                // On success, opens the application URL in a new browser window and copies
		                // URL, id, tenant and password into the options. It then replaces the
		                // backup node list with one node built from the result, so later
		                // first-node reads see the new registration. The callback runs before the
		                // list is replaced.
		                public void onSuccess(OneDriveApplicationInfo appInfo)
		                {
		                	showOneDriveURL(appInfo.getApplicationUrl());	
		                	oneDriveRegInfo = appInfo;					
		                	RestoreJobModel model = RestoreContext.getRestoreModel();
		                	UIContext.setOneDriveURL(oneDriveRegInfo.getApplicationUrl());
		        			if(null == model.oneDriveOption) {
		        				model.oneDriveOption = new OneDriveRestoreOptionModel();
		        			}
		                	model.oneDriveOption.setUrl(oneDriveRegInfo.getApplicationUrl());		                	
		                	model.oneDriveOption.setApplicationId(oneDriveRegInfo.getApplicationId());
		                	model.oneDriveOption.setTenantName(oneDriveRegInfo.getTenantName());
		                	model.oneDriveOption.setPassword(oneDriveRegInfo.getApplicationPassword());
	        
		                	appInfo.setNodeName(UIContext.backupOneDrive.getNodeName());
		                	appInfo.setNodeUUID(UIContext.backupOneDrive.getNodeID());
		                	List<OneDriveNodeModel> list = new ArrayList<OneDriveNodeModel>();
		                	OneDriveNodeModel nodeModel = new OneDriveNodeModel();
		                	nodeModel.setNodeID(appInfo.getNodeUUID());
		                	nodeModel.setNodeName(appInfo.getNodeName());
		                	nodeModel.setApplicationId(appInfo.getApplicationId());
		                	nodeModel.setApplicationPassword(appInfo.getApplicationPassword());
		                	nodeModel.setTenantName(appInfo.getTenantName());
		                	list.add(nodeModel);
		                	callback.onSuccess(Boolean.TRUE);
		                	UIContext.backupOneDrive.setOneDriveNodes(list);
		                }
	                });
                }
                // Returns true while the registration call is still pending, or false when the
                // credentials were invalid.
                return isValid;
    		}
        	  else if(authModel.getKey() == EXISTING_AUTH_TYPE && (UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() != null && (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name().equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType())))) {
        		model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name());
        		final OneDriveNodeModel nodeModel = UIContext.backupOneDrive.getOneDriveNodes().get(0);
        		RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
 				OneDriveApplicationInfo info = new OneDriveApplicationInfo();
 				info.setTenantName(nodeModel.getTenantName());
 				registeredTenentsNodeForEdge.setApplicationId(nodeModel.getApplicationId());
 				registeredTenentsNodeForEdge.setCertificateThumbprint(nodeModel.getCertificateThumbprint());
 				registeredTenentsNodeForEdge.setPrivateKeyCertificate(nodeModel.getPrivateKeyCertificate());   				
 				registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(nodeModel.getPrivateKeyCertificatePassword());
								
				registeredTenentsNodeForEdge.setStatus(nodeModel.getStatus());
				registeredTenentsNodeForEdge.setUserName(nodeModel.getUserName());				
                registeredTenentsNodeForEdge.setApiPermissionConsentGranted(true);
                registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(false);
                registeredTenentsNodeForEdge.setNodeType(2);               
                registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
                
        		commonService.provideAdminConsent(registeredTenentsNodeForEdge, new AsyncCallback<Boolean>() {
					
					@Override
					public void onSuccess(Boolean result) {
						model.oneDriveOption.setTenantName(UIContext.backupOneDrive.getOneDriveNodes().get(0).getTenantName());
		        		model.oneDriveOption.setApplicationId(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationId());
		        		model.oneDriveOption.setPassword(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationPassword());
		        		checkSessionPassword(callback);	   					
					}
					
					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
					}
				});		        		
        		
        		return true;
        	}
        	else {
        		model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.BASIC.name());
        		checkSessionPassword(callback);
            	return true;
        		
        	}
        	
		} 
    	else if (restoreBox.getValue().getKey() == RESTORE_TO_ALTERNATE_LOCATION) {
			// The first backed-up node; the basic branch below checks its stored registration
			// fields.
			OneDriveNodeModel onmodel = UIContext.backupOneDrive.getOneDriveNodes().get(0);		

			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			// Same first two cases as original location, except that new basic here neither
			// records the user id nor uses the cached-registration shortcut.
			if (authModel.getKey() == NEW_AUTH_TYPE
					&& authenticationRadioGroup.getValue() == modernAuthenticationRadio
					&& modernAuthenticationRadioGroup.getValue().equals(
							securityCertificateRadio)) {
				model.oneDriveOption
						.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED
								.name());
				checkSessionPassword(callback);
				return true;
			} else if (authModel.getKey() == NEW_AUTH_TYPE
					&& authenticationRadioGroup.getValue() == basicAuthenticationRadio) {
				model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_BASIC
								.name());
				isValid = getUserName() != null && getPassword() != null ? true: false;
				if (!isValid) {
					callback.onSuccess(isValid);
				} else if (isValid) {

					service.registerOneDrive(convertToAppRequestModel(),new BaseAsyncCallback<OneDriveApplicationInfo>() {

						public void onFailure(Throwable caught) {
							callback.onSuccess(false);
							if (caught instanceof BusinessLogicException) {
								BusinessLogicException businessLogicException = (BusinessLogicException) caught;
								String errorCode = businessLogicException
										.getErrorCode();
								if (errorCode.equals("12884902000")|| errorCode.equals("4294967297")) {
									MessageFactory.showErrorMessageBox(UIContext.Constants.proxyOfflineTimeoutError());
								} else if (businessLogicException.getErrorCode().equals("481036337162")) {
									MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
								} else if (errorCode .equals("481036337173")) {
									MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
								} else {
									MessageFactory.showErrorMessageBox(businessLogicException.getDisplayMessage());
								}
							}
						}

						public void onSuccess(OneDriveApplicationInfo appInfo) {
							showOneDriveURL(appInfo.getApplicationUrl());
							oneDriveRegInfo = appInfo;
							RestoreJobModel model = RestoreContext.getRestoreModel();
							UIContext.setOneDriveURL(oneDriveRegInfo.getApplicationUrl());							
							if (null == model.oneDriveOption) {
								model.oneDriveOption = new OneDriveRestoreOptionModel();
							}
							model.oneDriveOption.setUrl(oneDriveRegInfo.getApplicationUrl());
							model.oneDriveOption.setApplicationId(oneDriveRegInfo.getApplicationId());
							model.oneDriveOption.setTenantName(oneDriveRegInfo.getTenantName());
							model.oneDriveOption.setPassword(oneDriveRegInfo.getApplicationPassword());
							
							appInfo.setNodeName(UIContext.backupOneDrive.getNodeName());
							appInfo.setNodeUUID(UIContext.backupOneDrive.getNodeID());
							List<OneDriveNodeModel> list = new ArrayList<OneDriveNodeModel>();
							OneDriveNodeModel nodeModel = new OneDriveNodeModel();							
							nodeModel.setNodeID(appInfo.getNodeUUID());
							nodeModel.setNodeName(appInfo.getNodeName());
							nodeModel.setApplicationId(appInfo.getApplicationId());
							nodeModel.setApplicationPassword(appInfo.getApplicationPassword());
							nodeModel.setTenantName(appInfo.getTenantName());							
							list.add(nodeModel);
							callback.onSuccess(Boolean.TRUE);
							UIContext.backupOneDrive.setOneDriveNodes(list);
						}
					});					
				}
				return isValid;
			} else if (authModel.getKey() == EXISTING_AUTH_TYPE
					&& (UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() != null && (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED
							.name()
							.equals(UIContext.backupOneDrive.getOneDriveNodes().get(0)
									.getAuthType())))) {
								
				// Existing certificate auth at an alternate location needs a user picked through
				// the browse dialog. No dialog, no OK selection, or an empty email field stops
				// validation with an error and false.
				if (oneDriveDialog == null || chosenUser == null
						|| StringUtils.isEmptyString(thisPanel.pathField.getValue())) {
					showErrorMessage(
							callback,
							UIContext.Constants.oneDriveSelectedAlternateUser());
					callback.onSuccess(Boolean.FALSE);
					return false;
				}

				model.oneDriveOption
						.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED
								.name());
				// The first node's tenant, application id and password become the restore
				// credentials, since the existing registration is reused.
				model.oneDriveOption.setTenantName(UIContext.backupOneDrive.getOneDriveNodes().get(0).getTenantName());
				model.oneDriveOption.setApplicationId(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationId());
				model.oneDriveOption.setPassword(UIContext.backupOneDrive.getOneDriveNodes().get(0).getApplicationPassword());
				

				checkSessionPassword(callback);
				return true;
			} else {
				model.oneDriveOption
						.setAuthType(RestoreWizardContainer.AuthTypes.BASIC.name());
				if (onmodel != null
						&& !StringUtils.isEmptyString(onmodel.getTenantName())
						&& !StringUtils.isEmptyString(onmodel.getApplicationId())
						&& !StringUtils.isEmptyString(onmodel
								.getApplicationPassword())) {
					
					if (oneDriveDialog == null || chosenUser == null
							|| StringUtils.isEmptyString(thisPanel.pathField.getValue())) {
						isValid = Boolean.FALSE;
						errorMsg = UIContext.Constants.oneDriveSelectedAlternateUser();
					}				

					if(!isValid) {
						showErrorMessage(callback, errorMsg);
						callback.onSuccess(Boolean.FALSE);
						return false;
					}
					checkSessionPassword(callback);
					
				} else {
					checkSessionPassword(callback);
				}
			}
        }
        else {
            // Disk destination: the path must not be empty. A UNC path must have a non-empty
            // server and something after the share separator. "\\server\share" passes (separator
            // at 8, length 14); "\\server" has no separator, "\\\share" has it at index 2, and
            // "\\server\" ends with it, so all three fail.
            String destination = thisPanel.pathSelection.getDestination();
            String userName = thisPanel.pathSelection.getUsername();
            String password = thisPanel.pathSelection.getPassword();
            if (destination == null || destination.length() == 0) {
                errorMsg = UIContext.Constants.restoreOneDriveToDiskCannotBeBlank();
            }
            else {
                if (destination.length() > 2 && destination.startsWith("\\\\")) {
                    int index = destination.indexOf("\\", 2);
                    if (index < 0 || index == 2 || index == destination.length() - 1) {
                        errorMsg = UIContext.Constants.invalidRemotePath();
                    }
                }
            }
            if (errorMsg != null) {
                showErrorMessage(callback, errorMsg);
                return false;
            }
            // When the user name or password is missing and the destination is a valid remote
            // path, a modal credentials window opens. OK stores the entered pair and continues;
            // cancel reports false. A local path with no credentials goes straight to the session
            // password check.
            if (userName == null || userName == ""
                || password == null || password == ""
               ) {
                if (Utils.isValidRemotePath(pathSelection.getDestination())) {
                    final UserPasswordWindow dlg = new UserPasswordWindow(pathSelection.getDestination(), "", "");
                    dlg.setModal(true);
                    dlg.addWindowListener(new WindowListener() {
                        public void windowHide(WindowEvent we) {
                            boolean cancelled = dlg.getCancelled();
                            if (cancelled == false) {
                                String username = dlg.getUsername();
                                String password = dlg.getPassword();
                                pathSelection.setUsername(username);
                                pathSelection.setPassword(password);
                                checkSessionPassword(callback);
                            }
                            else {
                                callback.onSuccess(Boolean.FALSE);
                            }
                        }
                    });
                    dlg.show();
                } else {
                    checkSessionPassword(callback);
                }
            }
            else {
                checkSessionPassword(callback);
            }
		}
		// Reached by the disk branch and the alternate BASIC branch. It returns true while any
		// dialog or checkSessionPassword is still pending.
		return isValid;
	}
    
	/**
	 * Method showOneDriveURL opens the OneDrive URL in a new browser window
	 */
	public static void showOneDriveURL(String url) {
		// Opens the URL in a new browser window with toolbar, menu, location bar, resizing,
		// scrollbars and status bar enabled.
		Window.open(url, "_blank",
				"toolbar=yes,menubar=yes,location=yes,resizable=yes,scrollbars=yes,status=yes");
	}

	/**
	 * Builds the OneDriveRegApplicationRequest from the entered
	 * user name and password.
	 * 
	 * @return OneDriveRegApplicationRequest
	 */
	public OneDriveRegApplicationRequest convertToAppRequestModel() {
		// Both fields are null unless new basic authentication is selected and the entered values
		// validate, because they come from getUserName and getPassword.
		OneDriveRegApplicationRequest request = new OneDriveRegApplicationRequest();
		request.setAdminName(getUserName());
		request.setAdminPassword(getPassword());
		return request;
	}

    /**
     * Maps the three listed error codes to their messages; any other code gets the generic text
     * and asks for password focus. The title uses the vSphere product name when uiType is 1. After
     * the box closes, focus is changed only while the destination is original location.
     */
    protected void showErrorMessage(int errCode) {
        String productName = UIContext.productNameD2D;
        if( UIContext.uiType == 1 ) {
            productName = UIContext.productNamevSphere;
        }        
        String error = "";
        boolean bFocusPassword = false;
        switch( errCode ) {
            case -1048572:
                error = UIContext.Constants.restoreValidateUserError3();
                bFocusPassword = false;
            break;
            case -1048570:
                error = UIContext.Constants.restoreValidateUserError4();
                bFocusPassword = false;                 
            break;
            case -1048565:
                error = UIContext.Messages.restoreValidateUserError5( UIContext.productNameD2D);
                bFocusPassword = false;                 
            break;
            default:
                error = UIContext.Constants.restoreValidateUserError1();
                bFocusPassword = true;                 
            break;
        }
        
        final MessageBox msg = new MessageBox();
        msg.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
        msg.setMessage(error);
        msg.setIcon(MessageBox.ERROR);              
        
        final boolean tempBFocusPassword = bFocusPassword;                        
        msg.addCallback(new Listener<MessageBoxEvent>() {
            public void handleEvent(MessageBoxEvent be) {
            	
            	if(restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION){
            		if( tempBFocusPassword ) {
            			mailBoxTextFieldPassword.clear();
            			mailBoxTextFieldPassword.focus();
            		} else {
            			orTextFieldId.selectAll();
            			orTextFieldId.focus();
            		}
            	}
            }    
        });
            
        Utils.setMessageBoxDebugId(msg);
        msg.show();    
    }	

    /**
     * Builds the modern card. Certificate is preselected and client secret is disabled, so
     * validate's certificate check matches whenever modern auth is chosen.
     */
    private void initializeModernFields() {
    	modernSubRadioPanel = new VerticalPanel();			
		securityCertificateRadio = new Radio();		
		securityCertificateRadio.setBoxLabel(UIContext.Constants.useSecurityCertificate());			
		clientSecretRadio = new Radio();
		clientSecretRadio.setBoxLabel(UIContext.Constants.useClientSecret());
		clientSecretRadio.setEnabled(false);
		modernAuthenticationRadioGroup = new ToggleGroup();
		modernAuthenticationRadioGroup.add(securityCertificateRadio);
		modernAuthenticationRadioGroup.add(clientSecretRadio);
		modernAuthenticationRadioGroup.setValue(securityCertificateRadio,true);
		TableData tableData = new TableData();
		tableData.setStyle("padding-top: 30px;");
		modernSubRadioPanel.add(securityCertificateRadio);
		modernSubRadioPanel.add(clientSecretRadio, tableData);
		modernSubRadioPanel.ensureDebugId("sub-radio-container-h");
		modernSubRadioPanel.setStyleAttribute("margin-left", "20px");
		modernSubRadioPanel.setStyleAttribute("margin-top", "40px");
		
	}

	/**
	 * Initialization of basic fields
	 */
	private void initializeBasicFields() {
    	// Builds the basic card. The user name must pass validatorUserName and neither field may
    	// be blank, and the panel starts disabled until the basic radio is chosen.
    	vUserNamePasswordPanel = new  VerticalPanel();
    	LabelToolItem userNameLabel = new LabelToolItem(UIContext.Constants.oneDriveUserId());   		    
	    userNameLabel.setWidth("100px");
	    nwUserNameField = new TextField();
	    nwUserNameField.setWidth(270);
	    nwUserNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5002");
	    nwUserNameField.setEmptyText(UIContext.Constants.userNameFormat());
	    nwUserNameField.setAllowBlank(false);			
	    nwUserNameField.setValidator(validatorUserName);
	    nwUserNameField.setValidator(validatorUserName);
	    nwPasswordField = new PasswordField();
	    nwPasswordField.setWidth(270);
	    nwPasswordField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
	    nwPasswordField.setAllowBlank(false);
	    nwPasswordField.addKeyUpHandler(keyUpHandler);
	    nwPasswordField.addBlurHandler(blurHandler);
	    LabelToolItem passwordLabel = new LabelToolItem(UIContext.Constants.destinationSettingsPassword());
	    passwordLabel.setWidth("100px");
	    
	    vUserNamePasswordPanel.add(userNameLabel);	        		
	    vUserNamePasswordPanel.add(nwUserNameField);
	    TableData tableData = new TableData();
		tableData.setStyle("padding-top: 20px;");
	    vUserNamePasswordPanel.add(passwordLabel,tableData);
	    vUserNamePasswordPanel.add(nwPasswordField);
	    vUserNamePasswordPanel.setStyleAttribute("margin-left", "20px");
	    vUserNamePasswordPanel.setStyleAttribute("margin-top","10px");     			     
	    vUserNamePasswordPanel.setEnabled(false);
	}
	
	/**
	 * Builds the hierarchy combo with "keep" as the default and hides it. processOptions still
	 * records its key for alternate-location restores.
	 */
	public void initializeHierarchyBox(){
		hierarchyLabel = new Label(UIContext.Constants.hierarchy());
		hierarchyLabel.addStyleName("restoreWizardSubItemDescription");			
	    ListStore<ExtendRestoreComboModel> hierarchyTypes = new ListStore<ExtendRestoreComboModel>();	    
	    hierarchyBox = new BaseComboBox<ExtendRestoreComboModel>();	    
	    hierarchyBox.ensureDebugId("c5e15219-8344-436c-ac73-a2f3ceea779d");
	    hierarchyBox.setWidth(445);
	    hierarchyBox.setDisplayField("value");
	    hierarchyBox.setEditable(false);
	    hierarchyBox.setStore(hierarchyTypes);
	    for(int i = 1 ; i <= 2 ; i++) {
	    	ExtendRestoreComboModel model = new ExtendRestoreComboModel();
		    if( i == 1 ){
		        model.setKey(KEEP_HIERARCHY);
		        model.setValue(UIContext.Constants.keepHierarchy());
		        hierarchyBox.setValue(model);
		    } 
		    else if(i == 2) {
		    	model.setKey(DO_NOT_KEEP_HIERARCHY);
		        model.setValue(UIContext.Constants.dontKeepHierarchy()); 
		    }		    	
		    hierarchyTypes.add( model );
	    }
	    hierarchyLabel.setVisible(false);
	    hierarchyBox.setVisible(false);		
	}
	
	/**
	 * return true if the existing authentication of the backed-up node can be reused, otherwise false
	 */
	boolean isExistingAuthSupported() {
		boolean isExistingAuthSupported = false;
		try {
			if(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType() != null
					&& !RestoreWizardContainer.AuthTypes.BASIC.name().equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType())){
				final OneDriveNodeModel nodeModel = UIContext.backupOneDrive.getOneDriveNodes().get(0);
				isExistingAuthSupported = nodeModel.getCertificateThumbprint() != null 
										 && !nodeModel.getCertificateThumbprint().isEmpty();
			}
			else{
				String userName = UIContext.backupOneDrive.getOneDriveNodes().get(0).getUserName();
				isExistingAuthSupported = userName != null && ! userName.isEmpty();
			}
					
		}catch(Exception e) {
			isExistingAuthSupported = false;
		}
			
		return isExistingAuthSupported;
	}
}
