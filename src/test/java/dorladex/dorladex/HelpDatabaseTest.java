/*
 * Checks how help keys become URLs handed to the launcher's showDocument. It also checks that the
 * Help button on the main pages of three unit families opens a page that exists. A dynamic proxy
 * implements the launcher: it answers getCodeBase with a fixed base, records each URL shown, and
 * returns null from every other method.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.eps.EPSUnit;
import dorladex.lrs.LRSUnit;
import dorladex.mss.MSSHelpDatabase;
import dorladex.mss.MSSUnit;

class HelpDatabaseTest {
   @Test
   void keyResolvesToItsPage() throws Exception {
      // A one-element array, so the lambda can store the last URL shown.
      URL[] shown = new URL[1];
      LauncherInterface app = (LauncherInterface)Proxy.newProxyInstance(
         getClass().getClassLoader(), new Class[] { LauncherInterface.class }, (p, m, a) -> {
            if (m.getName().equals("getCodeBase")) {
               return new URL("file:/opt/dx/");
            }
            if (m.getName().equals("showDocument")) {
               shown[0] = (URL)a[0];
            }
            return null;
         });
      HelpDatabase db = new MSSHelpDatabase();
      // With an empty manual URL, relative pages resolve against the code base.
      db.init(null, app, "");
      // A key naming a class maps to its package path under the code base, plus .html. For
      // example, dorladex.mss.StatsMainPage gives file:/opt/dx/dorladex/mss/StatsMainPage.html.
      db.setVisible("dorladex.mss.StatsMainPage");
      assertEquals("file:/opt/dx/dorladex/mss/StatsMainPage.html", shown[0].toString());
      // a relative page: under the manual URL the user gave, else beside the local pages
      db.setVisible("IPAddress");
      assertEquals("file:/opt/dx/dorladex/mss/appb.htm#JIPAddress", shown[0].toString());
      db.init(null, app, "http://127.0.0.1/manuals");
      db.setVisible("IPAddress");
      assertEquals("http://127.0.0.1/manuals/appb.htm#JIPAddress", shown[0].toString());
   }

   @Test
   void helpButtonsOfPage1MaintenanceAndItsPagesOpenAPage() throws Exception {
      // Each unit gets its own loopback address. The labels name Maintenance outline lines of that
      // family.
      helpOpensPages(new MSSUnit("5f", "127.0.0.141"), "General", "Characteristics", "Limits", "SNMP");
      helpOpensPages(new EPSUnit("3b", "127.0.0.142"), "LAN Manager", "Characteristics", "Limits", "Printserver");
      helpOpensPages(new LRSUnit("6a", "127.0.0.143"), "TCP/IP");
   }

   /** Help on page 1, on the Maintenance outline and on the pages of outline lines labels. */
   private void helpOpensPages(TestUnit u, String... labels) throws Exception {
      // Collects every URL shown, in order.
      Vector shown = new Vector();
      try {
         u.help((LauncherInterface)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { LauncherInterface.class }, (p, m, a) -> {
               if (m.getName().equals("getCodeBase")) {
                  // The code base is the compiled classes folder, so the file check below finds
                  // the real help files.
                  return new File("target/classes").toURI().toURL();
               }
               if (m.getName().equals("showDocument")) {
                  shown.addElement(a[0]);
               }
               return null;
            }));
         ScriptWindow w = u.script.getScriptWindow();
         u.script.showPage1();
         // Pressing Help on page 1 and then on the Maintenance outline gives the first two URLs.
         w.buttonClicked(w.helpButton, "Help");
         u.script.showScriptPanel(u.script.createMaintenance());
         w.buttonClicked(w.helpButton, "Help");
         for (int i = 0; i < labels.length; i++) {
            u.open(labels[i]);
            w.buttonClicked(w.helpButton, "Help");
         }
      } finally {
         // Stopped in finally, so the unit and its window go away even when a step throws.
         u.stop();
      }
      // Expects one URL per Help press: page 1, Maintenance, then one for each label.
      assertEquals(2 + labels.length, shown.size(), u.script.getFamily() + " help shown: " + shown);
      for (int i = 0; i < shown.size(); i++) {
         // Each URL's path must name a file that exists.
         assertTrue(new File(((URL)shown.elementAt(i)).getPath()).isFile(), shown.elementAt(i).toString());
      }
   }
}
