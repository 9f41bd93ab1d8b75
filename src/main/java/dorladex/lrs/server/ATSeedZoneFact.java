/*
 * Creates one ATSeedZoneKN for each seeded zone in the "list appletalk" output. In demo mode no
 * zones are created.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

/** The seeded zones, one "seed zone <name>: ..." line each in "list appletalk". */
public class ATSeedZoneFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec() { return new TypeSpec(TypeSpec.ANYCHAR, new char[0], 1, 32); }
	public void addGrandChildrenTypeSpecs() { }
	public KeyNode createKeyNode(String key) { return createChildKeyNode("ATSeedZoneKN", key, true); }
	public void createKeyNodesFromServer()
	{
		try {
			StringTokenizer t = new StringTokenizer(server.sendCommand("list appletalk"), "\n");
			while (t.hasMoreTokens()) {
				String l = t.nextToken();
				// The index test needs a non-empty name after the ten-character "seed zone "
				// prefix. "seed zone Sales: x" yields "Sales", while a line without ": " gives -1
				// and is skipped.
				if (l.startsWith("seed zone ") && l.indexOf(": ") > 10)
					addChildNode(createKeyNode(l.substring(10, l.indexOf(": "))));
			}
		}
		catch (InDemoModeException e) { }
	}
	public boolean getValuesFromServer() { return false; }
}
