/*
 * Shows one password field per encrypted recovery point in RestoreContext, each labelled with that
 * point's time, in a two-column table. The fields are made only when the panel renders, so before
 * then both lists are empty: validate answers true and getModel returns an empty list. validate
 * asks only that no field's value is null, and getModel copies each field into its recovery
 * point's session password.
 */
package com.ca.arcflash.ui.client.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;

/**
 * The session passwords of the encrypted recovery points that a restore from search results spans
 * (RestoreContext.getEncryptedRecoveryPoints()), one field each.
 */
public class RecoveryPointPasswordPanel extends LayoutContainer {
	/**
	 * Kept in step: index i of fields holds the password of index i of recoveryPoints, since
	 * onRender adds to both in one loop.
	 */
	private final List<RecoveryPointModel> recoveryPoints = new ArrayList<RecoveryPointModel>();
	private final List<PasswordTextField> fields = new ArrayList<PasswordTextField>();

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setLayout(new TableLayout(2));
		if (RestoreContext.getEncryptedRecoveryPoints() != null) {
			for (RecoveryPointModel recoveryPoint : RestoreContext.getEncryptedRecoveryPoints()) {
				PasswordTextField field = new PasswordTextField();
				field.setPassword(true);
				add(new LabelField(UIContext.Messages.restoreSessionPasswordOf(
						FormatUtil.getTimeDateFormat().format(recoveryPoint.getTime()))));
				add(field);
				recoveryPoints.add(recoveryPoint);
				fields.add(field);
			}
		}
	}

	/** Whether every recovery point has its password. */
	public boolean validate() {
		for (PasswordTextField field : fields) {
			if (field.getValue() == null) {
				return false;
			}
		}
		return true;
	}

	/** The recovery points with the passwords given. */
	public List<RecoveryPointModel> getModel() {
		for (int i = 0; i < fields.size(); i++) {
			// Sets the password on the models taken from RestoreContext themselves, and returns
			// the panel's own list rather than a copy.
			recoveryPoints.get(i).setSessionPassword(fields.get(i).getValue());
		}
		return recoveryPoints;
	}
}
