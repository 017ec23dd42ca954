/*
 * Builds a fixed-width form window prefilled from the caller's BackupVMModel, with the server name
 * as a read-only label, an optional protocol and port, and four required credential fields. OK
 * validates the form and, only when it is valid, writes the fields back into that same model,
 * hides the window and then calls the callback with true. Cancel only hides the window, so the
 * callback hears nothing. Subclasses choose the server label and whether protocol and port are
 * shown; the shared constructor does all the building.
 */
package com.ca.arcflash.ui.client.vsphere.vmrecover;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asks for the credentials that a restore to the original virtual machine needs: the hypervisor's
 * (a VMware ESX server or vCenter here) and the guest's. OK puts them into the VM model and answers
 * true to the callback; Cancel answers nothing, so the wizard stays.
 */
public class VMFileRestoreToOriginalCredentialWindow extends Window {
	/**
	 * The caller's own model. It is read to prefill the fields and written in save, so the caller
	 * sees the new values once onSuccess arrives.
	 */
	private final BackupVMModel vmModel;
	/**
	 * Gets onSuccess(TRUE) from save only; nothing here ever sends false or onFailure.
	 */
	private final AsyncCallback<Boolean> callback;
	private final FormPanel form = new FormPanel();
	private final SimpleComboBox<String> protocol = new SimpleComboBox<String>();
	private final NumberField port = new NumberField();
	private final TextField<String> esxUsername = new TextField<String>();
	private final TextField<String> esxPassword = new TextField<String>();
	private final TextField<String> username = new TextField<String>();
	private final TextField<String> password = new TextField<String>();

	public VMFileRestoreToOriginalCredentialWindow(BackupVMModel vmModel, AsyncCallback<Boolean> callback) {
		// The VMware label, with protocol and port shown.
		this(vmModel, callback, UIContext.Constants.vmCredentialVMware(), true);
	}

	/** A window for a hypervisor of the given kind, which is reached by protocol and port or not. */
	protected VMFileRestoreToOriginalCredentialWindow(BackupVMModel vmModel, AsyncCallback<Boolean> callback,
			String hypervisorKind, boolean byProtocolAndPort) {
		this.vmModel = vmModel;
		this.callback = callback;
		ensureDebugId("vmCredentialWindow");
		setHeadingHtml(UIContext.Messages.vmCredentialTitle(vmModel.getVMName()));
		setWidth(420);
		setResizable(false);
		form.setHeaderVisible(false);
		form.setLabelWidth(150);
		// A label, not an input, so the server name cannot be edited here and save never writes
		// it.
		LabelField server = new LabelField(vmModel.getEsxServerName());
		server.setFieldLabel(hypervisorKind);
		form.add(server);
		protocol.add("https");
		protocol.add("http");
		// Defaults when the model has no value: a null protocol shows https and a null port shows
		// 443.
		protocol.setSimpleValue(vmModel.getProtocol() == null ? "https" : vmModel.getProtocol());
		// ALL lists every entry on a trigger click instead of filtering by typed text; together
		// with setEditable(false), only https or http can be picked.
		protocol.setTriggerAction(SimpleComboBox.TriggerAction.ALL);
		protocol.setEditable(false);
		port.setAllowDecimals(false);
		port.setValue(vmModel.getPort() == null ? 443 : vmModel.getPort());
		// Protocol and port are set up even when they are not added to the form, so save still
		// writes their prefilled values back, for example https and 443 for a model that had
		// neither.
		if (byProtocolAndPort) {
			addField(protocol, "vmCredential_protocol", UIContext.Constants.vmCredentialProtocol());
			addField(port, "vmCredential_port", UIContext.Constants.vmCredentialPort());
		}
		// addText makes each of these four fields required, so form.isValid() fails while any of
		// them is empty.
		addText(esxUsername, "vmCredential_esxUsername", UIContext.Constants.vmCredentialHypervisorUser(), vmModel.getEsxUsername());
		addText(esxPassword, "vmCredential_esxPassword", UIContext.Constants.vmCredentialHypervisorPassword(), vmModel.getEsxPassword());
		addText(username, "vmCredential_username", UIContext.Constants.vmCredentialGuestUser(), vmModel.getUsername());
		addText(password, "vmCredential_password", UIContext.Constants.vmCredentialGuestPassword(), vmModel.getPassword());
		esxPassword.setPassword(true);
		password.setPassword(true);
		add(form);

		Button ok = new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// An invalid form does nothing here: the window stays open and neither the model
				// nor the callback is touched.
				if (form.isValid()) {
					save();
				}
			}
		});
		ok.ensureDebugId("vmCredential_ok");
		addButton(ok);
		Button cancel = new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		cancel.ensureDebugId("vmCredential_cancel");
		addButton(cancel);
	}

	/**
	 * The debug id is what the browser tests look up, with the gwt-debug- prefix, so renaming one
	 * breaks them.
	 */
	private void addField(Field<?> field, String debugId, String label) {
		field.ensureDebugId(debugId);
		field.setFieldLabel(label);
		form.add(field);
	}

	/** A field that must be filled, with its value so far. */
	private void addText(TextField<String> field, String debugId, String label, String value) {
		// Blanks are disallowed before the value is set. A null or empty model value leaves the
		// field invalid until the user fills it in.
		field.setAllowBlank(false);
		field.setValue(value);
		addField(field, debugId, label);
	}

	private void save() {
		vmModel.setProtocol(protocol.getSimpleValue());
		// Port is not required, so an emptied field stores null in the model. Otherwise the Number
		// is narrowed with intValue, which is whole already because decimals are disallowed.
		vmModel.setPort(port.getValue() == null ? null : port.getValue().intValue());
		vmModel.setEsxUsername(esxUsername.getValue());
		vmModel.setEsxPassword(esxPassword.getValue());
		vmModel.setUsername(username.getValue());
		vmModel.setPassword(password.getValue());
		// The window hides before the callback runs, so the caller's next step starts with the
		// window already closed.
		hide();
		callback.onSuccess(Boolean.TRUE);
	}
}
