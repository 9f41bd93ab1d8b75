/*
 * Checks the Maintenance outline and pages of an MPS, product 5a. PER_CLASS lets the @BeforeAll
 * and @AfterAll methods be instance methods, so one unit serves both tests. The outline's labels
 * are compared as one string, and the static helpers of MaintPages open the pages and count their
 * fields.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.Page;

/** A stand-in MPS shows only the Maintenance items and fields that the EPS code gives it. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MPSOutlineTest
{
   EPSUnit u;

   @BeforeAll
   void start() throws Exception { u = new EPSUnit("5a", "127.0.0.123"); }

   @AfterAll
   void stop() { u.stop(); }

   @Test
   void outlineHasNoOutgoingLoggingOrIPSecurityItems() throws Exception
   {
      StringBuffer labels = new StringBuffer();
      // Joins every outline label with a trailing "|", headings included, so both the order and
      // the count are checked.
      for (String[] item : MaintPages.outline(u))
         labels.append(item[0]).append('|');
      assertEquals("Boot Parameters|General Server|Characteristics|Limits|Name|Passwords|Ports|Protocols|AppleTalk|"
         + "LAN Manager|LAT|NetWare|General|NDS|Fileserver Access|Printserver|TCP/IP|General|Services|SNMP|Add New Service|",
         labels.toString());
      // Also asserts that each named page opens as its own class and that no dialog appeared.
      MaintPages.allItemsOpen(u);
   }

   @Test
   void pagesShowNoSerialSettings() throws Exception
   {
      Page p = MaintPages.open(u, "MaintServerCharPage");
      assertEquals(2, EPSUnit.all(p, DecWithUnitsEntryField.class, new Vector()).size());   // no serial delay
      MaintNodesPage ports = (MaintNodesPage) MaintPages.open(u, "MaintPortsPage");
      // The port choice offers only the single parallel port.
      assertEquals(1, ports.portCH.getItemCount());
      assertEquals("Port 1 (parallel)", ports.portCH.getSelectedItem());
      assertEquals(2, EPSUnit.all(ports, Choice.class, new Vector()).size());   // the port and its access: nothing serial
   }
}
