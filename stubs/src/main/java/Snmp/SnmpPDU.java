// Stand-in for the old SNMP API's SnmpPDU (outside library, not available; the Snmp package hands its
// work to SNMP4J): a request, response or trap. command holds the PDU type tag (-96 GET, -95 GETNEXT,
// -93 SET, -92 v1 TRAP, the same values as SNMP4J's PDU constants).
package Snmp;

import java.util.Vector;

public class SnmpPDU {
   public String community = "public";
   public int command, reqid, errstat, errindex, trap_type, specific_type;
   public Vector variables = new Vector();
   public String address;
   public long time;
   public SnmpOID enterprise;

   public SnmpPDU(SnmpAPI api) {}
   public void addNull(SnmpOID oid) { variables.addElement(new SnmpVarBind(oid, new org.snmp4j.smi.Null())); }
}
