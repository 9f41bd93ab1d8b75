/*
 * A single filter rule: it holds ip and ipx category nodes, a generic rule factory, and four data
 * settings (allowdeny, any, iponly, ipxonly). Its values are never read from the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Node;

public class FilterRuleKN extends KeyNode
{
	public void addChildren()
	{
		addChildCategoryNode("FilterRuleIPCN", "ip", false);
		addChildCategoryNode("FilterRuleIPXCN", "ipx", false);
		addChildFactoryNode("FilterRuleGenericFact","generic", false);
		String[] allowDenySpecs = {"Allow","Deny",};
		addChildDataNode("allowdeny", new TypeSpec(allowDenySpecs,true),
			null,0);
		addChildDataNode("any", TypeSpec.enableddisabled(), null,0);
		addChildDataNode("iponly", TypeSpec.enableddisabled(), null,0);
		addChildDataNode("ipxonly", TypeSpec.enableddisabled(), null,0);
	}
	public boolean getValuesFromServer() { return false; }
	private Node getChildTable(StringBuffer spec)
	{
		return getNodeRef(spec);
	}
}
