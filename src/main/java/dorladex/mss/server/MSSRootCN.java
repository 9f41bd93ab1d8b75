/*
 * Builds the root category of the node tree, which has an empty name. Its children are the ip,
 * lat, netware, port and server categories, an snmp category when supported, and reboot and
 * factory reset actions bound to fixed commands.
 */
package dorladex.mss.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;

public class MSSRootCN extends CategoryNode
{
    public MSSRootCN(Script pScript, Server pServer)
    {
        super.CNinit(pScript, "", null, false, pServer);
    }

    public void addChildren()
    {
        addChildCategoryNode("IPCN", "ip", false);
        addChildCategoryNode("LATCN", "lat", false);
        addChildCategoryNode("NetwareCN", "netware", true);
        addChildCategoryNode("PortCN", "port", false);
        addChildCategoryNode("ServerCN", "server", false);
        if (((MSSServer)server).supportsSNMPSetCommunity())
        {
            addChildCategoryNode("SNMPCN", "snmp", false);
        }
        addChildActionNode("reboot", "init delay 0");
        addChildActionNode("factory reset", "init factory");
    }

    /**
     * The root holds no values of its own, so nothing is queried.
     */
    public boolean getValuesFromServer()
    {
        return true; // dummy
    }
}
