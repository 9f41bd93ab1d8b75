/*
 * Wraps an SNMP library session so that one peer's tables can be read, single variables fetched or
 * set, and traps received. A name-keyed table of SnmpArg entries supplies the base OID, column
 * count and row limit that get and delete look up. get opens the session on demand, then SnmpWalk
 * repeatedly sends one request PDU and appends each row as '|'-separated values, reporting percent
 * progress to an optional Listener. SnmpGet and SnmpSet send one PDU each and turn send
 * exceptions, timeouts and agent error status into failed SnmpResponse objects. Any send needs
 * initSnmp first, since PDUs are built from api and sent on session; closeSnmp releases both, and
 * traps arriving through callback are formatted and handed to the observer or the debug log.
 */
package dorladex.lsw.snmpwrapper;

import Snmp.LeafSyntax;
import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import java.applet.Applet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.lsw.toolbox.Listener;
import dorladex.lsw.toolbox.Refreshable;

public class SnmpOperators implements SnmpClient {
	/**
	 * Column type names per table, spelled as the type strings addVarBind accepts; lengths match
	 * the constructor's column counts, e.g. 21 for Statistics, 12 for Alarm, 7 for HistoryControl,
	 * Event and System, 4 for EventLog.
	 */
	public static String[] fldTypeHistControl= {"INTEGER", "OID", "INTEGER", "INTEGER", "INTEGER", "STRING", "INTEGER" };
	public static String[] fldTypeSystem  = {"STRING", "STRING", "STRING", "STRING", "STRING", "STRING", "INTEGER"};
	public static String[] fldTypeHost  = { "INTEGER", "STRING", "IPADDRESS", "STRING"};
	public static String[] fldTypeCommunity = {"INTEGER", "STRING", "INTEGER", "INTEGER", "INTEGER" };
	public static String[] fldTypeEtherStat = {"INTEGER", "OID", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER",
				"COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER", "COUNTER",
				"STRING", "INTEGER"};

	public static String[] fldTypeAlarm = {"INTEGER", "INTEGER", "OID", "INTEGER", "COUNTER", "INTEGER", "GAUGE",
					  "GAUGE", "INTEGER", "INTEGER", "STRING", "INTEGER" };
	public static String[] fldTypeEvent = {"INTEGER", "STRING", "INTEGER", "STRING", "TIMETICKS", "STRING",  "INTEGER"};
	public static String[] fldTypeEventLog = {"INTEGER", "INTEGER", "TIMETICKS", "STRING"};
	
	/**
	 * Maps a lookup key to its SnmpArg; keys can differ from SnmpArg.name (key EventLog holds name
	 * "Event Log"), so callers must pass the key.
	 */
	protected Hashtable argHash = new Hashtable();
	/**
	 * Set only after a session opens and cleared by closeSnmp; get uses it to decide whether to
	 * open a session first.
	 */
	protected boolean initFlag;

	protected String errorMessage = new String("");
	protected SnmpAPI api;
	protected SnmpSession session;
	protected String peername;
	/**
	 * getCommunity goes on walk and get PDUs, setCommunity on set PDUs; setCommunities replaces
	 * both.
	 */
	protected String getCommunity = "public";
	protected String setCommunity = "public";
	
	// Constructors
	public SnmpOperators(){
		// With no applet, initSnmp later opens the session directly rather than through an applet.
		this(null, null);
	}
	
	/**
	 * Stores the peer only, no session opens here; each default entry is a fresh SnmpArg, so row
	 * changes touch only this instance.
	 */
	public SnmpOperators(String peername, Applet theApplet){
		this.peername = peername;
		this.theApplet = theApplet;
		// Default SnmpArguments
		argHash.put("Statistics",new SnmpArg("Statistics",".1.3.6.1.2.1.16.1.1.1",21, 8));
		argHash.put("Alarm",new SnmpArg("Alarm",".1.3.6.1.2.1.16.3.1.1",12, 30));
		argHash.put("Event",new SnmpArg("Event",".1.3.6.1.2.1.16.9.1.1",7, 30));
		argHash.put("EventLog",new SnmpArg("Event Log", ".1.3.6.1.2.1.16.9.2.1", 4, 60));
		argHash.put("System",new SnmpArg("System", ".1.3.6.1.2.1.1",7, 1));
		argHash.put("HistoryControl",new SnmpArg("History Control", ".1.3.6.1.2.1.16.2.1.1",7, 16));
		argHash.put("HistoryData",new SnmpArg("History Data", ".1.3.6.1.2.1.16.2.2.1",15, 800));
	}
	
	/**
	 * The stored object is shared, not copied, so later changes to its fields change what get
	 * walks.
	 */
	public void setSnmpArg(String name, SnmpArg arg){
		argHash.remove(name);
		argHash.put(name, arg);
	}
	
	/**
	 * Takes effect only at the next initSnmp, which copies peername into the new session.
	 */
	public void setHost(String peername, Applet theApplet){
		this.peername = peername;
		this.theApplet = theApplet;
	}
	
	public SnmpArg getArg(String name){
		return (SnmpArg) argHash.get(name);
	}
	
	/**
	 * An unknown key gives 0 rather than an error.
	 */
	public int getNumberOfRow (String name){
		SnmpArg arg = (SnmpArg) argHash.get(name);
		if (arg == null) {
			return 0;
		}
		return arg.row;
	}
	
	/**
	 * Mutates the shared SnmpArg in place, changing both the row limit and the progress step of
	 * later walks; unknown keys are ignored.
	 */
	protected void setNumberOfRow (String name, int nRow){
		SnmpArg arg = (SnmpArg) argHash.get(name);
		if (arg != null) {
			arg.row = nRow;
		}
	}

	public String getName() {
		return peername;
	}

	protected Applet theApplet;
	protected Listener progress;
	/**
	 * Milliseconds used as the session timeout when get opens a session on demand.
	 */
	protected int defaultTimeout = 5000;
	
	public void setListener(Listener aListener){
		progress = aListener;
	}
	
	/**
	 * Unknown keys fail before any session work; a first call opens a session with defaultTimeout
	 * and one retry, and the walk covers every column of the entry.
	 */
	public SnmpResponse get(String name) {
		SnmpArg arg = (SnmpArg) argHash.get(name);
		if (arg == null) {
			return new SnmpResponse("get", false, null, "No such Object: " + name);
		}
		if (!initFlag){
			if (!initSnmp(defaultTimeout, 1)) {
				return new SnmpResponse("get", false, null, "Cannot open session: " + name);
			}
		}
		return SnmpWalk(arg.oid, arg.column, arg.row);
	}

	public final boolean isInitiated(){
		return initFlag;
	}
	
	/**
	 * Sets the column numbered by the entry's column count of the given row to INTEGER 4, e.g.
	 * Alarm row 3 targets .1.3.6.1.2.1.16.3.1.1.12.3; unlike get it does not open a session.
	 */
	public SnmpResponse delete(String name, int row){
		SnmpArg arg = (SnmpArg) argHash.get(name);
		if (arg == null) {
			return new SnmpResponse("delete", false, null, "No such Object: " + name);
		}
		return SnmpSet(arg.oid + "." + arg.column + "." + row, "INTEGER", "4");
	}
	
	public final void setCommunities(String defaultCommunity, String setCommunity){
		getCommunity = defaultCommunity;
		this.setCommunity = setCommunity;
	}
	
	public final boolean initSnmp(int timeout){
		return initSnmp(timeout, 1);
	}
			
	/**
	 * A repeat call closes the current session first, so one instance holds one started api at a
	 * time; synchronized with closeSnmp so the two cannot interleave.
	 */
	public synchronized boolean initSnmp(int timeout, int retries){
		
		// Initialize the api & session defaults to sensible values.
		if (initFlag) {
			closeSnmp();
		}
		api = new SnmpAPI();
		api.start();
		// Registers this object with the api for callback, which is how incoming traps reach it.
		api.client = this;

		session = new SnmpSession(api);
		// 161 is the standard SNMP agent port.
		session.remote_port = 161;
		session.retries = retries;
		session.timeout = timeout;
		session.peername = peername;

		// Create a session
		try {
			if (theApplet != null) {
				session.open(theApplet);
			} else {
				session.open();
			}
		} catch(SnmpException e) {
			Debug.report("FLOW", 0, "Open Session: "+e.getMessage());
			// On failure the started api is stopped and initFlag stays false, so the next get
			// tries again.
			api.stop();
			return false;
		}

		initFlag = true;
	
		return true;
	}

	/**
	 * Labels indexed by the generic trap type, padded for column alignment; typeLabel handles
	 * indexes beyond these seven.
	 */
	public static String[] trapType = {"Cold Start     ",
					"Warm Start     ",
					"Link Down      ",
					"Link Up       ",
					"Auth Failure   ",
					"Neighbor Loss  ",
					"Rover          "};
					
	/**
	 * Labels indexed by the specific type of a trap whose generic type is 6.
	 */
	public static String[] specTrapType = { "Not Used                           ",
					"Total Errors                       ",
					"Bits per second                    ",
					"Errors per second                  ",
					"Packets per second                 ",
					"Utilization                        ",
					"Total CRC/Alignment Packet Error   ",
					"Total Undersized Packet Error      ",
					"Total Oversized Packet Error       ",
					"Total Collision                    ",
					"Total Jabber                       ",
					"Unknown                            ",
					"Rover Off                          ",
					"Rover On                           "};
	
	/**
	 * One PDU holds a null binding per column, and each response's OIDs are copied back into it so
	 * the next send fetches the following row. It stops when the first binding leaves the column-1
	 * subtree or after row responses: with row 8, delta is 12.5, and percent 100 after the 8th row
	 * passes 100 - 6.25, while 87.5 after the 7th does not.
	 */
	public SnmpResponse SnmpWalk(String oid, int column, int row) {
		String dataStr;
		StringBuffer buffer = new StringBuffer(column * row * 20);
		double delta, limit, percent;

		percent = 0.0;
		limit = 100.0;
		delta = limit / (double)row;
		long[] subtree_oid = null;

		SnmpPDU pdu = new SnmpPDU(api);
		pdu.community = getCommunity;

		if (api.DEBUG) System.err.println("***** SnmpWalk() *****");
		pdu.command = -95;
		for(int i=1; i<= column; i++){
			SnmpOID o1 = new SnmpOID(oid+"."+i, api);
			// Only the column-1 OID is validated and kept as the prefix isInSubTree checks each
			// response against; an unparseable base OID fails before anything is sent.
			if ( (i == 1) && ((subtree_oid=(long[])o1.toValue()) == null)) {
				Debug.report("FLOW", 0, "Invalid OID argument: "+oid);
				return new SnmpResponse("SnmpWalk", false, oid, "Invalid OID argument");
			} else {
				pdu.addNull(o1);
			}
		}
		if (progress != null){
			progress.update(new Integer((int)percent));
		}
		while(true) {
			SnmpPDU response;
			try {
				response = session.syncSend(pdu);
			} catch(SnmpException e) {
				Debug.report("FLOW", 0, "Sending PDU: " +e.getMessage());
				errorMessage = new String("Sending PDU: " +e.getMessage());
				return new SnmpResponse("SnmpWalk", false, oid, errorMessage);
			}
			if (response == null) {
				Debug.report("FLOW", 0, "Request SnmpWalk timed out: " +oid);
				return new SnmpResponse("SnmpWalk", false, oid, "Command timed out");
			}
			if(api.DEBUG) System.err.println("Response received from "+response.address+", community: "+response.community);
			// check contained ids are in subtree.
			if (!isInSubTree(subtree_oid, response)) break;
			
			// Copy Each column only once
			for (int i=0; i<column; i++) {
				// Reuses the request's binding at the same position, so the OID returned for
				// column i+1 becomes that column's start point for the next request.
				SnmpVarBind vb = (SnmpVarBind) pdu.variables.elementAt(i);
				SnmpVarBind vb2 = (SnmpVarBind) response.variables.elementAt(i);
				// Stops copying this row at a missing binding; the row still gets its newline.
				if (vb2 == null) break;
				vb.oid = new SnmpOID(vb2.oid.toString(), api);
				buffer.append(vb2.variable.toString());
				buffer.append('|');				// append delimiter
			}
			buffer.append("\n"); //append newline
			pdu.command = -95;
			pdu.reqid++;
			percent += delta;
			// Half a step of tolerance absorbs rounding when delta does not divide 100 evenly,
			// e.g. row 3 leaves percent just under 100 after three rows.
			if (percent >= limit - delta / 2) {
				if (progress != null) {
					progress.update(new Integer(100));
					// Dummy for user perception
					try {
						// Keeps the 100 value visible briefly before the -1 sent after the loop.
						Thread.sleep(200);
					}catch(InterruptedException e){
					}
				}
				break;
			}
			if (progress != null){
				progress.update(new Integer((int)percent));
			}
		}
		if (progress != null){
			// -1 tells the listener the walk has ended, whether by row limit or by leaving the
			// subtree.
			progress.update(new Integer(-1));
		}

		dataStr = buffer.toString();
		// Success carries an empty OID and the rows in msg, even when no row was read.
		return new SnmpResponse("SnmpWalk", true, "", dataStr);
	}

	// get value of a single variable
	public SnmpResponse SnmpGet(String oid) {
		String dataStr = null;
		SnmpPDU pdu = new SnmpPDU(api);
		SnmpPDU response;
		pdu.community = getCommunity;

		if(api.DEBUG) System.err.println("***** SnmpGet() *****");
		pdu.command = -96;
		SnmpOID o1 = new SnmpOID(oid, api);
		if (o1.toValue() == null) {
			Debug.report("FLOW", 0, "Invalid OID argument: "+oid);
			return new SnmpResponse("SnmpGet", false, oid, "Invalid OID argument");
		}
		pdu.addNull(o1);
		
		response = null;
		try {
			response = session.syncSend(pdu);
		} catch(SnmpException e) {
			Debug.report("FLOW", 0, "Sending PDU: "+e.getMessage());
			return new SnmpResponse("SnmpGet", false, oid, "Sending PDU"+e.getMessage());
		}
		if (response == null) {
			Debug.report("FLOW", 0, "Request SnmpGet timed out: " +oid);
 			return new SnmpResponse("SnmpGet", false, oid, "Command timed out");
		}
		if (api.DEBUG) System.err.println("Response received from "+response.address+", community: "+response.community);
		
		// A nonzero error status becomes a failure whose message is the library's text for that
		// status.
		if (response.errstat != 0) {
			// error
			Debug.report("FLOW", 0,
				"Error Indication in response: "+SnmpException.exceptionString((byte)response.errstat) +
						"\nErrindex: "+response.errindex);
			// if there is error, skip
			return new SnmpResponse("SnmpGet", false, oid, (SnmpException.exceptionString((byte)response.errstat)));
		}
		// Only the first binding is read, matching the single binding sent.
		SnmpVarBind vb = (SnmpVarBind) response.variables.firstElement();
		if (vb == null) {
			return new SnmpResponse("SnmpGet", false, oid, "No data");
		}
		dataStr = vb.variable.toString();
		return new SnmpResponse("SnmpGet", true, oid, dataStr);
	}

	/**
	 * The type name must be one addVarBind recognises and, when the OID resolves to a MIB node,
	 * must match that node's type.
	 */
	public SnmpResponse SnmpSet(String oid, String syntaxType, String value) {
		SnmpPDU pdu = new SnmpPDU(api);
		SnmpPDU response;
		pdu.community = setCommunity;

		if(api.DEBUG) System.err.println("***** SnmpSet() *****");
		pdu.command = -93;
		SnmpOID o1 = new SnmpOID(oid, api);
		if (o1.toValue() == null) {
			Debug.report("FLOW", 0, "Invalid OID argument: "+oid);
			return new SnmpResponse("SnmpSet", false, oid,"Invalid OID");
		}
		addVarBind(api, pdu, o1, syntaxType, value);
		// addVarBind signals rejection only by adding nothing, so an empty list with a non-blank
		// value means the binding failed; a blank value skips this check.
		if (pdu.variables.size() == 0 && value != null && value.trim().length() > 0) {
			return new SnmpResponse("SnmpSet", false, oid, "Invalid variable: " + syntaxType + " " + value);
		}
		response = null;
		try {
			response = session.syncSend(pdu);
		} catch(SnmpException e) {
			Debug.report("FLOW", 0, "Sending PDU: "+e.getMessage());
			return new SnmpResponse("SnmpSet", false, oid,"Sending PDU");
		}
		if (response == null) {
			Debug.report("FLOW", 0, "Request SnmpSet timed out: " +oid);
 			return new SnmpResponse("SnmpSet", false, oid,"Command timed out");
		}
		if (api.DEBUG) System.err.println("Response received from "+response.address+", community: "+response.community);

		if (response.errstat != 0) {
			// error
			Debug.report("FLOW", 0,
				"Error Indication in response: "+SnmpException.exceptionString((byte)response.errstat) +
						"\nErrindex: "+response.errindex);
			return new SnmpResponse("SnmpSet", false, oid, SnmpException.exceptionString((byte)response.errstat));
		}
		return new SnmpResponse("SnmpSet", true);
	}

	/**
	 * WARNING!!! closeSnmp method MUST be called before the end of the 
	 * applet; otherwise any running threads in session will prevent the 
	 * applet from terminating correctly.
	 * SHOULD not set session, api value to null, to reuse for further session open
	 */
	public synchronized void closeSnmp() {
	
		if (api.DEBUG) System.err.println("---- closeSnmp() -----");
		if (api == null) return;
	
		try {
			// Stops the api, then closes every session registered with it, not only this object's.
			api.stop();
			Enumeration ss = api.sessionList.elements();
			while(ss.hasMoreElements()) {
				SnmpSession ses = (SnmpSession)ss.nextElement();
				ses.close();
			}
		} finally {
			// Cleared even if stopping or closing throws, so the next get reopens.
			initFlag = false;
		}
	}

	/**
	 * True only when the first binding's OID starts with every component of ids, e.g. prefix
	 * 1.3.6.1.2.1.1.1 matches 1.3.6.1.2.1.1.1.0 but not 1.3.6.1.2.1.1.2.0.
	 */
	private boolean isInSubTree(long [] ids, SnmpPDU response) {
		SnmpVarBind vb = (SnmpVarBind) response.variables.firstElement();
		if (vb == null) return false;
		long [] oid = (long[])vb.oid.toValue();
		if (oid == null) return false;
		if (oid.length < ids.length) return false;
		for(int i=0; i<ids.length; i++){
			if (oid[i] != ids[i]) return false;
		}
		return true;

	}
	/* add one variable of the given type and value to the PDU
	*/
	private void addVarBind(SnmpAPI api, SnmpPDU pdu, SnmpOID oid, String text, String value){
		LeafSyntax sb = null;
		
		// Each accepted name maps to a LeafSyntax with its tag byte; any other name logs and adds
		// nothing.
		if (text.equals("INTEGER")) {
			sb = new LeafSyntax("INTEGER", (byte) 2);
		} else if (text.equals("STRING")) {
			sb = new LeafSyntax("OCTET STRING", (byte) 4);
		} else if (text.equals("GAUGE")) {
			sb = new LeafSyntax("Gauge", (byte) 66);
		} else if (text.equals("TIMETICKS")) {
			sb = new LeafSyntax("TimeTicks", (byte) 67);
		} else if (text.equals("OPAQUE")) {
			sb = new LeafSyntax("Opaque", (byte) 68);
		} else if (text.equals("IPADDRESS")) {
			sb = new LeafSyntax("IpAddress", (byte) 64);
		} else if (text.equals("COUNTER")) {
			sb = new LeafSyntax("Counter", (byte) 65);
		} else if (text.equals("OID")) {
			sb = new LeafSyntax("OBJECT IDENTIFIER", (byte) 6);
		} else {
			Debug.report("FLOW", 0, "Invalid variable type: "+text);
			return;
		}
		
		// Checked only when the OID resolved to a MIB node: a node without syntax is not a leaf,
		// and a differing tag is rejected.
		if (oid.node != null) {
			if (oid.node.syntax == null) {
				Debug.report("FLOW", 0, "Invalid MIB node - not leaf node: "+oid);
				return;
			}
			if (sb.type != oid.node.syntax.type) {
				Debug.report("FLOW", 0, 
				  "MIB and variable type mismatch: " + oid.node.syntax.type+text);
				return;
			}
		}
		SnmpVarBind vb = new SnmpVarBind();	
		vb.oid = oid; 
		try {
			// A value the syntax cannot parse is logged and dropped, leaving the PDU without a
			// binding.
			vb.variable = sb.createVariable(value);
		} catch(SnmpException e) {
			Debug.report("FLOW", 0, "Cannot create variable: " 
				+ oid + " with value: " + value);
			return;
		}		
		
		pdu.variables.addElement(vb);
	}
	//
	// Handles incoming traps. By returning 'true'
	// we indicate that the PDU has been fully processed, and there
	// is no need for any further processing of the trap.
	// The 'false' return is used for PDUs that are not traps.
	//
	public boolean callback(SnmpSession session, SnmpPDU pdu, int syntax) {
		
		if (api.DEBUG) System.err.println("@@@@@@@@@@@@@@@@@@@@");
		
		if (pdu == null) return false;
		if (pdu.command != -92) {
			return false;
		}
		String data = pduToString(pdu);
		// Without an observer the formatted trap only goes to the debug log.
		if (observer == null){
			Debug.report ("FLOW", 0, data);
		} else {
			observer.refresh(data, null); // Parameter list is empty
		}
		return true;
	}

	public String pduToString(SnmpPDU p) {
		Date now = new Date(p.time);
		// Starts with the local time of p.time and the generic trap label.
		String buffer = new String(now.toLocaleString())+"  "+typeLabel(trapType, p.trap_type);
		if (p.trap_type == 6) { // specific trap types
			buffer += typeLabel(specTrapType, p.specific_type);
			if (p.address != null) {
				buffer += p.address;
			}
		} else { // not a specific trap type
			// The 14-character prefix plus the enterprise OID is padded with spaces to 30
			// characters, or cut to its first 29 if already 30 or longer, so addresses line up.
			String enterpriseStr = new String("Trap from OID "+p.enterprise);
			if (enterpriseStr.length() < 30) {
				StringBuffer buf = new StringBuffer(enterpriseStr);
				for (int i = enterpriseStr.length(); i<30 ; i++) {
					buf.append(' ');
				}
				enterpriseStr = buf.toString();
			} else {
				enterpriseStr = enterpriseStr.substring(0, 29);
			}
			buffer += (enterpriseStr+p.address);
		}
		return buffer;
	}

	/**
	 * An index outside the table, negative included, yields the number and two spaces, e.g. 9
	 * becomes "9  ".
	 */
	private static String typeLabel(String[] table, int index) {
		if (index >= 0 && index < table.length) {
			return table[index];
		}
		return String.valueOf(index) + "  ";
	}

	public void debugPrint(String data){
	}
	
	/**
	 * Accepts every PDU without checking it.
	 */
	public boolean authenticate(SnmpPDU pdu, String encryption) {
		return true;
	}

	protected String dataString;
	protected Refreshable observer;
}
