/*
 * Builds the dialback user nodes from the unit. createKeyNodesFromServer reads two tokens per line
 * of "list dialback" and, for each user, adds a DialbackNKN child and sets its telephone value.
 * Names are 1 to 12 letters, digits, underscores or hyphens. Telephone values take up to 24
 * characters, including the listed special characters.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * Dialback users ("dialback.fred.telephone"), listed by "list dialback" as name and telephone
 * per line, as on the LRS.
 */
public class DialbackFact extends FactoryNode {

    public TypeSpec getKeyNodeNameTypeSpec() {
        char[] others = {'_', '-'};
        return(TypeSpec.alphanumeric(1, 12, others));
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable(3);
        char[] special = {'-', '(', ')', '.', ',', 'W', 'C', 'w', 'c', ' '};
        typeSpecs.put("telephone", new TypeSpec(4L, special, 1, 24));
    }

    public KeyNode createKeyNode(String key) {
        return(createChildKeyNode("DialbackNKN", key, true));
    }

    public void createKeyNodesFromServer() {
        int[] fields = {1, 2};
        try {
            String[] users = ((GordianServer)server).GetTokensEachLine("list dialback", 2, fields, " \t");
            // users holds name and telephone pairs, hence the step of two; a first token starting
            // with % is skipped.
            for (int i = 0; users != null && i < users.length; i += 2) {
                if (users[i].startsWith("%")) {
                    continue;
                }
                addChildNode(createKeyNode(users[i]));
                setChildValue(users[i] + ".telephone", users[i + 1]);
            }
        }
        catch (InDemoModeException ignore) {}
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
