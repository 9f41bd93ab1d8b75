/*
 * Builds the telnet host list from the unit's own listing. Host names are 1 to 16 letters or
 * digits, with underscore and hyphen also allowed, and each host has one IP address child.
 * createKeyNodesFromServer sends "list telnet hosts", adds a TelnetHostsNKN node per host and sets
 * that node's address. getValuesFromServer reads nothing further.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * The telnet host list ("telnet host.unix1.address"); "list telnet hosts" gives name and address
 * per line.
 */
public class TelnetHostsFact extends FactoryNode {

    public TypeSpec getKeyNodeNameTypeSpec() {
        char[] others = {'_', '-'};
        return(TypeSpec.alphanumeric(1, 16, others));
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable(3);
        typeSpecs.put("address", TypeSpec.ipaddress());
    }

    public KeyNode createKeyNode(String key) {
        return(createChildKeyNode("TelnetHostsNKN", key, true));
    }

    public void createKeyNodesFromServer() {
        int[] fields = {1, 2};
        try {
            // Fields 1 and 2 of each line come back as consecutive name, address entries, so the
            // loop reads hosts[i] and hosts[i + 1] and steps by 2. In demo mode the exception
            // leaves the list empty.
            String[] hosts = ((GordianServer)server).GetTokensEachLine("list telnet hosts", 2, fields, " \t");
            for (int i = 0; hosts != null && i < hosts.length; i += 2) {
                // A line whose first token starts with "%" is skipped, along with its paired
                // entry.
                if (hosts[i].startsWith("%")) {
                    continue;
                }
                addChildNode(createKeyNode(hosts[i]));
                // The value path is the host name plus ".address", so the node must be added
                // first.
                setChildValue(hosts[i] + ".address", hosts[i + 1]);
            }
        }
        catch (InDemoModeException ignore) {}
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
