/*
 * Builds the TCP/IP settings as child data nodes, each with a command template whose %v takes the
 * value, and fills them from the "list proto ip" reply. addChildren must run before
 * getValuesFromServer, because listValues only sets children that already exist. The security
 * table is added as a factory child only when the server reports IP security, and that factory
 * loads its own entries.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * TCP/IP settings, read from "list proto ip" and written with "def/set proto ip ...", and the IP
 * security table where the product has one.
 */
public class IPCN extends CategoryNode {

    private static String[] names = {"address", "netmask", "gateway", "backup gateway", "name server", "backup name server",
        "domain", "host limit", "keepalive"};
    /**
     * Paired by index with names: labels[i] is the text that starts the line holding names[i] in
     * the reply, so both arrays must keep the same order and length.
     */
    private static String[] labels = {"ipaddress:", "subnet mask:", "gateway:", "secondary gateway:", "nameserver:",
        "secondary nameserver:", "domain:", "host limit:", "keepalive:"};

    public void addChildren() {
        addChildDataNode("address", TypeSpec.ipaddress(), "proto ip ipaddress %v", 1);
        addChildDataNode("netmask", TypeSpec.ipaddress(), "proto ip subnet mask %v", 0);
        addChildDataNode("gateway", TypeSpec.ipaddress(), "proto ip gateway %v", 0);
        addChildDataNode("backup gateway", TypeSpec.ipaddress(), "proto ip secondary gateway %v", 0);
        addChildDataNode("name server", TypeSpec.ipaddress(), "proto ip nameserver %v", 0);
        addChildDataNode("backup name server", TypeSpec.ipaddress(), "proto ip secondary nameserver %v", 0);
        addChildDataNode("domain", TypeSpec.fullhost(1, 64, true), "proto ip domain \"%v\"", 0);
        addChildDataNode("host limit", TypeSpec.decimalornone(0, 200), "proto ip host limit %v", 0);
        addChildDataNode("keepalive", TypeSpec.decimal(10, 3600), "proto ip keepalive %v", 0);
        // The cast requires the server to be an EPSServer.
        if (((EPSServer)server).hasIPSecurity()) {
            addChildFactoryNode("IPSecurityFact", "security", true);
        }
    }

    public boolean getValuesFromServer() {
        // True when a reply came back; listValues returns null only in demo mode, when nothing is
        // read.
        return(ServerCN.listValues(server, this, "list proto ip", labels, names) != null);
    }

}
