/*
 * Builds the server settings, with some present only when the server reports the feature, and
 * fills them from "list server". listValues is the shared reader that the other categories here
 * also use. It sends a list command, finds the line starting with each label and stores the
 * trimmed rest in the child of the same index in names. The two password children are not in
 * names, so they are never read back.
 */
package dorladex.eps.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

/**
 * Server characteristics, limits, passwords and boot parameters, read from "list server" (one
 * "<setting>: <value>" line each) and written with "def/set server <setting> <value>". The
 * passwords are never read.
 */
public class ServerCN extends CategoryNode {

    /**
     * With labels null, each name plus ":" is its label, so every name must match the reply's line
     * start exactly.
     */
    private static String[] names = {"name", "inactivity timer", "buffering", "serial delay", "broadcast", "lock", "uucp",
        "prompt", "password limit", "retransmit limit", "rlogin", "incoming", "session limit", "incoming password", "loadhost",
        "backup loadhost", "software", "startup file", "bootp", "rarp", "dhcp", "boot gateway", "silentboot"};

    public void addChildren() {

        EPSServer eps = (EPSServer)server;
        char[] nameChars = {'_', '-'};
        char[] fileChars = {'.', '_', '-', '/', '\\', ':'};
        String[] incomingList = {"none", "telnet", "lat", "both"};

        addChildDataNode("name", TypeSpec.alphanumeric(1, 16, nameChars), "server name \"%v\"", 0);
        addChildDataNode("inactivity timer", TypeSpec.decimal(1, 120), "server inactivity timer %v", 0);
        addChildDataNode("buffering", TypeSpec.decimal(64, 8192), "server buffering %v", 0);
        // serial delay only where there are serial ports
        if (eps.getStartingSerialPortNumber() > 0) {
            // Added only when the server has serial ports.
            addChildDataNode("serial delay", TypeSpec.decimal(0, 1000), "server serial delay %v", 0);
        }
        if (eps.hasOutgoing()) {
            addChildDataNode("broadcast", TypeSpec.enableddisabled(), "server broadcast %v", 0);
            addChildDataNode("lock", TypeSpec.enableddisabled(), "server lock %v", 0);
            addChildDataNode("uucp", TypeSpec.enableddisabled(), "server uucp %v", 0);
        }
        addChildDataNode("prompt", new TypeSpec(TypeSpec.ANYCHAR, null, 1, 16), "server prompt \"%v\"", 0);
        addChildDataNode("password limit", TypeSpec.decimal(0, 100), "server password limit %v", 0);
        addChildDataNode("retransmit limit", TypeSpec.decimal(4, 120), "server retransmit limit %v", 0);
        addChildDataNode("rlogin", TypeSpec.enableddisabled(), "server rlogin %v", 0);
        addChildDataNode("incoming", new TypeSpec(incomingList, true), "server incoming %v", 0);
        addChildDataNode("session limit", TypeSpec.decimalornone(1, 64), "server session limit %v", 0);
        addChildDataNode("incoming password", TypeSpec.enableddisabled(), "server incoming password %v", 0);
        // Not in names, so the value is written and never read.
        addChildDataNode("login password", TypeSpec.alphanumeric(1, 6, null), "server login password \"%v\"", 0);
        addChildDataNode("privileged password", TypeSpec.alphanumeric(1, 6, null), "server privileged password \"%v\"", 0);

        // boot parameters
        addChildDataNode("loadhost", TypeSpec.ipaddress(), "server loadhost %v", 0);
        addChildDataNode("backup loadhost", TypeSpec.ipaddress(), "server backup loadhost %v", 0);
        addChildDataNode("software", TypeSpec.alphanumeric(1, 19, fileChars), "server software \"%v\"", 0);
        addChildDataNode("startup file", new TypeSpec(TypeSpec.LETTERS | TypeSpec.DECIMAL | TypeSpec.NONE, fileChars, 1, 40),
            "server startup file \"%v\"", 0);
        addChildDataNode("bootp", TypeSpec.enableddisabled(), "server bootp %v", 0);
        addChildDataNode("rarp", TypeSpec.enableddisabled(), "server rarp %v", 0);
        if (eps.hasDHCP()) {
            addChildDataNode("dhcp", TypeSpec.enableddisabled(), "server dhcp %v", 0);
        }
        if (eps.hasBootGateway()) {
            addChildDataNode("boot gateway", TypeSpec.ipaddress(), "server boot gateway %v", 0);
        }
        if (eps.hasSilentBoot()) {
            addChildDataNode("silentboot", TypeSpec.enableddisabled(), "server silentboot %v", 0);
        }

    }

    public boolean getValuesFromServer() {
        // Passes null labels so each label is taken from the name.
        return(listValues(server, this, "list server", null, names) != null);
    }

    /**
     * Sends cmd and gives each child in names the rest of the reply line that starts with its
     * label (labels null: the name and ":"); "(undefined)" is taken as no value. Returns the
     * reply, or null in demo mode.
     */
    static String listValues(Server server, ParentNode node, String cmd, String[] labels, String[] names) {

        // Holds the whole reply, which is returned to the caller for further parsing.
        String res;
        try {
            res = server.sendCommand(cmd);
        }
        catch (InDemoModeException e) {
            // Demo mode returns null before any child is touched.
            return(null);
        }
        for (int i = 0; i < names.length; i++) {
            // The leading newline makes a label match only at the start of a line. "\nincoming:"
            // therefore cannot match "incoming password:".
            String label = "\n" + (labels == null ? names[i] + ":" : labels[i]);
            // Prefixing the reply with a newline lets the first line match too. The first matching
            // line wins.
            int at = ("\n" + res).indexOf(label);
            // Names with no child node are skipped, which lets optional settings share one names
            // array.
            if (at == -1 || node.getChildNodeByName(names[i]) == null) {
                continue;
            }
            // In the prefixed string the label begins at at, so its text ends in res at at +
            // label.length() - 1. The search for the line end starts there.
            int end = res.indexOf('\n', at + label.length() - 1);
            // For the reply "name: EPS_1\n...", at is 0 and the label is 6 characters, so the
            // value starts at 5. With the line end at 11, the trimmed value is "EPS_1". The last
            // line runs to the end of the reply.
            String v = res.substring(at + label.length() - 1, end == -1 ? res.length() : end).trim();
            // "(undefined)" becomes Server.NO_VALUE; any other text is stored as read.
            node.setChildValue(names[i], v.equals("(undefined)") ? Server.NO_VALUE : v);
        }
        // Returned even when no label matched, so non-null only means that a reply arrived.
        return(res);

    }

}
