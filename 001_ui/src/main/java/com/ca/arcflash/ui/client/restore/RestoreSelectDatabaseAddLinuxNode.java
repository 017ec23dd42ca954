package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * Dialog for the Linux node an Oracle database is restored to: besides the fields of a Windows
 * node, the non-root user the restore runs as, the SSH port and whether the agent signs in with an
 * SSH key pair that it generates.
 */
public class RestoreSelectDatabaseAddLinuxNode extends RestoreSelectDatabaseAddWindowsNode {
	public TextField<String> nonRootUsernameText;
	public TextField<String> sshPortValue;
	public CheckBox generateSshKeysCheckbox;

	public RestoreSelectDatabaseAddLinuxNode(boolean databaseRegistry) {
		super(databaseRegistry);
		headerLabel.setText(UIContext.Constants.restoreAddLinuxNodeTitle());
	}

	@Override
	protected void addNodeFields() {
		nonRootUsernameText = new TextField<String>();
		addField(nonRootUsernameText, "oracleNode_nonRootUser", UIContext.Constants.restoreNodeNonRootUser());
		sshPortValue = new TextField<String>();
		addField(sshPortValue, "oracleNode_sshPort", UIContext.Constants.restoreNodeSshPort());
		generateSshKeysCheckbox = new CheckBox();
		generateSshKeysCheckbox.ensureDebugId("oracleNode_sshKeys");
		generateSshKeysCheckbox.setBoxLabel(UIContext.Constants.restoreNodeGenerateSshKeys());
		generateSshKeysCheckbox.setHideLabel(true);
		form.add(generateSshKeysCheckbox);
	}
}
