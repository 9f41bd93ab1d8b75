package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AuthUserNKN extends NamedKeyNode {

    /**
     *	adds children
     */
	public void addChildren() {
		addChildDataNode("password", null, "auth user \"%1\" password \"%v\"", 10);
		addChildDataNode("expires", null, null, 0);
		addChildDataNode("alter", null, "auth user \"%1\" alter %v", 0);
		addChildDataNode("commands", null, "auth user \"%1\" command \"%v\"", 0);
	}

	/**
	 *	When expiring a user we must use a different command
	 */
	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
			// A user whose expires value is "Expired" (any case) and due to be sent gets the
			// dedicated expired commands instead of a normal expires setting. Whether it is due is
			// asked first, since getValue(true) clears that.
			DataNode expires = (DataNode)getChildNodeByName("expires");
			boolean expiresDue = expires.shouldBeSent();
			String expiresVal = (String)expires.getValue(true);
			if (expiresVal != null  && expiresVal.equalsIgnoreCase("Expired")
										&&  expiresDue) {
				try {
					// Any exception from either command is discarded, and the method still returns
					// true.
					server.sendCommand("def auth user \"" + name + "\" expired");
					if (sendSets) {
						server.sendCommand("set auth user \"" + name + "\" expired");
					}
				}
				catch (Exception ignore) { }
			}
	      return true;
	}

    public String purgeCommand(boolean expanded) {
		if (expanded) {
			return null;
		}
        return "purge auth user \"" + name + "\"";
    }

    public String createCommand(boolean expanded) { return null; }

    /**
     *	Gets values from server.
     */
	public boolean getValuesFromServer() {
		try {
			// The first six whitespace-separated tokens of the listing are skipped. The seventh
			// token is the expiry and the eighth is the alter setting.
			String resBuffer = server.sendCommand("list auth user \"" + keyNames[0] + "\"");
			StringTokenizer tokens = new StringTokenizer(resBuffer, " \t\r\n");
			// skip the first six tokens
			String token = tokens.nextToken();
			token = tokens.nextToken();
			token = tokens.nextToken();
			token= tokens.nextToken();
			token = tokens.nextToken();
			token = tokens.nextToken();
			// The password is never read back from the server, so it is always marked as having no
			// value.
			setChildValue("password", Server.NO_VALUE);
			setChildValue("expires", tokens.nextToken());
			setChildValue("alter", tokens.nextToken());
			int comm = resBuffer.indexOf("Commands:");
			comm = resBuffer.indexOf("\n", comm);
			// The commands value is everything after the end of the line that holds "Commands:",
			// trimmed.
			String commString = resBuffer.substring(comm+1, resBuffer.length());	// From "\n" to end of string
			setChildValue("commands", commString.trim());
		}
		catch (InDemoModeException ignore) {
			// Demo mode fills in fixed defaults instead of querying the server.
			setChildValue("password", "");
			setChildValue("expires", "Never");
			setChildValue("alter", "Disabled");
			setChildValue("commands", "");
		}
		return true;
	}

	public boolean callChildrenLocalToServer() { return true; }
}
