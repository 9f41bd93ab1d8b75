/*
 * Hosts the advanced authentication settings as seven tabs at a preferred size of 585 by 275. Each
 * tab is named by its class name, and leaving requires the current tab to allow it and to pass its
 * own validation.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;

/**
 * Advanced settings for the authentication methods
 */
public final class MaintATHAdvanced extends Advanced {

    public MaintATHAdvanced(Script s) {
	init(s, false);
    }


    public int getPrefWidth() {
        return 585;
    }

    public int getPrefHeight() {
        return 275;
    }


     public void restartPage() {
 	restart();
 	validate();
     }

      public boolean validateInputs() {
	 Page curPage = getCurrentPage();
         return curPage.canLeavePage() && curPage.validateInputs();
     }


    public void createTabs() {
	// create the default pages
	try {

	    // Tabs are added in display order, with the Precedence tab first.
	    addTab("Precedence", null, "MaintATHAdvPrecedenceTab");
	    addTab("Radius", null, "MaintATHAdvRadiusTab");
	    addTab("TFTP", null, "MaintATHAdvTFTPTab");
	    addTab("Local", null, "MaintATHAdvLocalTab");
	    addTab("Netware", null, "MaintATHAdvNetwareTab");
	    addTab("SecurID", null, "MaintATHAdvSecurIDTab");
	    addTab("Kerberos", null, "MaintATHAdvKerberosTab");
	    
	} catch (Exception e) {
	    // Any failure while creating tabs is only printed, so tabs added before it stay in place.
	    Debug.printStackTrace(e);
	}
    }
}
