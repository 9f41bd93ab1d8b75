/*
 * Lists the local users from "list auth user" and creates one AuthUserNKN for each name. It also
 * declares the type specs of each user's password, expiry, alter flag and commands.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/** The local users; "list auth user" names one per line ("%Info:" when none). */
public class AuthUserFact extends FactoryNode
{
	/**
	 * A user name is 1 to 12 letters or digits, with '_' and '-' also allowed.
	 */
	public TypeSpec getKeyNodeNameTypeSpec() { return TypeSpec.alphanumeric(1, 12, new char[] {'_', '-'}); }
	public void addGrandChildrenTypeSpecs()
	{
		typeSpecs = new Hashtable(7);
		typeSpecs.put("password", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 1, 16));
		typeSpecs.put("expires", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 1, 16));
		typeSpecs.put("alter", TypeSpec.enableddisabled());
		typeSpecs.put("commands", new TypeSpec(TypeSpec.ANYCHAR, new char[0], 0, 64));
	}
	public KeyNode createKeyNode(String key) { return createChildKeyNode("AuthUserNKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			// Names starting with "%", such as the "%Info:" reply given when there are no users,
			// are skipped. A null result or demo mode adds no users.
			String[] names = ((GordianServer)server).GetTokensEachLine("list auth user", 1, new int[] {1}, " \t");
			for (int i = 0; names != null && i < names.length; i++)
				if (!names[i].startsWith("%"))
					addChildNode(createKeyNode(names[i]));
		}
		catch (InDemoModeException e) { }
	}
	public boolean getValuesFromServer() { return false; }
}
