/*
 * Models the server's boot parameters as data nodes. addChildren declares each setting with its
 * type and command template, getValuesFromServer fills the nodes from the "show server bootparams"
 * listing, and customLocalToServer sends the startup file and retry count. The gateway and dhcp
 * nodes exist only when MSSServer reports support, and the read path checks the same conditions
 * before setting them.
 */
package dorladex.mss.server;

import java.util.Vector;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class BootCN extends CategoryNode
{
    public void addChildren()
    {
        // Character sets handed to the TypeSpec factories below: one for the NetWare loadhost, one
        // for the startup filename and one for the software filename.
        char[] otherNWLHChars = new char[1];
        otherNWLHChars[0] = '_';
        char[] otherStartupChars = new char[6];
        otherStartupChars[0] = '/';
        otherStartupChars[1] = ':';
        otherStartupChars[2] = '\\';
        otherStartupChars[3] = '.';
        otherStartupChars[4] = '_';
        otherStartupChars[5] = '-';
        char[] otherFileNameChars = new char[6];
        otherFileNameChars[0] = '.';
        otherFileNameChars[1] = '_';
        otherFileNameChars[2] = '-';
        otherFileNameChars[3] = '/';
        otherFileNameChars[4] = '\\';
        otherFileNameChars[5] = ':';

        // Choices for the reload node; getValuesFromServer picks always only when the Always boot
        // flag appears, and default otherwise.
        String reloadList[] = new String[2];
        reloadList[0] = "always";
        reloadList[1] = "default";

        addChildDataNode("loadhost", new TypeSpec(160L), "loadhost $v", 0);

        addChildDataNode("backup loadhost", new TypeSpec(160L), "secondary loadhost $v", 0);

        // Created only when the server software supports a boot gateway; getValuesFromServer
        // checks the same condition before setting this node.
        if (((MSSServer)server).hasBootGateway())
            addChildDataNode("gateway", new TypeSpec(160L), "bootgate %v", 0);

        addChildDataNode("netware loadhost", TypeSpec.alphanumericOrNone(
        	1, 11, otherNWLHChars), "netware loadhost \"$v\"", 0);

        addChildDataNode("software filename", TypeSpec.alphanumeric(1, 19, otherFileNameChars),
        	"software \"$v\"", 0);

        addChildDataNode("bootp", TypeSpec.enableddisabled(), "bootp $v", 0);

        addChildDataNode("rarp", TypeSpec.enableddisabled(), "rarp $v", 0);

        if (((MSSServer)server).hasDHCP())
            addChildDataNode("dhcp", TypeSpec.enableddisabled(), "dhcp %v", 0);

        // The reload, startup filename and startup retry count nodes carry no command template;
        // the startup pair is sent by customLocalToServer instead.
        addChildDataNode("reload", new TypeSpec(reloadList, true), null, 0);

        addChildDataNode("silentboot", TypeSpec.enableddisabled(), "silentboot %v", 0);

		addChildDataNode("startup filename", TypeSpec.alphanumericOrNone(1, 40, otherStartupChars), null, 0);

        addChildDataNode("startup retry count", TypeSpec.decimal(0L, 1000L), null, 0);
    }

    /**
     * Returns true without sending anything when neither startup node is pending. Otherwise the
     * file command is sent even if only the count changed. Example: "boot.cmd" becomes change
     * startup file "boot.cmd", while "none" in any letter case becomes change startup file NONE.
     */
    public boolean customLocalToServer(boolean pSendSets, StatusInfo pStatusInfo)
    {
        DataNode startupNode = (DataNode)getChildNodeByName("startup filename");
        DataNode startupCountNode = (DataNode)getChildNodeByName("startup retry count");
        if (!startupNode.shouldBeSent() && !startupCountNode.shouldBeSent())
            return true;

        needReboot = pSendSets;

        String startVal = (String)startupNode.getValue(true);
        String countVal = (String)startupCountNode.getValue(true);

        try
        {
        	String startupFileString;
            if (!startVal.equalsIgnoreCase("NONE"))
                startupFileString = "\"" + startVal + "\"";
            else
            	startupFileString = "NONE";
            server.sendCommand("change startup file " + startupFileString);

            // An empty count sends no retry command. An InDemoModeException from sendCommand is
            // swallowed, so the method still reports success.
            if (countVal.length() > 0)
                server.sendCommand("change startup retry " + countVal);
        }
        catch (InDemoModeException e)
        {
        }
        return true;
    }

    /**
     * Each label yields the single token after it, split on spaces and newlines, into results in
     * search-term order: 0 loadhost, 1 backup, 2 NetWare loadhost, 3 software file, 4 startup
     * file, 5 retries.
     */
    public boolean getValuesFromServer()
    {
        String cmd = "show server bootparams";
        String searchTerms[] = {"TFTP Loadhost:", "Backup TFTP Host:", "NetWare Loadhost:",
            "Software File:", "Startup File:", "Startup retries:"};
        int num[] = {1, 1, 1, 1, 1, 1};

        String[] results;

        String bootgateway = "(undefined)";
        String bootp = "Enabled";
        String rarp = "Enabled";
        String reload = "default";
        String silent = "Disabled";
        String dhcp = "Enabled";
        try
        {
            results = ((GordianServer)server).GetTokenAfterTokens(cmd, searchTerms, num, " \n");
            // A token of "(default" means the software file entry begins with "(default path)",
            // split at its space. The query is repeated with "(default path)" as that label, so
            // results[3] takes the token after it.
            if (results[3].equals("(default"))
            {
                searchTerms[3] = "(default path)";
                results = ((GordianServer)server).GetTokenAfterTokens(cmd, searchTerms, num, " \n");
            }
            if (results[0].equalsIgnoreCase("(undefined)"))
                results[0] = "0.0.0.0";
            if (results[1].equalsIgnoreCase("(undefined)"))
                results[1] = "0.0.0.0";
            if (results[2].equalsIgnoreCase("(undefined)"))
                results[2] = "NONE";
            if (results[4].equalsIgnoreCase("(undefined)"))
                results[4] = "NONE";

            // A word under Boot Flags reverses the matching default: Bootp, RARP and DHCP mean
            // disabled, Always selects reload always, and Silent enables silentboot.
            Vector flagresults = ((GordianServer)server).GetTokenListAfterToken(cmd, "Boot Flags:", 0, " \n");
            if (flagresults.contains("Bootp"))
                bootp = "Disabled";
            if (flagresults.contains("RARP"))
                rarp = "Disabled";
            if (((MSSServer)server).hasDHCP())
            {
                if (flagresults.contains("DHCP"))
                    dhcp = "Disabled";
            }
            if (flagresults.contains("Always"))
                reload = "always";
            if (flagresults.contains("Silent"))
                silent = "Enabled";
            if (((MSSServer)server).hasBootGateway())
            {
                bootgateway = ((GordianServer)server).GetTokenAfterToken(cmd, "Boot Gateway:", 1, " \t\n");
            }
        }
        catch (InDemoModeException e)
        {
            // Fixed values for all six indices let the assignments below run; the flag and gateway
            // defaults stay as initialised.
            results = new String[searchTerms.length];
            results[0] = "1.2.3.4";
            results[1] = "1.2.3.5";
            results[2] = "net_fred";
            results[3] = "mss.sys";
            results[4] = "startup";
            results[5] = "3";
        }
        // now do the assignments
        setChildValue("loadhost", results[0]);
        setChildValue("backup loadhost", results[1]);
        setChildValue("netware loadhost", results[2]);
        setChildValue("software filename", results[3]);
        setChildValue("startup filename", results[4]);
        setChildValue("startup retry count", results[5]);
        setChildValue("bootp", bootp);
        setChildValue("rarp", rarp);
        setChildValue("reload", reload);
        setChildValue("silentboot", silent);
        if (((MSSServer)server).hasDHCP())
            setChildValue("dhcp", dhcp);
        if (((MSSServer)server).hasBootGateway())
        {
            // An undefined gateway, including the unchanged default in demo mode, is stored as
            // NONE.
            if (bootgateway.equalsIgnoreCase("(undefined)"))
                bootgateway = "NONE";
            setChildValue("gateway", bootgateway);
        }
        return true;
    }
}
