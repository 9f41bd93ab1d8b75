package dorladex.mss.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One IP security entry, named by its address. Its create command carries all its values, so
 * a change of any of them sends the whole entry again.
 */
public class IPSecurityNKN extends NamedKeyNode
{
    public void addChildren()
    {
        addChildDataNode("mask", null, null, 0);
        addChildDataNode("incoming", null, null, 0);
        addChildDataNode("outgoing", null, null, 0);
    }

    public boolean callChildrenLocalToServer()
    {
        return false;
    }

    /** MSS has only the permanent form. */
    public String createCommand(boolean current)
    {
        if (current)
            return null;
        return "change ipsecurity " + name + " mask " + getChildValue("mask") + " incoming "
            + getChildValue("incoming") + " outgoing " + getChildValue("outgoing");
    }

    public String purgeCommand(boolean current)
    {
        return current ? null : "delete ipsecurity " + name;
    }

    public boolean getValuesFromServer()
    {
        return false;
    }
}
