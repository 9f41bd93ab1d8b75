/*
 * One port of a site. Its bandwidth, priority and telephone are read from the site's listing,
 * matched on labels that begin with "port N ", and sent as site "S" port N setting value.
 * keyNames[0] is the site name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

public class SitePortKN extends KeyNode
{
	public void addChildren()
	{
		addChildDataNode("bandwidth", null, "site \"%1\" port %2 bandwidth %v", 0);
		addChildDataNode("priority", null, "site \"%1\" port %2 priority %v", 0);
		addChildDataNode("telephone", null, "site \"%1\" port %2 telephone %v", 0);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "site.\"" + keyNames[0] + "\".port." + name, "list site \"" + keyNames[0] + "\"", "port " + name + " ");
		return true;
	}
	public String purgeCommand(boolean current)
	{
		return (current ? "clear" : "purge") + " site \"" + keyNames[0] + "\" port " + name;
	}
	public String createCommand(boolean current)
	{
		return (current ? "set" : "def") + " site \"" + keyNames[0] + "\" port " + name + " create";
	}
}
