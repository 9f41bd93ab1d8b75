/*
 * A seeded zone that holds no values; current selects set and clear over def and purge.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

public class ATSeedZoneKN extends KeyNode
{
	public void addChildren() { }
	public boolean getValuesFromServer() { return false; }
	public String purgeCommand(boolean current)
	{
		return (current ? "clear" : "purge") + " appletalk seed zone \"" + name + "\"";
	}
	public String createCommand(boolean current)
	{
		return (current ? "set" : "def") + " appletalk seed zone \"" + name + "\" create";
	}
}
