/*
 * Holds the session password of an encrypted recovery point in one field, which the user types or
 * fills from SessionPasswordImportPanel. Import opens that panel modally, and when it hides, a
 * non-null fetchPassword replaces the field's value. checkPassword sends the session id and the
 * field's value to the agent. Only a confirmed password is stored as the restore's encryption
 * password, after which the callback gets true. A rejected one is passed to
 * RestoreOptionsPanel.showErrorMessage with the callback, and a failed call answers false.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The session password of an encrypted recovery point, typed or imported from a file with
 * SessionPasswordImportPanel.
 */
public class PasswordPane extends HorizontalPanel {
	private final PasswordTextField passwordField = new PasswordTextField();

	public PasswordPane() {
		setSpacing(4);
		LabelField label = new LabelField(UIContext.Constants.restoreSessionPassword());
		label.setWidth(160);
		add(label);
		passwordField.ensureDebugId("restore_sessionPassword");
		passwordField.setPassword(true);
		passwordField.setWidth(200);
		add(passwordField);
		Button importButton = new Button(UIContext.Constants.importPassword());
		importButton.ensureDebugId("restore_importPassword");
		importButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				final SessionPasswordImportPanel importPanel = new SessionPasswordImportPanel();
				importPanel.setModal(true);
				// Listening for Hide runs this however the import panel closes; fetchPassword
				// stays null when nothing was imported, and then the typed value is kept.
				importPanel.addListener(Events.Hide, new Listener<WindowEvent>() {
					@Override
					public void handleEvent(WindowEvent we) {
						if (importPanel.fetchPassword != null) {
							passwordField.setValue(importPanel.fetchPassword);
						}
					}
				});
				importPanel.show();
			}
		});
		add(importButton);
	}

	public String getPassword() {
		return passwordField.getValue();
	}

	public void clear() {
		passwordField.clear();
	}

	/**
	 * Asks the agent whether the password opens the recovery point's session; if so, it becomes the
	 * restore's session password. The answer comes through the callback.
	 */
	public void checkPassword(long sessionID, final AsyncCallback<Boolean> callback) {
		// Read once before the call, so the password stored on success is exactly the one the
		// agent checked, even if the field changes meanwhile.
		final String password = getPassword();
		Broker.loginService.checkSessionPassword(sessionID, password, new BaseAsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				// After the base handler runs, a failed call counts as a wrong password so that
				// the caller's callback still gets an answer.
				callback.onSuccess(false);
			}

			@Override
			public void onSuccess(Boolean result) {
				if (result) {
					RestoreContext.getRestoreModel().setEncryptPassword(password);
					callback.onSuccess(true);
				} else {
					RestoreOptionsPanel.showErrorMessage(callback, UIContext.Constants.restoreSessionPasswordWrong());
				}
			}
		});
	}
}
