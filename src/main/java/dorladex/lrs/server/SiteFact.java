/*
 * Builds one site key node for each name in "list site" and types the settings below each site by
 * dotted path, such as "time.session" or "port.telephone". In demo mode only the "default" site is
 * made.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/** The sites ("default" included); "list site" names one per line. */
public class SiteFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return TypeSpec.alphanumeric(1, 12, new char[] {'_', '-'});
	}
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(23);
		// Telephone numbers, for a site and for each of its ports: decimal digits plus the listed
		// characters (dash, parentheses, dot, comma, W, C and space), 1 to 24 characters long.
		TypeSpec number = new TypeSpec(TypeSpec.DECIMAL, new char[] {'-', '(', ')', '.', ',', 'W', 'C', 'w', 'c', ' '}, 1, 24);
		typeSpecs.put("MTU", TypeSpec.decimal(64, 1500));
		typeSpecs.put("telephone", number);
		typeSpecs.put("idle time", TypeSpec.decimal(0, 65535));
		typeSpecs.put("time.session", TypeSpec.decimal(0, 65535));
		typeSpecs.put("time.success", TypeSpec.decimal(0, 65535));
		typeSpecs.put("time.failure", TypeSpec.decimal(0, 65535));
		typeSpecs.put("bandwidth.add", TypeSpec.decimal(0, 100));
		typeSpecs.put("bandwidth.remove", TypeSpec.decimal(0, 100));
		typeSpecs.put("bandwidth.holddown", TypeSpec.decimal(0, 65535));
		typeSpecs.put("bandwidth.initial", TypeSpec.decimal(0, 65535));
		typeSpecs.put("bandwidth.maximum", TypeSpec.decimal(0, 65535));
		// The period starts at 1, while the other bandwidth values may be 0.
		typeSpecs.put("bandwidth.period", TypeSpec.decimal(1, 65535));
		typeSpecs.put("ip.slots", TypeSpec.decimal(1, 16));
		typeSpecs.put("ip.RIP update", TypeSpec.decimal(1, 65535));
		// The RIP metric is held to 1 to 15.
		typeSpecs.put("ip.RIP metric", TypeSpec.decimal(1, 15));
		typeSpecs.put("ipx.slots", TypeSpec.decimal(1, 16));
		typeSpecs.put("port.bandwidth", TypeSpec.decimal(0, 65535));
		typeSpecs.put("port.priority", TypeSpec.decimal(0, 65535));
		typeSpecs.put("port.telephone", number);
	}
	public KeyNode createKeyNode(String key) { return createChildKeyNode("SiteNKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			String[] names = ((GordianServer)server).GetTokensEachLine("list site", 1, new int[] {1}, " \t");
			// Tokens starting with "%" are not site names and are skipped. A null list adds no
			// site.
			for (int i = 0; names != null && i < names.length; i++)
				if (!names[i].startsWith("%"))
					addChildNode(createKeyNode(names[i]));
		}
		catch (InDemoModeException e) {
			// In demo mode nothing is listed, so only the "default" site exists.
			addChildNode(createKeyNode("default"));
		}
	}
	public boolean getValuesFromServer() { return false; }
}
