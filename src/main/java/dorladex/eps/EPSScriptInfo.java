package dorladex.eps;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

/**
 * Describes the ETS/EPS script family for the icon view, online help and discovery.
 */
public class EPSScriptInfo extends ScriptInfo {
	public	String	getOnlineHelpURLSuffix()		{
		return "ets_eps/";
	}
	/**
	 * name for the icon displayed in the icon view
	 */
	public String	getIconName() { return("EPS"); }
	/**
	 * shorter name for the icon
	 */
	public String	getIconLabel() { return "Terminal and Print Servers"; }
	/**
	 * The company name is fetched from OEMInfo on each call, and the embedded newlines split the
	 * balloon text across several lines.
	 */
	public	String	getIconBalloonString()	{
		return "Click here to manage a "+ OEMInfo.getCompanyName() + 
			"\nPrint Server (EPS1, EPS2, EPS2-100, EPS4," +
			"\nEPS4-100, EPS12, MPS, MPS100, LPS, EPS2p2, EPS4p1," +
			"\nETS8, ETS8p, ETS16, ETS16p, ETS4p4, ETS16PR" +
			"\nor ETS32PR";
	}
	/**
	 * generic device family name. (e.g. EPS).
	 */
	public	String	getFamilyName() { return "ETS/EPS"; }
	
	/**
	 * directory name where this script is.
	 */
	public String	getDirectoryName() { return "eps"; }
	/**
	 * Whether this script can deal with IP discovery (always yes for EPS).
	 */
	public boolean	supportsIPDiscovery() { return true; }
	/*
	 * overridden from ScriptInfo to provide an intelligent sort order for icons.
	 */
	public int		getOrderWeight() {
		return 50;
	}
}
