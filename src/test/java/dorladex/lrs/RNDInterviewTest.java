/*
 * Walks the remote node interview from the general page through the IP pool, line protocol,
 * authentication and user pages, checking which page class each next reaches, then lists the
 * unit's auth, site, dialback and ip settings. toAuthPage is the shared opening; its boolean
 * arguments pick the authentication methods, and how many are checked decides whether the
 * precedence page is shown.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;
import static dorladex.lrs.ISPInterviewTest.*;

import java.awt.Button;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.FinalIntPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;

/** The remote node interview against a stand-in LRS2: TCP/IP dial-in with local and RADIUS users. */
class RNDInterviewTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.133"); }

   @AfterEach
   void stop() { u.stop(); }

   /** From the general page (TCP/IP only) to the authentication page, with the methods checked as given. */
   Page toAuthPage(boolean... methods)
   {
      Page p = begin(u, 2);
      for (int i = 0; i < 3; i++)
         ((JMCheckbox) MaintenanceTest.nth(p, JMCheckbox.class, i)).setState(i == 0);
      p = next(u);
      assertTrue(p instanceof RNDIntIPPage);
      ((IPAddressEntryField) MaintenanceTest.nth(p, IPAddressEntryField.class, 0)).setText("10.0.0.100");
      ((IPAddressEntryField) MaintenanceTest.nth(p, IPAddressEntryField.class, 1)).setText("10.0.0.120");
      assertTrue(next(u) instanceof RNDIntLineProtoPage);
      p = next(u);
      for (int i = 0; i < 6; i++)
         ((JMCheckbox) MaintenanceTest.nth(p, JMCheckbox.class, i)).setState(i < methods.length && methods[i]);
      return p;
   }

   @Test
   void oneMethodSkipsThePrecedencePage()
   {
      // With only the second method checked, next goes straight from the authentication page to
      // the RADIUS page.
      toAuthPage(false, true);
      assertTrue(next(u) instanceof RNDIntRadiusPage);
   }

   @Test
   void dialInWithLocalAndRadiusUsersIsSentAndListed() throws Exception
   {
      toAuthPage(true, true);
      assertTrue(next(u) instanceof RNDIntAuthPrecPage);
      Page p = next(u);
      assertTrue(p instanceof RNDIntRadiusPage);
      ((IPAddressEntryField) MaintenanceTest.nth(p, IPAddressEntryField.class, 0)).setText("10.0.0.5");
      // Without a secret the RADIUS page stays where it is and shows "No Secret"; the secret goes
      // into its third text field.
      assertSame(p, next(u));
      assertEquals("No Secret", u.dialogs.lastElement());
      text(p, 2).setText("sesame");
      assertTrue(next(u) instanceof RNDIntTimersPage, u.dialogs.toString());
      p = next(u);
      assertTrue(p instanceof RNDIntLocalUserPage);
      u.answer(LocalUserDialog.class, d -> {
         text(d, 0).setText("fred");
         text(d, 1).setText("secret1");
         MaintenanceTest.ok(d);
      });
      Button add = MaintenanceTest.button(p, "Add User");
      // The answer registered above fills the local user dialog that this press opens.
      p.buttonClicked(add, add.getLabel());
      p = next(u);
      assertTrue(p instanceof RNDIntOtherUserPage);
      text(p, 0).setText("wilma");
      text(p, 1).setText("555-4321");
      add = MaintenanceTest.button(p, "Add User");
      // The other-user page takes name and telephone from its own fields; the listing later shows
      // that user as a site with dialback enabled.
      p.buttonClicked(add, add.getLabel());
      assertTrue(next(u) instanceof FinalIntPage);
      // This next goes past the final page, and only then are the unit's listings read.
      next(u);

      String auth = u.send("list auth");
      assertTrue(auth.contains("RADIUS") && auth.contains("Primary: 10.0.0.5"), auth);
      assertTrue(u.send("list auth user").contains("fred"));
      String site = u.send("list site \"wilma\"");
      assertTrue(site.contains("telephone: 555-4321") && site.contains("dialback: Enabled"), site);
      assertTrue(u.send("list ip").contains("10.0.0.100 10.0.0.120"));
   }

   @Test
   void deletingALocalUserAlsoDeletesItsDialback() throws Exception
   {
      // Both commands go to the unit in one line, separated by a semicolon.
      u.send("def auth user \"barney\" password \"rubble1\";def dialback \"barney\" \"555-1111\"");
      assertTrue(u.send("list dialback").contains("barney"));
      // refresh reloads the unit's state, so the interview starts with barney in its local user
      // table.
      u.refresh();
      toAuthPage(true);
      assertTrue(next(u) instanceof RNDIntTimersPage);
      Page p = next(u);
      assertTrue(p instanceof RNDIntLocalUserPage);
      ((Table) MaintenanceTest.nth(p, Table.class, 0)).selectRow(0, true);
      Button del = MaintenanceTest.button(p, "Delete User");
      p.buttonClicked(del, del.getLabel());
      assertTrue(next(u) instanceof FinalIntPage);
      next(u);

      assertFalse(u.send("list auth user").contains("barney"));
      assertFalse(u.send("list dialback").contains("barney"), u.send("list dialback"));
   }
}
