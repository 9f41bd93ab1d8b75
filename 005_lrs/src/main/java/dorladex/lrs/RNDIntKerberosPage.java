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
 * Wizard page for the Kerberos server settings, read from and written to "authentication.kerberos.*".
 */
public final class RNDIntKerberosPage extends RNDIntAuthBasePage
  {
      public void
    layoutPage () {
	LinkLabel	prompts[] = new LinkLabel[componentPrompts.length];

	for (int i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel (componentPrompts[i], 2, 2, 0);
	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	realmTF = new TextField (20);
	portTF = new TextField (6);
	maxtriesTF = new TextField (4);
	timeoutTF = new TextField (4);

	gb = new GridBagLayout ();
	gbc = new GridBagConstraints ();
	gbc.insets = new Insets (4, 4, 4, 4);
	setLayout (gb);

	setToGrid (new Rectangle (0, 0, 6, 1), new LinkLabel ("Setup this " + script.getFamily () +
	    " to retrieve authentication information from your Kerberos server.", 5, 5, 0));
	// rows 1-3 hold the servers and the realm, row 4 port, max tries and timeout
	for (int i = 0; i < 3; i++)
	    setToGrid (new Rectangle (0, i + 1, 1, 1), prompts[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid (new Rectangle (1, 1, 5, 1), primaryServerEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 2, 5, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 3, 5, 1), realmTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	TextField fields[] = { portTF, maxtriesTF, timeoutTF };
	for (int i = 0; i < fields.length; i++)
	  {
	    setToGrid (new Rectangle (2 * i, 4, 1, 1), prompts[i + 3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid (new Rectangle (2 * i + 1, 4, 1, 1), fields[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
	  }
      }

      public void
    setDefaults () {
	JMSHashtable	kerberosInfo = (JMSHashtable) server.get ("authentication.kerberos");

	primaryServerEF.setText ((String) kerberosInfo.get ("primary server"));
	secondServerFF.setText ((String) kerberosInfo.get ("secondary server"));
	realmTF.setText ((String) kerberosInfo.get ("realm"));
	portTF.setText (orDefault ((String) kerberosInfo.get ("port"), "750"));
	maxtriesTF.setText (orDefault ((String) kerberosInfo.get ("maxtries"), "5"));
	timeoutTF.setText (orDefault ((String) kerberosInfo.get ("timeout"), "3"));
      }

      public Page
    nextPage () {
	return (getPage (RNDIntAuthPage.determineNextPage (server, 2)));
      }

      public String
    getDisplayName () {
	return ("Kerberos Setup");
      }

      public boolean
    validateInputs () {
	String	primaryServerS = primaryServerEF.getText ();

	if (primaryServerS.equals ("0.0.0.0") || primaryServerS.equals ("255.255.255.255"))
	  {
	    ButtonDialog.Report (window, "Bad Primary Server", "In order to use Kerberos authentication, you must enter a valid" +
		" IP address for\nyour primary Kerberos server.");
	    return (false);
	  }
	if (!subValidate ("authentication.kerberos.realm", realmTF, "Kerberos realm")) return (false);
	if (!subValidate ("authentication.kerberos.port", portTF, "Kerberos server port number")) return (false);
	if (!subValidate ("authentication.kerberos.maxtries", maxtriesTF, "Kerberos max tries")) return (false);
	if (!subValidate ("authentication.kerberos.timeout", timeoutTF, "Kerberos timeout")) return (false);
	return (true);
      }

      public void
    generateConfiguration () {
	String		pageName = RNDIntKerberosPage.class.getName ();
	int		refNumber;

	server.addSummaryHeader (0, "Kerberos Setup", pageName);
	refNumber = server.setWithSummary (1, "Primary Server", "authentication.kerberos.primary server", primaryServerEF.getText (), pageName);
	server.addFocusAction (refNumber, primaryServerEF);
	refNumber = server.setWithSummary (1, "Secondary Server", "authentication.kerberos.secondary server", secondServerFF.getTextOrNone (), pageName);
	server.addFocusAction (refNumber, secondServerFF);
	refNumber = server.setWithSummary (1, "Realm", "authentication.kerberos.realm", realmTF.getText (), pageName);
	server.addFocusAction (refNumber, realmTF);
	refNumber = server.setWithSummary (1, "Port", "authentication.kerberos.port", portTF.getText (), pageName);
	server.addFocusAction (refNumber, portTF);
	refNumber = server.setWithSummary (1, "Max Retries", "authentication.kerberos.maxtries", maxtriesTF.getText (), pageName);
	server.addFocusAction (refNumber, maxtriesTF);
	refNumber = server.setWithSummary (1, "Timeout", "authentication.kerberos.timeout", timeoutTF.getText (), pageName);
	server.addFocusAction (refNumber, timeoutTF);
      }

	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private TextField		realmTF, portTF, maxtriesTF, timeoutTF;

	/**
	 * Placed by index in layoutPage: the three rows first, then the three fields of row 4.
	 */
	String		componentPrompts[] =
	{
	    "<KerberosPrimary|Primary Server>:", "<KerberosSecond|Secondary Server>:", "<KerberosRealm|Realm>:",
	    "<KerberosPort|Port Number>:", "<KerberosMaxT|Max Tries>:", "<KerberosTMO|Timeout>:"
	};
    }
