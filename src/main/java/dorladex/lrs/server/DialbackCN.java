/*
 * Reads the dialback bypass state from the token after "Bypass is" in "list dialback". The users
 * are a DialbackFact child.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/** The dialback users and "Bypass is Enabled|Disabled" of "list dialback". */
public class DialbackCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode("bypass", TypeSpec.enableddisabled(), "dialback bypass %v", 0);
		addChildFactoryNode("DialbackFact", "user", true);
	}
	public boolean getValuesFromServer()
	{
		try {
			String b = ((GordianServer)server).GetTokenAfterToken("list dialback", "Bypass is", 1, " \t\r\n");
			// An empty token is stored as "Disabled", just as in demo mode, so bypass always holds
			// a value.
			setChildValue("bypass", b.length() == 0 ? "Disabled" : b);
		}
		catch (InDemoModeException e) {
			setChildValue("bypass", "Disabled");
		}
		return true;
	}
}
