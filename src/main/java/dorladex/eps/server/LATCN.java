package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * LAT settings, read from "list proto lat"; the server groups ("1,5-7") are enabled with
 * "server groups enabled" and listed by "list server". The root's "delete all server groups"
 * action disables them all first.
 */
public class LATCN extends CategoryNode {

    private static String[] names = {"protocol", "circuit timer", "identification"};
    private static String[] labels = {"proto lat:", "circuit timer:", "identification:"};

    public void addChildren() {
        char[] groupChars = {',', '-'};
        addChildDataNode("protocol", TypeSpec.enableddisabled(), "proto lat %v", 0);
        addChildDataNode("circuit timer", TypeSpec.decimal(30, 200), "proto lat circuit timer %v", 0);
        addChildDataNode("identification", new TypeSpec(TypeSpec.ANYCHAR | TypeSpec.NONE, null, 0, 40),
            "proto lat identification \"%v\"", 0);
        addChildDataNode("groups", new TypeSpec(TypeSpec.DECIMAL | TypeSpec.NONE, groupChars, 1, 64), "server groups enabled %v", 0);
    }

    public boolean getValuesFromServer() {
        ServerCN.listValues(server, this, "list server", new String[] {"groups enabled:"}, new String[] {"groups"});
        return(ServerCN.listValues(server, this, "list proto lat", labels, names) != null);
    }

}
