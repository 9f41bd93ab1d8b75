package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

/** Seeding: the network range, the zone list (keys only) and the default zone (sent after the zones). */
public class ATSeedCN extends CategoryNode
{
	public void addChildren()
	{
		addChildCategoryNode("GroupCN", "network", false);
		addChildFactoryNode("ATSeedZoneFact", "zone", true);
		addChildDataNode("default zone", null, "appletalk seed default zone \"%v\"", 0);
	}
	public boolean getValuesFromServer() { return false; }
}
