/*
 * A single named filter: it holds a rule factory as its only child and builds the command strings
 * that remove or create the filter. Its own values are never read from the server, and its
 * children are handled locally.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class FilterNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildFactoryNode("FilterRuleFact", "rule", true);
	}
	public boolean getValuesFromServer() { return false; }
	public String purgeCommand(boolean sendClear)
	{
		String res;
		if(sendClear) res = "clear";
		else res = "purge";
		return res + " filter \"" + name + "\"";
	}
	public String createCommand(boolean sendSet)
	{
		// For a filter named f with sendSet true this gives: clear filter "f";set filter "f"
		// create.
		String res = purgeCommand(sendSet) + ";";

		if(sendSet) res+="set";
		else res+="def";
		res += " filter \"" + name + "\" create";
		return res;
	}
	public boolean callChildrenLocalToServer() { return true; }
}
