/*
 * Builds one grid cell for a SharePoint tree node as a three-column table holding a selection
 * checkbox, an optional node icon and the node title. Both constructors supply the checkbox,
 * either a new one or one passed in, and then share initContainer, which sets the checkbox state
 * from the node before adding it. The title is drawn in one of two ways. On IE it is a plain
 * Label. Elsewhere it is an HTML-escaped LabelField with a tooltip, and only that LabelField is
 * kept in text, so addClickListener has an effect only off IE.
 */
package com.ca.arcflash.ui.client.sharepoint.restore;

import com.ca.arcflash.ui.client.common.FlashCheckBox;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;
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

public class SharePointGridCell extends LayoutContainer
{
    private FlashCheckBox fcb;
    
    /**
     * Stays null on IE, where the title is a plain Label that is not stored.
     */
    private LabelField text;
    
    public SharePointGridCell(SharePointGridTreeNode node)
    {
        fcb = new FlashCheckBox();
        initContainer(node);
    }
    
    public SharePointGridCell(SharePointGridTreeNode node, FlashCheckBox fcb)
    {
        this.fcb = fcb;
        initContainer(node);
    }
    
    private void initContainer(SharePointGridTreeNode node)
    {
        TableLayout layout = new TableLayout();
        // Three columns hold checkbox, icon and title; when the node has no icon, the title moves
        // into the second column.
        layout.setColumns(3);
        
        this.setLayout(layout);
        
        // The state is applied before the checkbox is added, so it shows its state when first
        // rendered.
        updateSelectedState(node);
        add(fcb);
        
        IconButton image = SharePointUtils.getNodeIcon(node);
        if (image != null)
        {
            add(image);
        }
        if (GXT.isIE)
        {
            Label lf = new Label();
            lf.setText(node.getTitle());
            lf.setStyleName("x-form-label");
            add(lf);
        }
        else
        {
            LabelField lf = new LabelField();
            // The title is escaped before it is concatenated into the tooltip markup, so
            // characters such as "<" or "&" display as text.
            ToolTipConfig tooltip = new ToolTipConfig(new Html("<p class=\"filecopy-restore-tooltip\">" + SafeHtmlUtils.htmlEscape(node.getTitle()) + "</p>").getHtml());
            tooltip.setMaxWidth(400);
            lf.setToolTip(tooltip);
            // The label renders HTML, so spaces become non-breaking to keep the title on one line
            lf.setValue(SafeHtmlUtils.htmlEscape(node.getTitle()).replace(" ", "&nbsp;"));
            add(lf);
            text = lf;
        }
    }
        
    /**
     * A node whose selectable flag is false only disables the checkbox and leaves its state
     * unchanged; a null flag counts as selectable. A null selection type is shown as state 0.
     */
    public void updateSelectedState(SharePointGridTreeNode node)
    {
        if (node.getSelectable() != null && !node.getSelectable())
        {
            fcb.setEnabled(false);
        }
        else 
        {
            if (node.getSelectionType() == null)
            {
                fcb.setSelectedState(0);
            }
            else
            {
                fcb.setSelectedState(node.getSelectionType());
            }
        }
    }
    
    public FlashCheckBox getFlashCheckBox()
    {
        return this.fcb;
    }
    
    /**
     * On IE text is null, so the listener is never attached.
     */
    public void addClickListener(Listener<? extends BaseEvent> listener)
    {
        if (text != null)
        {
            text.addListener(Events.OnMouseDown, listener);
        }
    }

}
