/*
 * Reads the server's IPX route table and turns each row into an IPXRouteNKN keyed by its
 * destination network. Each row carries four tokens: network, next hop, hops and ticks. A next hop
 * holding a dot is split into router net and router node; one without a dot is taken as a site
 * name. Type specs limit networks to 32-bit hex and hops to 0..16.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

public class IPXRouteFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return TypeSpec.hexadecimal(0,0xffffffffL);
	}
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(23);
		char[] otherSiteChars = {'_', '-'};
		typeSpecs.put("site", TypeSpec.alphanumeric(1, 12, otherSiteChars));
		typeSpecs.put("router net",TypeSpec.hexadecimal(0, 0xffffffffL));
		typeSpecs.put("router node",TypeSpec.ethernet());
		typeSpecs.put("hops", TypeSpec.decimal(0, 16));
		typeSpecs.put("ticks", TypeSpec.decimal(0, 255));
	}
	public KeyNode createKeyNode(String key)
	{
		return createChildKeyNode("IPXRouteNKN", key, true);
	}
	public void createKeyNodesFromServer()
	{
		String[] list;
		int[] num = { 1,2,3,4 };
		try
		{
			// Splitting also on '/' separates fields the listing joins with a slash, and tokens 1
			// to 4 are kept from each line.
			list = ((GordianServer)server).GetTokensEachLine(
				"list ipx route", 5, num, " \t/");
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
			IPXRouteNKN node = (IPXRouteNKN) createKeyNode(list[i]);
			addChildNode(node);

			String next = list[i+1];
			int pos = 0;
			// A next hop of ABCD.0080C7001122, for example, gives router net ABCD and router node
			// 0080C7001122, with site cleared to NO_VALUE.
			if( (pos = next.indexOf(".")) != -1 )
			{
				node.setChildValue("router net", next.substring(0, pos));
				node.setChildValue("router node", next.substring(pos+1));
				node.setChildValue("site", Server.NO_VALUE);
			}
			else {
				node.setChildValue("site", next);
				node.setChildValue("router net", Server.NO_VALUE);
				node.setChildValue("router node", Server.NO_VALUE);
			}
			node.setChildValue("hops", list[i+2]);
			node.setChildValue("ticks", list[i+3]);
		}
	}
}
