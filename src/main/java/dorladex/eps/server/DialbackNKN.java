package dorladex.eps.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One dialback user; the entry comes into being with its telephone setting.
 */
public class DialbackNKN extends NamedKeyNode {

    public void addChildren() {
        addChildDataNode("telephone", null, "dialback \"%1\" \"%v\"", 0);
    }

    public String purgeCommand(boolean current) {
        return((current ? script.clearCommand() : script.purgeCommand()) + " dialback " + name);
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
