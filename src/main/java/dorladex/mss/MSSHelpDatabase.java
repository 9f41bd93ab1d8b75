/*
 * Fills, in its constructor, the MSS help table that maps keys to pages of the HTML manual: full
 * page class names through putLocal and short topic keys through putRelative. Each putRelative
 * target names a file and, after '#', an anchor that is usually "J" followed by the key, e.g.
 * "IPGateway" gives "config.htm#JIPGateway". Entries are grouped by screen only for reading; the
 * key strings alone decide what is matched.
 */
package dorladex.mss;

import dorladex.dorladex.HelpDatabase;
import dorladex.dorladex.Script;

public class MSSHelpDatabase extends HelpDatabase
{
  /**
   * Keys are plain strings, so case and spaces are significant: "NetwareEncap" and "NetWareEncaps"
   * are separate entries even though they share a target.
   */
  public MSSHelpDatabase()
  {
	// The key is the full class name, so the root package name must end with a dot. For example,
	// "dorladex." gives "dorladex.mss.StatsMainPage".
	putLocal(Script.getRootPackageName()+"mss.StatsMainPage",
	   "StatsMainPage.html");
	// page 1 and the Maintenance outline open the main help page
	putLocal("MSS.dorladex.dorladex.ScriptPage1", "config.htm");
	// Because this key is written as a literal, it names that exact class and does not follow
	// Script.getRootPackageName() the way the StatsMainPage entry does; both this key and the
	// ScriptPage1 key map to config.htm with no anchor.
	putLocal("dorladex.dorladex.Maintenance", "config.htm");

	// Maintenance Configuration Pages

	putRelative("MaintTCPIPPageDesc", "config.htm#JMaintTCPIP");
	// The maintenance keys end in "PageDesc", but their anchors drop that suffix, e.g.
	// "MaintLATPageDesc" gives "config.htm#JMaintLAT".
	putRelative("MaintNetwareGeneralPageDesc", "config.htm#JMaintNetwareGeneral");
	putRelative("MaintLATPageDesc", "config.htm#JMaintLAT");
	putRelative("MaintPortsPageDesc", "config.htm#JMaintPorts");
	putRelative("MaintBootParamsPageDesc", "appe.htm#JMaintBootParams");
	putRelative("MaintChangeNamePageDesc", "comm1.htm#JMaintChangeName");
	putRelative("MaintPasswordPageDesc", "config.htm#JMaintPassword");
	putRelative("MaintIPSecurityPageDesc", "config.htm#JMaintIPSecurity");
	putRelative("MaintServerCharPageDesc", "config.htm#JMaintServerChar");
	putRelative("MaintServerMiscPageDesc", "config.htm#JMaintServerMisc");
	putRelative("MaintSNMPPageDesc", "config.htm#JMaintSNMP");

	// TCP/IP Components

	putRelative("IPGateway", "config.htm#JIPGateway");
	// IPAddress points into appb.htm and MaintBootParams into appe.htm; no other entries point
	// there, since the rest use config.htm or the comm files.
	putRelative("IPAddress", "appb.htm#JIPAddress");
	putRelative("IPNameserver", "config.htm#JIPNameserver");
	putRelative("IPDomain", "config.htm#JIPDomain");
	putRelative("SubnetMask", "config.htm#JSubnetMask");

	// Netware Components

	putRelative("EthernetII", "config.htm#JEthernetII");
	// Keys and anchors may contain dots, as in "802.2Tag", and the anchor is still just "J" put in
	// front.
	putRelative("802.2Tag", "config.htm#J802.2Tag");
	putRelative("NetWareInternalRouting", "config.htm#JNetWareInternalRouting");
	putRelative("InternalRouting", "config.htm#JInternalRouting");
	// NetwareEncap in the LAT group maps to this same anchor, so two keys that differ in case and
	// a trailing s open the same section.
	putRelative("NetWareEncaps", "config.htm#JNetWareEncaps");
	putRelative("802.3Native", "config.htm#J802.3Native");
	putRelative("802.2Snap", "config.htm#J802.2Snap");

	// LAT Components

	putRelative("NetwareEncap", "config.htm#JNetWareEncaps");

	// Port Components

	putRelative("DSRLogout", "config.htm#JDSRLogout");

	putRelative("PasswordProtect", "comm1.htm#JPasswordProtect");
	putRelative("PasswordInc", "comm1.htm#JPasswordInc");

	putRelative("AutoStart", "comm.htm#JAutoStart");
	putRelative("ModemControl", "comm1.htm#JModemControl");

	// TCP/IP Service components

	putRelative("Destination", "config.htm#JDestination");
	putRelative("PortTelnet", "config.htm#JPortTelnet");
	putRelative("PortRlogin", "config.htm#JPortRlogin");
	putRelative("ServiceType", "config.htm#JServiceType");
	putRelative("PortTCP", "config.htm#JPortTCP");

	// Port Characteristics

	putRelative("CharSize", "config.htm#JCharSize");
	putRelative("PortSpeed", "config.htm#JPortSpeed");
	putRelative("AccessControl", "config.htm#JAccessControl");
	putRelative("FlowControl", "config.htm#JFlowControl");
	putRelative("Parity", "config.htm#JParity");
	putRelative("StopBits", "config.htm#JStopBits");
	putRelative("InactiveTimer", "config.htm#JInactiveTimer");

	// DorlaDex Common Components

	putRelative("SNMPSetCommunity", "comm2.htm#JSNMPSetCommunity");
	putRelative("IncomingPassword", "comm1.htm#JIncomingPassword");

	putRelative("NetworkBuffering", "comm.htm#JNetworkBuffering");
	putRelative("PasswordLimit", "comm1.htm#JPasswordLimit");

	putRelative("Rlogin", "comm2.htm#JRlogin");

	putRelative("IncomingConnect", "comm1.htm#JIncomingConnect");

	putRelative("SerialDelay", "comm2.htm#JSerialDelay");

	putRelative("RetransLimit", "comm2.htm#JRetransLimit");
	putRelative("SessionLimit", "comm2.htm#JSessionLimit");

	putRelative("SoftwareFile", "comm2.htm#JSoftwareFile");
	putRelative("StartupfileRetry", "comm2.htm#JStartupfileRetry");

	putRelative("TFTPLoadhost", "comm1.htm#JTFTPLoadhost");
	putRelative("BootP", "comm.htm#JBootP");
	putRelative("SilentBoot", "comm2.htm#JSilentBoot");

	putRelative("NWLoadhost", "comm1.htm#JNWLoadhost");
	putRelative("StartupFile", "comm2.htm#JStartupFile");
	putRelative("RARP", "comm2.htm#JRARP");

	putRelative("ServerName", "comm1.htm#JServerName");
	putRelative("IPSecurity", "comm1.htm#JIPSecurity");

	putRelative("LATCircuit", "comm1.htm#JLATCircuit");
	putRelative("LATIdentification", "comm1.htm#JLATIdentification");
	putRelative("LATGroups", "comm1.htm#JLATGroups");

	putRelative("InternalNetworkNumber", "comm1.htm#JInternalNetworkNumber");

	putRelative("PortCharAutobaud", "comm.htm#JPortCharAutobaud");
	// PortChar keys carry the characteristic name with its spaces, but the anchor removes them,
	// e.g. "PortCharDTR Wait" gives "JPortCharDTRWait".
	putRelative("PortCharAuto Start", "comm.htm#JPortCharAutoStart");
	putRelative("PortCharDSR Logout", "comm.htm#JPortCharDSRLogout");
	putRelative("PortCharDTR Wait", "comm.htm#JPortCharDTRWait");
	putRelative("PortCharInactivity Logout", "comm.htm#JPortCharInactivityLogout");
	// Here the anchor also shortens the name by dropping "Required".
	putRelative("PortCharIncoming Password Required","comm1.htm#JPortCharIncomingPassword");
	putRelative("PortCharModem Control", "comm1.htm#JPortCharModemControl");
	putRelative("PortCharPassflow", "comm1.htm#JPortCharPassflow");
	putRelative("PortCharSignal Check", "comm2.htm#JPortCharSignalCheck");
	putRelative("PortCharTelnet Pad", "comm2.htm#JPortCharTelnetPad");
	putRelative("PortCharVerification", "comm2.htm#JPortCharVerification");
	putRelative("PortCharPassword Protect", "comm1.htm#JPortCharPasswordProtect");

	putRelative("PortName", "comm1.htm#JPortName");
	putRelative("PortFlow", "comm.htm#JPortFlow");

	putRelative("PortAccess", "comm.htm#JPortAccess");
	putRelative("PortParity", "comm1.htm#JPortParity");

	putRelative("PortBackwardSwitch", "comm.htm#JPortBackwardSwitch");
	putRelative("PortSessionLimit", "comm2.htm#JPortSessionLimit");
	putRelative("PortForwardSwitch", "comm.htm#JPortForwardSwitch");
	// This anchor is shorter than its key as well: "Processing" becomes "Proc".
	putRelative("PortBreakKeyProcessing", "comm.htm#JPortBreakKeyProc");
	putRelative("PortLocalSwitch", "comm1.htm#JPortLocalSwitch");
	putRelative("PortTermType", "comm2.htm#JPortTermType");

	putRelative("LoginPassword", "comm1.htm#JLoginPassword");
	// Passwords is the only entry in this group that points to config.htm rather than comm1.htm.
	putRelative("Passwords", "config.htm#JPasswords");
	putRelative("PasswordRetry", "comm1.htm#JPasswordRetry");
	putRelative("PrivPassword", "comm1.htm#JPrivPassword");

	putRelative("Netmask", "comm2.htm#JNetmask");

	putRelative("ServiceProtocol", "config.htm#JServiceProtocol");
	putRelative("ServiceEnv", "config.htm#JServiceEnv");
	// The three service keys at the end all point into config.htm.
	putRelative("ServiceTCPHostname", "config.htm#JServiceTCPHostname");
  }
}
