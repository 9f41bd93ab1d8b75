package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.jupiter.api.Test;

import dorladex.mss.MSSHelpDatabase;

class HelpDatabaseTest {
   @Test
   void keyResolvesToItsPage() throws Exception {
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
      db.init(null, app, "");
      db.setVisible("dorladex.mss.StatsMainPage");
      assertEquals("file:/opt/dx/dorladex/mss/StatsMainPage.html", shown[0].toString());
      // a relative page: under the manual URL the user gave, else beside the local pages
      db.setVisible("IPAddress");
      assertEquals("file:/opt/dx/dorladex/mss/appb.htm#JIPAddress", shown[0].toString());
      db.init(null, app, "http://127.0.0.1/manuals");
      db.setVisible("IPAddress");
      assertEquals("http://127.0.0.1/manuals/appb.htm#JIPAddress", shown[0].toString());
   }
}
