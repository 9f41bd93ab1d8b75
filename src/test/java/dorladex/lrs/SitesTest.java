/*
 * Covers the Sites page, creating, editing tab by tab, testing and deleting a site, with each
 * result checked through the unit's list output or the dialog shown. Dialogs that block the caller
 * are handled by modal, which presses on a second thread, polls the open windows for the dialog,
 * gives it to an answer and then joins the thread. sites prepares the unit with commands and a
 * refresh before opening the page; edit shows a tab, lets the answer fill the dialog and presses
 * OK. One unit is shared by all the tests.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Page;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.Table;

/** The LRS site maintenance page (new, edit, test, delete) against a stand-in LRS2. */
class SitesTest
{
   static LRSUnit u;

   @BeforeAll
   static void start() throws Exception { u = new LRSUnit("6a", "127.0.0.101"); }

   @AfterAll
   static void stop() { u.stop(); }

   /** Runs open in a thread of its own, hands the dialog of class c that it shows to a, and waits for open to end. */
   static void modal(Runnable open, Class c, LRSUnit.Answer a) throws Exception
   {
      // open runs on a new thread so this thread stays free to find and answer the dialog while
      // open waits.
      Thread t = new Thread(open);
      t.start();
      Dialog d = null;
      // Polls up to 200 times with 50 ms sleeps, about ten seconds, stopping after the first pass
      // that finds a showing window of class c; if several show, the last one in getWindows order
      // is taken.
      for (int i = 0; i < 200 && d == null; i++, Thread.sleep(50))
         for (Window w : Window.getWindows())
            if (c.isInstance(w) && w.isShowing())
               d = (Dialog) w;
      assertNotNull(d, c.getName());
      a.answer(d);
      // Waits up to ten seconds for open to return after the answer; if the thread is still alive
      // the test fails.
      t.join(10000);
      assertFalse(t.isAlive());
   }

   static Component nth(Component c, Class cls, int n) { return MaintenanceTest.nth(c, cls, n); }

   static void press(Page p, String label) { p.buttonClicked(MaintenanceTest.button(p, label), label); }

   /** Selects the row of key (column 0) in the first table of c. */
   static void select(Component c, String key)
   {
      // Every row whose column 0 equals key gets selectRow(row, true), so with duplicate keys each
      // match is selected.
      Table t = (Table) nth(c, Table.class, 0);
      for (int row = 0; row < t.countRows(); row++)
         if (t.getCellString(row, 0).equals(key))
            t.selectRow(row, true);
   }

   /** The Sites page with site (made on the unit first when not null) selected. */
   static Page sites(String site, String... commands) throws Exception
   {
      // Commands go before the refresh so the page opened afterwards reads the unit's new state.
      for (String c : commands)
         u.send(c);
      u.refresh();
      Page p = u.open("Sites");
      select(p, site);
      return p;
   }

   /** Edits the selected site: tab is shown (its checks then apply to OK), a fills the tabs, OK. */
   static void edit(Page p, String tab, LRSUnit.Answer a) throws Exception
   {
      modal(() -> press(p, "Edit Site"), MaintSTEEditDialog.class, d -> {
         ((TabPanel) nth(d, TabPanel.class, 0)).showPage(tab);
         a.answer(d);
         MaintenanceTest.ok(d);
      });
   }

   static void chatLine(MaintSTEChatTab chat, String cmd, String timeout, String arg) throws Exception
   {
      // Each call adds one row through the chat dialog: the command from the choice, then timeout
      // and argument as text.
      modal(() -> press(chat, "Add Row..."), ChatDialog.class, d -> {
         ((Choice) nth(d, Choice.class, 0)).select(cmd);
         ((TextField) nth(d, TextField.class, 0)).setText(timeout);
         ((TextField) nth(d, TextField.class, 1)).setText(arg);
         MaintenanceTest.ok(d);
      });
   }

   @Test
   void newSiteIsSentAndListed() throws Exception
   {
      Page p = u.open("Sites");
      modal(() -> press(p, "New Site..."), EntryDialog.class, d -> {
         ((TextField) nth(d, TextField.class, 0)).setText("Branch");
         ((EntryDialog) d).buttonClicked(MaintenanceTest.button(d, "OK"), "OK");
      });
      select(p, "Branch");
      edit(p, "Time", d -> {
         MaintSTEGeneralTab general = (MaintSTEGeneralTab) nth(d, MaintSTEGeneralTab.class, 0);
         // Each checkbox labelled None is unset; the listing then expects the telephone 5551234
         // that is typed into the second text field.
         for (Object c : LRSUnit.all(general, Checkbox.class, new Vector()))
            if (((Checkbox) c).getLabel().equals("None"))
               ((Checkbox) c).setState(false);
         ((TextField) nth(general, TextField.class, 1)).setText("5551234");
         ((IPAddressEntryField) nth(nth(d, MaintSTEIPAddrTab.class, 0), IPAddressEntryField.class, 0)).setText("10.1.1.1");
         MaintSTEChatTab chat = (MaintSTEChatTab) nth(d, MaintSTEChatTab.class, 0);
         // Rows are added send first, yet the listing checked below numbers expect as 1 and send
         // as 2.
         chatLine(chat, "send", "20", "user");
         chatLine(chat, "expect", "30", "login:");
         MaintSTEPortTab ports = (MaintSTEPortTab) nth(d, MaintSTEPortTab.class, 0);
         // Accepting the port dialog as it opens gives port 1 with bandwidth 100, as listed below.
         modal(() -> press(ports, "Add..."), SitePortDialog.class, MaintenanceTest::ok);
         MaintSTETimeTab time = (MaintSTETimeTab) nth(d, MaintSTETimeTab.class, 0);
         ClockGrid grid = (ClockGrid) nth(time, ClockGrid.class, 0);
         // x is the left edge of hour column 8, past the header, each hour taking hourW plus one
         // pixel; y is 3 pixels into the row one cellH below headerOffsetY. The drag from x+2 to
         // x+14 and then Deny give the listed Mon 8:00-Mon 8:59.
         int x = ClockGrid.headerOffsetX + 8 * (ClockGrid.hourW + 1), y = ClockGrid.headerOffsetY + ClockGrid.cellH + 3;
         grid.mouseDown(x + 2, y);
         grid.mouseDrag(x + 14, y);
         press(time, "Deny");
      });
      u.next();
      String site = u.send("list site \"Branch\"");
      for (String v : new String[] {"\ntelephone: 5551234\n", "\nip address: 10.1.1.1\n", "\nport 1 bandwidth: 100\n",
            "\ntime access: Enabled\n", "\ntime restriction: Mon 8:00-Mon 8:59\n"})
         assertTrue(site.contains(v), v + " in " + site);
      assertTrue(u.send("list site \"Branch\" chat").endsWith("\n1  expect 30 login:\n2  send 20 user\n"));
   }

   @Test
   void bandwidthTabChangesTheUnit() throws Exception
   {
      Page p = sites("Bw", "def site \"Bw\" create");
      // The fifth DecWithUnitsEntryField of the bandwidth tab, index 4, set to 5000, lists as
      // bandwidth maximum; bandwidth add 75 is not set here.
      edit(p, "Bandwidth", d -> ((DecWithUnitsEntryField) nth(nth(d, MaintSTEBandwidthTab.class, 0), DecWithUnitsEntryField.class, 4)).setText("5000"));
      u.next();
      String site = u.send("list site \"Bw\"");
      assertTrue(site.contains("\nbandwidth maximum: 5000\n") && site.contains("\nbandwidth add: 75\n"), site);
   }

   /** Deleting the middle line of three leaves two, numbered 1 and 2. */
   @Test
   void chatLinesAreRenumberedOnDelete() throws Exception
   {
      Page p = sites("Chat", "def site \"Chat\" create", "def site \"Chat\" chat 1 expect 30 \"login:\"",
         "def site \"Chat\" chat 2 send 20 \"user\"", "def site \"Chat\" chat 3 send 20 \"secret\"");
      edit(p, "Chat Script", d -> {
         MaintSTEChatTab chat = (MaintSTEChatTab) nth(d, MaintSTEChatTab.class, 0);
         ((Table) nth(chat, Table.class, 0)).selectRow(1, true);
         press(chat, "Delete");
      });
      u.next();
      assertTrue(u.send("list site \"Chat\" chat").endsWith("\n1  expect 30 login:\n2  send 20 secret\n"));
   }

   @Test
   void testReportsTheUnitsAnswer() throws Exception
   {
      Page p = sites("Tst", "def site \"Tst\" create", "def site \"Tst\" telephone 5550000", "def site \"Tst\" port 2 create");
      Vector report = new Vector();
      // The answer records the title and every label text, then disposes the dialog, so the whole
      // report arrives at once.
      u.answer(ButtonDialog.class, d -> {
         report.addElement(d.getTitle());
         for (Object l : LRSUnit.all(d, Label.class, new Vector()))
            report.addElement(((Label) l).getText());
         d.dispose();
      });
      press(p, "Test Site...");
      // The test result arrives on another thread, so the report is polled for up to five seconds.
      for (int i = 0; i < 100 && report.isEmpty(); i++)
         Thread.sleep(50);
      assertEquals("[Test Site Tst, %Info: Site Tst test: port 2 dialed 5550000, connected]", report.toString());
   }

   @Test
   void deleteRemovesTheSiteAndItsRoutes() throws Exception
   {
      Page p = sites("Gone", "def site \"Gone\" create", "def ip route 10.9.0.0 site \"Gone\" 2",
         "def ip route 10.8.0.0 nextrouter 192.168.1.1 2");
      // The confirmation is answered Yes by passing a null button along with the label.
      u.answer(ButtonDialog.class, d -> ((ButtonDialog) d).buttonClicked(null, "Yes"));
      press(p, "Delete Site");
      u.next();
      assertFalse(u.send("list site").contains("Gone"));
      String routes = u.send("list ip route");
      // Only the route through the deleted site is gone; the next-router route stays.
      assertTrue(!routes.contains("10.9.0.0") && routes.contains("10.8.0.0"), routes);
   }
}
