/*
 * Models NetWare settings: the routing mode, the internal network number and four encapsulation
 * toggles, all read from one "show netware" listing. Routing has no command template.
 * customLocalToServer sends it after the superclass step, and a routing change marks all four
 * encapsulations for sending. preSend adds those encapsulations to the count in advance so the two
 * agree.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class NetwareCN extends CategoryNode
{
    public void addChildren()
    {
        char[] otherPServer = new char[1];
        otherPServer[0] = '_';

        addChildDataNode("internal routing", TypeSpec.enableddisabled(), null, 0);
        // Accepts 0 to 4294967295, the full unsigned 32-bit range (FFFFFFFF in hex).
        addChildDataNode("internal network", TypeSpec.hexadecimal(0L, 4294967295L), "netware internal network %v", 0);
        addChildDataNode("ethernet II", TypeSpec.enableddisabled(), "netware encapsulation ether_ii %v", 0);
        addChildDataNode("native", TypeSpec.enableddisabled(), "netware encapsulation native %v", 0);
        addChildDataNode("snap", TypeSpec.enableddisabled(), "netware encapsulation snap %v", 0);
        addChildDataNode("802_2", TypeSpec.enableddisabled(), "netware encapsulation 802_2 %v", 0);
    }

    public boolean customLocalToServer(boolean pSendSets, StatusInfo pStatusInfo)
    {
        // The superclass step runs first, and a false result stops here before routing is sent.
        boolean sres = super.customLocalToServer(pSendSets, pStatusInfo);
        if (!sres)
        {
            return sres;
        }

        DataNode iroute = (DataNode)getChildNodeByName("internal routing");
        if (!iroute.shouldBeSent())
        {
            return true;
        }
        // A pending routing change requires a reboot exactly when pSendSets is true.
        needReboot = pSendSets;
        // a routing change marks every encapsulation as to be sent as well
        ((DataNode)getChildNodeByName("ethernet II")).setSendMe(true);
        ((DataNode)getChildNodeByName("native")).setSendMe(true);
        ((DataNode)getChildNodeByName("snap")).setSendMe(true);
        ((DataNode)getChildNodeByName("802_2")).setSendMe(true);
        String val = (String)iroute.getValue(true);
        // An InDemoModeException from sendCommand is swallowed, and the method still returns true.
        try
        {
            server.sendCommand("change netware routing " + val);
        }
        catch (InDemoModeException e)
        {
        }
        return true;
    }

    /** when routing changes, counts each encapsulation not already pending as one more item to send */
    public int preSend(StringBuffer pSendString, StatusInfo pStatusInfo)
    {
        // Example: with routing and snap pending, the other three encapsulations add 3 to the
        // superclass count.
        int count = super.preSend(pSendString, pStatusInfo);
        DataNode iroute = (DataNode)getChildNodeByName("internal routing");
        if (iroute.shouldBeSent())
        {
            if (!((DataNode)getChildNodeByName("ethernet II")).shouldBeSent())
                count++;
            if (!((DataNode)getChildNodeByName("native")).shouldBeSent())
                count++;
            if (!((DataNode)getChildNodeByName("snap")).shouldBeSent())
                count++;
            if (!((DataNode)getChildNodeByName("802_2")).shouldBeSent())
                count++;
        }
        return count;
    }

    public boolean getValuesFromServer()
    {
        String[] results;
        String cmd = "show netware";
        String[] searchTerms = {"Internal routing:", "Internal network:", "Ether II",
            "802.3(Native)", "802.2(SNAP)", "802.2"};
        int[] searchNums = {1, 1, 1, 1, 1, 1};
        try
        {
            results = ((GordianServer)server).GetTokenAfterTokens(cmd, searchTerms, searchNums, " \r\n\t");
        }
        catch (InDemoModeException e)
        {
            // All six indices get fixed values so the assignments below still run; the routing
            // value ends in a period and is trimmed below like live output.
            results = new String[searchTerms.length];
            results[0] = "enabled.";
            results[1] = "a30c0007";
            results[2] = "enabled";
            results[3] = "enabled";
            results[4] = "enabled";
            results[5] = "enabled";
        }
        int i;
        // The routing token is normalised to match the node: "(none)" becomes "none", and anything
        // from the first period on is cut, so "enabled." becomes "enabled".
        if (results[0].equals("(none)"))
            results[0] = "none";
        if ((i = results[0].indexOf(".")) != -1)
            results[0] = results[0].substring(0, i);
        setChildValue("internal routing", results[0]);
        setChildValue("internal network", results[1]);
        setChildValue("ethernet II", results[2]);
        setChildValue("native", results[3]);
        setChildValue("snap", results[4]);
        setChildValue("802_2", results[5]);

        return true;
    }
}
