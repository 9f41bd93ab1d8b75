package dorladex.lrs.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * The numbered rules of a filter. A rule goes to the unit as one line of its values,
 * 'filter rule "F" N allowdeny=Allow ip.dst.address=10.0.0.0 ...', and 'list filter rule "F"'
 * gives the rules back the same way, one "N: path=value..." line each.
 */
public class FilterRuleFact extends FactoryNode
{
	/** The number of rules on the unit; with fewer held here (rules deleted) the rules are sent again. */
	private int onUnit;

	public boolean shouldBeSent() { return children.size() < onUnit || super.shouldBeSent(); }
	public TypeSpec getKeyNodeNameTypeSpec() { return TypeSpec.decimal(1, 100); }
	public void addGrandChildrenTypeSpecs() { }
	public KeyNode createKeyNode(String key) { return createChildKeyNode("FilterRuleKN", key, false); }
	public boolean getValuesFromServer() { return false; }

	public void createKeyNodesFromServer()
	{
		try {
			StringTokenizer lines = new StringTokenizer(server.sendCommand("list filter rule \"" + keyNames[0] + "\""), "\n");
			while (lines.hasMoreTokens()) {
				StringTokenizer t = new StringTokenizer(lines.nextToken());
				String n = t.hasMoreTokens() ? t.nextToken() : "";
				if (!n.endsWith(":") || !Character.isDigit(n.charAt(0)))
					continue;
				n = n.substring(0, n.length() - 1);
				KeyNode rule = createKeyNode(n);
				addChildNode(rule);
				onUnit++;
				while (t.hasMoreTokens()) {
					String pv = t.nextToken();
					int eq = pv.indexOf('='), g = pv.indexOf("generic.");
					if (eq < 0)
						continue;
					if (g >= 0)		// make the key node of a generic test: ip.ipgeneric.1.offset
						((FactoryNode)rule.getNodeRef(new StringBuffer(pv.substring(0, g + 7)))).placeKeyNode(
							pv.substring(g + 8, pv.indexOf('.', g + 8)));
					rule.setChildValue(pv.substring(0, eq), pv.substring(eq + 1));
				}
			}
		}
		catch (InDemoModeException e) { }
	}

	/** Replaces the filter's rules on the unit by the rules held here. */
	public boolean customLocalToServer(boolean sendSets, StatusInfo si)
	{
		if (!shouldBeSent())
			return false;
		try {
			send("filter rule \"" + keyNames[0] + "\" all", "purge", "clear", sendSets);
			String path = "filter.\"" + keyNames[0] + "\".rule";
			String[] rules = server.listChildren(path);
			onUnit = rules.length;
			for (int i = 0; i < rules.length; i++) {
				StringBuffer sb = new StringBuffer();
				values((Hashtable)server.get(path + "." + rules[i]), "", sb);
				send("filter rule \"" + keyNames[0] + "\" " + rules[i] + sb, "def", "set", sendSets);
			}
		}
		catch (InDemoModeException e) { }
		return false;
	}
	private void send(String cmd, String perm, String current, boolean sendSets) throws InDemoModeException
	{
		server.sendCommand(perm + " " + cmd);
		if (sendSets)
			server.sendCommand(current + " " + cmd);
	}
	private static void values(Hashtable h, String path, StringBuffer sb)
	{
		for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
			String k = (String)e.nextElement();
			if (h.get(k) instanceof Hashtable)
				values((Hashtable)h.get(k), path + k + ".", sb);
			else if (!Server.NO_VALUE.equals(h.get(k)))
				sb.append(" " + path + k + "=" + h.get(k));
		}
	}
}
