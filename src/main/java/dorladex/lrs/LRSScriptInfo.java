package dorladex.lrs;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

/**
 * Describes the LRS (remote access server) family for the icon view, online help and discovery.
 */
public class LRSScriptInfo extends ScriptInfo
{
	public String getOnlineHelpURLSuffix()
	{
		return "lrs/";
	}
	public String getIconName()
	{
		return "LRS";
	}
	public String getIconLabel()
	{
		return "Remote Access Servers";
	}
	public String getIconBalloonString()
	{
		return "Click here to manage a " + OEMInfo.getCompanyName() + "\n" +
			"Remote Access Server (LRS1, LRS2, LRS16, LRS16F or LRS32F).";
	}
	public String getFamilyName()
	{
		return "LRS";
	}
	public String getDirectoryName()
	{
		return "lrs";
	}
	public boolean supportsIPDiscovery()
	{
		return true;
	}
	public int getOrderWeight()
	{
		return 30;
	}
}
