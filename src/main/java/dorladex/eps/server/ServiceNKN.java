/*
 * Builds one service's settings with null specs, because the factory's typeSpecs supply them. It
 * adds the port category when the server supports per-service port lists. createCommand and
 * purgeCommand produce the "create" and remove commands for the quoted service name.
 */
package dorladex.eps.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One service. A new one is made with "def service <name> create", then its settings follow;
 * the specs come from the factory (ServiceFact.addServiceTypeSpecs). Values are read by the factory.
 */
public class ServiceNKN extends NamedKeyNode {

    public void addChildren() {

        EPSServer eps = (EPSServer)server;
        // The %1 placeholder is quoted, so a name with spaces or symbols stays one argument.
        String cmd = "service \"%1\" ";

        addChildDataNode("identification", null, cmd + "identification \"%v\"", 0);
        addChildDataNode("password", null, cmd + "password %v", 0);
        // The password starts as "NONE", which ServiceFact also stores when the server reports an
        // empty password.
        setChildValue("password", "NONE");
        addChildDataNode("soj", null, cmd + "soj \"%v\"", 0);
        addChildDataNode("eoj", null, cmd + "eoj \"%v\"", 0);
        String[] flags = {"banner", "binary", "formfeed", "postscript", "psconvert", "virtual", "appletalk", "dlc", "lanmanager",
            "lat", "netware", "rtel"};
        for (int i = 0; i < flags.length; i++) {
            // Skips "virtual" without outgoing support and "appletalk" without AppleTalk, matching
            // the specs that addServiceTypeSpecs adds under the same conditions.
            if ((!flags[i].equals("virtual") || eps.hasOutgoing()) && (!flags[i].equals("appletalk") || eps.hasAppleTalk())) {
                addChildDataNode(flags[i], null, cmd + flags[i] + " %v", 0);
            }
        }
        addChildDataNode("tcpport", null, cmd + "tcpport %v", 0);
        addChildDataNode("telnetport", null, cmd + "telnetport %v", 0);
        // Port lists need the server feature, and then ServicePortCN holds the serial and parallel
        // factories.
        if (eps.hasServicePortList()) {
            addChildCategoryNode("ServicePortCN", "port", false);
        }

    }

    public String purgeCommand(boolean current) {
        // clearCommand when current is true, otherwise purgeCommand, followed by the quoted name.
        return((current ? script.clearCommand() : script.purgeCommand()) + " service \"" + name + "\"");
    }

    public String createCommand(boolean current) {
        // setCommand when current is true, otherwise defCommand, giving for example def service
        // "lp1" create.
        return((current ? script.setCommand() : script.defCommand()) + " service \"" + name + "\" create");
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
