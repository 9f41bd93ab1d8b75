package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

/** One line of a site's chat script; ChatLineFact sends the whole script. */
public class ChatLineKN extends KeyNode
{
	public void addChildren()
	{
		addChildDataNode("command", null, null, 0);
		addChildDataNode("string", null, null, 0);
		addChildDataNode("timeout", null, null, 0);
	}
	public boolean getValuesFromServer() { return false; }
	public boolean callChildrenLocalToServer() { return false; }
	/** 'site "S" chat N <command> <timeout|N/A> ["<string>"]', or null for a line without a command. */
	public String getCommandString()
	{
		String cmd = getChildValue("command"), timeout = getChildValue("timeout"), str = getChildValue("string");
		if (cmd == null || cmd.equals(Server.NO_VALUE))
			return null;
		String res = "site \"" + keyNames[0] + "\" chat " + name + " " + cmd + " "
			+ (timeout == null || timeout.equals(Server.NO_VALUE) ? "N/A" : timeout);
		return (str == null || str.equals(Server.NO_VALUE)) ? res : res + " \"" + str + "\"";
	}
}
