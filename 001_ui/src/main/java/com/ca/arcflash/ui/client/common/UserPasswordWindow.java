/*
 * Builds a form prefilled with the user name and password given, shows the path above them, and
 * records in cancelled whether OK closed the window. Callers read the fields once it hides.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * Asks for the user name and password of a path on another machine. When it hides, getCancelled()
 * tells whether the user gave them (OK) or not.
 */
public class UserPasswordWindow extends Window {
	private final TextField<String> userField = new TextField<String>();
	private final TextField<String> passwordField = new TextField<String>();
	/**
	 * Starts true, so closing the window any way other than OK counts as cancelled.
	 */
	private boolean cancelled = true;

	public UserPasswordWindow(String path, String username, String password) {
		ensureDebugId("userPasswordWindow");
		setHeadingHtml(UIContext.Constants.userPasswordTitle());
		setWidth(400);
		setResizable(false);
		FormPanel form = new FormPanel();
		form.setHeaderVisible(false);
		form.setBorders(false);
		form.add(new LabelField(UIContext.Messages.userPasswordFor(path)));
		userField.ensureDebugId("userPassword_user");
		userField.setFieldLabel(UIContext.Constants.destinationSettingsUserName());
		// Because blank is not allowed, OK's validate fails on an empty user name, and the window
		// then stays open with the field marked; the password may stay empty.
		userField.setAllowBlank(false);
		userField.setValue(username);
		form.add(userField);
		passwordField.ensureDebugId("userPassword_password");
		passwordField.setFieldLabel(UIContext.Constants.destinationSettingsPassword());
		passwordField.setPassword(true);
		passwordField.setValue(password);
		form.add(passwordField);
		add(form);

		Button ok = new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if (userField.validate()) {
					// Set before hide so that listeners of the hide event already see the window
					// as not cancelled.
					cancelled = false;
					hide();
				}
			}
		});
		ok.ensureDebugId("userPassword_ok");
		addButton(ok);
		Button cancel = new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		cancel.ensureDebugId("userPassword_cancel");
		addButton(cancel);
	}

	/** True unless the window was closed with OK. */
	public boolean getCancelled() {
		return cancelled;
	}

	public String getUsername() {
		// After OK it is not empty, as validate required it; after a cancel it may be null.
		return userField.getValue();
	}

	/** The password given; empty rather than null when none was typed. */
	public String getPassword() {
		return passwordField.getValue() == null ? "" : passwordField.getValue();
	}
}
