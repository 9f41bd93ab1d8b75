/*
 * Builds one port key node for each port number the unit has and supplies the value types for the
 * settings under each port. The port keys come from the product's port range, not from a listing,
 * and the factory itself reads no values.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

/** The serial ports, numbered from getStartingPortNumber to getEndingPortNumber. */
public class PortFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return TypeSpec.decimal(((LRSServer)server).getStartingPortNumber(), ((LRSServer)server).getEndingPortNumber());
	}
	public void addGrandChildrenTypeSpecs()
	{
		// Keys are paths below a port, with a dot between a group and its setting, as in
		// "modem.speaker".
		typeSpecs = new Hashtable(37);
		typeSpecs.put("character size", new TypeSpec(new String[] {"7", "8"}, false));
		typeSpecs.put("stop bits", new TypeSpec(new String[] {"1", "2"}, false));
		typeSpecs.put("flow control", new TypeSpec(new String[] {"None", "xon", "cts"}, true));
		typeSpecs.put("parity", new TypeSpec(new String[] {"None", "Even", "Odd", "Mark", "Space"}, true));
		typeSpecs.put("speed", TypeSpec.decimal(300, 230400));
		typeSpecs.put("modem control", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.DSR logout", TypeSpec.enableddisabled());
		typeSpecs.put("modem.type", TypeSpec.decimal(0, 255));
		typeSpecs.put("modem.speaker", TypeSpec.enableddisabled());
		typeSpecs.put("modem.error correction", TypeSpec.enableddisabled());
		typeSpecs.put("modem.compression", TypeSpec.enableddisabled());
		// One type object is shared by every modem command and response string: any characters, 0
		// to 40 long, with TypeSpec.NONE also set.
		TypeSpec str = new TypeSpec(TypeSpec.ANYCHAR | TypeSpec.NONE, new char[0], 0, 40);
		String[] strings = {"command.answer", "command.attention", "command.carrier wait", "command.prefix", "command.dial",
			"command.get setup", "command.reset reload", "command.save", "command.statistics", "response.ok", "response.busy",
			"response.no dialtone", "response.ring", "response.connect string", "response.error", "response.no carrier", "init"};
		for (int i = 0; i < strings.length; i++)
			typeSpecs.put("modem." + strings[i], str);
	}
	public KeyNode createKeyNode(String key) { return createChildKeyNode("PortKN", key, false); }
	public void createKeyNodesFromServer()
	{
		// The range is inclusive at both ends, so a unit whose range ends at 16 gets keys "1" to
		// "16", and a one-port unit gets only "1".
		for (int i = ((LRSServer)server).getStartingPortNumber(); i <= ((LRSServer)server).getEndingPortNumber(); i++)
			addChildNode(createKeyNode(String.valueOf(i)));
	}
	public boolean getValuesFromServer() { return false; }
}
