/*
 * Fills the help table once, in the constructor, from four fixed lists. The two lists of help keys
 * each get an anchored entry in a single page. The two lists of page class names are prefixed with
 * the root package name and "eps.", and each points at a whole page with no anchor.
 */
package dorladex.eps;

import dorladex.dorladex.HelpDatabase;
import dorladex.dorladex.Script;

/**
 * Maps the help keys of the EPS pages (the first part of link markup such as
 * "<ServiceBanner|Banner>", and page class names) to help pages: config.htm for the server and
 * protocol settings, service.htm for the services, StatsMainPage.html for the statistics. The
 * anchor is "J" followed by the key.
 */
public class EPSHelpDatabase extends HelpDatabase
{
	/**
	 * Keys looked up in config.htm with the anchor "J" plus the key; for example, "Prompt" maps to
	 * config.htm#JPrompt.
	 */
	private static String[] configKeys = {
		"MaintAppleTalkPageDesc", "MaintBootParamsPageDesc", "MaintChangeNamePageDesc", "MaintDialbackPageDesc",
		"MaintIPSecurityPageDesc", "MaintLATPageDesc", "MaintLanmanPageDesc", "MaintLoggingPageDesc",
		"MaintNetwareAccessPageDesc", "MaintNetwareGeneralPageDesc", "MaintNetwareNDSPageDesc", "MaintNetwarePSPageDesc",
		"MaintPasswordPageDesc", "MaintPortsPageDesc", "MaintServerCharPageDesc", "MaintServerMiscPageDesc",
		"MaintSLIPDefaultPageDesc", "MaintSLIPPortsPageDesc", "MaintSNMPPageDesc", "MaintTCPIPPageDesc",
		"MaintTelnetHostsPageDesc", "InactiveTimer", "Incoming", "NetworkBuffering", "PasswordLimit", "PrintServer",
		"Prompt", "RetransLimit", "Rlogin", "SerialDelay", "ServerBroadcast", "ServerLock", "ServerUUCP",
		"SessionLimit"};
	/**
	 * Keys mapped the same way into service.htm; for example, "Banner" maps to
	 * service.htm#JBanner.
	 */
	private static String[] serviceKeys = {
		"MaintServicesPageDesc", "ServiceDef", "ServiceName", "ServicePorts", "ServicePassword", "ServiceSOJ",
		"ServiceEOJ", "ServiceBanner", "ServiceBinary", "ServiceFormfeed", "ServicePostscript", "ServicePSConvert",
		"ServiceVirtual", "ServiceAppleTalk", "ServiceLanManager", "ServiceNetWare", "ServiceRtel", "ServiceLAT",
		"LATIdent", "ServiceTCPSocket", "ServiceTCPPort", "ServiceTelnetPort", "AppleTalk", "Netware", "LanManager",
		"LAT", "TCPIP", "SOJ", "EOJ", "Banner", "Binary", "Formfeed", "Postscript"};
	/**
	 * Bare class names: the constructor prepends Script.getRootPackageName() plus "eps." and maps
	 * each to service.htm with no anchor.
	 */
	private static String[] servicePages = {
		"MaintServicesPage", "SRVIntGeneralPage", "SRVIntServicePage", "SRVIntPortsPage"};
	/**
	 * Mapped the same way, but to StatsMainPage.html.
	 */
	private static String[] statsPages = {"StatsMainPage", "StatsPortMonitorPage", "StatsPortUsagePage"};

	public EPSHelpDatabase()
	{
		// Two fixed names that are stored as written, without the root package prefix, and that
		// open config.htm with no anchor.
		putLocal("ETS/EPS.dorladex.dorladex.ScriptPage1", "config.htm");
		putLocal("dorladex.dorladex.Maintenance", "config.htm");
		for (int i = 0; i < configKeys.length; i++)
			putRelative(configKeys[i], "config.htm#J" + configKeys[i]);
		for (int i = 0; i < serviceKeys.length; i++)
			putRelative(serviceKeys[i], "service.htm#J" + serviceKeys[i]);
		for (int i = 0; i < servicePages.length; i++)
			putLocal(Script.getRootPackageName() + "eps." + servicePages[i], "service.htm");
		for (int i = 0; i < statsPages.length; i++)
			putLocal(Script.getRootPackageName() + "eps." + statsPages[i], "StatsMainPage.html");
	}
}
