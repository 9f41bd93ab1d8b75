/*
 * Reads the server's IP route table and turns each row into an IPRouteNKN keyed by its
 * destination. Each row carries four tokens: destination, next hop, metric, and a type that tells
 * whether the next hop is a site or a router. Route names are IP addresses, and the type specs set
 * what a site, next router and metric may hold.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

public class IPRouteFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return TypeSpec.ipaddress();
	}
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(23);
		char[] otherSiteChars = {'_', '-'};
		typeSpecs.put("site", TypeSpec.alphanumeric(1, 12, otherSiteChars));
		typeSpecs.put("next router", TypeSpec.ipaddress());
		typeSpecs.put("metric", TypeSpec.decimal(1, 16));
	}
	public KeyNode createKeyNode(String key)
	{
		return createChildKeyNode("IPRouteNKN", key, true);
	}
	public void createKeyNodesFromServer()
	{
		String[] list;
		int[] num = { 1,2,3,4 };
		try
		{
			// Tokens are split on spaces and tabs, and tokens 1 to 4 are kept from each line, so
			// each route takes four entries in list.
			list = ((GordianServer)server).GetTokensEachLine(
				"list ip route", 4, num, " \t");
		}
		catch (InDemoModeException e)
		{
			/* the loggin failed because we are in demo mode */
			return;
		}
		
		if( list == null )
		{
			return;
		}
		for( int i = 0; i < list.length; i+= 4)
		{
			// Rows whose first token is Destination are the header and are skipped.
			if( list[i].equalsIgnoreCase("Destination") )
			{
				continue;
			}
			if( list[i].equalsIgnoreCase("Default-Route") )
				list[i] = "default";
			IPRouteNKN node = (IPRouteNKN) createKeyNode(list[i]);
			addChildNode(node);

			String next = list[i+1];
			// When the fourth token is Site, the second token is a site name and the next router
			// is set to NO_VALUE; otherwise the second token is the router address and the site is
			// set to NO_VALUE. Exactly one of the two is set.
			if( list[i+3].equalsIgnoreCase("Site") )
			{
				node.setChildValue("site", next);
				node.setChildValue("next router", Server.NO_VALUE);
			}
			else
			{
				node.setChildValue("next router", next);
				node.setChildValue("site", Server.NO_VALUE);
			}
			node.setChildValue("metric", list[i+2]);
		}
	}
}
