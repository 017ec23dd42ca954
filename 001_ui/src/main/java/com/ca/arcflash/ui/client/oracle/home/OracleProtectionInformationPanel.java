/*
 * Oracle protection-information panel with no members; ExtendProtectionInformationPanel supplies
 * all behavior.
 */
package com.ca.arcflash.ui.client.oracle.home;

import com.ca.arcflash.ui.client.extend.homepage.ExtendProtectionInformationPanel;

public class OracleProtectionInformationPanel extends ExtendProtectionInformationPanel {

}
