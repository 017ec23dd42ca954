package com.ca.arcflash.ui.client.restore;

import java.util.List;

import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;

/**
 * Chooses a folder on the node: the tree of its volumes and folders, and the path chosen. After it
 * hides, getLastClicked() tells whether OK or Cancel closed it.
 */
public class BrowseWindow extends Dialog {
	private final TreeStore<GridTreeNode> folderStore = new TreeStore<GridTreeNode>();
	private final TextField<String> pathField = new TextField<String>();
	private String lastClicked;

	/**
	 * @param allowTyping whether the user may type a path that the tree does not show, such as a
	 *            folder to create
	 */
	public BrowseWindow(boolean allowTyping, String title) {
		setHeadingHtml(title);
		setSize(400, 400);
		setLayout(new RowLayout());
		setButtons(OKCANCEL);
		setHideOnButtonClick(true);

		final TreePanel<GridTreeNode> tree = new TreePanel<GridTreeNode>(folderStore);
		tree.ensureDebugId("browse_folders");
		tree.setDisplayProperty("displayName");
		tree.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<GridTreeNode>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<GridTreeNode> se) {
				if (se.getSelectedItem() != null) {
					pathField.setValue(se.getSelectedItem().getName());
				}
			}
		});
		ContentPanel treeBox = new ContentPanel(new FitLayout());
		treeBox.setHeaderVisible(false);
		treeBox.setScrollMode(Scroll.AUTO);
		treeBox.setHeight(280);
		treeBox.add(tree);
		add(treeBox);
		pathField.ensureDebugId("browse_path");
		pathField.setReadOnly(!allowTyping);
		pathField.setWidth(370);
		add(pathField);

		getButtonById(OK).ensureDebugId("browse_ok");
		getButtonById(CANCEL).ensureDebugId("browse_cancel");

		Broker.loginService.getDestinationFolders(new BaseAsyncCallback<List<GridTreeNode>>() {
			@Override
			public void onSuccess(List<GridTreeNode> result) {
				RecoveryPointsPanel.addTree(folderStore, null, result);
				tree.expandAll();
			}
		});
	}

	/** Notes the button before the dialog hides, so that its hide listeners can tell it. */
	@Override
	protected void onButtonPressed(Button button) {
		lastClicked = button.getItemId();
		super.onButtonPressed(button);
	}

	/** "ok" or "cancel", the button that closed the window. */
	public String getLastClicked() {
		return lastClicked;
	}

	/** The folder chosen, or null. */
	public String getDestination() {
		return pathField.getValue();
	}
}
