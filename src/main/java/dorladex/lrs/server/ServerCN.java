/*
 * Holds the unit's name, sent quoted in a "server name" command and limited to 1 to 16 letters,
 * digits, underscores or hyphens. In demo mode the name is set to "LRS_demo".
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class ServerCN extends CategoryNode
{
	public void addChildren()
	{
		char[] others = {'_', '-'};
		addChildDataNode("name", TypeSpec.alphanumeric(1, 16, others), "server name \"%v\"", 0);
	}
	/** The name follows "Name:" on the second line of "list server". */
	public boolean getValuesFromServer()
	{
		try {
			setChildValue("name", ((GordianServer)server).GetTokenAfterToken("list server", "Name:", 1, " \t\r\n"));
		}
		catch (InDemoModeException e) {
			setChildValue("name", "LRS_demo");
		}
		return true;
	}
}
