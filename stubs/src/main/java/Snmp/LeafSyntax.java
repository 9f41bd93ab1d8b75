// Stand-in for the old SNMP API's LeafSyntax (outside library, not available; the Snmp package hands its
// work to SNMP4J): an SNMP type by its BER tag (INTEGER 2, OCTET STRING 4, OID 6, IpAddress 64,
// Counter 65, Gauge 66, TimeTicks 67, Opaque 68) that turns text into a value of that type.
package Snmp;

import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.AssignableFromString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class LeafSyntax {
   public String name;
   public byte type;

   public LeafSyntax(String name, byte type) {
      this.name = name;
      this.type = type;
   }
   public Variable createVariable(String s) throws SnmpException {
      Variable v = AbstractVariable.createFromSyntax(type & 0xff);
      try {
         // only dotted numbers: no name lookups
         if ((type & 0xff) == SMIConstants.SYNTAX_IPADDRESS && !s.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))
            throw new IllegalArgumentException(s);
         ((AssignableFromString) v).setValue(s);
      } catch (RuntimeException e) {
         throw new SnmpException("Cannot create " + name + " from \"" + s + "\"");
      }
      return v;
   }
}
