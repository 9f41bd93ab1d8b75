/*
 * Specialises GordianServer for this device family. It supplies MSSRootCN as the tree root, forces
 * permanent mode during each send, and answers capability questions that the category nodes use to
 * decide which nodes to create and read. Capabilities come from the product ID or from comparing
 * the server software version against a fixed minimum.
 */
package dorladex.mss.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

public class MSSServer extends GordianServer
{
    protected ParentNode createRootNode(Script pScript, Server pServer)
    {
        return new MSSRootCN(pScript, pServer);
    }

    public boolean localToServer(boolean pAlwaysDialog)
    {
        // send with permanent forced on, then restore the previous setting
        boolean savePerm = permanent;
        permanent = true;
        boolean res = super.localToServer(pAlwaysDialog);
        permanent = savePerm;
        return res;
    }

    private static String speedList_115200[] = {"300","600","1200","2400","4800","9600","19200","38400","57600","115200"};
    private static String speedList_230400[] = {"300","600","1200","2400","4800","9600","19200","38400","57600","115200","230400"};

    /**
     * Product ID 5f gets the list ending at 230400; every other ID gets the list ending at 115200.
     */
    public String[] serialSpeedList()
    {
        String pid = this.getProductID();
        return (pid.equals("5f") ? speedList_230400 : speedList_115200);
    }

    public boolean has485SerialPort()
    {
        String pid = this.getProductID();
        Debug.report("MSSServer.has485SerialPort() ==> "  + pid.equals("5d"));
        return pid.equals("5d");
    }

    public boolean hasDHCP()
    {
        // A comparison result of zero or more means the running version is at or above the
        // minimum; hasDHCP and hasBootGateway share the same threshold.
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/501") >= 0);
    }

    public boolean hasBootGateway()
    {
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/501") >= 0);
    }

    public boolean showsLearnedGateways()
    {
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/403") >= 0);
    }

    public boolean supportsPortName()
    {
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), "V3.5/3") >= 0);
    }

    public boolean supportsSNMPSetCommunity()
    {
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), minVersionForSNMPSetCommunity()) >= 0);
    }

    public boolean supportsServerGroupNone()
    {
        return (Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/403") >= 0);
    }

    /**
     * Static, so the threshold can be read without a server instance; supportsSNMPSetCommunity
     * compares against it.
     */
    public static String minVersionForSNMPSetCommunity()
    {
        return "V3.5/3";
    }
}
