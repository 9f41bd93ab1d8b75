/*
 * Represents one named dialback entry with a single telephone child sent as a dialback command.
 * Purging uses "clear dialback" when the flag is true and "purge dialback" otherwise; no create
 * command is produced.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class DialbackNKN extends NamedKeyNode {

    /**
     *	Add "telephone" child
     */
    public void addChildren() { addChildDataNode("telephone", null, "dialback \"%1\" \"%v\"", 0); }

    public String purgeCommand(boolean exists) {
		if (exists)
	        return "clear dialback " + name;
		return "purge dialback " + name;
    }

    public String createCommand(boolean exists) { return null; }

	public boolean callChildrenLocalToServer() { return true; }

	public boolean getValuesFromServer() { return false; }
}
