// Stand-in for the old SNMP API's SnmpException (outside library, not available; the Snmp package hands
// its work to SNMP4J): a failed send or value, and the text of an SNMP error status.
package Snmp;

import org.snmp4j.PDU;

public class SnmpException extends Exception {
   public SnmpException(String s) { super(s); }
   public static String exceptionString(byte errstat) { return PDU.toErrorStatusText(errstat); }
}
