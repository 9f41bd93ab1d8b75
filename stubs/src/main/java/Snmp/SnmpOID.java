// Stand-in for the old SNMP API's SnmpOID (outside library, not available; the Snmp package hands its
// work to SNMP4J): a dotted object identifier. toString prints it with a leading dot, as the old API
// did; toValue is null for text that is not an OID. No MIB is loaded, so node is always null.
package Snmp;

import org.snmp4j.smi.OID;

public class SnmpOID {
   public static class Node { public LeafSyntax syntax; }
   public Node node;
   OID oid;

   public SnmpOID(String s, SnmpAPI api) {
      try {
         oid = new OID(s.startsWith(".") ? s.substring(1) : s);
         if (oid.size() == 0) oid = null;
      } catch (RuntimeException e) {
         oid = null;
      }
   }
   SnmpOID(OID oid) { this.oid = oid; }
   public Object toValue() {
      if (oid == null) return null;
      long[] v = new long[oid.size()];
      for (int i = 0; i < v.length; i++) v[i] = oid.getUnsigned(i);
      return v;
   }
   public String toString() { return oid == null ? "" : "." + oid.toDottedString(); }
}
