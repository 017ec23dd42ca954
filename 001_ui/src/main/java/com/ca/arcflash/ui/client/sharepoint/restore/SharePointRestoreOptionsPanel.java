/*
 * Builds and drives the restore-options step of the SharePoint restore wizard. Three combo boxes
 * choose the destination (original location with a new name, original location, or disk), how
 * existing items are handled and which versions are restored. A fourth choice picks either the
 * authentication stored with the backup or new credentials. Selection listeners call changeControl
 * and changeAuthAction so that only the rows and notices that apply are shown. validate checks the
 * chosen path or credentials, sometimes through server calls, and reports the outcome through its
 * callback. processOptions then copies the choices into the shared restore job model as fields and
 * a bit-flag option word, with most defaults read from the first SharePoint node of the backup
 * held in UIContext.
 */
package com.ca.arcflash.ui.client.sharepoint.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.BaseComboBox;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.common.PathSelectionPanel;
import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.extend.model.ExtendRestoreComboModel;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.office365.restore.ExpNotificationSet;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreOptionsPanel;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;
import com.ca.arcflash.ui.client.sharepoint.SharePointNodeModel;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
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
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;

/**
 * Wizard page that inherits the password panes (pwdPane, recoveryPointPasswordPanel) and the
 * callback-based validation contract from RestoreOptionsPanel. Every widget is created in
 * onRender, so the other methods that read widgets assume the page has been rendered.
 */
public class SharePointRestoreOptionsPanel extends RestoreOptionsPanel {
	/**
	 * Asynchronous RPC proxies. validate uses service to verify basic SharePoint credentials and
	 * commonService to request admin consent for the existing certificate registration.
	 */
	final LoginServiceAsync service = (LoginServiceAsync) GWT.create(LoginService.class);
	final CommonServiceAsync commonService = (CommonServiceAsync) GWT.create(CommonService.class);
	/**
	 * Keys of the destination combo entries.
	 */
	public final static long RESTORE_TO_ORIGINAL_LOCATION = 0;
	public final static long RESTORE_TO_DISK = 1;
	public final static long RESTORE_TO_ORIGINAL_LOCATION_WITH_NEW_NAME = 2;
	/**
	 * Keys of the item-exists combo. processOptions stores the chosen key as the save option and
	 * maps it to the SAVE_AS_NEW, OVERWRITE or SAVE_AS_SKIP flag.
	 */
	public final static Long ORIGINAL_SAVE_AS_NEW_VERSION = 1L;
	public final static Long ORIGINAL_SAVE_AS_OVERWRITE = 2L;
	public final static Long ORIGINAL_SAVE_AS_SKIP = 3L;
	/**
	 * Keys of the version combo. processOptions maps them to the VERSION_ALL, VERSION_LATEST or
	 * VERSION_LATEST_MAJOR flag, and only the latest-major key shows the version notice.
	 */
	public final static Long ORIGINAL_VERSION_ALL = 1L;
	public final static Long ORIGINAL_VERSION_LATEST = 2L;
	public final static Long ORIGINAL_VERSION_LATEST_MAJOR = 3L;
	/**
	 * Keys of the authentication combo. The entries are added Existing first and New second, which
	 * lets setOnloadValues select New by store index 1.
	 */
	public final static Long EXISTING_AUTH_TYPE = 1L;
	public final static Long NEW_AUTH_TYPE = 2L;

	/**
	 * Single-bit flags that processOptions ORs together into the sharePointOption option word. For
	 * example, original location with overwrite and all versions gives 0x2 | 0x8 | 0x20 = 0x2A.
	 */
	public static final long SP_OPTION_RESTORE_TO_DISK = 0x1;
	public static final long SP_OPTION_RESTORE_TO_ORIGINAL = 0x2;
	public static final long SP_OPTION_RESTORE_SAVE_AS_NEW = 0x4;
	public static final long SP_OPTION_RESTORE_OVERWRITE = 0x8;
	public static final long SP_OPTION_RESTORE_SAVE_AS_SKIP = 0x10;
	public static final long SP_OPTION_RESTORE_VERSION_ALL = 0x20;
	public static final long SP_OPTION_RESTORE_VERSION_LATEST = 0x40;
	public static final long SP_OPTION_RESTORE_VERSION_LATEST_MAJOR = 0x80;
	public static final long SP_OPTION_RESTORE_TO_ORIGINAL_WITH_NEW_NAME = 0x100;
	private Label label2;
	private BaseComboBox<ExtendRestoreComboModel> restoreBox;
	private Label label3;
	private BaseComboBox<ExtendRestoreComboModel> saveBox;
	/**
	 * Holds the to-disk notice inside warningpanel at first. onRender later reassigns it to the
	 * authentication notice in authWarningpanel, so after that the disk notice is shown or hidden
	 * only through warningpanel.
	 */
	private ExpNotificationSet warning;
	private Label label5;
	private PathSelectionPanel pathSelection;
	/**
	 * Hidden fields prefilled from the backup node. getUserName and getPassword read them whenever
	 * the new basic credentials are not the active choice.
	 */
	private LabelField exUserName;
	private LabelField exPassword;
	private TextField<String> exFieldUser;
	private PasswordTextField exFieldPassword;

	private LabelField versionTorestore;
	private BaseComboBox<ExtendRestoreComboModel> versionBox;
	private LayoutContainer warningpanel;
	private ExpNotificationSet warningVersion;
	private LayoutContainer warningVersionPanel;
	private ExpNotificationSet warningRestoreNewName;
	private LayoutContainer warningRestoreNewNamePanel;
	private ExpNotificationSet warningRestoreOri;
	private LayoutContainer warningRestoreOriPanel;
	/**
	 * Set in the constructor to this same instance; validate reaches pathSelection through it.
	 */
	private SharePointRestoreOptionsPanel thisPanel;
	private Html htmlLine;
	/**
	 * Only the accessor pair below touches this value; nothing else in this class reads it.
	 */
	private SharePointContext spContext;

	public void setSpContext(SharePointContext spContext) {
		this.spContext = spContext;
	}

	public SharePointContext getSpContext() {
		return spContext;
	}

	private Validator validatorUserName = new Validator() {
		public String validate(Field<?> field, String value) {
			boolean rtn = true;
			if (value == null || value.indexOf('@') < 1 ||
					(value.trim().indexOf('@') == (value.trim().length()-1))) {
				rtn = false;
			}
			if (rtn) {
				return null;
			} else {
				return UIContext.Constants.restoreOffice365InvalidUserName();
			}
		}
	};

	private Label authLabel;

	private BaseComboBox<ExtendRestoreComboModel> authTypeValues;

	private Radio basicAuthenticationRadio;

	private Radio modernAuthenticationRadio;

	private ToggleGroup authenticationRadioGroup;

	private HBoxLayoutContainer basicAuthenticationContainer;

	private HBoxLayoutContainer modernAuthenticationContainer;


	private VerticalPanel modernSubRadioPanel;

	private Radio securityCertificateRadio;

	private Radio clientSecretRadio;

	private ToggleGroup modernAuthenticationRadioGroup;

	/**
	 * Card with the new basic-authentication user and password fields. It starts disabled and is
	 * enabled when the basic radio is chosen.
	 */
	private VerticalPanel vUserNamePasswordPanel;

	private TextField nwUserNameField;

	private PasswordField nwPasswordField;

	private HorizontalPanel newAuthLayout;

	/**
	 * Makes either vUserNamePasswordPanel or modernSubRadioPanel the active card, following
	 * authenticationRadioGroup.
	 */
	private CardLayout basicOrModernCardlayout;

	/**
	 * Notice describing the authentication used at backup time. changeAuthAction shows it while
	 * Existing is chosen and hides it when New is chosen.
	 */
	private LayoutContainer authWarningpanel;


	public SharePointRestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
		super(restoreWizardWindow);
		this.thisPanel = this;
	}

	/**
	 * Lays the page out as a two-column table and adds rows top to bottom in the order they
	 * appear. It creates every widget, wires the selection listeners and finally applies
	 * setOnloadValues. Visibility of the dependent rows is then managed by changeControl and
	 * changeAuthAction.
	 */
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		tl.setColumns(2);
		tl.setCellPadding(2);
		tl.setCellSpacing(2);
		setLayout(tl);

		// td spans both columns for full-width rows, while td2 and td3 size the label and control
		// columns. Each label added with td2 followed by a control added with td3 forms one row.
		TableData td = new TableData();
		td.setColspan(2);

		TableData td2 = new TableData();
		td2.setWidth("180");

		TableData td3 = new TableData();
		td3.setWidth("420");

		Label label = null;

		add(renderHeaderSection(), td);

		label = new Label(UIContext.Constants.restoreDestination());
		label.addStyleName("restoreWizardSubItem");
		add(label, td);

		label2 = new Label(UIContext.Constants.restoreDest());
		label2.addStyleName("restoreWizardSubItemDescription");
		add(label2, td2);

		ListStore<ExtendRestoreComboModel> restoreListStore = new ListStore<ExtendRestoreComboModel>();
		restoreBox = new BaseComboBox<ExtendRestoreComboModel>();
		restoreBox.ensureDebugId("abdd234243-73c7-49a2-a562-d9192e2524");
		restoreBox.setWidth(445);
		restoreBox.setDisplayField("value");
		restoreBox.setEditable(false);
		restoreBox.setStore(restoreListStore);

		// Entries are added in the order new name, original, disk. The first entry also becomes
		// the initial value, so a fresh page defaults to restoring to the original location with a
		// new name.
		for (int i = 0; i <= 2; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 0) {
				model.setKey(RESTORE_TO_ORIGINAL_LOCATION_WITH_NEW_NAME);
				model.setValue((UIContext.Constants
						.restoreSpOriginalNewName()));
				restoreBox.setValue(model);
			} else if (i == 1) {
				model.setKey(RESTORE_TO_ORIGINAL_LOCATION);
				model.setValue((UIContext.Constants.restoreOriLoc()));
			} else if (i == 2) {
				model.setKey(RESTORE_TO_DISK);
				model.setValue(UIContext.Constants.restoreExpToDisk());
			}
			restoreListStore.add(model);
		}
		add(restoreBox, td3);

		warningpanel = new LayoutContainer();
		warningpanel.setWidth("100%");
		warning = new ExpNotificationSet();
		warning.ensureDebugId("47cfe8c8-1383-4fdb-a88a-855329a8f7e1");
		warning.addInfo(UIContext.Constants.restoredWarning());
		warning.updateNotificationPanel();
		warning.setVisible(true);
		warningpanel.add(warning);
		// Stays hidden until changeControl sees the disk destination.
		warningpanel.setVisible(false);
		add(warningpanel, td);

		label3 = new Label(UIContext.Constants
				.itemExist());
		label3.addStyleName("restoreWizardSubItemDescription");
		add(label3, td2);

		ListStore<ExtendRestoreComboModel> existListStore = new ListStore<ExtendRestoreComboModel>();
		saveBox = new BaseComboBox<ExtendRestoreComboModel>();
		saveBox.ensureDebugId("c5e15219-8344-436c-ac73-a2f3ceea779d");
		saveBox.setWidth(445);
		saveBox.setDisplayField("value");
		saveBox.setEditable(false);
		saveBox.setStore(existListStore);

		// The save-as-new-version entry is both first and the default value.
		for (int i = 1; i <= 3; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 1) {
				model.setKey(ORIGINAL_SAVE_AS_NEW_VERSION);
				model.setValue(UIContext.Constants.restoreAppAsNewVersion());
				saveBox.setValue(model);
			} else if (i == 2) {
				model.setKey(ORIGINAL_SAVE_AS_OVERWRITE);
				model.setValue((UIContext.Constants.overwriteItem()));
			} else {
				model.setKey(ORIGINAL_SAVE_AS_SKIP);
				model.setValue((UIContext.Constants.skipItem()));
			}
			existListStore.add(model);
		}
		add(saveBox, td3);
		
		authLabel = new Label(UIContext.Constants.authentication());
		authLabel.addStyleName("restoreWizardSubItemDescription");
		add(authLabel, td2);

		ListStore<ExtendRestoreComboModel> authType = new ListStore<ExtendRestoreComboModel>();
		authTypeValues = new BaseComboBox<ExtendRestoreComboModel>();
		authTypeValues.ensureDebugId("c5e15219-8344-436c-ac73-a2f3ceea779d");
		authTypeValues.setWidth(445);
		authTypeValues.setDisplayField("value");
		authTypeValues.setEditable(false);
		authTypeValues.setStore(authType);

		// Existing is the default. setOnloadValues replaces it with New when the backup node
		// cannot support existing authentication.
		for (int i = 1; i <= 2; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 1) {
				model.setKey(EXISTING_AUTH_TYPE);
				model.setValue(UIContext.Constants.existingAuthentication());
				authTypeValues.setValue(model);
			} else if (i == 2) {
				model.setKey(NEW_AUTH_TYPE);
				model.setValue((UIContext.Constants.newAuthentication()));
			}
			authType.add(model);
		}
		add(authTypeValues, td3);
		 

		// The path label and pathSelection start hidden; changeControl shows them only for the
		// disk destination.
		label5 = new Label(UIContext.Constants.destinationPath());
		label5.addStyleName("restoreWizardSubItemDescription");
		label5.setVisible(false);
		add(label5, td2);

		// Source of the disk destination path and its share credentials, which validate checks and
		// processOptions copies into the model.
		pathSelection = new PathSelectionPanel(null);
		pathSelection.setWidth("450");
		pathSelection.setMode(PathSelectionPanel.RESTORE_DESTINATION_MODE);
		pathSelection.setTooltipMode(PathSelectionPanel.RESTORE_DESTINATION_MODE);
		pathSelection.setPathFieldLength(290);
		pathSelection.setChangeListener(new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
			}
		});
		pathSelection.addListener(PathSelectionPanel.onDisconnectionEvent,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
					}
				});
		pathSelection.addStyleName("sharepointStyle");
		pathSelection.addDebugId("cas5ddd-69fa-4f20-b495-06c620as",
				"bas2b3e-8328-4b20-80e0-af1ce376asf",
				"b52541ce-e602-4c5f-bf3d-b8455b94fdsc");
		pathSelection.setVisible(false);
		add(pathSelection, td3);

		versionTorestore = new LabelField(UIContext.Constants.restoreVersionTo());
		add(versionTorestore, td2);

		ListStore<ExtendRestoreComboModel> versionListStore = new ListStore<ExtendRestoreComboModel>();
		versionBox = new BaseComboBox<ExtendRestoreComboModel>();
		versionBox.ensureDebugId("csdfsdf9-8344-436c-ac73-a2f3ceesdfsdf");
		versionBox.setWidth(445);
		versionBox.setDisplayField("value");
		versionBox.setEditable(false);
		versionBox.setStore(versionListStore);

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
		warningVersion.ensureDebugId("sdsdfui-13cf-4fdb-23fg-85fg4g8v7sd");
		warningVersion.addInfo(UIContext.Constants.restoredWarningVersion());
		warningVersion.updateNotificationPanel();
		warningVersion.setVisible(true);
		warningVersionPanel.add(warningVersion);
		warningVersionPanel.setVisible(false);
		add(warningVersionPanel, td);

		warningRestoreOriPanel = new LayoutContainer();
		warningRestoreOriPanel.setWidth("100%");
		warningRestoreOri = new ExpNotificationSet();
		warningRestoreOri.ensureDebugId("sdsdfui-13cf-4fdb-23fg-85fg4g8v7sd");
		warningRestoreOri.addInfo(UIContext.Constants.restoreOriWarning());
		warningRestoreOri.updateNotificationPanel();
		warningRestoreOri.setVisible(true);
		warningRestoreOriPanel.add(warningRestoreOri);
		warningRestoreOriPanel.setVisible(false);
		add(warningRestoreOriPanel, td);

		warningRestoreNewNamePanel = new LayoutContainer();
		warningRestoreNewNamePanel.setWidth("100%");
		warningRestoreNewName = new ExpNotificationSet();
		warningRestoreNewName.ensureDebugId("sdsdfui-13cf-4fdb-23fg-85fg4g8v7sd");
		warningRestoreNewName.addInfo(UIContext.Constants
				.restoreNewNameWarning());
		warningRestoreNewName.updateNotificationPanel();
		warningRestoreNewName.setVisible(true);
		warningRestoreNewNamePanel.add(warningRestoreNewName);
		warningRestoreNewNamePanel.setVisible(false);
		add(warningRestoreNewNamePanel, td);
		

		// Shows the version notice only while the latest-major key is selected and hides it for
		// every other version choice.
		versionBox
				.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {

					@Override
					public void selectionChanged(
							SelectionChangedEvent<ExtendRestoreComboModel> se) {
						ExtendRestoreComboModel model = versionBox
								.getValue();
						if (model.getKey() == ORIGINAL_VERSION_LATEST_MAJOR) {
							warningVersionPanel.setVisible(true);
						} else {
							warningVersionPanel.setVisible(false);
						}
					}
				});
		// Each destination change re-runs changeControl, which resets the visibility of the
		// dependent rows.
		restoreBox
				.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {

					@Override
					public void selectionChanged(
							SelectionChangedEvent<ExtendRestoreComboModel> se) {
						changeControl();
					}

				});

		exUserName = new LabelField(UIContext.Constants.destinationSettingsUserName());
		add(exUserName, td2);
		// Both credential fields read the first node of the backup's SharePoint list, so rendering
		// expects that list to hold at least one node.
		exFieldUser = new TextField();
		exFieldUser.setWidth(444);
		exFieldUser.setAllowBlank(false);
		exFieldUser.setValidator(validatorUserName);
		exFieldUser.setValue(UIContext.backupSharePoint.getSharepointNodes().get(0).getUserName());
		add(exFieldUser, td3);

		exPassword = new LabelField(UIContext.Constants.destinationSettingsPassword());
		add(exPassword, td2);
		exFieldPassword = new PasswordTextField();
		exFieldPassword.setPassword(true);
		exFieldPassword.setWidth(444);
		exFieldPassword.setAllowBlank(false);
		exFieldPassword.setValue(UIContext.backupSharePoint.getSharepointNodes().get(0).getPassword());
		add(exFieldPassword, td3);

		// These fields stay hidden for good. They act only as value holders and validators for
		// getUserName and getPassword.
		exPassword.setVisible(false);
		exFieldPassword.setVisible(false);
		exUserName.setVisible(false);
		exFieldUser.setVisible(false);

		authWarningpanel = new LayoutContainer();
		authWarningpanel.setWidth("100%");
		warning = new ExpNotificationSet();
		warning.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d2");
		// A missing auth type counts as basic, which picks the basic-authentication wording for
		// the notice.
		boolean isBasicAuth = UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType() == null
				|| RestoreWizardContainer.AuthTypes.BASIC.name()
				.equals(UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType());
		
		warning.addInfo( isBasicAuth ? 
						UIContext.Constants.basicAuthWhileBackup()
						:
						UIContext.Constants.modernAuthWhileBackup()
						);
		warning.updateNotificationPanel();
		warning.setVisible(true);
		authWarningpanel.add(warning);
		add(authWarningpanel, td);

		// Built hidden. changeAuthAction and changeControl show it only when New is the chosen
		// authentication.
		newAuthLayout = initAuthOptions();
		newAuthLayout.setVisible(false);
		authTypeValues.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent<ExtendRestoreComboModel> se) {
				changeAuthAction();
			}			
		});
		
		
		// Separator that updateVisibleOfPwdPane shows only while a password pane is visible.
		htmlLine = new Html("<HR>"); 
		add(htmlLine, td);
		add(newAuthLayout, td);
		newAuthLayout.setVisible(false);

		// Password panes inherited from RestoreOptionsPanel go below the authentication options.
		add(pwdPane, td);
		this.add(recoveryPointPasswordPanel, td);
		add(new Html("<HR>"), td); // Spacer
		
		// Must run last because it reads and changes authTypeValues and, through changeAuthAction,
		// authWarningpanel and newAuthLayout, all of which exist only at this point.
		setOnloadValues();
	}

	/**
	 * Switches between the backup-authentication notice and the new-credential layout to match the
	 * authentication combo. It expects the combo to hold a value.
	 */
	protected void changeAuthAction() {
		ExtendRestoreComboModel model = authTypeValues
				.getValue();
		if (model.getKey() == NEW_AUTH_TYPE) {
			authWarningpanel.setVisible(false);
			newAuthLayout.setVisible(true);
		} else {
			authWarningpanel.setVisible(true);
			newAuthLayout.setVisible(false);
		}
	}

	private void setOnloadValues() {
		// When the backup node can support neither existing form, forces New (store index 1) and
		// locks the combo so validate never tries existing authentication.
		if (isExistingAuthSupported() == false) {
			authTypeValues.setValue(authTypeValues.getStore().getAt(1));
			authTypeValues.setEnabled(false);
			changeAuthAction();
		}
	}

	/**
	 * Re-applies the destination-dependent visibility each time the page is repainted.
	 */
	@Override
	public void repaint() {
		super.repaint();
		changeControl();
	}

	@Override
	protected void updateVisibleOfPwdPane() {
		// Hides the recovery-point pane before the superclass decides pane visibility, so the pane
		// can only be visible here if super turns it back on.
		this.recoveryPointPasswordPanel.setVisible(false);
		super.updateVisibleOfPwdPane();
		// htmlLine is null until onRender has created it. Once created, it is visible exactly when
		// either password pane is visible.
		if (htmlLine != null && (this.pwdPane.isVisible() || this.recoveryPointPasswordPanel.isVisible()))
			htmlLine.setVisible(true);
		else if (htmlLine != null)
			htmlLine.setVisible(false);
	}

	/**
	 * Sets which rows are visible for the selected destination. Original location shows the
	 * item-exists row and the authentication row and lets checkSelect raise its notice. Disk shows
	 * the path row and the disk notice and hides every authentication control. New name shows the
	 * authentication row and its own notice.
	 */
	private void changeControl() {
		ExtendRestoreComboModel model = restoreBox
				.getValue();
		if (model.getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
			label3.setVisible(true);
			saveBox.setVisible(true);
			warningpanel.setVisible(false);
			label5.setVisible(false);
			pathSelection.setVisible(false);
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			// This only ever shows the new-auth layout. When Existing is chosen, it stays hidden
			// because changeAuthAction already hid it.
			if (authModel.getKey().equals(NEW_AUTH_TYPE)) newAuthLayout.setVisible(true);
			
			// May show warningRestoreOriPanel, but this branch never hides it. Only the disk and
			// new-name branches clear it.
			this.checkSelect();
			warningRestoreNewNamePanel.setVisible(false);		
			this.authLabel.setVisible(true);
			this.authTypeValues.setVisible(true);
		} else if (model.getKey() == RESTORE_TO_DISK) {
			label3.setVisible(false);
			saveBox.setVisible(false);
			warningpanel.setVisible(true);
			label5.setVisible(true);
			pathSelection.setVisible(true);
			// Disk restores take no SharePoint credentials, so the whole authentication area is
			// hidden.
			this.newAuthLayout.setVisible(false);
			this.warningRestoreOriPanel.setVisible(false);
			this.warningRestoreNewNamePanel.setVisible(false);
			this.authLabel.setVisible(false);
			this.authTypeValues.setVisible(false);
		} else if (model.getKey() == RESTORE_TO_ORIGINAL_LOCATION_WITH_NEW_NAME){
			label3.setVisible(false);
			saveBox.setVisible(false);
			warningpanel.setVisible(false);
			label5.setVisible(false);
			pathSelection.setVisible(false);
			this.authLabel.setVisible(true);
			this.authTypeValues.setVisible(true);
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			if (authModel.getKey().equals(NEW_AUTH_TYPE)) newAuthLayout.setVisible(true);
			this.warningRestoreOriPanel.setVisible(false);
			this.warningRestoreNewNamePanel.setVisible(true);
		}

	}

	// Shows the restore-to-original warning when any selected node is not
	// one of the node types 101, 109, 115, 119 or 8003.
	private void checkSelect() {
		// Scans the nodes currently selected in the shared context and stops at the first one
		// whose type is outside the listed set. An empty selection leaves the notice as it was.
		List<SharePointGridTreeNode> items = SharePointContext
				.getSelectedTreeNodes();
		for (SharePointGridTreeNode item : items) {
			int nodeType = Integer.valueOf(item.getType());
			if (nodeType != 101
					&& nodeType != 109
					&& nodeType != 115
					&& nodeType != 119
					&& nodeType != SharePointUtils.NODE_FOLDER) {
				this.warningRestoreOriPanel.setVisible(true);
				return;
			}
		}
	}

	/**
	 * Builds the title row: the restore-options icon in a narrow 5% column next to the styled
	 * title label.
	 */
	private LayoutContainer renderHeaderSection() {
		LayoutContainer container = new LayoutContainer();
		TableLayout tl = new TableLayout();
		tl.setColumns(2);
		container.setLayout(tl);
		TableData td = new TableData();
		td.setWidth("5%");
		Image image = (AbstractImagePrototype.create(UIContext.IconBundle
				.restore_options())).createImage();
		container.add(image, td);
		LabelField label = new LabelField();
		label.setValue(UIContext.Constants.restoreOptions());
		label.setStyleName("restoreWizardTitle");
		container.add(label);
		return container;
	}

	/**
	 * Writes the page's choices into the shared RestoreContext job model, creating
	 * sharePointOption if it does not exist yet. It fills the destination fields and builds the
	 * option word from the destination, save and version selections. The auth type it checks is
	 * the one validate last stored, so validate must run first for the current choices.
	 */
	@Override
	public int processOptions() {
		RestoreJobModel model = RestoreContext.getRestoreModel();
		long options = 0;

		// SP parameter
		if (model.sharePointOption == null)
			model.sharePointOption = new SharePointRestoreOptionModel();

		model.setDestinationPath(""); // reset first to aviod mess up with the
										// ef backup options.
		model.sharePointOption.setRestoreVersion(versionBox
				.getValue().getKey());
		model.sharePointOption.setUrl(SharePointUtils.getRoot().getUrl());

		if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
			model.setDestType(DestType.OrigLoc.getValue());

			// check existing options.
			model.sharePointOption
					.setSaveOption(saveBox
							.getValue().getKey());
			model.sharePointOption
					.setUserName(getUserName());
			// Certificate-based authentication stores no password, so a password is copied only
			// for the other auth types.
			if (!RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name().equals(model.sharePointOption.getAuthType()) && 
				     !RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name().equals(model.sharePointOption.getAuthType())){
						  model.sharePointOption.setPassword(getPassword());
			}
			options |= SP_OPTION_RESTORE_TO_ORIGINAL;

			// passive options for SP
			if (ORIGINAL_SAVE_AS_NEW_VERSION
					.equals(saveBox.getValue()
							.getKey())) {
				options |= SP_OPTION_RESTORE_SAVE_AS_NEW;
			} else if (ORIGINAL_SAVE_AS_OVERWRITE
					.equals(saveBox.getValue()
							.getKey())) {
				options |= SP_OPTION_RESTORE_OVERWRITE;
			} else if (ORIGINAL_SAVE_AS_SKIP
					.equals(saveBox.getValue()
							.getKey())) {
				options |= SP_OPTION_RESTORE_SAVE_AS_SKIP;
			}

		} else if (restoreBox.getValue().getKey() == RESTORE_TO_DISK) {
			model.setDestType(DestType.DumpFile.getValue());
			options |= SP_OPTION_RESTORE_TO_DISK;
			model.sharePointOption.setDestination(pathSelection.getDestination());
			model.setDestinationPath(pathSelection.getDestination()); //for ef
			model.setDestUser(pathSelection.getUsername());
			model.setDestPass(pathSelection.getPassword());
		} else {
			model.setDestType(DestType.OrigLocNewName.getValue());
			options |= SP_OPTION_RESTORE_TO_ORIGINAL_WITH_NEW_NAME;

			// check existing options.
			model.sharePointOption
					.setSaveOption(saveBox
							.getValue().getKey());
			model.sharePointOption
					.setUserName(getUserName());
			if (!RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name().equals(model.sharePointOption.getAuthType())
					&&!RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name().equals(model.sharePointOption.getAuthType()))
				model.sharePointOption.setPassword(getPassword());
		}

		// Exactly one version flag is added for the three known keys. An unknown key adds none.
		if (ORIGINAL_VERSION_ALL
				.equals(versionBox.getValue()
						.getKey())) {
			options |= SP_OPTION_RESTORE_VERSION_ALL;
		} else if (ORIGINAL_VERSION_LATEST
				.equals(versionBox.getValue()
						.getKey())) {
			options |= SP_OPTION_RESTORE_VERSION_LATEST;
		} else if (ORIGINAL_VERSION_LATEST_MAJOR
				.equals(versionBox.getValue()
						.getKey())) {
			options |= SP_OPTION_RESTORE_VERSION_LATEST_MAJOR;
		}

		model.sharePointOption.setOption(options);

		// copy the backup's authentication settings when the existing authentication is chosen
		ExtendRestoreComboModel authModel = authTypeValues.getValue();
		// Copies the backup node's registration and credential values whenever Existing is chosen
		// and the node records a certificate-based auth type.
		if(authModel.getKey() == EXISTING_AUTH_TYPE && 
			(UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType() != null && RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name()
						.equals(UIContext.backupSharePoint.getSharepointNodes()
						.get(0).getAuthType()))){			
			model.sharePointOption.setAuthType(UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType());
			model.sharePointOption.setRegApplicationId(UIContext.backupSharePoint.getSharepointNodes().get(0).getRegApplicationId());
			model.sharePointOption.setCertificateThumbprint(UIContext.backupSharePoint.getSharepointNodes().get(0).getCertificateThumbprint());
			model.sharePointOption.setClientID(UIContext.backupSharePoint.getSharepointNodes().get(0).getClientID());
			model.sharePointOption.setClientSecret(UIContext.backupSharePoint.getSharepointNodes().get(0).getClientSecret());
			model.sharePointOption.setRegPrivateKeyCertificate(UIContext.backupSharePoint.getSharepointNodes().get(0).getPrivateKeyCertificate());
			model.sharePointOption.setPrivateKeyCertificatePassword(UIContext.backupSharePoint.getSharepointNodes().get(0).getPrivateKeyCertificatePassword());
			model.sharePointOption.setRegisteredUserName(UIContext.backupSharePoint.getSharepointNodes().get(0).getRegisteredUserName());
			model.sharePointOption.setStatus(UIContext.backupSharePoint.getSharepointNodes().get(0).getStatus());
		}
		
		// The encryption password is taken only from a visible pwdPane; otherwise the model keeps
		// its earlier value.
		if(this.pwdPane != null && this.pwdPane.isVisible()) {
			String password = this.pwdPane.getPassword();
			model.setEncryptPassword(password);
		}
		
		// Always returns 0. The result of this method is the state it writes into the shared
		// model.
		return 0;
	}

	/**
	 * Maps a credential-verification code from validate to a message in an error box. Three
	 * specific codes get their own texts. Any other code gets the generic message and also clears
	 * and refocuses the password field when the box closes.
	 */
	protected void showErrorMessage(int errCode) {
		String productName = UIContext.productNameD2D;
		String error = "";
		boolean bFocusPassword = false;

		// A uiType of 1 switches the product name in the box title.
		if (UIContext.uiType == 1) {
			productName = UIContext.productNamevSphere;
		}

		switch (errCode) {

		case -1048572:
			error = UIContext.Constants.restoreValidateUserError3();
			bFocusPassword = false;
			break;

		case -1048570:
			error = UIContext.Constants.restoreValidateUserError4();
			bFocusPassword = false;
			break;

		case -1048565:
			error = UIContext.Messages.restoreValidateUserError5(UIContext.productNameD2D);
			bFocusPassword = false;
			break;

		default:
			error = UIContext.Constants.restoreValidateUserError1();
			bFocusPassword = true;
		}

		MessageBox msg = new MessageBox();
		msg.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
		msg.setMessage(error);
		msg.setIcon(MessageBox.ERROR);
		
		// Copied to a final local so the anonymous callback can read it.
		final boolean tempBFocusPassword = bFocusPassword;
		msg.addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {

				// Refocusing happens only for the original-location destination; for other
				// destinations, closing the box does nothing.
				if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
					if (tempBFocusPassword) {
						exFieldPassword.clear();
						exFieldPassword.focus();
					} else {
						exFieldUser.selectAll();
						exFieldUser.focus();
					}
				}
			}
		});

		Utils.setMessageBoxDebugId(msg);
		msg.show();
	}

	@Override
	public boolean validate(final AsyncCallback<Boolean> callback) {
		boolean isValid = true;

		// SP parameter
		RestoreJobModel model = RestoreContext.getRestoreModel();
		if (model.sharePointOption == null) model.sharePointOption = new SharePointRestoreOptionModel();
		
		// Disk destination: the auth type is set to NA and the path plus its share credentials are
		// checked instead of SharePoint credentials.
		if ((restoreBox.getValue().getKey() != RESTORE_TO_ORIGINAL_LOCATION)
				&& (restoreBox.getValue().getKey() != RESTORE_TO_ORIGINAL_LOCATION_WITH_NEW_NAME)) 
		{
			model.sharePointOption.setAuthType(RestoreWizardContainer.AuthTypes.NA.name());
		 	String destination = thisPanel.pathSelection.getDestination();
			String userName = thisPanel.pathSelection.getUsername();
			String password = thisPanel.pathSelection.getPassword();

			String errorMsg = null;

			// A blank path is rejected. A UNC-style path must have a separator after the server
			// name that is neither right after the leading pair nor the last character.
			if ((destination == null) || (destination.length() == 0)) {
				// restoreSharePointToDiskCannotBeBlank
				errorMsg = UIContext.Constants.restoreSharePointToDiskCannotBeBlank();
			} else if (destination.length() > 2
					&& destination.startsWith("\\\\")) {
				// \\destination
				int index = destination.indexOf("\\", 2);
				// Example: for the UNC path made of the leading pair, "server", a separator and
				// "share", the search from index 2 finds the separator at 8 out of a length of 14,
				// which is valid. With no separator (index -1) the path is rejected, and it is
				// rejected too when the separator comes right after the pair (index 2) or ends the
				// path.
				if (index < 0 || index == 2 || index == destination.length() - 1) {
					errorMsg = UIContext.Constants
							.invalidRemotePath();
				}
			}
			// Path errors end validation synchronously with false, and no server call is made.
			if (errorMsg != null) {
				showErrorMessage(callback, errorMsg);
				return false;
			}
			
			// Goes straight to the session-password check when the path selection already holds
			// credentials or Utils.isValidRemotePath says the destination is not remote; otherwise
			// it asks for credentials first.
			if (((userName != null && userName != "")
					&& (password != null && password != ""))
					|| !Utils.isValidRemotePath(pathSelection
							.getDestination())
					) {
				checkSessionPassword(callback);
			} else { // no username and password.
				// Modal prompt for share credentials. Confirming stores them in pathSelection and
				// continues the check, while cancelling reports FALSE through the callback.
				final UserPasswordWindow dlg = new UserPasswordWindow(
						pathSelection.getDestination(), "", "");

				dlg.setModal(true);
				dlg.addWindowListener(new WindowListener() {
					public void windowHide(WindowEvent we) {
						if (dlg.getCancelled() == false) {
							String username = dlg.getUsername();
							String password = dlg.getPassword();
							pathSelection.setUsername(username);
							pathSelection.setPassword(password);
							checkSessionPassword(callback);
						} else {
							callback.onSuccess(Boolean.FALSE);
						}
					}
				});
				dlg.show();
			}

		} 
		else { // Restore to original location, with or without a new name
			// Original location, with or without a new name: the auth type is decided in this
			// order, namely new certificate, then the existing certificate registration, and
			// otherwise basic credentials.
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			
			
			// New authentication with the modern radio and the certificate sub-option needs no
			// credential check here; only the session password is verified.
			if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue()==modernAuthenticationRadio && modernAuthenticationRadioGroup.getValue().equals(securityCertificateRadio))
			{			
				model.sharePointOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
				checkSessionPassword(callback);
				return true;
			
			}
			else if(authModel.getKey() == EXISTING_AUTH_TYPE && (UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType() != null &&
					RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name().equals(
							UIContext.backupSharePoint.getSharepointNodes()
									.get(0).getAuthType()))){			
				model.sharePointOption.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name());
				// Admin consent is requested only when restoring to the exact original location.
				// The new-name destination skips the server call.
				if(restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION)
				{
					// check the permission and the access to the AD for the existing authentication
					SharePointNodeModel nodeModel = UIContext.backupSharePoint.getSharepointNodes().get(0);			
					RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
					
					registeredTenentsNodeForEdge.setUserName(nodeModel.getUserName());
					registeredTenentsNodeForEdge.setApplicationId(nodeModel.getRegApplicationId());
					registeredTenentsNodeForEdge.setCertificateThumbprint(nodeModel.getCertificateThumbprint());
					registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(nodeModel.getPrivateKeyCertificatePassword());
					registeredTenentsNodeForEdge.setApiPermissionConsentGranted(true);
					registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(false);
					registeredTenentsNodeForEdge.setNodeType(1);
					registeredTenentsNodeForEdge.setPrivateKeyCertificate(nodeModel.getPrivateKeyCertificate());		
					
					// Asynchronous: a consent failure goes straight to callback.onFailure, and on
					// success the flow continues with the session-password check.
					commonService.provideAdminConsent(registeredTenentsNodeForEdge, new AsyncCallback<Boolean>() {
						
							@Override
							public void onSuccess(Boolean result) {
								checkSessionPassword(callback);
							}
							
							@Override
							public void onFailure(Throwable caught) {
								callback.onFailure(caught);
								return;
							}
					});
				}
				else
				{
					checkSessionPassword(callback);
				}
				// Returns true at once; the real outcome reaches callback after the asynchronous
				// checks.
				return true;
			}
			else{
				// Every remaining case uses basic credentials: new credentials typed on the basic
				// card, or the prefilled backup credentials when Existing is chosen with a
				// non-certificate backup.
				model.sharePointOption.setAuthType(RestoreWizardContainer.AuthTypes.BASIC.name());	
				isValid = getUserName() != null && getPassword() != null;
			
			// getUserName or getPassword return null when their field fails validation, and that
			// result is reported as FALSE both here and in the return value.
			if(isValid == false)
				callback.onSuccess(isValid);
			
			if(isValid) 
			{
				String url = SharePointUtils.getRoot().getUrl();
				String user = getUserName();
				String password = getPassword();
				// The server checks the user name and password against the root site URL. A
				// nonzero code shows an error box and yields FALSE, and an RPC failure is passed
				// on to callback.onFailure.
				service.verifySharePointUserPassword(url, user, password,new BaseAsyncCallback<Long>() {
							@Override
							public void onFailure(Throwable caught) {
								callback.onFailure(caught);
							}
							
							@Override
							public void onSuccess(Long result) {
								// A result of 0 means the server accepted the credentials. Any
								// other value is an error code that showErrorMessage explains.
								if(result.longValue() == 0l) {
									checkSessionPassword(callback);
								} else { 
									showErrorMessage(result.intValue());
									callback.onSuccess(Boolean.FALSE);
								} 
							}
	
						});
			}
			}
		}
		
		// Reached only by the disk and basic branches. It is false only after a synchronous
		// credential failure.
		return isValid;
	}

	/**
	 * Builds the new-authentication area. Radios for modern and basic sit on the left, and a card
	 * container on the right shows either the basic user and password card or the modern
	 * sub-options. A change on the radio group swaps the card and label styles, and clicking
	 * either label selects its radio.
	 */
	private HorizontalPanel initAuthOptions() 
	{
		initializeBasicFields();
		initializeModernFields();
		
		basicOrModernCardlayout = new CardLayout();
		LayoutContainer basicOrModernSubOptionContainer = new LayoutContainer();
		basicOrModernSubOptionContainer.setLayout(basicOrModernCardlayout);

		// add both the options to card layout container
		basicOrModernSubOptionContainer.add(vUserNamePasswordPanel);
		basicOrModernSubOptionContainer.add(modernSubRadioPanel);
		basicOrModernSubOptionContainer.setPosition(10, 30);

		final Label basicAuthenticationLabel = new HTML(
				UIContext.Constants.basicAuthentication());
		basicAuthenticationLabel.setWidth("280px");
		basicAuthenticationLabel.setHeight("40px");
		basicAuthenticationLabel.addStyleName("radioLabel_restore");
		final Label modernAuthenticationLabel = new HTML(
				UIContext.Constants.modernAuthentication());
		modernAuthenticationLabel.setWidth("280px");
		modernAuthenticationLabel.setHeight("40px");
		// The modern label starts with the selected style to match the modern radio being chosen
		// at the end of this method.
		modernAuthenticationLabel.addStyleName("radioLabel_restore"
				+ " " + "selectedRadio_restore");

		basicAuthenticationRadio = new Radio();
		modernAuthenticationRadio = new Radio();

		// add radios to radio group
		authenticationRadioGroup = new ToggleGroup();
		authenticationRadioGroup.add(basicAuthenticationRadio);
		authenticationRadioGroup.add(modernAuthenticationRadio);

		// handler
		authenticationRadioGroup
				.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

					@Override
					public void onValueChange(
							ValueChangeEvent<HasValue<Boolean>> event) {

						// basic radio is active
						if (event.getValue() == basicAuthenticationRadio) {
							vUserNamePasswordPanel.setEnabled(true);
							basicAuthenticationLabel
									.addStyleName("selectedRadio_restore");
							modernAuthenticationLabel
									.removeStyleName("selectedRadio_restore");
							basicOrModernCardlayout
									.setActiveItem(vUserNamePasswordPanel);
						}// modern radio is active
						else {
							basicAuthenticationLabel
									.removeStyleName("selectedRadio_restore");
							modernAuthenticationLabel
									.addStyleName("selectedRadio_restore");
							basicOrModernCardlayout
									.setActiveItem(modernSubRadioPanel);
						}
					}

				});

		modernAuthenticationContainer = new HBoxLayoutContainer();

		modernAuthenticationContainer.add(modernAuthenticationRadio,
				new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		modernAuthenticationContainer.add(modernAuthenticationLabel,
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

		basicAuthenticationContainer = new HBoxLayoutContainer();
		basicAuthenticationContainer.add(basicAuthenticationRadio,
				new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		basicAuthenticationContainer.add(basicAuthenticationLabel,
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

		// add mouse click listeners on the label
		basicAuthenticationLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				authenticationRadioGroup.setValue(basicAuthenticationRadio,
						true);
			}
		});
		modernAuthenticationLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				authenticationRadioGroup.setValue(modernAuthenticationRadio,
						true);
			}
		});
		modernAuthenticationContainer.ensureDebugId("modern-container-h");
		basicAuthenticationContainer.ensureDebugId("basic-container-h");
		HorizontalPanel entirePanel = new HorizontalPanel();
		VerticalPanel vPanelLabelAndRadio = new VerticalPanel();
		vPanelLabelAndRadio.setSpacing(6);
		// Modern is listed above basic.
		vPanelLabelAndRadio.add(modernAuthenticationContainer);
		vPanelLabelAndRadio.add(basicAuthenticationContainer);
		entirePanel.add(vPanelLabelAndRadio);
		entirePanel.add(basicOrModernSubOptionContainer);

		// Makes modern the default with events fired, so the handler runs and the modern card
		// becomes active before the panel is returned.
		authenticationRadioGroup.setValue(modernAuthenticationRadio, true);
		return entirePanel;
	}
	
	/**
	 * Returns the typed new user name only for New with the basic radio. Every other combination,
	 * including New with modern, falls back to the prefilled existing field. A field that fails
	 * validation yields null.
	 */
	private String getUserName(){
		ExtendRestoreComboModel authModel = authTypeValues.getValue();
		if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue()==basicAuthenticationRadio){
			if ( nwUserNameField.validate() )
				return nwUserNameField.getValue().toString();
		}
		else{
			if ( exFieldUser.validate() )
				return exFieldUser.getValue().toString();
		}
		return null;
	}
	
	/**
	 * Mirrors getUserName for the password, using the same choice between the new basic field and
	 * the prefilled existing field, and returns null when the chosen field fails validation.
	 */
	private String getPassword(){
		ExtendRestoreComboModel authModel = authTypeValues.getValue();
		if(authModel.getKey() == NEW_AUTH_TYPE && authenticationRadioGroup.getValue()==basicAuthenticationRadio){
		if(nwPasswordField.validate())
			return nwPasswordField.getValue().toString();
		}
		else{
			if ( exFieldPassword.validate() )
				return exFieldPassword.getValue().toString();			
		}
		return null;
	}

	/**
	 * Builds the modern sub-options. The certificate radio is the default, and the client-secret
	 * radio is created disabled.
	 */
	private void initializeModernFields() {
		modernSubRadioPanel = new VerticalPanel();

		securityCertificateRadio = new Radio();
		securityCertificateRadio.setBoxLabel(UIContext.Constants
				.useSecurityCertificate());
		clientSecretRadio = new Radio();
		clientSecretRadio.setBoxLabel(UIContext.Constants.useClientSecret());
		clientSecretRadio.setEnabled(false);

		modernAuthenticationRadioGroup = new ToggleGroup();
		modernAuthenticationRadioGroup.add(securityCertificateRadio);
		modernAuthenticationRadioGroup.add(clientSecretRadio);
		modernAuthenticationRadioGroup.setValue(securityCertificateRadio, true); // set
																					// default
																					// active
																					// radio
		TableData tableData = new TableData();
		tableData.setStyle("padding-top: 30px;");
		modernSubRadioPanel.add(securityCertificateRadio);
		modernSubRadioPanel.add(clientSecretRadio, tableData);
		modernSubRadioPanel.ensureDebugId("sub-radio-container-h");
		modernSubRadioPanel.setStyleAttribute("margin-left", "20px");
		modernSubRadioPanel.setStyleAttribute("margin-top", "40px");
	}

	/**
	 * Builds the basic credential card. The user name uses the same '@' validator as the existing
	 * field, both fields refuse blanks, and the card starts disabled until the basic radio is
	 * chosen.
	 */
	private void initializeBasicFields() {
		vUserNamePasswordPanel = new VerticalPanel();
		
		LabelToolItem userNameLabel = new LabelToolItem(
				UIContext.Constants.destinationSettingsUserName());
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
		
		LabelToolItem passwordLabel = new LabelToolItem(
				UIContext.Constants.destinationSettingsPassword());
		passwordLabel.setWidth("100px");

		vUserNamePasswordPanel.add(userNameLabel);
		vUserNamePasswordPanel.add(nwUserNameField);
		TableData tableData = new TableData();
		tableData.setStyle("padding-top: 20px;");
		vUserNamePasswordPanel.add(passwordLabel, tableData);
		vUserNamePasswordPanel.add(nwPasswordField);
		vUserNamePasswordPanel.setStyleAttribute("margin-left", "20px");
		vUserNamePasswordPanel.setStyleAttribute("margin-top", "10px");
		vUserNamePasswordPanel.setEnabled(false);		
	}
	
	
	/**
	 * Decides whether the backup's own authentication can be reused. A non-null, non-basic auth
	 * type needs a non-empty certificate thumbprint, while a null or basic auth type needs a
	 * non-empty user name. For example, a basic node with an empty user name returns false, and
	 * setOnloadValues then forces New.
	 */
	boolean isExistingAuthSupported()
	{
		boolean isExistingAuthSupported = false;
		try{
			if( UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType() != null  &&
					!RestoreWizardContainer.AuthTypes.BASIC.name().equals(UIContext.backupSharePoint.getSharepointNodes().get(0).getAuthType()) )
			{
				SharePointNodeModel nodeModel = UIContext.backupSharePoint.getSharepointNodes().get(0);
				isExistingAuthSupported = (nodeModel.getCertificateThumbprint() == null || nodeModel.getCertificateThumbprint().isEmpty()) ?false: true;
			}
			else
			{
				String userName = UIContext.backupSharePoint.getSharepointNodes().get(0).getUserName();
				isExistingAuthSupported = (userName == null || userName.isEmpty()) ? false : true;
			}
			
		}catch(Exception e)
		{
			// Any exception while reading the node, such as a null node list, counts as
			// unsupported.
			isExistingAuthSupported = false;
		}
		return isExistingAuthSupported;
	}
}
