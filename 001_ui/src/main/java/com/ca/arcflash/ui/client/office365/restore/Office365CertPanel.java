/*
 * Builds a restore-wizard page where the user supplies a certificate for certificate-based
 * authentication, either by generating a new one after entering and confirming a password, or by
 * uploading an existing .pfx file with its password. A toggle group picks the branch, and
 * switching resets both branches. Generating calls the common RPC service's processCertificate
 * with a null path and the password, then downloads the public .cer file; the private .pfx
 * download unlocks afterwards. Uploading posts the file through a multipart form whose response
 * text becomes the stored server path, which validate later sends with the password to the same
 * service. Either way the returned MfaCertificateModel lands in certificateResult and
 * setCertificateDetails copies it into the shared restore model.
 */
package com.ca.arcflash.ui.client.office365.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.model.MfaCertificateModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreOptionsPanel;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class Office365CertPanel extends RestoreOptionsPanel {
    /**
     * Outer page built by getCertificatePage; it is masked while the generate call runs and
     * unmasked on both success and failure.
     */
    private VerticalLayoutContainer securityCertPage;
    /**
     * The two radios are compared by identity against certToggleGroup.getValue() to decide which
     * branch is active, both in the switch handler and in validate.
     */
    private Radio generateCert;
    private Radio existingCert;
    private ToggleGroup certToggleGroup;
    private Office365CertPanel thisPanel = this;
    private RestoreWizardContainer wizard;
    /**
     * Password for an uploaded .pfx file; it is created inside getExistingCrtPanel, cleared on
     * every branch switch and sent with crtFilePath in validate.
     */
    private PasswordField certiPasswordField;
    /**
     * Assigned in getExistingCrtPanel, so the toggle handler and validate need getCertificatePage
     * to have run before they touch it.
     */
    private FileUploadField externalFileField;
    /**
     * Filled by a successful generate call or by validate's upload branch; setCertificateDetails
     * and the private download read it without a null check, so both depend on one of those having
     * completed.
     */
    private MfaCertificateModel certificateResult;
    private FormPanel uploadForm;

    /**
     * Raw result text of the last multipart submit of uploadForm; it stays null until a submit
     * completes, and validate rejects the upload branch while it is null or empty.
     */
    private String crtFilePath;

    public Office365CertPanel(RestoreWizardContainer restoreWizardWindow) {
        super(restoreWizardWindow);
        this.wizard = restoreWizardWindow;
    }

    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);

        TableLayout tl = new TableLayout();
        tl.setWidth("100%");
        tl.setColumns(2);
        tl.setCellPadding(2);
        tl.setCellSpacing(2);

        this.setLayout(tl);

        TableData td = new TableData();
        td.setColspan(2);

        TableData td2 = new TableData();
        td2.setWidth("180");

        TableData td3 = new TableData();
        td3.setWidth("420");

        this.add(renderHeaderSection(), td);

        LayoutContainer panel = new LayoutContainer();
        setHeight(482);

        panel.add(getCertificatePage());

        this.add(panel, td);

    }

    /**
     * Header row: the restore-options icon in a 5% wide cell, followed by the wizard title label.
     */
    private LayoutContainer renderHeaderSection() {
        LayoutContainer container = new LayoutContainer();
        TableLayout tl = new TableLayout();
        tl.setColumns(2);
        container.setLayout(tl);

        TableData td = new TableData();
        td.setWidth("5%");

        Image image = AbstractImagePrototype.create(
                UIContext.IconBundle.restore_options()).createImage();
        container.add(image, td);

        LabelField label = new LabelField();
        label.setValue(UIContext.Constants.restoreOptions());
        label.setStyleName("restoreWizardTitle");

        container.add(label);

        return container;
    }

    @Override
    protected void updateVisibleOfPwdPane() {
        // Office365 has not password Panel.
    }


    /**
     * Builds the left column (step 1: branch radios, new-password pair, download buttons, upload
     * form) and the right column (step 2: instructions), and wires every handler that moves data
     * between them. It must run before validate, because it creates certToggleGroup and, through
     * getExistingCrtPanel, externalFileField and certiPasswordField.
     */
    VerticalLayoutContainer getCertificatePage() {
        securityCertPage = new VerticalLayoutContainer();
        securityCertPage.setHeight(430);

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543021");

        VBoxLayoutContainer securityCertVbox = new VBoxLayoutContainer();
        securityCertVbox.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5542");

        final Label titleAdd = createText(UIContext.Constants.authenticateSecurityCertificate());
        titleAdd.getElement().getStyle().setColor("#1C94C4");
        titleAdd.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        securityCertVbox.add(titleAdd,
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 10)));


        LabelToolItem typeTitle = new LabelToolItem(UIContext.Constants.step1());
        typeTitle.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        typeTitle.getElement().getStyle().setColor("Black");
        securityCertVbox.add(typeTitle,
                new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 5, 18)));


        certToggleGroup = new ToggleGroup();
        generateCert = new Radio();
        existingCert = new Radio();

        final TextButton downloadCrt = new TextButton(UIContext.Constants.publicCertificate());
        downloadCrt.addStyleName("ca-tertiaryText");
        downloadCrt.setIcon(UIContext.IconBundle.download_icon());

        final TextButton downloadPrivateCrt = new TextButton(UIContext.Constants.privateCertificate());
        downloadPrivateCrt.addStyleName("ca-tertiaryText");
        downloadPrivateCrt.setIcon(UIContext.IconBundle.download_icon());
        downloadPrivateCrt.setToolTip(UIContext.Constants.privateCertificateNote());

        generateCert.setBoxLabel(UIContext.Constants.generateDownloadSelfSignCert());
        existingCert.setBoxLabel(UIContext.Constants.useExistingPFXCert());

        certToggleGroup.add(generateCert);
        certToggleGroup.add(existingCert);
        // The generate branch starts selected, so the upload form is disabled right after creation
        // to match it.
        certToggleGroup.setValue(generateCert);

        uploadForm = getExistingCrtPanel();
        uploadForm.setEnabled(false);


        // Password for the new certificate; blank is rejected, and the confirm field's validator
        // compares against this field's value.
        final PasswordField newCrtPasswordField = new PasswordField();
        newCrtPasswordField.setWidth("250px");
        newCrtPasswordField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
        newCrtPasswordField.setAllowBlank(false);
        newCrtPasswordField.getElement().getStyle().setPaddingLeft(5.0, Style.Unit.PX);
        LabelToolItem newCrtPasswordLabel = new LabelToolItem(UIContext.Constants.certificatePassword());
        newCrtPasswordLabel.setWidth("120px");
        newCrtPasswordLabel.getElement().getStyle().setPaddingLeft(5.0, Style.Unit.PX);
        newCrtPasswordLabel.getElement().getStyle().setPaddingTop(6.0, Style.Unit.PX);

        final PasswordField newCrtPasswordFieldCfm = new PasswordField();
        newCrtPasswordFieldCfm.setWidth("250px");
        newCrtPasswordFieldCfm.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
        newCrtPasswordFieldCfm.setAllowBlank(false);
        newCrtPasswordFieldCfm.getElement().getStyle().setPaddingLeft(5.0, Style.Unit.PX);
        LabelToolItem newCrtPasswordLabelCfm = new LabelToolItem(UIContext.Constants.confirmCertPassword());
        newCrtPasswordLabelCfm.setWidth("120px");
        newCrtPasswordLabelCfm.getElement().getStyle().setPaddingLeft(5.0, Style.Unit.PX);
        newCrtPasswordLabelCfm.getElement().getStyle().setPaddingTop(6.0, Style.Unit.PX);
        // Both downloads start disabled: the public one waits for the two passwords to match, the
        // private one for a successful generate call.
        downloadCrt.setEnabled(false);

        downloadPrivateCrt.setEnabled(false);

        // Declared before the switch handler because that handler enables this box only while the
        // generate branch is selected.
        final VBoxLayoutContainer newCrtPass = new VBoxLayoutContainer();

        // Switching the choice resets both branches: the chosen file, all passwords and their
        // error marks. Only the chosen branch stays enabled. Both download buttons go back to
        // disabled because the passwords they depended on are now empty, and Next as on a fresh
        // page, until a certificate is chosen or generated.
        certToggleGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                externalFileField.clear();
                certiPasswordField.clear();
                certiPasswordField.clearInvalid();
                uploadForm.setEnabled(certToggleGroup.getValue() == existingCert);
                downloadCrt.setEnabled(false);
                downloadPrivateCrt.setEnabled(false);
                restoreWizardWindow.nextButton.setEnabled(false);
                newCrtPass.setEnabled(certToggleGroup.getValue() == generateCert);
                newCrtPasswordField.clearInvalid();
                newCrtPasswordFieldCfm.clearInvalid();
                newCrtPasswordField.clear();
                newCrtPasswordFieldCfm.clear();
            }

        });
        // On leaving the confirm field, validate() shows the mismatch error; then the public
        // download is enabled only when both values are equal. Example: "abc" and "abc" enables
        // it, "abc" and "ab" disables both buttons.
        newCrtPasswordFieldCfm.addBlurHandler(new BlurEvent.BlurHandler() {
            @Override
            public void onBlur(BlurEvent event) {
                newCrtPasswordFieldCfm.validate();

                if (newCrtPasswordFieldCfm.getValue() != null &&
                        newCrtPasswordFieldCfm.getValue().equals(newCrtPasswordField.getValue()))
                    downloadCrt.setEnabled(true);
                else {
                    downloadCrt.setEnabled(false);
                    downloadPrivateCrt.setEnabled(false);
                }
            }
        });
        // Same equality check on every key release but without marking an error, so the public
        // button follows the user's typing.
        newCrtPasswordFieldCfm.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                if (newCrtPasswordFieldCfm.getValue() != null &&
                        newCrtPasswordFieldCfm.getValue().equals(newCrtPasswordField.getValue()))
                    downloadCrt.setEnabled(true);
                else {
                    downloadCrt.setEnabled(false);
                    downloadPrivateCrt.setEnabled(false);
                }
            }
        });
        // A null or non-matching confirm value yields one passwordsNotMatch error and disables
        // both downloads; a match returns null, meaning no errors, and enables the public
        // download. Any validate() call on this field therefore also refreshes the button state.
        newCrtPasswordFieldCfm.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(
                    Editor<String> editor, String value) {
                if (value == null || !value.equals(newCrtPasswordField.getValue())) {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, UIContext.Constants.passwordsNotMatch(), ""));
                    downloadCrt.setEnabled(false);
                    downloadPrivateCrt.setEnabled(false);
                    return errors;
                } else {
                    downloadCrt.setEnabled(true);
                    return null;
                }
            }
        });
        downloadCrt.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {

                // If password is valid then download the file.
                if (newCrtPasswordFieldCfm.validate()) {
                    securityCertPage.mask(UIContext.Constants.downloadInProgress());
                    final CommonServiceAsync commonService = (CommonServiceAsync) GWT.create(CommonService.class);
                    // Passes a null path with the confirmed password, where validate passes the
                    // uploaded file's path; the result model carries the file base name,
                    // thumbprint, key data and password.
                    commonService.processCertificate(null, newCrtPasswordFieldCfm.getValue(),
                            new AsyncCallback<MfaCertificateModel>() {
                                @Override
                                public void onSuccess(MfaCertificateModel result) {
                                    securityCertPage.unmask();
                                    certificateResult = result;
                                    // The download name wraps the returned base name: a
                                    // certificate file "x1" gives "SelfSignedPublic_x1.cer"; the
                                    // private button later uses "SelfSignedPrivate_x1.pfx".
                                    String publicFile = "SelfSignedPublic_" + certificateResult.getCertificateFile() + ".cer";

                                    Utils.downloadFile(publicFile, "DownloadCrtFile");
                                    // Next and the private download both unlock here, and the
                                    // result is copied into the restore model at once, so the
                                    // generate branch of validate only needs to copy it again.
                                    restoreWizardWindow.nextButton.setEnabled(certificateResult != null);
                                    downloadPrivateCrt.setEnabled(certificateResult != null);
                                    setCertificateDetails();
                                }

                                @Override
                                public void onFailure(Throwable caught) {
                                    // Unmasks before reporting; the display message of the two
                                    // known exception types replaces the raw message, and any
                                    // other error shows getMessage().
                                    securityCertPage.unmask();
                                    String message = caught.getMessage();
                                    if (caught instanceof BusinessLogicException) {
                                        message = ((BusinessLogicException) caught)
                                                .getDisplayMessage();
                                    } else if (caught instanceof ServiceConnectException) {
                                        message = ((ServiceConnectException) caught)
                                                .getDisplayMessage();
                                    }
                                    showErrorMessage(null, message);


                                }
                            });

                }
            }
        });

        downloadPrivateCrt.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Reads certificateResult from the last successful generate call; this button is
                // only enabled after that call, and every branch switch disables it again.
                String privateFile = "SelfSignedPrivate_" + certificateResult.getCertificateFile() + ".pfx";
                Utils.downloadFile(privateFile, "DownloadCrtFile");
            }
        });

        // Fixed size for the label and field pairs of the new-password box.
        newCrtPass.setWidth("350px");
        newCrtPass.setHeight("95px");

        newCrtPass.add(newCrtPasswordLabel);
        newCrtPass.add(newCrtPasswordField);
        newCrtPass.add(newCrtPasswordLabelCfm);
        newCrtPass.add(newCrtPasswordFieldCfm);

        HBoxLayoutContainer downloadContainer = new HBoxLayoutContainer();
        downloadContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        downloadContainer.add(downloadCrt,
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
        downloadContainer.add(downloadPrivateCrt,
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));

        // Each branch's inputs sit right under their own radio: generate radio, password box,
        // download buttons, then existing radio and upload form.
        VBoxLayoutContainer authContainer = new VBoxLayoutContainer();
        authContainer.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
        authContainer.add(generateCert,
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
        authContainer.add(newCrtPass,
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));
        authContainer.add(downloadContainer,
                new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 20)));

        authContainer.add(existingCert,
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 10)));
        authContainer.add(uploadForm,
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));

        securityCertVbox.add(authContainer,
                new BoxLayoutContainer.BoxLayoutData(new Margins(4, 0, 0, 20)));

        // Right-hand step 2 column, 400 pixels wide, packed to the top.
        VBoxLayoutContainer vBox = new VBoxLayoutContainer();
        vBox.setWidth(400);
        vBox.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
        vBox.setPack(BoxLayoutContainer.BoxLayoutPack.START);
        vBox.setHeight(450);

        typeTitle = new LabelToolItem(UIContext.Constants.step2());
        typeTitle.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        typeTitle.getElement().getStyle().setColor("Black");
        vBox.add(typeTitle,
                new BoxLayoutContainer.BoxLayoutData(new Margins(40, 0, 5, 0)));


        Anchor downLoad1 = new Anchor();
        downLoad1.setText(UIContext.Constants.uploadCertToAzure());
        downLoad1.setHref("https://portal.azure.com/#home");
        downLoad1.setTarget("_blank");
        downLoad1.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        downLoad1.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
        downLoad1.getElement().getStyle().setColor("Blue");

        VBoxLayoutContainer vPanel = new VBoxLayoutContainer();
        vPanel.setWidth(450);
        vPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
        vPanel.getElement().getStyle().setBackgroundColor("#E3F2F5");

        Image warningIcon = new Image(UIContext.IconBundle.logWarning());
        HBoxLayoutContainer hb = new HBoxLayoutContainer();
        hb.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        // The instructions message receives the external link URL as an argument; createHTML
        // renders it as HTML, so any markup in the message stays live.
        String instructionsLink = UIContext.externalLinks.getOfficeMfainstructionUrl();
        String instructionsLabel = UIContext.Messages.instructions(instructionsLink);
        HTML label = createHTML(instructionsLabel);
        label.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        label.setWidth("350px");
        hb.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 10)));
        vPanel.add(hb);

        String[] steps = {
                UIContext.Constants.signInAzurePortal(),
                UIContext.Constants.searchAppRegistrations(),
                UIContext.Constants.createAppLikeUDP365(),
                UIContext.Constants.copyClientIdAttribute(),
                UIContext.Constants.navigateCertAndSecrets(),
                UIContext.Constants.uploadPublicCertDownloadFromStep1(),
                UIContext.Constants.assignGlobalAdminRoleToApp(),
                UIContext.Constants.logoutAzureToClickNextWindow()};

        vBox.add(vPanel,
                new BoxLayoutContainer.BoxLayoutData(new Margins(8, 0, 0, 0)));

        // Places the step 1 column on the left and the step 2 column beside it, aligned at the
        // top.
        HBoxLayoutContainer hBox = new HBoxLayoutContainer();
        hBox.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        hBox.setPack(BoxLayoutContainer.BoxLayoutPack.START);

        hBox.add(securityCertVbox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
        hBox.add(vBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
        cPanel.add(hBox);

        // Layout data of 1, 1 makes the content fill the page's full width and height, below a 10
        // pixel top margin.
        securityCertPage.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1,1, new Margins(10, 0,
                0, 0)));

        return securityCertPage;
    }

    /**
     * Copies the certificate thumbprint, private key data and password into one option block of
     * the shared restore model and sets its auth type to NEW_CERTIFICATE_BASED, for either branch.
     * UIContext.uiType picks the block: 4 fills exchangeGRTOption, 5 sharePointOption, 6
     * oneDriveOption, and any other value leaves the model unchanged. certificateResult must be
     * non-null.
     */
    private void setCertificateDetails() {
        RestoreJobModel model = RestoreContext.getRestoreModel();

        if (UIContext.uiType == 4) {
            model.exchangeGRTOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
            model.exchangeGRTOption.setCertificateThumbprint(certificateResult.getCertificateThumbprint());
            model.exchangeGRTOption.setRegPrivateKeyCertificate(certificateResult.getPrivateKeyCertificateData());
            model.exchangeGRTOption.setPrivateKeyCertificatePassword(certificateResult.getCertificatePassword());
        }


        if (UIContext.uiType == 5) {
            model.sharePointOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
            model.sharePointOption.setCertificateThumbprint(certificateResult.getCertificateThumbprint());
            model.sharePointOption.setRegPrivateKeyCertificate(certificateResult.getPrivateKeyCertificateData());
            model.sharePointOption.setPrivateKeyCertificatePassword(certificateResult.getCertificatePassword());
        }


        if (UIContext.uiType == 6) {
            model.oneDriveOption.setAuthType(RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name());
            model.oneDriveOption.setCertificateThumbprint(certificateResult.getCertificateThumbprint());
            model.oneDriveOption.setRegPrivateKeyCertificate(certificateResult.getPrivateKeyCertificateData());
            model.oneDriveOption.setPrivateKeyCertificatePassword(certificateResult.getCertificatePassword());
        }


    }

    /**
     * Builds the multipart POST form that sends the chosen file to the fileHandling upload action;
     * the file input's name "uploadCrtFile" is the form field the server receives. As a side
     * effect it assigns externalFileField and certiPasswordField.
     */
    FormPanel getExistingCrtPanel() {
        FormPanel uploadPanel = new FormPanel();

        uploadPanel.setEncoding(FormPanel.Encoding.MULTIPART);
        uploadPanel.setMethod(FormPanel.Method.POST);
        uploadPanel.setAction("fileHandling?&action=upload&fileType=Certificate");
        uploadPanel.setWidth(380);
        uploadPanel.setHeight(100);
        uploadPanel.setAction("fileHandling?&action=upload&fileType=Certificate");
        uploadPanel.setWidth(230);


        // The response body of the upload is kept as the certificate's server-side path for
        // validate.
        uploadPanel.addSubmitCompleteHandler(new SubmitCompleteEvent.SubmitCompleteHandler() {
            @Override
            public void onSubmitComplete(SubmitCompleteEvent event) {
                crtFilePath = event.getResults();
            }
        });

        VerticalLayoutContainer p = new VerticalLayoutContainer();
        p.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e74447");

        LabelToolItem labelDescription = new LabelToolItem();
        labelDescription.setLabel(UIContext.Constants.supportsPFXfile());
        labelDescription.setWidth(300);

        p.add(labelDescription, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 4, 4, 4)));
        externalFileField = new FileUploadField();
        externalFileField.setName("uploadCrtFile");
        externalFileField.setAllowBlank(false);
        externalFileField.setMessages(new FileUploadField.FileUploadFieldMessages() {
            @Override
            public String browserText() {
                return UIContext.Constants.browseActivationFile();
            }
        });

        // Only names ending in ".pfx" are accepted, and the check is case-sensitive: "cert.PFX" is
        // cleared with an error. A good name submits the form at once and enables Next, before the
        // submit-complete handler has stored crtFilePath.
        externalFileField.addChangeHandler(new ChangeHandler() {

            @Override
            public void onChange(ChangeEvent event) {
                String fileName = externalFileField.getValue();
                if (!fileName.endsWith(".pfx")) {
                    externalFileField.clear();
                    showErrorMessage(null, UIContext.Constants.invalidCertPFXfile());
                } else {
                    // uploadForm is the field assigned from this method's return value; the change
                    // event fires only after getCertificatePage has stored it.
                    uploadForm.submit();
                    restoreWizardWindow.nextButton.setEnabled(true);
                }
            }
        });

        p.add(externalFileField,
                new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(0, 4, 4, 4)));

        // Must not be blank; validate checks isValid() on this field before sending its text with
        // the file path.
        certiPasswordField = new PasswordField();
        certiPasswordField.setWidth("200px");
        certiPasswordField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
        certiPasswordField.setAllowBlank(false);
        certiPasswordField.getElement().getStyle().setPaddingLeft(3.0, Style.Unit.PX);
        certiPasswordField.getElement().getStyle().setPaddingTop(3.0, Style.Unit.PX);

        LabelToolItem certiPasswordLabel = new LabelToolItem(UIContext.Constants.certificatePassword());
        certiPasswordLabel.setWidth("120px");
        certiPasswordLabel.getElement().getStyle().setPaddingLeft(3.0, Style.Unit.PX);
        certiPasswordLabel.getElement().getStyle().setPaddingTop(6.0, Style.Unit.PX);
        p.add(certiPasswordLabel);
        p.add(certiPasswordField);

        // The whole upload column goes into the form with a 5 pixel margin, so the file input sits
        // inside the form that submit() posts.
        uploadPanel.add(p, new MarginData(5));

        return uploadPanel;
    }

    /**
     * Plain text label with a 12 pixel font and small padding; used for the step 1 title.
     */
    public Label createText(String text) {
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(12.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingTop(2.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingRight(3.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0.0, Style.Unit.PX);

        return l;
    }

    /**
     * Same styling as createText, but the text is parsed as HTML so links in it stay clickable.
     */
    private HTML createHTML(String text) {
        HTML l = new HTML(text);
        l.getElement().getStyle().setFontSize(12.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingTop(2.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingRight(3.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3.0, Style.Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0.0, Style.Unit.PX);

        return l;
    }


    /**
     * Always returns true; the real verdict goes to the callback. The generate branch copies the
     * current certificateResult and succeeds at once, relying on the generate call that enabled
     * Next on that branch.
     */
    @Override
    public boolean validate(final AsyncCallback<Boolean> callback) {
        if (certToggleGroup.getValue().equals(generateCert)) {
            setCertificateDetails();
            callback.onSuccess(true);
        } else if (externalFileField.isValid() && certiPasswordField.isValid()) {
            final CommonServiceAsync commonService = (CommonServiceAsync) GWT.create(CommonService.class);
            // An empty or missing path means no submit response was stored, so an error is shown
            // and validation fails.
            if (crtFilePath != null && !crtFilePath.isEmpty()) {
                // Sends the stored path and the typed password; success stores the result, copies
                // it into the model and reports true, failure shows the best message available and
                // reports false.
                commonService.processCertificate(crtFilePath, certiPasswordField.getText(),
                        new AsyncCallback<MfaCertificateModel>() {
                            @Override
                            public void onSuccess(MfaCertificateModel result) {
                                certificateResult = result;
                                setCertificateDetails();
                                callback.onSuccess(true);
                            }

                            @Override
                            public void onFailure(Throwable caught) {
                                String message = caught.getMessage();
                                if (caught instanceof BusinessLogicException) {
                                    message = ((BusinessLogicException) caught)
                                            .getDisplayMessage();
                                } else if (caught instanceof ServiceConnectException) {
                                    message = ((ServiceConnectException) caught)
                                            .getDisplayMessage();
                                }
                                showErrorMessage(null, message);

                                callback.onSuccess(false);

                            }
                        });
            } else {
                showErrorMessage(null, UIContext.Constants.unableToSelectCertFileDueToBrowserConfig());
                callback.onSuccess(false);
            }
        } else {
            // Upload branch with a blank file or password: fails without a message, leaving the
            // fields' own invalid marks as the only feedback.
            callback.onSuccess(false);
        }

        return true;
    }

}
