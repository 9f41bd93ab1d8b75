package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * The address pool handed to dial-in users ("none", or "first last") and proxy ARP, listed by
 * "list ip" as "pool:" and "proxy-arp:".
 */
public class IPEthernetCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode("pool", null, "ip ethernet pool %v", 0);
		addChildDataNode("proxy-arp", TypeSpec.enableddisabled(), "ip ethernet proxy-arp %v", 0);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "ip.ethernet", "list ip", "");
		return true;
	}
}
