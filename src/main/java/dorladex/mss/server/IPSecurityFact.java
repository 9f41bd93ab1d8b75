package dorladex.mss.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * The IP security table: one IPSecurityNKN per address, read from "show ip security". Addresses
 * hold dots, so paths quote them: "ip.security.\"10.0.0.0\".mask".
 */
public class IPSecurityFact extends FactoryNode
{
    public KeyNode createKeyNode(String key)
    {
        return createChildKeyNode("IPSecurityNKN", key, true);
    }

    public TypeSpec getKeyNodeNameTypeSpec()
    {
        return TypeSpec.ipaddress();
    }

    public void addGrandChildrenTypeSpecs()
    {
        typeSpecs = new Hashtable(3);
        typeSpecs.put("mask", TypeSpec.ipaddress());
        typeSpecs.put("incoming", TypeSpec.enableddisabled());
        typeSpecs.put("outgoing", TypeSpec.enableddisabled());
    }

    /** Each line is "address setting: value", the setting being mask, incoming or outgoing. */
    public void createKeyNodesFromServer()
    {
        String[] t;
        try
        {
            t = ((GordianServer)server).GetTokensEachLine("show ip security", 3, new int[] {1, 2, 3}, " \t:");
        }
        catch (InDemoModeException e)
        {
            t = null;
        }
        for (int i = 0; t != null && i + 2 < t.length; i += 3)
        {
            if (!Character.isDigit(t[i].charAt(0)) || typeSpecs.get(t[i + 1]) == null)
                continue;
            if (getChildNodeByName(t[i]) == null)
                addChildNode(createKeyNode(t[i]));
            setChildValue("\"" + t[i] + "\"." + t[i + 1], t[i + 2]);
        }
    }
}
