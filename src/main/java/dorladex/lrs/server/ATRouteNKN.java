/*
 * Turns one static route node back into unit commands. route() splits the "range|zone" name, and
 * the create command purges or clears the route before defining or setting it again with its site
 * and optional metric.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

public class ATRouteNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildDataNode("site", null, null, 0);
		addChildDataNode("metric", null, null, 0);
	}
	public boolean getValuesFromServer() { return false; }
	/** appletalk route <range> "<zone>" */
	private String route()
	{
		// The name must contain '|', as ATRouteFact builds it. "1-5|Zone A" gives 'appletalk route
		// 1-5 "Zone A"'.
		int i = name.indexOf('|');
		return "appletalk route " + name.substring(0, i) + " \"" + name.substring(i + 1) + "\"";
	}
	public String purgeCommand(boolean current)
	{
		return (current ? "clear " : "purge ") + route();
	}
	public boolean callChildrenLocalToServer() { return false; }
	public String createCommand(boolean current)
	{
		String metric = getChildValue("metric");
		// With current true, site Main and metric 3 this yields 'clear appletalk route 1-5 "Zone
		// A";set appletalk route 1-5 "Zone A" site "Main" 3'.
		return purgeCommand(current) + ";" + (current ? "set " : "def ") + route() + " site \""
			+ getChildValue("site") + "\"" + (metric.equals(Server.NO_VALUE) ? "" : " " + metric);
	}
}
