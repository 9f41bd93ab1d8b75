/*
 * Edits the dialback user table, a grid of user names and phone numbers, together with a checkbox
 * for whether character-mode users must appear in it. setDefaults loads the dialback hash from the
 * server into the grid. User actions change only the grid and three pending-change hashes, and
 * generateConfiguration turns those into deletions and updates before writing the dialback hash
 * back. addHash holds users created in this session, editHash users that already existed or were
 * re-added after deletion, and delHash existing users removed from the grid. layoutPage must run
 * before setDefaults, and setDefaults before any edit, since it creates the hashes and loads the
 * server data.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

import mlsoft.mct.MlGridEvent;

public final class MaintDialbackPage extends GBGridPage
{
    public void layoutPage(){
	LinkLabel primaryPrompt = new LinkLabel("Dialback User Table", 5, 5, 1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	LinkLabel secondPrompt = new LinkLabel("The <CharModeDialback|dialback> table below lists usernames and phone numbers for <CharModeLogins|character mode logins>.\nWhen a user in this table dials in to the " + script.getFamily() + " on a port with dialback enabled and character\nmode allowed (i.e., the port does not <Autodetect|autodetect PPP or SLIP>), the " + script.getFamily() + " will hang up and dial\nthe user back at the specified phone number. If a user's phone number is set to '<PhoneBypass|bypass>',\ndialback will not be performed and the user will receive the Local> prompt immediately.", 2, 2, 0);
	LinkLabel checkboxPrompt = new LinkLabel("<DialbackByPass|Require dialback>. If enabled, a user must appear in the table above to gain access to the\n" + script.getFamily() + " in character mode. If disabled, users are not required to be in the table to gain\ncharacter mode access.", 2, 2, 0);
	Panel bypassPanel = new Panel();
	bypassPanel = new Panel();
	bypassPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	bypassCheckbox = new Checkbox();
	bypassPanel.add(bypassCheckbox);
	bypassPanel.add(checkboxPrompt);
	// Column 0 holds the user name and column 1 the telephone number; every getCellString and
	// setCellString call below uses these indexes.
	int dbTableColumnWidths[] = {12, 30 };
	String dbTableColumnHeaders[] = {"User", "Dialback Telephone Number"};
	dbTable = new Table(2, dbTableColumnWidths, dbTableColumnHeaders, 1);
	dbTable.setVisibleRows(5);
	dbTable.setKeySelectColumn(0);
	addButton = new Button("Add User");
	editButton = new Button("Edit User");
	delButton = new Button("Delete User");
	buttonPanel = new Panel();
	buttonPanel.add(addButton);
	buttonPanel.add(editButton);
	buttonPanel.add(delButton);
	setToGrid(new Rectangle(0,0,3,1), primaryPrompt);
	setToGrid(new Rectangle(0,1,3,3), secondPrompt);
	setToGrid(new Rectangle(0,4,3,3), dbTable);
	setToGrid(new Rectangle(0,8,3,1), buttonPanel);
	setToGrid(new Rectangle(0,9,1,1), bypassPanel, GridBagConstraints.WEST, 0);
	// Edit and Delete act on the selected row, so they start disabled and are enabled by
	// handleUserAction once a row is selected.
	editButton.setEnabled(false);
	delButton.setEnabled(false);
    }

    /**
     * Builds the same per-user record shape that setDefaults reads: a hash holding the dialog's
     * phone under telephone.
     */
    private JMSHashtable makeHash(DBDialog dl){
	JMSHashtable rv = new JMSHashtable(1);
	rv.put("telephone", dl.telephone);
	return rv;
    }

    /**
     * Only the phone cell changes and the hashes are left alone, because the user was put in
     * addHash or editHash when its row entered the table, so generateConfiguration already
     * rewrites it.
     */
    private void editSelectedUser(int select){
	String selectedUser = dbTable.getCellString(select, 0);
	String selectedPhone = dbTable.getCellString(select, 1);
	DBDialog entry = new DBDialog(script, selectedUser, selectedPhone,
				      dbTable);
	entry.setVisible(true);
	if(entry.valid)
	    dbTable.setCellString(select,1,entry.telephone);
    }

    /**
     * For a user added in this session, dropping the pending add is enough; any other user leaves
     * editHash and goes into delHash, so generateConfiguration deletes its server entry.
     */
    private void deleteSelectedUser(int select){
	String selectedUser = dbTable.getCellString(select, 0);
	if(addHash.get(selectedUser) != null)
	    addHash.remove(selectedUser);
	else{
	    editHash.remove(selectedUser);
	    delHash.put(selectedUser, "");
	}
	dbTable.deleteRows(select, 1);
    }

    private void addNewUser(){
	dbTable.getSelectedRow();
	DBDialog entry = new DBDialog(script, null, null, dbTable);
	entry.setVisible(true);
	if(entry.valid){
	    // Re-adding a user deleted earlier in the session cancels the delete and turns it into an
	    // edit, because its server entry still exists; a user already in editHash stays an edit,
	    // and any other user counts as new.
	    if(delHash.get(entry.userName) != null){
		delHash.remove(entry.userName);
		editHash.put(entry.userName, "");
	    }
	    else if(editHash.get(entry.userName) == null){
		addHash.put(entry.userName, "");
	    }
	    int newrow;
	    // With a negative overwrite the row returned by insertRowSorted is filled; otherwise that
	    // return value is ignored and overwrite itself is the row to fill.
	    if(entry.overwrite < 0)
		newrow = dbTable.insertRowSorted(0, entry.userName,true,false);
	    else{
		dbTable.insertRowSorted(0, entry.userName,false,false);
		newrow = entry.overwrite;
	    }

	    dbTable.setCellString(newrow, 0, entry.userName);
	    dbTable.setCellString(newrow, 1, entry.telephone);
	}
    }

    public void handleUserAction(Event e){
	if(e.target == dbTable){
	    if(e.id == MlGridEvent.SELECT_ROW){
		editButton.setEnabled(true);
		delButton.setEnabled(true);
	    }
	    else if(e.id == MlGridEvent.DESELECT_ALL){
		editButton.setEnabled(false);
		delButton.setEnabled(false);
	    }
	}
    }

    public void buttonClicked(Object target, String arg) {
	if(target == editButton)
	    editSelectedUser(dbTable.getSelectedRow());
	else if(target == delButton){
	    deleteSelectedUser(dbTable.getSelectedRow());
	    // After a delete no row may be selected, and then Edit and Delete are disabled because
	    // they would have no row to act on.
	    if(dbTable.getSelectedRow() < 0){
		delButton.setEnabled(false);
		editButton.setEnabled(false);
	    }
	}
	else if(target == addButton)
	    addNewUser();
    }

    public void setDefaults(){
	// Pending changes start empty each time the page loads from the server.
	addHash = new Hashtable(8);
	editHash = new Hashtable(8);
	delHash = new Hashtable(8);
	dbMainHash = (JMSHashtable)server.get("dialback");
	dbUserInfo = (JMSHashtable)dbMainHash.get("user");
	
	Enumeration dbKeys = dbUserInfo.keys();
	int rowcount = 0;
	dbTable.deleteAllRows();
	while(dbKeys.hasMoreElements()){
	    String key = (String)dbKeys.nextElement();
	    JMSHashtable user = (JMSHashtable)dbUserInfo.get(key);
	    String value = (String)user.get("telephone");
	    rowcount = dbTable.insertRowSorted(0, key, false, false);

	    dbTable.setCellString(rowcount, 0, key);
	    dbTable.setCellString(rowcount, 1, value);
	    // Every loaded user is marked as edited, so generateConfiguration rewrites all of them;
	    // only the key's presence matters, not the NO_VALUE stored.
	    editHash.put(key, Server.NO_VALUE);
	}

	// The checkbox means require dialback, the inverse of bypass: a bypass of Enabled leaves it
	// unchecked, and any other value checks it.
	bypassCheckbox.setState(!(dbMainHash.get("bypass").equals("Enabled")));
    }

    public Page nextPage(){
	return null;
    }
    
    public String getDisplayName(){
	return "Dialback User List Edit";
    }
    
    public boolean validateInputs(){

	return true;
    }
    
    public void generateConfiguration(){
	// Each deleted user is marked for deletion on the server and dropped from the local user hash.
	Enumeration delKeys = delHash.keys();
	while(delKeys.hasMoreElements()){
	    String key = (String)delKeys.nextElement();
	    server.markForDelete("dialback.user." + key);
	    dbUserInfo.remove(key);
	}
	String user;
	JMSHashtable temp;
	// Only rows whose user is in addHash or editHash are written, each as a new record holding the
	// phone shown in column 1.
	for(int i = 0; i < dbTable.countRows(); i++){
	    user = dbTable.getCellString(i, 0);
	    if(addHash.get(user) != null || editHash.get(user) != null){
		temp = new JMSHashtable(2);
		temp.put("telephone", dbTable.getCellString(i, 1));
		dbUserInfo.put(user, temp);
	    }	    
	}
	// Inverse of setDefaults: checked stores Disabled and unchecked stores Enabled.
	dbMainHash.put("bypass",
		       bypassCheckbox.getState() ? "Disabled" : "Enabled");
	server.set("dialback",dbMainHash);
    }

    private Checkbox bypassCheckbox;
    private Button addButton, editButton, delButton;
    private Panel buttonPanel;
    private Table dbTable;
    private JMSHashtable dbMainHash, dbUserInfo;
    /**
     * Keyed by user name; the code only tests whether a key is present.
     */
    private Hashtable addHash, editHash, delHash;
}
