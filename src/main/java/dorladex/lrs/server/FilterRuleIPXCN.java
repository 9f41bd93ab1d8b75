package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

/** The IPX part of a filter rule; FilterRuleFact sends and reads whole rules. */
public class FilterRuleIPXCN extends CategoryNode
{
	public void addChildren()
	{
		String[] groups = {"type", "ssock", "dsock", "snet", "dnet"};
		for (int i = 0; i < groups.length; i++)
			addChildCategoryNode("GroupCN", groups[i], false);
		addChildFactoryNode("FilterRuleIPXGenericFact", "ipxgeneric", false);
	}
	public boolean getValuesFromServer() { return false; }
}
