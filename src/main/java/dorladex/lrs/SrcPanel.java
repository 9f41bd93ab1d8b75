/*
 * Builds the editor panel for IP source address filter rules under the spec "ip.src", with IP
 * address entry fields for the address and its mask. setDefaults loads the "address" and "mask"
 * entries of a rule. validateInput passes each field to the inherited zero-address check.
 * generateConfiguration writes the field text, or Server.NO_VALUE, under keys prefixed by the
 * spec.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
  *
  * Defines the filter rule type interface for IP source address filter rules.
  *
  **/

class SrcPanel extends FilterPanel {

    public SrcPanel (Script s) {

	super (s);
	setName ("Source Address");
	setSpec ("ip.src");

	LinkLabel prompt = new LinkLabel ("The source filter rule type allows or denies passage of packets\n" + 
						"originating from a specific IP address on the local network.", 
						2, 2, 0);
	prompt.addActionListener (this);
	promptPanel.add (prompt);

	// Create address stuff.
	srcLabel = new LinkLabel ("<FilterSrc|Source Address>:",
					2, 2, 0);
	srcLabel.addActionListener (this);
	srcTF = new IPAddressEntryField ();

	// Create mask stuff.
	srcMaskLabel = new LinkLabel ("<FilterSrc|Source Address Mask>:",
				       2, 2, 0);
	srcMaskLabel.addActionListener (this);
	srcMaskTF = new IPAddressEntryField ();

	// Layout fields and stuff.
	gbc.insets = new Insets (2, 4, 2, 4);
	// All four components sit in rows 2 and 3 and are anchored west, with each label before its
	// field.
	setToGridAnchorWest (new Rectangle (0, 2, 2, 1), srcLabel);
	setToGridAnchorWest (new Rectangle (2, 2, 2, 1), srcTF);
	setToGridAnchorWest (new Rectangle (0, 3, 2, 1), srcMaskLabel);
	setToGridAnchorWest (new Rectangle (2, 3, 2, 1), srcMaskTF);
    }

    public boolean validateInput (Script s) {

	// The address is checked before the mask, and the method returns false at the first failing
	// field.
	if (!validateZeroIPAddressEntryField (srcTF)) return false;
	if (!validateZeroIPAddressEntryField (srcMaskTF)) return false;
	return true;
    }

    public void setDefaults (JMSHashtable base) {

	srcTF.setText ((String) base.get ("address"));
	srcMaskTF.setText ((String) base.get ("mask"));
    }

    public void generateConfiguration (JMSHashtable ruleHash, boolean valid) {

	String hspec = getSpec ();

	// With spec "ip.src", the keys are "ip.src.address" and "ip.src.mask", both set to
	// Server.NO_VALUE when valid is false.
	if (valid) {
	    ruleHash.putToHash (hspec + ".address", srcTF.getText());
	    ruleHash.putToHash (hspec + ".mask", srcMaskTF.getText());
	} else {
	    ruleHash.putToHash (hspec + ".address", Server.NO_VALUE);
	    ruleHash.putToHash (hspec + ".mask", Server.NO_VALUE);
	}
    }

    LinkLabel srcLabel;
    LinkLabel srcMaskLabel;
    IPAddressEntryField srcTF;
    IPAddressEntryField srcMaskTF;
}
