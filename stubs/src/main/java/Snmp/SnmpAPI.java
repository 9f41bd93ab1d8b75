// Stand-in for the old SNMP API's SnmpAPI (outside library, not available; the Snmp package hands its
// work to SNMP4J): the stack object; it keeps the sessions made on it and the client that receives traps.
package Snmp;

import java.util.Vector;

public class SnmpAPI {
   public static boolean DEBUG = false;
   public SnmpClient client;
   public Vector sessionList = new Vector();

   public void start() {}
   public void stop() {}
}
