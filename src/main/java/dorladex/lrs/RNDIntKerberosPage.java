/*
 * Collects the Kerberos primary and secondary servers, realm, port, retry count and timeout for
 * the wizard. layoutPage creates the fields, and setDefaults, validateInputs and
 * generateConfiguration all use them, so it has to run before any of them. setDefaults reads the
 * server's "authentication.kerberos" table. validateInputs checks the entries, and
 * generateConfiguration writes each value back under "authentication.kerberos.*" with one summary
 * line per value.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.TextField;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Wizard page for the Kerberos server settings, read from and written to "authentication.kerberos.*".
 */
public final class RNDIntKerberosPage extends RNDIntAuthBasePage
  {
      /**
       * The components are passed in the same order as componentPrompts, because layoutServerPage
       * pairs prompts and fields by index.
       */
      public void
    layoutPage () {
	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	realmTF = new TextField (20);
	portTF = new TextField (6);
	maxtriesTF = new TextField (4);
	timeoutTF = new TextField (4);
	layoutServerPage ("Kerberos", componentPrompts,
	    new Component[] { primaryServerEF, secondServerFF, realmTF, portTF, maxtriesTF, timeoutTF });
      }

      public void
    setDefaults () {
	// Each field is filled from this one table, with its keys named without the
	// "authentication.kerberos." prefix.
	JMSHashtable	kerberosInfo = (JMSHashtable) server.get ("authentication.kerberos");

	// The servers and the realm are set exactly as read; only the three numeric fields get a
	// fallback value.
	primaryServerEF.setText ((String) kerberosInfo.get ("primary server"));
	secondServerFF.setText ((String) kerberosInfo.get ("secondary server"));
	realmTF.setText ((String) kerberosInfo.get ("realm"));
	// When nothing is stored, port, maxtries and timeout pass through orDefault with 750, 5 and 3.
	portTF.setText (orDefault ((String) kerberosInfo.get ("port"), "750"));
	maxtriesTF.setText (orDefault ((String) kerberosInfo.get ("maxtries"), "5"));
	timeoutTF.setText (orDefault ((String) kerberosInfo.get ("timeout"), "3"));
      }

      public Page
    nextPage () {
	// RNDIntAuthPage.determineNextPage chooses the following page; this page passes 2 where the
	// RADIUS page passes 1.
	return (getPage (RNDIntAuthPage.determineNextPage (server, 2)));
      }

      public String
    getDisplayName () {
	return ("Kerberos Setup");
      }

      public boolean
    validateInputs () {
	// Each check returns as soon as it fails, so the user sees at most one error per attempt,
	// starting with the primary server.
	if (!primaryServerOK (primaryServerEF, "Kerberos")) return (false);
	if (!subValidate ("authentication.kerberos.realm", realmTF, "Kerberos realm")) return (false);
	if (!subValidate ("authentication.kerberos.port", portTF, "Kerberos server port number")) return (false);
	if (!subValidate ("authentication.kerberos.maxtries", maxtriesTF, "Kerberos max tries")) return (false);
	if (!subValidate ("authentication.kerberos.timeout", timeoutTF, "Kerberos timeout")) return (false);
	return (true);
      }

      public void
    generateConfiguration () {
	String		pageName = RNDIntKerberosPage.class.getName ();

	server.addSummaryHeader (0, "Kerberos Setup", pageName);
	setWithFocus ("Primary Server", "authentication.kerberos.primary server", primaryServerEF.getText (), pageName, primaryServerEF);
	// The secondary server is read through getTextOrNone, while the other fields use getText.
	setWithFocus ("Secondary Server", "authentication.kerberos.secondary server", secondServerFF.getTextOrNone (), pageName, secondServerFF);
	setWithFocus ("Realm", "authentication.kerberos.realm", realmTF.getText (), pageName, realmTF);
	setWithFocus ("Port", "authentication.kerberos.port", portTF.getText (), pageName, portTF);
	setWithFocus ("Max Retries", "authentication.kerberos.maxtries", maxtriesTF.getText (), pageName, maxtriesTF);
	setWithFocus ("Timeout", "authentication.kerberos.timeout", timeoutTF.getText (), pageName, timeoutTF);
      }

	/**
	 * These are null until layoutPage runs.
	 */
	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private TextField		realmTF, portTF, maxtriesTF, timeoutTF;

	/**
	 * Placed by index in layoutServerPage: the three rows first, then the three fields of row 4.
	 */
	String		componentPrompts[] =
	{
	    "<KerberosPrimary|Primary Server>:", "<KerberosSecond|Secondary Server>:", "<KerberosRealm|Realm>:",
	    "<KerberosPort|Port Number>:", "<KerberosMaxT|Max Tries>:", "<KerberosTMO|Timeout>:"
	};
    }
