/*
 * Pushes settings through the maintenance pages and dialogs, then reads them back from the unit by
 * list commands or a new refresh, so each check covers both sending and parsing. One unit is
 * shared by all tests, started once and stopped once, so each test uses site and filter names of
 * its own to stay apart from the others. editSite opens the site dialog from its own thread
 * through SitesTest.modal and hands the dialog to a callback.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.List;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.Server;

/** Settings that must reach a stand-in LRS2 and come back from it: each is read anew from the unit. */
class ReadBackTest
{
   static LRSUnit u;

   @BeforeAll
   static void start() throws Exception { u = new LRSUnit("6a", "127.0.0.171"); }

   @AfterAll
   static void stop() { u.stop(); }

   /** The Sites page with site selected, and the site dialog that Edit Site opens given to a. */
   static void editSite(String site, LRSUnit.Answer a) throws Exception
   {
      Page p = u.open("Sites");
      SitesTest.select(p, site);
      // The press runs on another thread while this one answers; the answer has to close the
      // dialog, or modal fails when the thread is still alive after ten seconds.
      SitesTest.modal(() -> SitesTest.press(p, "Edit Site"), MaintSTEEditDialog.class, a);
   }

   @Test
   void expiredUserShowsExpired() throws Exception
   {
      Page local = AuthenticationTest.tab(u.open("Authentication"), "Local");
      u.answer(LocalUserDialog.class, d -> {
         ((TextField) MaintenanceTest.nth(d, TextField.class, 0)).setText("gone");
         ((TextField) MaintenanceTest.nth(d, TextField.class, 1)).setText("secret1");
         ((JMCheckbox) MaintenanceTest.nth(d, JMCheckbox.class, 0)).setState(true);
         MaintenanceTest.ok(d);
      });
      local.buttonClicked(MaintenanceTest.button(local, "Add User"), "Add User");
      u.next();
      String user = u.send("list auth user \"gone\"");
      assertTrue(user.contains("gone    (defined)    Expired"), user);
   }

   /** The custom tab lists the filter's two rules; deleting the first leaves only the second, as rule 1. */
   @Test
   void firewallPageKeepsExactlyTheListedRules() throws Exception
   {
      u.define("site \"Fw\" create", "site \"Fw\" incoming filter FwF", "filter \"FwF\" create",
         "filter rule \"FwF\" 1 allowdeny=Deny ip.src.address=10.0.0.0 ip.src.mask=255.0.0.0 iponly=Disabled",
         "filter rule \"FwF\" 2 allowdeny=Allow iponly=Enabled");
      SitesTest.select(u.open("Firewall Filter"), "Fw");
      u.next();
      // After next, the current page holds the advanced panel for the filter of the selected site;
      // its Custom Rules tab lists one line per rule.
      Advanced adv = (Advanced) MaintenanceTest.nth(u.current(), MaintFWFAdvanced.class, 0);
      Page custom = FirewallTest.tab(adv, "Custom Rules");
      List rules = (List) MaintenanceTest.nth(custom, List.class, 0);
      // Rule 1 denies and rule 2 allows, and both show as IP.
      assertEquals("[Deny IP, Allow IP]", java.util.Arrays.toString(rules.getItems()));
      rules.select(0);
      custom.buttonClicked(MaintenanceTest.button(custom, "Delete Rule"), "Delete Rule");
      u.next();
      String held = u.send("list filter rule \"FwF\"");
      // The whole listing must be exactly one line, numbered 1, holding the allow rule, so the old
      // rule 2 has been renumbered.
      assertTrue(held.matches("1: [^\n]*allowdeny=Allow[^\n]*\n"), held);
      // deleting the last rule leaves none
      SitesTest.select(u.open("Firewall Filter"), "Fw");
      u.next();
      custom = FirewallTest.tab((Advanced) MaintenanceTest.nth(u.current(), MaintFWFAdvanced.class, 0), "Custom Rules");
      ((List) MaintenanceTest.nth(custom, List.class, 0)).select(0);
      custom.buttonClicked(MaintenanceTest.button(custom, "Delete Rule"), "Delete Rule");
      u.next();
      held = u.send("list filter rule \"FwF\"");
      assertFalse(held.contains("1: "), held);
   }

   @Test
   void defaultSeedZoneSurvivesANewLogin() throws Exception
   {
      u.define("appletalk routing Enabled", "appletalk seed network low 100", "appletalk seed network high 120",
         "appletalk seed zone \"North\" create", "appletalk seed zone \"South\" create");
      Page p = u.open("Routing");
      ((Table) MaintenanceTest.nth(p, Table.class, 0)).selectRow(1, false);
      p.buttonClicked(MaintenanceTest.button(p, "Set As Default Zone"), "Set As Default Zone");
      u.next();
      // refresh acts as a new login: the table must take its default mark from the unit, not from
      // the page's earlier state.
      u.refresh();
      assertEquals("South (default)", ((Table) MaintenanceTest.nth(u.open("Routing"), Table.class, 0)).getCellString(1, 0));
   }

   /** Typing (by the X server's input) reaches the port dialog shown over the modal site dialog. */
   @Test
   void portDialogTakesInputOverTheSiteDialog() throws Exception
   {
      u.define("site \"Typed\" create");
      editSite("Typed", d -> {
         ((TabPanel) MaintenanceTest.nth(d, TabPanel.class, 0)).showPage("Ports");
         MaintSTEPortTab ports = (MaintSTEPortTab) MaintenanceTest.nth(d, MaintSTEPortTab.class, 0);
         SitesTest.modal(() -> SitesTest.press(ports, "Add..."), SitePortDialog.class, pd -> {
            // The sleeps give the dialog time to come up on screen before the Robot clicks, and
            // give the keys time to be handled before OK; getLocationOnScreen needs the field to
            // be showing.
            Thread.sleep(500);
            Point at = MaintenanceTest.nth(pd, TextField.class, 0).getLocationOnScreen();
            Robot r = new Robot();
            r.setAutoDelay(30);
            r.mouseMove(at.x + 5, at.y + 5);
            r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // End moves the caret past the field's text and 5 is appended, so the default 100
            // becomes the 1005 that the listing checks.
            for (int k : new int[] {KeyEvent.VK_END, KeyEvent.VK_5}) {
               r.keyPress(k);
               r.keyRelease(k);
            }
            r.waitForIdle();
            Thread.sleep(300);
            MaintenanceTest.ok(pd);
         });
         MaintenanceTest.ok(d);
      });
      u.next();
      String site = u.send("list site \"Typed\"");
      assertTrue(site.contains("\nport 1 bandwidth: 1005\n"), site);
   }

   @Test
   void portOfASiteShowsTheUnitsBandwidthAndPriority() throws Exception
   {
      u.define("site \"Read\" create", "site \"Read\" port 2 create");
      // A one-element array, so the lambda can hand its result out.
      String[] cells = new String[1];
      editSite("Read", d -> {
         Table t = (Table) MaintenanceTest.nth(MaintenanceTest.nth(d, MaintSTEPortTab.class, 0), Table.class, 0);
         // Row 0 of the ports table gives port, bandwidth and priority, joined with spaces.
         cells[0] = t.getCellString(0, 0) + " " + t.getCellString(0, 1) + " " + t.getCellString(0, 2);
         MaintenanceTest.ok(d);
      });
      assertEquals("2 100 1", cells[0]);
   }

   @Test
   void untouchedChatScriptAsksNoReboot() throws Exception
   {
      u.define("site \"Chat\" create", "site \"Chat\" chat 1 expect 30 \"login:\"", "site \"Chat\" chat 2 send 20 \"user\"");
      editSite("Chat", MaintenanceTest::ok);
      // The dialogs are cleared so that only those shown by the next call are checked.
      u.dialogs.clear();
      u.next();
      assertFalse(u.dialogs.contains("Reboot"), u.dialogs.toString());
      // The chat lines come back from the unit unchanged.
      assertTrue(u.send("list site \"Chat\" chat").endsWith("\n1  expect 30 login:\n2  send 20 user\n"));
   }

   @Test
   void defaultsHoldPortSpeedAndSiteSapSend()
   {
      // No refresh comes first, so these values come from the main server as it was first set up.
      Server s = u.script.getMainServer();
      assertEquals("9600", s.get("port.1.speed"));
      assertEquals("Update", s.get("site.default.ipx.SAP send"));
   }
}
