package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/** IPX routing, the dial-in network range and the four Ethernet frames, read from "list ipx". */
public class IPXCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode("routing", TypeSpec.enableddisabled(), "ipx routing %v", 0);
		addChildDataNode("netrange", TypeSpec.hexadecimal(1, 0xfffffffeL), "ipx netrange %v", 0);
		addChildCategoryNode("GroupCN", "frame", false);
		addChildFactoryNode("IPXRouteFact", "route", true);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "ipx", "list ipx", "");
		return true;
	}
}
