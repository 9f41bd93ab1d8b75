/*
 * Checks TypeSpec.check on values inside and outside their ranges, on addresses, on
 * enabled/disabled text, and on an allowed-character set.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TypeSpecTest {

   @Test
   void checks() {
      // Decimal bounds are inclusive: 8 passes the range 7 to 8, while 9 fails.
      assertFalse(TypeSpec.decimal(7, 8).check("9"));
      assertTrue(TypeSpec.decimal(7, 8).check("8"));
      assertTrue(TypeSpec.enableddisabled().check("enabled"));
      // Three parts are not an address. Four parts up to 255 are.
      assertFalse(TypeSpec.ipaddress().check("1.2.3"));
      assertTrue(TypeSpec.ipaddress().check("10.0.0.255"));
      assertTrue(new TypeSpec(160L).check("NONE"));
      assertTrue(new TypeSpec(0x20085L, null, 1, 1).check("^"));
      // The dot is not among the extra characters given, so a.b is refused.
      assertFalse(TypeSpec.alphanumeric(1, 12, new char[] {'_', '-'}).check("a.b"));
   }

}
