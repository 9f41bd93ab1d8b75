/*
 * Builds a list of users known to the other authentication methods, each saved as a site named
 * after the user. The user enters a name, an optional dialback number and a remote address, and
 * Add puts a row in the table with an OtherUser object attached. The object takes the idle and
 * session timers from the interview database at that moment. setDefaults loads nothing, so the
 * table starts empty. generateConfiguration writes "site.<user>.*" for each row and adds a summary
 * line for it.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;

import mlsoft.mct.MlGridEvent;

/**
 * Wizard page for the users that the other methods (RADIUS, Kerberos...) authenticate: each gets
 * a site of the user's name, with the interview's timers (RNDIntIdle, RNDIntSession), an optional
 * dialback number and remote address. A row's OtherUser holds its values.
 */
public final class RNDIntOtherUserPage extends GBGridPage
  {
      public void
    layoutPage () {
	userTF = new TextField (12);
	phoneTF = new TextField (16);
	// Remote address field, preset to "none" at the end of layoutPage.
	addressFF = new IPAddressFlowField ();
	addBTN = new Button ("Add User");
	delBTN = new Button ("Delete User");
	delBTN.setEnabled (false);
	userTable = new Table (3, new int[] { 16, 16, 16 }, new String[] { "User", "Dialback", "Remote Address" }, 1);
	userTable.setVisibleRows (4);
	gbc.insets = new Insets (2, 4, 2, 4);
	setToGrid (new Rectangle (0, 0, 3, 1), new LinkLabel ("Add the users that your authentication servers know and that need " +
	    "settings of their own\n(a <Dialback|dialback> number or a fixed remote address). The timers are " +
	    "the ones entered before.", 5, 5, 0));
	String	prompts[] = { "User name:", "Dialback number (optional):", "Remote address:" };
	java.awt.Component fields[] = { userTF, phoneTF, addressFF };
	for (int i = 0; i < prompts.length; i++)
	  {
	    setToGrid (new Rectangle (0, i + 1, 1, 1), new LinkLabel (prompts[i], 2, 2, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
	    setToGrid (new Rectangle (1, i + 1, 1, 1), fields[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
	  }
	setToGrid (new Rectangle (2, 1, 1, 1), addBTN, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 4, 3, 1), userTable);
	setToGrid (new Rectangle (0, 5, 3, 1), delBTN);
	addressFF.setText ("none");
      }

      public void
    setDefaults () {
      }

      public void
    handleUserAction (Event evt) {
	if (evt.target == userTable && (evt.id == MlGridEvent.SELECT_ROW || evt.id == MlGridEvent.DESELECT_ALL))
	    delBTN.setEnabled (evt.id == MlGridEvent.SELECT_ROW);
      }

      public void
    buttonClicked (Object target, String arg) {
	if (target == addBTN && checkUser ())
	  {
	    // The timers are read from the database items RNDIntIdle and RNDIntSession when the row is
	    // added, so a row keeps the values from that moment.
	    OtherUser	u = new OtherUser (userTF.getText (), phoneTF.getText (), "",
		server.getItemFromDatabase ("RNDIntIdle"), server.getItemFromDatabase ("RNDIntSession"),
		addressFF.getTextOrNone (), "");
	    int		row = userTable.insertRowSorted (0, u.user, true, false);
	    userTable.attachObject (row, u);
	    // An empty dialback number is shown as "Disabled"; generateConfiguration tests dphone
	    // itself, not this cell.
	    userTable.setCellString (row, 1, u.dphone.length () > 0 ? u.dphone : "Disabled");
	    userTable.setCellString (row, 2, u.ipaddr1);
	    // The name and phone fields are cleared so that validateInputs does not report the user as
	    // not added; the address field keeps its value.
	    userTF.setText ("");
	    phoneTF.setText ("");
	  }
	else if (target == delBTN && userTable.getSelectedRow () >= 0)
	  {
	    // Only the row goes; its attached OtherUser goes with it, so generateConfiguration never
	    // sees that user.
	    userTable.deleteRows (userTable.getSelectedRow (), 1);
	    delBTN.setEnabled (false);
	  }
      }

      private boolean
    checkUser () {
	// the user's settings are a site of the user's name
	if (!server.getTypeSpec ("site").check (userTF))
	  {
	    TypeSpec.DisplayErrorDialog (window, "user name");
	    userTF.requestFocus ();
	    return (false);
	  }
	// The dialback number is optional and is checked against "site.telephone" only when something
	// was typed.
	if (phoneTF.getText ().length () > 0 && !server.getTypeSpec ("site.telephone").check (phoneTF))
	  {
	    TypeSpec.DisplayErrorDialog (window, "dialback number");
	    phoneTF.requestFocus ();
	    return (false);
	  }
	return (true);
      }

      public Page
    nextPage () {
	return (getPage ("dorladex.FinalIntPage"));
      }

      public String
    getDisplayName () {
	return ("Other Users");
      }

      public boolean
    validateInputs () {
	// Leaving the page is blocked while the name field still holds text, so a typed user is not
	// lost without a warning.
	if (userTF.getText ().length () > 0)
	  {
	    ButtonDialog.Report (window, "User Not Added", "Click 'Add User' to add " + userTF.getText () +
		", or clear the user name.");
	    return (false);
	  }
	return (true);
      }

      public void
    generateConfiguration () {
	String	pageName = RNDIntOtherUserPage.class.getName ();

	server.addSummaryHeader (0, "Other Users", pageName);
	for (int row = 0; row < userTable.countRows (); row++)
	  {
	    OtherUser	u = (OtherUser) userTable.getAttachedObject (row);
	    String	site = "site." + u.user + ".";
	    server.set (site + "idle time", u.idle);
	    server.set (site + "time.session", u.session);
	    // Telephone and "dialback Enabled" are written only for users with a dialback number.
	    if (u.dphone.length () > 0)
	      {
		server.set (site + "telephone", u.dphone);
		server.set (site + "dialback", "Enabled");
	      }
	    // The two addresses are joined with a space and trimmed, so an empty second address gives
	    // just the first; for example "none" plus "" gives "none".
	    server.set (site + "ip.remote address", (u.ipaddr1 + " " + u.ipaddr2).trim ());
	    server.addSetAction (server.addSummaryValue (1, u.user, "Dialback " + userTable.getCellString (row, 1) +
		", Remote Address " + u.ipaddr1, pageName), userTable, u.user);
	  }
      }

	private TextField		userTF, phoneTF;
	private IPAddressFlowField	addressFF;
	private Button			addBTN, delBTN;
	private Table			userTable;
    }
