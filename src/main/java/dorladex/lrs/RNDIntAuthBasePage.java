package dorladex.lrs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;

/**
 * Base of the remote node interview's authentication method pages.
 */
public abstract class RNDIntAuthBasePage extends GBGridPage
  {
      /** Checks tf against typeSpec; a bad value is reported by name and gets the focus. */
      protected boolean
    subValidate (String typeSpec, TextField tf, String name) {
	if (!server.getTypeSpec (typeSpec).check (tf))
	  {
	    TypeSpec.DisplayErrorDialog (window, name);
	    tf.requestFocus ();
	    tf.selectAll ();
	    return (false);
	  }
	return (true);
      }

      /** v, or d when the unit has no value (a method without a precedence is not listed). */
      protected static String
    orDefault (String v, String d) {
	return ((v == null || v.length () == 0) ? d : v);
      }

      /**
       * Lays out the page of a method with servers (Kerberos, RADIUS): fields 0-2 (primary,
       * secondary, a third) in rows 1-3, fields 3-5 (port, max tries, timeout) side by side in row 4.
       */
      protected void
    layoutServerPage (String method, String componentPrompts[], Component fields[]) {
	LinkLabel	prompts[] = new LinkLabel[componentPrompts.length];

	for (int i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel (componentPrompts[i], 2, 2, 0);

	gb = new GridBagLayout ();
	gbc = new GridBagConstraints ();
	gbc.insets = new Insets (4, 4, 4, 4);
	setLayout (gb);

	setToGrid (new Rectangle (0, 0, 6, 1), new LinkLabel ("Setup this " + script.getFamily () +
	    " to retrieve authentication information from your " + method + " server.", 5, 5, 0));
	for (int i = 0; i < 3; i++)
	    setToGrid (new Rectangle (0, i + 1, 1, 1), prompts[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	for (int i = 0; i < 3; i++)
	    setToGrid (new Rectangle (1, i + 1, 5, 1), fields[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
	for (int i = 0; i < 3; i++)
	  {
	    setToGrid (new Rectangle (2 * i, 4, 1, 1), prompts[i + 3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid (new Rectangle (2 * i + 1, 4, 1, 1), fields[i + 3], GridBagConstraints.WEST, GridBagConstraints.NONE);
	  }
      }

      /** False, after telling so, when the method's primary server is no usable address. */
      protected boolean
    primaryServerOK (IPAddressEntryField primaryServerEF, String method) {
	String	primaryServerS = primaryServerEF.getText ();

	if (primaryServerS.equals ("0.0.0.0") || primaryServerS.equals ("255.255.255.255"))
	  {
	    ButtonDialog.Report (window, "Bad Primary Server", "In order to use " + method + " authentication, you must enter a valid" +
		" IP address for\nyour primary " + method + " server.");
	    return (false);
	  }
	return (true);
      }

      /** Sets path to value with a summary line (level 1) whose focus action goes to c. */
      protected void
    setWithFocus (String label, String path, String value, String pageName, Component c) {
	server.addFocusAction (server.setWithSummary (1, label, path, value, pageName), c);
      }
  }
