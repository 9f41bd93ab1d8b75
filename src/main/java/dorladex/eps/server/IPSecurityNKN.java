/*
 * Holds the mask, incoming and outgoing settings of one address. Their specs are null here because
 * the factory's typeSpecs supply them.
 */
package dorladex.eps.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One IP security entry, named by its address.
 */
public class IPSecurityNKN extends NamedKeyNode {

    public void addChildren() {
        addChildDataNode("mask", null, "proto ip security %1 mask %v", 0);
        addChildDataNode("incoming", null, "proto ip security %1 incoming %v", 0);
        addChildDataNode("outgoing", null, "proto ip security %1 outgoing %v", 0);
    }

    public String purgeCommand(boolean current) {
        // clearCommand when current is true, otherwise purgeCommand, followed by the address.
        return((current ? script.clearCommand() : script.purgeCommand()) + " proto ip security " + name);
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
