/*
 * Builds the type specifications for filter rule settings and creates one keyed child node per
 * filter listed by the server. The typeSpecs table is keyed by dotted paths that begin with rule,
 * mirroring where a setting sits beneath a filter's rule nodes. createKeyNodesFromServer asks the
 * server for the filter list, then hands each name to createKeyNode, which builds a FilterNKN
 * child. getKeyNodeNameTypeSpec sets which names a filter may take.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class FilterFact extends FactoryNode
{
	public void addGrandChildrenTypeSpecs()
	{
		// Creating a new table here replaces any specs left from an earlier call rather than
		// adding to them.
		typeSpecs = new Hashtable(64);
		String[] adList = {"allow", "deny"};
		String[] protoStrings = {"tcp", "udp", "icmp", };
		String[] tcpudpStrings = {"bootp", "dns", "finger",
				"ftp", "ftpdata", "nntp", "ntp", "pop2", "pop3",
				"rip", "smtp", "snmp", "syslog", "telnet", "tftp", };
		String[] ipxTypeStrings = {"ncp", "sap", "rip", "spx", "prop", };
		String[] ipxSockStrings = {"ncp", "sap", "rip", "netbios", "diag", };

		typeSpecs.put("rule.allowdeny", new TypeSpec(adList,true));
		typeSpecs.put("rule.iponly", TypeSpec.enableddisabled());
		typeSpecs.put("rule.ipxonly", TypeSpec.enableddisabled());
		typeSpecs.put("rule.any", TypeSpec.enableddisabled());

		typeSpecs.put("rule.ip.tos.value", new TypeSpec(16, null, 0, 255));
		typeSpecs.put("rule.ip.tos.mask", new TypeSpec(16, null, 0, 255));
		typeSpecs.put("rule.ip.dst.address", TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.dst.mask", TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.src.address", TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.src.mask", TypeSpec.ipaddress());
		// Protocol, port and IPX type or socket values take a number or one of the names in the
		// matching string array.
		typeSpecs.put("rule.ip.proto.number",
			new TypeSpec(4,null, 0, 65535, protoStrings,true));
		typeSpecs.put("rule.ip.tcp.ack", TypeSpec.enableddisabled());
		typeSpecs.put("rule.ip.tcp.dport.value",
			new TypeSpec(4, null, 0, 65535, tcpudpStrings,true));
		typeSpecs.put("rule.ip.tcp.dport.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.tcp.sport.value",
			new TypeSpec(4, null, 0, 65535, tcpudpStrings,true));
		typeSpecs.put("rule.ip.tcp.sport.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.udp.dport.value",
			new TypeSpec(4, null, 0, 65535, tcpudpStrings,true));
		typeSpecs.put("rule.ip.udp.dport.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.udp.sport.value",
			new TypeSpec(4, null, 0, 65535, tcpudpStrings,true));
		typeSpecs.put("rule.ip.udp.sport.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.type.value",
			new TypeSpec(4, null, 0, 255, ipxTypeStrings,true));
		typeSpecs.put("rule.ipx.ssock.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.ssock.value",
			new TypeSpec(4, null, 0, 65535, ipxSockStrings,true));
		typeSpecs.put("rule.ipx.dsock.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.dsock.value",
			new TypeSpec(4, null, 0, 65535, ipxSockStrings,true));
		// IPX network numbers and masks are 32 bits, giving an upper bound of 0xFFFFFFFF.
		typeSpecs.put("rule.ipx.snet.network", new TypeSpec(16, null, 0,
			0xFFFFFFFFL));
		typeSpecs.put("rule.ipx.snet.mask", new TypeSpec(16, null, 0,
			0xFFFFFFFFL));
		typeSpecs.put("rule.ipx.dnet.network", new TypeSpec(16, null, 0,
			0xFFFFFFFFL));
		typeSpecs.put("rule.ipx.dnet.mask", new TypeSpec(16, null, 0,
			0xFFFFFFFFL));
		typeSpecs.put("rule.generic.offset", new TypeSpec(16));
		typeSpecs.put("rule.generic.mask", new TypeSpec(16));
		typeSpecs.put("rule.generic.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.generic.value", new TypeSpec(16));
		typeSpecs.put("rule.ip.ipgeneric.offset", new TypeSpec(16));
		typeSpecs.put("rule.ip.ipgeneric.mask", new TypeSpec(16));
		typeSpecs.put("rule.ip.ipgeneric.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.ipgeneric.value", new TypeSpec(16));
		typeSpecs.put("rule.ipx.ipxgeneric.offset", new TypeSpec(16));
		typeSpecs.put("rule.ipx.ipxgeneric.mask", new TypeSpec(16));
		typeSpecs.put("rule.ipx.ipxgeneric.operator", TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.ipxgeneric.value", new TypeSpec(16));
	}
	public void createKeyNodesFromServer()
	{
		String[] filtLines;
		// Asks for tokens 1 and 2 of each line, so the result holds two entries per filter.
		int[] nums = {1,2};
		try
		{
			filtLines = ((GordianServer)server).GetTokensEachLine(
				"list filter\r" , 1, nums, " \t");
			// A missing result, or a first token that begins with %Info, is taken as "no filters",
			// and no children are added.
			if( (filtLines == null) || (filtLines[0].startsWith("%Info")) )
			{
				Debug.report("No filters defined!");
				return;
			}
		}
		catch (InDemoModeException e)
		{
			/* the loggin failed because we are in demo mode */
			Debug.report("Demo Mode: No filters defined.");
			filtLines = null;
			return;
		}
		
		// Steps by two because entries come in pairs; the second entry of each pair, at i+1, is
		// used as the filter's key.
		for( int i = 0; i < filtLines.length; i+=2 )
		{
			addChildNode(createKeyNode(filtLines[i+1]));
		}
	}
	public KeyNode createKeyNode(String key)
	{
		return createChildKeyNode("FilterNKN", key, true);
	}
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		char[] otherNameChars = {'_', '-', '.'};
		// Filter names run from 1 to 12 characters, letters and digits plus underscore, hyphen and
		// dot.
		return TypeSpec.alphanumeric(1, 12, otherNameChars);
	}
}
