/*
 * Drives the modem sharing interview page by page through the shared begin, next, text and check
 * helpers, then asks the unit itself to list what the interview wrote. Each test builds a fresh
 * unit at its own loopback address and stops it afterwards, so a service defined in one test never
 * shows up in another.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;
import static dorladex.lrs.ISPInterviewTest.*;

import java.awt.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;

/** The modem sharing interview against a stand-in LRS2: a service on both ports. */
class MSHInterviewTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.134"); }

   @AfterEach
   void stop() { u.stop(); }

   @Test
   void serviceOnTwoPortsIsSentAndListed() throws Exception
   {
      // Interview 3 of begin opens on the service page; the first text field takes the service
      // name and the first checkbox is set.
      Page p = begin(u, 3);
      assertTrue(p instanceof MSHIntServicePage);
      text(p, 0).setText("MODEMS");
      ((JMCheckbox) MaintenanceTest.nth(p, JMCheckbox.class, 0)).setState(true);
      p = next(u);
      assertTrue(p instanceof MSHIntPortsPage);
      // With no port checked, next leaves the ports page where it is, returns that same page and
      // shows a "No Ports" dialog.
      assertSame(p, next(u));
      assertEquals("No Ports", u.dialogs.lastElement());
      check(p, "1");
      check(p, "2");
      next(u);

      String service = u.send("list service \"MODEMS\"");
      assertTrue(service.contains("ports: 1,2") && service.contains("spx: Enabled"), service);
      assertTrue(u.send("list port 2").contains("modem control: Enabled"));
   }

   /** Loading an existing service with a telnet port left TCP off, so finishing wrote its port as none. */
   @Test
   void existingServiceKeepsItsTelnetPort() throws Exception
   {
      u.define("service \"MODEMS\" create", "service \"MODEMS\" spx Enabled", "service \"MODEMS\" tcpport none",
         "service \"MODEMS\" telnetport 4001");
      Page p = begin(u, 3);
      text(p, 0).setText("MODEMS");
      // The lost-focus event makes the page take up the service already named in the field before
      // the interview moves on.
      p.handleUserAction(new Event(text(p, 0), Event.LOST_FOCUS, null));
      p = next(u);
      check(p, "1");
      next(u);
      String service = u.send("list service \"MODEMS\"");
      assertTrue(service.contains("telnetport: 4001"), service);
   }
}
