package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class DialbackFact extends FactoryNode {

    /**
     *	@return a type spec
     */
	public TypeSpec getKeyNodeNameTypeSpec() { // dialback names must be 1 to 12 chars long and contain only alphanumeric characters
                 // underbar (_) and hyphen (-)
		char others[] = {'_', '-'};
		// Names are 1 to 12 characters: letters, digits, underscore and hyphen.
		return TypeSpec.alphanumeric(1, 12, others);
	}

    /**
     *	Dialback grandchild is one TypeSpec.
     *	The value can be either a valid 'telephone' string or "Bypass"
     */
    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable<>(23);
        char special[] = {'-','(',')','.',',','W','C','w','c',' '};
        String list[] = {"Bypass"};
        // A telephone value is 1 to 24 characters from the listed specials, or the word "Bypass".
        typeSpecs.put("telephone", new TypeSpec(4L, special, 1, 24, list, true));
    }

    /**
     *	@param name the name to call the key node.
     */
	public KeyNode createKeyNode(String name) {
        return createChildKeyNode("DialbackNKN", name, true);
    }

    /**
     *	Each DialbackNKN has one child, a DataNode named 'telephone',
     *	which is set through its dotted path.
     */
    public void createKeyNodesFromServer() {

        // Fields 1 and 2 of each line come back flattened, so entries alternate name and
        // telephone.
        int fields[] = {1, 2};
        try {
            String dialbacks[] = ((GordianServer)server).GetTokensEachLine("list dialback", 2, fields, " \t");

            if (dialbacks == null) {
                Debug.report("No dialback users defined!");
                return;
            }
            // A single "%Info:" pair means no dialback entries exist.
            if (dialbacks.length == 2 && dialbacks[0].equals("%Info:"))
                return;
            for (int i = 0; i < dialbacks.length; i += 2) {		// name and telephone pairs
                // A line starting "Bypass is" is not an entry and is skipped.
                if (dialbacks[i].equals("Bypass") && dialbacks[i + 1].equals("is"))
                    continue;
                addChildNode(createKeyNode(dialbacks[i]));
                setChildValue(dialbacks[i] + ".telephone", dialbacks[i + 1]);
            }
		}
		catch (InDemoModeException ignore) {}
    }

    public boolean getValuesFromServer() { return false; }
}
