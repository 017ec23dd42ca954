/*
 * The constructor builds a modal dialog whose OK and Cancel buttons both record their id and hide
 * it. onRender runs when the dialog first renders. It adds the grid and asks the login service for
 * the mailboxes of the node given by setNode, and the store is filled when the answer arrives.
 * After the dialog hides, a caller reads getDialogResult and getSelectionModel. The second returns
 * the selected mailbox only when OK closed the dialog.
 */
package com.ca.arcflash.ui.client.office365.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.Element;

/**
 * Lists the mailboxes of the Exchange Online organization, read with the sign-in of the node given,
 * for the user to choose the one that the items are restored to.
 */
public class Office365BrowseExchOrgDialog extends Dialog {
	private final ListStore<OneDriveUserModel> store = new ListStore<OneDriveUserModel>();
	private Grid<OneDriveUserModel> grid;
	private Office365Node node;
	private String dialogResult;

	public Office365BrowseExchOrgDialog() {
		ensureDebugId("browseExchOrg");
		setHeadingHtml(UIContext.Constants.restoreOrgDestinationTitle());
		setModal(true);
		setSize(450, 450);
		setLayout(new RowLayout());
		setButtons(OKCANCEL);
		// Stops the default button handling from hiding the dialog, so each listener below records
		// its button id before it calls hide itself.
		setHideOnButtonClick(false);
		// The loop variable is final so that each anonymous listener captures its own button id.
		for (final String id : new String[] { OK, CANCEL }) {
			Button button = getButtonById(id);
			button.ensureDebugId("browseExchOrg_" + id);
			button.addSelectionListener(new SelectionListener<ButtonEvent>() {
				@Override
				public void componentSelected(ButtonEvent ce) {
					dialogResult = id;
					hide();
				}
			});
		}
	}

	/** How the organization is signed in to. Set it before the dialog shows. */
	public void setNode(Office365Node node) {
		this.node = node;
	}

	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
		add(new LabelField(UIContext.Constants.restoreSelectMailboxDestination()));
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new ColumnConfig("accountDisplayName", UIContext.Constants.AccountName(), 160));
		columns.add(new ColumnConfig("emailAddress", UIContext.Constants.EmailAddress(), 260));
		grid = new Grid<OneDriveUserModel>(store, new ColumnModel(columns));
		grid.ensureDebugId("browseExchOrg_mailboxes");
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		grid.setBorders(true);
		grid.setHeight(340);
		add(grid);
		// The grid stays masked until the call returns; both onFailure and onSuccess unmask it
		// first.
		grid.mask(GXT.MESSAGES.loadMask_msg());
		// Sends whatever setNode stored, so setNode must be called before the dialog renders.
		// Otherwise the request carries no node.
		Broker.loginService.getExchOrgMailboxes(node, new BaseAsyncCallback<List<OneDriveUserModel>>() {
			@Override
			public void onFailure(Throwable caught) {
				grid.unmask();
				// Hands the error to BaseAsyncCallback's own handling, once the mask is gone.
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<OneDriveUserModel> result) {
				grid.unmask();
				store.add(result);
			}
		});
	}

	/** "ok" or "cancel", by the button that closed the dialog; null before. */
	public String getDialogResult() {
		return dialogResult;
	}

	/** The mailbox chosen with OK, or null. */
	public OneDriveUserModel getSelectionModel() {
		// Returns null before rendering, while grid is still null, and also after Cancel. Only a
		// close by OK reports the grid's selected row.
		return grid == null || !OK.equals(dialogResult) ? null : grid.getSelectionModel().getSelectedItem();
	}
}
