package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

/** Seeding: the network range and the zone list (keys only). */
public class ATSeedCN extends CategoryNode
{
	public void addChildren()
	{
		addChildCategoryNode("GroupCN", "network", false);
		addChildFactoryNode("ATSeedZoneFact", "zone", true);
	}
	public boolean getValuesFromServer() { return false; }
}
