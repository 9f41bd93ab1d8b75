package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Node;

/**
 * The local services (print queues), "service.<name>.<setting>". "list service local" names them,
 * one per line under a heading; "list service <name>" gives the settings of one as
 * "<setting>: <value>" lines, and "port <n>: enabled" for each of its ports.
 */
public class ServiceFact extends FactoryNode {

    private static String[] names = {"identification", "password", "soj", "eoj", "banner", "binary", "formfeed", "postscript",
        "psconvert", "virtual", "appletalk", "dlc", "lanmanager", "lat", "netware", "rtel", "tcpport", "telnetport"};

    /**
     * The specs of a service's settings, shared with the MPS/LPS default services. The flags are
     * Enabled/Disabled; virtual LAT only with outgoing connections, AppleTalk where the product
     * has it.
     */
    public static Hashtable addServiceTypeSpecs(EPSServer server) {
        Hashtable ts = new Hashtable(31);
        String[] flags = {"banner", "binary", "formfeed", "postscript", "psconvert", "dlc", "lanmanager", "lat", "netware", "rtel"};
        for (int i = 0; i < flags.length; i++) {
            ts.put(flags[i], TypeSpec.enableddisabled());
        }
        if (server.hasOutgoing()) {
            ts.put("virtual", TypeSpec.enableddisabled());
        }
        if (server.hasAppleTalk()) {
            ts.put("appletalk", TypeSpec.enableddisabled());
        }
        ts.put("password", TypeSpec.alphanumericOrNone(1, 6, null));
        ts.put("soj", new TypeSpec(TypeSpec.ANYCHAR, null, 0, 32));
        ts.put("eoj", new TypeSpec(TypeSpec.ANYCHAR, null, 0, 32));
        ts.put("identification", new TypeSpec(TypeSpec.ANYCHAR, null, 0, 40));
        // raw TCP and telnet listener sockets
        ts.put("tcpport", TypeSpec.decimalornone(4000, 4999));
        ts.put("telnetport", TypeSpec.decimalornone(4000, 4999));
        return(ts);
    }

    public TypeSpec getKeyNodeNameTypeSpec() {
        char[] others = {'_', '-'};
        return(TypeSpec.alphanumeric(1, 16, others));
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = addServiceTypeSpecs((EPSServer)server);
    }

    public KeyNode createKeyNode(String key) {
        return(createChildKeyNode("ServiceNKN", key, true));
    }

    public void createKeyNodesFromServer() {

        EPSServer eps = (EPSServer)server;
        int[] fields = {1};
        try {
            String[] svcs = eps.GetTokensEachLine("list service local", 1, fields, " \t");
            for (int i = 0; svcs != null && i < svcs.length; i++) {
                // skip the heading and an "%Info:" line
                if (svcs[i].endsWith(":") || svcs[i].startsWith("%")) {
                    continue;
                }
                KeyNode kn = createKeyNode(svcs[i]);
                addChildNode(kn);
                String res = ServerCN.listValues(server, kn, "list service \"" + svcs[i] + "\"", null, names);
                if (res != null && kn.getChildValue("password").length() == 0) {
                    kn.setChildValue("password", "NONE");
                }
                // its ports: lines "port <n>: enabled", each under port.serial or port.parallel
                for (int p = eps.getStartingPortNumber(); res != null && p > 0 && p <= eps.getEndingPortNumber(); p++) {
                    Node f = kn.getNodeRef(new StringBuffer("port." + (p <= eps.getEndingSerialPortNumber() ? "serial" : "parallel")));
                    if (("\n" + res).indexOf("\nport " + p + ": enabled") != -1 && f instanceof FactoryNode) {
                        ((FactoryNode)f).addChildNode(((FactoryNode)f).createKeyNode(String.valueOf(p)));
                    }
                }
            }
        }
        catch (InDemoModeException ignore) {}

    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
