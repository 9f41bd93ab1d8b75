package dorladex.mss.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * A category node holding port service TCP information.
 */
public class PortServiceTCPCN extends CategoryNode
{
	/**
	 * Adds the hostname and environment nodes.
	 */
	public void addChildren()
	{
		// Characters accepted in the env value given after the host.
		char [] envChars = { 'D', 'I', 'E', '+', '-', 'R', 'P', 'C', '=', 'L', 'D', 'N', 'T' };

		addChildDataNode( "hostname", Script.getDNSHostOrIPAddrType(), null, 0 );
		addChildDataNode( "env", new TypeSpec(0x0000000000000004L,envChars,1L,0x000000000000FFFFL), null, 0 );
	}

	/**
	 * Values are filled in by PortCN through the "service.tcp" paths.
	 */
	public boolean getValuesFromServer()
	{
		return false;
	}

}
