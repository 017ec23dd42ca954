/*
 * Lets the user choose an encryption file and key and asks the server for a session password.
 * Choosing a file submits the multipart form at once, and the upload response is stored in
 * encFilePath. On OK, getSessionPassword receives that path, the typed key and the current restore
 * node name. A non-null reply lands in fetchPassword. The window masks while the call runs and
 * hides when it finishes, whether the call succeeded or failed. The constructor's call order
 * matters: the password field must exist before getPanel configures it, and btOK must exist before
 * any form event fires.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.homepage.BrowseField;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.form.FormPanel;

public class SessionPasswordImportPanel extends Window {
    /**
     * Built by getPanel; the file field's change handler submits it, so it must be assigned before
     * the user can pick a file.
     */
    protected FormPanel uploadForm;
    private SessionPasswordImportPanel window;
    private LayoutContainer sessionFormPanel;
    /**
     * Raw response text of the last finished upload, sent as the file path to getSessionPassword;
     * it is null until an upload completes.
     */
    public String encFilePath;
    private BrowseField externalFileField;
    protected PasswordTextField encPasswordField;
    private Button btOK;
    private Button btCancel;

    private final static int MAX_LABEL_WIDTH = 300;
    private final static int MAX_FIELD_WIDTH = 410;
    public final int MAX_WIDTH = 500;
    public final int MAX_HEIGHT = 170;
    public final int MIN_WIDTH = 90;
    /**
     * Set only when the service returns a non-null password, so a failed lookup leaves the earlier
     * value in place (null on a new window).
     */
    public String fetchPassword = null;
    CommonServiceAsync commonService = GWT.create (CommonService.class);

    public SessionPasswordImportPanel() {
	// Created before getPanel because getPanel only configures this field and adds it to the
	// layout.
	encPasswordField = new PasswordTextField ();
	window = this;
	// The handlers built here refer to btOK, but they run only when events fire, after
	// defineEncSessionPanelButtons has created it.
	uploadForm = getPanel();
	defineEncSessionPanelButtons();
	add(uploadForm);
    }

    public FormPanel getPanel() {
	sessionFormPanel = new LayoutContainer();
	setHeadingHtml(UIContext.Constants.importPassword());
	final FormPanel uploadPanel = new FormPanel();
	uploadPanel.setEncoding(FormPanel.Encoding.MULTIPART);
	uploadPanel.setMethod(FormPanel.Method.POST);
	// The chosen file is posted under the field name importSettingsFile, which is set on the
	// browse field below.
	uploadPanel.setAction("fileHandling?&action=upload&fileType=Encryption");

	uploadPanel.setWidth(800);
	uploadPanel.setHeight(120);

	// The upload response carries the path of the stored file
	uploadPanel.addSubmitCompleteHandler(new SubmitCompleteEvent.SubmitCompleteHandler() {
	    public void onSubmitComplete(SubmitCompleteEvent event) {
		// getResults is the response body as text, so whatever the server writes becomes the path,
		// and OK is re-enabled whatever that text is.
		encFilePath = event.getResults();
		btOK.enable();
	    }
	});
	VerticalLayoutContainer p = new VerticalLayoutContainer();
	p.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e74447");
	LabelField fileInputLabel = new LabelField();
	fileInputLabel.setValue(UIContext.Constants.file());
	fileInputLabel.setWidth(100);
	fileInputLabel.setStyleAttribute("margin-top", "10px");
	p.add(fileInputLabel);

	externalFileField = new BrowseField();
	// Upload the file as soon as one is chosen
	externalFileField.addListener(Events.OnChange, new Listener<BaseEvent>() {
	    @Override
	    public void handleEvent(BaseEvent be) {
		// Keeps OK unusable while this upload is in flight, so a click cannot send the previous or
		// a null encFilePath.
		btOK.disable();
		uploadForm.submit();
	    }
	});
	externalFileField.setName("importSettingsFile");
	externalFileField.setWidth(270);
	externalFileField.setAllowBlank(false);
	externalFileField.setButtonOffset(8);

	externalFileField.getMessages().setBrowseText(UIContext.Constants.browseActivationFile());

	externalFileField.getElement().getStyle().setPaddingTop(50, Style.Unit.PX);
	p.add(externalFileField);

	LabelField credentialLabel = new LabelField();
	credentialLabel.setValue(UIContext.Constants.encryptionKey());
	credentialLabel.setWidth(300);
	credentialLabel.setStyleAttribute("margin-top", "10px");
	p.add(credentialLabel);

	encPasswordField.setWidth("270px");
	encPasswordField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
	encPasswordField.setPassword(true);
	encPasswordField.getElement().getStyle().setPaddingLeft(3, Style.Unit.PX);
	encPasswordField.getElement().getStyle().setPaddingTop(3, Style.Unit.PX);
	// The key is held to 1 to 16 characters by the field's own length limits.
	encPasswordField.setMaxLength(16);
	encPasswordField.setMinLength(1);
	encPasswordField.setToolTip(UIContext.Constants.encKeyToolTip());
	p.add(encPasswordField);

	uploadPanel.add(p);
	return uploadPanel;
    }

    private void defineEncSessionPanelButtons() {
	// Both buttons add or remove the item-disabled style together with their enabled state, so the
	// disabled look follows every enable and disable call.
	btOK = new Button () {
	    @Override
	    protected void onDisable () {
		addStyleName ("item-disabled");
		super.onDisable ();
	    }

	    @Override
	    protected void onEnable () {
		removeStyleName ("item-disabled");
		super.onEnable ();
	    }
	};
	btOK.ensureDebugId ("D2CE3366-8BAD-44a5-9AF0-05BAB0073895");
	btOK.setText (UIContext.Constants.ok ());
	btOK.setMinWidth (MIN_WIDTH);
	btOK.addListener (Events.Select, new SelectionListener<ButtonEvent> () {
	    @Override
	    public void componentSelected (ButtonEvent ce) {

		// This checks only that a file name was chosen. OK is disabled from the choice of a file
		// until the upload response has filled encFilePath.
		if( externalFileField.getValue () == null )
		{
		    String msgStr = UIContext.Constants.restoreInvalidPath ();
		    MessageBox msg = new MessageBox ();
		    msg.setIcon (MessageBox.ERROR);
		    msg.setTitleHtml (UIContext.Constants.productNameD2D ());
		    msg.setMessage (msgStr);
		    msg.setModal (true);
		    Utils.setMessageBoxDebugId (msg);
		    msg.show ();
		    return;
		}
		// The field's value is passed on as it is, and is null when the field holds none.
		String encKey=null;
		if(encPasswordField.getValue() != null)
		{
		    encKey = encPasswordField.getValue();
		}

		// Each callback unmasks and hides the window, so the dialog closes after every lookup,
		// successful or not.
		window.mask (UIContext.Constants.getSessionPwd());
		// currentRestoreNodeName is read at click time, so the password is requested for whichever
		// node is being restored at that moment.
		commonService.getSessionPassword(encFilePath, encKey, UIContext.currentRestoreNodeName, new AsyncCallback<String>() {

		    @Override
		    public void onSuccess(String result) {
			if (result!=null) {
			    fetchPassword = result;
			} else {
			    showErrorMessage(null, UIContext.Constants.sessionPwdFailMsg());
			}
			window.unmask ();
			window.hide();
			
		    }

		    @Override
		    public void onFailure(Throwable caught) {
			// A BusinessLogicException supplies user-facing text in place of the raw message; if
			// the chosen text is null or empty, showErrorMessage shows no box and the window
			// simply closes.
			String message = caught.getMessage();
			if (caught instanceof BusinessLogicException) {
			    message = ((BusinessLogicException) caught).getDisplayMessage();
			}
			showErrorMessage(null, message);
			window.unmask ();
			window.hide();
		    }
		});

		return;
	    }
	});
	addButton (btOK);

	btCancel = new Button () {
	    @Override
	    protected void onDisable () {
		addStyleName ("item-disabled");
		super.onDisable ();
	    }

	    @Override
	    protected void onEnable () {
		removeStyleName ("item-disabled");
		super.onEnable ();
	    }
	};
	btCancel.ensureDebugId ("1ED93B9D-AE8D-4502-9510-B55D41D6CB34");
	btCancel.setText (UIContext.Constants.cancel ());
	btCancel.setMinWidth (MIN_WIDTH);
	btCancel.addListener (Events.Select, new SelectionListener<ButtonEvent> () {
	    @Override
	    public void componentSelected (ButtonEvent ce) {
		window.hide();
		return;
	    }
	});
	addButton (btCancel);
    }

    /**
     * A modal error box appears only for a non-empty message, titled with the vSphere product name
     * when uiType is 1 and the D2D name otherwise; a given callback always receives FALSE, even
     * when no box was shown.
     */
    protected void showErrorMessage (AsyncCallback<Boolean> callback, String errorMsg) {
	if (errorMsg != null && errorMsg.length () > 0) {
	    String productName = UIContext.productNameD2D;
	    if (UIContext.uiType == 1) {
		productName = UIContext.productNamevSphere;
	    }

	    final MessageBox messageBox = new MessageBox ();
	    messageBox.setModal (true);
	    messageBox.setTitleHtml (UIContext.Messages.messageBoxTitleError (productName));
	    messageBox.setMessage (errorMsg);
	    messageBox.setIcon (MessageBox.ERROR);
	    Utils.setMessageBoxDebugId (messageBox);
	    messageBox.show ();
	}

	if (callback != null) {
	    callback.onSuccess (Boolean.FALSE);
	}
    }
}
