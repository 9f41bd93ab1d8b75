/*
 * Adds one port factory for the serial ports and one for the parallel ports, each only when the
 * server has ports of that kind.
 */
package dorladex.eps.server;

import dorladex.dorladex.server.CategoryNode;

/**
 * The ports a service prints to: "service.<name>.port.serial.<n>" and "...port.parallel.<n>".
 */
public class ServicePortCN extends CategoryNode {

    public void addChildren() {
        // A starting number of 0 means no ports of that kind, so no factory is added.
        if (((EPSServer)server).getStartingSerialPortNumber() > 0) {
            addChildFactoryNode("ServicePortFact", "serial", true);
        }
        if (((EPSServer)server).getStartingParallelPortNumber() > 0) {
            addChildFactoryNode("ServicePortFact", "parallel", true);
        }
    }

}
