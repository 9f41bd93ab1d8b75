package dorladex.dorladex;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Maps help keys (class names, link keys) to help pages. A local page lies in the codebase folder
 * of the database's own package (dorladex/<dir>/); a relative page lies under the manual URL the
 * user gave, or in the local folder when none was given. Pages are shown by the launcher.
 */
public class HelpDatabase {
   public HelpDatabase() {
      putLocal("dorladex.dorladex.BootPWindow", "BootPWindow.html");
   }

   protected void putLocal(String key, String file) {
      local.put(key, file);
   }

   protected void putRelative(String key, String file) {
      relative.put(key, file);
   }

   public void init(Script script, LauncherInterface app, String baseHelpLoc) {
      this.app = app;
      if (baseHelpLoc != null && baseHelpLoc.length() > 0 && !baseHelpLoc.endsWith("/")) {
         baseHelpLoc += "/";
      }
      this.baseHelpLoc = baseHelpLoc;
   }

   /**
    * Returns null for an unknown key.
    */
   URL getURL(String key) throws MalformedURLException {
      String pkg = getClass().getName();
      pkg = pkg.substring(0, pkg.lastIndexOf('.'));
      String base = Script.getBaseDorlaDexURL(app) + pkg.substring(pkg.lastIndexOf('.') + 1) + "/";
      String file = (String)local.get(key);
      if (file == null) {
         file = (String)relative.get(key);
         if (file == null) {
            // a page's Help: the page's outline description, "<PageClass>Desc"
            file = (String)relative.get(key.substring(key.lastIndexOf('.') + 1) + "Desc");
         }
         if (file == null) {
            return null;
         }
         if (baseHelpLoc != null && baseHelpLoc.length() > 0) {
            base = baseHelpLoc;
         }
      }
      return new URL(base + file);
   }

   public void setVisible(String key) {
      try {
         URL url = getURL(key);
         if (url == null) {
            Debug.report("SHELL", 0, "No help page for " + key);
         }
         else {
            app.showDocument(url);
         }
      } catch (MalformedURLException e) {
         Debug.printStackTrace(e);
      }
   }

   /**
    * Shows the local page file of the codebase folder dorladex/dir/.
    */
   public static void setVisible(LauncherInterface app, String dir, String file) {
      try {
         app.showDocument(new URL(Script.getBaseDorlaDexURL(app) + dir + "/" + file));
      } catch (MalformedURLException e) {
         Debug.printStackTrace(e);
      }
   }

   private Hashtable local = new Hashtable();
   private Hashtable relative = new Hashtable();
   private LauncherInterface app;
   private String baseHelpLoc;
}
