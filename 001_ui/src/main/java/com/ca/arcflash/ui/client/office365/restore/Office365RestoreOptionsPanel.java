/*
 * Builds and runs the restore-options step of the restore wizard for Office 365 Exchange items.
 * The user picks a destination (original location, alternate mailbox or, for any other key, a disk
 * folder), what to do with existing items, and whether to reuse the credentials stored on the
 * first backed-up node or enter new basic or certificate-based ones. The flags existingAuth,
 * existingBasic and newBasic, plus chosenMailbox from the browse dialog, are shared by every
 * handler and decide which fields are shown and read. onRender builds the widgets and ends with
 * setOnloadValues. validate writes the auth type into the restore model, checks credentials
 * asynchronously and reports through its callback. processOptions then reads that auth type while
 * it copies the choices into the model.
 */
package com.ca.arcflash.ui.client.office365.restore;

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
import com.ca.arcflash.ui.client.model.ExchangeGRTOptionModel;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.office365.Office365NodeModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreOptionsPanel;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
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

import java.util.List;

/**
 * A wizard page; the wizard container that owns it is passed to the superclass, and its
 * restoreType field selects whether validate checks session passwords first.
 */
public class Office365RestoreOptionsPanel extends RestoreOptionsPanel {

	/**
	 * Deferred-binding RPC proxy used in validate to check basic Exchange credentials on the
	 * server.
	 */
	final LoginServiceAsync service = (LoginServiceAsync) GWT.create(LoginService.class);
	/**
	 * RPC proxy used only to request admin consent for a stored certificate-based tenant before an
	 * original-location restore.
	 */
	final CommonServiceAsync commonService = (CommonServiceAsync) GWT.create(CommonService.class);

	/**
	 * Keys of the two restoreBox entries and option bits for exchangeGRTOption; the disk value is
	 * written as the option when the destination key is neither original nor alternate.
	 */
	public static final long RESTORE_TO_ORIGINAL_LOCATION = 0x0;	
	public static final long AFDDO_R_EXCH_ALTERNATE_LOCATION = 0x1;
	public static final long AFDDO_R_EXCH_RESTORE_TO_DISK = 0x2;
	/**
	 * ORed into the option word for an original-location restore when the user chooses to skip
	 * existing items, e.g. 0 | 0x10000 = 0x10000; overwrite leaves the word at 0.
	 */
	public static final long AFDDO_R_EXCH_RESOLVE_NAME_COLLISION = 0x10000;	
	/**
	 * Keys of the two saveBox entries; skip is the preselected one.
	 */
	public static final Long ORIGINAL_SAVE_AS_OVERWRITE = 0x2L;
	public static final Long ORIGINAL_SAVE_AS_SKIP = 0x3L;
	/**
	 * Keys of the two authTypeValues entries; the existing entry is preselected unless
	 * setOnloadValues finds no usable stored credentials.
	 */
	public static final Long EXISTING_AUTH_TYPE = 0x1L;
	public static final Long NEW_AUTH_TYPE = 0x2L;

	private Label authLabel;
	private BaseComboBox<ExtendRestoreComboModel> authTypeValues;
	private Label label2;
	private BaseComboBox<ExtendRestoreComboModel> restoreBox;
	private Label label3;
	private BaseComboBox<ExtendRestoreComboModel> saveBox;

	/**
	 * Holds the auth notice at first and is reassigned to the alternate-destination notice later
	 * in onRender; the first notice stays inside authWarningpanel.
	 */
	private ExpNotificationSet warning;
	private Label label4;
	private TextField<String> pathField;
	private Button pathButton;
	private Label label5;
	private PathSelectionPanel pathSelection;
	private LayoutContainer panel;

	private Office365BrowseExchOrgDialog dialogBrowseExchOrg;
	/** The mailbox chosen with OK in a browse dialog. */
	private OneDriveUserModel chosenMailbox;

	private LabelField exUserName;
	private LabelField exPassword;
	private TextField<String> exTextFieldUser;
	private PasswordTextField exTextFieldPassword;
	private LabelToolItem destinationPathLabel;
	private LayoutContainer destinationPathPanel;
	private VerticalPanel destinationPanelNewAuth;
	private TextField<String> destinationPathField;
	private LayoutContainer warningpanel;
	private LayoutContainer warningpanel_recoverableItems;
	/**
	 * Set in the constructor and read in the disk branch of validate to reach pathSelection.
	 */
	private Office365RestoreOptionsPanel thisPanel;
	private Html htmlLine;

	private Radio securityCertificateRadio;
	private Radio clientSecretRadio;
	private ToggleGroup modernAuthenticationRadioGroup;

	private ToggleGroup authenticationRadioGroup;
	private Radio basicAuthenticationRadio;
	private Radio modernAuthenticationRadio;

	private HBoxLayoutContainer basicAuthenticationContainer;
	private HBoxLayoutContainer modernAuthenticationContainer;
	private KeyUpHandler keyUpHandler;
	private BlurEvent.BlurHandler blurHandler;

	private VerticalPanel vUserNamePasswordPanel;
	private VerticalPanel modernSubRadioPanel;
	private CardLayout basicOrModernCardlayout;

	private Validator validatorUserName = new Validator() {
		@Override
		public String validate(Field<?> field, String value) {
			if (value == null || (value.indexOf('@') < 1 || value.trim().indexOf('@') == value.trim().length() - 1)) {
				return UIContext.Constants.restoreOffice365InvalidUserName();
			}
			return null;
		}
	};

	private TextField<String> nwUserNameField;
	private PasswordField nwPasswordField;
	private HorizontalPanel newAuthLayout;
	/**
	 * Set to true only in setOnloadValues, when stored credentials are usable and the stored auth
	 * type is null or basic; nothing shown resets it.
	 */
	private boolean existingBasic; // true for basic and false if mode of auth is
								   // "clientsecret" or "security certificate"
	private boolean newBasic;
	/**
	 * Flipped by authTypeChangeHandler; it decides which user field getUserName reads and which
	 * destination field the browse dialog fills.
	 */
	private boolean existingAuth = true; // true if old auth mode ,false if new
											// auth mode is selected
	private HorizontalPanel entirePanel;
	private LayoutContainer authWarningpanel;

	/**
	 * Keeps a self reference for use from the validate branch that reads pathSelection.
	 */
	public Office365RestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
		super(restoreWizardWindow);
		thisPanel = this;
	}

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);

		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		tl.setColumns(2);
		tl.setCellPadding(2);
		tl.setCellSpacing(0);
		setLayout(tl);

		TableData td = new TableData();
		td.setColspan(2);

		TableData td2 = new TableData();
		td2.setWidth("180");

		TableData td3 = new TableData();
		td3.setWidth("420");

		TableData td4 = new TableData();
		td4.setWidth("420");

		TableData td5 = new TableData();
		td5.setWidth("200");

		add(renderHeaderSection(), td);

		Label label = new Label(UIContext.Constants.restoreDestination());
		label.addStyleName("restoreWizardSubItem");
		add(label, td);

		label2 = new Label(UIContext.Constants.restoreDest());
		label2.addStyleName("restoreWizardSubItemDescription");
		add(label2, td2);

		ListStore<ExtendRestoreComboModel> restoreListStore = new ListStore<ExtendRestoreComboModel>();
		restoreBox = new BaseComboBox<ExtendRestoreComboModel>();
		restoreBox.ensureDebugId("abddb917-73c7-49a2-a562-d9192e264b23");
		restoreBox.setWidth(310);
		restoreBox.setDisplayField("value");
		restoreBox.setEditable(false);
		restoreBox.setStore(restoreListStore);

		// Adds the original and alternate entries in that order and preselects the original one,
		// which changeControl and processOptions then read.
		for (int i = 0; i <= 1; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 0) {
				model.setKey(RESTORE_TO_ORIGINAL_LOCATION);
				model.setValue(UIContext.Constants.restoreOriLoc());
				restoreBox.setValue(model);
			} else if (i == 1) {
				model.setKey(AFDDO_R_EXCH_ALTERNATE_LOCATION);
				model.setValue(UIContext.Constants.restoreAltLoc());
			}
			restoreListStore.add(model);
		}

		add(restoreBox, td3);

		label3 = new Label(UIContext.Constants.itemExist());
		label3.addStyleName("restoreWizardSubItemDescription");
		add(label3, td2);

		ListStore<ExtendRestoreComboModel> existListStore = new ListStore<ExtendRestoreComboModel>();
		saveBox = new BaseComboBox<ExtendRestoreComboModel>();
		saveBox.ensureDebugId("c5e15219-8344-436c-ac73-a2f3ceea779d");
		saveBox.setWidth(310);
		saveBox.setDisplayField("value");
		saveBox.setEditable(false);
		saveBox.setStore(existListStore);
		// Builds overwrite then skip, preselecting skip.
		for (int i = 1; i <= 2; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 1) {
				model.setKey(ORIGINAL_SAVE_AS_OVERWRITE);
				model.setValue(UIContext.Constants.overwriteItem());
			} else {
				model.setKey(ORIGINAL_SAVE_AS_SKIP);
				model.setValue(UIContext.Constants.skipItem());
				saveBox.setValue(model);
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
		authTypeValues.setWidth(310);
		authTypeValues.setDisplayField("value");
		authTypeValues.setEditable(false);
		authTypeValues.setStore(authType);
		// Index 0 is existing auth and index 1 new auth; setOnloadValues relies on index 1 being
		// the new-auth entry.
		for (int i = 1; i <= 2; i++) {
			ExtendRestoreComboModel model = new ExtendRestoreComboModel();
			if (i == 1) {
				model.setKey(EXISTING_AUTH_TYPE);
				model.setValue(UIContext.Constants.existingAuthentication());
				authTypeValues.setValue(model);
			} else if (i == 2) {
				model.setKey(NEW_AUTH_TYPE);
				model.setValue(UIContext.Constants.newAuthentication());
			}
			authType.add(model);
		}

		add(authTypeValues, td3);

		authWarningpanel = new LayoutContainer();
		authWarningpanel.setWidth("100%");

		warning = new ExpNotificationSet();
		warning.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d2");
		// Expects at least one backed-up node and reads only the first; a null auth type is
		// treated as basic, which picks the basic-auth notice.
		boolean isBasicAuth = UIContext.backupOffice365.getOffice365Nodes().get(0)
				.getAuthType() == null || RestoreWizardContainer.AuthTypes.BASIC.name()
						.equals(UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType());
		warning.addInfo(isBasicAuth ? UIContext.Constants.basicAuthWhileBackup()
				: UIContext.Constants.modernAuthWhileBackup());
		
		warning.updateNotificationPanel();
		warning.setVisible(true);
		authWarningpanel.add(warning);
		add(authWarningpanel, td);

		// Built before the auth listener is attached because authTypeChangeHandler reads its radio
		// group and panels; it is added to the layout later, below the separator.
		newAuthLayout = initAuthOptions();
		newAuthLayout.setVisible(false);
		authTypeValues.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<ExtendRestoreComboModel> se) {
				authTypeChangeHandler();
			}

		});

		// The existing-credential fields start hidden; setOnloadValues fills them from the first
		// node and disables them.
		exUserName = new LabelField(UIContext.Constants.destinationSettingsUserName());
		add(exUserName, td2);
		exUserName.setVisible(false);

		exTextFieldUser = new TextField<String>();
		exTextFieldUser.setWidth(309);
		exTextFieldUser.setAllowBlank(false);
		exTextFieldUser.setValidator(validatorUserName);
		exTextFieldUser.setValue(
				UIContext.backupOffice365.getOffice365Nodes().get(0).getUserName());
		add(exTextFieldUser, td3);
		exTextFieldUser.setVisible(false);

		exPassword = new LabelField(UIContext.Constants.destinationSettingsPassword());
		add(exPassword, td2);
		exPassword.setVisible(false);

		exTextFieldPassword = new PasswordTextField();
		exTextFieldPassword.setPassword(true);
		exTextFieldPassword.setWidth(309);
		exTextFieldPassword.setAllowBlank(false);
		add(exTextFieldPassword, td3);
		exTextFieldPassword.setVisible(false);

		warningpanel = new LayoutContainer();
		warningpanel.setWidth("100%");

		// A second notice for non-original destinations; changeControl shows it for alternate or
		// disk restores.
		warning = new ExpNotificationSet();
		warning.ensureDebugId("47cfe8c8-1383-4fdb-a88a-855329a8f7e1");
		warning.addInfo(UIContext.Constants.itemsWillBeRestoredWarning());
		
		warning.updateNotificationPanel();
		warning.setVisible(true);
		warningpanel.add(warning);
		warningpanel.setVisible(false);

		add(warningpanel, td);

		label5 = new Label(UIContext.Constants.destinationPath());
		label5.addStyleName("restoreWizardSubItemDescription");
		label5.setVisible(false);
		add(label5, td2);

		// Disk destination picker, hidden until changeControl meets a destination key other than
		// original or alternate; its change and disconnection listeners do nothing.
		pathSelection = new PathSelectionPanel(null);
		pathSelection.setWidth("450");
		pathSelection.setMode(PathSelectionPanel.RESTORE_DESTINATION_MODE);
		pathSelection.setTooltipMode(PathSelectionPanel.RESTORE_DESTINATION_MODE);
		pathSelection.setPathFieldLength(290);

		pathSelection.setChangeListener(new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
			}
		});

		pathSelection.addListener(PathSelectionPanel.onDisconnectionEvent, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
			}
		});
		pathSelection.addStyleName("restoreWizardLeftSpacing");
		pathSelection.addDebugId("cd645ddd-69fa-4f20-b495-06c620873d9d", "b5ef2b3e-8328-4b20-80e0-af1ce37650bb",
				"b52541ce-e602-4c5f-bf3d-b8455b941b5c");
		pathSelection.setVisible(false);
		add(pathSelection, td3);

		// Label and panel for the alternate mailbox under existing auth; the text field is
		// disabled and filled only from the browse dialog.
		label4 = new Label(UIContext.Constants.destinationPath());
		label4.addStyleName("restoreWizardSubItemDescription");
		label4.setVisible(false);
		add(label4, td2);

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
		pathField.setAllowBlank(false);
		pathField.setValidateOnBlur(false);
		pathField.setEnabled(false);
		panel.add(pathField);
		pathButton = new Button();
		pathButton.setText(UIContext.Constants.restoreBrowse());
		// Opens the mailbox browser only when a user name passes validation and, in basic mode, a
		// password does too; the getters run field validation as a side effect.
		pathButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if (getUserName() != null && ((newBasic || existingBasic) ? getPassword() != null : true)) {
					showMailBoxWindow();
				}
			}
		});
		panel.add(pathButton);
		panel.setVisible(false);

		add(panel, td3);

		// Shown only for an original-location restore when RestoreContext reports recoverable
		// items are selected.
		warningpanel_recoverableItems = new LayoutContainer();
		warningpanel_recoverableItems.setWidth("100%");

		ExpNotificationSet warning_recoverableItems = new ExpNotificationSet();
		warning_recoverableItems.ensureDebugId("47cfe8c8-1383-4fdb-a88a-855329a8f7e1");
		warning_recoverableItems.addInfo(UIContext.Constants.itemsWillBeRestoredWarning_recoverableItems());
		
		warning_recoverableItems.updateNotificationPanel();
		warning_recoverableItems.setVisible(true);
		warningpanel_recoverableItems.add(warning_recoverableItems);
		warningpanel_recoverableItems.setVisible(false);

		add(warningpanel_recoverableItems, td);

		// Attached after every widget exists because changeControl touches all of them.
		restoreBox.addSelectionChangedListener(new SelectionChangedListener<ExtendRestoreComboModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<ExtendRestoreComboModel> se) {
				changeControl();
			}
		});
		htmlLine = new Html("<HR>");
		add(htmlLine, td);
		// Order sets the page: new-auth options, then the encryption password pane and recovery
		// point passwords, then a closing separator.
		add(newAuthLayout, td);
		newAuthLayout.setVisible(false);
		add(pwdPane, td);
		add(recoveryPointPasswordPanel, td);
		add(new Html("<HR>"), td);

		// Runs last because it may switch the auth combo and call authTypeChangeHandler, which
		// needs restoreBox and the path panels.
		setOnloadValues();
	}

	@Override
	public void repaint() {
		// Reapplies destination visibility so fields hidden by the base repaint match the current
		// choices.
		super.repaint();
		changeControl();
	}

	/**
	 * When stored credentials are usable, shows the stored user name read-only and, for basic or
	 * null auth type, also the stored password with existingBasic set. Otherwise forces the
	 * new-auth entry, locks the combo and applies the switch directly.
	 */
	private void setOnloadValues() {
		if (this.isExistingAuthSupported()) {
			exTextFieldUser.setValue(
					UIContext.backupOffice365.getOffice365Nodes().get(0).getUserName());
			exTextFieldUser.setEnabled(false);
			// A non-basic stored type means certificate or secret credentials, so no password
			// field applies.
			if (UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType() != null
					&& !RestoreWizardContainer.AuthTypes.BASIC.name().equals(
							UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType())) {
				exTextFieldPassword.setVisible(false);
				exPassword.setVisible(false);
			} else {
				existingBasic = true;
				exTextFieldPassword.setValue(
						UIContext.backupOffice365.getOffice365Nodes().get(0).getPassword());
				exTextFieldPassword.setEnabled(false);
			}
		} else {
			authTypeValues.setValue(authTypeValues.getStore().getAt(1));
			authTypeValues.setEnabled(false);
			authTypeChangeHandler();
		}
	}

	@Override
	protected void updateVisibleOfPwdPane() {
		recoveryPointPasswordPanel.setVisible(false);

		super.updateVisibleOfPwdPane();

		// htmlLine is null until onRender runs; the separator is shown only when at least one
		// password panel is visible.
		if (htmlLine != null) {
			if (pwdPane.isVisible() || recoveryPointPasswordPanel.isVisible())
				htmlLine.setVisible(true);
			else
				htmlLine.setVisible(false);
		}

	}

	/**
	 * Each call builds a new dialog; the node carries the current user name and password, which
	 * are null for modes that do not use them.
	 */
	private void showMailBoxWindow() {
		dialogBrowseExchOrg = new Office365BrowseExchOrgDialog();
		dialogBrowseExchOrg.setResizable(false);
		Office365Node node = new Office365Node();
		node.setUserName(getUserName());
		node.setPassword(getPassword());
		// Existing non-basic auth also needs the stored tenant registration from the first node so
		// the dialog can connect with certificate credentials.
		if (existingAuth & !existingBasic) {
			Office365NodeModel nodeModel = UIContext.backupOffice365.getOffice365Nodes().get(0);
			RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
			registeredTenentsNodeForEdge.setUserName(nodeModel.getUserName());
			registeredTenentsNodeForEdge.setApplicationId(nodeModel.getRegApplicationId());
			registeredTenentsNodeForEdge.setCertificateThumbprint(nodeModel.getCertificateThumbprint());
			registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(nodeModel.getPrivateKeyCertificatePassword());
			registeredTenentsNodeForEdge.setApiPermissionConsentGranted(true);
			registeredTenentsNodeForEdge.setPrivateKeyCertificate(nodeModel.getPrivateKeyCertificate());
			registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(false);
			registeredTenentsNodeForEdge.setNodeType(0);
			node.setRegisteredTenentsNodeForEdge(registeredTenentsNodeForEdge);
		}
		dialogBrowseExchOrg.setNode(node);

		dialogBrowseExchOrg.show();
		// A new dialog replaces any earlier one; validate and processOptions see the mailbox
		// last chosen with OK. With existing auth the chosen address fills pathField. With new basic
		// auth it fills destinationPathField, and with new modern auth neither field is filled.
		dialogBrowseExchOrg.addWindowListener(new WindowListener() {
			@Override
			public void windowHide(WindowEvent we) {
				if (dialogBrowseExchOrg.getDialogResult() == "ok"
						&& dialogBrowseExchOrg.getSelectionModel() != null) {
					chosenMailbox = dialogBrowseExchOrg.getSelectionModel();
					if (existingAuth) {
						pathField.setValue(dialogBrowseExchOrg.getSelectionModel().getEmailAddress());
					} else if (newBasic) {
						destinationPathField.setValue(dialogBrowseExchOrg.getSelectionModel().getEmailAddress());
					}
				}
			}
		});

	}

	/**
	 * Applies one of three layouts from the destination key. Original shows the existing-item
	 * choice; alternate shows the mailbox picker matching the auth mode; any other key shows the
	 * disk picker and hides the existing-credential fields. It shows newAuthLayout under new auth
	 * but never hides it; authTypeChangeHandler does.
	 */
	private void changeControl() {
		ExtendRestoreComboModel model = restoreBox.getValue();

		if (model.getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
			label3.setVisible(true);
			saveBox.setVisible(true);
			warningpanel.setVisible(false);
			label4.setVisible(false);
			panel.setVisible(false);
			label5.setVisible(false);
			// This panel sits inside the basic card, so it is hidden here and shown for alternate
			// restores under new auth.
			destinationPanelNewAuth.setVisible(false);
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			if (authModel.getKey() != EXISTING_AUTH_TYPE) {
				newAuthLayout.setVisible(true);
			}
			pathSelection.setVisible(false);
			warningpanel_recoverableItems.setVisible(RestoreContext.isSelectRecoverableItems);
		} else if (model.getKey() == AFDDO_R_EXCH_ALTERNATE_LOCATION) {
			label3.setVisible(false);
			saveBox.setVisible(false);
			warningpanel.setVisible(true);
			if (existingAuth) {
				label4.setVisible(true);
				panel.setVisible(true);
			} else {
				destinationPanelNewAuth.setVisible(true);
			}
			label5.setVisible(false);
			pathSelection.setVisible(false);
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			if (authModel.getKey() != EXISTING_AUTH_TYPE) {
				newAuthLayout.setVisible(true);
			}
			warningpanel_recoverableItems.setVisible(false);
		} else {
			label3.setVisible(false);
			saveBox.setVisible(false);
			warningpanel.setVisible(true);
			label4.setVisible(false);
			panel.setVisible(false);
			destinationPanelNewAuth.setVisible(true);
			label5.setVisible(true);
			pathSelection.setVisible(true);
			exUserName.setVisible(false);
			exPassword.setVisible(false);
			exTextFieldUser.setVisible(false);
			exTextFieldPassword.setVisible(false);
			warningpanel_recoverableItems.setVisible(false);
		}
	}
	

	/**
	 * Two-column header with the options icon in a 5% cell and the page title beside it.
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

	@Override
	public int processOptions() {
		RestoreJobModel model = RestoreContext.getRestoreModel();
		if (model.exchangeGRTOption == null) {
			model.exchangeGRTOption = new ExchangeGRTOptionModel();
		}
		// Cleared each time so only the disk branch leaves a destination path in the model.
		model.setDestinationPath("");
		if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
			model.setDestType(DestType.OrigLoc.getValue());
			model.exchangeGRTOption.setSaveOption(saveBox.getValue().getKey());
			model.exchangeGRTOption.setUserName(getUserName());
			// Certificate modes have no password field, so the password is copied only for the
			// basic modes.
			if (!RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name()
					.equals(model.exchangeGRTOption.getAuthType())
					&& !RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name()
							.equals(model.exchangeGRTOption.getAuthType())) {
				model.exchangeGRTOption.setPassword(getPassword());
			}
			long options = 0;
			if (ORIGINAL_SAVE_AS_SKIP.equals(saveBox.getValue().getKey())) {
				options |= AFDDO_R_EXCH_RESOLVE_NAME_COLLISION;
			}
			model.exchangeGRTOption.setOption(options);
		} else if (restoreBox.getValue().getKey() == AFDDO_R_EXCH_ALTERNATE_LOCATION) {
			model.setDestType(DestType.AlterLoc.getValue());
			model.exchangeGRTOption.setOption(AFDDO_R_EXCH_ALTERNATE_LOCATION);
			if (!RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name()
					.equals(model.exchangeGRTOption.getAuthType())) {
				// validate returns false for this destination when no mailbox was picked, except
				// on the new certificate path, which returns early. Either way this read is
				// skipped for that path.
				model.mailBoxModel = chosenMailbox;
			}
			model.exchangeGRTOption.setUserName(getUserName());
			if (!RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name()
					.equals(model.exchangeGRTOption.getAuthType())
					&& !RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name()
							.equals(model.exchangeGRTOption.getAuthType())) {
				model.exchangeGRTOption.setPassword(getPassword());
			}
		} else {
			model.setDestType(DestType.DumpFile.getValue());
			model.exchangeGRTOption.setOption(AFDDO_R_EXCH_RESTORE_TO_DISK);
			// The GRT folder gets the normalized path while the model keeps the path as typed; the
			// share credentials come from the picker.
			model.exchangeGRTOption.setFolder(Utils.getNormalizedPath(pathSelection.getDestination()));
			model.setDestinationPath(pathSelection.getDestination());

			model.setDestUser(pathSelection.getUsername());
			model.setDestPass(pathSelection.getPassword());
		}
		ExtendRestoreComboModel authModel = authTypeValues.getValue();
		// This branch is taken when the first node's stored auth type is certificate based. It copies
		// every certificate and secret field of that node into the GRT option.
		if (authModel.getKey() == EXISTING_AUTH_TYPE
				&& (UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType() != null
						&& RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name().equals(
								UIContext.backupOffice365.getOffice365Nodes().get(0)
										.getAuthType()))) {
			model.exchangeGRTOption
					.setAuthType(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getAuthType());
			model.exchangeGRTOption
					.setRegApplicationId(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getRegApplicationId());
			model.exchangeGRTOption
					.setCertificateThumbprint(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getCertificateThumbprint());
			model.exchangeGRTOption.setClientID(UIContext.backupOffice365.getOffice365Nodes().get(0)
					.getClientID());
			model.exchangeGRTOption
					.setClientSecret(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getClientSecret());
			model.exchangeGRTOption
					.setRegPrivateKeyCertificate(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getPrivateKeyCertificate());
			model.exchangeGRTOption
					.setPrivateKeyCertificatePassword(UIContext.backupOffice365.getOffice365Nodes().get(0)
							.getPrivateKeyCertificatePassword());
			model.exchangeGRTOption.setRegisteredUserName(
					UIContext.backupOffice365.getOffice365Nodes().get(0).getRegisteredUserName());
			model.exchangeGRTOption
					.setStatus(UIContext.backupOffice365.getOffice365Nodes().get(0).getStatus());
		}
			
		// The encryption password is copied only when the pane is shown.
		if (pwdPane != null) {
			if (pwdPane.isVisible()) {
				String password = pwdPane.getPassword();
				model.setEncryptPassword(password);
			}
		}

		return 0;
	}

	@Override
	public boolean validate(final AsyncCallback<Boolean> callback) {
		// 1 restore all session passwords
		if (restoreWizardWindow.restoreType == 0) {
			// For restoreType 0 every session password must be entered; the entered ones are
			// stored as encrypted recovery points before any other check.
			boolean isPassed = recoveryPointPasswordPanel.validate();
			if (!isPassed) {
				String errorMsg = UIContext.Constants.restoreAllSessionPasswordRequired();
				this.showErrorMessage(callback, errorMsg);
				return false;
			} else {
				// get the session passwords from session password panel, and
				// save as encrypted recovery points
				RestoreContext.setEncryptedRecoveryPoints(recoveryPointPasswordPanel.getModel());
			}
		}
		RestoreJobModel model = RestoreContext.getRestoreModel();
		// Created if absent because the branches below set its auth type.
		if (model.exchangeGRTOption == null) {
			model.exchangeGRTOption = new ExchangeGRTOptionModel();
		}
		boolean isValid = true;
		if (restoreBox.getValue().getKey() == RESTORE_TO_ORIGINAL_LOCATION) {
			// New certificate auth needs no user name, password or mailbox here, so only session
			// passwords are checked.
			if (authTypeValues.getValue().getKey() == NEW_AUTH_TYPE
					&& (authenticationRadioGroup.getValue() == modernAuthenticationRadio) && 
					modernAuthenticationRadioGroup.getValue().equals(securityCertificateRadio)) {
				model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
				this.checkSessionPassword(callback);
				return true;
			} 
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			// Stored certificate credentials: admin consent is requested for the first node's
			// tenant and any successful reply, whatever its Boolean value, goes on to the
			// session-password check.
			if (authModel.getKey() == EXISTING_AUTH_TYPE && (UIContext.backupOffice365
					.getOffice365Nodes().get(0).getAuthType() != null
					&& (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name()
							.equals(UIContext.backupOffice365.getOffice365Nodes().get(0)
									.getAuthType())))) {

				model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name());
				Office365NodeModel nodeModel = UIContext.backupOffice365.getOffice365Nodes().get(0);
				RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
				registeredTenentsNodeForEdge.setUserName(nodeModel.getUserName());
				registeredTenentsNodeForEdge.setApplicationId(nodeModel.getRegApplicationId());
				registeredTenentsNodeForEdge.setCertificateThumbprint(nodeModel.getCertificateThumbprint());
				registeredTenentsNodeForEdge
						.setPrivateKeyCertificatePassword(nodeModel.getPrivateKeyCertificatePassword());
				registeredTenentsNodeForEdge.setApiPermissionConsentGranted(true);
				registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(false);
				registeredTenentsNodeForEdge.setNodeType(0);
				registeredTenentsNodeForEdge.setPrivateKeyCertificate(nodeModel.getPrivateKeyCertificate());
				commonService.provideAdminConsent(registeredTenentsNodeForEdge, new AsyncCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						checkSessionPassword(callback);
					}

					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
					}
				});

				return true;
			}
			// For basic
			model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.BASIC.name());
			// An archive mailbox cannot go back to its original location; each source's second
			// refer node is read as the mailbox, and flag 1 rejects the whole restore with its
			// name.
			List<GridTreeNode> restoreSources = RestoreContext.getRestoreRecvPointSources();
			for (int i = 0; i < restoreSources.size(); i++) {
				GridTreeNode node = restoreSources.get(i);
				if (node != null && node.getReferNode() != null && node.getReferNode().size() > 1) {
					GridTreeNode mailboxNode = node.getReferNode().get(1);
					if (mailboxNode != null && mailboxNode.getGrtCatalogItemModel() != null
							&& mailboxNode.getGrtCatalogItemModel().getFlag() != null) {
						long flag = mailboxNode.getGrtCatalogItemModel().getFlag();
						if (flag == 1L) {
							String errorMsg = UIContext.Messages.restoreExchangeGRTArchiveMailboxToOriginalLocation(
									mailboxNode.getGrtCatalogItemModel().getObjName());

							this.showErrorMessage(callback, errorMsg);
							return false;
						}
					}
				}
			}
			 // Passes only in a basic mode with a user name that validates; in any other mode,
			 // such as new client secret, the callback gets false with no message.
			 isValid = getUserName() != null && ((existingBasic || newBasic)) && getUserName() != null;

			if (isValid == false) {
				callback.onSuccess(isValid);
			} else {
				if (isValid && ((existingBasic || newBasic))) {
					// The server checks the credentials first; a false reply stops without a
					// message, a true one proceeds to the session-password check.
					service.validateOffice365ExchangeServer(getUserName(), getPassword(),
							new BaseAsyncCallback<Boolean>() {
								@Override
								public void onFailure(Throwable caught) {
									callback.onFailure(caught);
								}

								@Override
								public void onSuccess(Boolean result) {
									if (result) {
										checkSessionPassword(callback);
									} else {
										callback.onSuccess(false);
									}
								}
							});
				}
				else {
					callback.onSuccess(isValid);
				}
			}

		} else if (restoreBox.getValue().getKey() == AFDDO_R_EXCH_ALTERNATE_LOCATION) {
			ExtendRestoreComboModel authModel = authTypeValues.getValue();
			// Under new auth the modern radio always maps to new certificate auth here, regardless
			// of the sub-radio, and needs no mailbox.
			if (authModel.getKey() == NEW_AUTH_TYPE) {
				if(authenticationRadioGroup.getValue() == modernAuthenticationRadio) {
					model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
					this.checkSessionPassword(callback);
					return true;
				} else {
					model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_BASIC.name());
				}
			} else if (authModel.getKey() == EXISTING_AUTH_TYPE) {
				if (UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType() != null
						&& (RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name()
								.equals(UIContext.backupOffice365.getOffice365Nodes().get(0)
										.getAuthType()))) {
					model.exchangeGRTOption
							.setAuthType(RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name());
				} else {
					model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.BASIC.name());
				}
			}
			isValid &= getUserName() != null && ((existingBasic || newBasic) ? getPassword() != null : true);

			// A mailbox must have been confirmed in the browse dialog for any mode that reaches
			// here.
			if (chosenMailbox == null) {
				isValid = false;
			}

			if (!isValid) {
				String productName = UIContext.productNamevSphere;
				MessageBox errMessage = MessageBox.info(
						UIContext.Messages.messageBoxTitleInformation(productName),
						UIContext.Constants.office365SelectedDestination(), null);
				errMessage.setModal(true);
				errMessage.setIcon(MessageBox.ERROR);
				Utils.setMessageBoxDebugId(errMessage);
				errMessage.show();
				callback.onSuccess(false);
				return false;
			} else if (!existingBasic&& !newBasic) {
				this.checkSessionPassword(callback);
			}
			else {
				service.validateOffice365ExchangeServer(getUserName(), getPassword(),
						new BaseAsyncCallback<Boolean>() {
							@Override
							public void onFailure(Throwable caught) {
								callback.onFailure(caught);
							}

							@Override
							public void onSuccess(Boolean result) {
								if (result) {
									checkSessionPassword(callback);
								} else {
									callback.onSuccess(false);
								}
							}
						});
			}
			

		} else {
			// Disk branch: the destination must be non-blank, and a path starting with two
			// backslashes needs a host and a share. Examples: \\server\share has the next
			// backslash at 8 and passes; \\server gives -1, \\server\ gives the last index and
			// \\\x gives 2, each rejected.
			String destination = thisPanel.pathSelection.getDestination();
			String userName = thisPanel.pathSelection.getUsername();
			String password = thisPanel.pathSelection.getPassword();

			String errorMsg = null;
			if (destination == null || destination.length() == 0) {
				errorMsg = UIContext.Constants.restoreEmailToDiskCannotBeBlank();
			} else if ((destination.length() > 2) && (destination.startsWith("\\\\"))) // remote
																							// path
			{
				int index = destination.indexOf("\\", 2);
				if ((index < 0) || (index == (2)) || (index == (destination.length() - 1))) {
					errorMsg = UIContext.Constants.invalidRemotePath();
				}
			}

			if (errorMsg != null) {
				this.showErrorMessage(callback, errorMsg);
				return false;
			}

			// Missing share credentials are asked for only when the destination is a remote path;
			// cancelling the dialog reports false, entering them stores them on the picker and
			// proceeds.
			if ((userName == null || userName == "") || (password == null || password == ""))

			{
				if (Utils.isValidRemotePath(pathSelection.getDestination())) {

					// ask for the credentials of the remote path
					final UserPasswordWindow dlg = new UserPasswordWindow(pathSelection.getDestination(), "", "");
					dlg.setModal(true);
					dlg.addWindowListener(new WindowListener() {

						@Override
						public void windowHide(WindowEvent we) {
							if (!dlg.getCancelled()) {
								String username = dlg.getUsername();
								String password = dlg.getPassword();
								pathSelection.setUsername(username);
								pathSelection.setPassword(password);

								checkSessionPassword(callback);
							} else {
								callback.onSuccess(false);
							}
						}

					});
					dlg.show();
				} else {
					checkSessionPassword(callback);
				}

			} else {
				checkSessionPassword(callback);
			}
		}

		return isValid;
	}

	/**
	 * Maps a numeric error code to a message; three codes have their own texts and any other code
	 * gets the generic first message. The title uses the vSphere product name when uiType is 1.
	 */
	protected void showErrorMessage(int errCode) {
		String productName = UIContext.productNameD2D;

		if (UIContext.uiType == 1) {
			productName = UIContext.productNamevSphere;
		}

		String error = "";
		boolean bFocusPassword = false;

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
			break;
		}

		final boolean tempBFocusPassword = bFocusPassword;

		MessageBox msg = new MessageBox();
		msg.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
		msg.setMessage(error);
		msg.setIcon(MessageBox.ERROR);
		msg.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
			}
		});
		Utils.setMessageBoxDebugId(msg);

		msg.show();
	}

	/**
	 * Builds the new-auth area: a column with the modern and basic radios and a card container
	 * that shows either the user/password card or the certificate sub-options. Selecting modern at
	 * the end fires the change handler, so modern is the default and newBasic starts false.
	 */
	private HorizontalPanel initAuthOptions() {
		keyUpHandler = new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
			}
		};

		blurHandler = new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
			}
		};
		entirePanel = new HorizontalPanel();

		initializeBasicFields();
		initializeModernFields();

		basicOrModernCardlayout = new CardLayout();
		LayoutContainer basicOrModernSubOptionContainer = new LayoutContainer();
		basicOrModernSubOptionContainer.ensureDebugId("right-sub-options-panel");
		basicOrModernSubOptionContainer.setLayout(basicOrModernCardlayout);
		basicOrModernSubOptionContainer.add(vUserNamePasswordPanel);
		modernSubRadioPanel.setLayoutData(new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		basicOrModernSubOptionContainer.add(modernSubRadioPanel);

		final Label basicAuthenticationLabel = new HTML(UIContext.Constants.basicAuthentication());
		basicAuthenticationLabel.setWidth("280px");
		basicAuthenticationLabel.setHeight("40px");
		basicAuthenticationLabel.addStyleName("radioLabel_restore");

		final Label modernAuthenticationLabel = new HTML(UIContext.Constants.modernAuthentication());
	
		modernAuthenticationLabel.setWidth("280px");
		modernAuthenticationLabel.setHeight("40px");
		modernAuthenticationLabel.addStyleName("radioLabel_restore selectedRadio_restore");

		basicAuthenticationRadio = new Radio();
		modernAuthenticationRadio = new Radio();

		authenticationRadioGroup = new ToggleGroup();
		authenticationRadioGroup.add(basicAuthenticationRadio);
		authenticationRadioGroup.add(modernAuthenticationRadio);

		authenticationRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				// Basic enables the user/password card; newBasic becomes true only when new auth
				// is active, since existingAuth is still true while this panel is first built.
				if (event.getValue() == basicAuthenticationRadio) {
					vUserNamePasswordPanel.setEnabled(true);
					basicAuthenticationLabel.addStyleName("selectedRadio_restore");
					modernAuthenticationLabel.removeStyleName("selectedRadio_restore");
					basicOrModernCardlayout.setActiveItem(vUserNamePasswordPanel);
					if (!existingAuth) {
						newBasic = true; // if new auth and auth type is basic
										 // then only callthis
					}
					entirePanel.layout(true);
				} else {
					basicAuthenticationLabel.removeStyleName("selectedRadio_restore");
					modernAuthenticationLabel.addStyleName("selectedRadio_restore");
	
					basicOrModernCardlayout.setActiveItem(modernSubRadioPanel);
					newBasic = false;
					entirePanel.layout(true);
				}
			}
		});

		modernAuthenticationContainer = new HBoxLayoutContainer();
		modernAuthenticationContainer.add(modernAuthenticationRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		modernAuthenticationContainer.add(modernAuthenticationLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

		basicAuthenticationContainer = new HBoxLayoutContainer();
		basicAuthenticationContainer.add(basicAuthenticationRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(12, 0, 0, 0)));
		basicAuthenticationContainer.add(basicAuthenticationLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

		basicAuthenticationLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Clicking a label selects its radio and fires the same change handler.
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

		VerticalPanel vPanelLabelAndRadio = new VerticalPanel();
		vPanelLabelAndRadio.ensureDebugId("left-radio-panel");
		vPanelLabelAndRadio.setSpacing(6);
		// Modern is listed above basic.
		vPanelLabelAndRadio.add(modernAuthenticationContainer);
		vPanelLabelAndRadio.add(basicAuthenticationContainer);

		entirePanel.ensureDebugId("entire-panel");
		entirePanel.add(vPanelLabelAndRadio);
		entirePanel.add(basicOrModernSubOptionContainer);
		authenticationRadioGroup.setValue(modernAuthenticationRadio, true);

		return entirePanel;
	}

	/**
	 * New basic fields take priority, then the existing user field under existing auth; under new
	 * modern auth, or when the chosen field fails validation, the result is null.
	 */
	private String getUserName() {
		if (newBasic && nwUserNameField.validate()) {
			return nwUserNameField.getValue().toString();
		}
		if (existingAuth && exTextFieldUser.validate()) {
			return exTextFieldUser.getValue().toString();
		}
		return null;

	}

	/**
	 * Null for certificate or secret modes, and when the relevant password field fails validation.
	 */
	private String getPassword() {
		if (newBasic && nwPasswordField.validate()) {
			return nwPasswordField.getValue().toString();
		}
		if (existingBasic && exTextFieldPassword.validate()) {
			return exTextFieldPassword.getValue().toString();
		}
		return null;
	}

	/**
	 * Builds the certificate and client-secret sub-options; client secret is disabled, so
	 * certificate is the only choice the user can make.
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
		modernAuthenticationRadioGroup.setValue(securityCertificateRadio, true);
		TableData tableData = new TableData();
		tableData.setStyle("padding-top: 30px;");
		modernSubRadioPanel.add(securityCertificateRadio);
		modernSubRadioPanel.add(clientSecretRadio, tableData);

		modernSubRadioPanel.ensureDebugId("sub-radio-container-h");
		modernSubRadioPanel.setStyleAttribute("margin-left", "20px");
		modernSubRadioPanel.setStyleAttribute("margin-top", "40px");
		
	}

	/**
	 * Builds the new basic user and password fields and, inside the same card, the
	 * alternate-mailbox picker used under new auth. The card starts disabled until the basic radio
	 * is chosen.
	 */
	private void initializeBasicFields() {
		vUserNamePasswordPanel = new VerticalPanel();
		LabelToolItem userNameLabel = new LabelToolItem(UIContext.Constants.destinationSettingsUserName());
		userNameLabel.setWidth("100px");
		nwUserNameField = new TextField<String>();
		nwUserNameField.setWidth(270);
		nwUserNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5002");
		nwUserNameField.setEmptyText(UIContext.Constants.userNameFormat());
		nwUserNameField.setAllowBlank(false);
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
		vUserNamePasswordPanel.add(passwordLabel, tableData);
		vUserNamePasswordPanel.add(nwPasswordField);
		vUserNamePasswordPanel.setStyleAttribute("margin-left", "20px");
		vUserNamePasswordPanel.setStyleAttribute("margin-top", "10px");

		destinationPathLabel = new LabelToolItem(UIContext.Constants.destinationPath());
		destinationPathLabel.setWidth("100px");

		destinationPathPanel = new LayoutContainer();

		TableLayout pathLayout = new TableLayout();

		pathLayout.setColumns(2);
		pathLayout.setCellPadding(0);
		pathLayout.setCellSpacing(0);

		destinationPathPanel.setLayout(pathLayout);
		destinationPathField = new TextField<String>();
		destinationPathField.setWidth(200);
		destinationPathField.setAllowBlank(false);
		destinationPathField.setEnabled(false);
		destinationPathPanel.add(destinationPathField);
		Button destinationPathButton = new Button();
		destinationPathButton.setText(UIContext.Constants.restoreBrowse());
		destinationPathButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {

				// basic auth needs a valid user name and a non-blank password
				if (nwUserNameField.validate() && nwPasswordField.validate()) {
					showMailBoxWindow();
				}
			}
		});
		destinationPathPanel.add(destinationPathButton);
		destinationPanelNewAuth = new VerticalPanel();
		destinationPanelNewAuth.add(destinationPathLabel, tableData);
		destinationPanelNewAuth.add(destinationPathPanel);
		vUserNamePasswordPanel.add(destinationPanelNewAuth);
		vUserNamePasswordPanel.setEnabled(false);
	}

	/**
	 * Switches between stored and new credentials for the auth combo. New auth hides the stored
	 * fields and the backup notice and sets newBasic from the current radio. Existing auth
	 * restores them and clears newBasic. For alternate restores it also swaps which mailbox picker
	 * is visible; chosenMailbox is kept either way.
	 */
	private void authTypeChangeHandler() {
		ExtendRestoreComboModel model = authTypeValues.getValue();
		if (model.getKey() == NEW_AUTH_TYPE) {
			this.authWarningpanel.setVisible(false);
			this.existingAuth = false;
			this.exPassword.setVisible(false);
			this.exTextFieldPassword.setVisible(false);
			this.exUserName.setVisible(false);
			this.exTextFieldUser.setVisible(false);
			this.newAuthLayout.setVisible(true);
			if (authenticationRadioGroup.getValue().equals(basicAuthenticationRadio)) {
				this.newBasic = true;
			}
			if (restoreBox.getValue().getKey() == AFDDO_R_EXCH_ALTERNATE_LOCATION) {
				this.panel.setVisible(false);
				this.label4.setVisible(false);
				this.destinationPanelNewAuth.setVisible(true);
			}
		} else {
			this.authWarningpanel.setVisible(true);
			this.existingAuth = true; 
			this.newBasic = false;
			this.exTextFieldUser.setEnabled(false);
			this.newAuthLayout.setVisible(false);
			if (restoreBox.getValue().getKey() == AFDDO_R_EXCH_ALTERNATE_LOCATION) {
				this.panel.setVisible(true);
				this.label4.setVisible(true);
				this.destinationPanelNewAuth.setVisible(false);
			}
		}
	}

	/**
	 * Stored credentials count as usable when a non-basic stored auth type has a non-empty
	 * certificate thumbprint, or a basic or null type has a non-empty user name. Any exception,
	 * such as an empty node list, makes the answer false.
	 */
	boolean isExistingAuthSupported() {
		boolean isExistingAuthSupported = false;
		try {
			if (UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType() != null
					&& !RestoreWizardContainer.AuthTypes.BASIC.name().equals(
							UIContext.backupOffice365.getOffice365Nodes().get(0).getAuthType())) {
				Office365NodeModel nodeModel = UIContext.backupOffice365.getOffice365Nodes().get(0);

				// for existing client secret and security certificates we are
				// checking for certificate
				// thumprints

				isExistingAuthSupported = nodeModel.getCertificateThumbprint() != null
						&& !nodeModel.getCertificateThumbprint().isEmpty();
			} else {
				String userName = UIContext.backupOffice365.getOffice365Nodes().get(0).getUserName();

				// for basic auth we are checking the user name
				isExistingAuthSupported = userName != null && !userName.isEmpty();
			}
		} catch (Exception e) {
			isExistingAuthSupported = false;
		}
		return isExistingAuthSupported;
	}
}
