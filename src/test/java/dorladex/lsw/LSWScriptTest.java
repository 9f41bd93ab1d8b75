/*
 * Starts the LSW script the way the launcher does, against a switch on a loopback address, with a
 * daemon thread acting as the user. Every 50 ms that thread fills any showing EntryDialog with the
 * two strings in typed and presses OK, and it records the title of any showing ButtonDialog before
 * disposing it. Tests change typed, or the switch's system description, to see which communities
 * open the unit and what happens with another product.
 */
package dorladex.lsw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptPage1;
import dorladex.lsw.lsw.SnmpDevice;
import standin.LswSwitch;

/** The LSW script started as the launcher starts it, against a stand-in switch; dialogs are answered. */
class LSWScriptTest
{
   static final String ADDR = "127.0.0.91";
   static LswSwitch unit;
   static Vector reports = new Vector();
   /**
    * The user thread reads this on every pass, so a test that replaces it must set it back
    * afterwards, as the second test does in its finally.
    */
   static String[] typed = {"public", "private"};
   static Thread user;

   @BeforeAll
   static void start() throws Exception
   {
      unit = LswSwitch.start(ADDR);
      Script.pictureManager = new PictureManager(null);
      user = new Thread(() -> {
         while (true) {
            for (Window w : Window.getWindows())
               if (w.isShowing() && w instanceof EntryDialog) {
                  Vector f = new Vector();
                  find(w, f);
                  ((TextField) f.elementAt(0)).setText(typed[0]);
                  ((TextField) f.elementAt(1)).setText(typed[1]);
                  ((EntryDialog) w).buttonClicked(f.elementAt(2), "OK");
               }
               else if (w.isShowing() && w instanceof ButtonDialog) {
                  reports.addElement(((ButtonDialog) w).getTitle());
                  w.dispose();
               }
            // An interrupt during the sleep ends the loop, which is how stop ends this thread.
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      user.setDaemon(true);
      user.start();
   }

   @AfterAll
   static void stop()
   {
      user.interrupt();
      unit.stop();
   }

   /** The two text fields, then the OK button. */
   static void find(Container c, Vector out)
   {
      for (Component k : c.getComponents()) {
         // && binds tighter than ||, so every TextField is taken but a Button only when its label
         // is OK; the search goes depth first in component order.
         if (k instanceof TextField || k instanceof Button && ((Button) k).getLabel().equals("OK"))
            out.addElement(k);
         if (k instanceof Container)
            find((Container) k, out);
      }
   }

   @Test
   void page1OfAnLSW8FOpensConfiguration()
   {
      LSWScript s = new LSWScript();
      s.init(ADDR, new LSWScriptInfo(), null, "", null, 0);
      assertTrue(s.getScriptWindow().getScriptPanel() instanceof ScriptPage1);
      assertEquals("LSW8F-S", s.getProductName(s.defaultTarget));
      // Element 1 of the auth info is the write community typed into the entry dialog, private.
      assertEquals("private", s.getAuthInfo(s.defaultTarget).elementAt(1));
      Container page1 = s.getScriptWindow().getScriptPanel();
      // An ACTION_EVENT from the first component of page 1 opens the configuration panel, and
      // exitButtonCallback returns to page 1.
      page1.action(new Event(page1.getComponent(0), Event.ACTION_EVENT, null), null);
      assertTrue(s.getScriptWindow().getScriptPanel() instanceof ConfigScriptPanel);
      s.getScriptWindow().getScriptPanel().exitButtonCallback();
      assertTrue(s.getScriptWindow().getScriptPanel() instanceof ScriptPage1);
      s.getScriptWindow().dispose();
   }

   @Test
   void theTypedCommunitiesOpenASwitchWithOtherCommunities() throws Exception
   {
      // A second switch at its own address answers only to labread and labwrite.
      LswSwitch lab = LswSwitch.start("127.0.0.161", "labread", "labwrite");
      typed = new String[] {"labread", "labwrite"};
      try {
         LSWScript s = new LSWScript();
         s.init("127.0.0.161", new LSWScriptInfo(), null, "", null, 0);
         assertEquals("LSW8F-S", s.getProductName(s.defaultTarget));
         s.getScriptWindow().dispose();
      } finally {
         typed = new String[] {"public", "private"};
         lab.stop();
      }
   }

   @Test
   void anotherUnitIsRefused()
   {
      SnmpDevice d = new SnmpDevice(ADDR, null);
      d.setCommunities("public", "private");
      d.initSnmp(2000, 1);
      // The system description object, 1.3.6.1.2.1.1.1.0, is set to another product's string so
      // the script meets a different unit; the finally block puts the switch's own string back.
      assertTrue(d.SnmpSet(".1.3.6.1.2.1.1.1.0", "STRING", "LRS16 V3.3").status);
      try {
         reports.clear();
         LSWScript s = new LSWScript();
         s.init(ADDR, new LSWScriptInfo(), null, "", null, 0);
         // The user thread records the refusal dialog's title, and the script window is left not
         // displayable.
         assertEquals("[Invalid LSW8F-S]", reports.toString());
         assertFalse(s.getScriptWindow().isDisplayable());
      } finally {
         d.SnmpSet(".1.3.6.1.2.1.1.1.0", "STRING", "LSW8F-S V1.02");
         d.closeSnmp();
      }
   }
}
