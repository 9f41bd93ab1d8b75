/*
 * Builds the editor panel for IPX source network filter rules under the spec "ipx.snet", with two
 * hex text fields for the network number and the mask. setDefaults fills the fields from a rule's
 * "network" and "mask" entries. validateInput checks each field against a server type spec and
 * stops at the first failure. generateConfiguration then writes the field text, or
 * Server.NO_VALUE, under keys prefixed by the spec.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
  *
  * Defines the filter rule type interface for IPX source network filter rules.
  *
  **/

class SnetPanel extends FilterPanel {

    public SnetPanel (Script s) {

	super (s);
	setName ("Source Network");
	setSpec ("ipx.snet");

	LinkLabel prompt = new LinkLabel ("The source network filter rule allows or denies passage of packets based on\n" + 
					  "the source network number of the packet's IPX header.", 
					  5, 5, 0);
	// Registers the panel as the prompt's action listener, as is done for both field labels below.
	prompt.addActionListener (this);
	promptPanel.add (prompt);

	// Create address stuff.
	snetAddressLabel = new LinkLabel ("<FilterSNET|Source Network Number> (hex):",
					  2, 2, 0);
	snetAddressLabel.addActionListener (this);
	snetAddressTF = new TextField (12);

	// Create mask stuff.
	snetMaskLabel = new LinkLabel ("<FilterSNETMask|Source Network Mask> (hex):",
				       2, 2, 0);
	snetMaskLabel.addActionListener (this);
	snetMaskTF = new TextField (12);

	// Layout fields and stuff.
	gbc.insets = new Insets (2, 4, 2, 4);
	// Rows 2 and 3 hold the two entries, each with its label in columns 0–1 and its field in
	// columns 2–3.
	setToGrid (new Rectangle (0, 2, 2, 1), snetAddressLabel);
	setToGrid (new Rectangle (2, 2, 2, 1), snetAddressTF);
	setToGrid (new Rectangle (0, 3, 2, 1), snetMaskLabel);
	setToGrid (new Rectangle (2, 3, 2, 1), snetMaskTF);
    }

    public boolean validateInput (Script s) {

	// Get the server object for this dialog.
	Server server = s.getMainServer();

	// Validate ipx source network number.
	if (!server.getTypeSpec ("filter.rule.ipx.snet.network").check (snetAddressTF)) {
	    // The network number is checked first, so a bad mask is only reported once the network
	    // number passes.
	    TypeSpec.DisplayErrorDialog (s.getScriptWindow(), "source network number");
	    snetAddressTF.requestFocus ();
	    return false;
	} 

	// Validate ipx source network mask.
	if (!server.getTypeSpec ("filter.rule.ipx.snet.mask").check (snetMaskTF)) {
	    TypeSpec.DisplayErrorDialog (s.getScriptWindow(), "source network mask");
	    snetMaskTF.requestFocus ();
	    return false;
	} 

	return true;
    }

    public void setDefaults (JMSHashtable base) {

	// Each value is cast to String, so an entry of another type throws ClassCastException.
	snetAddressTF.setText ((String) base.get ("network"));
	snetMaskTF.setText ((String) base.get ("mask"));
    }

    /**
     * With spec "ipx.snet", the keys written are "ipx.snet.network" and "ipx.snet.mask". When
     * valid is false, both keys get Server.NO_VALUE in place of the field text.
     */
    public void generateConfiguration (JMSHashtable ruleHash, boolean valid) {

	String hspec = getSpec ();

	if (valid) {
	    ruleHash.putToHash (hspec + ".network", snetAddressTF.getText());
	    ruleHash.putToHash (hspec + ".mask", snetMaskTF.getText());
	} else {
	    ruleHash.putToHash (hspec + ".network", Server.NO_VALUE);
	    ruleHash.putToHash (hspec + ".mask", Server.NO_VALUE);
	}
    }

    LinkLabel snetAddressLabel;
    LinkLabel snetMaskLabel;
    TextField snetAddressTF;
    TextField snetMaskTF;
}
