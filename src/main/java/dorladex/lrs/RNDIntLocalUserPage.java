/*
 * Edits the local user list in the working table users and shows it in a three-column table of
 * user, expiry and dialback. setDefaults loads a clone of "authentication.local.user" and looks up
 * each user's dialback number in "dialback.user". Add and Delete change users, the deleted list
 * and the table together. generateConfiguration marks each deleted user for deletion first, then
 * writes each remaining row and adds a summary line for it.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;

import mlsoft.mct.MlGridEvent;

/**
 * Wizard page for the local user list ("authentication.local.user.<user>.*", with the user's
 * dialback number in "dialback.user.<user>.telephone"), edited with LocalUserDialog.
 */
public final class RNDIntLocalUserPage extends GBGridPage
  {
      public void
    layoutPage () {
	userTable = new Table (3, new int[] { 16, 16, 20 }, new String[] { "User", "Expires", "Dialback" }, 1);
	userTable.setVisibleRows (6);
	addBTN = new Button ("Add User");
	delBTN = new Button ("Delete User");
	delBTN.setEnabled (false);
	Panel buttonPanel = new Panel ();
	buttonPanel.add (addBTN);
	buttonPanel.add (delBTN);
	gbc.insets = new Insets (4, 4, 4, 4);
	setToGrid (new Rectangle (0, 0, 1, 1), new LinkLabel ("Enter the users of the <AuthLocalUserDatabase|local user list>. " +
	    "Each row is one user who may dial in.", 5, 5, 0));
	setToGrid (new Rectangle (0, 1, 1, 4), userTable);
	setToGrid (new Rectangle (0, 5, 1, 1), buttonPanel);
      }

      public void
    setDefaults () {
	// Edits go to this clone instead of the server's table until generateConfiguration writes
	// them.
	users = (JMSHashtable) ((JMSHashtable) server.get ("authentication.local.user")).clone ();
	JMSHashtable	dialback = (JMSHashtable) server.get ("dialback.user");
	for (Enumeration e = users.keys (); e.hasMoreElements (); )
	  {
	    String	user = (String) e.nextElement ();
	    JMSHashtable db = (JMSHashtable) dialback.get (user);
	    // A user with no entry under "dialback.user" is shown with "Disabled" in the Dialback
	    // column.
	    addRow (user, (String) ((JMSHashtable) users.get (user)).get ("expires"), db == null ? "Disabled" : (String) db.get ("telephone"));
	  }
      }

      private void
    addRow (String user, String expires, String telephone) {
	// insertRowSorted picks the row index from the user name, and the three cells are then filled
	// in that row.
	int	row = userTable.insertRowSorted (0, user, false, false);
	userTable.setCellString (row, 0, user);
	userTable.setCellString (row, 1, expires);
	userTable.setCellString (row, 2, telephone);
      }

      public void
    handleUserAction (Event evt) {
	// Delete is enabled only while a row is selected; deselecting every row disables it again.
	if (evt.target == userTable && (evt.id == MlGridEvent.SELECT_ROW || evt.id == MlGridEvent.DESELECT_ALL))
	    delBTN.setEnabled (evt.id == MlGridEvent.SELECT_ROW);
      }

      public void
    buttonClicked (Object target, String arg) {
	// The selected row is read before branching; only the delete branch uses it, and it needs a
	// row of at least 0.
	int	row = userTable.getSelectedRow ();

	if (target == addBTN)
	  {
	    LocalUserDialog	entry = new LocalUserDialog (script, null, null, null, userTable);
	    entry.setVisible (true);
	    // If valid is false when the dialog returns, the page keeps its state.
	    if (!entry.valid)
		return;
	    JMSHashtable	hash = new JMSHashtable (5);
	    // The "password" key is added only when the dialog supplied a password; the other four
	    // keys are always put.
	    if (entry.password != null)
		hash.put ("password", entry.password);
	    hash.put ("expires", entry.expires);
	    hash.put ("alter", entry.alter);
	    hash.put ("commands", entry.commands);
	    hash.put ("telephone", entry.telephone);
	    users.put (entry.username, hash);
	    // Taking the name off the deleted list means a user who was deleted and then added again
	    // is not marked for deletion by generateConfiguration.
	    deleted.removeElement (entry.username);
	    addRow (entry.username, entry.expires, entry.telephone);
	  }
	else if (target == delBTN && row >= 0)
	  {
	    // The user name in column 0 is the key for both users and deleted, so it is read before
	    // the row is removed.
	    users.remove (userTable.getCellString (row, 0));
	    deleted.addElement (userTable.getCellString (row, 0));
	    userTable.deleteRows (row, 1);
	    // The selected row no longer exists, so Delete is disabled until another row is selected.
	    delBTN.setEnabled (false);
	  }
      }

      public Page
    nextPage () {
	// users of the other methods follow
	if ("true".equals (server.getItemFromDatabase ("RNDAuthNonLocal")))
	    return (getPage ("RNDIntOtherUserPage"));
	// Unless the database item "RNDAuthNonLocal" is exactly the string "true", the wizard skips
	// the other-user page.
	return (getPage ("dorladex.FinalIntPage"));
      }

      public String
    getDisplayName () {
	return ("Local Users");
      }

      public boolean
    validateInputs () {
	return (true);
      }

      public void
    generateConfiguration () {
	String	pageName = RNDIntLocalUserPage.class.getName ();

	server.addSummaryHeader (0, "Local Users", pageName);
	// Deletions are marked before the rows are written, for both the user entry and the dialback
	// entry.
	for (Enumeration e = deleted.elements (); e.hasMoreElements (); )
	  {
	    Object	user = e.nextElement ();
	    server.markForDelete ("authentication.local.user." + user);
	    server.markForDelete ("dialback.user." + user);
	  }
	for (int row = 0; row < userTable.countRows (); row++)
	  {
	    String	user = userTable.getCellString (row, 0);
	    // The telephone is removed from a clone, and it is that clone, without the telephone key,
	    // that is stored under "authentication.local.user.<user>".
	    JMSHashtable hash = (JMSHashtable) ((JMSHashtable) users.get (user)).clone ();
	    String	telephone = (String) hash.remove ("telephone");
	    // only the users added here carry their dialback number
	    if (telephone != null)
	      {
		server.set ("authentication.local.user." + user, hash);
		// A telephone of "Disabled" writes no dialback entry; any other value goes to
		// "dialback.user.<user>.telephone".
		if (!telephone.equals ("Disabled"))
		    server.set ("dialback.user." + user + ".telephone", telephone);
	      }
	    // Every row gets a summary line, including rows whose hash had no telephone and so was not
	    // written.
	    server.addSetAction (server.addSummaryValue (1, user, "Dialback " + userTable.getCellString (row, 2), pageName), userTable, user);
	  }
      }

	private Table		userTable;
	private Button		addBTN, delBTN;
	private JMSHashtable	users;
	/**
	 * Names removed on this page that generateConfiguration must mark for deletion.
	 */
	private Vector		deleted = new Vector ();
    }
