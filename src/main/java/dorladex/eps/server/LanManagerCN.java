/*
 * Builds two LAN Manager settings and fills them from the "list proto lanmanager" reply by
 * matching each label to its name.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * LAN Manager (NetBIOS) settings, read from "list proto lanmanager".
 */
public class LanManagerCN extends CategoryNode {

    private static String[] names = {"protocol", "workgroup"};
    private static String[] labels = {"proto lanmanager:", "workgroup:"};

    public void addChildren() {
        char[] nameChars = {'_', '-'};
        addChildDataNode("protocol", TypeSpec.enableddisabled(), "proto lanmanager %v", 0);
        // Workgroup is 1 to 15 letters, digits, underscores or hyphens, or none, and is sent in
        // quotes.
        addChildDataNode("workgroup", TypeSpec.alphanumericOrNone(1, 15, nameChars), "proto lanmanager workgroup \"%v\"", 0);
    }

    public boolean getValuesFromServer() {
        return(ServerCN.listValues(server, this, "list proto lanmanager", labels, names) != null);
    }

}
