/*
 * Builds an advanced dialog with seven firewall filter tabs, taken from two parallel arrays: one
 * of tab class names and one of display labels. To generate, it first sets FW_filterOK to "true"
 * in the database and then runs each tab's generation in the order of the arrays. That order
 * matters because tabs such as the spoofing page take rule numbers from a shared counter, so each
 * tab's rules are numbered after the tabs before it.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;

public final class MaintFWFAdvanced extends Advanced {
    
    public void createTabs() {
        try {
            // tabLabels[i] is the label for tabNames[i], so both arrays must stay the same length
            // and order; if one tab throws, the rest are not added and the error is only logged.
            for (int i = 0; i < tabNames.length; i++)
                addTab(tabLabels[i], null, tabNames[i]);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }
    
    public int getPrefWidth() {
        return 570;
    }

    public int getPrefHeight() {
        return 225;
    }
    
    public void generateConfiguration() {
        // Mark filterOK as true in the database.
        script.setDatabaseItem("FW_filterOK", "true");
        
        int tabIndex = 0;
        // Tabs run in array order, so the filter name tab generates before the spoofing tab uses
        // FirewallFilterName and the current rule number.
        for (tabIndex = 0; tabIndex < tabNames.length; tabIndex++) {
            generateConfiguration(tabNames[tabIndex]);
        }
    }
    
    // Class name of each tab.
    static final String[] tabNames = {
        "MaintFWFAdvNameTab",
        "MaintFWFAdvSpoofTab",
        "MaintFWFAdvSMTPTab",
        "MaintFWFAdvNNTPTab",
        "MaintFWFAdvDNSTab",
        "MaintFWFAdvOtherTab",
        "MaintFWFAdvCustomTab"
    };
    
    // Display names of each tab.
    static final String[] tabLabels = {
        "Filter Name",
        "IP Spoofing",
        "SMTP Traffic",
        "NNTP Traffic",
        "DNS Traffic",
        "Other Traffic",
        "Custom Rules"
    };
}
