package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

/** The IP part of a filter rule; FilterRuleFact sends and reads whole rules. */
public class FilterRuleIPCN extends CategoryNode
{
	public void addChildren()
	{
		String[] groups = {"tos", "dst", "src", "proto", "tcp", "udp"};
		for (int i = 0; i < groups.length; i++)
			addChildCategoryNode("GroupCN", groups[i], false);
		addChildFactoryNode("FilterRuleIPGenericFact", "ipgeneric", false);
	}
	public boolean getValuesFromServer() { return false; }
}
