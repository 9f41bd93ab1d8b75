package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

/** One generic (offset, mask, operator, value) test of a filter rule. */
public class FilterRuleGenericKN extends KeyNode
{
	public void addChildren()
	{
		addChildDataNode("offset", null, null, 0);
		addChildDataNode("mask", null, null, 0);
		addChildDataNode("operator", null, null, 0);
		addChildDataNode("value", null, null, 0);
	}
	public boolean getValuesFromServer() { return false; }
}
