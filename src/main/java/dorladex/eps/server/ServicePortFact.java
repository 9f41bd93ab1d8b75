/*
 * Keeps a service's serial or parallel ports as key nodes named by port number. The valid numbers
 * depend on the factory's name. Entries are added by ServiceFact while it reads each service, so
 * this factory reads nothing itself.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

/**
 * The serial or the parallel ports of a service, keyed by port number (read by ServiceFact).
 */
public class ServicePortFact extends FactoryNode {

    public TypeSpec getKeyNodeNameTypeSpec() {
        EPSServer eps = (EPSServer)server;
        // Any name other than "serial" gets the parallel range.
        if (name.equals("serial")) {
            return(TypeSpec.decimal(eps.getStartingSerialPortNumber(), eps.getEndingSerialPortNumber()));
        }
        return(TypeSpec.decimal(eps.getStartingParallelPortNumber(), eps.getEndingParallelPortNumber()));
    }

    public void addGrandChildrenTypeSpecs() {
        // Port nodes have no settings, so the table stays empty.
        typeSpecs = new Hashtable(1);
    }

    public KeyNode createKeyNode(String key) {
        // Each port becomes a ServicePortKN named by its number.
        return(createChildKeyNode("ServicePortKN", key, false));
    }

    /**
     * Left empty because ServiceFact adds the ports from each "list service <name>" reply.
     */
    public void createKeyNodesFromServer() {
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
