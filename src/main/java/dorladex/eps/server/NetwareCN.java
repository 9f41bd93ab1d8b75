/*
 * Builds the NetWare settings as command-templated data nodes and fills them by label from "list
 * proto netware". The poll settings exist only when the server reports those features. listValues
 * skips a name whose child is absent, so the fixed names and labels arrays still work on servers
 * without them.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * NetWare settings (general, NDS, file server access list, print server), read from
 * "list proto netware". The access list is one value: the file server names, comma separated, or
 * "all".
 */
public class NetwareCN extends CategoryNode {

    /**
     * Paired by index with labels; "rip poll" and "sap poll" may have no child node, and
     * listValues then skips them.
     */
    private static String[] names = {"routing", "ethernet II", "802_2", "802_3", "snap", "rip poll", "sap poll", "nds tree",
        "nds context", "access", "printserver"};
    private static String[] labels = {"routing:", "encapsulation ethernet_ii:", "encapsulation 802_2:", "encapsulation 802_3:",
        "encapsulation snap:", "rip poll:", "sap poll:", "nds tree:", "nds context:", "access:", "printserver:"};

    public void addChildren() {

        // The cast requires the server to be an EPSServer.
        EPSServer eps = (EPSServer)server;
        char[] nameChars = {'_', '-'};
        char[] contextChars = {'_', '-', '.', '=', ' '};
        // The comma lets the single access value hold a list of file server names.
        char[] accessChars = {'_', '-', ','};

        addChildDataNode("routing", TypeSpec.enableddisabled(), "proto netware routing %v", 0);
        addChildDataNode("ethernet II", TypeSpec.enableddisabled(), "proto netware encapsulation ethernet_ii %v", 0);
        addChildDataNode("802_2", TypeSpec.enableddisabled(), "proto netware encapsulation 802_2 %v", 0);
        addChildDataNode("802_3", TypeSpec.enableddisabled(), "proto netware encapsulation 802_3 %v", 0);
        addChildDataNode("snap", TypeSpec.enableddisabled(), "proto netware encapsulation snap %v", 0);
        // RIP/SAP polling from B3.5/201, separate SAP polling from B3.5/205
        if (eps.hasRIPSAPPoll()) {
            addChildDataNode("rip poll", TypeSpec.decimal(1, 60), "proto netware rip poll %v", 0);
        }
        // SAP polling has its own node only when the server reports split SAP.
        if (eps.hasSplitSAP()) {
            addChildDataNode("sap poll", TypeSpec.decimal(1, 60), "proto netware sap poll %v", 0);
        }
        addChildDataNode("nds tree", TypeSpec.alphanumericOrNone(1, 32, nameChars), "proto netware nds tree \"%v\"", 0);
        // Context allows dots, equals signs and spaces, so a dotted NDS context fits in up to 64
        // characters, or none.
        addChildDataNode("nds context", new TypeSpec(TypeSpec.LETTERS | TypeSpec.DECIMAL | TypeSpec.NONE, contextChars, 1, 64),
            "proto netware nds context \"%v\"", 0);
        // No NONE flag here, so an empty access list is not accepted.
        addChildDataNode("access", new TypeSpec(TypeSpec.LETTERS | TypeSpec.DECIMAL, accessChars, 1, 128),
            "proto netware access %v", 0);
        addChildDataNode("printserver", TypeSpec.alphanumericOrNone(1, 47, nameChars), "proto netware printserver \"%v\"", 0);

    }

    public boolean getValuesFromServer() {
        // True when a reply came back; null means demo mode.
        return(ServerCN.listValues(server, this, "list proto netware", labels, names) != null);
    }

}
