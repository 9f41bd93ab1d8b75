/*
 * Holds a site's chat script as numbered line nodes. Pushing to the server clears the whole
 * script, then re-sends every line in ascending number order. Reading from the server rebuilds the
 * nodes from the "list site chat" output, numbering data lines consecutively.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class ChatLineFact extends FactoryNode {

	private int numLines;

	public TypeSpec getKeyNodeNameTypeSpec() { return TypeSpec.decimal(1,1000); }

	public void addGrandChildrenTypeSpecs() {  }	// No grandchildren

	public KeyNode createKeyNode(String keyName) {
		try {
			// Parsing only validates the name; a non-integer such as "abc" is reported and yields
			// null without counting a line.
			new Integer(keyName).intValue();
		}
		catch (NumberFormatException ignore) {
			Debug.report("Illegal chat line number: " + keyName);
			return null;
		}
		numLines++;
		return createChildKeyNode("ChatLineKN", keyName, false);
	}

   /**
    *	Purges the existing chat script, then sends all lines in order.
    */
	public boolean customLocalToServer(boolean create, StatusInfo status) {

		if (!shouldBeSent())
			return false;
		// The reboot flag follows the create flag.
		needReboot = create;
		try {
			if (((LRSServer)server).supportsPurgeSiteChat()) {
				String res = server.sendCommand("purge site \"" + keyNames[0] + "\" chat");
				Debug.report("SERVER", 9, res);
			}
			else {
				while (true) {
					String res = server.sendCommand("def site \"" + keyNames[0] + "\" chat delete 1");
					Debug.report("SERVER", 9, res);
					if (res.startsWith("%Error:"))
						break;
				}
			}
			int number = 1;		// line number
			int count = 0;		// count sent
			while (count < children.size()) {
				ChatLineKN kn = (ChatLineKN)getChildNodeByName(String.valueOf(number));
				if (kn != null) {
					count++;
					String commandString = kn.getCommandString();
					if (commandString != null)
						server.sendCommand("def " + commandString);
				}
				number++;
			}
		}
		catch (InDemoModeException ignore) {}
		return false;
   }

    public void createKeyNodesFromServer() {
        String res;
        try {
            res = server.sendCommand("list site \"" + keyNames[0] + "\" chat");
		}
		catch (InDemoModeException ignore) {
			return;
		}
        if (res != null) {
            StringTokenizer lineTokenizer = new StringTokenizer(res, "\r\n");
            int lineNum = 0;
			int startLine = 4;
            while (lineTokenizer.hasMoreTokens()) {
                lineNum++;
                String line = lineTokenizer.nextToken();
                if (lineNum>=5) {      // The first four are garbage
                    StringTokenizer tokenizer = new StringTokenizer(line, " \t");
					String cmd = tokenizer.nextToken();
					if (cmd.equalsIgnoreCase("No"))
                        break;			// "No chat defined" ..
					else if (cmd.equalsIgnoreCase("Line"))	{
						startLine++;
						continue;
					}
					ChatLineKN node = (ChatLineKN) createKeyNode(String.valueOf(lineNum - startLine));
					addChildNode(node);
					cmd = tokenizer.nextToken();
					String timeout = tokenizer.nextToken();
					// Only send and expect carry a string, rebuilt from the remaining tokens
					// joined by single spaces; other commands get NO_VALUE.
					if (cmd.equalsIgnoreCase("send") || cmd.equalsIgnoreCase("expect")) {
						String str;
						if (tokenizer.hasMoreTokens()) {
							str = tokenizer.nextToken();
							while (tokenizer.hasMoreTokens()) {
								str = str + " " + tokenizer.nextToken();
							} }
						else
							str = "";
						node.setChildValue("string", str);
					}
					else
						node.setChildValue("string", Server.NO_VALUE);
					node.setChildValue("command", cmd);
					node.setChildValue("timeout", timeout);
				}
			}
		}
	}
}
