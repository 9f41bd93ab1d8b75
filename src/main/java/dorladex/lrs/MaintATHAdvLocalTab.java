/*
 * Keeps a sorted six-column table of local users when the base class reports the "local"
 * precedence. setDefaults loads per-user entries from the "local.user" data hash into authInfo,
 * fetches the dialback user data once, and rebuilds the table. The add, edit and delete buttons
 * open LocalUserDialog or remove rows, then update authInfo and the table. Three hashtables record
 * whether each user was loaded, added or deleted during the session. generateConfiguration uses
 * the deleted set to mark server entries for deletion, then rewrites the dialback data from the
 * table's Dialback column. layoutPage must run before setDefaults, and setDefaults must run before
 * any button action.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

import mlsoft.mct.MlGridEvent;

// local authentication
public final class MaintATHAdvLocalTab extends MaintATHAdvBaseTab {
  //  Local auth entry components
  private String[] componentPrompts = {
    "<AuthPrecedence|Precedence>",
    "<TFTPPrimary|Primary Server>",
    "<TFTPSecond|Secondary Server>"
  };
  private Button addBTN;
  private Button editBTN;
  private Button delBTN;
  private Panel buttonPanel;
  private Table userTable;
  /**
   * editHash holds users that existed at load time, or that were deleted and then added again.
   * addHash holds users created during the session. delHash holds loaded users that were deleted.
   * Values are always Server.NO_VALUE, so only the presence of a key matters.
   */
  private Hashtable editHash;
  private Hashtable delHash;
  private Hashtable addHash;
  private Hashtable addEditHash;
  /**
   * Maps each user name to a JMSHashtable holding that user's "password", "expires", "alter" and
   * "commands" values.
   */
  private JMSHashtable authInfo;
  /**
   * Maps user names to one-key hashes holding "telephone". It is fetched from the server only once
   * and also stored as the "AM_dbhash" script item.
   */
  private JMSHashtable dbUserInfo;

  public void layoutPage() {
    if (!super.hasPrecedence("local")) {
      super.layoutPage();
      return;
    }

    LinkLabel primaryPrompt = new LinkLabel("Local Authentication Database", 5, 5, 1);
    primaryPrompt.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 14));

    LinkLabel secondaryPrompt = new LinkLabel("Use the buttons under the table to add, edit, and delete users. Each row corresponds\n" +
                                              "to a single user.", 5, 5, 0);

    LinkLabel[] prompts = new LinkLabel[componentPrompts.length];
    for (int i = 0; i < componentPrompts.length; i++)
      prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);

    int[] userTableColumnWidths = { 12, 12, 12, 12, 24, 12 };
    String[] userTableColumnHeaders = { "User", "Password", "Expires", "Alter", "Commands", "Dialback" };
    userTable = new Table(6, userTableColumnWidths, userTableColumnHeaders, 1);
    userTable.setVisibleRows(6);
    userTable.setKeySelectColumn(0);
    editBTN = new Button("Edit User");
    addBTN = new Button("Add User");
    delBTN = new Button("Delete User");
    // Edit and delete stay disabled until handleUserAction sees a row selection.
    editBTN.setEnabled(false);
    delBTN.setEnabled(false);

    buttonPanel = new Panel();
    buttonPanel.add(addBTN);
    buttonPanel.add(editBTN);
    buttonPanel.add(delBTN);

    gbc.insets = new Insets(4, 4, 4, 4);

    setToGrid(new java.awt.Rectangle(0, 0, 6, 1), primaryPrompt);
    setToGrid(new java.awt.Rectangle(0, 1, 6, 1), secondaryPrompt);
    setToGrid(new java.awt.Rectangle(0, 2, 6, 4), userTable);
    setToGrid(new java.awt.Rectangle(0, 6, 6, 1), buttonPanel);
  }

  /**
   * SELECT_ROW on the table enables edit and delete, and DESELECT_ALL disables them; all other
   * events are ignored.
   */
  public void handleUserAction(java.awt.Event evt) {
    if (evt.target == userTable) {
      if (evt.id == MlGridEvent.SELECT_ROW) {
        editBTN.setEnabled(true);
        delBTN.setEnabled(true);
      } else if (evt.id == MlGridEvent.DESELECT_ALL) {
        editBTN.setEnabled(false);
        delBTN.setEnabled(false);
      }
    }
  }

  /**
   * For a user added this session, the entry is dropped from addHash and authInfo, so nothing
   * reaches the server. For a loaded user, the name moves from editHash to delHash; for example, a
   * user loaded by setDefaults and then deleted is marked for server deletion in
   * generateConfiguration. The row is removed in either case.
   */
  private void deleteUser(int row) {
    String userName = userTable.getCellString(row, 0);
    if (addHash.get(userName) != null) {
      addHash.remove(userName);
      authInfo.remove(userName);
    } else if (editHash.get(userName) != null) {
      editHash.remove(userName);
      delHash.put(userName, Server.NO_VALUE);
    }
    userTable.deleteRows(row, 1);
  }

  /**
   * The dialog's password is stored only when it is neither null nor Server.NO_VALUE. When it is
   * left out, buildRow shows the row as "(Defined)".
   */
  private JMSHashtable makeHash(LocalUserDialog dialog) {
    JMSHashtable rv = new JMSHashtable(4);
    if (dialog.password != null && !dialog.password.equals(Server.NO_VALUE))
      rv.put("password", dialog.password);
    rv.put("expires", dialog.expires);
    rv.put("alter", dialog.alter);
    rv.put("commands", dialog.commands);
    return rv;
  }

  /**
   * A name found in delHash moves back to editHash, so the earlier deletion is cancelled. A name
   * not in editHash goes to addHash. A name already in editHash stays where it is. A negative
   * overwrite inserts a new sorted row; otherwise the dialog's overwrite index is the row that
   * gets rebuilt.
   */
  private void createNewUser(int row) {
    int select = row;
    LocalUserDialog entry = new LocalUserDialog(script, null, null, null, userTable);
    entry.setVisible(true);
    if (entry.valid) {
      String userName = entry.username;
      if (delHash.get(userName) != null) {
        delHash.remove(userName);
        editHash.put(userName, Server.NO_VALUE);
      } else if (editHash.get(userName) == null) {
        addHash.put(userName, Server.NO_VALUE);
      }

      JMSHashtable hash = makeHash(entry);
      authInfo.put(userName, hash);

      int newrow;
      if (entry.overwrite < 0) {
        newrow = userTable.insertRowSorted(0, userName, true, false);
        userTable.setCellAlignment(newrow, 0, 0);
        userTable.setCellAlignment(newrow, 4, 0);
      } else {
        userTable.insertRowSorted(0, userName, false, false);
        newrow = entry.overwrite;
      }
      this.buildRow(newrow, userName, entry.telephone);
      userTable.scrollToRow(newrow);
      userTable.selectRow(newrow, true);
    }
  }

  /**
   * Opens the dialog with the user's current authInfo entry and Dialback cell. A valid result
   * replaces the authInfo entry and rewrites the row.
   */
  private void editUser(int row) {
    String userName = userTable.getCellString(row, 0);
    String dbString = userTable.getCellString(row, 5);
    LocalUserDialog entry = new LocalUserDialog(script, (JMSHashtable)authInfo.get(userName), userName, dbString, userTable);
    entry.setVisible(true);
    if (entry.valid) {
      JMSHashtable temp = makeHash(entry);
      authInfo.put(userName, temp);

      buildRow(row, userName, entry.telephone);
      userTable.setCellString(row, 5, entry.telephone);
    }
  }

  /**
   * After a delete, the edit and delete buttons are disabled again if the table reports no
   * selected row.
   */
  public void buttonClicked(java.lang.Object target, java.lang.String arg) {
    int select = userTable.getSelectedRow();
    if (target == addBTN)
      createNewUser(select);
    else if (target == editBTN)
      editUser(select);
    else if (target == delBTN) {
      deleteUser(select);
      if (userTable.getSelectedRow() < 0) {
        editBTN.setEnabled(false);
        delBTN.setEnabled(false);
      }
    }
  }

  /**
   * Recreates the three tracking hashes and rebuilds the table from authInfo on every call, so any
   * earlier session changes are discarded. Each row's Dialback cell then shows the user's stored
   * telephone, or "Disabled" when the user has no dialback entry.
   */
  public void setDefaults() {
    if (!super.hasPrecedence("local"))
      return;

    authInfo = super.getDataHash("local.user", false);
    if (dbUserInfo == null) {
      dbUserInfo = (JMSHashtable)server.get("dialback.user");
      script.setDatabaseItem("AM_dbhash", dbUserInfo);
    }
    editHash = new Hashtable(authInfo.size()+1);
    addHash = new Hashtable(authInfo.size()+1);
    delHash = new Hashtable(authInfo.size()+1);
    userTable.deleteAllRows();
    this.buildTable();
    String user;
    JMSHashtable dbUser;
    for (int i=0; i<userTable.countRows(); i++) {
      user = userTable.getCellString(i, 0);
      if ((dbUser = (JMSHashtable)dbUserInfo.get(user)) != null) {
        userTable.setCellString(i, 5, (String)dbUser.get("telephone"));
      } else {
        userTable.setCellString(i, 5, "Disabled");
      }
      userTable.setCellAlignment(i, 0, 0);
      userTable.setCellAlignment(i, 4, 0);
    }
  }

  /**
   * Adds each authInfo user as a sorted row. A negative row index throws an Error. Every loaded
   * user is recorded in editHash as pre-existing.
   */
  private void buildTable() {
    Enumeration userEnum = authInfo.keys();
    int rv;
    int currRow = 0;
    while (userEnum.hasMoreElements()) {
      String user = (String)userEnum.nextElement();
      currRow = userTable.insertRowSorted(0, user, false, false);
      if (currRow < 0)
        throw new Error();
      this.buildRow(currRow, user, null);
      editHash.put(user, Server.NO_VALUE);
      currRow++;
    }
  }

  /**
   * The Password cell shows "(Defined)" when no password key exists, "(Undefined)" for
   * Server.NO_VALUE, and "(Modified)" for any other value. Commands longer than 22 characters are
   * cut to 22 characters plus "...", so a 30-character command shows as 25 characters. The
   * Dialback cell is written only when dbString is not null.
   */
  private void buildRow(int currRow, String user, String dbString) {
    JMSHashtable userInfo;
    String t;
    userInfo = (JMSHashtable)authInfo.get(user);
    t = (String)userInfo.get("password");
    if (t == null)
      t = "(Defined)";
    else
      if (t.equals(Server.NO_VALUE))
        t = "(Undefined)";
      else
        t = "(Modified)";
    userTable.setCellString(currRow, 0, user);
    userTable.setCellString(currRow, 1, t);
    userTable.setCellString(currRow, 2, (String)userInfo.get("expires"));
    userTable.setCellString(currRow, 3, (String)userInfo.get("alter"));
    t = (String)userInfo.get("commands");
    if (t.length() > 22)
      t = t.substring(0, 22) + "...";
    userTable.setCellString(currRow, 4, t);
    if (dbString != null) {
      userTable.setCellString(currRow, 5, dbString);
    }
  }

  public Page nextPage() {
    return null;
  }

  public String getDisplayName() {
    return "";
  }

  public boolean validateInputs() {
    return true;
  }

  /**
   * Deletions are handled first. Each delHash user is marked for deletion under
   * "authentication.local.user.", removed from authInfo, and, if a dialback entry existed, marked
   * for deletion under "dialback.user.". Deleted users no longer have table rows, so the row pass
   * that follows cannot recreate their dialback entries.
   */
  public void generateConfiguration() {
    if (!super.hasPrecedence("local"))
      return;

    String key;
    // deleted list
    Enumeration hkeys = delHash.keys();
    while (hkeys.hasMoreElements()) {
      key = (String)hkeys.nextElement();
      server.markForDelete("authentication.local.user."+key);
      authInfo.remove(key);
      if (dbUserInfo.remove(key) != null)
        server.markForDelete("dialback.user."+key);
    }

    // write out the dialback database
    String dbUser = null;
    String dbString = null;
    JMSHashtable smallData;
    for (int i=0; i<userTable.countRows(); i++) {
      dbUser = userTable.getCellString(i, 0);
      dbString = userTable.getCellString(i, 5);
      // A row reading Disabled, in any letter case, writes nothing. Any dialback entry already
      // held for that user is deleted.
      if (!dbString.equalsIgnoreCase("Disabled")) {
        // Any Dialback cell value other than "Disabled" replaces the user's dialback entry with a
        // new one-key hash holding only that telephone value.
        smallData = new JMSHashtable(1);
        smallData.put("telephone", dbString);
        dbUserInfo.put(dbUser, smallData);
      } else if (dbUserInfo.remove(dbUser) != null) {
        server.markForDelete("dialback.user."+dbUser);
      }
    }
  }
}
