/*
 * Lays out a site's nine direct settings, each sent as site "name" setting value, plus five groups
 * and the port factory. All values below the site are read from one "list site" reply for that
 * name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

/** One site: how to reach it, its timers, bandwidth, protocols, chat script and ports. */
public class SiteNKN extends NamedKeyNode
{
	public void addChildren()
	{
		String[] values = {"protocol", "MTU", "telephone", "dialback", "idle time", "idle filter", "incoming filter", "outgoing filter", "startup filter"};
		for (int i = 0; i < values.length; i++)
			addChildDataNode(values[i], null, "site \"%1\" " + values[i] + " %v", 0);
		addChildCategoryNode("GroupCN", "time", false);
		addChildCategoryNode("GroupCN", "bandwidth", false);
		addChildCategoryNode("GroupCN", "ip", false);
		addChildCategoryNode("GroupCN", "ipx", false);
		addChildCategoryNode("GroupCN", "chat script", false);
		addChildFactoryNode("SitePortFact", "port", true);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "site.\"" + name + "\"", "list site \"" + name + "\"", "");
		return true;
	}
	public String purgeCommand(boolean current)
	{
		return (current ? "clear" : "purge") + " site \"" + name + "\"";
	}
	/**
	 * This command creates the site on its own; its settings are separate commands coming from the
	 * child nodes.
	 */
	public String createCommand(boolean current)
	{
		return (current ? "set" : "def") + " site \"" + name + "\" create";
	}
}
