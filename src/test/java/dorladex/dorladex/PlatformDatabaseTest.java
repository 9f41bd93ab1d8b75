/*
 * Checks that product IDs map to family names and that an unknown ID gives null.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PlatformDatabaseTest {

   @Test
   void idsMapToTheirFamilies() {
      assertEquals("LRS", PlatformDatabase.getFamilyFromID("8b"));
      // One family name may cover two products and contain a slash.
      assertEquals("ETS/EPS", PlatformDatabase.getFamilyFromID("5a"));
      assertEquals("MSS", PlatformDatabase.getFamilyFromID("5f"));
      assertNull(PlatformDatabase.getFamilyFromID("zz"));
   }
}
