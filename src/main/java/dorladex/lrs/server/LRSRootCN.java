package dorladex.lrs.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;

/**
 * Root of the LRS node tree. Filters and sites come before the values that name them (a site's
 * filters, routes through a site), so they are sent first.
 */
public class LRSRootCN extends CategoryNode
{
	public LRSRootCN(Script script, Server server)
	{
		super.CNinit(script, "", null, false, server);
	}

	public void addChildren()
	{
		addChildCategoryNode("ServerCN", "server", false);
		addChildFactoryNode("FilterFact", "filter", true);
		addChildFactoryNode("SiteFact", "site", true);
		addChildCategoryNode("IPCN", "ip", false);
		addChildCategoryNode("IPXCN", "ipx", false);
		if (((LRSServer)server).hasAppleTalk())
			addChildCategoryNode("AppleTalkCN", "appletalk", false);
		addChildCategoryNode("DialbackCN", "dialback", false);
		addChildCategoryNode("AuthenticationCN", "authentication", false);
		addChildFactoryNode("ServiceFact", "service", true);
		addChildFactoryNode("PortFact", "port", true);
		addChildActionNode("reboot", "init delay 0");
		addChildActionNode("factory reset", "init factory");
	}

	public boolean getValuesFromServer() { return true; }
}
