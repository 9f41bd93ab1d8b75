/*
 * Collects settings for TFTP password-file authentication. layoutPage creates fields for the
 * primary host, the secondary host and the file name, and setDefaults fills them from the server's
 * "authentication.tftp" table when it exists. validateInputs checks the primary address and the
 * file name, and generateConfiguration stores each value under a dotted "authentication.tftp." key
 * with a summary row. The timers page always follows.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class RNDIntTFTPPage extends RNDIntAuthBasePage
  {
      public void
    layoutPage () {
	LinkLabel	primaryPrompt;
	LinkLabel	prompts[];
	int		i;

	primaryPrompt = new LinkLabel ("The TFTP authentication method uses a UNIX password file that is obtained from\n" +
	    "a host on the local network via the TFTP (Trivial File Transfer Protocol) protocol.\n" +
	    "You may specify the password file's name, the primary host to obtain the file from,\n" +
	    "and a secondary host in case the primary host is not available.\n" +
	    "WARNING: A TFTP readable password file may reduce network security.", 5, 5, 0);

	// prompts keeps the componentPrompts order, where the filename label is index 0, but the grid
	// below puts it on row 3 after the two host rows.
	prompts = new LinkLabel[componentPrompts.length];
	for (i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel (componentPrompts[i], 2, 2, 0);

	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	filenameTF = new TextField (20);

	gb = new GridBagLayout ();
	gbc = new GridBagConstraints ();

	gbc.insets = new Insets (4, 4, 4, 4);

	setLayout (gb);

	// The description spans three columns of row 0; labels go in column 0 and their controls in
	// column 1 on rows 1 to 3.
	setToGrid (new Rectangle (0, 0, 3, 1), primaryPrompt);

	setToGrid (new Rectangle (0, 1, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (0, 2, 1, 1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (0, 3, 1, 1), prompts[0], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	setToGrid (new Rectangle (1, 3, 1, 1), filenameTF, GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid (new Rectangle (1, 1, 1, 1), primaryServerEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 2, 1, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      }

      public void
    setDefaults () {
	JMSHashtable	tftpInfo;

	tftpInfo = (JMSHashtable) server.get ("authentication.tftp");
	// With no stored table the method returns before touching the fields, so they keep the text
	// they were created with.
	if (tftpInfo == null) return;

	primaryServerEF.setText ((String) tftpInfo.get ("primary server"));
	secondServerFF.setText ((String) tftpInfo.get ("secondary server"));
	filenameTF.setText ((String) tftpInfo.get ("filename"));
      }

      public Page
    nextPage () {
	return (getPage ("RNDIntTimersPage"));
      }

      public String
    getDisplayName () {
	return ("TFTP Authentication Setup");
      }

      public boolean
    validateInputs () {
	String	primaryServerS;

	primaryServerS = primaryServerEF.getText ();

	// Only these two fixed addresses are refused for the primary host; the secondary host is not
	// checked.
	if (primaryServerS.equals ("0.0.0.0") || primaryServerS.equals ("255.255.255.255"))
	  {
	    ButtonDialog.Report (window, "Bad Primary Server",
		"In order to use TFTP authentication, you must enter a valid IP address for\n" +
		"your primary TFTP server.");
	    return (false);
	  }

	// An empty name gets its own dialog before the type check runs.
	if (filenameTF.getText ().length () == 0)
	  {
	    ButtonDialog.Report (window, "Bad File Name",
		"In order to use TFTP authentication, you must enter a valid file name for your\n" +
		"UNIX password file.");
	    return (false);
	  }

	// On failure the field gets focus and its text is selected, so the user can type over it.
	if (!server.getTypeSpec ("authentication.tftp.filename").check (filenameTF))
	  {
	    TypeSpec.DisplayErrorDialog (window, "tftp filename");
	    filenameTF.requestFocus ();
	    filenameTF.selectAll ();
	    return (false);
	  }

	return (true);
      }

      public void
    generateConfiguration () {
	String		pageName;
	int		refNumber;

	pageName = RNDIntTFTPPage.class.getName ();

	// Each value is stored with set and then shown as a level-1 row under this header; the
	// returned row number links that row to its control through addFocusAction.
	server.addSummaryHeader (0, "TFTP Authentication Setup", pageName);

	server.set ("authentication.tftp.primary server", primaryServerEF.getText ());
	refNumber = server.addSummaryValue (1, "Primary Server", primaryServerEF.getText (), pageName);
	server.addFocusAction (refNumber, primaryServerEF);

	server.set ("authentication.tftp.secondary server", secondServerFF.getText ());
	refNumber = server.addSummaryValue (1, "Secondary Server", secondServerFF.getText (), pageName);
	server.addFocusAction (refNumber, secondServerFF);

	server.set ("authentication.tftp.filename", filenameTF.getText ());
	refNumber = server.addSummaryValue (1, "Filename", filenameTF.getText (), pageName);
	server.addFocusAction (refNumber, filenameTF);
      }

	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private TextField		filenameTF;

	String		componentPrompts[] =
	{
	    "<TFTPFile|Filename>:", "<TFTPPrimary|Primary Loadhost>:", "<TFTPSecond|Secondary Loadhost>:"
	};
    }
