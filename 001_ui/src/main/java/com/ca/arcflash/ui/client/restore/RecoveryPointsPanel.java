package com.ca.arcflash.ui.client.restore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.FlashCheckBox;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveGridCell;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreSourcePanel;
import com.ca.arcflash.ui.client.service.Broker;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;
import com.ca.arcflash.ui.client.sharepoint.restore.SharePointGridCell;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.WidgetTreeGridCellRenderer;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel.CheckCascade;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

/**
 * The first page of the restore wizard: the node's recovery points (on the Oracle node those of the
 * source that its source panel shows), the tree of items of the one chosen, in which the user ticks
 * what to restore, and the session password of an encrypted one.
 */
public class RecoveryPointsPanel extends LayoutContainer implements RestoreValidator, RestoreSourcePanel.SourceListener {
	private final ListStore<RecoveryPointModel> pointStore = new ListStore<RecoveryPointModel>();
	private final Grid<RecoveryPointModel> pointGrid;
	private final TreeStore<GridTreeNode> itemStore = new TreeStore<GridTreeNode>();
	private final TreePanel<GridTreeNode> itemTree = new TreePanel<GridTreeNode>(itemStore);
	/** The tree of a SharePoint or OneDrive node, whose items show in cells with check boxes of their own. */
	private TreeGrid<GridTreeNode> cellTree;
	private final PasswordPane pwdPane = new PasswordPane();
	private final OracleRestoreSourcePanel sourcePanel = new OracleRestoreSourcePanel();

	public RecoveryPointsPanel() {
		setLayout(new RowLayout());
		setStyleAttribute("padding", "5px");
		if (UIContext.uiType == 7) {
			sourcePanel.listener = this;
			add(sourcePanel);
		} else {
			onSourceChanged(null);
		}
		add(new LabelField(UIContext.Constants.restoreRecoveryPoints()));

		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		ColumnConfig time = new ColumnConfig("time", UIContext.Constants.restoreTimeColumn(), 200);
		time.setDateTimeFormat(FormatUtil.getTimeDateFormat());
		columns.add(time);
		ColumnConfig encrypted = new ColumnConfig("encrypted", UIContext.Constants.restoreEncryptedColumn(), 120);
		encrypted.setRenderer(new GridCellRenderer<RecoveryPointModel>() {
			@Override
			public Object render(RecoveryPointModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<RecoveryPointModel> store, Grid<RecoveryPointModel> grid) {
				return model.isEncrypted() ? UIContext.Constants.yes() : UIContext.Constants.no();
			}
		});
		columns.add(encrypted);
		pointGrid = new Grid<RecoveryPointModel>(pointStore, new ColumnModel(columns));
		pointGrid.ensureDebugId("restore_recoveryPoints");
		pointGrid.setBorders(true);
		pointGrid.setHeight(150);
		pointGrid.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		pointGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<RecoveryPointModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<RecoveryPointModel> se) {
				showItems(se.getSelectedItem());
			}
		});
		add(pointGrid);

		add(new LabelField(UIContext.Constants.restoreItems()));
		itemTree.ensureDebugId("restore_items");
		itemTree.setDisplayProperty("displayName");
		itemTree.setCheckable(true);
		itemTree.setCheckStyle(CheckCascade.CHILDREN);
		ContentPanel treeBox = new ContentPanel(new FitLayout());
		treeBox.setHeaderVisible(false);
		treeBox.setScrollMode(Scroll.AUTO);
		treeBox.setHeight(220);
		if (UIContext.uiType == 5 || UIContext.uiType == 6) {
			cellTree = createCellTree();
			treeBox.add(cellTree);
		} else {
			treeBox.add(itemTree);
		}
		add(treeBox);

		pwdPane.setVisible(false);
		add(pwdPane);
	}

	/** A node without a default source (no backup plan) lists none until the user gives one. */
	@Override
	public void onDefaultSourceInitialized(boolean initialized) {
		if (initialized) {
			onSourceChanged(sourcePanel.originalSrcData);
		}
	}

	/** Lists the recovery points of the source, or of the node's backup destination if it is null. */
	@Override
	public void onSourceChanged(String source) {
		pointStore.removeAll();
		Broker.loginService.getRecoveryPoints(source, new BaseAsyncCallback<List<RecoveryPointModel>>() {
			@Override
			public void onSuccess(List<RecoveryPointModel> result) {
				pointStore.add(result);
			}
		});
	}

	private void showItems(RecoveryPointModel recoveryPoint) {
		RestoreContext.setRecoveryPointModel(recoveryPoint);
		RestoreContext.getRestoreModel().setEncryptPassword(null);
		itemStore.removeAll();
		if (recoveryPoint != null) {
			addTree(itemStore, null, recoveryPoint.getItems());
			if (cellTree != null) {
				cellTree.expandAll();
			} else {
				itemTree.expandAll();
			}
		}
		pwdPane.clear();
		pwdPane.setVisible(recoveryPoint != null && recoveryPoint.isEncrypted());
	}

	/** Adds the items and, below each, its children to the tree store. */
	static void addTree(TreeStore<GridTreeNode> store, GridTreeNode parent, List<GridTreeNode> items) {
		if (items == null) {
			return;
		}
		for (GridTreeNode item : items) {
			if (parent == null) {
				store.add(item, false);
			} else {
				store.add(parent, item, false);
			}
			addTree(store, item, item.getChildren());
		}
	}

	/** The items of a SharePoint or OneDrive node: SharePointGridCell or OneDriveGridCell, each with its check box. */
	private TreeGrid<GridTreeNode> createCellTree() {
		ColumnConfig column = new ColumnConfig("displayName", UIContext.Constants.restoreItems(), 700);
		column.setRenderer(new WidgetTreeGridCellRenderer<GridTreeNode>() {
			@Override
			public Widget getWidget(final GridTreeNode model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<GridTreeNode> store, Grid<GridTreeNode> grid) {
				final FlashCheckBox box = new FlashCheckBox();
				box.addListener(Events.Change, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						select(model, box.getSelectedState());
					}
				});
				return UIContext.uiType == 5 ? new SharePointGridCell((SharePointGridTreeNode) model, box)
						: new OneDriveGridCell((OneDriveGridTreeNode) model, box);
			}
		});
		TreeGrid<GridTreeNode> tree = new TreeGrid<GridTreeNode>(itemStore, new ColumnModel(Arrays.asList(column)));
		tree.ensureDebugId("restore_items");
		return tree;
	}

	/**
	 * Gives the item and the items below it the check box state, and each item above it the state
	 * of its children: selected if all are, partly selected if some are.
	 */
	private void select(GridTreeNode item, int state) {
		selectAll(item, state);
		for (GridTreeNode parent = itemStore.getParent(item); parent != null; parent = itemStore.getParent(parent)) {
			int selected = 0;
			int partial = 0;
			for (GridTreeNode child : itemStore.getChildren(parent)) {
				selected += state(child) == FlashCheckBox.FULL ? 1 : 0;
				partial += state(child) == FlashCheckBox.PARTIAL ? 1 : 0;
			}
			parent.setSelectionType(selected == itemStore.getChildCount(parent) ? FlashCheckBox.FULL
					: selected + partial > 0 ? FlashCheckBox.PARTIAL : FlashCheckBox.NONE);
			itemStore.update(parent);
		}
	}

	private void selectAll(GridTreeNode item, int state) {
		item.setSelectionType(state);
		itemStore.update(item);
		for (GridTreeNode child : itemStore.getChildren(item)) {
			selectAll(child, state);
		}
	}

	private static int state(GridTreeNode item) {
		return item.getSelectionType() == null ? FlashCheckBox.NONE : item.getSelectionType();
	}

	/** The items selected in the cell tree, each item before the items below it. */
	private List<GridTreeNode> getSelectedCells() {
		List<GridTreeNode> selected = new ArrayList<GridTreeNode>();
		for (GridTreeNode item : itemStore.getAllItems()) {
			if (state(item) == FlashCheckBox.FULL) {
				selected.add(item);
			}
		}
		return selected;
	}

	public RecoveryPointModel getSelectedRecoveryPoint() {
		return pointGrid.getSelectionModel().getSelectedItem();
	}

	/**
	 * The user name for the backup destination, when the console gives one; the agent reads its own
	 * destination with the credentials of its backup settings.
	 */
	public String getUserName() {
		return null;
	}

	/** The password for the backup destination, when the console gives one (see getUserName). */
	public String getPassword() {
		return null;
	}

	/**
	 * A recovery point must be chosen and items ticked in it; the session password of an encrypted
	 * one is checked with the agent. The ticked items become the restore's sources.
	 */
	@Override
	public boolean validate(AsyncCallback<Boolean> callback) {
		RecoveryPointModel recoveryPoint = getSelectedRecoveryPoint();
		if (recoveryPoint == null) {
			RestoreOptionsPanel.showErrorMessage(callback, UIContext.Constants.restoreSelectRecoveryPoint());
			return false;
		}
		List<GridTreeNode> checked = cellTree == null ? itemTree.getCheckedSelection() : getSelectedCells();
		if (checked.isEmpty()) {
			RestoreOptionsPanel.showErrorMessage(callback, UIContext.Constants.restoreSelectItems());
			return false;
		}
		RestoreContext.setRestoreRecvPointTreeStore(itemStore);
		RestoreContext.setRestoreRecvPointSources(checked);
		if (recoveryPoint.isEncrypted()) {
			pwdPane.checkPassword(recoveryPoint.getSessionID(), callback);
		} else {
			callback.onSuccess(true);
		}
		return true;
	}
}
