package dorladex.eps.server;

import dorladex.dorladex.server.KeyNode;

/**
 * One port of a service: "def service <name> port <n> enabled" adds it, "... disabled" drops it.
 */
public class ServicePortKN extends KeyNode {

    public void addChildren() {
    }

    public String createCommand(boolean current) {
        return((current ? script.setCommand() : script.defCommand()) + " service \"" + keyNames[0] + "\" port " + name + " enabled");
    }

    public String purgeCommand(boolean current) {
        return((current ? script.setCommand() : script.defCommand()) + " service \"" + keyNames[0] + "\" port " + name + " disabled");
    }

}
