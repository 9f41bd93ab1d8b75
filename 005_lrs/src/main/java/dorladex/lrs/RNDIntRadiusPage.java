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
import dorladex.dorladex.server.JMSHashtable;

/**
 * Wizard page for the RADIUS server settings, read from and written to "authentication.radius.*".
 */
public final class RNDIntRadiusPage extends RNDIntAuthBasePage
  {
      public void
    layoutPage () {
	LinkLabel	prompts[] = new LinkLabel[componentPrompts.length];

	for (int i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel (componentPrompts[i], 2, 2, 0);
	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	secretTF = new TextField (20);
	secretTF.setEchoChar ('*');
	portTF = new TextField (6);
	maxtriesTF = new TextField (4);
	timeoutTF = new TextField (4);

	gb = new GridBagLayout ();
	gbc = new GridBagConstraints ();
	gbc.insets = new Insets (4, 4, 4, 4);
	setLayout (gb);

	setToGrid (new Rectangle (0, 0, 6, 1), new LinkLabel ("Setup this " + script.getFamily () +
	    " to retrieve authentication information from your RADIUS server.", 5, 5, 0));
	// rows 1-3 hold the servers and the secret, row 4 port, max tries and timeout
	for (int i = 0; i < 3; i++)
	    setToGrid (new Rectangle (0, i + 1, 1, 1), prompts[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (1, 1, 5, 1), primaryServerEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 2, 5, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 3, 5, 1), secretTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	TextField fields[] = { portTF, maxtriesTF, timeoutTF };
	for (int i = 0; i < fields.length; i++)
	  {
	    setToGrid (new Rectangle (2 * i, 4, 1, 1), prompts[i + 3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid (new Rectangle (2 * i + 1, 4, 1, 1), fields[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
	  }
      }

      public void
    setDefaults () {
	JMSHashtable	radiusInfo = (JMSHashtable) server.get ("authentication.radius");

	primaryServerEF.setText ((String) radiusInfo.get ("primary server"));
	secondServerFF.setText ((String) radiusInfo.get ("secondary server"));
	portTF.setText (orDefault ((String) radiusInfo.get ("port"), "1645"));
	maxtriesTF.setText (orDefault ((String) radiusInfo.get ("maxtries"), "3"));
	timeoutTF.setText (orDefault ((String) radiusInfo.get ("timeout"), "1"));
      }

      public Page
    nextPage () {
	return (getPage (RNDIntAuthPage.determineNextPage (server, 1)));
      }

      public String
    getDisplayName () {
	return ("RADIUS Setup");
      }

      public boolean
    validateInputs () {
	String	primaryServerS = primaryServerEF.getText ();

	if (primaryServerS.equals ("0.0.0.0") || primaryServerS.equals ("255.255.255.255"))
	  {
	    ButtonDialog.Report (window, "Bad Primary Server", "In order to use RADIUS authentication, you must enter a valid" +
		" IP address for\nyour primary RADIUS server.");
	    return (false);
	  }
	if (secretTF.getText ().length () == 0)
	  {
	    ButtonDialog.Report (window, "No Secret", "The " + script.getFamily () + " and your RADIUS server must share" +
		" a secret.\nPlease enter it.");
	    secretTF.requestFocus ();
	    return (false);
	  }
	if (!subValidate ("authentication.radius.secret", secretTF, "RADIUS secret")) return (false);
	if (!subValidate ("authentication.radius.port", portTF, "RADIUS server port number")) return (false);
	if (!subValidate ("authentication.radius.maxtries", maxtriesTF, "RADIUS max tries")) return (false);
	if (!subValidate ("authentication.radius.timeout", timeoutTF, "RADIUS timeout")) return (false);
	return (true);
      }

      public void
    generateConfiguration () {
	String		pageName = RNDIntRadiusPage.class.getName ();
	int		refNumber;

	server.addSummaryHeader (0, "RADIUS Setup", pageName);
	refNumber = server.setWithSummary (1, "Primary Server", "authentication.radius.primary server", primaryServerEF.getText (), pageName);
	server.addFocusAction (refNumber, primaryServerEF);
	refNumber = server.setWithSummary (1, "Secondary Server", "authentication.radius.secondary server", secondServerFF.getTextOrNone (), pageName);
	server.addFocusAction (refNumber, secondServerFF);
	server.set ("authentication.radius.secret", secretTF.getText ());
	refNumber = server.addSummaryValue (1, "Secret", "(defined)", pageName);
	server.addFocusAction (refNumber, secretTF);
	refNumber = server.setWithSummary (1, "Port", "authentication.radius.port", portTF.getText (), pageName);
	server.addFocusAction (refNumber, portTF);
	refNumber = server.setWithSummary (1, "Max Retries", "authentication.radius.maxtries", maxtriesTF.getText (), pageName);
	server.addFocusAction (refNumber, maxtriesTF);
	refNumber = server.setWithSummary (1, "Timeout", "authentication.radius.timeout", timeoutTF.getText (), pageName);
	server.addFocusAction (refNumber, timeoutTF);
      }

	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private TextField		secretTF, portTF, maxtriesTF, timeoutTF;

	/**
	 * Placed by index in layoutPage: the three rows first, then the three fields of row 4.
	 */
	String		componentPrompts[] =
	{
	    "<RadiusPrimary|Primary Server>:", "<RadiusSecond|Secondary Server>:", "<RadiusSecret|Secret>:",
	    "<RadiusPort|Port Number>:", "<RadiusMaxT|Max Tries>:", "<RadiusTMO|Timeout>:"
	};
    }
