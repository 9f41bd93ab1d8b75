/*
 * Builds the service key nodes from the names in "list service" and gives the types of the three
 * settings under each service. Both port settings accept 1 to 65535 or none.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/** The modem-sharing services; "list service" names one per line ("%Info:" when none). */
public class ServiceFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec() { return TypeSpec.alphanumeric(1, 16, new char[] {'_', '-'}); }
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(5);
		typeSpecs.put("spx", TypeSpec.enableddisabled());
		typeSpecs.put("tcpport", TypeSpec.decimalornone(1, 65535));
		typeSpecs.put("telnetport", TypeSpec.decimalornone(1, 65535));
	}
	public KeyNode createKeyNode(String key) { return createChildKeyNode("ServiceNKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			// Takes the first token of each line. Tokens starting with "%", such as the "%Info:"
			// message, are skipped, and a null result adds no service.
			String[] names = ((GordianServer)server).GetTokensEachLine("list service", 1, new int[] {1}, " \t");
			for (int i = 0; names != null && i < names.length; i++)
				if (!names[i].startsWith("%"))
					addChildNode(createKeyNode(names[i]));
		}
		catch (InDemoModeException e) { }
	}
	public boolean getValuesFromServer() { return false; }
}
