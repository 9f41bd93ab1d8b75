/*
 * Adapts the generic GordianScript device script to one family of serial servers, talking to each
 * Target through text commands sent with sendCommand. authEvent scans result messages for reboot
 * notices and records the affected targets; needToReboot later hands that list to the caller once
 * and clears it, so the two are meant to be used in that order. createMaintenance and
 * createStatistics build the page tree and statistics used by the base class. The boot helpers
 * read the load host and software file out of the "show server boot" reply and change them with
 * "change" commands.
 */
package dorladex.mss;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.AuthEvent;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.ResultMessage;
import dorladex.dorladex.ResultMessageEvent;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Target;

public final class MSSScript extends GordianScript
{
	// Some keywords (e.g. "telnet", "incoming password") appear in more
	// than one keyword list, because the same parameter name is used for
	// both server and port parameters.



	private Vector needRebootTargs;


	/**
	 * Precondition: msg must be a ResultMessageEvent, or the cast throws. Each message that is
	 * neither an error nor already handled is checked against every rebootInfos substring. A match
	 * adds targ to the reboot list at most once and marks the message handled. Only after that
	 * does the event pass to the base class.
	 */
	protected void authEvent(Target targ, AuthEvent msg)
	{
		ResultMessageEvent rme = (ResultMessageEvent)msg;
		Enumeration e = rme.messages();
		while (e.hasMoreElements()) {
			ResultMessage rm = (ResultMessage)e.nextElement();
			Debug.report("Message = "+rm);
			if (!rm.error && !rm.handled) {
				for (int i = 0; i < rebootInfos.length; i++)
					if (rm.result.indexOf(rebootInfos[i]) !=
									-1) {
						Debug.report(
						"*** need reboot!");
						// The list is created lazily, so it stays null until the first reboot
						// notice.
						if (needRebootTargs ==
									null)
							needRebootTargs=
							    new Vector(3);
						if (!needRebootTargs
							.contains(targ)) {
							Debug.report(
"*** targ added to reboot list: "+targ);
							needRebootTargs.addElement(
							    targ);
						}
						rm.handled = true;
					}
			}
		}
		super.authEvent(targ,msg);
	}
	/**
	 * Returns the collected targets and resets the field, so each target is reported once per
	 * batch. With nothing pending, a fresh empty Vector is returned instead of null.
	 */
	public Vector needToReboot()
	{
		Vector res = needRebootTargs;
		if (res == null)
			return new Vector(1);

		// Clearing here gives the returned Vector to the caller and lets later notices start a new
		// list.
		needRebootTargs = null;
		return res;
	}
	/**
	 * Matched as exact, case-sensitive substrings of a message's result text.
	 */
	String rebootInfos[] = new String[] {
		"TCP users exist - reboot to take effect",
		"Must reboot for changes to take effect",
		};


	/**
	 * Appends two entries to the caller's otherInfo in a fixed order, the fixed code "5b" and then
	 * the minimum firmware version, before naming the authentication type.
	 */
	public String getAuthenticationType(Vector otherInfo)
	{
	    otherInfo.addElement(new String("5b"));
	    otherInfo.addElement(new String(MIN_FIRMWARE_VERSION));
	    return "GordianTelnet";
	}
	/**
	 * Returns the name of the interview page to use for initial setup
	 * of this new device.
	 */
	protected String firstInitialSetup()
	{
		return "InterviewSelect";
	}
	/**
	 * Each keyword array goes with one maintenance page. Levels nest: a level-2 child sits under
	 * the most recent level-1 parent, and level 3 sits under the "TCP/IP" parent. Description text
	 * uses <Key|label> pairs that point at help topics.
	 */
	protected Maintenance createMaintenance()
	{
		// <boot parameters>

		String mainttitles[] = new String[] {
			"boot parameters",
			"boot",
			"tftp",
			"bootp",
			"rarp",
			"loadhost",
			"software",
			"startup",
			"reload",
		};
		String serverchartitles[] = new String[] {
			"inactivity timer",
			"network buffer",
			"serial delay",
			"rlogin",
			"incoming password",
			"incoming connection",
			"telnet",
			"lat",
			"none",
			"both",
		};
		String servermisctitles[] = new String[] {
			"password limit",
			"retransmit limit",
			"session limit",
		};
		String changenametitles[] = new String[] {
			"server name",
			"name",
		};
		String passwordtitles[] = new String[] {
			"change password",
			"password",
			"passwords",
		};
		String porttitles[] = new String[] {
			//// port parameters.
			"serial port",
			"characteristics",
			"baud rate",
			"modem",
			"ppp",
			"slip",
			"parity",
			"flow control",
			"modem control",
			"character size",
			"terminal type",
			"verify",
			"incoming password",
			"break",
			"telnet pad",
			"stop bits",
			"port",
			"username",
			"name",
			"speed",

			// port commands
			"command",
			"function",
			"response strings",
			"autobaud",
			"authenticate",
			"autostart",
			"session limit",
			"dsrlogout",
			"dtrwait",
			"inactivity logout",
			"interrupt",
			"password",
			"local switch",
			"backward switch",
			"forward switch",
			"PPP detect",
			"SLIP detect",
			"signal check",
			"verification",
			"parallel port",
		};
		String lattitles[] = new String[] {
			"LAT",
			"DEC",
			"circuit timer",
			"groups",
			"group",
		};
		String nwgeneraltitles[] = new String[] {
			"NetWare",
			"loadhost", // dup.
			"routing",
			"encapsulation",
			"frame type",
			"internal frame",
			"internal network",
			"internal routing",
			"IPX",
			"IPX Frame",
			"Frame Type",
			"802.2",
			"Ethernet_II",
			"Ethernet II",
			"SNAP",
			"802.3",
		};
		String iptitles[] = new String[] {
			"TCP",
			"IP",
			"TCPIP",
			"TCP/IP",
			"ipaddress",
			"ip address",
			"subnet",
			"netmask",
			"domain",
			"nameserver",
			"secondary nameserver",
			"gateway",
			"secondary gateway",
		};
		String ipsectitles[] = new String[] {
			"ip security",
			"security",
			"telnet",
			"rlogin",
			"TCP/IP",
			"tcp",
			"rtel",
		};
		String snmptitles[] = new String[] {
			"simple network management protocol",
			"snmp",
			"manage",
			"community",
			"communities",
			"access",
		};
		// If the Maintenance constructor throws, the trace is logged and null is returned, so
		// callers must allow for no maintenance tree.
		Maintenance res;
		try {
			res = new Maintenance(this);
		} catch (Exception e) {
			Debug.printStackTrace(e);
			return null;
		}
		res.addChildParm(1, "Boot Parameters",
			"MaintBootParamsPage",
			mainttitles,
 "Edit the values which affect the <MaintBootParamsPageDesc|boot process>.");
		// <general server section
		//	<serverchar>
		//	<servermisc>
		//	<changename>
		//	<passwords>
		res.addParentParm(1, "General Server");
		res.addChildParm(2, "Characteristics",
			"MaintServerCharPage",
			serverchartitles,
"Edit the following server parameters: <InactiveTimer|inactivity timer>, <NetworkBuffering|network buffering>, "+
"<SerialDelay|serial delay>, <Rlogin|rlogin>, and "+
"<IncomingConnect|incoming connections> including <IncomingPassword|incoming password>.");

		res.addChildParm(2, "Limits",
			"MaintServerMiscPage",
			servermisctitles,
 "Edit the following server parameters: <PasswordLimit|Password Limit>, <RetransLimit|retransmit limit>, and <SessionLimit|session limit>.");

		res.addChildParm(2, "Name",
			"MaintChangeNamePage",
			changenametitles,
			"Change the <MaintChangeNamePageDesc|name> of this " + mainServer.getProductName()+".");
		res.addChildParm(2, "Passwords",
			"MaintPasswordPage",
			passwordtitles,
			"Change the privileged and login <MaintPasswordPageDesc|passwords> which are required for connecting to this "+mainServer.getProductName()+".");


		res.addChildParm(1, "Ports",
			"MaintPortsPage",
			porttitles,
			"Edit the configuration of this "+mainServer.getProductName()+"'s "+"<MaintPortsPageDesc|port>.");
		// < protocols
		//	<lat>
		// 	<novell netware>
		//	<tcpip>
		//		<general>
		//		<ipsecurity>
		res.addParentParm(1, "Protocols");
		res.addChildParm(2, "LAT",
			"MaintLATPage",
			lattitles,
			"Edit <MaintLATPageDesc|LAT settings>.");
		res.addChildParm(2, "NetWare",
			"MaintNetwareGeneralPage",
			nwgeneraltitles,
			"Edit <MaintNetwareGeneralPageDesc|NetWare settings>.");
		// A parent at level 2, so the two level-3 pages that follow nest under TCP/IP inside
		// Protocols.
		res.addParentParm(2, "TCP/IP");
		res.addChildParm(3, "General",
			"MaintTCPIPPage",
			iptitles,
			"Edit <MaintTCPIPPageDesc|IP settings> such as address and network mask.");
		res.addChildParm(3, "Security",
			"MaintIPSecurityPage",
			ipsectitles,
			"Edit the <MaintIPSecurityPageDesc|IP security> table.");
		// <snmp>
		res.addChildParm(1, "SNMP",
			"MaintSNMPPage",
			snmptitles,
			"Change the <SNMPSetCommunity|snmp read/write community>.");

		return res;
	}
	/**
	 * Follows the same pattern as createMaintenance: any constructor exception is logged and
	 * yields null.
	 */
	protected Statistics createStatistics()
	{
		Statistics res;
		try {
            res=new Statistics("StatsMainPage",this);
        }catch(Exception e) {
            Debug.printStackTrace(e);
            return null;
        }
		return res;
	}
	protected String getHelpDatabaseName()
	{
		return "MSSHelpDatabase";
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
		return "V3.5/1";
	}
	public String defCommand()
	{
		return "change";
	}
	public String setCommand()
	{
		// Returns null because this script defines no separate set command; clearCommand does the
		// same below.
		return null;
	}
	public String purgeCommand()
	{
		return "delete";
	}
	public String clearCommand()
	{
		return null;
	}
	/**
	 * Same value that getMinFirmwareVersion returns; getAuthenticationType passes it on in
	 * otherInfo.
	 */
	private static final String MIN_FIRMWARE_VERSION="V3.5/1";
	/**
	 * Product ID "5f" is checked against one magic value; every other ID is checked against the
	 * other.
	 */
	public boolean isValidFirmwareFile(Target targ, InputStream in)
	{
		String productID = getProductID(targ);
		Debug.report("We are going to load software to "+productID);
		if (productID.equals("5f"))
			return checkMagicOfSysFile(in,(short)0xa00);
		else
			return checkMagicOfSysFile(in,(short)0x150);
	}
	
	/**
	 * gets the tftp loadhost
	 */
	public String getCurrentLoadHost(Target targ)
	{
		String res;
		try {
			res = sendCommand(targ, "show server boot");
		} catch (InDemoModeException r) {
			return null;
		}
		if (res == null)
			return null;
		int i = res.indexOf("TFTP Loadhost:");
		if (i == -1)
			return null;
		// 14 is the length of "TFTP Loadhost:", so i now points just past the colon.
		i += 14; // length of key
		// skip whitespace.
		while (Character.isSpace(res.charAt(i)))
			i++;
		// read up to the next whitespace.
		int j = i;
		// The token stops at the first whitespace, so only the first word of a value is returned.
		while (!Character.isSpace(res.charAt(j)))
			j++;
		String lh = res.substring(i,j);
		if (lh.equals("(undefined)"))
			lh = "0.0.0.0";
		return lh;
	}
	public void setLoadHost(Target targ,String newhost, boolean set)
		throws InDemoModeException
	{
		sendCommand(targ,"change loadhost "+newhost);
	}
	public void setServerIPAddress(Target targ, String newhost,
								   boolean set)
		throws InDemoModeException
	{
		sendCommand(targ,"change ipaddress "+newhost);
	}

	public String getCurrentSoftware(Target targ)
	{
		// Unlike the load host, the whole rest of the line is kept, so a name containing spaces
		// survives. For example, "Software File:  (default path) img\n" becomes "img" once the
		// 15-character prefix is stripped.
		String res;
		try {
			res = sendCommand(targ, "show server boot");
		} catch (InDemoModeException r) {
			return null;
		}
		if (res == null)
			return null;
		int i = res.indexOf("Software File:");
		if (i == -1)
			return null;
		i += 14; // length of key
		// skip whitespace.
		while (Character.isSpace(res.charAt(i)))
			i++;
		// get rest of line.
		int j = i;
		while (res.charAt(j) != '\n')
			j++;
		String lh = res.substring(i,j);
		if (lh.startsWith("(default path) "))
			lh = lh.substring(15);
		return lh;
	}
	public void setSoftware(Target targ,String newsoftware, boolean set)
		throws InDemoModeException
	{
		// The name is wrapped in double quotes so that a name containing spaces reaches the server
		// as one argument.
		sendCommand(targ,"change software \""+newsoftware+"\"");
	}
	public void rebootReload(Target targ)
		throws InDemoModeException
	{
		sendCommand(targ,"init reload");
	}
	/**
	 * Reports the public community as present for every target, and the add and delete hooks below
	 * send no command.
	 */
	public boolean checkForPublicCommunity(Target targ)
	{
		return true;
	}
    public void addPublicCommunity(Target targ)
		throws InDemoModeException
	{
	}
    public void deletePublicCommunity(Target targ)
		throws InDemoModeException
	{
	}
}
