/*
 * Script for the LRS family. It names the first interview page, builds the maintenance outline and
 * statistics, and gives the help database and console verbs def, set, purge and clear. Load host,
 * server IP address and software are set through console commands: "def" is always sent, and "set"
 * is added only when set is true. The load-host and software getters both parse "list server"
 * output through listServer.
 */
package dorladex.lrs;

import java.io.InputStream;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Target;
import dorladex.lrs.server.LRSServer;

/**
 * Script for the LRS family: the interviews, the maintenance outline and the statistics pages,
 * over the LRS console (def/set/purge/clear).
 */
public final class LRSScript extends GordianScript
{
	/**
	 * Shared by getAuthenticationType and getMinFirmwareVersion, so both report the same value.
	 */
	private static final String MIN_FIRMWARE_VERSION = "V1.2/1";

	/** The product ID (LRS2) and the minimum firmware version stand for the unit in demo mode. */
	public String getAuthenticationType(Vector otherInfo)
	{
		// Order matters to the reader of otherInfo: product ID first, then firmware version.
		otherInfo.addElement("6a");
		otherInfo.addElement(MIN_FIRMWARE_VERSION);
		return "GordianTelnet";
	}
	protected String firstInitialSetup()
	{
		return "InterviewSelect";
	}
	/**
	 * The outline: the server, its protocols, authentication and dialback, the sites, and the
	 * firewall and ISP port tasks (their first pages). AppleTalk only when the unit has it.
	 */
	protected Maintenance createMaintenance()
	{
		Maintenance res;
		try {
			// If Maintenance cannot be built, the trace is printed and the outline is null.
			res = new Maintenance(this);
		}
		catch (Exception e) {
			Debug.printStackTrace(e);
			return null;
		}
		String family = getFamily();
		// The first argument is the outline level: 1 is top, 2 is under Protocols and 3 is under
		// AppleTalk. The word array and the <Page|text> description go with each page.
		res.addChildParm(1, "Server Name", "MaintChangeNamePage", new String[] {"server name", "name"},
			"Change the <MaintChangeNamePageDesc|name> of this " + family + ".");
		res.addParentParm(1, "Protocols");
		res.addChildParm(2, "TCP/IP", "MaintTCPIPGeneralPage",
			new String[] {"TCP/IP", "IP", "ip address", "netmask", "domain", "host limit", "address pool", "proxy arp"},
			"Edit <MaintTCPIPGeneralPageDesc|IP settings> such as address, network mask and the dial-in address pool.");
		// The AppleTalk parent and its four pages exist only when the server reports AppleTalk.
		if (((LRSServer)mainServer).hasAppleTalk()) {
			res.addParentParm(2, "AppleTalk");
			res.addChildParm(3, "Zone", "MaintATZonePage", new String[] {"AppleTalk", "zone"},
				"Choose the <MaintATZonePageDesc|AppleTalk zone> of this " + family + ".");
			res.addChildParm(3, "Routing", "MaintATRoutingPage", new String[] {"AppleTalk", "routing", "seed"},
				"Edit <MaintATRoutingPageDesc|AppleTalk routing> and zone seeding.");
			res.addChildParm(3, "Static Routes", "MaintATRoutePage", new String[] {"AppleTalk", "route", "static route"},
				"Add, delete, or edit the <MaintATRoutePageDesc|AppleTalk static routes>.");
			res.addChildParm(3, "Dial-In", "MaintATDialInPage", new String[] {"AppleTalk", "dial-in", "remote"},
				"Edit the <MaintATDialInPageDesc|zone and network> of AppleTalk dial-in users.");
		}
		res.addChildParm(1, "Authentication", "MaintAuthenticationPage",
			new String[] {"authentication", "local", "radius", "kerberos", "securid", "netware", "tftp", "precedence", "user"},
			"Edit the <MaintAuthenticationPageDesc|authentication> methods and local users.");
		res.addChildParm(1, "Dialback", "MaintDialbackPage", new String[] {"dialback", "telephone", "bypass"},
			"Add, delete, or edit the <MaintDialbackPageDesc|dialback users> defined on this " + family + ".");
		res.addChildParm(1, "Sites", "MaintSitePage", new String[] {"site", "chat", "bandwidth", "remote network"},
			"Add, delete, edit or test the <MaintSitePageDesc|sites> this " + family + " connects to.");
		res.addChildParm(1, "Firewall Filter", "MaintAFWIntSelSitePage", new String[] {"firewall", "filter", "rule"},
			"Set up a <MaintAFWIntSelSitePageDesc|firewall filter> for a site.");
		res.addChildParm(1, "ISP Ports and Modems", "MaintMIPIntSelSitePage", new String[] {"port", "modem", "ISP"},
			"Choose the <MaintMIPIntSelSitePageDesc|ports and modems> a site uses to reach its ISP.");
		return res;
	}
	protected Statistics createStatistics()
	{
		try {
			// Statistics open on StatsMainPage. A failure gives null, as with maintenance.
			return new Statistics("StatsMainPage", this);
		}
		catch (Exception e) {
			Debug.printStackTrace(e);
			return null;
		}
	}
	protected String getHelpDatabaseName()
	{
		return "LRSHelpDatabase";
	}
	public String getScriptVersion()
	{
		return "V1.1/6";
	}
	public long getScriptBuildNumber()
	{
		return 20;
	}
	protected String getRequiredDorlaDexVersion()
	{
		return "2";
	}
	public String getMinFirmwareVersion()
	{
		return MIN_FIRMWARE_VERSION;
	}
	public String defCommand()
	{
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
	/** The value after label ("loadhost:") in "list server" (to the end of its line with toEol), or null. */
	private String listServer(Target t, String label, boolean toEol)
	{
		String res;
		try {
			res = sendCommand(t, "list server");
		}
		catch (InDemoModeException e) {
			return null;
		}
		// The label starts with "\n", so it matches only at the start of a line.
		int i = res.indexOf(label);
		if (i < 0)
			return null;
		// For "software: (default path) LRS2.SYS" the text after the label is trimmed, then cut at
		// the next newline, giving "(default path) LRS2.SYS".
		String v = res.substring(i + label.length()).trim();
		if (v.indexOf('\n') >= 0)
			v = v.substring(0, v.indexOf('\n')).trim();
		// Without toEol only the first word is kept. A value with no space is returned whole.
		return (toEol || v.indexOf(' ') < 0) ? v : v.substring(0, v.indexOf(' '));
	}
	public String getCurrentLoadHost(Target t)
	{
		String lh = listServer(t, "\nloadhost:", false);
		// "(undefined)" becomes 0.0.0.0. A null result, from demo mode or a missing label, is
		// passed on.
		return (lh == null || !lh.equals("(undefined)")) ? lh : "0.0.0.0";
	}
	public void setLoadHost(Target t, String host, boolean set) throws InDemoModeException
	{
		sendCommand(t, "def server loadhost " + host);
		if (set)
			sendCommand(t, "set server loadhost " + host);
	}
	public void setServerIPAddress(Target t, String ip, boolean set) throws InDemoModeException
	{
		sendCommand(t, "def ip ipaddress " + ip);
		if (set)
			sendCommand(t, "set ip ipaddress " + ip);
	}
	/** "software: (default path) LRS2.SYS" gives "LRS2.SYS". */
	public String getCurrentSoftware(Target t)
	{
		String sw = listServer(t, "\nsoftware:", true);
		// 15 is the length of "(default path) ", so "(default path) LRS2.SYS" yields "LRS2.SYS".
		// Other values are returned as read.
		return (sw != null && sw.startsWith("(default path) ")) ? sw.substring(15) : sw;
	}
	public void setSoftware(Target t, String file, boolean set) throws InDemoModeException
	{
		sendCommand(t, "def server software \"" + file + "\"");
		if (set)
			sendCommand(t, "set server software \"" + file + "\"");
	}
	public void rebootReload(Target t) throws InDemoModeException
	{
		// Sends "init reload" and nothing else.
		sendCommand(t, "init reload");
	}
	/** The LRS keeps no SNMP communities to manage, so there is nothing to add or delete. */
	public boolean checkForPublicCommunity(Target t)
	{
		return true;
	}
	public void addPublicCommunity(Target t) throws InDemoModeException
	{
	}
	public void deletePublicCommunity(Target t) throws InDemoModeException
	{
	}
	public boolean isValidFirmwareFile(Target t, InputStream in)
	{
		Debug.report("We are going to load software to " + getProductID(t));
		// Acceptance rests solely on checkMagicOfSysFile; the report line above only logs.
		return checkMagicOfSysFile(in, (short)0x150);
	}
}
