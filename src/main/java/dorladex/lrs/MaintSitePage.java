package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

import mlsoft.mct.MlGridEvent;

/** This page is used to add, edit, or delete sites.
 */

public final class MaintSitePage extends Page {

	/** Lay out the page. Part of the <code>ScriptPanel</code> interface.
	  */
	public void layoutPage() {
		setLayout(new BorderLayout());

		LinkLabel prompt = new LinkLabel("If you wish to edit an existing <SiteDef|site>, choose it from the table below and click on the\n"+
									"'Edit Site' button. If you wish to create a new site, click on the 'New Site...' button.\n"+
									"To delete or test a site, click on the 'Delete Site' or 'Test Site...' buttons respectively.\n"+
									"When you are finished editing sites, click on the 'OK' button to commit your\n"+
									"changes to the server.", 5, 10, 0);
		int[] siteTableColumnWidths = { 30 };
		String[] siteTableColumnHeaders = { "Sites" };
		siteTable = new Table(1, siteTableColumnWidths, siteTableColumnHeaders, 1);
		siteTable.setVisibleRowCount(7);
		Panel buttonPanel = new Panel();
		newBTN = new Button("New Site...");
		editBTN = new Button("Edit Site");
		deleteBTN = new Button("Delete Site");
		testBTN = new Button("Test Site...");
		buttonPanel.add(newBTN);
		buttonPanel.add(editBTN);
		buttonPanel.add(testBTN);
		buttonPanel.add(deleteBTN);

		add("North", prompt);
		Panel center = new Panel();
		center.add(siteTable);
		add("Center", center);
		add("South", buttonPanel);
		editBTN.setEnabled(false);
		deleteBTN.setEnabled(false);
		testBTN.setEnabled(false);
	}

	/** Handle user actions. Part of the <code>ScriptPanel</code> interface.
	  * Enables the edit, test and delete buttons for table events of type 5016
	  * (delete stays disabled for the default site) and disables them for
	  * table events of type 5005.
	  */
	public void handleUserAction(Event evt) {
		if (evt.target == siteTable) {
			String siteName = siteTable.getCellString(siteTable.getRowFromEvent(evt), 0);
			if (evt.id == MlGridEvent.SELECT_ROW) {
				// The "default" site seeds new sites and can never be deleted from this page.
				if (siteName.equals("default")) {
					deleteBTN.setEnabled(false);
				} else {
					deleteBTN.setEnabled(true);
				}
				editBTN.setEnabled(true);
				testBTN.setEnabled(true);
			} else if (evt.id == MlGridEvent.DESELECT_ALL) {
				editBTN.setEnabled(false);
				testBTN.setEnabled(false);
				deleteBTN.setEnabled(false);
			}
		}
	}

	/** Edit an existing site.
	  */
	private void editSite() {
		editSite(null);
	}

	/** Edit an existing site, when passed an existing sitename.
	  */
	private void editSite(String sName) {
		String siteName;
		try {
			if (sName == null) {
				siteName = (String)siteTable.getCellValue(siteTable.getSelectedRow(), 0, "cellString");
			} else {
				siteName = sName;
			}
			JMSHashtable location = (JMSHashtable)siteInfo.get(siteName);
			// siteInfo is filled on demand. A server site is loaded on its first edit. A new site
			// starts as a copy of the "default" entry that setDefaults stores, so edits to it
			// leave the default unchanged.
			if (location == null) {	// if the site has not been loaded yet
				if (existNoEditHash.containsKey(siteName)) { // attempt to get it from the server.
					location = (JMSHashtable)super.server.get("site."+siteName);
				} else { // else we are creating a new one so get the default from the hash
					JMSHashtable defSite = (JMSHashtable)siteInfo.get("default");
					location = (JMSHashtable) defSite.clone();
				}
				siteInfo.put(siteName, location);
			}
			super.server.addItemToDatabase("SM_siteName", siteName);
			script.setDatabaseItem("SM_siteAdvancedOK", "false");
			script.setDatabaseItem("currSiteHash", location);

			MaintSTEEditDialog siteEdit = new MaintSTEEditDialog(script);
			siteEdit.setVisible(true);
			// The site is marked edited only when the dialog ends valid.
			if (siteEdit.valid) {
				hashUpdate(siteName);
			}
		} catch (Exception e) {
			System.out.println("Unabled to start advanced page: "+e);
			Debug.printStackTrace(e);
		}
	}

	/** Handles button clicks. Part of the <code>ScriptPanel</code> interface.
	  */
	public void buttonClicked(Object target, String arg) {
		if (target == newBTN) {	// New Site
			String newSite = getSiteName();
			if (newSite == null) {
				return;
			} else if (existNoEditHash.containsKey(newSite) ||
					   newNoEditHash.containsKey(newSite) ||
					   newEditHash.containsKey(newSite)) {
				ButtonDialog.Report(script.getScriptWindow(), "Site Exists", "This site already exists on the server.");
				return;
			}
			siteTable.addRows(1);
			// The new row is appended, so its index is the row count minus one.
			siteTable.setCellString(siteTable.getIntValue("rows")-1, 0, newSite);
			newNoEditHash.put(newSite, "");
		} else if (target == testBTN) {
			TestSiteThread tsd = new TestSiteThread(
						(String)siteTable.getCellValue(siteTable.getSelectedRow(), 0, "cellString"),
						 script);
			tsd.start();
		} else if (target == editBTN) {	// Edit Site
			editSite();
		} else if (target == deleteBTN) {
			if (siteTable.getSelectedRow() < 0) { return; }
			// Routes are fetched from the server at most once after each setDefaults, which resets
			// existRoutesHash to null.
			if (existRoutesHash == null) {
				existRoutesHash = fillRouteHash();
			}
			String rowKey = null;
			String rowVal = siteTable.getCellString(siteTable.getSelectedRow(), 0);
			// fillRouteHash stores every route's site name in uppercase, so the selected name is
			// uppercased to match.
			if (checkRouteHash(rowVal.toUpperCase())) {
				if (!ButtonDialog.YesNoDialog(script.getScriptWindow(),
								"Delete Site", SITE_DELETE_PROMPT, false).equals("Yes")) {
					return;
				}
				fillSiteDeleteHash(rowVal.toUpperCase());
			}
			// addToDeleteHash reads the name from the selected row, so it must run before
			// deleteRows removes that row.
			addToDeleteHash(siteTable.getSelectedRow());
			siteTable.deleteRows(siteTable.getSelectedRow(), 1);
			// With no rows left nothing can be selected, so all row actions are disabled.
			if (siteTable.getIntValue("rows") == 0) {
				deleteBTN.setEnabled(false);
				editBTN.setEnabled(false);
				testBTN.setEnabled(false);
			}
		}
	}

	/** Check to see if this site is used as an outgoing route.
	  * @param siteName The name of the site to search for.
	  * @return Whether or not the site is part of a route. True if it is; False if not.
	  */
	private boolean checkRouteHash(String siteName) {
	    for (Enumeration el = existRoutesHash.elements(); el.hasMoreElements() ;) {
	        if (((String)el.nextElement()).equals(siteName)) {
				return true;
			}
		}
		return false;
	}

	/** Fill the routes hashtable with those routes which are marked to go out
	  * over a site.
	  * @return A populated Hashtable of routes and information.
	  */
	private JMSHashtable fillRouteHash() {
		JMSHashtable rv = null;

		String baseStr = "ip.route.";
		JMSHashtable rhash = (JMSHashtable)super.server.get(baseStr);
		for (Enumeration keyEnum = rhash.keys(); keyEnum.hasMoreElements(); ) {
			String key = (String)keyEnum.nextElement();
			JMSHashtable value = (JMSHashtable)rhash.get(key);
			if ((String)value.get("site") != Server.NO_VALUE) {
				// lazily initialize
				if (rv == null) {
					rv = new JMSHashtable( rhash.size() );
				}
				// IP route keys are stored in quotes as "ip.route.\"key\"", but IPX and AppleTalk
				// keys are not. Each key is the full path later passed to markForDelete.
				rv.put(baseStr + "\"" + key + "\"", ((String)value.get("site")).toUpperCase());
			}
		}

		// Adds route paths to deletedRoutesHash when doPut is true, and removes them when false.
		// Only routes whose stored site matches siteName are touched, and that site is stored
		// uppercase, so callers must pass an uppercased name.
		baseStr = "ipx.route.";
		rhash = (JMSHashtable)super.server.get(baseStr);
		for (Enumeration keyEnum = rhash.keys(); keyEnum.hasMoreElements(); ) {
			String key = (String)keyEnum.nextElement();
			JMSHashtable value = (JMSHashtable)rhash.get(key);
			if ((String)value.get("site") != Server.NO_VALUE) {
				// lazily initialize
				if (rv == null) {
					rv = new JMSHashtable( rhash.size() );
				}
				rv.put(baseStr + key, ((String)value.get("site")).toUpperCase());
			}
		}

		// AppleTalk routes are read only when the server reports AppleTalk support.
		if (((LRSServer)super.server).hasAppleTalk()) {
			baseStr = "appletalk.route.";
			rhash = (JMSHashtable)super.server.get(baseStr);
			for (Enumeration keyEnum = rhash.keys(); keyEnum.hasMoreElements(); ) {
				String key = (String)keyEnum.nextElement();
				JMSHashtable value = (JMSHashtable)rhash.get(key);
				if ((String)value.get("site") != Server.NO_VALUE) {
					// lazily initialize
					if (rv == null) {
						rv = new JMSHashtable( rhash.size() );
					}
					rv.put(baseStr + key, ((String)value.get("site")).toUpperCase());
				}
			}
		}
		// Created to allow checkRouteHash() to work in case the server has no routes.
		if (rv == null) {
			rv = new JMSHashtable(1);
		}
		return rv;
	}

	/** Add to (or remove from) deletedRoutesHash all routes in existRoutesHash
	  * which are marked to go out over this site.
	  */
	private void modifySiteDeleteHash(String siteName, boolean doPut) {
		String key;
		String rsiteName;
		for (Enumeration rKeys = existRoutesHash.keys(); rKeys.hasMoreElements(); ) {
			key = (String)rKeys.nextElement();
			rsiteName = (String)existRoutesHash.get(key);
			if (rsiteName.equals(siteName)) {
				if (doPut) {
					deletedRoutesHash.put(key, siteName);
				} else {
					deletedRoutesHash.remove(key);
				}
			}
		}
	}

	private void fillSiteDeleteHash(String siteName) {
		modifySiteDeleteHash(siteName, true);
	}

	private void depleteSiteDeleteHash(String siteName) {
		modifySiteDeleteHash(siteName, false);
	}

	/** Fill the sites table with those sites found on the server.
	  */
	public void setDefaults() {
		siteTable.deleteAllRows();
		newNoEditHash = new Hashtable(11);
		newEditHash = new Hashtable(11);
		existNoEditHash = new Hashtable(11);
		existEditHash = new Hashtable(11);
		existDelHash = new Hashtable(11);
		sitePortDeleteHash = new Hashtable(11);
		deletedRoutesHash = new Hashtable(11);
		existRoutesHash = null;
		// A new table is published under "sitePortDeleteHash" on every reset.
		// generateConfiguration expects each value to be a Hashtable keyed by a port spec under
		// "site.".
		script.setDatabaseItem("sitePortDeleteHash", sitePortDeleteHash);
		JMSHashtable temp = (JMSHashtable)super.server.get("site.default");
		String[] sites = super.server.listChildren("site");
		siteInfo = new JMSHashtable(sites.length + 8);
		siteInfo.put("default", temp);
		for (int i = 0; i < sites.length; i++) {
			siteTable.addRows(1);
			siteTable.setCellString(siteTable.getIntValue("rows")-1, 0, sites[i]);
			existNoEditHash.put(sites[i], "");
		}
	}

	/** Mark a site as edited upon return from STEEdit.
	  * @param siteKey The name of the site we are currently editing.
	  */
	public void hashUpdate(String siteKey) {
		if (!existNoEditHash.containsKey(siteKey)) {
			if (newNoEditHash.containsKey(siteKey)) {
				newNoEditHash.remove(siteKey);
				newEditHash.put(siteKey, "");
			}
		} else {
			existEditHash.put(siteKey, "");
		}
	}

	/** Track what sites were edited successfully.
	  */
	public void successfulEdit(String siteName) {
		if (!existNoEditHash.containsKey(siteName)) {
			if (newNoEditHash.containsKey(siteName)) {
				newNoEditHash.remove(siteName);
				newEditHash.put(siteName, "");
			}
		} else {
			existEditHash.put(siteName, "");
		}
	}

	/** Returns the display name for this panel. Part of the <code>ScriptPanel</code> interface.
	  */
	public String getDisplayName() {
		return "Add/Edit/Delete Sites";
	}

	/** Validate the user's input. Part of the <code>ScriptPanel</code> interface.
	  */
	public boolean validateInputs() {
		return true;
	}

	/** Generate the configuration. Part of the <code>ScriptPanel</code> interface.
	  */
	public void generateConfiguration() {

		// Deletions run before any set, so a site that was deleted and then re-added under the
		// same name is removed first and then written again.
		for (Enumeration enumHash = sitePortDeleteHash.keys() ; enumHash.hasMoreElements() ;) {
			String siteName = (String)enumHash.nextElement();
			Hashtable myhash = (Hashtable)sitePortDeleteHash.get(siteName);
			for (Enumeration innerEnum = myhash.keys() ; innerEnum.hasMoreElements() ;) {
				String portSpec = (String)innerEnum.nextElement();
				super.server.markForDelete("site."+portSpec);
			}
		}

		// Only sites that came from the server are deleted there. Deleting a new site only drops
		// it from its new-site set.
		for (Enumeration enumHash = existDelHash.keys(); enumHash.hasMoreElements(); ) {
			String siteName = (String)enumHash.nextElement();
			super.server.markForDelete("site."+siteName);
		}

		Hashtable empty = new Hashtable(1);
		// Sites added but never edited are created on the server with an empty table.
		for (Enumeration enumHash = newNoEditHash.keys(); enumHash.hasMoreElements(); ) {
			String siteName = (String)enumHash.nextElement();
			super.server.set("site."+siteName, empty);
		}

		// Only sites in an edit set are written from siteInfo. A site loaded into siteInfo whose
		// dialog was not valid is never written.
		generateConfigsForHash(newEditHash);
		generateConfigsForHash(existEditHash);

		// deletedRoutesHash keys are full route paths, so no "site." prefix is added.
		for (Enumeration enumHash = deletedRoutesHash.keys(); enumHash.hasMoreElements(); ) {
			String temp = (String)enumHash.nextElement();
			super.server.markForDelete(temp);
		}

	}

	/** Generate the configuration for those sites in a passed Hashtable.
	  * @param hash The Hashtable containing those sites needing a new config.
	  */
	private void generateConfigsForHash(Hashtable hash) {
		for (Enumeration enumHash = hash.keys(); enumHash.hasMoreElements(); ) {
			String siteName = (String)enumHash.nextElement();
			Hashtable info = (Hashtable)siteInfo.get(siteName);
			// Setting a table adds and changes lines but keeps the others, so with fewer lines than
			// the unit holds the chat script is written anew: lines deleted in the chat tab leave
			// the unit too. An unchanged chat script is not sent.
			String[] lines = super.server.listChildren("site."+siteName+".chat script.line");
			if (lines != null && lines.length > ((Hashtable)((JMSHashtable)info).findInHash("chat script.line")).size())
				super.server.deleteAllChildren("site."+siteName+".chat script.line");
			super.server.set("site."+siteName, info);
		}
	}

	/** Bring up a dialog for the new site name.
	  */
	private String getSiteName() {
		String[] prompts = { "Enter a name for the <SiteDef|site>:" };
		TypeSpec[] typeSpecs = { null };
		String[] errorNames = { "site name" };
		typeSpecs[0] = super.server.getTypeSpec("site");
		EntryDialog dilg = new EntryDialog(script, window, "New Site", "", prompts, typeSpecs, errorNames );

		dilg.pack();
		dilg.setVisible(true);

		Vector res = dilg.responseVector;

		// Returns null when the dialog gives no response, and the caller then adds nothing.
		if (res == null || res.size() == 0) {
			return null;
		}
		return (String)res.elementAt(0);
	}

	/** Add a deleted site to the deleted site hashes.
	  */
	private void addToDeleteHash(int rownum) {
		// Checks the sets in order, so a name found in existNoEditHash also has its existEditHash
		// entry cleared.
		String key = (String)siteTable.getCellValue(rownum, 0, "cellString");
		if (existNoEditHash.containsKey(key)) {
			existDelHash.put(key, "");
			existNoEditHash.remove(key);
			if (existEditHash.containsKey(key)) {
				existEditHash.remove(key);
			}
		} else if (newNoEditHash.containsKey(key)) {
			newNoEditHash.remove(key);
		} else if (newEditHash.containsKey(key)) {
			newEditHash.remove(key);
		}
		if (sitePortDeleteHash.containsKey(key)) {
			sitePortDeleteHash.remove(key);
		}
		siteInfo.remove(key);
	}

	private final String SITE_DELETE_PROMPT = "You are about to delete a site used as a destination route\n"+
											  "in the server routing tables. If you delete the site the\n"+
											  "associated route(s) will be deleted also. Do you really\n"+
											  "want to do this?";

	private Table siteTable;
	private Button editBTN, deleteBTN, newBTN, testBTN;		//-- form objects
	private JMSHashtable siteInfo;
	/**
	 * Site state is kept as a set of keys. A site loaded from the server stays in existNoEditHash
	 * and also goes into existEditHash once edited. An added site is in exactly one of
	 * newNoEditHash or newEditHash. A deleted server site moves to existDelHash.
	 */
	private Hashtable newNoEditHash,
					  newEditHash,
					  existNoEditHash,
					  existEditHash,
					  existDelHash,
					  sitePortDeleteHash,
					  deletedRoutesHash,
					  existRoutesHash;
}
