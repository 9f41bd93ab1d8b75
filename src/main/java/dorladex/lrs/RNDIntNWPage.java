/*
 * Builds and drives a wizard page for IPX settings: a base network number field, plus a routing
 * checkbox and a network-number field for each of four frame types (Ethernet II, 802.3, SNAP,
 * 802.2). layoutPage creates every component, so it must run before setDefaults, validateInputs or
 * generateConfiguration, because all three use those fields. setDefaults loads values from "ipx."
 * server keys. handleUserAction keeps each network field's enabled state in step with its
 * checkbox, validateInputs checks the fields against server type specs, and generateConfiguration
 * writes the same keys back with summary entries. nextPage picks the following page from a
 * database item.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

/**
 * Netware Setup Page
 */
public final class RNDIntNWPage extends Page {
    
    /**
     * Routing checkboxes, one per frame type; each is paired with the network-number field of the
     * same prefix in handleUserAction, validateInputs and setDefaults.
     */
    private Checkbox etherIICB;
    private Checkbox e8023CB;
    private Checkbox snapCB;
    private Checkbox e8022CB;
    /**
     * Network-number fields for the four frame types; each is validated only while its matching
     * checkbox is checked.
     */
    private TextField etherIINetTF;
    private TextField e8023NetTF;
    private TextField snapNetTF;
    private TextField e8022NetTF;    
    /**
     * Base network number; unlike the per-frame fields it has no checkbox and is always validated.
     */
    private TextField netRangeTF;

    /**
     * Insert UI Components into this ScriptPanel
     */
    public void layoutPage() {

	// Widths are column counts: 20 for the base number and 10 for each frame network number.
	netRangeTF = new TextField(20);
	
	etherIICB = new Checkbox("Enable Routing");
	etherIINetTF = new TextField(10);

	e8023CB = new Checkbox("Enable Routing");
	e8023NetTF = new TextField(10);

	snapCB = new Checkbox("Enable Routing");
	snapNetTF = new TextField(10);
	
	e8022CB = new Checkbox("Enable Routing");
	e8022NetTF = new TextField(10);

	LinkLabel prompt;

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);
	// One constraints object is reused for every component; GridBagLayout.setConstraints stores a
	// copy, so later edits to c do not alter components already placed.
	c.ipady = 2;
	c.fill = GridBagConstraints.HORIZONTAL;

	prompt = new LinkLabel("Enter the <IPXNetRange|base network number> "+
			       "(hexadecimal) to use for assigning\n"+
			       "network numbers to the serial ports:",
			       5, 0, 0);
	// Row 1: the prompt takes one cell, and the base field, with REMAINDER, closes the row,
	// anchored left at its natural size.
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(netRangeTF, c);
	add(netRangeTF);

	prompt = new LinkLabel("Enable or disable routing of each frame type. "+
			       "For enabled frame types, please enter\n"+
			       "a valid hexadecimal network number.",
			       5, 0, 0);


	
	/**
	 * Row 2: instructions for the frame type table:
	 */
	c.insets.top = 20;
	// gridwidth is still REMAINDER from the row above, so this prompt gets a row of its own; the
	// 20-pixel top inset sets it apart from row 1 and is reset straight after so later components
	// are not pushed down.
	c.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	
	c.insets.top = 0;

	/**
	 * Panel holding the table entries.
	 */
	Panel tablePanel = new Panel();
	// A nested grid holds the four-column table (frame label, checkbox, number label, number
	// field), so its columns do not depend on the outer grid.
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	
	tablePanel.setLayout(gb);
	gbc.ipady = 2;
	gbc.ipadx = 5;
	gbc.anchor = GridBagConstraints.WEST;

	/**
	 * Ethernet II Row:
	 */
	gbc.gridwidth = 1;
	// Each row repeats one pattern: gridwidth 1 and horizontal fill for labels, no fill for
	// controls, then REMAINDER on the field to end the row; gridwidth must go back to 1 at the
	// start of each row, or the first label would span a whole row.
	gbc.fill = GridBagConstraints.HORIZONTAL;
	prompt = new LinkLabel("<FrameEtherII|Ethernet II>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;	
	gb.setConstraints(etherIICB, gbc);
	tablePanel.add(etherIICB);

	gbc.fill = GridBagConstraints.HORIZONTAL;	
	prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(etherIINetTF, gbc);
	tablePanel.add(etherIINetTF);

	/**
	 * 802.3 Row:
	 */
	gbc.gridwidth = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	prompt = new LinkLabel("<Frame8023|802.3>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;	
	gb.setConstraints(e8023CB, gbc);
	tablePanel.add(e8023CB);

	gbc.fill = GridBagConstraints.HORIZONTAL;	
	prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(e8023NetTF, gbc);
	tablePanel.add(e8023NetTF);

	/**
	 * SNAP Row:
	 */
	gbc.gridwidth = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	prompt = new LinkLabel("<FrameSNAP|SNAP>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;	
	gb.setConstraints(snapCB, gbc);
	tablePanel.add(snapCB);

	gbc.fill = GridBagConstraints.HORIZONTAL;
	prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(snapNetTF, gbc);
	tablePanel.add(snapNetTF);

	/**
	 * 802.2 Row:
	 */
	gbc.gridwidth = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	prompt = new LinkLabel("<Frame8022|802.2>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;	
	gb.setConstraints(e8022CB, gbc);
	tablePanel.add(e8022CB);

	gbc.fill = GridBagConstraints.HORIZONTAL;	
	prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	gb.setConstraints(prompt, gbc);
	tablePanel.add(prompt);

	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(e8022NetTF, gbc);
	tablePanel.add(e8022NetTF);

	// The table becomes one cell of its own row, centred rather than left-anchored like the base
	// field, and kept at its preferred size.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(tablePanel, c);
	add(tablePanel);
    }
    /**
     * This method returns the name of this Page.
     *
     * @return	name for this Page
     */
    public String getDisplayName() {
	return "Netware Setup";
    }

    /**
     * This method handles events created by the user
     *
     * @param evt	event generated by the user
     */
    public void handleUserAction(Event evt) {

	// Only AWT 1.0 action events from checkboxes matter; for a Checkbox the event argument carries
	// the new state as a Boolean, which becomes the enabled state of the paired field. Example:
	// unticking SNAP yields false and greys out snapNetTF.
	if (evt.id == Event.ACTION_EVENT) {
	    if (evt.target instanceof Checkbox) {
		
		boolean newState = ((Boolean)evt.arg).booleanValue();

		if (evt.target == etherIICB) {
		    etherIINetTF.setEnabled(newState);
		}
		if (evt.target == e8023CB) {
		    e8023NetTF.setEnabled(newState);
		}
		if (evt.target == snapCB) {
		    snapNetTF.setEnabled(newState);
		}
		if (evt.target == e8022CB) {
		    e8022NetTF.setEnabled(newState);
		}
	    }
	}
    }
    
    /**
     * This method returns the Page to be displayed after the user
     * clicks the next button.
     *
     * @return Page to be displayed next
     */
    public Page nextPage() {
	String val;
	
	// The "RNDIntATPage" item decides the route: "Enabled" in any letter case leads to that page,
	// while null or any other value falls through to RNDIntLineProtoPage.
	val = server.getItemFromDatabase("RNDIntATPage");
	if (val != null) {
	    if (val.equalsIgnoreCase("Enabled")) {
		return super.getPage("RNDIntATPage");
	    }		
	}
	
	return super.getPage("RNDIntLineProtoPage");	
    }
	
    /**
     * This method checks the user's inputs.
     *
     * @return true if everything is OK, else false
     */
    public boolean validateInputs() {

	
	// Checks run in a fixed order and stop at the first failure, which shows an error dialog,
	// focuses the offending field and selects its text for retyping.
	if (! (server.getTypeSpec("ipx.netrange").check(netRangeTF))) {
	    TypeSpec.DisplayErrorDialog(window, "Base Network Number");
	    netRangeTF.requestFocus();
	    netRangeTF.selectAll();
	    return false;
	}

	// A frame's network number is checked only when its routing box is ticked, so a row with
	// routing off may hold any text.
	if ((etherIICB.getState() == true) &&
	    (! (server.getTypeSpec("ipx.frame.ethernet_ii.network")).check(etherIINetTF))) {
	    TypeSpec.DisplayErrorDialog(window, "Ethernet II network number");
	    etherIINetTF.requestFocus();
	    etherIINetTF.selectAll();
	    return false;
	}

	if ((e8023CB.getState() == true) &&
	    (! (server.getTypeSpec("ipx.frame.802_3.network")).check(e8023NetTF))) {
	    TypeSpec.DisplayErrorDialog(window, "802.3 network number");
	    e8023NetTF.requestFocus();
	    e8023NetTF.selectAll();
	    return false;
	}

	if ((snapCB.getState() == true) &&
	    (! (server.getTypeSpec("ipx.frame.snap.network")).check(snapNetTF))) {
	    TypeSpec.DisplayErrorDialog(window, "SNAP network number");
	    snapNetTF.requestFocus();
	    snapNetTF.selectAll();
	    return false;
	}

	if ((e8022CB.getState() == true) &&
	    (! (server.getTypeSpec("ipx.frame.802_2.network")).check(e8022NetTF))) {
	    TypeSpec.DisplayErrorDialog(window, "802.2 network number");
	    e8022NetTF.requestFocus();
	    e8022NetTF.selectAll();
	    return false;
	}
	
	return true;
    }	
 
    /**
     * This method retrieves user input data from UI components and
     * places the data in the server
     */
    public void generateConfiguration() {
	String myName = getClass().getName();
	int ref;
	
	// Summary levels nest: 0 for the page header, 1 for the base number and each frame-type
	// header, 2 for that frame's routing and network entries.
	server.addSummaryHeader(0, "NetWare Setup", myName);

	// setWithSummary returns a reference, which addFocusAction ties to the component the value
	// came from.
	ref = server.setWithSummary(1, "Base Network Number",
				    "ipx.netrange",
				    netRangeTF.getText(),
				    myName);
	server.addFocusAction(ref, netRangeTF);

	server.addSummaryHeader(1, "Ethernet II Frame Type", myName);
	
	// Routing is stored as "Enabled" or "Disabled", the words setDefaults compares against without
	// regard to case.
	ref = server.setWithSummary(2, "Routing",
				    "ipx.frame.ethernet_ii.routing",
				    etherIICB.getState() ? "Enabled" : "Disabled",
				    myName);
	server.addFocusAction(ref, etherIICB);

	// The network number is written even when routing is off, so the field's text is kept whatever
	// the checkbox state.
	ref = server.setWithSummary(2, "Network Number",
				    "ipx.frame.ethernet_ii.network",
				    etherIINetTF.getText(),
				    myName);
	server.addFocusAction(ref, etherIINetTF);

	server.addSummaryHeader(1, "802.3 Frame Type", myName);
	
	ref = server.setWithSummary(2, "Routing",
				    "ipx.frame.802_3.routing",
				    e8023CB.getState() ? "Enabled" : "Disabled",
				    myName);
	server.addFocusAction(ref, e8023CB);
	
	ref = server.setWithSummary(2, "Network Number",
				    "ipx.frame.802_3.network",
				    e8023NetTF.getText(),
				    myName);
	server.addFocusAction(ref, e8023NetTF);


	server.addSummaryHeader(1, "SNAP Frame Type", myName);
	
	ref = server.setWithSummary(2, "Routing",
				    "ipx.frame.snap.routing",
				    snapCB.getState() ? "Enabled" : "Disabled",
				    myName);
	server.addFocusAction(ref, snapCB);

	ref = server.setWithSummary(2, "Network Number",
				    "ipx.frame.snap.network",
				    snapNetTF.getText(),
				    myName);
	server.addFocusAction(ref, snapNetTF);
	

	server.addSummaryHeader(1, "802.2 Frame Type", myName);
	
	ref = server.setWithSummary(2, "Routing",
				    "ipx.frame.802_2.routing",
				    e8022CB.getState() ? "Enabled" : "Disabled",
				    myName);
	server.addFocusAction(ref, e8022CB);

	ref = server.setWithSummary(2, "Network Number",
				    "ipx.frame.802_2.network",
				    e8022NetTF.getText(),
				    myName);
	server.addFocusAction(ref, e8022NetTF);
    }

    /**
     * This method displays defaults from the server
     */
    public void setDefaults() {
	
	netRangeTF.setText(
	   (String)server.get("ipx.netrange")
	);
	
	String value = (String)server.get("ipx.frame.ethernet_ii.routing");
	// Any routing text other than "Enabled" in some letter case leaves the box unticked.
	boolean sense = value.equalsIgnoreCase("Enabled") ? true : false;
	etherIICB.setState(sense);
	// A network field is disabled here only when routing is off; otherwise its enabled state is
	// left as it was until handleUserAction changes it.
	if (sense == false) {
	    etherIINetTF.setEnabled(false);
	}
	etherIINetTF.setText(
	   (String)server.get("ipx.frame.ethernet_ii.network")
	);

	value = (String)server.get("ipx.frame.802_3.routing");
	sense = value.equalsIgnoreCase("Enabled") ? true : false;
	e8023CB.setState(sense);
	if(sense == false) {
	    e8023NetTF.setEnabled(false);
	}
	e8023NetTF.setText(
	   (String)server.get("ipx.frame.802_3.network")
	);

	value = (String)server.get("ipx.frame.snap.routing");
	sense = value.equalsIgnoreCase("Enabled") ? true : false;
	snapCB.setState(sense);
	if(sense == false) {
	    snapNetTF.setEnabled(false);
	}
	snapNetTF.setText(
	   (String)server.get("ipx.frame.snap.network")
	);

	value = (String)server.get("ipx.frame.802_2.routing");
	sense = value.equalsIgnoreCase("Enabled") ? true : false;
	e8022CB.setState(sense);
	if(sense == false) {
	    e8022NetTF.setEnabled(false);
	}
	e8022NetTF.setText(
	   (String)server.get("ipx.frame.802_2.network")
	);
    }
}
