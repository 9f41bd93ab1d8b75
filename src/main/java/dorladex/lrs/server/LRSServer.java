package dorladex.lrs.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

/**
 * The LRS unit: its product rules (keyed on the product ID and the firmware version) and the
 * reading of the "label: value" listings that most LRS nodes share.
 */
public class LRSServer extends GordianServer
{
	/** Modem types of the unit; "port N modem type T" takes the 1-based position in this list. */
	private static final String[] MODEMS = {"Generic", "V.32bis 14.4", "V.34 28.8", "V.34 33.6", "V.90 56K", "ISDN TA"};

	protected ParentNode createRootNode(Script script, Server server)
	{
		return(new LRSRootCN(script, server));
	}

	/** LRS1 (8a-8c) has one port, LRS2 (6a) two, LRS16/LRS16F (7a, 9b) 16 and LRS32F (9a) 32. */
	public int getStartingPortNumber()
	{
		return 1;
	}
	public int getEndingPortNumber()
	{
		String id = getProductID();
		if (id.equals("6a"))
			return 2;
		if (id.equals("7a") || id.equals("9b"))
			return 16;
		if (id.equals("9a"))
			return 32;
		return 1;
	}
	/** The one-port LRS1 has no AppleTalk. */
	public boolean hasAppleTalk()
	{
		return !getProductID().startsWith("8");
	}
	/** The fast models (9a, 9b) run their ports at 230400 baud. */
	public boolean supports230kbaud()
	{
		String id = getProductID();
		return id.equals("9a") || id.equals("9b");
	}
	/** "purge site S chat" came with V1.3; before, the lines are deleted one by one. */
	public boolean supportsPurgeSiteChat()
	{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(), "V1.3/1") >= 0;
	}
	public Object get(String path)
	{
		if (path.equals("modems"))
			return MODEMS.clone();
		return super.get(path);
	}

	/**
	 * Reads the values below node (at path) from the reply to cmd: a value's line starts with
	 * label, its path below the node (dots as spaces) and a colon ("ip RIP listen: Enabled"); the
	 * rest of the line, unquoted, is the value ("(undefined)" is no value). Values without a line
	 * are kept.
	 */
	public void readValues(ParentNode node, String path, String cmd, String label)
	{
		String res;
		try {
			res = "\n" + sendCommand(cmd);
		}
		catch (InDemoModeException e) {
			return;
		}
		Hashtable paths = new Hashtable();
		flatten((Hashtable)get(path), "", label, paths);
		for (Enumeration e = paths.keys(); e.hasMoreElements(); ) {
			String p = (String)e.nextElement();
			String v = lineValue(res, ((String)paths.get(p)) + ":");
			if (v != null)
				node.setChildValue(p, v);
		}
	}

	/** The rest of the line that starts with label in res (which starts with "\n"), or null. */
	static String lineValue(String res, String label)
	{
		int i = res.indexOf("\n" + label);
		if (i < 0)
			return null;
		i += label.length() + 1;
		int e = res.indexOf('\n', i);
		String v = res.substring(i, e < 0 ? res.length() : e).trim();
		if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\""))
			v = v.substring(1, v.length() - 1);
		return v.equals("(undefined)") ? NO_VALUE : v;
	}

	/** Puts the dotted path of every value below h with its label (the path words, spaced). */
	private static void flatten(Hashtable h, String path, String label, Hashtable out)
	{
		for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
			String k = (String)e.nextElement();
			String p = path + "\"" + k + "\"", l = label + k;
			if (h.get(k) instanceof Hashtable)
				flatten((Hashtable)h.get(k), p + ".", l + " ", out);
			else
				out.put(p, l);
		}
	}
}
