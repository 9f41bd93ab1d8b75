package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/** AppleTalk routing, the zone, seeding, dial-in and static routes, read from "list appletalk". */
public class AppleTalkCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode("routing", TypeSpec.enableddisabled(), "appletalk routing %v", 0);
		// an empty zone is the Ethernet network's default zone
		addChildDataNode("zone", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 0, 32), "appletalk zone \"%v\"", 0);
		addChildCategoryNode("ATSeedCN", "seed", false);
		addChildCategoryNode("GroupCN", "remote", false);
		addChildFactoryNode("ATRouteFact", "route", true);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "appletalk", "list appletalk", "");
		return true;
	}
}
