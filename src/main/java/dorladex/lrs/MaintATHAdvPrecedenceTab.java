/*
 * Shows the order in which authentication methods are tried, as a six-row table of levels 1 to 6,
 * and lets the user assign or clear the method at a selected level. precedenceHash maps a level
 * string such as "1" to a method name in lowercase, and it is shared through the script database
 * under "AM_phash". The saved order is written into dataHash, held under "AM_dhash". Selecting a
 * row enables Edit and Clear: Edit opens a PrecedenceDialog, Clear drops the level, and both
 * redraw the table from precedenceHash. storageHash keeps a copy of the last saved order, which
 * setDefaults restores.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

import mlsoft.mct.MlGridEvent;

public final class MaintATHAdvPrecedenceTab extends MaintATHAdvBaseTab {
	private List authList;
	private Button editBTN, clearBTN;
	private Table authTable;
	
	private JMSHashtable dataHash;
	private Hashtable precedenceHash;
	private Hashtable storageHash;
	/**
	 * The constructor fills authList in this same order, so an index into one is the same index
	 * into the other, which editSelectedRow relies on when it preselects.
	 */
	private String authMethods[] = {
		"Kerberos",
		"Radius",
		"SecurID",
		"Netware",
		"TFTP",
		"Local"
	};
	
	public MaintATHAdvPrecedenceTab() {
		authList = new List(authMethods.length, false);
		for (int i=0;i<authMethods.length;i++)
			authList.add(authMethods[i]);
	}
	
	public void layoutPage() {
		LinkLabel primaryPrompt = new LinkLabel(
			"The " + script.getFamily() + " supports six different authentication methods: "+
			"<AuthKerberos|Kerberos>, <AuthRadius|Radius>, "+
			"<AuthSecurID|SecurID>, <AuthNetware|Netware>,\n"+
			"<AuthTFTP|TFTP> of UNIX password files, and a "+
			"<AuthLocalUserDatabase|local user> database. The methods in "+
			"the table below\nwill be attempted in the order they appear. "+
			"Change the <PrecedenceList|precedence list> (order of "+
			"attempts)\nby clicking on a row in the table below and then "+
			"clicking on the 'Edit...' or 'Clear' buttons.",
			5, 2,
			0);
		LinkLabel secondPrompt = new LinkLabel(
			"To change the configuration of a specific authentication method in the table, click on that\n"+
			"method's tab at the top of the screen.",
			5, 2,
			0);
		
		int authTableColumnWidths[] = { 12, 30 };
		String authTableColumnHeaders[] = { "Precedence","Authentication Method" };
		
		// Column 0 holds the level numbers 1 to 6, one row per method; updateTable fills column 1.
		authTable = new Table(2,authTableColumnWidths,
			authTableColumnHeaders, 1);
		authTable.setVisibleRows(7);
		authTable.addRows(authMethods.length);
		for (int i=0;i<authMethods.length;i++)
			authTable.setCellString(i, 0, String.valueOf(i+1));
			
		editBTN = new Button("Edit...");
		clearBTN = new Button("Clear");
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add("North", clearBTN);
		buttonPanel.add("South", editBTN);
		
		Panel southPanel = new Panel();
		southPanel.add("West", authTable);
		southPanel.add("Center", buttonPanel);
		
		setLayout(new BorderLayout());
		add("North", primaryPrompt);
		add("Center", southPanel);
		add("South", secondPrompt);
		
		// handleUserAction enables both buttons on a row-select event from the table and disables
		// them again on deselect-all.
		editBTN.setEnabled(false);
		clearBTN.setEnabled(false);
	}

	private void editSelectedRow(int select) {
		String selectedMethod =
			authTable.getCellString(select, 1);
		int i = authList.getSelectedIndex();
		if (i >= 0) authList.deselect(i);
		// Each entry is a method name plus its current level. For example, it reads "Radius (2)"
		// when precedenceHash maps "2" to "radius", or "Local ( Unassigned ) " when no level holds
		// it.
		List modAuthList = new List(authMethods.length, false);
		for (i=0; i<authList.getItemCount() ;i++) {
			String item = authList.getItem(i);
			modAuthList.add(
				item+reversePrecedenceLookup(item));
		}
		// Preselects the method the row shows now; a row showing "None" matches no method and
		// leaves nothing selected.
		for (i=0;i<authMethods.length;i++) {
			if (selectedMethod.equals(authMethods[i])) {
				modAuthList.select(i);
				break;
			}
		}
		PrecedenceDialog dl =
			new PrecedenceDialog(
				script,
				modAuthList,
				Integer.parseInt(
					authTable.getCellString(select, 0)));
		dl.setVisible(true);
		// Only an accepted dialog changes anything. Its authString is stored at the row's level,
		// which is read back from column 0.
		if (dl.valid)
			updatePrecedenceHash(
				dl.authString,
				Integer.parseInt(
					authTable.getCellString(select, 0)));
	}
	
	private void clearSelectedRow(int select) {
		// Removes the level shown in column 0 of the row, so that row shows "None" after the
		// redraw.
		precedenceHash.remove(
			authTable.getCellString(select, 0));
		updateTable();
	}
	
	public void handleUserAction(Event evt) {
		if (evt.target == authTable) {
			// row selection events from the grid
			if (evt.id == MlGridEvent.SELECT_ROW) {
				editBTN.setEnabled(true);
				clearBTN.setEnabled(true);
			} else if (evt.id == MlGridEvent.DESELECT_ALL) {
				editBTN.setEnabled(false);
				clearBTN.setEnabled(false);
			}
		}
	}

	public void buttonClicked(Object target, String arg) {
		int select = authTable.getSelectedRow();
		if (target == editBTN)
			editSelectedRow(select);
		else if (target == clearBTN)
			clearSelectedRow(select);
	}
	
	public void setDefaults() {
		precedenceHash =
			(Hashtable)script.getDatabaseItem("AM_phash");
		dataHash =
			(JMSHashtable)script.getDatabaseItem("AM_dhash");
		
		// While either database item is missing, nothing is loaded or drawn.
		if (precedenceHash == null || dataHash == null)
			return;
		
		// The first call takes a snapshot of the database hash. Later calls copy the snapshot back
		// into that same hash object, so edits not yet saved by generateConfiguration are
		// discarded.
		if (storageHash != null) {
			precedenceHash.clear();
			Enumeration keys = storageHash.keys();
			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				String value =
					(String)storageHash.get(key);
				precedenceHash.put(key, value);
			}
		} else storageHash = (Hashtable)precedenceHash.clone();
		
		updateTable();
	}
	
	private String reversePrecedenceLookup(String item) {
		Enumeration pkeys = precedenceHash.keys();
		// The item is lowercased so that, for example, "Netware" matches a stored "netware".
		item = item.toLowerCase();
		
		while(pkeys.hasMoreElements()) {
			String key = (String)pkeys.nextElement();
			String value =
				(String)precedenceHash.get(key);
			if (value.equals(item))
				return(" (" + key + ")");
		}
		return(" ( Unassigned ) ");
	}
	
	private void updatePrecedenceHash(
		String newPrecedenceString, int selectedRow) {
		// Clears this level first, then any other level that already holds the same method, so a
		// method sits at no more than one level. For example, with {"1":"radius","2":"local"},
		// storing "radius" at level 2 leaves {"2":"radius"}.
		String oldLevel = String.valueOf(selectedRow);
		precedenceHash.remove(oldLevel);
		
		Enumeration pkeys = precedenceHash.keys();
		while(pkeys.hasMoreElements()) {
			String key = (String)pkeys.nextElement();
			String value =
				(String)precedenceHash.get(key);
			if (value.equals(newPrecedenceString))
				precedenceHash.remove(key);
		}
				
		precedenceHash.put(oldLevel, newPrecedenceString);
		updateTable();
	}

	private void updateTable() {
		String aKey;
		// Levels are read as keys "1" to "6" and drawn into rows 0 to 5.
		for (int i=0;i<6;i++) {
			aKey = (String)
				precedenceHash.get(String.valueOf(i+1));
			if (aKey == null)
				authTable.setCellString(i, 1, "None");
			else
				authTable.setCellString(i, 1,
					authMethodsLookup(aKey));
		}
	}
	
	private String authMethodsLookup(String key) {
		for (int i=0;i<authMethods.length;i++)
			if (authMethods[i].toLowerCase().equals(key))
				return authMethods[i];
		// A key that matches no known method is shown as Server.NO_VALUE.
		return Server.NO_VALUE;
	}
	
	public String getDisplayName() { return ""; }
	public boolean validateInputs() { return true; }
	public void generateConfiguration() {
		// Writes "precedence.1" to "precedence.6" into dataHash, with "none" for each empty level.
		for (int i=0;i<6;i++) {
			String aKey = (String)precedenceHash.get(
				String.valueOf(i+1));
			if (aKey == null)
				aKey = "none";
			dataHash.putToHash("precedence." + (i+1), aKey);
		}
		// The saved order becomes the snapshot that setDefaults restores on its next call.
		storageHash = (Hashtable)precedenceHash.clone();
	}
}
