/*
 * A single IP route holding site, next router and metric; its commands are built from the child
 * values, and its children are not sent to the server on their own.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

public class IPRouteNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildDataNode("site", null, null, 0);
		addChildDataNode("next router", null, null, 0);
		addChildDataNode("metric", null, null, 0);
	}
	public boolean getValuesFromServer() { return false; }
	public String purgeCommand(boolean current)
	{
		String res;
		if(current) res = "clear ";
		else res = "purge ";
		res += "ip route " + name;
		return res;
	}
	public boolean callChildrenLocalToServer() { return false; }
	public String createCommand(boolean current)
	{
		String res = purgeCommand(current) + ";";

		if(current) res += "set ";
		else res += "def ";

		/* get the values of the children, and use them to create command */
		String site, nextrouter, metric;
		site = getChildValue("site");
		nextrouter = getChildValue("next router");
		metric = getChildValue("metric");
		
		res += "ip route " + name;
		if( site.equals(Server.NO_VALUE) )
		{
			res += " nextrouter " + nextrouter;
		}
		else
		{
			res += " site \"" + site + "\"";
		}

		if( !metric.equals(Server.NO_VALUE) )
		{
			res += " " + metric;
		}
		return res;
	}
}
