/*
 * Lets the user choose PPP or SLIP as the line protocol with two checkboxes that share one
 * JMCheckboxGroup. setDefaults sets the boxes from "site.default.protocol", generateConfiguration
 * writes "SLIP" or "PPP" back with a summary line, and nextPage always leads to RNDIntAuthPage.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * Wizard page for the line protocol of dial-in users, kept by the default site
 * ("site.default.protocol": PPP or SLIP).
 */
public final class RNDIntLineProtoPage extends GBGridPage
  {
      public void
    layoutPage () {
	JMCheckboxGroup	group = new JMCheckboxGroup ();

	// PPP starts checked; setDefaults then overrides both boxes from the stored value.
	pppCB = new JMCheckbox ("<PPP|PPP> (recommended)", group, true);
	slipCB = new JMCheckbox ("<SLIP|SLIP>", group, false);
	gbc.insets = new Insets (4, 4, 4, 4);
	setToGrid (new Rectangle (0, 0, 1, 1), new LinkLabel ("Select the line protocol that remote node users dial in with:", 5, 5, 0),
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 1, 1, 1), pppCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 2, 1, 1), slipCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
      }

      public void
    setDefaults () {
	// The comparison ignores case, so "slip" and "Slip" count as SLIP; any other value, such as
	// "PPP", checks the PPP box.
	boolean	slip = ((String) server.get ("site.default.protocol")).equalsIgnoreCase ("SLIP");

	pppCB.setState (!slip);
	slipCB.setState (slip);
      }

      public Page
    nextPage () {
	return (getPage ("RNDIntAuthPage"));
      }

      public String
    getDisplayName () {
	return ("Line Protocol Setup");
      }

      public boolean
    validateInputs () {
	return (true);
      }

      public void
    generateConfiguration () {
	String	pageName = RNDIntLineProtoPage.class.getName ();

	server.addSummaryHeader (0, "Line Protocol", pageName);
	// Only slipCB decides the value, so any state in which SLIP is unchecked is saved as "PPP".
	int ref = server.setWithSummary (1, "Protocol", "site.default.protocol", slipCB.getState () ? "SLIP" : "PPP", pageName);
	// The summary line's focus action points at pppCB whichever protocol was chosen.
	server.addFocusAction (ref, pppCB);
      }

	private JMCheckbox	pppCB, slipCB;
    }
