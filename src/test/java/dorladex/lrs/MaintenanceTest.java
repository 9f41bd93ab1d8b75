/*
 * Opens single maintenance pages on a fresh unit per test, sets their AWT fields directly, moves
 * on with next, and checks the unit's own list output. The static helpers nth, button and ok find
 * components by class and label through LRSUnit.all, and the other test classes in this package
 * reuse them.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.List;
import java.awt.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;

/** The plainer LRS maintenance pages against a stand-in LRS2: each change is sent and then listed by the unit. */
class MaintenanceTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.61"); }

   @AfterEach
   void stop() { u.stop(); }

   /**
    * Collects every component of class cls under c into a new Vector and returns the one at index
    * n, in the order all returns them; an index past the end throws ArrayIndexOutOfBoundsException
    * from Vector.elementAt.
    */
   static Component nth(Component c, Class cls, int n) { return (Component) LRSUnit.all(c, cls, new java.util.Vector()).elementAt(n); }

   /**
    * Returns the first Button under c whose label equals label exactly, or null when none matches.
    */
   static Button button(Component c, String label)
   {
      for (Object b : LRSUnit.all(c, Button.class, new java.util.Vector()))
         if (((Button) b).getLabel().equals(label))
            return (Button) b;
      return null;
   }

   /** Presses the OK IconButton of a JMDialog. */
   static void ok(Dialog d)
   {
      // Every IconButton labelled OK gets a click, so a dialog holding two such buttons is pressed
      // twice; the cast throws ClassCastException unless d is a JMDialog.
      for (Object b : LRSUnit.all(d, IconButton.class, new java.util.Vector()))
         if (((IconButton) b).getLabel().equals("OK"))
            ((JMDialog) d).buttonClicked(b, "OK");
   }

   @Test
   void outlineListsTheMaintenancePages()
   {
      Maintenance m = u.script.createMaintenance();
      List outline = (List) m.getComponent(0);
      // Items are joined with a bar and double spaces are removed, so indented outline entries
      // still match their plain names.
      String all = String.join("|", outline.getItems()).replace("  ", "");
      for (String l : new String[] {"Server Name", "TCP/IP", "Zone", "Routing", "Static Routes", "Dial-In",
            "Authentication", "Dialback", "Sites", "Firewall Filter", "ISP Ports and Modems"})
         assertTrue(all.contains(l), l);
   }

   @Test
   void serverName() throws Exception
   {
      Page p = u.open("Server Name");
      ((TextField) nth(p, TextField.class, 0)).setText("Branch_7");
      u.next();
      assertTrue(u.send("list server").contains("Name: Branch_7"));
   }

   @Test
   void ipAddressAndNetmaskAndARefusedAddress() throws Exception
   {
      Page p = u.open("TCP/IP");
      IPAddressEntryField address = (IPAddressEntryField) nth(p, IPAddressEntryField.class, 0);
      String before = address.getText();
      address.setText("300.1.2.3");
      // An address with an octet above 255 is not taken: the field keeps its earlier text.
      assertEquals(before, address.getText());
      address.setText("10.20");
      // The two-octet address does go into the field, but validateInputs refuses it and shows
      // "Invalid Entry".
      assertFalse(p.validateInputs());
      assertEquals("Invalid Entry", u.dialogs.lastElement());
      address.setText("10.20.30.40");
      ((IPAddressEntryField) nth(p, IPAddressEntryField.class, 1)).setText("255.255.0.0");
      u.next();
      String ip = u.send("list ip");
      // (?s) lets .* run across line breaks, so the address and the mask may sit on different
      // lines of the listing; the mask must end its line.
      assertTrue(ip.matches("(?s).*IP Address: +10\\.20\\.30\\.40 .*Subnet Mask: +255\\.255\\.0\\.0\\n.*"), ip);
   }

   @Test
   void appleTalkZoneAndStaticRoute() throws Exception
   {
      Page p = u.open("Zone");
      ((JMCheckbox) nth(p, JMCheckbox.class, 1)).setState(true);
      ((TextField) nth(p, TextField.class, 0)).setEnabled(true);
      ((TextField) nth(p, TextField.class, 0)).setText("Sales Floor");
      u.next();
      assertTrue(u.send("list appletalk").contains("zone: Sales Floor\n"));

      p = u.open("Static Routes");
      // The answer is registered before the button is pressed, so it is in place when the route
      // dialog appears.
      u.answer(RouteSetupDialog.class, d -> {
         // The three fields take range 100-120, zone Lab and 3, in the order the listing below
         // shows them back.
         java.util.Vector f = LRSUnit.all(d, TextField.class, new java.util.Vector());
         ((TextField) f.elementAt(0)).setText("100-120");
         ((TextField) f.elementAt(1)).setText("Lab");
         ((TextField) f.elementAt(2)).setText("3");
         ((Choice) nth(d, Choice.class, 0)).select("default");
         ok(d);
      });
      p.buttonClicked(button(p, "Add Route..."), "Add Route...");
      u.next();
      assertEquals("100-120 Lab: site default 3\n", u.send("list appletalk route"));
      // In the server tree the route is keyed by range and zone joined with a bar, here
      // 100-120|Lab.
      assertEquals("default", u.refresh().get("appletalk.route.100-120|Lab.site"));
   }

   @Test
   void dialbackUserWithTelephone() throws Exception
   {
      Page p = u.open("Dialback");
      u.answer(DBDialog.class, d -> {
         ((TextField) nth(d, TextField.class, 0)).setText("fred");
         ((TextField) nth(d, TextField.class, 1)).setText("555-1234");
         ok(d);
      });
      p.buttonClicked(button(p, "Add User"), "Add User");
      u.next();
      // The bypass line reads Disabled because the test never touches it.
      assertEquals("fred 555-1234\nBypass is Disabled\n", u.send("list dialback"));
   }
}
