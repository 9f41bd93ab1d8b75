/*
 * Serves at two levels, told apart by the parent's type. The top node makes one PortCN child per
 * port number from the server's range. Each child builds the settings for its port and reads them
 * from "list port <n>". A port counts as serial when its number is within the serial range, and
 * most settings exist only for serial ports.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * The ports. The node "port" holds one PortCN per port number ("port.2.speed"); each of those
 * holds the settings of a serial or a parallel port, read from "list port <n>" and written with
 * "def/set port <n> ...". MPS/LPS have no serial ports.
 */
public class PortCN extends CategoryNode {

    /**
     * Names that are missing on a parallel port have no child, so listValues skips them.
     */
    private static String[] names = {"name", "speed", "character size", "parity", "stop bits", "flow control", "access",
        "autobaud", "autostart", "dsrlogout", "dtrwait", "inactivity logout", "modem control", "password", "signal check",
        "term", "verification"};
    /**
     * Paired by index with names; some labels differ from their names, as "password protect:" for
     * password and "termtype:" for term.
     */
    private static String[] labels = {"name:", "speed:", "character size:", "parity:", "stop bits:", "flow control:", "access:",
        "autobaud:", "autostart:", "dsrlogout:", "dtrwait:", "inactivity logout:", "modem control:", "password protect:",
        "signal check:", "termtype:", "verification:"};

    public void addChildren() {

        EPSServer eps = (EPSServer)server;

        // the "port" node: one child per port
        if (!(parent instanceof PortCN)) {
            // The i > 0 guard means a starting number of 0 gives no ports.
            for (int i = eps.getStartingPortNumber(); i > 0 && i <= eps.getEndingPortNumber(); i++) {
                addChildCategoryNode("PortCN", String.valueOf(i), false);
            }
            return;
        }

        // The node name is the port number, so port 2 builds commands starting "port 2 ".
        String cmd = "port " + name + " ";
        char[] nameChars = {'_', '-'};
        // Throws NumberFormatException if the name is not a number; the top level only creates
        // numeric names.
        int n = Integer.parseInt(name);
        // With serial ports 1 to 2, port 3 is not serial. With a serial start of 0, no port is
        // serial.
        boolean serial = n <= eps.getEndingSerialPortNumber() && eps.getStartingSerialPortNumber() > 0;

        addChildDataNode("name", TypeSpec.alphanumeric(1, 16, nameChars), cmd + "name \"%v\"", 0);
        if (serial) {
            String[] parityList = {"none", "even", "odd", "mark", "space"};
            // DSR flow control is offered only when the server supports DSR on serial ports.
            String[] flowList = eps.serialPortsSupportDSR() ? new String[] {"none", "xon", "cts", "dsr"} : new String[] {"none", "xon", "cts"};
            addChildDataNode("speed", new TypeSpec(eps.serialSpeedList(), true), cmd + "speed %v", 0);
            addChildDataNode("character size", TypeSpec.decimal(7, 8), cmd + "character size %v", 0);
            addChildDataNode("parity", new TypeSpec(parityList, true), cmd + "parity %v", 0);
            addChildDataNode("stop bits", TypeSpec.decimal(1, 2), cmd + "stop bits %v", 0);
            addChildDataNode("flow control", new TypeSpec(flowList, true), cmd + "flow control %v", 0);
        }
        // Parallel ports only allow remote or none.
        String[] accessList = serial ? new String[] {"local", "remote", "dynamic", "none"} : new String[] {"remote", "none"};
        addChildDataNode("access", new TypeSpec(accessList, true), cmd + "access %v", 0);
        if (serial) {
            addChildDataNode("autobaud", TypeSpec.enableddisabled(), cmd + "autobaud %v", 0);
            addChildDataNode("autostart", TypeSpec.enableddisabled(), cmd + "autostart %v", 0);
            if (eps.serialPortsSupportDSR()) {
                addChildDataNode("dsrlogout", TypeSpec.enableddisabled(), cmd + "dsrlogout %v", 0);
            }
            addChildDataNode("dtrwait", TypeSpec.enableddisabled(), cmd + "dtrwait %v", 0);
            addChildDataNode("inactivity logout", TypeSpec.enableddisabled(), cmd + "inactivity logout %v", 0);
            addChildDataNode("modem control", TypeSpec.enableddisabled(), cmd + "modem control %v", 0);
            addChildDataNode("password", TypeSpec.enableddisabled(), cmd + "password protect %v", 0);
        }
        // Signal check depends on the server, not on the port kind.
        if (eps.hasSignalCheck()) {
            addChildDataNode("signal check", TypeSpec.enableddisabled(), cmd + "signal check %v", 0);
        }
        if (serial) {
            addChildDataNode("term", TypeSpec.alphanumeric(1, 8, nameChars), cmd + "termtype \"%v\"", 0);
            addChildDataNode("verification", TypeSpec.enableddisabled(), cmd + "verification %v", 0);
        }

    }

    public boolean getValuesFromServer() {
        // The top node has no settings of its own, so it reports success without sending anything.
        if (!(parent instanceof PortCN)) {
            return(true);
        }
        return(ServerCN.listValues(server, this, "list port " + name, labels, names) != null);
    }

}
