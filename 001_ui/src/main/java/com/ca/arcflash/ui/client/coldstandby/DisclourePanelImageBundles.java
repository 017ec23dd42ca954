package com.ca.arcflash.ui.client.coldstandby;

import com.google.gwt.user.client.ui.DisclosurePanelImages;

/**
 * The open and closed images of the console's disclosure panels.
 */
@SuppressWarnings("deprecation")
public interface DisclourePanelImageBundles extends DisclosurePanelImages {
}
