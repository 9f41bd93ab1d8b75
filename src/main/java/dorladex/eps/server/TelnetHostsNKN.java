package dorladex.eps.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One telnet host; it comes into being with its address.
 */
public class TelnetHostsNKN extends NamedKeyNode {

    public void addChildren() {
        addChildDataNode("address", null, "telnet hosts %1 %v", 0);
    }

    public String purgeCommand(boolean current) {
        return((current ? script.clearCommand() : script.purgeCommand()) + " telnet hosts " + name);
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
