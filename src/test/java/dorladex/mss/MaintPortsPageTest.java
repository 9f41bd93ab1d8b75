package dorladex.mss;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Maintenance;

/** The Ports and Characteristics pages of the MSS Maintenance tree against a stand-in MSS100. */
class MaintPortsPageTest
{
   MSSUnit u;

   @BeforeEach
   void start() throws Exception { u = new MSSUnit("5f", "127.0.0.41"); }

   @AfterEach
   void stop() { u.stop(); }

   /**
    * Depth first: returns c itself if it is a cls, otherwise the first match among its children in
    * order, or null; a component that is not a Container has no children to search.
    */
   static Component find(Component c, Class cls)
   {
      if (cls.isInstance(c))
         return c;
      for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
         Component r = find(((Container) c).getComponent(i), cls);
         if (r != null)
            return r;
      }
      return null;
   }

   @Test
   void portTabsShowTheUnitsSettings() throws Exception
   {
      // Several commands go to the unit in one string, separated by ;.
      u.send("change speed 19200;change parity even;change flow control xon;change autostart enabled;change termtype \"vt220\"");
      // refresh reloads the script's server tree from the unit so the page picks up the new
      // values.
      u.refresh();
      Component page = u.open("Ports");
      assertTrue(page instanceof MaintPortsPage);
      Component gen = find(page, MaintPRTAdvSerialGenTab.class);
      assertEquals("19200", ((Choice) MSSUnit.get(gen, "speedCH")).getSelectedItem());
      assertEquals("Even", ((Choice) MSSUnit.get(gen, "parityCH")).getSelectedItem());
      assertEquals("xon", ((Choice) MSSUnit.get(gen, "flowCH")).getSelectedItem());
      JMCheckbox[] boxes = (JMCheckbox[]) MSSUnit.get(find(page, MaintPRTAdvSerialCharTab.class), "boxes");
      assertTrue(boxes[0].getState());            // autostart
      assertEquals(12, boxes.length);             // modem settings on an MSS100
      Component term = find(page, MaintPRTAdvSerialTermTab.class);
      assertEquals("vt220", ((dorladex.lrs.NoneTextField) MSSUnit.get(term, "portTermTypeNTF")).getText());
      assertNotNull(find(page, MaintPRTAdvDedPrefTermTab.class));
   }

   @Test
   void finishSendsPortChangesToTheUnit() throws Exception
   {
      Component page = u.open("Ports");
      ((Choice) MSSUnit.get(find(page, MaintPRTAdvSerialGenTab.class), "speedCH")).select("230400");
      Component ded = find(page, MaintPRTAdvDedPrefTermTab.class);
      ((Choice) MSSUnit.get(ded, "typeCH")).select("Preferred");
      ((TextField) MSSUnit.get(ded, "hostTF")).setText("10.1.2.3");
      ((TextField) MSSUnit.get(ded, "envTF")).setText("D");
      u.next();
      // After next the script is back on the Maintenance tree.
      assertTrue(u.script.getScriptWindow().getScriptPanel() instanceof Maintenance);
      String port = u.send("show port");
      assertTrue(port.indexOf("230400") != -1, port);
      assertTrue(port.indexOf("Preferred Service: TCP 10.1.2.3:D") != -1, port);
      // An empty dialog list: finishing raised no dialog.
      assertEquals("[]", u.dialogs.toString());
   }

   @Test
   void serverCharacteristicsAreTheUnitsAndAChangeReachesIt() throws Exception
   {
      u.send("change inactivity timer 25");
      u.refresh();
      Component page = u.open("Characteristics");
      DecWithUnitsEntryField timer = (DecWithUnitsEntryField) MSSUnit.get(page, "inactiveTimerEF");
      assertEquals("25", timer.getText());
      timer.setText("45");
      u.next();
      // refresh returns the server tree, read here by dotted key.
      assertEquals("45", u.refresh().get("server.inactivity timer"));
      assertEquals("[]", u.dialogs.toString());
   }
}
