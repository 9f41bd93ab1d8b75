/*
 * Edits the SNMP set community and reads it back as the first token after "1:" in the show snmp
 * output. An empty token, or demo mode, is stored as "none", which the node's alphanumeric-or-none
 * type accepts.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class SNMPCN extends CategoryNode
{
	/**
	 * Adds the set community node.
	 */
	public void addChildren()
	{
		char [] otherNameChars = {'_','-'};
	
		addChildDataNode("set community",
			TypeSpec.alphanumericOrNone(1, 16, otherNameChars),
			"snmpsetcomm \"%v\"", 0);
	}

	/**
	 * Gets the values from the server
	 */
	public boolean getValuesFromServer()
	{
		String community;
	
		try
		{
			community = ((GordianServer)server).
				GetTokenAfterToken("show snmp", "1:", 1, " \r\n\t");
		}
		catch (InDemoModeException e)
		{
			community = "";
		}
		
		if (community.length() == 0)
			community = "none";
			
		setChildValue("set community", community);
		
		return true;
	}
}
