/*
 * Builds one child key node for each AppleTalk static route found in the unit's listing. Each node
 * is named "range|zone" and has its site and metric set. ATRouteNKN turns these nodes back into
 * commands, and nothing further is read from the server.
 */
package dorladex.lrs.server;

import java.util.Hashtable;
import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

/**
 * AppleTalk static routes, keyed "netRange|zone". "list appletalk route" gives one line per
 * route: "<range> <zone>: site <site> [<metric>]".
 */
public class ATRouteFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec() { return new TypeSpec(TypeSpec.ANYCHAR, new char[0], 3, 45); }
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(5);
		typeSpecs.put("site", TypeSpec.alphanumeric(1, 12, new char[] {'_', '-'}));
		typeSpecs.put("metric", TypeSpec.decimal(1, 15));
	}
	public KeyNode createKeyNode(String key) { return createChildKeyNode("ATRouteNKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			StringTokenizer lines = new StringTokenizer(server.sendCommand("list appletalk route"), "\n");
			while (lines.hasMoreTokens()) {
				String l = lines.nextToken();
				// For "1-5 Zone A: site Main 3", b is the space after "1-5" and c is the ": ". The
				// line must start with a digit and have that space before the colon, which gives
				// the key "1-5|Zone A".
				int c = l.indexOf(": "), b = l.indexOf(' ');
				if (l.length() == 0 || !Character.isDigit(l.charAt(0)) || c < 0 || b >= c)
					continue;
				StringTokenizer t = new StringTokenizer(l.substring(c + 2));
				// The text after ": " needs "site" followed by a site name. A missing metric is
				// stored as Server.NO_VALUE.
				if (t.countTokens() < 2 || !t.nextToken().equalsIgnoreCase("site"))
					continue;
				KeyNode n = createKeyNode(l.substring(0, b) + "|" + l.substring(b + 1, c));
				addChildNode(n);
				n.setChildValue("site", t.nextToken());
				n.setChildValue("metric", t.hasMoreTokens() ? t.nextToken() : Server.NO_VALUE);
			}
		}
		catch (InDemoModeException e) { }
	}
	public boolean getValuesFromServer() { return false; }
}
