package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.ui.Label;

/**
 * Dialog for the Windows node an Oracle database is restored to: its name and an account of it,
 * and, with a database registry, a database account. The options panel fills the fields and adds
 * the handler of Save, which checks the credentials; Cancel closes the dialog.
 */
public class RestoreSelectDatabaseAddWindowsNode extends Window {
	protected final FormPanel form = new FormPanel();
	public final Label headerLabel = new Label(UIContext.Constants.restoreAddWindowsNodeTitle());
	public final TextField<String> nodeNameText = new TextField<String>();
	public final TextField<String> usernameText = new TextField<String>();
	public final TextField<String> passwordText = new TextField<String>();
	public final TextField<String> dbUsernameText = new TextField<String>();
	public final TextField<String> dbpasswordText = new TextField<String>();
	public final Button saveButton = new Button(UIContext.Constants.restoreNodeSaveButton());

	public RestoreSelectDatabaseAddWindowsNode(boolean databaseRegistry) {
		ensureDebugId("oracleNodeWindow");
		setHeadingHtml(UIContext.Constants.restoreNodeWindowTitle());
		setModal(true);
		setResizable(false);
		setWidth(440);
		add(headerLabel);
		form.setHeaderVisible(false);
		form.setLabelWidth(150);
		addField(nodeNameText, "oracleNode_name", UIContext.Constants.restoreNodeNameOrIp());
		addField(usernameText, "oracleNode_user", UIContext.Constants.restoreNodeUser());
		addField(passwordText, "oracleNode_password", UIContext.Constants.restoreNodePassword());
		passwordText.setPassword(true);
		addNodeFields();
		if (databaseRegistry) {
			addField(dbUsernameText, "oracleNode_dbUser", UIContext.Constants.restoreNodeDbUser());
			addField(dbpasswordText, "oracleNode_dbPassword", UIContext.Constants.restoreNodeDbPassword());
			dbpasswordText.setPassword(true);
		}
		add(form);
		saveButton.ensureDebugId("oracleNode_save");
		addButton(saveButton);
		Button cancel = new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		cancel.ensureDebugId("oracleNode_cancel");
		addButton(cancel);
	}

	/** Adds the fields that only a node of this platform has. */
	protected void addNodeFields() {
	}

	protected void addField(TextField<String> field, String debugId, String label) {
		field.ensureDebugId(debugId);
		field.setFieldLabel(label);
		form.add(field);
	}
}
