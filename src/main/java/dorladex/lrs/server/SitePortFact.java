/*
 * Finds which port numbers a site uses by scanning that site's "list site" reply, and makes one
 * port key node for each distinct number.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

/** The ports a site may use: "list site S" has "port <n>...: value" lines for each. */
public class SitePortFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec() { return TypeSpec.decimal(1, 32); }
	public void addGrandChildrenTypeSpecs() { }
	public KeyNode createKeyNode(String key) { return createChildKeyNode("SitePortKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			StringTokenizer lines = new StringTokenizer(server.sendCommand("list site \"" + keyNames[0] + "\""), "\n");
			while (lines.hasMoreTokens()) {
				String l = lines.nextToken();
				// Only the text before the first colon is split. A line with no colon gives an
				// empty label and is skipped. For example, "port 3 bandwidth: 10" yields the
				// tokens port, 3 and bandwidth, so the key is "3".
				StringTokenizer t = new StringTokenizer(l.substring(0, Math.max(l.indexOf(':'), 0)));
				if (t.countTokens() > 1 && t.nextToken().equals("port")) {
					String n = t.nextToken();
					// A port has several lines, so a number already added is not added again.
					if (getChildNodeByName(n) == null)
						addChildNode(createKeyNode(n));
				}
			}
		}
		catch (InDemoModeException e) { }
	}
	public boolean getValuesFromServer() { return false; }
}
