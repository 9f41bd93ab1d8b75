package dorladex.mss.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * A category node holding port service LAT information.
 */
public class PortServiceLATCN extends CategoryNode
{
	public void addChildren()
	{
		char [] nameChars = { '_', '-', '$' };

		addChildDataNode( "service name", TypeSpec.alphanumeric(1, 16, nameChars), null, 0 );
		addChildDataNode( "env", TypeSpec.alphanumeric(1, 16, nameChars), null, 0 );
	}

	/**
	 * Values are filled in by PortCN through the "service.lat" paths.
	 */
	public boolean getValuesFromServer()
	{
		return false;
	}
}
