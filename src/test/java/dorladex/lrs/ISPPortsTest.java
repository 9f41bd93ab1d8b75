/*
 * Drives the ISP Ports and Modems task on site isp. Two ports are added with a named modem, and
 * then port 2 alone is edited to a custom modem with its own init string. It shares SitesTest's
 * unit and helpers by setting SitesTest.u in setup. Each dialog goes through SitesTest.modal,
 * which is given the action that opens it, its class and the handler that fills it.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.Page;
import dorladex.dorladex.Table;

/** The ISP ports task (site, then its ports and modems) against a stand-in LRS2. */
class ISPPortsTest
{
   @BeforeAll
   static void start() throws Exception
   {
      // The unit goes into SitesTest's field, so SitesTest's helpers and stop act on it.
      SitesTest.u = new LRSUnit("6a", "127.0.0.102");
      SitesTest.u.define("site \"isp\" create");
   }

   @AfterAll
   static void stop() { SitesTest.stop(); }

   /** The ports page of the ISP site. */
   static Page portsPage()
   {
      // Opens the task, selects site isp and goes Next to its ports page; the second round calls
      // it again, so the page shows the first round's ports.
      Page p = SitesTest.u.open("ISP Ports and Modems");
      SitesTest.select(p, "isp");
      SitesTest.u.next();
      return SitesTest.u.current();
   }

   @Test
   void twoPortsWithAChosenModemThenACustomModem() throws Exception
   {
      Page p = portsPage();
      Vector boxes = LRSUnit.all(p, Checkbox.class, new Vector());
      // The page offers two port boxes, and both are checked.
      assertEquals(2, boxes.size());
      for (Object b : boxes)
         ((Checkbox) b).setState(true);
      SitesTest.modal(() -> SitesTest.press(p, "Add Ports..."), PortSetupDialog.class, d -> {
         ((Choice) SitesTest.nth(d, ModemChoice.class, 0)).select("V.34 28.8");
         MaintenanceTest.ok(d);
      });
      SitesTest.u.next();
      String site = SitesTest.u.send("list site \"isp\"");
      // Ports added without a number list their telephone as NONE.
      assertTrue(site.contains("\nport 1 telephone: NONE\n") && site.contains("\nport 2 telephone: NONE\n"), site);
      for (int port = 1; port <= 2; port++)
         assertTrue(SitesTest.u.send("list port " + port).contains("\nmodem type: 3\n"));

      Page q = portsPage();
      ((Table) SitesTest.nth(q, Table.class, 0)).selectRow(1, true);
      SitesTest.modal(() -> SitesTest.press(q, "Edit Ports..."), PortSetupDialog.class, d -> {
         ModemChoice ch = (ModemChoice) SitesTest.nth(d, ModemChoice.class, 0);
         // Choice.select fires no item event, so one is dispatched to open the custom modem
         // dialog.
         ch.select("Custom...");
         SitesTest.modal(() -> ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, "Custom...", ItemEvent.SELECTED)),
            ModemChoiceDialog.class, m -> {
               ((TextField) SitesTest.nth(SitesTest.nth(m, MaintCMDAdvInitTab.class, 0), TextField.class, 0)).setText("AT&F1");
               MaintenanceTest.ok(m);
            });
         MaintenanceTest.ok(d);
      });
      SitesTest.u.next();
      String port = SitesTest.u.send("list port 2");
      // Port 2 gets the custom init with dial command dt, while port 1 keeps type 3.
      assertTrue(port.contains("\nmodem init: AT&F1\n") && port.contains("\nmodem command dial: dt\n"), port);
      assertTrue(SitesTest.u.send("list port 1").contains("\nmodem type: 3\n"));
   }
}
