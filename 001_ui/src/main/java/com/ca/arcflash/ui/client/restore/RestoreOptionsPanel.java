package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * A page of the restore wizard that sets how the chosen items are restored. Its panes for session
 * passwords show while the restore still lacks them; a page places them where it wants.
 */
public abstract class RestoreOptionsPanel extends LayoutContainer implements RestoreValidator {
	protected RestoreWizardContainer restoreWizardWindow;
	/** The session password of the encrypted recovery point. */
	protected PasswordPane pwdPane = new PasswordPane();
	/** The session passwords of the encrypted recovery points of a restore from search results. */
	protected RecoveryPointPasswordPanel recoveryPointPasswordPanel = new RecoveryPointPasswordPanel();

	public RestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
		this.restoreWizardWindow = restoreWizardWindow;
	}

	/** Writes the page's choices into the restore model of RestoreContext; 0 when done. */
	public int processOptions() {
		return 0;
	}

	@Override
	public void repaint() {
		super.repaint();
		updateVisibleOfPwdPane();
	}

	protected void updateVisibleOfPwdPane() {
		RecoveryPointModel recoveryPoint = restoreWizardWindow.getSelectedRecoveryPoint();
		pwdPane.setVisible(recoveryPoint != null && recoveryPoint.isEncrypted()
				&& RestoreContext.getRestoreModel().getEncryptPassword() == null);
		recoveryPointPasswordPanel.setVisible(restoreWizardWindow.restoreType == 0);
	}

	/** Sets the page's controls to their first values, those of a host-based VM backup console for uiType 1. */
	protected void setDefaults() {
		if (UIContext.uiType == 1) {
			setVSphereDefaultValue();
		} else {
			setDefaultValue();
		}
	}

	protected void setDefaultValue() {
	}

	protected void setVSphereDefaultValue() {
		setDefaultValue();
	}

	/** Clears the virtual machine options of the restore job, unless the job recovers a virtual machine. */
	protected void processBackupVM(boolean recoverVM) {
		if (!recoverVM) {
			RestoreContext.getRestoreModel().recoverVMOption = null;
		}
	}

	/** Checks the session password given in pwdPane, if it shows; the answer comes through the callback. */
	protected void checkSessionPassword(AsyncCallback<Boolean> callback) {
		if (pwdPane.isVisible()) {
			pwdPane.checkPassword(restoreWizardWindow.getSelectedRecoveryPoint().getSessionID(), callback);
		} else {
			callback.onSuccess(true);
		}
	}

	/** Shows an error box for a message that is not empty; a given callback receives false. */
	protected static void showErrorMessage(AsyncCallback<Boolean> callback, String errorMsg) {
		if (errorMsg != null && errorMsg.length() > 0) {
			MessageBox messageBox = new MessageBox();
			messageBox.setModal(true);
			messageBox.setTitleHtml(UIContext.Messages.messageBoxTitleError(
					UIContext.uiType == 1 ? UIContext.productNamevSphere : UIContext.productNameD2D));
			messageBox.setMessage(errorMsg);
			messageBox.setIcon(MessageBox.ERROR);
			Utils.setMessageBoxDebugId(messageBox);
			messageBox.show();
		}
		if (callback != null) {
			callback.onSuccess(Boolean.FALSE);
		}
	}
}
