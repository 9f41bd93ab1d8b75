/*
 * One named service. Its four settings are sent as commands of the form service "name" setting
 * value and read from one "list service" reply for that name. Creating it sends "create", and
 * removing it clears or purges the whole service.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class ServiceNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildDataNode("spx", null, "service \"%1\" spx %v", 0);
		addChildDataNode("tcpport", null, "service \"%1\" tcpport %v", 0);
		addChildDataNode("telnetport", null, "service \"%1\" telnetport %v", 0);
		addChildDataNode("ports", null, "service \"%1\" ports %v", 0);
	}
	public boolean getValuesFromServer()
	{
		((LRSServer)server).readValues(this, "service.\"" + name + "\"", "list service \"" + name + "\"", "");
		return true;
	}
	public String purgeCommand(boolean current)
	{
		return (current ? "clear" : "purge") + " service \"" + name + "\"";
	}
	public String createCommand(boolean current)
	{
		return (current ? "set" : "def") + " service \"" + name + "\" create";
	}
}
