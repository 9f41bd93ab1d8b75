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
	private static final Hashtable GROUPS = new Hashtable(), SPECS = new Hashtable();

	private static void g(String name, String prefix, String[] children)
	{
		GROUPS.put(name, new Object[] {prefix, children});
	}
	private static String[] a(String s)
	{
		return s.split(",");
	}

	static {
		g("time", "site \"%1\" time ", a("session,success,failure,access,restriction"));
		g("bandwidth", "site \"%1\" bandwidth ", a("add,remove,holddown,initial,maximum,period"));
		g("ip", "site \"%1\" ip ", a("protocol,compression,slots,default,address,netmask,unnumbered,remote address,RIP listen,RIP send,RIP update,RIP metric"));
		g("ipx", "site \"%1\" ipx ", a("protocol,compression,keep alive,slots,RIP listen,RIP send,SAP listen,SAP send"));
		g("chat script", null, a("*line=ChatLineFact"));
		g("characteristics", "port %1 characteristics ", a("DSR logout"));
		g("modem", "port %1 modem ", a("type,speaker,init,error correction,compression,+command,+response"));
		g("command", "port %1 modem command ", a("answer,attention,carrier wait,prefix,dial,get setup,reset reload,save,statistics"));
		g("response", "port %1 modem response ", a("ok,busy,no dialtone,ring,connect string,error,no carrier"));
		g("remote", "appletalk remote ", a("zone,network"));
		g("network", "appletalk seed network ", a("low,high"));
		g("frame", null, a("+ethernet_ii,+802_3,+802_2,+snap"));
		String[] frames = a("ethernet_ii,802_3,802_2,snap");
		for (int i = 0; i < frames.length; i++) {
			g(frames[i], "ipx frame " + frames[i] + " ", a("routing,network"));
			SPECS.put(frames[i] + ".routing", TypeSpec.enableddisabled());
			SPECS.put(frames[i] + ".network", TypeSpec.hexadecimal(1, 0xfffffffeL));
		}
		g("kerberos", "authentication kerberos ", a("primary server,secondary server,timeout,maxtries,encryption,port,realm,principle,instance,authenticator,kvno"));
		g("radius", "authentication radius ", a("primary server,secondary server,accounting primary server,accounting secondary server,timeout,maxtries,port,accounting port,accounting,secret"));
		g("securid", "authentication securid ", a("primary server,secondary server,timeout,maxtries,encryption,port"));
		g("netware", "authentication netware ", a("primary server,secondary server"));
		g("tftp", "authentication tftp ", a("primary server,secondary server,filename"));
		g("precedence", "authentication precedence ", a("1,2,3,4,5,6"));
		g("local", null, a("*user=AuthUserFact"));
		// the parts of a filter rule: FilterRuleFact sends whole rules
		g("tos", null, a("value,mask"));
		g("dst", null, a("address,mask"));
		g("src", null, a("address,mask"));
		g("proto", null, a("number"));
		g("tcp", null, a("ack,+sport,+dport"));
		g("udp", null, a("+sport,+dport"));
		g("sport", null, a("value,operator"));
		g("dport", null, a("value,operator"));
		g("type", null, a("value"));
		g("ssock", null, a("operator,value"));
		g("dsock", null, a("operator,value"));
		g("snet", null, a("network,mask"));
		g("dnet", null, a("network,mask"));

		String[] methods = a("kerberos,radius,securid,netware,tftp");
		for (int i = 0; i < methods.length; i++) {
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
		SPECS.put("kerberos.encryption", new TypeSpec(a("AFS,MIT"), true));
		SPECS.put("securid.encryption", new TypeSpec(a("SID,DES"), true));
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
