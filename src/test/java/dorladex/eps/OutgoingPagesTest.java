/*
 * Tests pages found only on a product with outgoing connections, unit 2a: dialback users, telnet
 * hosts and SLIP settings. start() defines one entry of each kind so that the pages have a value
 * from the unit. addEntry opens a table page, checks that row 0 shows the unit's key, and has one
 * value refused before it adds a good one and moves on. The remaining tests check the table's
 * scrolling and the SLIP default and per-port fields.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.TextField;
import java.awt.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.Ui;

/** The pages of a product with outgoing connections (stand-in EPS4): dialback, SLIP and telnet hosts. */
class OutgoingPagesTest extends MaintPages
{

   @BeforeAll
   void start() throws Exception
   {
      u = new EPSUnit("2a", "127.0.0.122");
      u.define("dialback \"fred\" \"555-1234\"", "telnet hosts unix1 10.0.0.7", "slip mtu 1006", "slip port 2 local 10.0.0.8");
   }

   /** Adds an entry on a table page after a refused one; the table shows the unit's entry first. */
   void addEntry(String page, String unitKey, String badValue, String key, String value) throws Exception
   {
      Page p = MaintPages.open(u, page);
      // Cell (0, 0) is the key column of the first row, which holds the entry from the unit.
      assertEquals(unitKey, ((dorladex.dorladex.Table) EPSUnit.all(p, dorladex.dorladex.Table.class, new java.util.Vector()).elementAt(0)).getCellString(0, 0));
      Component[] e = MaintPages.entry(p);
      ((TextField) e[0]).setText(key);
      ((TextField) e[1]).setText(badValue);
      MaintPages.click(p, "Add/Change Entry");
      // The bad value must be refused before the good one is entered, so every caller exercises
      // validation.
      assertEquals("Invalid Entry", u.dialogs.lastElement());
      ((TextField) e[1]).setText(value);
      MaintPages.click(p, "Add/Change Entry");
      u.next();
   }

   @Test
   void dialbackUser() throws Exception
   {
      addEntry("MaintDialbackPage", "fred", "call me", "anna", "555-9876");
      // The listing is sorted by name, so the new anna comes before fred.
      assertEquals("anna 555-9876\nfred 555-1234\n", u.send("list dialback"));
   }

   /** Adding a user scrolled it to the table's top, hiding the rows above though all would fit. */
   @Test
   void dialbackTableKeepsEveryUserInView() throws Exception
   {
      Page p = MaintPages.open(u, "MaintDialbackPage");
      Table t = (Table) EPSUnit.all(p, Table.class, new java.util.Vector()).elementAt(0);
      Component[] e = MaintPages.entry(p);
      Window w = u.script.getScriptWindow();
      // The window is made visible so the table is laid out and can scroll; the finally block
      // hides it again.
      w.setVisible(true);
      try {
         for (String user : new String[] {"amy", "bob", "cid"}) {
            ((TextField) e[0]).setText(user);
            ((TextField) e[1]).setText("555-0000");
            MaintPages.click(p, "Add/Change Entry");
         }
         // Polls, with a limit of 5, until the table's top row is 0, meaning that all the added
         // users stay in view.
         assertTrue(Ui.waitFor(() -> t.getIntValue("scrollRow") == 0, 5), "top row " + t.getIntValue("scrollRow"));
      } finally {
         w.setVisible(false);
      }
   }

   @Test
   void telnetHost() throws Exception
   {
      // "10.0" is an incomplete address and is refused.
      addEntry("MaintTelnetHostsPage", "unix1", "10.0", "vax2", "10.0.0.9");
      assertEquals("unix1 10.0.0.7\nvax2 10.0.0.9\n", u.send("list telnet hosts"));
   }

   @Test
   void slipDefaults() throws Exception
   {
      Page p = MaintPages.open(u, "MaintSLIPDefaultPage");
      Component mtu = MaintPages.field(p, "slip.mtu");
      assertEquals("1006", MaintNodesPage.valueOf(mtu));
      // An MTU of 20 is refused, while 576 is accepted and reaches the unit.
      MaintNodesPage.show(mtu, "20");
      assertFalse(p.validateInputs());
      MaintNodesPage.show(mtu, "576");
      u.next();
      assertTrue(u.send("list slip").startsWith("mtu: 576\n"), u.send("list slip"));
   }

   @Test
   void slipPerPort() throws Exception
   {
      MaintNodesPage p = (MaintNodesPage) MaintPages.open(u, "MaintSLIPPortsPage");
      assertEquals(4, p.portCH.getItemCount());
      // Index 1 is the second port, so the field path uses port number 2.
      MaintPages.choosePort(p, 1);
      IPAddressEntryField local = (IPAddressEntryField) MaintPages.field(p, "slip.2.local address");
      assertEquals("10.0.0.8", local.getText());
      local.setText("10.0");
      assertFalse(p.validateInputs());
      local.setText("10.0.0.18");
      u.next();
      assertTrue(u.send("list slip port 2").startsWith("local: 10.0.0.18\n"), u.send("list slip port 2"));
   }
}
