/*
 * Builds the OneDrive restore wizard step that shows the tenant name, application ID and
 * application password of the backed-up OneDrive node. For an alternate-location restore, it also
 * lets the user pick a target user through a browse dialog. The credential fields are filled from
 * the first node in UIContext.backupOneDrive, and setAppInfo falls back to the login service when
 * any of them is still null. It copies the values into the shared restore model's oneDriveOption.
 * repaint decides from that model whether the alternate-location row is shown, and validate either
 * stores the chosen user in the model or checks the application credentials, reporting through its
 * callback and the wizard's oneDriveAppValidation flag.
 */
package com.ca.arcflash.ui.client.onedrive.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.MessageFactory;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.onedrive.OneDriveNodeModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreValidator;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveAllAccountResponse;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class OneDriveAppInfoPanel extends LayoutContainer implements
		RestoreValidator {
	private OneDriveAppInfoPanel thisPanel;
	private RestoreWizardContainer wizard;
	/**
	 * Remote login service used by setAppInfo to fetch the stored application configuration and by
	 * validate to verify the credentials.
	 */
	final LoginServiceAsync service = GWT.create(LoginService.class);
	/**
	 * Set to false only when the service returns no configuration, and back to true when
	 * setAppInfo finds all three fields already filled; a failed service call leaves it unchanged.
	 */
	public boolean isBackupConfigAvailable = true;
	private LabelField tenantName;
	private LabelField appId;
	private LabelField appPassword;
	private TextField<String> tenantNameTextField;
	private TextField<String> appIdTextField;
	private PasswordTextField appPasswordTextField;
	private TextButton btConnect;

	private RestoreJobModel model;
	private TextField pathField;
	private Button browseButton;
	private OneDriveDailogBox oneDriveDialog;
	/** The user chosen with OK in the browse dialog, whom pathField shows. */
	private OneDriveUserModel chosenUser;
	private LabelToolItem alternateLocationLabel;

	public OneDriveAppInfoPanel(RestoreWizardContainer restoreWizardWindow) {
		wizard = restoreWizardWindow;
		thisPanel = this;
	}

	@Override
	protected void onRender(Element parent, int index) {

		super.onRender(parent, index);

		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		// Three columns per row: a label (250 wide), a field (330) and a third cell (80) that
		// holds the browse button or an empty filler.
		tl.setColumns(3);
		tl.setCellPadding(2);
		tl.setCellSpacing(2);
		tl.setCellSpacing(2);

		setLayout(tl);

		TableData td = new TableData();
		td.setColspan(3);

		TableData td1 = new TableData();
		td1.setWidth("250");

		TableData td2 = new TableData();
		td2.setWidth("330");

		TableData td3 = new TableData();
		td3.setWidth("80");

		// The header spans all three columns, so every later row starts at column one.
		add(this.renderHeaderSection(), td);

		tenantName = new LabelField(
				UIContext.Constants.destinationSettingsTenantName());
		add(tenantName, td1);
		tenantNameTextField = new TextField<String>();
		tenantNameTextField.setWidth(300);
		tenantNameTextField.setAllowBlank(false);
		// Requires at least one node in UIContext.backupOneDrive; only the first node's values are
		// shown.
		tenantNameTextField.setValue(UIContext.backupOneDrive
				.getOneDriveNodes().get(0).getTenantName());
		// The credential fields are display-only here; the user cannot change them in this step.
		tenantNameTextField.setEnabled(false);
		add(tenantNameTextField, td2);
		// Empty filler so each row has exactly three cells and the next label starts a new row.
		add(new LabelField(), td3);

		appId = new LabelField(UIContext.Constants.destinationSettingsAppId());
		add(appId, td1);
		appIdTextField = new TextField<String>();
		appIdTextField.setWidth(300);
		appIdTextField.setAllowBlank(false);
		// The application ID is not set at render time; processAppInfo or the service answer in
		// setAppInfo fills it.
		appIdTextField.setEnabled(false);
		add(appIdTextField, td2);
		add(new LabelField(), td3);

		appPassword = new LabelField(
				UIContext.Constants.destinationSettingsAppPwd());
		add(appPassword, td1);
		appPasswordTextField = new PasswordTextField();
		appPasswordTextField.setPassword(true);
		appPasswordTextField.setWidth(300);
		appPasswordTextField.setAllowBlank(false);
		appPasswordTextField.setValue(UIContext.backupOneDrive
				.getOneDriveNodes().get(0).getApplicationPassword());
		appPasswordTextField.setEnabled(false);
		add(appPasswordTextField, td2);
		add(new LabelField(), td3);

		pathField = new TextField<String>();
		pathField.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76y47");
		// Because blanks are not allowed and the field is read-only, validate fails on this row
		// until a user is picked in the browse dialog.
		pathField.setAllowBlank(false);
		pathField.setWidth(300);
		// the user is taken from the browse dialog
		pathField.setReadOnly(true);

		browseButton = new Button();
		browseButton.setText(UIContext.Constants.restoreBrowse());
		browseButton.setWidth(100);

		browseButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				showOneDriveWindow();

			}

		});

		alternateLocationLabel = new LabelToolItem(
				UIContext.Constants.alternateLocationLabel());
		alternateLocationLabel.setStyleName("schedule_item_lable");
		alternateLocationLabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e770y7");
		alternateLocationLabel.setWidth(200);

		add(alternateLocationLabel, td1);
		add(pathField, td2);
		add(browseButton, td3);
	}

	@Override
	public void repaint() {
		String authType = RestoreContext.getRestoreModel().oneDriveOption
				.getAuthType();

		// The row is shown only for an alternate-location restore whose auth type is neither BASIC
		// nor EXISTING_CERTIFICATE_BASED; e.g. AlterLoc with CERTIFICATE_BASED shows it, while
		// AlterLoc with BASIC hides it. This needs oneDriveOption already set in the model.
		boolean showAlterOption = (DestType.AlterLoc.getValue() == RestoreContext
				.getRestoreModel().getDestType().intValue())
				&& !(RestoreWizardContainer.AuthTypes.BASIC.name()
						.equals(authType) || RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED
						.name().equals(authType));

		pathField.setVisible(showAlterOption);
		browseButton.setVisible(showAlterOption);
		// Visibility also steers validate, which takes the alternate-location branch only while
		// pathField is visible.
		alternateLocationLabel.setVisible(showAlterOption);

		super.repaint();
	}

	private void showOneDriveWindow() {
		// A fresh dialog is built on every browse click and handed the panel's current credentials
		// so it can list users.
		oneDriveDialog = new OneDriveDailogBox().getDialog();
		oneDriveDialog.setResizable(false);
		oneDriveDialog.setApplicationId(appIdTextField.getValue());
		oneDriveDialog.setApplicationPassword(appPasswordTextField.getValue());
		oneDriveDialog.setTenantName(tenantNameTextField.getValue());
		oneDriveDialog.show();
		oneDriveDialog.addWindowListener(new WindowListener() {

			@Override
			public void windowHide(WindowEvent we) {
				// Closing with any other result, or with no selection, keeps the previous
				// chosenUser and path text.
				if (oneDriveDialog.getDialogResult() == "ok") {
					if (oneDriveDialog.getSelectionModel() != null) {
						chosenUser = oneDriveDialog.getSelectionModel();
						pathField
								.setValue(oneDriveDialog.getSelectionModel()
										.getEmailAddress());
					}
				}
			}

		});
	}

	public void setAppInfo() {

		// Uses the non-short-circuit OR, so the service is asked whenever any one of the three
		// fields is null.
		boolean needGetInfoFromService = tenantNameTextField.getValue() == null
				| appIdTextField.getValue() == null
				| appPasswordTextField.getValue() == null;
		if (needGetInfoFromService) {

			service.getOneDriveAppConfiguration(
					UIContext.backupOneDrive.getNodeID(),
					new BaseAsyncCallback<OneDriveApplicationInfo>() {

						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
						}

						@Override
						public void onSuccess(OneDriveApplicationInfo result) {
							// Fills both the fields and the option model, because the synchronous
							// copy below may already have stored nulls.
							if (result != null) {
								tenantNameTextField.setValue(result
										.getTenantName());
								appIdTextField.setValue(result
										.getApplicationId());
								appPasswordTextField.setValue(result
										.getApplicationPassword());
								// model is assigned further down in this same method, before this
								// callback can run.
								model.oneDriveOption.setTenantName(result.getTenantName());
								model.oneDriveOption.setApplicationId(result.getApplicationId());
								model.oneDriveOption.setPassword(result.getApplicationPassword());
							} else {
								// A null answer means the backup has no stored application
								// configuration; callers read this through
								// isBackupConfigAvailable().
								isBackupConfigAvailable = false;
							}

						}
					});
		} else {
			isBackupConfigAvailable = true;
		}
		// The service call above is asynchronous, so the option model is filled from whatever the
		// fields hold now, possibly nulls; values arriving in onSuccess replace them in the fields
		// and the model.
		model = RestoreContext.getRestoreModel();

		// Creates the option model on first use so the setters below always have a target.
		if (model.oneDriveOption == null)
			model.oneDriveOption = new OneDriveRestoreOptionModel();

		model.oneDriveOption.setTenantName(tenantNameTextField.getValue());
		model.oneDriveOption.setApplicationId(appIdTextField.getValue());
		model.oneDriveOption.setPassword(appPasswordTextField.getValue());

	}

	public void processAppInfo() {
		// Loads the first node's values into the fields, then lets setAppInfo fetch any that are
		// still null and copy them into the model.
		tenantNameTextField.setValue(UIContext.backupOneDrive
				.getOneDriveNodes().get(0).getTenantName());
		appIdTextField.setValue(UIContext.backupOneDrive.getOneDriveNodes()
				.get(0).getApplicationId());
		appPasswordTextField.setValue(UIContext.backupOneDrive
				.getOneDriveNodes().get(0).getApplicationPassword());
		setAppInfo();
	}

	public boolean isBackupConfigAvailable() {
		return isBackupConfigAvailable;
	}

	private LayoutContainer renderHeaderSection() {
		LayoutContainer container = new LayoutContainer();
		TableLayout tl = new TableLayout();
		tl.setColumns(2);
		container.setLayout(tl);

		TableData td = new TableData();
		td.setWidth("5%");

		// Header row: restore icon in a 5%-wide cell, then the title label.
		Image image = AbstractImagePrototype.create(UIContext.IconBundle.restore_options()).createImage();
		container.add(image, td);

		LabelField label = new LabelField();
		label.setValue(UIContext.Constants.oneDriveRestoreToODPHeader());
		label.setStyleName("restoreWizardTitle");

		container.add(label);

		return container;
	}

	@Override
	public boolean validate(final AsyncCallback<Boolean> callback) {

		boolean isValid = true;

		/* Special case for alternate location */
		if ((DestType.AlterLoc.getValue() == RestoreContext.getRestoreModel()
				.getDestType().intValue()) && pathField.isVisible()) {

			// Only checks that a user was picked; the application credentials are not re-verified
			// on this path.
			isValid = pathField.validate();

			if (isValid) {
				RestoreJobModel model = RestoreContext.getRestoreModel();
				// Hands the picked user to the restore job as its target mailbox model.
				model.mailBoxModel = chosenUser;
				wizard.oneDriveAppValidation = true;
				callback.onSuccess(true);
				return true;

			} else {
				MessageFactory
						.showErrorMessageBox(UIContext.Constants
								.oneDriveSelectedAlternateUser());
				callback.onSuccess(false);
				return false;
			}

		}

		// The tenant name is not validated; only the application ID and password must be
		// non-blank.
		isValid = appIdTextField.validate();

		isValid = isValid && appPasswordTextField.validate();

		// Invalid fields report false at once without any service call.
		if (!isValid) {
			callback.onSuccess(isValid);
		} else if (isValid) {
			String id = appIdTextField.getValue();
			String tenant = tenantNameTextField.getValue();
			String password = appPasswordTextField.getValue();

			// A certificate-based auth type on the first node skips the remote credential check and
			// accepts the step directly.
			boolean isMFA = UIContext.backupOneDrive.getOneDriveNodes().get(0)
					.getAuthType() != null && RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name()
					.equals(UIContext.backupOneDrive.getOneDriveNodes().get(0).getAuthType());
			// Certificate-based nodes skip the remote check, so oneDriveAppValidation is true
			// without contacting the service.
			if (isMFA) {
				wizard.oneDriveAppValidation = true;
				callback.onSuccess(true);
			} else {

				// Asks the service to verify the application ID, password and tenant; whatever it
				// returns, the step is reported valid and only oneDriveAppValidation differs.
				service.verifyOneDriveCredentials(id, password, tenant,
						new BaseAsyncCallback<OneDriveAllAccountResponse>() {

							@Override
							public void onFailure(Throwable caught) {
								// A failed credential check does not block the wizard: it shows why,
								// records oneDriveAppValidation as false and reports success.
								super.onFailure(caught);
								wizard.oneDriveAppValidation = false;
								callback.onSuccess(true);
								
							}

							@Override
							public void onSuccess(
									OneDriveAllAccountResponse result) {
								// The response content is not inspected; a successful call alone
								// marks the credentials as validated.
								wizard.oneDriveAppValidation = true;
								callback.onSuccess(true);

							}
						});
			}

		}
		// Returns whether the fields passed local validation; the result of the remote check
		// arrives later through the callback only.
		return isValid;
	}
}
