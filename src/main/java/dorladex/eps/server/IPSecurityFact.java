/*
 * Keeps the IP security table as key nodes named by address, each with mask, incoming and outgoing
 * values. createKeyNodesFromServer reads "list proto ip security", makes a node the first time an
 * address appears and sets one value per line. It checks each setting against typeSpecs, so
 * addGrandChildrenTypeSpecs must have filled that table first.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * The IP security table ("ip.security.\"10.0.0.0\".mask"); "list proto ip security" gives one
 * line per value: "<address> mask|incoming|outgoing: <value>".
 */
public class IPSecurityFact extends FactoryNode {

    public TypeSpec getKeyNodeNameTypeSpec() {
        return(TypeSpec.ipaddress());
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable(3);
        typeSpecs.put("mask", TypeSpec.ipaddress());
        typeSpecs.put("incoming", TypeSpec.enableddisabled());
        typeSpecs.put("outgoing", TypeSpec.enableddisabled());
    }

    public KeyNode createKeyNode(String key) {
        return(createChildKeyNode("IPSecurityNKN", key, true));
    }

    public void createKeyNodesFromServer() {
        int[] fields = {1, 2, 3};
        try {
            String[] t = ((GordianServer)server).GetTokensEachLine("list proto ip security", 3, fields, " \t:");
            for (int i = 0; t != null && i < t.length; i += 3) {
                // skip an "%Info:" line
                if (!Character.isDigit(t[i].charAt(0)) || typeSpecs.get(t[i + 1]) == null) {
                    continue;
                }
                // An address has up to three lines, one per setting, so its node is made only on
                // the first.
                if (getChildNodeByName(t[i]) == null) {
                    addChildNode(createKeyNode(t[i]));
                }
                setChildValue("\"" + t[i] + "\"." + t[i + 1], t[i + 2]);
            }
        }
        catch (InDemoModeException ignore) {}
    }

    public boolean getValuesFromServer() {
        // Returns false; entries and their values are loaded by createKeyNodesFromServer.
        return(false);
    }

}
