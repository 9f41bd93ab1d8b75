package dorladex.mss.server;

import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

/**
 * A category node for changing the settings on an MSS serial port.
 */
public class PortCN extends CategoryNode
{
	public void addChildren()
	{
		String [] accessList = { "dynamic", "local", "none", "remote" };
		String [] breakList = { "none", "local", "remote" };
		String [] slipList = { "disabled", "enabled", "dedicated" };
		String [] flowList_MSS1 = { "slowcts", "cts", "none", "xon" };
		String [] flowList_485 = { "none", "xon" };
		String [] flowList;

		// Which flow values are allowed depends on the port type.
		if ( ((MSSServer)server).has485SerialPort() )
			flowList = flowList_485;
		else
			flowList = flowList_MSS1;

		char [] otherNameChars = {'_'};
		char [] otherTermChars = {'_', '-'};

		String [] parityList = { "even", "odd", "none", "mark", "space" };
		String [] speedList = ((MSSServer)server).serialSpeedList();

		TypeSpec anycharTypeSpec = new TypeSpec( 0x0000000000020085L,
                                                 null,
                                                 1L, 
                                                 1L );
		addChildDataNode("access", new TypeSpec( accessList, true), "access %v", 0);
		addChildDataNode("autostart", TypeSpec.enableddisabled(), "autostart %v", 0);
		addChildDataNode("backward", anycharTypeSpec, "backward switch \"%v\"", 0);
		addChildDataNode("break", new TypeSpec( breakList, true), "break %v", 0);
		addChildDataNode("character size", TypeSpec.decimal(7L, 8L), "charsize %v", 0);
		addChildDataNode("flow control", new TypeSpec(flowList, true), "flow control %v", 0);
		addChildDataNode("forward", anycharTypeSpec, "forward switch \"%v\"", 0);
		addChildDataNode("inactivity logout", TypeSpec.enableddisabled(), "inactive logout %v", 0);
		addChildDataNode("incoming password", TypeSpec.enableddisabled(), "password incoming %v", 0);
		addChildDataNode("local switch", anycharTypeSpec, "local switch \"%v\"", 0);

		if( ((MSSServer)server).supportsPortName() )
			addChildDataNode("name", TypeSpec.alphanumeric(1, 16, otherNameChars), "portname \"%v\"", 0);

		addChildDataNode("parity", new TypeSpec( parityList, true), "parity %v", 0);
		addChildDataNode("passflow", TypeSpec.enableddisabled(), "passflow %v", 0);
		addChildDataNode("password protect", TypeSpec.enableddisabled(), "password protect %v", 0);
		addChildDataNode("speed", new TypeSpec(speedList, true), "speed %v", 0);
		addChildDataNode("stop bits", TypeSpec.decimal(1L, 2L), "stopbits %v", 0);
		addChildDataNode("telnet pad", TypeSpec.enableddisabled(), "telnetpad %v", 0);
		addChildDataNode("term", TypeSpec.alphanumeric(1, 8, otherTermChars), "termtype \"%v\"", 0);
		addChildDataNode("verification", TypeSpec.enableddisabled(), "verify %v", 0);

		// These nodes exist only on non-485 ports. getValuesFromServer and the characteristic
		// tables use the same check.
		if( !( ( (MSSServer)server).has485SerialPort() ) ){
			addChildDataNode("autobaud", TypeSpec.enableddisabled(), "autobaud %v", 0);
			addChildDataNode("DSR logout", TypeSpec.enableddisabled(), "dsrlogout %v", 0);
			addChildDataNode("DTR wait", TypeSpec.enableddisabled(), "dtrwait %v", 0);
			addChildDataNode("modem control", TypeSpec.enableddisabled(), "modem control %v", 0);
			addChildDataNode("signal check", TypeSpec.enableddisabled(), "signal check %v", 0);
		}

		addChildCategoryNode("PortServiceCN", "service", true);
	}

	/**
	 * The search cursor kept between calls of findValueBetweenTokens, so one instance cannot parse
	 * two outputs at once.
	 */
	private int start, end; // Class vars used for string searching in the next function.

	/**
	 * Scans forward from the shared cursor end, so calls must follow the order of the fields in
	 * the show port output. Returns null when t1 does not occur at or after the cursor.
	 */
	private String findValueBetweenTokens(String buffer, String t1, String t2)
	{
		start = buffer.indexOf(t1, end);

		if( start == -1)
			return null;

		start += t1.length();
		// If t2 is missing, the value runs to the end of the buffer.
		end = buffer.indexOf(t2, start);  // reset end for the next run.

		if( end == -1)
			end = buffer.length();

		String res = buffer.substring( start, end ).trim();

		// Moves the cursor past t2 so the next search starts after this field. When t2 was
		// missing, end goes past the buffer length and every later search returns null.
		end += t2.length(); // reset end...

		return res;	
	}

   /**
	* Reads the port settings from the server's show port output and
	* sets the child nodes from them. Always returns true.
	*/
	
	public boolean getValuesFromServer()
	{
		int i, hasDS;
		String slip = null;
		String[] data;
	
		try
		{
			String result = server.sendCommand("show port");

			// Resets the cursor so the parse starts at the top of this output.
			end = 0;

			String val = findValueBetweenTokens(result, "Char Size/Stop Bits:", "Baud");
			String size;
			String stop;

			// For example, "8/1" gives size "8" and stop "1".
			i = val.indexOf("/");

			if (i == -1)
			{
				Debug.report("SERVER", 1,
					"PortCN: parsing of show port failed.");

				size = "8";
				stop = "1";
			}
			else
			{
				size = val.substring(0, i);
				stop = val.substring(i + 1);
			}

			setChildValue("character size", size);
			setChildValue("stop bits", stop);

			val = findValueBetweenTokens(result, "Rate:", "\n");

			setChildValue("speed", val);

			val = findValueBetweenTokens(result, "Flow Ctrl:", "Session");
		
			if( val.startsWith("Xon/Xoff") )
				val = "xon";
			else if( val.startsWith("Cts/Rts") )
				val = "cts";
			else if( val.startsWith("Dsr/Dtr") )
				val = "dsr";
			else
				val = "none"; // Here is the error opportunity.
		
			setChildValue("flow control", val);

			val = findValueBetweenTokens(result, "Parity:", "Modem");

			setChildValue("parity", val);

			// The values returned are human readable values.
			if ( !((MSSServer)server).has485SerialPort() )
			{
				// The cursor sits past "Modem" from the parity field, so this finds the modem
				// control value. "none" becomes "Disabled" to fit the enabled/disabled type.
				val = findValueBetweenTokens(result, "Control:", "\n");

				if (val.equalsIgnoreCase("none"))
					val = "Disabled";

				setChildValue("modem control", val);
			}

			val = findValueBetweenTokens(result, "Access:", "Break");

			setChildValue("access", val);

			// The cursor is past "Break", so this "Ctrl:" is the break field, not the earlier
			// "Flow Ctrl:".
			val = findValueBetweenTokens(result, "Ctrl:", "\n");

			if (val.equalsIgnoreCase("none"))
				val = "None";

			setChildValue("break", val);

			val = findValueBetweenTokens(result, "Switch:", "Start");

			if (val.equalsIgnoreCase("none"))
				val = "NONE";

			setChildValue("local switch", val);

			val = findValueBetweenTokens(result, "Forward:", "Backward");

			if (val.equalsIgnoreCase("none"))
				val = "NONE";

			setChildValue("forward", val);

			// A bare ":" works only because the cursor sits just past "Backward" from the call
			// above.
			val = findValueBetweenTokens(result, ":", "\n");

			if (val.equalsIgnoreCase("none"))
				val = "NONE";

			setChildValue("backward", val);

			// Uses the same check as addChildren, so "name" is set only when that node exists.
			if( ((MSSServer)server).supportsPortName() ){
				val = findValueBetweenTokens( result, "Port name:","Terminal" );
				setChildValue("name", val);
			}

			val = findValueBetweenTokens(result, "Type:", "\n");

			if (val.equalsIgnoreCase("none"))
				val = "NONE";

			setChildValue("term", val);

			// Set the default values on the server services stuff.
			// That is,set everything to none.  If there is preferred
			// or dedicated service we will overwrite the none.
			// At least we will have something in this case.
			setChildValue("service.protocol", Server.NO_VALUE);
			// Clears all service fields first, so values from an earlier read do not remain when
			// the port has no service.
			setChildValue("service.tcp.hostname", Server.NO_VALUE);
			setChildValue("service.spx.sapname", Server.NO_VALUE);
			setChildValue("service.lat.service name", Server.NO_VALUE);

			setChildValue("service.tcp.env", Server.NO_VALUE);
			setChildValue("service.lat.env", Server.NO_VALUE);

			// When a Dedicated Service line is present, the Preferred Service line is never read.
			hasDS = result.indexOf("Dedicated Service:");

			// The Dedicated Service line may be present with an empty value.
			if( hasDS != -1 ){
				// Figure out who we got at the server.
				val = findValueBetweenTokens( result, "Dedicated Service:", "\n").trim();
				// if there is no service associated with this port, remove the settings.
				if( val.length() == 0 ){
					setChildValue("service.type", "None");
					data = null;
				} else {
					setChildValue("service.type", "Dedicated");
					data = parseServiceString( val );
				}
			} else {
				val = findValueBetweenTokens( result, "Preferred Service:", "\n").trim();
				if( val.length() == 0 ){
					setChildValue( "service.type", "None");
					data = null;
				} else {
					setChildValue( "service.type", "Preferred" );
					data = parseServiceString( val );
				}
			}

			// If the value filled in data with something then we have a preferred
			// or dedicated service to report now.  parseServiceString will tell us
			// the type of protocol that we are doing.
			if( data != null ){
				// data[2] stays null for a service string with only two tokens.
				if( data[0].equalsIgnoreCase("TCP") ){
					setChildValue( "service.protocol", data[0] );
					setChildValue( "service.tcp.hostname",data[1] );
					setChildValue( "service.tcp.env", data[2] );
				} else if( data[0].equalsIgnoreCase("SPX") ){
					setChildValue( "service.protocol",data[0] );
					setChildValue( "service.spx.sapname",data[1] );
				} else if( data[0].equalsIgnoreCase("LAT") ){
					setChildValue( "service.protocol",data[0] );
					setChildValue( "service.lat.service name",data[1] );
					setChildValue( "service.lat.env",data[2] );
				} else {
					Debug.report("SERVER", 1, 
						this.getClass().getName()+" parsing error for dedicated/preferred.");
				}
			}
		}
		catch (InDemoModeException e)
		{
			// Demo mode fills in fixed values instead of parsing.
			setChildValue("local switch", "NONE");
			setChildValue("backward", "NONE");
			setChildValue("break", "Local");
			setChildValue("forward", "NONE");
			setChildValue("term", "softcopy");
			setChildValue("character size", "8");
			setChildValue("stop bits", "1");
			setChildValue("speed", "9600");
			setChildValue("flow control", "NONE");
			setChildValue("parity", "NONE");
			if ( !((MSSServer)server).has485SerialPort() ){
				setChildValue("modem control", "Disabled");
			}
	
			setChildValue("access", "Dynamic");

			if( ((MSSServer)server).supportsPortName() )
				setChildValue("name", "thePort");

			setChildValue("service.type", "None");
			setChildValue("service.protocol", Server.NO_VALUE);
			setChildValue("service.tcp.hostname", Server.NO_VALUE);
			setChildValue("service.tcp.env", Server.NO_VALUE);
			setChildValue("service.spx.sapname", Server.NO_VALUE);
			setChildValue("service.lat.service name", Server.NO_VALUE);
			setChildValue("service.lat.env", Server.NO_VALUE);
		}

		String [] c1_out;
		String [] c2_out;

		// Picks the tables with the same 485 check that decided which nodes addChildren created.
		if ( ((MSSServer)server).has485SerialPort() )
		{
			c1_out = chars1_out_485;
			c2_out = chars2_out_485;
		}
		else
		{
			c1_out = chars1_out_1;
			c2_out = chars2_out_1;
		}

		// Runs after the try as well as after the demo catch, and issues its own "show port".
		setCharacteristics((GordianServer)server, c1_out, c2_out, this);

		return true;
	}

	// The string s is parsed and the individual tokens are
	// put into an array of strings.  This works for this
	// function to parse either a tcp, lat or spx string.
	// For LAT it will generate an extra string with nothing
	// in it but that is ok.
	private String[] parseServiceString( String s )
	{
		// Splits on space, tab and colon. For example, "TCP host:env" gives {"TCP", "host", "env",
		// null}. rv[3] is never set. nextToken throws NoSuchElementException if s has fewer than
		// two tokens.
		String rv[] = new String[4];
		StringTokenizer t = new StringTokenizer( s, " \t:" );

		rv[0] = t.nextToken();  // This should be the type.
		rv[1] = t.nextToken();  // This should be the hostname, service_name or sapname

		// Joins the remaining tokens with no separator, so "a b" becomes "ab".
		if( t.hasMoreElements() ){
			StringBuffer sb = new StringBuffer();
			while( t.hasMoreElements() )
				sb.append( t.nextToken() );
			rv[2] = sb.toString();
		}

		return rv;
	}

	/**
	 * Sets the characteristic nodes to their current state.  The call to show port places
	 * a list of characteristics enabled on the "Characteristics:" entry.  The two arrays
	 * are parallel: each entry of ch1 that appears in that list enables the node named by
	 * the matching entry of ch2, the others are set disabled.
	 * 
	 * @param server The server we got the show port from.
	 * @param ch1 An array of the characteristic names as shown by the server.
	 * @param ch2 An array of the child node names matching ch1.
	 * @param node The node whose children are set.
	 * @return Vector A Vector of the elements representing the characteristics of this port.
	 */
       public static Vector setCharacteristics( GordianServer server, String[] ch1, String[] ch2, ParentNode node )
       {
		Vector result;
	
		// Get the characteristics from the server.
		try { 
			result = server.GetTokenListAfterToken( "show port","Characteristics:",1, " \t\r\n" );
		} catch ( InDemoModeException e ){			
			// In demo mode the list is empty, so every characteristic is set Disabled.
			result = new Vector();
		}
		for( int i=0; i<ch1.length; i++ ){
			String val;
			// Exact, case-sensitive match against the names the server prints. ch2 must be at
			// least as long as ch1.
			if( result.contains( ch1[i] ) )
				val = "Enabled";
			else
				val = "Disabled";
			node.setChildValue( ch2[i], val );
		}

		return result;
	}

	/**
	 * Parallel to chars2_out_1 index by index. Reordering one array without the other sets the
	 * wrong nodes.
	 */
	private static String [] chars1_out_1 =
	{ "DSR",  "Dtrwait", "Inactive", "PassFlow", "Password",
	  "Signal","IncPassword", "Autobaud", "Autostart",
	  "Telnet", "Verify" };

	private static String [] chars2_out_1 =
	{ "DSR logout", "DTR wait", "inactivity logout", "passflow",
	  "password protect", "signal check", "incoming password",
	  "autobaud", "autostart", "telnet pad", "verification" };

	/**
	 * The 485 tables leave out the modem-only nodes, which addChildren does not create on a 485
	 * port.
	 */
	private static String [] chars1_out_485 =
	{ "Inactive", "PassFlow", "Password", "IncPassword", "Autostart",
	  "Telnet", "Verify" };

	private static String [] chars2_out_485 =
	{ "inactivity logout", "passflow", "password protect", "incoming password",
	  "autostart", "telnet pad", "verification" };

}
