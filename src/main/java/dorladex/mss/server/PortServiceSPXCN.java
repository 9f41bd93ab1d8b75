package dorladex.mss.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * A category node holding port service SPX information.
 */
public class PortServiceSPXCN extends CategoryNode
{
	public void addChildren()
	{
		char [] sapChars = { '_', '-' };

		addChildDataNode( "sapname", TypeSpec.alphanumeric(1, 47, sapChars), null, 0 );
	}

	/**
	 * Values are filled in by PortCN through the "service.spx" paths.
	 */
	public boolean getValuesFromServer()
	{
		return false;
	}
}
