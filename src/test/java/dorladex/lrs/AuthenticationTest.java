/*
 * Drives the LRS Authentication page, whose Advanced panel holds Precedence, Local, Radius,
 * Kerberos and TFTP tabs, against one unit shared by all tests. Each test opens the page and
 * switches tabs through tab. It registers a dialog handler with answer before pressing the button
 * that opens the dialog, applies with the right button or Next, and reads the unit back with list
 * commands. Because the unit lives for the whole class, settings that one test sends remain for
 * the next, so several tests first send their own precedence definitions and refresh.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.List;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.Ui;

/** Authentication maintenance against a stand-in LRS2: local users, precedence and RADIUS. */
class AuthenticationTest
{
   /**
    * One unit for the whole class, created before all tests and stopped after them.
    */
   static LRSUnit u;

   @BeforeAll
   static void start() throws Exception { u = new LRSUnit("6a", "127.0.0.111"); }

   @AfterAll
   static void stop() { u.stop(); }

   /** The Authentication page's tabs, on the tab called name. */
   static Page tab(Page p, String name)
   {
      // The first MaintATHAdvanced in the page holds the tab panel.
      Advanced adv = (Advanced) MaintenanceTest.nth(p, MaintATHAdvanced.class, 0);
      ((TabPanel) MaintenanceTest.nth(adv, TabPanel.class, 0)).action(new Event(MaintenanceTest.button(adv, name), Event.ACTION_EVENT, name), name);
      // The page is read after the action has switched tabs, so it is the tab just chosen.
      return adv.getCurrentPage();
   }

   Page open() { return u.open("Authentication"); }

   @Test
   void localUserWithDialbackAndRadiusSecond() throws Exception
   {
      Page p = open();
      Page prec = tab(p, "Precedence");
      ((Table) MaintenanceTest.nth(prec, Table.class, 0)).selectRow(1, true);
      // Row 1 is precedence level 2, and choosing list item 1 there puts RADIUS second, as the
      // listing below expects.
      u.answer(PrecedenceDialog.class, d -> {
         ((List) MaintenanceTest.nth(d, List.class, 0)).select(1);
         MaintenanceTest.ok(d);
      });
      prec.buttonClicked(MaintenanceTest.button(prec, "Edit..."), "Edit...");
      ((IPAddressFlowField) MaintenanceTest.nth(tab(p, "Radius"), IPAddressFlowField.class, 0)).setText("10.1.1.5");
      Page local = tab(p, "Local");
      // In the local user dialog, fields 0, 1 and 3 take the name, password and dialback number,
      // and box 2 turns dialback on.
      u.answer(LocalUserDialog.class, d -> {
         ((TextField) MaintenanceTest.nth(d, TextField.class, 0)).setText("fred");
         ((TextField) MaintenanceTest.nth(d, TextField.class, 1)).setText("secret1");
         ((JMCheckbox) MaintenanceTest.nth(d, JMCheckbox.class, 2)).setState(true);
         ((TextField) MaintenanceTest.nth(d, TextField.class, 3)).setText("555-1234");
         MaintenanceTest.ok(d);
      });
      local.buttonClicked(MaintenanceTest.button(local, "Add User"), "Add User");
      // The right button applies every tab at once: precedence, RADIUS server and the new user.
      u.script.getScriptWindow().getScriptPanel().rightButtonCallback();
      String auth = u.send("list auth");
      // The block is matched whole, so RADIUS must follow Local directly and carry the primary
      // server typed on the Radius tab.
      assertTrue(auth.contains("1           Local\n2           RADIUS\n    Primary: 10.1.1.5\n"), auth);
      assertTrue(u.send("list auth user \"fred\"").contains("fred    (defined)"));
      assertTrue(u.send("list dialback").contains("fred 555-1234\n"));
   }

   /**
    * The tabs were wider than the window (Kerberos and TFTP cut their left prompts to a line), the
    * secret's panel showed its prompt a second time, and the local users' table, wider than the
    * tab, was shrunk to one column.
    */
   @Test
   void tabsFitTheWindowAndRadiusShowsEachPromptOnce() throws Exception
   {
      // Kerberos, RADIUS and TFTP get precedence levels so that their tabs have content, and then
      // the script's copy is refreshed.
      u.send("def authentication precedence 2 kerberos;def authentication precedence 3 radius;def authentication precedence 4 tftp");
      u.refresh();
      // addNotify gives the window its native peer, so layout works with real sizes.
      u.script.getScriptWindow().addNotify();
      Page p = open();
      assertEquals("[]", Ui.squeezed(tab(p, "Precedence")).toString());
      assertEquals("[]", Ui.squeezed(tab(p, "TFTP")).toString());
      Page radius = tab(p, "Radius");
      assertEquals("[]", Ui.squeezed(radius).toString());
      // Only one label may mention Secret Key.
      int secret = 0;
      for (Object l : LRSUnit.all(radius, LinkLabel.class, new java.util.Vector()))
         if (((LinkLabel) l).getText().contains("Secret Key"))
            secret++;
      assertEquals(1, secret);
      Table users = (Table) MaintenanceTest.nth(tab(p, "Local"), Table.class, 0);
      // The users table must be at least as wide as it prefers.
      assertTrue(users.getWidth() >= users.getPreferredSize().width, users.getSize().toString());
      assertEquals("[]", Ui.squeezed(tab(p, "Kerberos")).toString());
   }

   /** A deleted local user, or one whose dialback is set to Disabled, kept its dialback entry on the unit. */
   @Test
   void localUsersLoseTheirDialback() throws Exception
   {
      // Two users, each with a dialback number, are defined directly on the unit.
      u.define("auth user \"wilma\" password \"pw1\"", "dialback \"wilma\" \"555-9876\"",
         "auth user \"barney\" password \"pw2\"", "dialback \"barney\" \"555-4321\"");
      Page local = tab(open(), "Local");
      Table users = (Table) MaintenanceTest.nth(local, Table.class, 0);
      // Rows are found by the name in column 0 rather than by position.
      for (int i = 0; i < users.countRows(); i++)
         if (users.getCellString(i, 0).equals("wilma"))
            users.selectRow(i, true);
      // Delete acts on the selected row, wilma.
      local.buttonClicked(MaintenanceTest.button(local, "Delete User"), "Delete User");
      for (int i = 0; i < users.countRows(); i++)
         if (users.getCellString(i, 0).equals("barney"))
            users.selectRow(i, true);
      // Clearing box 2 turns off barney's dialback.
      u.answer(LocalUserDialog.class, d -> {
         ((JMCheckbox) MaintenanceTest.nth(d, JMCheckbox.class, 2)).setState(false);
         MaintenanceTest.ok(d);
      });
      local.buttonClicked(MaintenanceTest.button(local, "Edit User"), "Edit User");
      // Next sends both the delete and the edit, so neither user may appear in the dialback list
      // afterwards.
      u.next();
      String db = u.send("list dialback");
      assertFalse(db.contains("wilma") || db.contains("barney"), db);
   }

   /** The Local tab kept its look when Local lost, then regained, its precedence level. */
   @Test
   void localTabFollowsItsPrecedenceLevel() throws Exception
   {
      // Local is put at level 1, so its tab starts with its table.
      u.send("def authentication precedence 1 local");
      u.refresh();
      Page p = open();
      // While Local is in the precedence, its tab shows one table.
      assertEquals(1, LRSUnit.all(tab(p, "Local"), Table.class, new Vector()).size());
      Page prec = tab(p, "Precedence");
      Table levels = (Table) MaintenanceTest.nth(prec, Table.class, 0);
      levels.selectRow(0, true);
      // Clearing level 1 removes Local, and its tab then shows no table.
      prec.buttonClicked(MaintenanceTest.button(prec, "Clear"), "Clear");
      assertEquals(0, LRSUnit.all(tab(p, "Local"), Table.class, new Vector()).size());
      // The Precedence tab is shown again before the levels table found earlier is reused.
      tab(p, "Precedence");
      levels.selectRow(0, true);
      u.answer(PrecedenceDialog.class, d -> {
         ((List) MaintenanceTest.nth(d, List.class, 0)).select(5);
         MaintenanceTest.ok(d);
      });
      prec.buttonClicked(MaintenanceTest.button(prec, "Edit..."), "Edit...");
      assertEquals(1, LRSUnit.all(tab(p, "Local"), Table.class, new Vector()).size());
   }

   @Test
   void badRadiusAddressIsRefused() throws Exception
   {
      // A known primary server, with RADIUS in the precedence, gives the field a value to keep.
      u.send("def authentication precedence 3 radius;def authentication radius primary server 10.9.9.9");
      u.refresh();
      IPAddressFlowField f = (IPAddressFlowField) MaintenanceTest.nth(tab(open(), "Radius"), IPAddressFlowField.class, 0);
      // An octet over 255 is refused at once, and the field keeps its old text.
      f.setText("300.1.2.3");
      assertEquals("10.9.9.9", f.getText());
      // 10.20 stays in the field; the incomplete address is refused only on apply, which records
      // an Error dialog.
      f.setText("10.20");
      // The list is cleared, so the last recorded dialog comes from the apply.
      u.dialogs.clear();
      u.script.getScriptWindow().getScriptPanel().rightButtonCallback();
      assertEquals("Error", u.dialogs.lastElement());
      // The refused apply leaves the unit with the old primary server.
      assertTrue(u.send("list auth").contains("Primary: 10.9.9.9\n"));
   }
}
