/*
 * Collects SecurID server settings for a setup wizard. layoutPage builds the controls in a grid
 * and setDefaults fills them from the server's "authentication.securid" table. validateInputs
 * checks them, and generateConfiguration writes each value back under a dotted
 * "authentication.securid." key with a matching summary row. layoutPage must run first, because
 * every other method reads the control fields it creates. nextPage leaves the choice of the
 * following page to RNDIntAuthPage.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class RNDIntSecurIDPage extends RNDIntAuthBasePage
  {
      public void
    layoutPage () {
	LinkLabel	primaryPrompt;
	LinkLabel	prompts[];
	int		i;

	primaryPrompt = new LinkLabel ("Setup this " + script.getFamily () + " to retrieve authentication information from " +
	    "your SecurID server.", 5, 5, 0);

	// Labels are built in array order, so each prompts index matches the same componentPrompts
	// index; the grid calls below place labels by index, so reordering that array would put labels
	// beside the wrong controls.
	prompts = new LinkLabel[componentPrompts.length];
	for (i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel (componentPrompts[i], 2, 2, 0);

	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	encryptionCH = new JMChoice ();

	encryptionCH.add ("SID");
	encryptionCH.add ("DES");

	maxtriesTF = new TextField (4);
	portTF = new TextField (6);
	timeoutTF = new TextField (6);

	gb = new GridBagLayout ();
	gbc = new GridBagConstraints ();

	// The shared constraints carry 4-pixel insets on every side.
	gbc.insets = new Insets (4, 4, 4, 4);

	setLayout (gb);

	// Each Rectangle gives column, row, column span and row span: the heading spans all six
	// columns of row 0, labels sit in columns 0 and 3 with their controls in columns 1 and 4, so
	// rows 2 and 3 each hold two label-control pairs.
	setToGrid (new Rectangle (0, 0, 6, 1), primaryPrompt);

	setToGrid (new Rectangle (0, 1, 1, 1), prompts[0], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (0, 2, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (0, 3, 1, 1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (3, 2, 1, 1), prompts[3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (3, 3, 1, 1), prompts[4], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (0, 4, 1, 1), prompts[5], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	setToGrid (new Rectangle (1, 1, 1, 1), encryptionCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 2, 1, 1), primaryServerEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 3, 1, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (4, 2, 1, 1), portTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (4, 3, 1, 1), maxtriesTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 4, 1, 1), timeoutTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      }

      public void
    setDefaults () {
	JMSHashtable	rndInfo;

	// The stored settings form one nested table whose short keys match the last part of the dotted
	// keys written in generateConfiguration, for example "port" and "authentication.securid.port".
	rndInfo = (JMSHashtable) server.get ("authentication.securid");

	primaryServerEF.setText ((String) rndInfo.get ("primary server"));
	secondServerFF.setText ((String) rndInfo.get ("secondary server"));
	maxtriesTF.setText ((String) rndInfo.get ("maxtries"));
	portTF.setText ((String) rndInfo.get ("port"));
	timeoutTF.setText ((String) rndInfo.get ("timeout"));
	encryptionCH.select ((String) rndInfo.get ("encryption"));
      }

      public Page
    nextPage () {
	// The following page's name comes from RNDIntAuthPage.determineNextPage, called with the
	// server and 3.
	return (getPage (RNDIntAuthPage.determineNextPage (server, 3)));
      }

      public String
    getDisplayName () {
	return ("SecurID Setup");
      }

      public boolean
    validateInputs () {
	String	primaryServerS;

	primaryServerS = primaryServerEF.getText ();

	// Only the all-zero and all-ones addresses are refused; any other primary text passes, and the
	// secondary server is not checked here.
	if (primaryServerS.equals ("0.0.0.0") || primaryServerS.equals ("255.255.255.255"))
	  {
	    ButtonDialog.Report (window, "Bad Primary Server", "In order to use SecurID authentication, you must enter a valid" +
		" IP address for\nyour primary SecurID server.");
	    return (false);
	  }

	// subValidate gets each field's full configuration key and display name; the first false
	// result ends validation before later fields are checked.
	if (!subValidate ("authentication.securid.maxtries", maxtriesTF, "SecurID max tries")) return (false);
	if (!subValidate ("authentication.securid.port", portTF, "SecurID server port number")) return (false);
	if (!subValidate ("authentication.securid.timeout", timeoutTF, "SecurID timeout")) return (false);

	return (true);
      }

      public void
    generateConfiguration () {
	String		pageName;
	int		refNumber;

	pageName = RNDIntSecurIDPage.class.getName ();

	// Each value is stored with set and then shown as a level-1 summary row under this level-0
	// header; the number returned for a row is passed to addFocusAction together with the control
	// that produced it.
	server.addSummaryHeader (0, "SecurID Setup", pageName);

	server.set ("authentication.securid.primary server", primaryServerEF.getText ());
	refNumber = server.addSummaryValue (1, "Primary Server", primaryServerEF.getText (), pageName);
	server.addFocusAction (refNumber, primaryServerEF);

	server.set ("authentication.securid.secondary server", secondServerFF.getText ());
	refNumber = server.addSummaryValue (1, "Secondary Server", secondServerFF.getText (), pageName);
	server.addFocusAction (refNumber, secondServerFF);

	// The encryption row's number is not kept, so unlike the other rows it gets no focus action.
	server.set ("authentication.securid.encryption", encryptionCH.getSelectedItem());
	server.addSummaryValue (1, "Encryption", encryptionCH.getSelectedItem(), pageName);

	server.set ("authentication.securid.maxtries", maxtriesTF.getText ());
	refNumber = server.addSummaryValue (1, "Max Retries", maxtriesTF.getText (), pageName);
	server.addFocusAction (refNumber, maxtriesTF);

	server.set ("authentication.securid.port", portTF.getText ());
	refNumber = server.addSummaryValue (1, "TCP Port", portTF.getText (), pageName);
	server.addFocusAction (refNumber, portTF);

	server.set ("authentication.securid.timeout", timeoutTF.getText ());
	refNumber = server.addSummaryValue (1, "Timeout", timeoutTF.getText (), pageName);
	server.addFocusAction (refNumber, timeoutTF);
      }

	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private JMChoice		encryptionCH;
	private TextField		portTF, maxtriesTF, timeoutTF;

	/**
	 * The index order used in layoutPage: 0 encryption, 1 primary, 2 secondary, 3 port, 4 max
	 * tries, 5 timeout.
	 */
	String		componentPrompts[] =
	{
	    "<SecurIDEncryption|Encryption>:", "<SecurIDPrimary|Primary Server>:", "<SecurIDSecond|Secondary Server>:",
	    "<SecurIDPort|Port Number>:", "<SecurIDMaxT|Max Tries>:", "<SecurIDTMO|Timeout>:"
	};
    }
