package com.ca.arcflash.ui.client.extend.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseComboBox;
import com.ca.arcflash.ui.client.extend.ExtendUIUtils;
import com.ca.arcflash.ui.client.extend.model.ExtendBaseModel;
import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.LabelToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.user.client.Element;

/**
 * The home page of a node: its node box above its home page tab. It serves node types 3 to 6 as
 * they are; a type with several nodes, such as Oracle, fills the box itself.
 */
public class ExtendHomepagePanel extends LayoutContainer {

	public ExtendHomepagePanel() {
		setLayout(new RowLayout());
	}

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		ListStore<ExtendNodeModel> nodes = new ListStore<ExtendNodeModel>();
		BaseComboBox<ExtendNodeModel> comboBox = new BaseComboBox<ExtendNodeModel>();
		comboBox.ensureDebugId(getLocation() + "_nodes");
		comboBox.setEditable(false);
		comboBox.setDisplayField("nodeName");
		comboBox.setStore(nodes);
		setSelectedNode(comboBox, nodes);
		for (ExtendNodeModel node : nodes.getModels()) {
			// a node model may keep its name in a field of its own, as OracleNodeModel does
			node.set("nodeName", node.getNodeName());
		}
		if (comboBox.getValue() == null) {
			comboBox.setValue(nodes.findModel("nodeName", getFirstNodeName()));
		}

		ToolBar toolBar = new ToolBar();
		toolBar.add(new LabelToolItem(UIContext.Constants.homepageNode()));
		toolBar.add(comboBox);
		add(toolBar, new RowData(1, -1));
		add(getExtendHomePageTab(), new RowData(1, 1));
	}

	protected String getFirstNodeName() {
		return ExtendUIUtils.getContextModel().getNodeName();
	}

	protected String getLocation() {
		return "extend";
	}

	protected void setSelectedNode(BaseComboBox<ExtendNodeModel> comboBox, ListStore<ExtendNodeModel> virtualNodes) {
		ExtendBaseModel model = ExtendUIUtils.getContextModel();
		ExtendNodeModel node = new ExtendNodeModel();
		node.setNodeID(model.getNodeID());
		node.setNodeName(model.getNodeName());
		virtualNodes.add(node);
		comboBox.setValue(node);
	}

	protected ExtendHomePageTab getExtendHomePageTab() {
		return new ExtendHomePageTab();
	}
}
