/*
 * Declares the zone node, and the device type node when the product has it. Each is a 1 to 32
 * character string set by its "proto appletalk" command.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * AppleTalk zone (and, from B3.5/401, the printer device type), read from "list proto appletalk".
 */
public class AppleTalkCN extends CategoryNode {

    /**
     * labels and names are paired by index for ServerCN.listValues, so both arrays must keep the
     * same order.
     */
    private static String[] names = {"zone", "device type"};
    private static String[] labels = {"zone:", "devicetype:"};

    public void addChildren() {
        addChildDataNode("zone", new TypeSpec(TypeSpec.ANYCHAR, null, 1, 32), "proto appletalk zone \"%v\"", 0);
        if (((EPSServer)server).hasAppleTalkDeviceType()) {
            addChildDataNode("device type", new TypeSpec(TypeSpec.ANYCHAR, null, 1, 32), "proto appletalk devicetype \"%v\"", 0);
        }
    }

    public boolean getValuesFromServer() {
        return(ServerCN.listValues(server, this, "list proto appletalk", labels, names) != null);
    }

}
