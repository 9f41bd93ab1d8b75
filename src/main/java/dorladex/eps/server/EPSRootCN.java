/*
 * Builds the root category of the server tree. It adds factory nodes for repeated items, category
 * nodes for groups of settings, and action nodes that pair a label with a command string. The
 * capability tests on the server decide which children appear, so hasOutgoing, hasAppleTalk,
 * hasDefaultServices, hasLogging and hasPrinter shape the tree for each product. Before
 * extraction, customExtract queues several of the delete actions by their labels.
 */
package dorladex.eps.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

public class EPSRootCN extends CategoryNode {

    public EPSRootCN(Script script, Server server) {
        // call super
        super.CNinit(script, "", null, false, server);
    }

    /**
     * Children are added in the order written here. server is cast to EPSServer for every
     * capability test, so it must be one.
     */
    public void addChildren() {

        String productID = ((GordianServer)server).getProductID();

            // services, snmp, dialback users, telnet hosts
            addChildFactoryNode("ServiceFact", "service", true);
            addChildFactoryNode("SNMPFact", "snmp", true);
            // The dialback, telnet host and slip children, and their matching delete actions
            // further down, all depend on this same hasOutgoing test.
            if (((EPSServer)server).hasOutgoing()) {
                addChildFactoryNode("DialbackFact", "dialback", true);
                addChildFactoryNode("TelnetHostsFact", "telnet host", true);
            }

            // show slip categories?
            if (((EPSServer)server).hasOutgoing()) {
                addChildCategoryNode("SLIPCN", "slip", false);
            }

            // appletalk option?
            if (((EPSServer)server).hasAppleTalk()) {
                addChildCategoryNode("AppleTalkCN", "appletalk", true);
            }

            // show default service?
            if (((EPSServer)server).hasDefaultServices()) {
                addChildCategoryNode("DefaultServiceCN", "default service", true);
            }

            addChildCategoryNode("IPCN", "ip", true);
            addChildCategoryNode("LanManagerCN", "lanmanager", true);
            addChildCategoryNode("LATCN", "lat", true);

            // show logging node
            if (((EPSServer)server).hasLogging()) {
                addChildCategoryNode("LoggingCN", "logging", true);
            }

            addChildCategoryNode("NetwareCN", "netware", true);
            addChildCategoryNode("PortCN", "port", false);

            if (((EPSServer)server).hasPrinter()) {
                addChildCategoryNode("PrinterCN", "printer", false);
            }

            addChildCategoryNode("ServerCN", "server", false);

            // add some action nodes
            if (((EPSServer)server).hasOutgoing()) {
                // Each of these labels is also a string that customExtract passes to
                // addNodeToOrderList, so renaming an action means renaming it in both methods.
                addChildActionNode("delete all dialback users", "%d dialback all");
                addChildActionNode("delete all telnet hosts", "%d telnet hosts all");
                addChildActionNode("delete all slip ports", "%d slip all");
            }
            addChildActionNode("delete all communities", "%d snmp all");
            addChildActionNode("delete all services", "%d service local");
            addChildActionNode("delete all server groups", "%s server groups all disabled");
            addChildActionNode("reboot", "init delay 0");
            addChildActionNode("factory reset", "init factory");

    }

    /**
     * Does work only when before is true. The queued names must match action labels created in
     * addChildren. The outgoing-only names are guarded by the same hasOutgoing check, so they are
     * queued only when those actions exist.
     */
    public void customExtract(Server server, boolean before) {

            if (before) {
                if (((EPSServer)server).hasOutgoing()) {
                    server.addNodeToOrderList("delete all dialback users");
                    server.addNodeToOrderList("delete all telnet hosts");
                }
                server.addNodeToOrderList("delete all communities");
                server.addNodeToOrderList("delete all services");
                server.addNodeToOrderList("delete all server groups");
            }

    }

    public boolean getValuesFromServer() {
        return(true);
    }

}
