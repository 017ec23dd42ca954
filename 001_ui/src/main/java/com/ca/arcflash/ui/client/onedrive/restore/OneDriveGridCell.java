/*
 * Builds the widget for one OneDrive tree row: a three-column table holding a tri-state check box,
 * an icon chosen by node type, and the node's title. The check box is either created here or
 * passed in by the caller. It is then set from the node's selection data before being added.
 * Outside IE the title is an escaped LabelField with a tooltip, and it is kept so addClickListener
 * can attach a mouse-down listener to it. Under IE a plain GWT Label is used instead, so text
 * stays null and click listeners are not attached.
 */
package com.ca.arcflash.ui.client.onedrive.restore;

import com.ca.arcflash.ui.client.common.FlashCheckBox;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Label;

public class OneDriveGridCell extends LayoutContainer{

	private FlashCheckBox fcb;
	/**
	 * Set only on the non-IE path; it stays null under IE.
	 */
	private LabelField text;

	public OneDriveGridCell(OneDriveGridTreeNode oneDriveGridTreeNode) {
		fcb = new FlashCheckBox();
		initContainer(oneDriveGridTreeNode);
	}
	
	public OneDriveGridCell(OneDriveGridTreeNode oneDriveGridTreeNode, FlashCheckBox fcb) {
		this.fcb = fcb;
		initContainer(oneDriveGridTreeNode);
	}
	
	private void initContainer(OneDriveGridTreeNode oneDriveGridTreeNode) {
		TableLayout layout = new TableLayout();
		layout.setColumns(3);
		setLayout(layout);
		updateSelectedState(oneDriveGridTreeNode);
		add(fcb);

		IconButton image = OneDriveUtils.getNodeIcon(oneDriveGridTreeNode);
		if(image!=null){
			add(image);
		}
		
    	if (GXT.isIE) {
    		Label lf=new Label();
    		lf.setText(oneDriveGridTreeNode.getTitle());
    		lf.setStyleName("x-form-label");
    		add(lf);
    	} else {
    		LabelField lf=new LabelField();
    		String escapedTitle = SafeHtmlUtils.htmlEscape(oneDriveGridTreeNode.getTitle());
    		ToolTipConfig tooltip = new ToolTipConfig(new Html(
    				"<p class=\"filecopy-restore-tooltip\">" + escapedTitle + "</p>").getHtml());
    		// Caps the tooltip width at 400 so long titles wrap inside it.
    		tooltip.setMaxWidth(400);
    		lf.setToolTip(tooltip);
    		// Escape first, then swap spaces for &nbsp; so the title does not wrap. The other
    		// order would escape the entity's ampersand.
    		lf.setValue(escapedTitle.replace(" ", "&nbsp;"));
    		add(lf);
    		text = lf;
    	}
		
	}

	public void updateSelectedState(OneDriveGridTreeNode oneDriveGridTreeNode) {
		// A null selectable flag counts as selectable, and a null selection type falls back to
		// state 0. An unselectable node only disables the box and leaves its state as it was.
		if(oneDriveGridTreeNode.getSelectable() == null || oneDriveGridTreeNode.getSelectable()){
			if(oneDriveGridTreeNode.getSelectionType() == null){
				fcb.setSelectedState(0);
			}else{
				fcb.setSelectedState(oneDriveGridTreeNode.getSelectionType());
			}
		}else{
			fcb.setEnabled(false);
		}
	}

	public FlashCheckBox getFlashCheckBox(){
		return fcb;
	}

	public void addClickListener(Listener<? extends BaseEvent> l) {
		if (text != null) {
			text.addListener(Events.OnMouseDown, l);
		}
	}

}
