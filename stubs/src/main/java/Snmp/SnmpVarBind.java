// Stand-in for the old SNMP API's SnmpVarBind (outside library, not available; the Snmp package hands
// its work to SNMP4J): an OID and its value; the value is an SNMP4J Variable, whose toString gives
// decimals for numbers, text for printable strings and hex (xx:xx) for other strings, or for OID
// values an SnmpOID (dotted, with a leading dot).
package Snmp;

public class SnmpVarBind {
   public SnmpOID oid;
   public Object variable;

   public SnmpVarBind() {}
   SnmpVarBind(SnmpOID oid, Object variable) { this.oid = oid; this.variable = variable; }
}
