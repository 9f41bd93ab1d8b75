/*
 * Serves at two levels, told apart by the parent's type. The top node holds the SLIP defaults and
 * password and makes one SLIPCN child per serial port. Each child holds that port's addresses,
 * MTU, flags and autostart. The command prefix and the list command both switch on the same test,
 * so a node always reads and writes at the same level.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * SLIP defaults and password ("list slip", "def/set slip ..."), and one SLIPCN per serial port
 * ("slip.3.mtu", "list slip port 3", "def/set slip port 3 ..."). Only on products with outgoing
 * connections.
 */
public class SLIPCN extends CategoryNode {

    private static String[] names = {"local address", "remote address", "mtu", "broadcast", "force", "autostart"};
    private static String[] labels = {"local:", "remote:", "mtu:", "broadcast:", "force:", "autostart:"};

    public void addChildren() {

        String cmd = "slip ";
        // Per-port nodes are named by port number, so port 3 builds "slip port 3 " commands.
        if (parent instanceof SLIPCN) {
            cmd = "slip port " + name + " ";
            addChildDataNode("local address", TypeSpec.ipaddress(), cmd + "local %v", 0);
            addChildDataNode("remote address", TypeSpec.ipaddress(), cmd + "remote %v", 0);
        }
        else {
            // The password is not in names, so it is written but never read back.
            addChildDataNode("password", TypeSpec.alphanumericOrNone(1, 6, null), "slip password \"%v\"", 0);
        }
        // Shared by both levels and sent with the prefix chosen above.
        addChildDataNode("mtu", TypeSpec.decimal(64, 1006), cmd + "mtu %v", 0);
        addChildDataNode("broadcast", TypeSpec.enableddisabled(), cmd + "broadcast %v", 0);
        addChildDataNode("force", TypeSpec.enableddisabled(), cmd + "force %v", 0);
        if (parent instanceof SLIPCN) {
            addChildDataNode("autostart", TypeSpec.enableddisabled(), cmd + "autostart %v", 0);
        }
        else {
            EPSServer eps = (EPSServer)server;
            // No children are made when the serial start is 0.
            for (int i = eps.getStartingSerialPortNumber(); i > 0 && i <= eps.getEndingSerialPortNumber(); i++) {
                addChildCategoryNode("SLIPCN", String.valueOf(i), false);
            }
        }

    }

    public boolean getValuesFromServer() {
        // Port 3 sends "list slip port 3"; the top node sends "list slip".
        String cmd = (parent instanceof SLIPCN) ? "list slip port " + name : "list slip";
        return(ServerCN.listValues(server, this, cmd, labels, names) != null);
    }

}
