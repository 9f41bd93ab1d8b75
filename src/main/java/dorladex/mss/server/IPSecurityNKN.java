package dorladex.mss.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One IP security entry, named by its address (%1 in the templates).
 */
public class IPSecurityNKN extends NamedKeyNode
{
    public void addChildren()
    {
        addChildDataNode("mask", null, "ip security %1 mask %v", 0);
        addChildDataNode("incoming", null, "ip security %1 incoming %v", 0);
        addChildDataNode("outgoing", null, "ip security %1 outgoing %v", 0);
    }

    /** MSS has only the permanent form. */
    public String purgeCommand(boolean current)
    {
        return current ? null : "delete ip security " + name;
    }
}
