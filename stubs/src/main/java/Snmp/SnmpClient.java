// Stand-in for the old SNMP API's SnmpClient (outside library, not available; the Snmp package hands its
// work to SNMP4J): the interface through which a session delivers unsolicited PDUs such as traps.
package Snmp;

public interface SnmpClient {
   boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);
   void debugPrint(String s);
   boolean authenticate(SnmpPDU pdu, String community);
}
