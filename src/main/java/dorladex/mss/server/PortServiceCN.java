/*
 * Holds a port's preferred or dedicated service as a type node, a protocol node and three protocol
 * sub-categories, and turns them into one server command when local values are pushed.
 * customLocalToServer sends "change preferred none" for type None; otherwise it reads the host and
 * env from the sub-category of the chosen protocol and sends a change command. getValuesFromServer
 * reads nothing, since PortCN fills these nodes from its own show port output.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * A category node holding port service information.  Contains
 * one of the perports service structures.
 */
public class PortServiceCN extends CategoryNode
{
	/**
	 * Sets up the data so we can read the data from the server correctly.
	 */
	public void addChildren()
	{
		String [] serviceType = {"Dedicated", "Preferred", "None"};
		String [] protoType = {"TCP",  "SPX", "LAT"};

		addChildDataNode( "type", new TypeSpec(serviceType,true), null, 0 );
		addChildDataNode( "protocol", new TypeSpec(protoType,true), null, 0 );

		// The names tcp, spx and lat are the path prefixes read below, as in "tcp.hostname".
		addChildCategoryNode( "PortServiceTCPCN", "tcp", false );
		addChildCategoryNode( "PortServiceSPXCN", "spx", false );
		addChildCategoryNode( "PortServiceLATCN", "lat", false );
	}

	public boolean customLocalToServer(boolean sendSets, 
									   StatusInfo sinfo)
	{
		String type = null;
		String proto = null;
		String host = null;
		String env = null;
		StringBuffer command = null;
		
		try
		{
			type = getChildValue("type");
			
			// If it is None, then just do it.
			if ( type.equalsIgnoreCase("None") )
			{
				server.sendCommand("change preferred none");
			}
			else
			{
				proto = getChildValue("protocol");
				
				// PortCN stores NO_VALUE as the protocol until it parses a service, so a Dedicated
				// or Preferred type with no parsed protocol is refused here.
				if ( proto.equals(Server.NO_VALUE) )
					throw new IllegalArgumentException("Preferred/Dedicated service set without a valid protocol.");

				// Empty defaults keep the command well formed for SPX, which has no env.
				env = new String();
				host = new String();
			
				if ( proto.equalsIgnoreCase("TCP") )
				{
					host = getChildValue("tcp.hostname");
					env = getChildValue("tcp.env");
				}
				else if ( proto.equalsIgnoreCase("SPX") )
				{
					host = getChildValue("spx.sapname");
				}
				else if ( proto.equalsIgnoreCase("LAT") )
				{
					host = getChildValue("lat.service name");
					env = getChildValue("lat.env");
				}
				
				command = new StringBuffer();
				// Example: type Dedicated, protocol TCP, host h and env E give change dedicated
				// TCP "h:E"; an empty env drops the colon.
				command.append("change " + type.toLowerCase() + " " + proto
					+ " \"" + host + (env.length() == 0 ? "" : ":" + env) + "\"");
				
				server.sendCommand(command.toString());	
			}
		}
		catch(InDemoModeException indme)
		{
			// do nothing
		}

		// Returns false on every path; in demo mode nothing is sent.
		return false;
	}

	public boolean getValuesFromServer()
	{
		return false;
	}

}
