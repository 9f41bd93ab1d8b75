/*
 * Builds the page that collects a modem-sharing service name and whether sharing runs over SPX,
 * over TCP, or over both. For TCP it also takes a raw or telnet socket number. The service name is
 * upper-cased everywhere it is used, so the text field, the "MSHIntService" database item and the
 * "service.<NAME>.spx/.tcpport/.telnetport" settings all use the same key. setDefaults, and later
 * any focus loss on the name field, reload the controls from existing settings for that name
 * through setServiceDefaults. generateConfiguration writes the settings and adds summary rows,
 * each linked by addFocusAction to the control that set it.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;

public final class MSHIntServicePage extends Page {
    public void layoutPage () {
	serviceNameTF = new TextField(20);
	spxEnabledCB = new JMCheckbox ("Modem sharing using <ServiceSPX|SPX protocol>:");
	tcpCP = new ConditionalPanel ("Modem sharing using <ServiceTCP|TCP protocol>:");
	
	tcpTypeCBG = new JMCheckboxGroup();
	// Raw starts selected in tcpTypeCBG, so a TCP type is chosen even before defaults are loaded.
	rawCB = new JMCheckbox ("Raw", tcpTypeCBG, true);
	telnetCB = new JMCheckbox ("Telnet", tcpTypeCBG, false);
	socketTF = new TextField(10);
	
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	setLayout(gridbag);
	
	// ipady and the other fields on c carry over to later components, and setConstraints stores a
	// copy, so each change below affects only components added after it.
	c.ipady = 2;
	LinkLabel prompt = new LinkLabel("Enter the <ServiceName|service name> to use\n" +
				    "for modem sharing:",
				    5, 0, 0);
	
	// The prompt fills one cell and serviceNameTF, with REMAINDER, ends that row, so label and
	// field sit side by side.
	c.gridwidth = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	// This bottom gap also applies to serviceNameTF and spxEnabledCB, until it is reset just
	// before tcpCP is added.
	c.insets.bottom = 10;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(serviceNameTF, c);
	add(serviceNameTF);
	
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	// Indents only the SPX checkbox; the reset below keeps the TCP panel at the left edge.
	c.insets.left = 10;
	gridbag.setConstraints(spxEnabledCB, c);
	add(spxEnabledCB);
	c.insets.left = 0;
	
	/* The following sets the layout for the TCP Panel itself */
	GridBagLayout cpgb = new GridBagLayout();
	GridBagConstraints cpc = new GridBagConstraints();
	
	tcpCP.setLayout(cpgb);
	
	cpc.ipady = 2;
	Panel p = new Panel();
	p.setLayout(new FlowLayout (FlowLayout.LEFT, 10, 0));
	prompt = new LinkLabel("<ServiceTCPType|Socket Type>:", 2, 0, 0);
	p.add(prompt);
	p.add(rawCB);
	p.add(telnetCB);
	
	cpc.gridwidth = GridBagConstraints.REMAINDER;
	cpc.fill = GridBagConstraints.HORIZONTAL;
	cpc.anchor = GridBagConstraints.WEST;
	cpgb.setConstraints (p, cpc);
	tcpCP.add(p);
	
	prompt = new LinkLabel ("<ServiceSocket|Socket Number>:", 2, 0, 0);
	cpc.fill = GridBagConstraints.HORIZONTAL;
	// Socket label in one cell and socketTF as REMAINDER put them on one row under the socket-type
	// row.
	cpc.gridwidth = 1;
	cpgb.setConstraints (prompt, cpc);
	tcpCP.add(prompt);
	
	cpc.gridwidth = GridBagConstraints.REMAINDER;
	cpgb.setConstraints(socketTF, cpc);
	tcpCP.add(socketTF);
		    
	/* Return to the former gridbag and add in the panel which we just built. */
	c.insets.bottom = 0;
	// tcpCP inherits the WEST anchor, NONE fill and REMAINDER width set for the SPX checkbox.
	gridbag.setConstraints(tcpCP, c);
	add(tcpCP);
    }
    
    public String getDisplayName(){
	return "General Server Setup";
    }
    
    public Page nextPage() {
	// Stores the upper-cased name before moving on; generateConfiguration stores the same item
	// again.
	String svc = serviceNameTF.getText().toUpperCase();
	server.addItemToDatabase ("MSHIntService", svc);
	return (getPage ("MSHIntPortsPage"));
    }
    
    /**
     * Checks run in a fixed order: name, then socket only when TCP is on, then the protocol
     * requirement. With TCP on and an empty socket, "No Socket" is reported before any protocol
     * check.
     */
    public boolean validateInputs(){
	if (!server.getTypeSpec("service").check(serviceNameTF)) {
	    TypeSpec.DisplayErrorDialog (window, "service name");
	    serviceNameTF.requestFocus();
	    serviceNameTF.selectAll();
	    return false;
	}

	if (tcpCP.getState()) {
	    // An empty socket gets its own explanatory dialog. A non-empty one is checked against the
	    // type spec for the selected socket type.
	    if (socketTF.getText().length() == 0) {
		ButtonDialog.Report (script.getScriptWindow(),
				    "No Socket",
				    "Modem sharing using TCP requires that the " +
				    script.getFamily()+" and its clients\n"  +
				    "agree on a TCP socket to use to communicate " +
				    "Please enter\na valid, unused socket " +
				    "number from 4000 to 4999.");
		return false;
	    } else
		if (telnetCB.getState()) {
		    if (!server.getTypeSpec("service.telnetport").check (socketTF)){
			TypeSpec.DisplayErrorDialog (window, "telnet socket number");
			socketTF.requestFocus();
			socketTF.selectAll();
			return false;
		    }
		} else
		    if (rawCB.getState()) {
			if (!server.getTypeSpec("service.tcpport").check (socketTF)) {
			    TypeSpec.DisplayErrorDialog (window, "raw TCP socket number");
			    socketTF.requestFocus();
			    socketTF.selectAll();
			    return false;
			}
		    }
	}

	// Example: SPX unchecked and TCP off gives the "No Protocols" dialog, even though the name is
	// valid.
	if (!tcpCP.getState() && !spxEnabledCB.getState()) {
	    ButtonDialog.Report (script.getScriptWindow(),
				"No Protocols",
				"Modem sharing must be done using either SPX or TCP. You\n" +
				"must enable at least one of them.");
	    return false;
	}
	
	return true;
    }

    public void generateConfiguration(){
	// The class name ties each summary entry back to this page.
	String pageName = this.getClass().getName();
	String name = serviceNameTF.getText().toUpperCase();
	server.addItemToDatabase ("MSHIntService", name);
	
	server.addSummaryHeader (0,  "Service Setup", pageName);

	int ref;
	ref = server.addSummaryValue (1, "Service Name",
				     name, pageName);
	server.addFocusAction (ref, serviceNameTF);
	
	// The same "Enabled"/"Disabled" text is shown in the summary and stored; setServiceDefaults
	// later matches "Enabled" without regard to case.
	String str = spxEnabledCB.getState()?"Enabled":"Disabled";
	ref = server.addSummaryValue (1, 
				     "Sharing over SPX",
				     str, pageName);
	server.addFocusAction (ref, spxEnabledCB);
	server.set ("service." +name+".spx", str);
	
	if (tcpCP.getState()) {
	    String socket = socketTF.getText();
	    if (rawCB.getState()) {
		// The unused port key gets Server.NO_VALUE, while disabled TCP writes "none" to both.
		// setServiceDefaults tells these cases apart. For example, tcpport=NO_VALUE with
		// telnetport=4001 reloads as Telnet with socket "4001".
		server.set ("service." +name+".tcpport", socket);
		server.set ("service." +name+".telnetport", Server.NO_VALUE);
		ref = server.addSummaryValue(1, "Sharing over TCP",
					    "Raw TCP port "+socket, pageName);
	    } else {
		server.set ("service." +name+".tcpport", Server.NO_VALUE);
		server.set ("service." +name+".telnetport", socket);
		ref = server.addSummaryValue(1, "Sharing over TCP",
					    "Telnet port "+socket, pageName);
	    }
	    server.addFocusAction (ref, socketTF);
	    
	} else {
	    ref = server.addSummaryValue (1, 
					 "Sharing over TCP",
					 "Disabled", pageName);
	    server.addFocusAction (ref, tcpCP);
	    server.set ("service." +name+".tcpport", "none");
	    server.set ("service." +name+".telnetport", "none");
	}
    }

    public void handleUserAction (Event evt) {
	// Leaving the name field reloads that service's saved settings and rewrites the field in upper
	// case.
	if (evt.id==Event.LOST_FOCUS && evt.target==serviceNameTF) {
	    setServiceDefaults (serviceNameTF.getText());
	}
    }

    public void setDefaults(){
	// For example, a server named "hub" defaults to service "HUB_MDM".
	String name = (String)server.get ("server.name");
	setServiceDefaults (name+"_MDM");
    }

    private void setServiceDefaults(String serviceName){
	serviceName = serviceName.toUpperCase();
	serviceNameTF.setText (serviceName);

	// All three lookups happen before any control changes. A missing key throws
	// NoSuchKeyNodeError, and then only the name field has been updated.
	try {
	    String spx = (String)server.get ("service."
					    +serviceName+".spx");
	    String raw = (String)server.get ("service."
					     +serviceName+".tcpport");
	    String telnet = (String)server.get ("service."
					       +serviceName+".telnetport");

	    spxEnabledCB.setState (spx.equalsIgnoreCase ("Enabled"));
	    // Both ports "none" means TCP off. Otherwise a raw port of "none" or NO_VALUE means
	    // telnet, and any other raw value selects Raw with that socket.
	    if (raw.equalsIgnoreCase ("none") &&
		telnet.equalsIgnoreCase ("none"))
		tcpCP.setState (false);
	    else if (raw.equalsIgnoreCase ("none") ||
		raw.equalsIgnoreCase (Server.NO_VALUE)) {
		tcpCP.setState (true);
		tcpTypeCBG.setSelectedCheckbox (telnetCB);
		socketTF.setText (telnet);
	    } else {
		tcpCP.setState (true);
		tcpTypeCBG.setSelectedCheckbox (rawCB);
		socketTF.setText (raw);
	    }
	} catch (NoSuchKeyNodeError e) {
	    Debug.report ("Entered service "+serviceName+" doesn't exist.");
	}
    }

    private TextField serviceNameTF;
    private JMCheckbox spxEnabledCB;
    private ConditionalPanel tcpCP;
    private JMCheckboxGroup tcpTypeCBG;
    private JMCheckbox rawCB, telnetCB;
    private TextField socketTF;
}
