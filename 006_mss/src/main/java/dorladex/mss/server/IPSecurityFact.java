package dorladex.mss.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * The IP security table: one IPSecurityNKN per address, read from "show ipsecurity". Addresses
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

    /** Each entry line is "address mask incoming outgoing"; other lines start with no digit. */
    public void createKeyNodesFromServer()
    {
        String[] t;
        try
        {
            t = ((GordianServer)server).GetTokensEachLine("show ipsecurity", 4, new int[] {1, 2, 3, 4}, " \t");
        }
        catch (InDemoModeException e)
        {
            t = null;
        }
        for (int i = 0; t != null && i + 3 < t.length; i += 4)
        {
            if (!Character.isDigit(t[i].charAt(0)))
                continue;
            addChildNode(createKeyNode(t[i]));
            String key = "\"" + t[i] + "\".";
            setChildValue(key + "mask", t[i + 1]);
            setChildValue(key + "incoming", t[i + 2]);
            setChildValue(key + "outgoing", t[i + 3]);
        }
    }
}
