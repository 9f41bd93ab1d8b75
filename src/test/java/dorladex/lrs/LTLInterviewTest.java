/*
 * Runs the LAN-to-LAN interview on a fresh unit with ISPInterviewTest's helpers. It checks the
 * General page's first two boxes, enters site HQ and its telephone, passes the chat page, and on
 * the ports page shows that Next without a port is refused before port 2 is checked. After Finish
 * it checks that the site carries IP and IPX over port 2 and that the unit routes both.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;
import static dorladex.lrs.ISPInterviewTest.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.FinalIntPage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;

/** The LAN-to-LAN interview against a stand-in LRS2: a site routing IP and IPX over port 2. */
class LTLInterviewTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.132"); }

   @AfterEach
   void stop() { u.stop(); }

   @Test
   void siteWithIPAndIPXRoutingOnAPortIsSentAndListed() throws Exception
   {
      Page p = begin(u, 1);
      assertTrue(p instanceof LTLIntGeneralPage);
      ((JMCheckbox) MaintenanceTest.nth(p, JMCheckbox.class, 0)).setState(true);
      ((JMCheckbox) MaintenanceTest.nth(p, JMCheckbox.class, 1)).setState(true);
      p = next(u);
      assertTrue(p instanceof LTLIntSitePage);
      text(p, 0).setText("HQ");
      text(p, 1).setText("555-9876");
      assertTrue(next(u) instanceof LTLIntChatScriptPage);
      p = next(u);
      assertTrue(p instanceof LTLIntPortsPage);
      // With no port checked, Next stays on the same page and records the message.
      assertSame(p, next(u));
      assertEquals("Invalid port list", u.dialogs.lastElement());
      check(p, "2");
      assertTrue(next(u) instanceof LTLIntFirewallPage);
      assertTrue(next(u) instanceof FinalIntPage);
      next(u);

      String site = u.send("list site \"HQ\"");
      assertTrue(site.contains("telephone: 555-9876"), site);
      assertTrue(site.contains("ip protocol: Enabled") && site.contains("ipx protocol: Enabled"), site);
      assertTrue(site.contains("port 2"), site);
      assertTrue(u.send("list ip").contains("IP Routing:        Enabled"));
      // IPX routing is read by key from the refreshed model rather than from a listing.
      assertEquals("Enabled", u.refresh().get("ipx.routing"));
   }
}
