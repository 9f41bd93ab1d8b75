package dorladex.eps.server;

import dorladex.dorladex.server.CategoryNode;

/**
 * The fixed parallel-port services of an MPS/LPS ("default service.characteristics.pcl", ...);
 * they are set up locally and never read or sent.
 */
public class DefaultServiceCN extends CategoryNode {

    public void addChildren() {
        addChildFactoryNode("DefaultServiceCharFact", "characteristics", true);
    }

}
