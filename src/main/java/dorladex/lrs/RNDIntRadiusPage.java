/*
 * Collects the RADIUS primary and secondary servers, shared secret, port, retry count and timeout
 * for the wizard. layoutPage creates the fields that setDefaults fills from
 * "authentication.radius", that validateInputs checks and that generateConfiguration writes back
 * under "authentication.radius.*". The secret is the only value whose summary line hides its text.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Wizard page for the RADIUS server settings, read from and written to "authentication.radius.*".
 */
public final class RNDIntRadiusPage extends RNDIntAuthBasePage
  {
      public void
    layoutPage () {
	primaryServerEF = new IPAddressEntryField ();
	secondServerFF = new IPAddressFlowField ();
	secretTF = new TextField (20);
	// The secret is typed behind '*' characters.
	secretTF.setEchoChar ('*');
	portTF = new TextField (6);
	maxtriesTF = new TextField (4);
	timeoutTF = new TextField (4);
	// The components are passed in the same order as componentPrompts, because layoutServerPage
	// pairs them by index.
	layoutServerPage ("RADIUS", componentPrompts,
	    new Component[] { primaryServerEF, secondServerFF, secretTF, portTF, maxtriesTF, timeoutTF });
      }

      public void
    setDefaults () {
	JMSHashtable	radiusInfo = (JMSHashtable) server.get ("authentication.radius");

	primaryServerEF.setText ((String) radiusInfo.get ("primary server"));
	secondServerFF.setText ((String) radiusInfo.get ("secondary server"));
	// When nothing is stored, port, maxtries and timeout pass through orDefault with 1645, 3 and
	// 1; the secret field is not filled here.
	portTF.setText (orDefault ((String) radiusInfo.get ("port"), "1645"));
	maxtriesTF.setText (orDefault ((String) radiusInfo.get ("maxtries"), "3"));
	timeoutTF.setText (orDefault ((String) radiusInfo.get ("timeout"), "1"));
      }

      public Page
    nextPage () {
	// The RADIUS page passes 1 to determineNextPage, where the Kerberos page passes 2.
	return (getPage (RNDIntAuthPage.determineNextPage (server, 1)));
      }

      public String
    getDisplayName () {
	return ("RADIUS Setup");
      }

      public boolean
    validateInputs () {
	if (!primaryServerOK (primaryServerEF, "RADIUS")) return (false);
	// An empty secret gets its own message, which names the script's family, before subValidate
	// checks the secret's format.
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

	server.addSummaryHeader (0, "RADIUS Setup", pageName);
	setWithFocus ("Primary Server", "authentication.radius.primary server", primaryServerEF.getText (), pageName, primaryServerEF);
	setWithFocus ("Secondary Server", "authentication.radius.secondary server", secondServerFF.getTextOrNone (), pageName, secondServerFF);
	// The secret is written with a plain set because its summary line below shows "(defined)"
	// instead of the value.
	server.set ("authentication.radius.secret", secretTF.getText ());
	server.addFocusAction (server.addSummaryValue (1, "Secret", "(defined)", pageName), secretTF);
	setWithFocus ("Port", "authentication.radius.port", portTF.getText (), pageName, portTF);
	setWithFocus ("Max Retries", "authentication.radius.maxtries", maxtriesTF.getText (), pageName, maxtriesTF);
	setWithFocus ("Timeout", "authentication.radius.timeout", timeoutTF.getText (), pageName, timeoutTF);
      }

	private IPAddressEntryField	primaryServerEF;
	private IPAddressFlowField	secondServerFF;
	private TextField		secretTF, portTF, maxtriesTF, timeoutTF;

	/**
	 * Placed by index in layoutServerPage: the three rows first, then the three fields of row 4.
	 */
	String		componentPrompts[] =
	{
	    "<RadiusPrimary|Primary Server>:", "<RadiusSecond|Secondary Server>:", "<RadiusSecret|Secret>:",
	    "<RadiusPort|Port Number>:", "<RadiusMaxT|Max Tries>:", "<RadiusTMO|Timeout>:"
	};
    }
