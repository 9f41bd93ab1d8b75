/*
 * Exercises LRSServer parsing and writing directly against a 16-port unit. refresh gives a server
 * read from the unit's listings, set and markForDelete stage changes, and localToServer(false)
 * sends them; the tests require its result to be true and then check the unit's listing.
 */
package dorladex.lrs.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.LRSUnit;

/** The branches the LRS nodes rest on, against a stand-in LRS16. */
class LRSServerTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("7a", "127.0.0.62"); }

   @AfterEach
   void stop() { u.stop(); }

   @Test
   void emptyInfoListsGiveNoKeys() throws Exception
   {
      // The unit answers an empty dialback list with an %Info line, and the parse must give no
      // children from it while bypass still reads Disabled.
      assertTrue(u.send("list dialback").startsWith("%Info:"));
      LRSServer s = u.refresh();
      assertEquals(0, s.listChildren("dialback.user").length);
      assertEquals(0, s.listChildren("filter").length);
      assertEquals("Disabled", s.get("dialback.bypass"));
   }

   /** An IP route key holds dots, so its path quotes it. */
   @Test
   void quotedRouteKeyWithDots() throws Exception
   {
      LRSServer s = u.refresh();
      Hashtable r = new Hashtable();
      r.put("next router", "192.168.1.1");
      r.put("metric", "2");
      s.set("ip.route.\"10.1.0.0\"", r);
      assertTrue(s.localToServer(false));
      assertTrue(u.send("list ip route").contains("10.1.0.0 192.168.1.1 2 nextrouter"));
      s = u.refresh();
      // A new refresh reads the route back under the same quoted path.
      assertEquals("192.168.1.1", s.get("ip.route.\"10.1.0.0\".next router"));
      s.markForDelete("ip.route.\"10.1.0.0\"");
      assertTrue(s.localToServer(false));
      assertFalse(u.send("list ip route").contains("10.1.0.0"));
   }

   @Test
   void productRules()
   {
      LRSServer s = (LRSServer) u.script.getMainServer();
      // 16 ports, counted inclusively from the starting to the ending number.
      assertEquals(16, s.getEndingPortNumber() - s.getStartingPortNumber() + 1);
      assertEquals(16, s.listChildren("port").length);
      assertTrue(s.hasAppleTalk());
      assertFalse(s.supports230kbaud());
      assertTrue(s.supportsPurgeSiteChat());
      assertEquals("Generic", ((String[]) s.get("modems"))[0]);
   }
}
