/*
 * Keeps SNMP communities as key nodes named by community, each with one access value.
 * createKeyNodesFromServer reads "list snmp" and makes a node per community line. It then sets
 * that node's access, which is checked against the single spec in typeSpecs.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * SNMP communities ("snmp.public.access"). "list snmp" gives one line per community:
 * "<name> access: <None|Read|ReadWrite>".
 */
public class SNMPFact extends FactoryNode {

    public TypeSpec getKeyNodeNameTypeSpec() {
        char[] others = {'_', '-'};
        // Community names are 1 to 16 letters, digits, underscores or hyphens.
        return(TypeSpec.alphanumeric(1, 16, others));
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable(3);
        String[] accessList = {"none", "read", "readwrite"};
        typeSpecs.put("access", new TypeSpec(accessList, true));
    }

    public KeyNode createKeyNode(String key) {
        return(createChildKeyNode("SNMPNKN", key, true));
    }

    public void createKeyNodesFromServer() {
        int[] fields = {1, 3};
        try {
            // Fields 1 and 3 of each line, split on spaces and tabs, come back in pairs; "public
            // access: Read" gives "public" and "Read".
            String[] comms = ((GordianServer)server).GetTokensEachLine("list snmp", 3, fields, " \t");
            for (int i = 0; comms != null && i < comms.length; i += 2) {
                // skip an "%Info:" line
                if (comms[i].startsWith("%")) {
                    continue;
                }
                // A node is made for every line, with no check for a name already present.
                addChildNode(createKeyNode(comms[i]));
                // Sets the child at "<community>.access", as in "public.access".
                setChildValue(comms[i] + ".access", comms[i + 1]);
            }
        }
        catch (InDemoModeException ignore) {}
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
