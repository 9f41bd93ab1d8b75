/*
 * Runs the dialog that gives a new server its IP address over BOOTP. The OK button first checks
 * the fields with valid(). It then opens a BootPStatusDialog and passes the address fields to
 * BootPServer.handleRequest. Progress comes back through bootPStatus(int), which updates that
 * dialog. When status 2 arrives and the reconnect box is checked, a new thread runs run(). run()
 * polls the new address over UDP through fetchServerInfo until a reply arrives, then
 * connectAndSetIP builds a Script for the matching product family. statusDlg, started_info and
 * terminate are shared between the window's event code and that polling thread.
 */
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.StringTokenizer;

import dorladex.dorladex.bootp.BootPClient;
import dorladex.dorladex.bootp.BootPServer;
import dorladex.dorladex.ipdiscovery.IPDiscoveryThread;

///////////////////////////////////////////////////////////////////
// BootPWindow is a window class which displays a dialogs to assign a 
// a particular IP address to a server
///////////////////////////////////////////////////////////////////
public class BootPWindow extends JMFrame implements BootPClient, ActionListener, Runnable {
    //----- Constructors-----\\
    public BootPWindow(Frame parwin, Script script, LauncherInterface app){
	// Passes the window title and a 384 by 256 size to the base frame.
	super(script, app, "Assign IP Address to Server", 384, 256);
	    
	LinkLabel prompt1 = new LinkLabel("Enter the ethernet address (should\nbe printed on the unit) of the server\nyou wish to assign an IP address to:",
					  Label.LEFT, 5, 0 );
	LinkLabel prompt2 = new LinkLabel("Enter the new IP address to assign to\nthe server (It should not in use by\nany other device):",
					  Label.LEFT, 5, 0 );
	LinkLabel prompt3 = new LinkLabel("Enter the new subnet address to assign\nthe server (check 'None'if you don't\nwant to assign a subnet right now):",
					  Label.LEFT, 5, 0 );
	LinkLabel prompt4 = new LinkLabel("Enter the TFTP loadhost the server\nwill use to download new firmware:",
					  Label.LEFT, 5, 0 );
	LinkLabel prompt5 = new LinkLabel("Automatically connect and permanently\nassign the IP address to the server:",
					  Label.LEFT, 5, 0 );
	    // Border Layout consists of NORTH linkLabel, CENTER ipaddress, 
	    // SOUTH buttons.
	    
	    setLayout( new BorderLayout() );
	    // prompt0 is a field initializer, so it already holds its label by the time the
	    // constructor body runs after super().
	    add( "North", prompt0 );
	    centerPanel = new Panel();
	    gb = new GridBagLayout();
	    gbc = new GridBagConstraints();
	    centerPanel.setLayout( gb );
	    
	    ipAddrEF = new IPAddressEntryField();
	    loadhostEF = new IPAddressEntryField();
	    hwAddrEF = new EnetAddressEntryField();
	    subnetEF = new IPAddressEntryField();
	    subnetCB = new JMCheckbox( "None" );
	    reconnectCB = new JMCheckbox();
	    reconnectCB.setState( true );
	    
	    // input
	    gbc.insets.right = 10;
	    // The same gbc object is reused for every cell, so insets.right must be set before each
	    // call: 10 pixels after a prompt in columns 0-1, and 0 for the entry field in columns 2-3.
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 0, 0, 2, 1 ), prompt1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    gbc.insets.right = 0;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 2, 0, 2, 1 ), hwAddrEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	    gbc.insets.right = 10;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 0, 1, 2, 1 ), prompt2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    gbc.insets.right = 0;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 2, 1, 2, 1 ), ipAddrEF, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    gbc.insets.right = 10;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 0, 2, 2, 1 ), prompt3, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    gbc.insets.right = 0;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 2, 2, 2, 1 ), subnetEF, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    // Shares row 2 with the subnet field and takes columns 4-5. The right inset is still 0
	    // from the previous call.
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 4, 2, 2, 1 ), subnetCB, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    gbc.insets.right = 10;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 0, 3, 2, 1 ), prompt4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    gbc.insets.right = 0;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 2, 3, 2, 1 ), loadhostEF, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    gbc.insets.right = 10;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 0, 4, 2, 1 ), prompt5, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    gbc.insets.right = 0;
	    GBGridPage.setToGrid( centerPanel, gb, gbc, new Rectangle( 2, 4, 2, 1 ), reconnectCB, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    add( "Center", centerPanel );
	    
	    // If any button image cannot be loaded, the constructor returns here, before the button
	    // panel is added and before the window is packed or shown.
	    try {
		logoBTN = new LogoIconButton( script, app, getClass().getName(), null	);
		helpBTN = new IconButton(32L, "Help", helpPrompt );
		okBTN = new IconButton(32L, "OK", okPrompt );
		cancelBTN = new IconButton(32L, "Cancel", cancelPrompt );
	    } catch (NoSuchImageException e){
		Debug.report("IMAGE", 0, "BootPWindow failed to get an image " +e); 
		return;
	    }
	    Component[] left = { logoBTN, helpBTN};
	    Component[] right = { cancelBTN, okBTN };
	    // The logo and help buttons go in the left group; cancel and OK go in the right group.
	    ButtonPanel south = new ButtonPanel( false,	left, right );
	    add( "South", south );
	    pack();
	    setVisible( true );
	    toFront();
	    // Default values are filled in after the window is shown. Focus goes to the ethernet field
	    // because it is the first row.
	    hwAddrEF.setText("00-80-a3-00-00-00"); // default ethernet address prefix
	    hwAddrEF.requestFocus();
	    subnetEF.setText("255.255.255.0");
	    // The subnet field starts disabled because "None" starts checked. actionPerformed keeps
	    // the two in step afterwards.
	    subnetEF.setEnabled(false);
	    subnetCB.setState(true);
	    subnetCB.addActionListener( this );
    }

    //----- Member Functions -----\\
    public boolean valid() 
    { 
	String ipaddr = ipAddrEF.getText();
	String haddr = hwAddrEF.getText();
	String lhaddr = loadhostEF.getText();
	
	// reject a few illegal addresses
	if( ipaddr.equals("255.255.255.255") || 
	    ipaddr.equals("0.0.0.0") ) {
	    ButtonDialog.Report( this, "Invalid IP Addresss",
				 "The IP address "+ipaddr+" is not a legal value.");
	    ipAddrEF.requestFocus();
	    return false;
	}
	if( haddr.equals("ff-ff-ff-ff-ff-ff")  ||
	    haddr.equals("00-00-00-00-00-00")  ||
	    haddr.equals("ff:ff:ff:ff:ff:ff")  ||
	    haddr.equals("00:00:00:00:00:00")  ) {
	    ButtonDialog.Report( this, "Invalid Ethernet Addresss",
				 "The ethernet address "+haddr+" is not a legal value.");
	    hwAddrEF.requestFocus();
	    return false;
	}
	if( lhaddr.equals("255.255.255.255")) {
	    ButtonDialog.Report( this, "Invalid Loadhost Addresss",
				 "The loadhost address "+lhaddr+" is not a legal value.");
	    loadhostEF.requestFocus();
	    return false;
	}

	return true; 
    }

    // call base actionPerformed and add on our own stuff
    public void actionPerformed(ActionEvent evt) {
	// The subnet field is editable only while "None" is unchecked.
	if (evt.getSource()==subnetCB) {
	    subnetEF.setEnabled(!subnetCB.getState());
	}
	// Every event, including the checkbox event handled above, still reaches the base handler.
	super.actionPerformed(evt);
    }
        
    // handle button clicks
    public void buttonClicked(Object targ, String name){
	// The OK path stops here if validation fails and leaves the form open for correction.
	if (targ == okBTN)	{
	    
	    if ( !valid() ) { 
		return;
	    }
	    
	    // set the therm up to give something for the user to watch since it may take a sec
	    cancelBTN.setEnabled( false );
	    okBTN.setEnabled( false );
	    // The status dialog must exist before handleRequest, because BootPServer reports back
	    // through bootPStatus, which writes to statusDlg.
	    statusDlg = new BootPStatusDialog( this, 3, 
					       "Assign IP Address Status",
					       READY_PROMPT);
	    statusDlg.setTherm( 0 );
	    statusDlg.setVisible( true );
	    statusDlg.toFront();
	    // Hides the form while the status dialog shows progress. Every later outcome is reported
	    // in statusDlg.
	    setVisible( false );
	    
	    // A null subnet field means no subnet is sent. A negative result means another assignment
	    // is still running, so this attempt is reported and the window is closed.
	    if( BootPServer.handleRequest( this, hwAddrEF, ipAddrEF, 
					   loadhostEF, 
					   subnetCB.getState()?null:subnetEF ) < 0 ){
		statusDlg.done( false );
		ButtonDialog.Report( this, "Error", 
				     "Already assigning an IP address to" +
				     " another\nserver. Please wait for it"+
				     " to complete and retry." );
		close();
	    }

	}
	else if (targ == cancelBTN)	{
	    close();
	}
	else if (targ == helpBTN)	{
	    // create a help window and init it
	    HelpDatabase temp = new HelpDatabase();
	    // Opens the help page keyed by this class's name.
	    temp.init( null, app, "" );
	    temp.setVisible( getClass().getName() );
	    temp = null; // release the reference so its resources can be freed
	}
    }
	
    /**
     * Setting terminate lets a running poll loop in run() stop at its next pass.
     */
    protected boolean close() {
	terminate = true;
	setVisible( false );
	dispose();
	return(true);
    }

    // implementation of BootPClient
    public void bootPStatus( int statusCode ){
	// The progress bar moves in thirds (33, 66, 100) when reconnecting and in halves (50, 100)
	// otherwise. For example, with reconnect checked, code 1 sets 33 and code 2 sets 66;
	// connectAndSetIP later sets 100.
	switch (statusCode) {
	case 2: {
	    String subnetString =" to ethernet\naddress ";
	    // subnetString is only used in the no-reconnect branch. connectAndSetIP builds its own
	    // copy.
	    if (!subnetCB.getState()) { // we have a subnet
		subnetString=" (with subnet "+subnetEF.getText()+")\n" +
		"to ethernet address ";
	    }
	    if ( reconnectCB.getState() ) { 
		String s = "Asssigned IP address "+ipAddrEF.getText();
		StringBuffer s1 = new StringBuffer(s);
		s1.append("\nAttempting to connect to server...");
		statusDlg.setText( s1.toString() );
		statusDlg.setButtonEnabled( true );
		statusDlg.setTherm( 66 ); 
		// Polling runs on its own thread, so the thread calling bootPStatus is not blocked for up
		// to about two minutes.
		new Thread( this ).start(); // poll the server until it answers, as the user wants
	    } else {
		String s="Successfully asssigned IP address "+ipAddrEF.getText();
		StringBuffer s1 = new StringBuffer(s);
		s1.append(subnetString+hwAddrEF.getText()+".");
		statusDlg.setText( s1.toString() );
		statusDlg.setTherm( 100 );
		statusDlg.setButtonEnabled( true );
		statusDlg.done( true );
	    }
	  } break;
	// This message reports that a BOOTP or DHCP service is already running on this machine.
	case 10: {
	    statusDlg.setText( "Unable to assign IP addresses to servers because there is\n"+
			       "a BOOTP or DHCP server running on this machine. If you\n" +
			       "wish to use this feature, please turn off any BOOTP/DHCP\n" +
			       "services on this machine.");
	    statusDlg.setTherm( 50 ); 
	    statusDlg.setButtonEnabled( true );
	    statusDlg.done( true );
	  } break;
	case 1: {
	    statusDlg.setText( "Assigning IP address "+ipAddrEF.getText()+
			       " to ethernet\naddress "+hwAddrEF.getText()+"...");
	    statusDlg.setTherm( reconnectCB.getState()?33:50 ); 
	    statusDlg.setButtonEnabled( false );
	  } break;
	// The dialog is marked done with false and this window is closed without a further message.
	case 3: {
	    statusDlg.done( false );
	    close();
	  } break;
	// Any code not listed above is treated as a failure.
	default: {
	    statusDlg.setText( "FAILED to assign an IP address to ethernet\n"+
			   "address "+hwAddrEF.getText()+"." );
	    statusDlg.setTherm( 50 ); 
	    statusDlg.setButtonEnabled( true );
	    statusDlg.done( true );
	  } break;
	}
    }
    /**
     * statusDlg is only set once OK has been accepted, so this depends on being called after that.
     */
    public boolean cancelled(){ return(statusDlg.cancelled()); }

    // query the server over UDP for its discovery info
    private static int port_rel = 0;
    /**
     * Returns the ScriptInfo for the server at serverIP, or null when no reply arrives within one
     * second or the reply doesn't match a known family.
     */
    private ScriptInfo fetchServerInfo( String serverIP ) {
	String value="";
	// Each call binds the next local port above READ_PORT. For example, when port_rel is 5000 the
	// port is READ_PORT+5000 and the counter becomes 5001, which resets it to 0. Offsets therefore
	// cycle through 0 to 5000.
	int port = IPDiscoveryThread.READ_PORT + port_rel++; // next local port in the rotating range
	if( port_rel > 5000 ) { port_rel = 0; }
	
	DatagramSocket sendSock = null;
        try{
	    // create udp sockets 
	    sendSock = 
		new DatagramSocket( port );
	    DatagramPacket sendPacket = 
		new DatagramPacket( IPDiscoveryThread.sbuf,
				    IPDiscoveryThread.sbuf.length,
				    InetAddress.getByName(serverIP), IPDiscoveryThread.SEND_PORT );
	    DatagramPacket recPacket = 
		new DatagramPacket( new byte[IPDiscoveryThread.PACKET_SIZE], IPDiscoveryThread.PACKET_SIZE );
	    
	    // create new timeout of 1 sec
	    sendSock.setSoTimeout(1000);
	    
	    // send request for config info
	    sendSock.send( sendPacket );
	    
	    // get reply
	    sendSock.receive( recPacket );
	    // Pulls the text value out of the reply bytes. parseDiscoveryString then maps that text to
	    // a product family.
	    value = IPDiscoveryThread.extractObjValue(recPacket.getData());

	    // close udp connection
	    sendSock.close();
	    return( parseDiscoveryString( value, serverIP ) );
	}catch( InterruptedIOException e ){ 
	    // A receive timeout throws SocketTimeoutException, which is an InterruptedIOException, so
	    // "no reply yet" ends up here as null and run() simply tries again.
	    return(null);
	} catch (Exception e){
	    // Other errors are logged and the method falls through to return null. The finally block
	    // closes the socket on every path.
	    Debug.printStackTrace(e);
	} finally {
	    if( sendSock != null ) { sendSock.close(); }
	}
	return(null);
    }

    /**
     * Expects whitespace-separated tokens: first the company name (any case), then a family name.
     * The name is upper-cased, mapped to an ID, and the ID is mapped to a family. The first
     * installed ScriptInfo with that family, ignoring case, is returned. An empty or short string
     * makes nextToken throw, which is caught, printed and turned into null.
     */
    private ScriptInfo parseDiscoveryString( String value, String ipAddr ) {
	ScriptInfo[] info = app.getScriptInfoList();
        try {
	    StringTokenizer tokens = new StringTokenizer( value );
	    ScriptInfo rv = null;
	    String next = tokens.nextToken();
	    
	    if ( next.equalsIgnoreCase( OEMInfo.getCompanyName() ) ) {
		// get family name
		next = tokens.nextToken();
		String refID = PlatformDatabase.getIDFromName( next.toUpperCase() );
		if( refID == null ) {
		    return( rv );
		}
		String refFamily = PlatformDatabase.getFamilyFromID(refID);
		if( refFamily == null ) {
		    return( rv );
		}
		for( int i = 0; i < info.length; i++ ) {
		    if( refFamily.equalsIgnoreCase( info[i].getFamilyName() ) ) {
			return( info[i] );
		    }
		}
	    } 
	    return(rv);
	} catch (Exception e){
	    e.printStackTrace();
	}
	return( null );
    }

    /**
     * Written by run() and read by connectAndSetIP(). Both are synchronized on this window.
     */
    private ScriptInfo started_info;
    /**
     * Started on its own thread from bootPStatus. The loop makes 61
     * attempts. Each can wait up to one second for a reply and then sleeps one second. close()
     * sets terminate, which stops it at the next pass.
     */
    public synchronized void run() { // poll the server until it answers
	// The flag is cleared at the start of each poll so that a close() from an earlier run does not
	// stop this one.
	terminate = false;
	int recount = 60;
	do {
	    if(terminate) { return; }
	    if ( (started_info = fetchServerInfo( ipAddrEF.getText() )) != null ) { 
		connectAndSetIP();  return; } // stop when you hear from server
	    try { Thread.sleep( 1000 ); // 1 each sec
	    } catch( Exception e ){ };
	} while( recount-- >= 1 ); // about a minute

	// Reached only after every attempt fails, so started_info is null here and the failure message
	// is shown. A terminate return skips this report.
	connectAndSetIP(); // report the result, connected or not
    }

    /**
     * Reports failure when no server answered. Otherwise it loads the Script class by name: root
     * package + dirName + "." + dirName upper-cased + "Script". For example, dirName "abc" gives
     * root + "abc.ABCScript".
     */
    private synchronized void connectAndSetIP() {
	String target = ipAddrEF.getText();
	if ( started_info == null ) {
	    statusDlg.setText( "Could not connect to "+target+"!" );
	    statusDlg.setButtonEnabled( true );
	    statusDlg.done( true );
	    return;
	}

	// create new script
	try{
	    String dirName = started_info.getDirectoryName();
	    Class c = Class.forName(Script.getRootPackageName() + dirName + "." + dirName.toUpperCase() + "Script");
	    Script script = (Script) c.newInstance();
	    script.init( target, started_info, app, 
			 "", null, 107 );
	    
	    String subnetString =" to ethernet\naddress ";
	    if (!subnetCB.getState()) { // we have a subnet
		subnetString=" (with subnet "+subnetEF.getText()+")\n" +
		"to ethernet address ";
	    }

	    String s="Permanently asssigned IP address "+ipAddrEF.getText();
	    String s1 = new String(s+subnetString+hwAddrEF.getText()+".");
	    statusDlg.setText( s1 );
	    statusDlg.setTherm( 100 );
	    statusDlg.setButtonEnabled( true );
	    statusDlg.done( true );

	}catch (Exception e){
	    // A missing class means no script exists for the reported family. Every error path ends
	    // with the same "Could not connect" status.
	    if (e instanceof ClassNotFoundException)
		ButtonDialog.Report(this, "Unsupported Product", "The selected product family is not currently supported.");
	    else { 
	    	Debug.report("SHELL", 0, "Failed to create script: "+e); 
		e.printStackTrace();
	    }
	    statusDlg.setText( "Could not connect to "+target+"!" );
	    statusDlg.setButtonEnabled( true );
	    statusDlg.done( true );
	}
	
    }

    //----- Member Data-----\\
    private boolean terminate = false;
    /**
     * Created on each accepted OK click and used by bootPStatus, run() and connectAndSetIP.
     */
    private BootPStatusDialog statusDlg;
    private EnetAddressEntryField hwAddrEF;
    private GridBagLayout gb;
    private GridBagConstraints gbc;

    // standard buttons
    private IconButton logoBTN; 
    private IconButton okBTN; 
    private IconButton cancelBTN; 
    private IconButton helpBTN;
    
    private IPAddressEntryField ipAddrEF;
    private IPAddressEntryField loadhostEF;
    private IPAddressEntryField subnetEF;
    private JMCheckbox subnetCB;
    private JMCheckbox reconnectCB;

    /**
     * Shown in the North area above the form.
     */
    private LinkLabel prompt0 = new LinkLabel(BOOTP_PROMPT, Label.LEFT, 5, 5);
    private Panel centerPanel; 

    //----- Private Member Data---// 
    private static String helpPrompt = "Help";
    private static String okPrompt = "OK";
    private static String cancelPrompt = "Cancel";
    /**
     * Built once, when the class is initialized, from the application name that Script reports.
     */
    public static final String READY_PROMPT = Script.getApplicationName()+
			   " is now ready to assign the ip address. Please turn the "+
			   "server on now, \nor if it is already on, turn the power off, "+
			   "then on.";
    public final static String BOOTP_PROMPT = 
	"To setup your new server, you must first give it an IP address, so that\n" +
	Script.getApplicationName()+" can talk to it.";
 
}
