package dorladex.eps;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

// the protocol maintenance tab
public final class MaintSRVAdvProtocolTab
    extends MaintSRVAdvBaseTab {
    
    // gui items
    private JMCheckbox  	appletalkCB;
    private JMCheckbox   	lanmanagerCB;
    private JMCheckbox   	netwareCB;
    private JMCheckbox   	rtelCB;
    private ConditionalPanel   	latCP;
    private ConditionalPanel   	tcpSocketCP;
    private TextField    	identTF;
    private JMCheckbox   	telnetCB;
    private JMCheckbox   	tcpCB;
    private JMCheckbox  	identNoneCB;
    private JMCheckboxGroup	socketTypeCBG;
    private TextField    	socketTF;
    
    /**
     * appletalkCB exists only when the server reports AppleTalk. All uses are guarded by this
     * flag, which is set in layoutPage.
     */
    private boolean		hasAT;
    
    // Override to make the GUI.
    public void layoutPage ()
    {
	// primary prompt
	String serviceName = getServiceName();
	LinkLabel primaryPrompt = 
	    new LinkLabel ("Service " + serviceName + 
			   " Protocol Settings", 5, 5, 0);
	primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));
	
	// Make the checkboxes
	hasAT = ((EPSServer)server).hasAppleTalk();	
	if (hasAT) {
	    appletalkCB = new JMCheckbox("<ServiceAppleTalk|AppleTalk>");
	}
	lanmanagerCB = new JMCheckbox("<ServiceLanManager|LAN Manager>");
	netwareCB = new JMCheckbox("<ServiceNetWare|NetWare>");
	rtelCB = new JMCheckbox("<ServiceRtel|RTEL>");
	
	// Make the conditional panels
	latCP = new ConditionalPanel("<ServiceLAT|LAT>");
	tcpSocketCP = new ConditionalPanel("<ServiceTCPSocket|TCP Socket Listener>");
	
	// The lat panel fields
	identTF = new TextField(41);
	identNoneCB = new JMCheckbox("none");
	
	// The tcp/telnet panel items
	socketTF = new TextField(5);
	// Both checkboxes share one group, so at most one of Telnet and Raw is selected at a time.
	socketTypeCBG = new JMCheckboxGroup();
	telnetCB = new JMCheckbox("<ServiceTelnetPort|Telnet>", 
					   socketTypeCBG);
	tcpCB = new JMCheckbox("<ServiceTCPPort|Raw>", 
			       socketTypeCBG);
	
	// Build each conditional panel's gui
	layoutLATCP ();
	layoutTCPSocketCP ();
	
	// layout the GUI
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	setLayout (gridbag);
	c.ipady = 2;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (primaryPrompt, c);
	add (primaryPrompt);

	c.ipady = 4;
	LinkLabel prompt = new LinkLabel
	    ("Enable or disable any of the following characteristics:", 
	     5, 5, 0);	
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (prompt, c);
	add (prompt);
    
	Panel p = new Panel();
	p.setLayout (new FlowLayout());
	if (hasAT) {
	    p.add (appletalkCB);
	}
	p.add (lanmanagerCB);
	p.add (netwareCB);
	p.add (rtelCB);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (p, c);
	add (p);
    
	// c still carries REMAINDER and horizontal fill, so each conditional panel takes a full row of
	// its own.
	gridbag.setConstraints (latCP, c);
	add (latCP);
    
	gridbag.setConstraints (tcpSocketCP, c);
	add (tcpSocketCP);
    }

    // do the layout of the LAT panel
    // it is made up of a prompt, with the identification text field
    // and its "none" checkbox on the row underneath.
    private void layoutLATCP ()
    {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	c.ipady = 2;
	latCP.setLayout (gridbag);
	
	LinkLabel prompt = new LinkLabel
	    ("Enter the <LATIdent|LAT identification string>:", 
	     5, 5, 0);	
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (prompt, c);
	latCP.add (prompt);
	c.gridwidth = 1;
	gridbag.setConstraints (identTF, c);
	latCP.add (identTF);        
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (identNoneCB, c);
	latCP.add (identNoneCB);
    }

    // do the layout of the TCP/Telnet panel. it consists of two
    // radiobuttons for the telnet or tcp type of port, and then a text
    // field to enter the port number.
    private void layoutTCPSocketCP ()
    {
	// One row with as many columns as components, here four equal cells: Raw, Telnet, the label
	// and the port field.
	tcpSocketCP.setLayout (new GridLayout (1, 0));
	
	tcpSocketCP.add (tcpCB);
	tcpSocketCP.add (telnetCB);
	
	LinkLabel prompt = new LinkLabel
	    ("Socket:", 5, 0, 0);
	tcpSocketCP.add (prompt);
	tcpSocketCP.add (socketTF);
    }
    
    // handle any user actions
    public void handleUserAction (Event evt)
    {
	if (evt.id == Event.ACTION_EVENT) {
	    if (evt.target == identNoneCB) {
		// Reads the checkbox state directly rather than evt.arg. The field is disabled while
		// "none" is checked.
		identTF.setEnabled(!(identNoneCB.getState()));
	    }
	}
    }
    
    // Get the page name.
    public String getDisplayName ()
    {
	return "Protocol Service Settings";
    }
    
    // Verify all inputs on the page
    // return true if everything is okay to continue.
    public boolean validateInputs ()
    {
	// Check the LAT identification number
	if (latCP.getState() &&
	    (!identNoneCB.getState()) && 
	    (!server.getTypeSpec("service.identification").check(identTF))) {
	    TypeSpec.DisplayErrorDialog(window, "service identification");
	    identTF.requestFocus();
	    identTF.selectAll();    
	    return false;
	}
	
	// Check the TCP/Telnet socket
	if (tcpSocketCP.getState()) {
	    String ts;
	    String name;
	    // Raw uses the tcpport spec. Any other state, including neither box checked, uses the
	    // telnetport spec.
	    if (tcpCB.getState()) {
		ts = "service.tcpport";
		name = "service raw socket number";
	    } else {
		ts = "service.telnetport";
		name = "service telnet socket number";
	    }
	    // An empty field is reported with its own message before the type-spec check. There is no
	    // text to select, so only focus moves.
	    if (socketTF.getText().length() == 0) {
		ButtonDialog.Report(window,
				    "Bad Socket Number",
				    "You must enter a number between\n" +
				    "4000 and 4999 for the TCP socket\n" +
				    "number.");
		socketTF.requestFocus();
		return false;
	    } else if (!server.getTypeSpec(ts).check(socketTF)) {
		TypeSpec.DisplayErrorDialog(window, name);
		socketTF.requestFocus();
		socketTF.selectAll();
		return false;	    
	    }
	}
	
	// If everything is okay return.
	return true;
    }
    
    // Add this page information to the configuration file.
    public void generateConfiguration ()
    {
	// Get our selected service's hashtable.
	JMSHashtable	serviceInfo = (JMSHashtable) 
	    script.getDatabaseItem ("currServiceHash");
	
	if (hasAT) {
	    serviceInfo.put ("appletalk",
			     boolToEnabDisab(appletalkCB.getState()));
	}
	serviceInfo.put ("lanmanager",
			 boolToEnabDisab(lanmanagerCB.getState()));
	serviceInfo.put ("netware",
			 boolToEnabDisab(netwareCB.getState()));
	serviceInfo.put ("rtel",	
			 boolToEnabDisab(rtelCB.getState()));
	
	// Variable protocol settings
	if (latCP.getState()) {
	    serviceInfo.put ("lat", "Enabled");
	    if (identNoneCB.getState()) {
		serviceInfo.put ("identification", "NONE");
	    } else {
		serviceInfo.put ("identification", identTF.getText());
	    }
	} else {
	    // With LAT off, the identification is stored as Server.NO_VALUE, not "NONE".
	    serviceInfo.put ("lat", "Disabled");
	    serviceInfo.put ("identification", Server.NO_VALUE);
	}
	
	// now do the telnet socket
	String tcp = "none";
	String telnet = "none";

	if (tcpSocketCP.getState()) {
	    if (tcpCB.getState()) {
		tcp = socketTF.getText();
	    } else {
		telnet = socketTF.getText();
	    }
	}
	serviceInfo.put ("telnetport", telnet);
	serviceInfo.put ("tcpport", tcp);
    }

    // Override this to set the defaults for this page.
    public void setDefaults ()
    {
	// Get our selected service's hashtable.
	JMSHashtable	serviceInfo = (JMSHashtable) 
	    script.getDatabaseItem ("currServiceHash");
	
	if (hasAT) {
	    appletalkCB.setState(hashValueToBool(serviceInfo, "appletalk"));
	}
	lanmanagerCB.setState(hashValueToBool(serviceInfo, "lanmanager"));
	netwareCB.setState(hashValueToBool(serviceInfo, "netware"));
	rtelCB.setState(hashValueToBool(serviceInfo, "rtel"));
	
	// Only one of the tcp and telnet ports is in use; select the
	// matching socket type and show its port number
	String tcp = (String) (serviceInfo.findInHash("tcpport"));
	String telnet = (String) (serviceInfo.findInHash("telnetport"));
	// Each port can be "none" (case ignored), Server.NO_VALUE (blank) or a port number.
	boolean tcpNone = tcp.equalsIgnoreCase("none");
	boolean tcpBlank = tcp.equalsIgnoreCase(Server.NO_VALUE);
	boolean telnetNone = telnet.equalsIgnoreCase("none");
	boolean telnetBlank = telnet.equalsIgnoreCase(Server.NO_VALUE);
	
	// Both "none" turns the socket panel off and empties the field.
	if (tcpNone && telnetNone) {
	    tcpCB.setState(false);
	    telnetCB.setState(false);
	    tcpSocketCP.setState(false);
	    socketTF.setText("");
	} else {
	    // Telnet is chosen when it has a value and tcp is none or blank. For example, telnet=4002
	    // with tcp=none selects Telnet and shows 4002. If both ports hold values, or both are
	    // blank, neither branch runs and the controls keep their current state.
	    if ((!telnetNone) && (!telnetBlank) && (tcpNone || tcpBlank)) {
		telnetCB.setState(true);
		tcpCB.setState(false);
		tcpSocketCP.setState(true);
		socketTF.setText(telnet);
	    } else if ((!tcpNone) && (!tcpBlank) && (telnetNone || telnetBlank)) {
		tcpCB.setState(true);
		telnetCB.setState(false);
		tcpSocketCP.setState(true);
		socketTF.setText(tcp);
	    }
	}
	
	String ident = (String) (serviceInfo.findInHash("identification"));
	// On "none" the field is disabled but its text is left as it is.
	if (ident.equalsIgnoreCase("none")) {
	    identNoneCB.setState(true);
	    identTF.setEnabled(false);
	} else {
	    identNoneCB.setState(false);
	    identTF.setEnabled(true);
	    identTF.setText(ident);
	}
	// The LAT panel state comes from the "lat" key, independent of the identification value.
	latCP.setState(hashValueToBool(serviceInfo, "lat"));
	
    }
}
