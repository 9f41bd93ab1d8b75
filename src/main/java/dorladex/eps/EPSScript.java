/*
 * Adapts the generic script base class to one server family. It answers login questions, builds
 * the maintenance menu tree, chooses statistics pages, and reads or changes device settings by
 * sending text console commands through sendCommand and parsing the replies. Menu building reads
 * capability flags from mainServer, which it casts to EPSServer. The product-ID checks use
 * getProductID on defaultTarget or on the given Target. Most setters send a "def" command and
 * then, when asked, a matching "set" command. Firmware files are accepted when their header
 * matches a magic number chosen per product ID.
 */
package dorladex.eps;

import java.io.InputStream;
import java.util.Vector;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Script;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Target;

/**
 * Final subclass whose overrides mostly return constants; the methods that act on a Target go
 * through the inherited sendCommand and propagate or absorb InDemoModeException case by case.
 */
public final class EPSScript
	extends	GordianScript {
	/**
	 * The minimum supported firmware version.
	 */
	private final static String MIN_FIRMWARE_VERSION = "V3.5/1";
    /**
     * Get the information that dorladex needs to login to this script.
     *
     * @param info -  receives the product ID and the minimum firmware version
     * @return the type of authentication to perform; it should be "GordianTelnet" unless you
     * use a script specific telnet class.
     */
	public String	getAuthenticationType(Vector info)
	{
		// Element order matters: the product ID goes in at index 0 and the firmware minimum at
		// index 1, appended after anything already in the vector.
		info.addElement(new String("3a"));
		info.addElement(new String(MIN_FIRMWARE_VERSION));
		return("GordianTelnet");
	}
	/**
	 * Determine which initial setup should be displayed first.
	 * In our case we return "InterviewSelect".
	 */
	protected String	firstInitialSetup()
	{
		return("InterviewSelect");
	}
	/*
	 * Create a Maintenance object used to allow server specific pages.
	 */
	protected Maintenance	createMaintenance()
	{
		// Each keyword array below is passed to exactly one page or task registration further
		// down; several words repeat across arrays, such as "dialback" and "modem".
		String[] bootHelp = 
			{
			"boot parameters", "boot",
			"tftp", "bootp", "rarp", "loadhost",
			"software", "startup", "reload",
			};
		String[] serverCharacteristicsHelp=
			{
			"inactivity timer", "broadcast", "lock" ,"uucp" ,"prompt", "network buffer", "serial delay"
			};
		String[] dialbackHelp =
			{
			"dialback","telephone","phone","modem","dialback user",
			};
		String[] limitsHelp =
			{
			"password limit","retransmit limit","session limit","rlogin","incoming connection","LAT","Telnet", "both", "none",
			};
		String[] nameHelp =
			{
			"server name","name",
			};
		String[] changePasswordsHelp = 
			{
			"change password","password","passwords","retry limit", "incoming password",
			};
		String[] loggingHelp =
			{
			"debugging","troubleshooting","syslog", "log level",
			"commands", "destination", "network","printer","system","authentication",
			"dialback","ip","ipx","modem","ppp","site"
			};
		
		String[] portsHelp =
			{
			"serial port", "characteristics", "baud rate", "modem",
			"ppp", "slip", "parity", "flow control", "modem control", 
			"character size", "terminal type", "loss notify", "verify",
			"telnet pad", "broadcast", "stop bits", "port", "username",
			"name", "speed", "command", "function", "response strings",
			"autobaud", "authenticate", "autoconnect", "autostart", "command completion",
			"dialback", "dsrlogout", "dtrwait", "inactivity logout", "interrupt",
			"menu", "password", "PPP detect", "SLIP detect", "printer",
			"security", "signal check", "verification", "parallel port",
			};
		String[] appleTalkHelp =
			{ 
			"AppleTalk",
			"zone","ZIP","NBP",
			};
		String[] lanmanHelp =
			{
			"LAN","LAN Manager","NetBIOS","NetBEUI",
			};
		String[] latHelp =
			{
			"LAT","DEC",
			};
		String[] netwareHelp =
			{
			"NetWare",
			"loadhost","routing",
			"encapsulation","frame type","internal frame","IPX","IPX Frame","Frame Type","802.2",
			"Ethernet_II","Ethernet II","SNAP","802.3","SAP","RIP",	/* frame types */
			};
		String[] nwNDSHelp =
			{
			"NetWare","nds","NetWare directory services","directory",
			"license","context","tree"
			};
		String[] nwNetwarePSHelp =
			{
			"Netware","print","print server","printserver",
			};
		
		String[] nwAccessHelp =
			{
			"NetWare","access list","fileserver",
			};
		String[] tcpIPHelp =
			{
			"TCP","IP","TCPIP","TCP/IP",
			"ipaddress","ip address",
			"subnet","netmask","domain","secondary","nameserver","gateway",
			"keepalive","host limit",
			};
		String[] ipSecurityHelp =
			{
			"ip security","security","telnet",
			"rlogin","TCP/IP","tcp","rtel","slip",
			};
		String[] servicesHelp =
			{
			"services","print","queue","tcp port", "telnet port", "listener", "socket",
			"formfeed", "postscript", "printer",
			};
		String[] slipPasswordHelp = 
			{
			"SLIP", "serial line internet protocol",
			"password", "SLIP password",
			"default", "broadcast", "force","mtu","TCP/IP"
			};
		String[] slipPortHelp =
			{ 
			"SLIP", "serial line internet protocol", "TCP/IP",
			"port", "autostart", "broadcast", "force", "mtu", 
			"IP address", "rfc", "default"
			};
		String[] snmpHelp =
			{
			"simple network management protocol", "snmp", "manage",
			"community", "communities", "access",
			};
		String[] telnetHostsHelp =
			{
			"telnet", "telnet hosts", "hosts", "telnet hosts list",
			};
		String[] addServiceHelp =
			{
			"service", "listener", "postscript", "print queue", "dlc",
			"telnet port", "tcp port", "formfeed", "soj", "eoj",
			};
		Maintenance mainPage;
		// If the Maintenance object cannot be built, the stack trace is printed and null is
		// returned before any page is registered.
		try {
			mainPage = new Maintenance(this);
			}
		catch (Exception excep) {
			Debug.printStackTrace(excep);
			return(null);
			}
		// The first argument tracks nesting: level-1 entries sit at the top, and each
		// addParentParm at level n is followed by children at level n+1, e.g. NetWare at 2 with
		// General, NDS, Fileserver Access and Printserver at 3.
		mainPage.addChildParm(1,"Boot Parameters","MaintBootParamsPage",
							  bootHelp,"Edit the values which affect the <MaintBootParamsPageDesc|boot process>.");
		// hasOutgoing gates four things in this method: Dialback, the broadcast/lock/UUCP part of
		// the Characteristics text, the SLIP group and Telnet Hosts. The cast assumes mainServer
		// is an EPSServer.
		if (((EPSServer)mainServer).hasOutgoing()) {
		    mainPage.addChildParm(1,"Dialback","MaintDialbackPage",
							  dialbackHelp,"Add, delete, or edit the <MaintDialbackPageDesc|dialback users> defined on this server.");
			}
		
		// Stays empty without outgoing support, so the description then begins directly with the
		// prompt entry.
		StringBuffer serverCharParms = new StringBuffer();
		if (((EPSServer)mainServer).hasOutgoing()) {
				serverCharParms.append("<ServerBroadcast|broadcast>,<ServerLock|lock>,<ServerUUCP|UUCP>,");
				}
		mainPage.addParentParm(1, "General Server");
		// Both branches register the same page and keywords; only the description differs. Serial
		// delay is mentioned only when the starting serial port number is above zero. With
		// outgoing support and a positive number, the text lists broadcast, lock, UUCP, prompt,
		// inactivity timer, network buffering and serial delay.
		if (((EPSServer)mainServer).getStartingSerialPortNumber() > 0) {
			mainPage.
			addChildParm(2, "Characteristics", "MaintServerCharPage", serverCharacteristicsHelp,new StringBuffer("Edit the following server parameters: ").append(serverCharParms.toString()).append("<Prompt|prompt>, ").append("<InactiveTimer|inactivity timer>, ").append("<NetworkBuffering|network buffering>, ").append("and <SerialDelay|serial delay>.").toString());
			} 
		else {
			mainPage.
			addChildParm(2, "Characteristics", "MaintServerCharPage", serverCharacteristicsHelp,new StringBuffer("Edit the following server parameters: ").append(serverCharParms.toString()).append("<Prompt|prompt>, ").append("<InactiveTimer|inactivity timer>, ").append("and <NetworkBuffering|network buffering>.").toString());
			}
		mainPage.addChildParm(2,"Limits","MaintServerMiscPage",
							  limitsHelp,"Edit the following server parameters: <PasswordLimit|Password Limit>, <RetransLimit|retransmit limit>, <Rlogin|rlogin> restriction, <Incoming|incoming connections> allowed, and <SessionLimit|session limit>.");
		mainPage.addChildParm(2,"Name","MaintChangeNamePage",
							  nameHelp,"Change the <MaintChangeNamePageDesc|server's name>. The server's name is used for NetWare bindery registrations and AppleTalk NBP registrations.");
		mainPage.addChildParm(2,"Passwords","MaintPasswordPage",
							  changePasswordsHelp,"Change the privileged and login <MaintPasswordPageDesc|passwords> which are required for connecting to this print server. Also you can change the retry limit and incoming password setting.");
		
		// The Logging page appears only on servers reporting logging support.
		if (((EPSServer)mainServer).hasLogging()) {
			mainPage.addChildParm(1,"Logging","MaintLoggingPage",
								  loggingHelp,"Setup server <MaintLoggingPageDesc|logging>. Logging allows someone to monitor what a print server is doing and is useful for troubleshooting problems.");
			}
		mainPage.addChildParm(1,"Ports","MaintPortsPage",
							  portsHelp,"Edit the configuration of the print server's <MaintPortsPageDesc|ports>.");
		// Under Protocols, only AppleTalk is conditional; LAN Manager, LAT and the NetWare
		// subgroup are registered unconditionally.
		mainPage.addParentParm(1,"Protocols");
		if (((EPSServer)mainServer).hasAppleTalk()) {
			mainPage.addChildParm(2,"AppleTalk","MaintAppleTalkPage",
								  appleTalkHelp,"Edit the <MaintAppleTalkPageDesc|AppleTalk zone> for the print server to reside in.");
			}
		mainPage.addChildParm(2,"LAN Manager","MaintLanmanPage",
							  lanmanHelp,"Edit <MaintLanmanPageDesc|LAN Manager settings>.");
		mainPage.addChildParm(2,"LAT","MaintLATPage",
							  latHelp,"Edit <MaintLATPageDesc|LAT settings>.");
		mainPage.addParentParm(2,"NetWare");
		mainPage.addChildParm(3,"General","MaintNetwareGeneralPage",
							  netwareHelp,"Edit <MaintNetwareGeneralPageDesc|NetWare settings>.");
		mainPage.addChildParm(3,"NDS","MaintNetwareNDSPage",
							  nwNDSHelp,"Edit <MaintNetwareNDSPageDesc|NetWare Directory Service's (NDS) settings>.");
		mainPage.addChildParm(3,"Fileserver Access","MaintNetwareAccessPage",
							  nwAccessHelp,"Edit the <MaintNetwareAccessPageDesc|file server access list>.");
		mainPage.addChildParm(3,"Printserver","MaintNetwarePSPage",
							  nwNetwarePSHelp,"Set the NetWare <PrintServer|print server>.");
		
		mainPage.addParentParm(2,"TCP/IP");
		mainPage.addChildParm(3,"General","MaintTCPIPPage",
							  tcpIPHelp,"Edit <MaintTCPIPPageDesc|IP settings> such as address and network mask.");
		// IP Security appears under TCP/IP only when the server reports that capability.
		if (((EPSServer)mainServer).hasIPSecurity()) {
			mainPage.addChildParm(3,"Security","MaintIPSecurityPage",
								  ipSecurityHelp,"Edit the <MaintIPSecurityPageDesc|IP security> table.");
			}
		mainPage.addChildParm(1,"Services","MaintServicesPage",
							  servicesHelp,"Add, delete, or edit the <MaintServicesPageDesc|services> defined on this print server.");
		if (((EPSServer)mainServer).hasOutgoing()) {
			mainPage.addParentParm(1, "SLIP");
			mainPage.addChildParm(2, "Defaults/Password", "MaintSLIPDefaultPage", slipPasswordHelp,
								  "Edit the <MaintSLIPDefaultPageDesc|default settings> for SLIP sessions as well as the SLIP password.");
			mainPage.addChildParm(2, "Per-Port", "MaintSLIPPortsPage", slipPortHelp,
								  "Edit the <MaintSLIPPortsPageDesc|per-port settings> for SLIP sessions.");
			}
		mainPage.addChildParm(1,"SNMP","MaintSNMPPage",
							  snmpHelp,"Add, delete, or edit the <MaintSNMPPageDesc|snmp communities> defined on this print server.");
		if (((EPSServer)mainServer).hasOutgoing()) {
			mainPage.addChildParm(1,"Telnet Hosts","MaintTelnetHostsPage",
								  telnetHostsHelp,"Add, delete, or edit the <MaintTelnetHostsPageDesc|telnet host list> defined on this server.");
			
			}
		// Registered with addChildTask rather than addChildParm, and it names the service
		// interview instead of a maintenance page.
		mainPage.addChildTask(1, "Add New Service", "SRVInterview", addServiceHelp,
							  "Add a new <ServiceDef|service> to this print server.");
		return mainPage;
		}
	/**
	 * Create a Statistics object used to build the statistics pages.
	 */
	protected	Statistics			createStatistics()
	{
		try {
			// Product IDs "5a" and "5c" get the port-monitor statistics page and every other ID
			// gets the main page. Any exception, including one from getProductID, is printed and
			// null is returned.
			String productID = getProductID(defaultTarget);
			Statistics res;
			if (productID.equals("5a") || productID.equals("5c")) {
				res = new Statistics("StatsPortMonitorPage",this);
				}
			else
				res = new Statistics("StatsMainPage",this);
			return(res);
			}
		catch (Exception ex)
			{
			Debug.printStackTrace(ex);
			return(null);
			}
	}
	// Private helper for the statistics page stuff:
	private boolean isMPSOrLPS()
	{
		// The classification is delegated to EPSServer.isMPSLPS. Each of the four page-1 overrides
		// calls this, so the product ID is looked up on every call.
		String productID = getProductID(defaultTarget);
		return EPSServer.isMPSLPS(productID);
	}
	// overrides.
	public String getPage1StatsTitle()  {
		// On MPS/LPS products the first statistics page becomes a printer monitor; otherwise the
		// superclass values are kept.
		if (isMPSOrLPS())
			return "Printer Monitoring";
		else
			return super.getPage1StatsTitle();
	};
	public String getPage1StatsBitmap()
	{
		if (isMPSOrLPS())
			return "PortMonBM";
		else
			return super.getPage1StatsBitmap();
	}
	public String getPage1StatsBitmapDir()
	{
		if (isMPSOrLPS())
			return "eps";
		else
			return super.getPage1StatsBitmapDir();
	}
	public String getPage1StatsPrompt()
	{
		// The newline splits the prompt over two lines, and the product name comes from
		// defaultTarget.
		if (isMPSOrLPS())
			return "Monitors the status of a printer attached\nto the " + getProductName(defaultTarget) + ".";
		else
			return super.getPage1StatsPrompt();
	}
	/**
	 * return the name of the help database this script associates with
	 * online help.
	 */
	protected String	getHelpDatabaseName()
	{
		return("EPSHelpDatabase");
	}
	public String	getScriptVersion()
	{
		// This is the script's own version and is independent of MIN_FIRMWARE_VERSION.
		return "V1.1/6";
	}
	/**
	 * return the build number this script was shipped under
	 */
	public long getScriptBuildNumber() {
		return 39;
	}
	/**
	 * First segment of the minimum required DorlaDex version
	 * for this script to run.
	 */
	protected String			getRequiredDorlaDexVersion()
	{
		// Only the first segment is returned, so any DorlaDex version starting with "2" meets it.
		return("2");
	}
	public	String			getMinFirmwareVersion(){
		return(MIN_FIRMWARE_VERSION);
	}
	public String defCommand()
	{
	    // The commands built later in this class spell these verbs inline, so changing these
	    // return values does not change what those methods send.
	    return "def";
	}
	public String setCommand()
	{
	    return "set";
	}
	public String purgeCommand()
	{
	    return "purge";
	}
	public String clearCommand()
	{
	    return "clear";
	}
	public	String		getCurrentLoadHost(Target tgt)		
	{
		String res;
		try {
			// Demo mode and a null reply both give null. The value is read after the "TFTP
			// Loadhost:" label, so "TFTP Loadhost:   hostA\n" yields "hostA".
			res = sendCommand(tgt, "list server boot");
			}
		catch (InDemoModeException ex){
			return(null);
			}
		if (res == null)
			return(null);
		int first = res.indexOf("TFTP Loadhost:");
		if (first == -1)
			return(null);
		// 14 is the length of "TFTP Loadhost:", so first lands just past the colon.
		first += 14;
		// Leading blanks are skipped; the value then ends at the next whitespace character, which
		// must occur within the reply.
		while (Character.isSpace(res.charAt(first)))
			first++;
		int last = first;
		while (! Character.isSpace(res.charAt(last)))
			last++;
		String lh = res.substring(first, last);
		if (lh.equals("(undefined)"))
			lh = "0.0.0.0";
		return(lh);
	}
	public	void		setLoadHost(Target tgt, String newhost, boolean set)	
		throws InDemoModeException
	{
		// The def command is sent on every call and set only when requested; a demo-mode exception
		// from def stops set from being sent. The host text is appended unquoted.
		sendCommand(tgt, "def server loadhost "+newhost);
		if (set)
			sendCommand(tgt, "set server loadhost "+newhost);
	}
	public	void		setServerIPAddress(Target tgt, String newhost, boolean set)
		throws InDemoModeException
	{
		// Same def-then-optional-set pattern as setLoadHost, applied to the IP address.
		sendCommand(tgt, "def proto ip ipaddress "+newhost);
		if (set)
			sendCommand(tgt, "set proto ip ipaddress "+newhost);
	}
	public	String		getCurrentSoftware(Target tgt)		
	{
		String res;
		try {
			res = sendCommand(tgt, "list server boot");
			}
		catch (InDemoModeException ex) {
			return(null);
			}
		if (res == null)
			return(null);
		// Unlike the loadhost value, the value here runs to the end of the line, so it may contain
		// spaces and needs a newline after it in the reply.
		int first = res.indexOf("Software File:");
		if (first == -1)
			return(null);
		first += 14;
		while (Character.isSpace(res.charAt(first)))
			first++;
		int last = first;
		while (res.charAt(last) != '\n')
			last++;
		String lh = res.substring(first, last);
		// 15 is the length of "(default path) " including its trailing space, so "Software File:
		// (default path) NAME.SYS\n" yields "NAME.SYS".
		if (lh.startsWith("(default path) "))
			lh = lh.substring(15);
		return(lh);
	}
	public	void		setSoftware(Target tgt, String newsoftware, boolean set)
		throws InDemoModeException
	{
		// The file name is wrapped in double quotes in both commands.
		sendCommand(tgt, "def server software \""+newsoftware+"\"");
		if (set)
			sendCommand(tgt, "set server software \""+newsoftware+"\"");
	}
	public	void		rebootReload(Target tgt)				
		throws InDemoModeException
	{
		sendCommand(tgt, "init reload");
	}
	public	boolean		checkForPublicCommunity(Target tgt)	
	{
		String res;
		try {
			// Demo mode counts as having the community and returns true. A null reply or no
			// "public" anywhere in the reply returns false.
			res = sendCommand(tgt, "list snmp");
			}
		catch (InDemoModeException ex) {
			return(true);
			}
		if (res == null)
			return(false);
		int first = res.indexOf("public");
		if (first == -1)
			return(false);
		// 6 skips the word "public". The next whitespace-delimited token is read as its access, so
		// "public  None" gives false and "public  Read" gives true; the comparison ignores case.
		first += 6;
		while (Character.isSpace(res.charAt(first)))
			first++;
		int last = first;
		while (! Character.isSpace(res.charAt(last)))
			last++;
		String access = res.substring(first, last);
		return(! access.equalsIgnoreCase("None"));
	}
	public	void		addPublicCommunity(Target tgt)			
		throws InDemoModeException
	{
		// The community is added with read access through def and then set; deletion below mirrors
		// this with purge and then clear.
		sendCommand(tgt, "def snmp community public access read");
		sendCommand(tgt, "set snmp community public access read");
	}
	public void	deletePublicCommunity(Target tgt) 
		throws InDemoModeException
	{
		sendCommand(tgt, "purge snmp public");
		sendCommand(tgt, "clear snmp public");
	}
	public	boolean		isValidFirmwareFile(Target tgt, InputStream file)		
	{
		short magic;
		
		// The product ID picks the expected header value. 3a, 3b, 1a, 1b, 2a and 2b expect 0x5401.
		// 3c, 3d, 5a, 5c, 1c, 1d and 2c expect 0x150. 3e, 3f and 5e expect 0xA00. 9c and 9d expect
		// 0x6201. For example, "5c" leads to checkMagicOfSysFile(file, 0x150).
		String productID = getProductID(tgt);
		Debug.report("We are going to load software to "+productID);
		/* pick the expected magic number of the system file by product ID */
		if (productID.equals("3a"))
			magic = 0x5401;
		else if (productID.equals("3b"))
			magic = 0x5401;
		else if (productID.equals("3c"))
			magic = 0x150;
		else if (productID.equals("3d"))
			magic = 0x150;
		else if (productID.equals("5a"))
			magic = 0x150;
		else if (productID.equals("5c"))
			magic = 0x150;
		else {
			if (productID.equals("1a"))
				magic = 0x5401;
			else if (productID.equals("1b"))
				magic = 0x5401;
			else if (productID.equals("2a"))
				magic = 0x5401;
			else if (productID.equals("2b"))
				magic = 0x5401;
			
			else if (productID.equals("1c"))
				magic = 0x150;
			else if (productID.equals("1d"))
				magic = 0x150;
			else if (productID.equals("2c"))
				magic = 0x150;
			
			else if (productID.equals("3e"))
				magic = 0xA00;
			else if (productID.equals("3f"))
				magic = 0xA00;
			else if (productID.equals("5e"))
				magic = 0xA00;
			else if (productID.equals("9d")) {
					// 9c and 9d return straight from here; the cast keeps 0x6201 unchanged because
					// 25089 fits in a short.
					return(checkMagicOfSysFile(file, (short)0x6201));
				}
			else if (productID.equals("9c")) {
				return(checkMagicOfSysFile(file, (short)0x6201));
				}
			else {
				/* Unknown */
				Debug.report("FLOW", 0, "Unknown: "+productID);
				// Unknown IDs are logged and rejected without reading the stream.
				return(false);
				}
			}	
		// Shared exit for every ID that set magic in the branches above.
		return(checkMagicOfSysFile(file, magic));
	}
};
