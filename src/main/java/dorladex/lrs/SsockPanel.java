package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
  *
  * Defines the filter rule type interface for IPX source socket filter rules.
  *
  **/

class SsockPanel extends FilterPanel implements ItemListener {

    public SsockPanel (Script s) {

	super (s);
	setName ("Source Socket");
	setSpec ("ipx.ssock");

	LinkLabel prompt = new LinkLabel ("The source socket filter rule type allows or denies passage of packets based on\n" + 
					  "the source socket value of the packet's IPX header. Common source socket types\n" +
					  "include NCP, SAP, RIP, NetBIOS, and DIAGnostic.", 
					  5, 5, 0);
	prompt.addActionListener (this);
	promptPanel.add (prompt);

	// Create socket type stuff.
	label = new LinkLabel ("<FilterSSOCK|Socket Numer/Type>:",
			       2, 2, 0);
	label.addActionListener (this);
	operCH = new FilterChoice ("OPER");
	typeCH = new FilterChoice ("IPXSOCK");
	typeCH.addItemListener (this);
	typeTF = new TextField (4);

	// Layout fields and stuff.
	gbc.insets = new Insets (2, 4, 2, 4);
	setToGridFillWest (new Rectangle (0, 3, 1, 1), label);
	setToGridFillWest (new Rectangle (1, 3, 1, 1), operCH);
	setToGridFillWest (new Rectangle (2, 3, 1, 1), typeCH);
	setToGridFillWest (new Rectangle (3, 3, 1, 1), typeTF);
    }

    /**
     * Handle events from the socket type choice. This function will disable the type
     * field if it is not being used.
     **/

    public void itemStateChanged (ItemEvent evt) {

	// Index 0 of typeCH means the value is typed into typeTF. Any other item is a named socket
	// type, so the text field is disabled.
	typeTF.setEnabled (typeCH.getSelectedIndex() == 0);
    }

    public boolean validateInput (Script s) {

	// Get the server object for this dialog.
	Server server = s.getMainServer();

	// Validate socket type.
	if (typeCH.getSelectedIndex() == 0) {
	    if (!server.getTypeSpec ("filter.rule.ipx.ssock.value").check (typeTF)) {
		TypeSpec.DisplayErrorDialog (s.getScriptWindow(), "ipx source socket type value");
		typeTF.requestFocus ();
		return false;
	    } 
	}
	return true;
    }

    public void setDefaults (JMSHashtable base) {

	String type = (String) base.get ("value");
	String oper = (String) base.get ("operator");

	// Set the type stuff.
	if (typeCH.contains (type)) {
	    typeCH.select (type);
	    typeTF.setEnabled (false);
	} else {
	    typeCH.select (0);
	    typeTF.setText (type);
	}

	// Set the oper stuff.
	operCH.select (oper);
    }

    public void generateConfiguration (JMSHashtable ruleHash, boolean valid) {

	String hspec = getSpec ();

	if (valid) {
	    // Writes either the typed text or the label of the chosen item as the value.
	    String value = (typeCH.getSelectedIndex() == 0 ? typeTF.getText() : typeCH.getSelectedItem());
	    ruleHash.putToHash (hspec + ".value", value);
	    ruleHash.putToHash (hspec + ".operator", operCH.getSelectedItem());
	} else {
	    ruleHash.putToHash (hspec + ".value", Server.NO_VALUE);
	    ruleHash.putToHash (hspec + ".operator", Server.NO_VALUE);
	}
    }

    FilterChoice operCH;
    FilterChoice typeCH;
    LinkLabel label;
    TextField typeTF;
}
