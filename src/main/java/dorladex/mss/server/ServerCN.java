/*
 * Declares the general server settings and fills them from one show server reply, matched label by
 * label. showServer and showValue are package-level helpers that LATCN also calls, so both
 * categories parse the same reply. In demo mode showServer returns fixed text that holds every
 * label either class reads.
 */
package dorladex.mss.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;

/**
 * Category node for the general server settings, which are read from "show server". The boot
 * parameters are its child "boot".
 */
public class ServerCN extends CategoryNode
{
    public void addChildren()
    {
        char[] otherNameChars = {'_', '-'};

        addChildDataNode("name", TypeSpec.alphanumeric(1, 16, otherNameChars), "name \"%v\"", 0);
        addChildDataNode("inactivity timer", TypeSpec.decimal(1L, 120L), "inactivity timer %v", 0);
        addChildDataNode("buffering", TypeSpec.decimal(64L, 4096L), "buffering %v", 0);
        addChildDataNode("serial delay", TypeSpec.decimal(0L, 1000L), "serial delay %v", 0);
        addChildDataNode("session limit", TypeSpec.decimal(1L, 8L), "session limit %v", 0);
        addChildDataNode("password limit", TypeSpec.decimal(0L, 100L), "password limit %v", 0);
        addChildDataNode("retransmit limit", TypeSpec.decimal(4L, 100L), "retransmit limit %v", 0);
        addChildDataNode("rlogin", TypeSpec.enableddisabled(), "rlogin %v", 0);
        addChildDataNode("incoming", new TypeSpec(new String[] {"none", "telnet", "lat", "both"}, true),
            "incoming %v", 0);
        addChildDataNode("incoming password", new TypeSpec(new String[] {"password", "nopassword"}, true),
            "incoming password %v", 0);
        // The passwords are never shown by the unit, so they are only written.
        addChildDataNode("login password", TypeSpec.alphanumeric(1, 16, null), "login password \"%v\"", 0);
        addChildDataNode("privileged password", TypeSpec.alphanumeric(1, 16, null),
            "privileged password \"%v\"", 0);
        addChildCategoryNode("BootCN", "boot", false);
    }

    public boolean getValuesFromServer()
    {
        String res = showServer(server);
        // labels and nodes are parallel arrays: labels[i] is looked up and its value stored in
        // nodes[i].
        String labels[] = {"Name:", "Inactivity Timer:", "Buffering:", "Serial Delay:",
            "Session Limit:", "Password Limit:", "Retransmit Limit:", "Rlogin:"};
        String nodes[] = {"name", "inactivity timer", "buffering", "serial delay", "session limit",
            "password limit", "retransmit limit", "rlogin"};
        for (int i = 0; i < labels.length; i++)
            setChildValue(nodes[i], showValue(res, labels[i], false));
        // Lower-cased to match the lower-case choices, for example "Both" becomes "both".
        // "Incoming:" cannot match inside "Incoming Password:", because there a space follows
        // "Incoming".
        setChildValue("incoming", showValue(res, "Incoming:", false).toLowerCase());
        setChildValue("incoming password", showValue(res, "Incoming Password:", false).toLowerCase());
        return true;
    }

    /** The reply to "show server"; in demo mode a made-up one. */
    static String showServer(Server server)
    {
        try
        {
            return server.sendCommand("show server");
        }
        catch (InDemoModeException e)
        {
            return "Name: MSS_demo\nInactivity Timer: 30\nBuffering: 1024\nSerial Delay: 30\n"
                + "Session Limit: 4\nPassword Limit: 3\nRetransmit Limit: 10\nRlogin: Disabled\n"
                + "Incoming: Both\nIncoming Password: password\nCircuit Timer: 8\nGroups: 0\n"
                + "Identification: demo\n";
        }
    }

    /**
     * The first token after the first label in res, or with line the rest of its line;
     * NO_VALUE when the label is missing.
     */
    static String showValue(String res, String label, boolean line)
    {
        // Only the first occurrence of the label counts.
        int i = res.indexOf(label);
        if (i == -1)
            return Server.NO_VALUE;
        // The value runs from just after the label to the end of its line, or to the end of the
        // text on the last line; for example "Buffering: 1024\n" gives "1024".
        int j = res.indexOf('\n', i);
        String val = res.substring(i + label.length(), (j == -1) ? res.length() : j).trim();
        // An empty value is returned as is, because nextToken would throw NoSuchElementException
        // on an empty string.
        if (line || val.length() == 0)
            return val;
        // Keeps only the first word, for example "Rlogin: Disabled now" gives "Disabled".
        return new StringTokenizer(val, " \t").nextToken();
    }
}
