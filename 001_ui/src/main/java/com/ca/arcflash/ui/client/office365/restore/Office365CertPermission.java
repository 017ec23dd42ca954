/*
 * Builds the restore-options wizard page where the user enters an application ID and a user name
 * for certificate-based access, and optionally picks an alternate restore target through a browse
 * dialog. setValues checks the two fields and copies them into the option model that matches
 * UIContext.uiType (exchangeGRTOption for 4, sharePointOption for 5, oneDriveOption for 6).
 * validate runs setValues first. An alternate-location restore with a chosen target then finishes
 * at once. Otherwise validate builds a RegisteredTenentsNodeForEdge from that option model and
 * reports the result of the asynchronous provideAdminConsent call through the caller's callback.
 * repaint shows the alternate-target row only when the model's destination type is AlterLoc.
 */
package com.ca.arcflash.ui.client.office365.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.ExchangeGRTOptionModel;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveDailogBox;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveRestoreOptionModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreOptionsPanel;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.ui.client.sharepoint.restore.SharePointRestoreOptionModel;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class Office365CertPermission extends RestoreOptionsPanel{
	/**
	 * Remote service whose provideAdminConsent call decides the outcome of validate when no
	 * alternate target ends the check early.
	 */
	final CommonServiceAsync commonService = GWT.create(CommonService.class);
	private VerticalLayoutContainer existingCertDetailPage;
	private LabelToolItem appIdLabel;
	private TextField appIdField;
	private LabelToolItem userNameLabel;
	private TextField userNameFieldInExistingCert;
	private CheckBox agree;
	private TextField pathField;
	private Button browseButton;
	/**
	 * Replaced by a new instance on each Browse click in the uiType 6 branch, so the hide listener
	 * always reads the dialog that was just shown.
	 */
	private OneDriveDailogBox oneDriveDialog;
	private Office365BrowseExchOrgDialog dialogBrowseExchOrg;
	/** The mailbox or user chosen with OK in a browse dialog, which pathField shows. */
	private OneDriveUserModel chosenMailbox;
	/**
	 * Row holding the alternate-location label, pathField and the Browse button; it is built
	 * disabled and repaint switches its visibility and enabled state.
	 */
	private HBoxLayoutContainer alterDst;
	
	public Office365CertPermission(RestoreWizardContainer restoreWizardWindow){
		super(restoreWizardWindow);
	}
	
	@Override
	protected void onRender(Element parent, int index) {		
		// The layout has two columns: the header cell spans both, and the detail page goes in the
		// 180-wide first column.
		super.onRender(parent, index);
		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		tl.setColumns(2);
		tl.setCellPadding(2);
		tl.setCellSpacing(2);
		setLayout(tl);

		TableData td = new TableData();
		td.setColspan(2);
		TableData td2 = new TableData();
		td2.setWidth("180");
		TableData td3 = new TableData();
		td3.setWidth("420");

		add(renderHeaderSection(), td);
		add(getExistingCertificateDetailPage(), td2);	
	}
	
	private void showBrowseWindow() {
		// Only uiType 6 and 4 have a browse dialog; for any other value the Browse button opens
		// nothing, so pathField stays blank.
		if(UIContext.uiType == 6)
			showOneDriveWindow();
		else if(UIContext.uiType == 4)
			showMailBoxWindow();
	}

	private void showMailBoxWindow() {
		// A new dialog is made on each call, so choices from an earlier dialog are not carried
		// over beyond the value already held in pathField.
		dialogBrowseExchOrg = new Office365BrowseExchOrgDialog();
		dialogBrowseExchOrg.setResizable(false);
		
		Office365Node node = new Office365Node();
		// Certificate thumbprint, private key, password, status and the permission flag are read
		// from the Exchange option model; this panel never writes them, so they must already be
		// set there. Only the user name and application ID come from the live fields.
		ExchangeGRTOptionModel inputValues = RestoreContext.getRestoreModel().exchangeGRTOption;
		RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
		registeredTenentsNodeForEdge.setUserName(userNameFieldInExistingCert.getValue());
		node.setUserName(userNameFieldInExistingCert.getValue());
		registeredTenentsNodeForEdge.setApplicationId(appIdField.getValue());
		registeredTenentsNodeForEdge.setCertificateThumbprint(inputValues.getCertificateThumbprint());
		registeredTenentsNodeForEdge.setPrivateKeyCertificate(inputValues.getRegPrivateKeyCertificate());
		registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(inputValues.getPrivateKeyCertificatePassword());
		registeredTenentsNodeForEdge.setStatus(inputValues.getStatus());
		registeredTenentsNodeForEdge.setApiPermissionConsentGranted(false);
		registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
		registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(inputValues.isAllowUDPAssignPermissions());
		registeredTenentsNodeForEdge.setNodeType(0);
		node.setRegisteredTenentsNodeForEdge(registeredTenentsNodeForEdge);
		
		dialogBrowseExchOrg.setNode(node);
		dialogBrowseExchOrg.show();
		// The listener is added after show(); it acts only when the dialog closes with the result
		// "ok" and a selection. Any other close leaves chosenMailbox and pathField unchanged.
		dialogBrowseExchOrg.addWindowListener(new WindowListener() {
			public void windowHide(WindowEvent we) {
				if (dialogBrowseExchOrg.getDialogResult() == "ok"
						&& dialogBrowseExchOrg.getSelectionModel() != null) {
					chosenMailbox = dialogBrowseExchOrg.getSelectionModel();
					pathField.setValue(dialogBrowseExchOrg.getSelectionModel().getEmailAddress());
				}
			}
		});
	}

	private void showOneDriveWindow() {
		// Only the tenant name typed in the user-name field is passed to this dialog, unlike the
		// mailbox dialog, which gets a full certificate node.
		oneDriveDialog = new OneDriveDailogBox().getDialog();
		oneDriveDialog.setResizable(false);
		oneDriveDialog.setTenantName(userNameFieldInExistingCert.getValue());
		oneDriveDialog.show();
		oneDriveDialog.addWindowListener(new WindowListener() {
			public void windowHide(WindowEvent we) {
				if (oneDriveDialog.getDialogResult() == "ok"
						&& oneDriveDialog.getSelectionModel() != null) {
					chosenMailbox = oneDriveDialog.getSelectionModel();
					pathField.setValue(oneDriveDialog.getSelectionModel().getEmailAddress());
				}
			}
		});
	}
	
	private Container getExistingCertificateDetailPage() {
		existingCertDetailPage = new VerticalLayoutContainer();
		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setHeight(400);
		cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543021");

		VBoxLayoutContainer vBoxL = new VBoxLayoutContainer();
		vBoxL.setHeight(250);
		vBoxL.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5542");
		
		// vBoxL stacks, in order, the title, the application ID row, the user name row, the
		// consent checkbox row and the manual-permissions link row; alterDst is added below it in
		// cPanel.
		Label titleAdd = createText(UIContext.Constants.restoreOptions());

		titleAdd.addStyleName("schedule_item_lable");
		vBoxL.add(titleAdd);

		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c01");
		vBoxL.add(p, new BoxLayoutContainer.BoxLayoutData(new Margins(30, 0, 0, 10)));

		appIdLabel = new LabelToolItem(UIContext.Constants.appId());
		appIdLabel.setStyleName("schedule_item_lable");
		appIdLabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e770y7");
		appIdField = new TextField();
		appIdField.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76y47");
		// Blank is rejected, so validate() on this field fails until an ID is typed; setValues
		// relies on this.
		appIdField.setAllowBlank(false);
		appIdField.setWidth(300);

		p = new HBoxLayoutContainer();
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c01");
		appIdLabel.setWidth(300);
		p.add(appIdLabel);
		p.add(appIdField);

		vBoxL.add(p, new BoxLayoutContainer.BoxLayoutData(new Margins(20, 0, 0, 10)));

		userNameLabel = new LabelToolItem(UIContext.Constants.userName());
		userNameFieldInExistingCert = new TextField();
		userNameFieldInExistingCert.setWidth(300);
		userNameFieldInExistingCert.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5002");
		userNameFieldInExistingCert.setEmptyText("username@domain");
		userNameFieldInExistingCert.setAllowBlank(false);
		userNameFieldInExistingCert.addValidator(new Validator<String>() {
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				String regex1 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]+\\.[A-Z0-9!#$%^&*()+-.`~{}]{2,}";
				if (value != null)
					if (!value.trim().toUpperCase().matches(regex1)) {
						List<EditorError> errors = new ArrayList<EditorError>();
						errors.add(new DefaultEditorError(editor, UIContext.Constants.specifyValidEmail(), ""));
						return errors;
					}
				return null;
			}
		});
		p = new HBoxLayoutContainer();
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c02");

		userNameLabel.setWidth(300);
		userNameLabel.setStyleName("schedule_item_lable");
		p.add(userNameLabel);
		p.add(userNameFieldInExistingCert);

		vBoxL.add(p, new BoxLayoutContainer.BoxLayoutData(new Margins(20, 0, 0, 10)));
		
		// Its value is copied into the option model as the allow-assign-permissions flag by
		// setValues; nothing else reads it on this page.
		agree = new CheckBox();
		Label agreeLabel = new HTML(UIContext.Constants.setAzureADRolesAndAPIpermissions());
		agree.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {

			}
		});
		p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c02");

        agreeLabel.setWidth("300px");
        agreeLabel.setStyleName("schedule_item_lable");
        p.add(agreeLabel);
        p.add(agree);

        vBoxL.add(p, new BoxLayoutContainer.BoxLayoutData(new Margins(20, 0, 0, 10)));
        
        // Starts from the general manual-permissions link, which is replaced by the OneDrive,
        // Exchange Online or SharePoint link for uiType 6, 4 or 5; any other uiType keeps the
        // general one.
        String assignAPIPermURL = UIContext.externalLinks.getAssignAPIPermissionsManuallyUrl();
        
        if(UIContext.uiType == 6)
        	assignAPIPermURL = UIContext.externalLinks.getOneDriveAPIPermissionUrl();
        else if (UIContext.uiType == 4)
        	assignAPIPermURL = UIContext.externalLinks.getExchOnlineAPIPermissionUrl();
        else if (UIContext.uiType == 5)
        	assignAPIPermURL = UIContext.externalLinks.getSharePointAPIPermissionUrl();
        
        Label assignPermlabel = new HTML(UIContext.Messages.assignAPIPermManually(assignAPIPermURL));
        assignPermlabel.setWidth("600px");
        p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        p.add(assignPermlabel);
        
        vBoxL.add(p, new BoxLayoutContainer.BoxLayoutData(new Margins(20, 0, 0, 10)));
                
        pathField = new TextField();
		pathField.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76y47");
		// Together with read-only mode, allowBlank false makes pathField.validate() succeed only
		// after a browse dialog closed with OK and wrote an email address into it.
		pathField.setAllowBlank(false);
		pathField.setWidth(200);
		// the target is taken from the browse dialog, as on the options page
		pathField.setReadOnly(true);

		browseButton = new Button();
		browseButton.setText(UIContext.Constants.restoreBrowse());
		browseButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// setValues runs first so that invalid credentials block the browse dialog, and
				// the model holds the current user name and ID before the dialog opens.
				if(setValues() == true)
					showBrowseWindow();
			}
		});
		
		LabelToolItem alternateLocationLabel = new LabelToolItem(UIContext.Constants.chooseAlternateLocation());
		alternateLocationLabel.setStyleName("schedule_item_lable");
		alternateLocationLabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e770y7");
		alternateLocationLabel.setWidth(300);
		
		
		alterDst = new HBoxLayoutContainer();
		alterDst.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		alterDst.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c01");
		alterDst.add(alternateLocationLabel);
		alterDst.add(pathField);
		alterDst.add(browseButton);
		alterDst.getElement().getStyle().setPaddingLeft(10, Style.Unit.PX);
		
		// Kept disabled here; repaint enables it only for the AlterLoc destination type.
		alterDst.setEnabled(false);
		
		cPanel.add(vBoxL);
		cPanel.add(alterDst);
		
		existingCertDetailPage.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1,new Margins(10, 0, 0, 0)));
		return existingCertDetailPage;
	}
	

	@Override
	public void repaint() {
		super.repaint();
	
		// Both visibility and enabled state follow the same test, so the alternate row is hidden
		// and inert for every other destination type.
		alterDst.setVisible(DestType.AlterLoc.getValue() == RestoreContext.getRestoreModel().getDestType());
		alterDst.setEnabled(DestType.AlterLoc.getValue() == RestoreContext.getRestoreModel().getDestType());
		
		// The Next button is enabled unconditionally; moving on is gated by validate, not by this
		// page's state.
		restoreWizardWindow.nextButton.setEnabled(true);
		
	}
	
	
	@Override
	protected void updateVisibleOfPwdPane() {
		return;
	}

	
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
	 * Small text label with 12px font and padding on three sides; used for the section title.
	 */
	private Label createText(String text) {
		Label l = new Label(text);
		l.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		l.getElement().getStyle().setPaddingTop(2, Style.Unit.PX);
		l.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
		l.getElement().getStyle().setPaddingBottom(3, Style.Unit.PX);
		l.getElement().getStyle().setPaddingLeft(0, Style.Unit.PX);

		return l;
	}

	/**
	 * Returns false for any uiType other than 4, 5 or 6, because no branch runs. The user name is
	 * validated before the ID, and because of && the ID is not validated when the name fails.
	 * Model fields are written only when both pass.
	 */
	public boolean setValues() {
		boolean isValid = false;
		if(UIContext.uiType == 4){
			isValid = userNameFieldInExistingCert.validate() && appIdField.validate();
			if (isValid) {
				RestoreJobModel model = RestoreContext.getRestoreModel();
				model.exchangeGRTOption.setRegisteredUserName(userNameFieldInExistingCert.getValue());
				model.exchangeGRTOption.setRegApplicationId(appIdField.getValue());
				model.exchangeGRTOption.setAllowUDPAssignPermissions(agree.getValue());
			}
		}
		else if (UIContext.uiType == 5){
			isValid = userNameFieldInExistingCert.validate() && appIdField.validate();
			if (isValid) {
				RestoreJobModel model = RestoreContext.getRestoreModel();
				model.sharePointOption.setRegisteredUserName(userNameFieldInExistingCert.getValue());
				model.sharePointOption.setRegApplicationId(appIdField.getValue());
				model.sharePointOption.setAllowUDPAssignPermissions(agree.getValue());
			}
		}
		else if (UIContext.uiType == 6){
			isValid = userNameFieldInExistingCert.validate() && appIdField.validate();
			if (isValid) {
				RestoreJobModel model = RestoreContext.getRestoreModel();
				model.oneDriveOption.setRegisteredUserName(userNameFieldInExistingCert.getValue());
				model.oneDriveOption.setTenantName(userNameFieldInExistingCert.getValue().split("@")[1]);
				model.oneDriveOption.setRegApplicationId(appIdField.getValue());
				model.oneDriveOption.setApplicationId(appIdField.getValue());
				model.oneDriveOption.setAllowUDPAssignPermissions(agree.getValue());
			}
		}
		
		
		
		return isValid;
		
	}
	
	@Override
	public boolean validate(AsyncCallback<Boolean> callback) {
		boolean isValid = setValues();
		if(isValid==false)
		{
			callback.onSuccess(false);
			return isValid;
		}
		
		// For uiType 6 or 4 with the AlterLoc destination, a target is required, so a blank
		// pathField fails the page without contacting the service.
		if((UIContext.uiType == 6 || UIContext.uiType == 4)&& DestType.AlterLoc.getValue() == RestoreContext.getRestoreModel().getDestType() && pathField.validate() == false)
		{
			callback.onSuccess(false);
			return false;
		}
		
		// Alternate-location restores with a valid path end here with success and never request
		// admin consent. The mailbox chosen with OK in a browse dialog becomes the model's
		// mailBoxModel.
		if (DestType.AlterLoc.getValue() == RestoreContext.getRestoreModel().getDestType() && pathField.validate() == true ) 
		{
			
					// For uiType 5, pathField is filled only by the two browse dialogs, which that
					// type never opens, so this branch is not taken and the flow goes on to admin
					// consent.
					RestoreJobModel model = RestoreContext.getRestoreModel();
					if(UIContext.uiType == 6 || UIContext.uiType == 4)
						model.mailBoxModel = chosenMailbox;
					callback.onSuccess(true);
					return true;
		}
		// Always true at this point, because a false result from setValues has already returned.
		// The node gets the same certificate fields whatever the type; only the source option
		// model and nodeType differ: 0 for 4, 1 for 5 and 2 for 6.
		if (isValid) {
			RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
			if(UIContext.uiType == 4){
				ExchangeGRTOptionModel inputs = RestoreContext.getRestoreModel().exchangeGRTOption;
				registeredTenentsNodeForEdge.setApplicationId(inputs.getRegApplicationId());
				registeredTenentsNodeForEdge.setCertificateThumbprint(inputs
						.getCertificateThumbprint());
				registeredTenentsNodeForEdge
						.setPrivateKeyCertificate(inputs.getRegPrivateKeyCertificate());
				registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(inputs
						.getPrivateKeyCertificatePassword());
				registeredTenentsNodeForEdge.setStatus(inputs.getStatus());
				// Consent is sent as not yet granted; the service call that follows is what asks
				// for it.
				registeredTenentsNodeForEdge.setApiPermissionConsentGranted(false);
				registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
				registeredTenentsNodeForEdge.setUserName(inputs.getRegisteredUserName());
				registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(inputs.isAllowUDPAssignPermissions());
				registeredTenentsNodeForEdge.setNodeType(0);
			}
			if(UIContext.uiType == 5){
				SharePointRestoreOptionModel inputs = RestoreContext.getRestoreModel().sharePointOption;
				registeredTenentsNodeForEdge.setApplicationId(inputs.getRegApplicationId());
				registeredTenentsNodeForEdge.setCertificateThumbprint(inputs
						.getCertificateThumbprint());
				registeredTenentsNodeForEdge
						.setPrivateKeyCertificate(inputs.getRegPrivateKeyCertificate());
				registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(inputs
						.getPrivateKeyCertificatePassword());
				registeredTenentsNodeForEdge.setStatus(inputs.getStatus());
				registeredTenentsNodeForEdge.setApiPermissionConsentGranted(false);
				registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
				registeredTenentsNodeForEdge.setUserName(inputs.getRegisteredUserName());
				registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(inputs.isAllowUDPAssignPermissions());
				registeredTenentsNodeForEdge.setNodeType(1);
			}			
			if(UIContext.uiType == 6){
				OneDriveRestoreOptionModel inputs = RestoreContext.getRestoreModel().oneDriveOption;
				registeredTenentsNodeForEdge.setApplicationId(inputs.getRegApplicationId());
				registeredTenentsNodeForEdge.setCertificateThumbprint(inputs
						.getCertificateThumbprint());
				registeredTenentsNodeForEdge
						.setPrivateKeyCertificate(inputs.getRegPrivateKeyCertificate());
				registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(inputs
						.getPrivateKeyCertificatePassword());
				registeredTenentsNodeForEdge.setStatus(inputs.getStatus());
				registeredTenentsNodeForEdge.setApiPermissionConsentGranted(false);
				registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
				registeredTenentsNodeForEdge.setUserName(inputs.getRegisteredUserName());
				registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(inputs.isAllowUDPAssignPermissions());
				registeredTenentsNodeForEdge.setNodeType(2);
			}
			// The service result is passed to the wizard's callback unchanged, and a failure is
			// forwarded as onFailure rather than turned into false.
			commonService.provideAdminConsent(registeredTenentsNodeForEdge, new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
					callback.onSuccess(result);
				}

				@Override
				public void onFailure(Throwable caught) {
					callback.onFailure(caught);
				}
			});
		}
		
		// Returned before provideAdminConsent answers, so true here only means the fields passed;
		// the page is accepted only when the callback reports true.
		return isValid;
	}
	
}
