/*
 * Holds one static IPX route as five child values that have no commands of their own. Nothing is
 * read back from the unit. createCommand writes the whole route in one string, with the purge or
 * clear step first.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

/** A static IPX route to network "name", through a site or a router (net.node). */
public class IPXRouteNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildDataNode("site", null, null, 0);
		addChildDataNode("router net", null, null, 0);
		addChildDataNode("router node", null, null, 0);
		addChildDataNode("hops", null, null, 0);
		addChildDataNode("ticks", null, null, 0);
	}
	public boolean getValuesFromServer() { return false; }
	public String purgeCommand(boolean current)
	{
		return (current ? "clear" : "purge") + " ipx route " + name;
	}
	public boolean callChildrenLocalToServer() { return false; }
	public String createCommand(boolean current)
	{
		// When current is true this gives clear then set, otherwise purge then def; the old route
		// goes before the new one is defined.
		String res = purgeCommand(current) + ";" + (current ? "set" : "def") + " ipx route " + name;
		// With no site, the route goes through the router: net 1A and node 2B give " nextrouter
		// 1A.2B".
		if (getChildValue("site").equals(Server.NO_VALUE))
			res += " nextrouter " + getChildValue("router net") + "." + getChildValue("router node");
		else
			res += " site \"" + getChildValue("site") + "\"";
		return res + " " + getChildValue("hops") + " " + getChildValue("ticks");
	}
}
