/*
 * Supplies the fixed values that describe this device family: help path suffix, icon name, label
 * and balloon text, family and directory names, IP discovery support, and ordering weight.
 */
package dorladex.mss;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

public class MSSScriptInfo extends ScriptInfo
{
	public String getOnlineHelpURLSuffix()
	{
		return "ets_eps/mss/";
	}
	public String getIconName()
	{
		return "MSS";
	}
	public String getIconLabel()
	{
		return "Micro-Serial Servers";
	}
	public String getIconBalloonString()
	{
		// The company name comes from OEMInfo at call time, not from a constant.
		return "Click here to manage a "+
			OEMInfo.getCompanyName()+"\n"+
			"Micro-Serial Server (MSS1, MSS100, or MSS485).";
	}
	public String getFamilyName()
	{
		return "MSS";
	}
	public String getDirectoryName()
	{
		return "mss";
	}
	public boolean supportsIPDiscovery()
	{
		return true;
	}
	public int getOrderWeight()
	{
		return 10;
	}
}
