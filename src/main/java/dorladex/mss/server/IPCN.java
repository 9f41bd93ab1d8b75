/*
 * Holds the server's IP settings as data nodes plus a security factory node, filled from one "show
 * server" listing. getValuesFromServer pulls the token after each label, normalises undefined
 * entries and writes each node. In demo mode every IP node is set to Server.NO_VALUE instead.
 */
package dorladex.mss.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

public class IPCN extends CategoryNode
{
    public void addChildren()
    {
        addChildDataNode("address", TypeSpec.ipaddress(), "ipaddress %v", 0);
        addChildDataNode("subnet", TypeSpec.ipaddress(), "subnet mask %v", 0);
        addChildDataNode("gateway", TypeSpec.ipaddress(), "gateway %v", 0);
        addChildDataNode("secondary gateway", TypeSpec.ipaddress(), "secondary gateway %v", 0);
        addChildDataNode("domain", TypeSpec.fullhost(1, 64, true), "domain \"%v\"", 0);
        addChildDataNode("nameserver", TypeSpec.ipaddress(), "nameserver %v", 0);
        addChildDataNode("secondary nameserver", TypeSpec.ipaddress(), "secondary nameserver %v", 0);
        // Factory node named security, built from IPSecurityFact; getValuesFromServer does not set
        // it.
        addChildFactoryNode("IPSecurityFact", "security", true);
    }

    public boolean getValuesFromServer()
    {
        String[] results;
        String cmd = "show server";
        String searchTerms[] = {"TCP/IP Address:", "Subnet Mask:", "Nameserver:", "Backup Nameserver:", "TCP/IP Gateway:", "Backup Gateway:", "Domain Name:"};
        int num[] = {1, 1, 1, 1, 1, 1, 1};
        try
        {
            // Results follow searchTerms order, not node order: 0 address, 1 subnet, 2 and 3
            // nameservers, 4 and 5 gateways, 6 domain.
            results = ((GordianServer)server).GetTokenAfterTokens(cmd, searchTerms, num, " \t\r\n");
        }
        catch (InDemoModeException e)
        {
            setChildValue("address", Server.NO_VALUE);
            setChildValue("subnet", Server.NO_VALUE);
            setChildValue("gateway", Server.NO_VALUE);
            setChildValue("secondary gateway", Server.NO_VALUE);
            setChildValue("domain", Server.NO_VALUE);
            setChildValue("nameserver", Server.NO_VALUE);
            setChildValue("secondary nameserver", Server.NO_VALUE);
            return true;
        }
        if (results[0].equals("0.0.0.0"))
        {
            try
            {
                results[0] = ((GordianServer)server).GetTokenAfterToken(cmd, "TCP/IP Address:", 1, " \t\r\n");
                setChildValue("address", results[0]);
            }
            catch (InDemoModeException e)
            {
                Debug.printStackTrace(e);
            }
        }
        else
        {
            setChildValue("address", results[0]);
        }
        setChildValue("subnet", results[1]);

        int i = 2;
        setChildValue("nameserver", checkUndefined(results[i++]));
        setChildValue("secondary nameserver", checkUndefined(results[i++]));

        i = 4;
        // Any parenthesised gateway value, not only "(undefined)", is stored as 0.0.0.0.
        if (results[i].startsWith("("))
            results[i] = "0.0.0.0";
        setChildValue("gateway", results[i++]);
        if (results[i].startsWith("("))
            results[i] = "0.0.0.0";
        setChildValue("secondary gateway", results[i++]);
        // The domain uses NONE rather than an address for the undefined case.
        if (results[i].equals("(undefined)"))
            setChildValue("domain", "NONE");
        else
            setChildValue("domain", results[i]);
        i++;

        return true;
    }

    private String checkUndefined(String val)
    {
        if (val.equals("(undefined)"))
            return "0.0.0.0";
        else
            return val;
    }
}
