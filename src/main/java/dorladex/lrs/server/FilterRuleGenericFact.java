/*
 * Factory for generic filter rule entries; it adds no type specs and reads nothing from the
 * server, so its children appear only through placeKeyNode, each as a FilterRuleGenericKN named by
 * a TypeSpec(4) key.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

public class FilterRuleGenericFact extends FactoryNode
{
	public void addGrandChildrenTypeSpecs()
	{
	}
	public void createKeyNodesFromServer()
	{
	}
	public void placeKeyNode(String key) { addChildNode(createKeyNode(key)); }
	public KeyNode createKeyNode(String key)
	{
		return createChildKeyNode("FilterRuleGenericKN", key, false);
	}
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return new TypeSpec(4);
	}
}
