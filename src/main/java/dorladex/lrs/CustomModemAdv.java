/*
 * Builds an Advanced tab dialog out of four pages: init string, command strings, functions and
 * response strings. The constructor creates each page by class name through createPage and keeps a
 * typed reference, createTabs registers the same four class names under tab titles, and
 * getSettings merges what each page puts into one Hashtable. The static generateConfig works
 * without a dialog, passing a server, port number and shared table to the matching static method
 * of each page class.
 */
package dorladex.lrs;

import java.util.Hashtable;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;

/**
	This is the Custom Modem Advanced dialog.
*/ //-----------------------------------------------------------------------------------------
final class CustomModemAdv extends Advanced {
	//===================================================================================================
    MaintCMDAdvInitTab		init_page;
    MaintCMDAdvStringsTab	com_page;
    MaintCMDAdvFunctionsTab func_page;
    MaintCMDAdvResStringsTab res_page;

	//===================================================================================================
	public CustomModemAdv(Script script) {
		// init must run before any createPage call here.
		super.init(script,false);
		// Each cast needs createPage to return an instance of the named class, or it throws
		// ClassCastException.
		init_page=(MaintCMDAdvInitTab)super.createPage("MaintCMDAdvInitTab");
		com_page=(MaintCMDAdvStringsTab)super.createPage("MaintCMDAdvStringsTab");
		func_page=(MaintCMDAdvFunctionsTab)super.createPage("MaintCMDAdvFunctionsTab");
		res_page=(MaintCMDAdvResStringsTab)super.createPage("MaintCMDAdvResStringsTab");
    }

	//=================================================================================
	public void restartPage() {
		restart();
		// validate lays the dialog out again after the restart.
		validate();
	}

	//===================================================================================================
    public int getPrefHeight() { return 256; }

	//===================================================================================================
    public int getPrefWidth() { return 590; }

	//===================================================================================================
	public void restart() {
		super.restart();
	}
	
	//===================================================================================================
	public void createTabs() {
		try {
			// The tabs are added in a different order from the one the pages are created in.
			setTabRows(4);
	    	addTab("Init String",null,"MaintCMDAdvInitTab");
	    	addTab("Functions",null,"MaintCMDAdvFunctionsTab");
	    	addTab("Command Strings",null,"MaintCMDAdvStringsTab");
	    	addTab("Response Strings",null,"MaintCMDAdvResStringsTab");
        } catch (Exception e) { Debug.report("Exception in CustomModemAdv: "+e); }
    }
    
	//=========================================================================================
	public static void generateConfig  (Server server, int portNum, Hashtable ht) {
		// All four page classes write into the same table ht, in the order listed.
		MaintCMDAdvInitTab      .generateConfig(server,portNum,ht);
		MaintCMDAdvStringsTab   .generateConfig(server,portNum,ht);
		MaintCMDAdvFunctionsTab .generateConfig(server,portNum,ht);
	    MaintCMDAdvResStringsTab.generateConfig(server,portNum,ht);
	}
	
	//=========================================================================================
	public Hashtable getSettings() {
		// The pages fill this table in the order init, command strings, functions, response
		// strings.
		Hashtable rc=new Hashtable(32);
		init_page.fillSettingsHash(rc);
		com_page.fillSettingsHash(rc);
		func_page.fillSettingsHash(rc);
		res_page.fillSettingsHash(rc);
		return rc;
	}
}
