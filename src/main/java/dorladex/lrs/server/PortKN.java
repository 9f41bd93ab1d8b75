/*
 * Lays out one port's six direct settings and its two groups. Each direct setting is sent as "port
 * N setting value", and every value is read from one "list port N" reply.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

/** One serial port and its modem, read from "list port N". */
public class PortKN extends KeyNode
{
	public void addChildren()
	{
		String[] values = {"character size", "stop bits", "flow control", "parity", "speed", "modem control"};
		for (int i = 0; i < values.length; i++)
			addChildDataNode(values[i], null, "port %1 " + values[i] + " %v", 0);
		addChildCategoryNode("GroupCN", "characteristics", false);
		addChildCategoryNode("GroupCN", "modem", false);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "port." + name, "list port " + name, "");
		return true;
	}
}
