/*
 * Builds the children of a value group from a static table looked up by the node's own name. Each
 * entry pairs a command prefix with child descriptions. "+x" becomes a nested GroupCN named x,
 * which looks itself up in the same table, and "*x=Class" becomes a factory. Any other entry
 * becomes a data node whose spec comes from SPECS under "group.child" and whose template is
 * prefix, child and ' "%v"'. Both tables are filled once in the static block and only read
 * afterwards.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * A group of values inside an LRS node (site "ip", port "modem", the authentication methods, the
 * parts of a filter rule...). Its children come from GROUPS under its name: the command prefix
 * of their templates (null: sent by an ancestor), then the child names; "+x" is a nested group,
 * "*x=Class" a factory. The group's values are read by the node that owns its listing.
 */
public class GroupCN extends CategoryNode
{
	/**
	 * GROUPS maps a group name to {prefix, child names}. SPECS maps "group.child" to a TypeSpec,
	 * and a child with no entry gets a null spec.
	 */
	private static final Hashtable GROUPS = new Hashtable(), SPECS = new Hashtable();

	/**
	 * A second call with the same name replaces the earlier entry.
	 */
	private static void group(String name, String prefix, String[] children)
	{
		GROUPS.put(name, new Object[] {prefix, children});
	}
	private static String[] names(String s)
	{
		// Only commas split, so "remote address" stays one child name with its space.
		return s.split(",");
	}

	static {
		group("time", "site \"%1\" time ", names("session,success,failure,access,restriction"));
		group("bandwidth", "site \"%1\" bandwidth ", names("add,remove,holddown,initial,maximum,period"));
		group("ip", "site \"%1\" ip ", names("protocol,compression,slots,default,address,netmask,unnumbered,remote address,RIP listen,RIP send,RIP update,RIP metric"));
		group("ipx", "site \"%1\" ipx ", names("protocol,compression,keep alive,slots,RIP listen,RIP send,SAP listen,SAP send"));
		// A null prefix gives data children no template; here the only child is a factory.
		group("chat script", null, names("*line=ChatLineFact"));
		group("characteristics", "port %1 characteristics ", names("DSR logout"));
		group("modem", "port %1 modem ", names("type,speaker,init,error correction,compression,+command,+response"));
		group("command", "port %1 modem command ", names("answer,attention,carrier wait,prefix,dial,get setup,reset reload,save,statistics"));
		group("response", "port %1 modem response ", names("ok,busy,no dialtone,ring,connect string,error,no carrier"));
		group("remote", "appletalk remote ", names("zone,network"));
		group("network", "appletalk seed network ", names("low,high"));
		// "frame" holds only nested groups, one per frame type, and the loop below defines each of
		// them.
		group("frame", null, names("+ethernet_ii,+802_3,+802_2,+snap"));
		String[] frames = names("ethernet_ii,802_3,802_2,snap");
		for (int i = 0; i < frames.length; i++) {
			// For example, "802_2" gives the template 'ipx frame 802_2 routing "%v"', and its
			// network spec accepts hex up to 0xfffffffe.
			group(frames[i], "ipx frame " + frames[i] + " ", names("routing,network"));
			SPECS.put(frames[i] + ".routing", TypeSpec.enableddisabled());
			SPECS.put(frames[i] + ".network", TypeSpec.hexadecimal(1, 0xfffffffeL));
		}
		group("kerberos", "authentication kerberos ", names("primary server,secondary server,timeout,maxtries,encryption,port,realm,principle,instance,authenticator,kvno"));
		group("radius", "authentication radius ", names("primary server,secondary server,accounting primary server,accounting secondary server,timeout,maxtries,port,accounting port,accounting,secret"));
		group("securid", "authentication securid ", names("primary server,secondary server,timeout,maxtries,encryption,port"));
		group("netware", "authentication netware ", names("primary server,secondary server"));
		group("tftp", "authentication tftp ", names("primary server,secondary server,filename"));
		group("precedence", "authentication precedence ", names("1,2,3,4,5,6"));
		group("local", null, names("*user=AuthUserFact"));
		// the parts of a filter rule: FilterRuleFact sends whole rules
		group("tos", null, names("value,mask"));
		group("dst", null, names("address,mask"));
		group("src", null, names("address,mask"));
		group("proto", null, names("number"));
		// "sport" and "dport" are nested under both "tcp" and "udp", and both resolve to the same
		// table entries because the lookup uses the name alone.
		group("tcp", null, names("ack,+sport,+dport"));
		group("udp", null, names("+sport,+dport"));
		group("sport", null, names("value,operator"));
		group("dport", null, names("value,operator"));
		group("type", null, names("value"));
		group("ssock", null, names("operator,value"));
		group("dsock", null, names("operator,value"));
		group("snet", null, names("network,mask"));
		group("dnet", null, names("network,mask"));

		String[] methods = names("kerberos,radius,securid,netware,tftp");
		for (int i = 0; i < methods.length; i++) {
			// Netware servers take a host name of up to 47 characters, while the other methods
			// take an IP address.
			SPECS.put(methods[i] + ".primary server", methods[i].equals("netware") ? TypeSpec.fullhost(1, 47, true) : TypeSpec.ipaddress());
			SPECS.put(methods[i] + ".secondary server", methods[i].equals("netware") ? TypeSpec.fullhost(1, 47, true) : TypeSpec.ipaddress());
			SPECS.put(methods[i] + ".timeout", TypeSpec.decimal(1, 255));
			SPECS.put(methods[i] + ".maxtries", TypeSpec.decimal(1, 255));
			SPECS.put(methods[i] + ".port", TypeSpec.decimal(1, 65535));
		}
		SPECS.put("radius.accounting primary server", TypeSpec.ipaddress());
		SPECS.put("radius.accounting secondary server", TypeSpec.ipaddress());
		SPECS.put("radius.accounting port", TypeSpec.decimal(1, 65535));
		SPECS.put("radius.accounting", TypeSpec.enableddisabled());
		SPECS.put("radius.secret", new TypeSpec(TypeSpec.ANYCHAR | TypeSpec.NONE, new char[0], 1, 32));
		SPECS.put("kerberos.authenticator", new TypeSpec(TypeSpec.ANYCHAR | TypeSpec.NONE, new char[0], 1, 32));
		SPECS.put("kerberos.encryption", new TypeSpec(names("AFS,MIT"), true));
		SPECS.put("securid.encryption", new TypeSpec(names("SID,DES"), true));
		SPECS.put("kerberos.realm", TypeSpec.fullhost(1, 64, false));
		SPECS.put("kerberos.principle", TypeSpec.alphanumeric(1, 32, new char[] {'_', '-', '.'}));
		SPECS.put("kerberos.instance", TypeSpec.alphanumeric(1, 32, new char[] {'_', '-', '.'}));
		SPECS.put("kerberos.kvno", TypeSpec.decimal(0, 255));
		SPECS.put("tftp.filename", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 1, 64));
		SPECS.put("remote.zone", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 1, 32));
		SPECS.put("remote.network", TypeSpec.decimal(1, 65279));
		SPECS.put("network.low", TypeSpec.decimal(1, 65279));
		SPECS.put("network.high", TypeSpec.decimal(1, 65279));
	}

	public void addChildren()
	{
		// The node's name must be a key of GROUPS; otherwise g is null and the next line fails.
		Object[] g = (Object[])GROUPS.get(name);
		String prefix = (String)g[0];
		String[] c = (String[])g[1];
		for (int i = 0; i < c.length; i++) {
			if (c[i].startsWith("+"))
				addChildCategoryNode("GroupCN", c[i].substring(1), false);
			else if (c[i].startsWith("*"))
				addChildFactoryNode(c[i].substring(c[i].indexOf('=') + 1), c[i].substring(1, c[i].indexOf('=')), true);
			else
				addChildDataNode(c[i], (TypeSpec)SPECS.get(name + "." + c[i]), prefix == null ? null : prefix + c[i] + " \"%v\"", 0);
		}
	}
	public boolean getValuesFromServer() { return false; }
}
