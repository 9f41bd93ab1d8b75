package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;

/**
 * Test support: opens the items of the EPS Maintenance outline and reaches the fields of the page
 * bases. As a base class: the tests of the pages of one unit u, each opening as the class it names.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class MaintPages
{
   EPSUnit u;

   @AfterAll
   void stop() { u.stop(); }

   @BeforeEach
   void clearDialogs() { u.dialogs.clear(); }

   @Test
   void everyItemOpensItsPage() throws Exception { allItemsOpen(u); }

   /** The outline's lines, each {label, page or task name (null for a heading)}. */
   static Vector<String[]> outline(EPSUnit u) throws Exception
   {
      Maintenance m = u.script.createMaintenance();
      List l = (List) m.getComponent(0);
      Vector items = (Vector) EPSUnit.get(m, Maintenance.class, "items");
      Vector<String[]> res = new Vector<String[]>();
      for (int i = 0; i < l.getItemCount(); i++)
         res.addElement(new String[] {l.getItem(i).trim(), ((String[]) items.elementAt(i))[0]});
      return res;
   }

   /** Selects the outline line of page name and presses Select: the page shown. */
   static Page open(EPSUnit u, String name) throws Exception
   {
      Maintenance m = u.script.createMaintenance();
      u.script.showScriptPanel(m);
      Vector items = (Vector) EPSUnit.get(m, Maintenance.class, "items");
      for (int i = 0; i < items.size(); i++)
         if (name.equals(((String[]) items.elementAt(i))[0]))
            ((List) m.getComponent(0)).select(i);
      m.rightButtonCallback();
      return u.current();
   }

   /** The field of a MaintNodesPage row. */
   static Component field(Page p, String path) throws Exception
   {
      Vector paths = (Vector) EPSUnit.get(p, MaintNodesPage.class, "paths");
      assertTrue(paths.contains(path), path + " in " + paths);
      return (Component) ((Vector) EPSUnit.get(p, MaintNodesPage.class, "fields")).elementAt(paths.indexOf(path));
   }

   /** The entry fields of a MaintKeysPage, key first. */
   static Component[] entry(Page p) throws Exception { return (Component[]) EPSUnit.get(p, MaintKeysPage.class, "entry"); }

   static void click(Page p, String label)
   {
      for (Object b : EPSUnit.all(p, Button.class, new Vector()))
         if (((Button) b).getLabel().equals(label))
            p.buttonClicked(b, label);
   }

   /** Chooses item i of the page's port choice as the user does. */
   static void choosePort(MaintNodesPage p, int i)
   {
      p.portCH.select(i);
      p.handleEvent(new Event(p.portCH, Event.ACTION_EVENT, p.portCH.getSelectedItem()));
   }

   /** Every page of the outline opens as the class it names. */
   static void allItemsOpen(EPSUnit u) throws Exception
   {
      for (String[] item : outline(u))
         if (item[1] != null)
            assertEquals(item[1], open(u, item[1]).getClass().getSimpleName(), item[0]);
      assertTrue(u.dialogs.isEmpty(), u.dialogs.toString());
   }
}
