/*
 * Builds the destination, host and level settings and fills them by label from the "list logging"
 * reply.
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * Logging destination (none, console or a syslog host) and level, read from "list logging".
 */
public class LoggingCN extends CategoryNode {

    private static String[] names = {"destination", "host", "level"};
    private static String[] labels = {"destination:", "host:", "level:"};

    public void addChildren() {
        String[] destList = {"none", "console", "syslog"};
        // Accepts only the three listed destinations.
        addChildDataNode("destination", new TypeSpec(destList, true), "logging destination %v", 0);
        // Holds the syslog host address.
        addChildDataNode("host", TypeSpec.ipaddress(), "logging host %v", 0);
        addChildDataNode("level", TypeSpec.decimal(0, 3), "logging level %v", 0);
    }

    public boolean getValuesFromServer() {
        return(ServerCN.listValues(server, this, "list logging", labels, names) != null);
    }

}
