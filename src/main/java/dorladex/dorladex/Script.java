package dorladex.dorladex;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * Base of every device script. A script is created by name with no arguments, then init logs in
 * through its Authentication, builds its Server, loads its help and shows page 1 in its window.
 * The statics are the framework's shared helpers.
 */
public abstract class Script
{
   public Target defaultTarget;
   protected Server mainServer;
   public static PictureManager pictureManager;

   private static LauncherInterface application;
   ScriptInfo info;
   Authentication auth;
   private ScriptWindow window;
   private HelpDatabase helpDatabase;
   private ScriptPage1 page1;
   private Hashtable database = new Hashtable();
   private Hashtable servers;

   //-- What each script supplies -------------------------------------------

   protected abstract boolean startup();
   protected abstract boolean shutdown(boolean allowCancel);
   public abstract String[] getPage1Titles();
   public abstract String[] getPage1Bitmaps();
   public abstract String[] getPage1BitmapDirs();
   public abstract String[] getPage1Prompts();
   public abstract String getPage1ScriptPanel(int action);
   public abstract String getAuthenticationType(Vector otherInfo);
   protected abstract String firstInitialSetup();
   protected abstract Maintenance createMaintenance();
   protected abstract Statistics createStatistics();
   protected abstract String getHelpDatabaseName();
   public abstract String getScriptVersion();
   public abstract long getScriptBuildNumber();
   protected abstract String getRequiredDorlaDexVersion();
   public abstract String defCommand();
   public abstract String setCommand();
   public abstract String purgeCommand();
   public abstract String clearCommand();
   public abstract byte[] getFirmwareFilesBytes();

   //-- Start up ----------------------------------------------------------------

   /**
    * Opens the script on serverName. Action 107 (after a BOOTP assignment) first makes the
    * address permanent on the unit. The script stops, its window unshown, when the login class
    * cannot be loaded or startup() refuses.
    */
   public void init(String serverName, ScriptInfo info, LauncherInterface app,
                    String baseHelpLoc, Vector devices, int action)
   {
      this.info = info;
      application = app;
      window = new ScriptWindow(this, app, getApplicationName() + " - " + info.getFamilyName());
      Vector otherInfo = new Vector();
      try {
         auth = loadAuthentication(getAuthenticationType(otherInfo));
      } catch (Exception e) {
         Debug.printStackTrace(e);
         ButtonDialog.Report(window, "Script Error", "Cannot load the login method: " + e);
         window.dispose();
         return;
      }
      defaultTarget = auth.init(this, serverName, null, window, devices, otherInfo);
      if (!startup()) {
         window.dispose();
         return;
      }
      String dir = info.getDirectoryName();
      try {
         mainServer = (Server) Class.forName(getRootPackageName() + dir + ".server."
                                             + dir.toUpperCase() + "Server").newInstance();
         mainServer.init(this, defaultTarget);
      } catch (Exception e) {
         // a family without a server tree (LSW) has no such class
         mainServer = null;
         if (!(e instanceof ClassNotFoundException))
            Debug.printStackTrace(e);
      }
      try {
         helpDatabase = (HelpDatabase) Class.forName(getScriptPackage() + getHelpDatabaseName()).newInstance();
         String suffix = info.getOnlineHelpURLSuffix();
         if (baseHelpLoc != null && baseHelpLoc.length() > 0 && suffix != null)
            baseHelpLoc += suffix;
         helpDatabase.init(this, app, baseHelpLoc);
      } catch (Exception e) {
         Debug.printStackTrace(e);
         helpDatabase = null;
      }
      if (action == 107 && this instanceof GordianScript) {
         try {
            ((GordianScript) this).setServerIPAddress(defaultTarget, serverName, true);
         } catch (InDemoModeException e) {
            Debug.printStackTrace(e);
         }
      }
      showPage1();
      window.setVisible(true);
      window.toFront();
   }

   /**
    * A dotted name is relative to the root package ("lsw.XactAuthentication"); a bare one is
    * looked for in the script's own package, then in the core package ("GordianTelnet").
    */
   Authentication loadAuthentication(String name) throws Exception
   {
      Class c;
      if (name.indexOf('.') >= 0)
         c = Class.forName(getRootPackageName() + name);
      else {
         try {
            c = Class.forName(getScriptPackage() + name);
         } catch (ClassNotFoundException e) {
            c = Class.forName(getRootPackageName() + "dorladex." + name);
         }
      }
      return (Authentication) c.newInstance();
   }

   /** The script's package with a trailing dot, e.g. "dorladex.lsw.". */
   String getScriptPackage()
   {
      String n = getClass().getName();
      return n.substring(0, n.lastIndexOf('.') + 1);
   }

   //-- Window and panels -------------------------------------------------------

   public ScriptWindow getScriptWindow() { return window; }

   public void showScriptPanel(ScriptPanel p) { window.setScriptPanel(p); }

   public void showPage1()
   {
      if (page1 == null)
         page1 = new ScriptPage1(this);
      showScriptPanel(page1);
   }

   public void setWindowTitle()
   {
      window.setTitle(getApplicationName() + " - " + getProductName(defaultTarget)
                      + " (" + getServerName(defaultTarget) + ")");
   }

   /** Opens the statistics page pageName in a window of its own. */
   public void createWindow(String title, String pageName)
   {
      try {
         ScriptWindow w = new ScriptWindow(this, application, title);
         w.setScriptPanel(new Statistics(pageName, this));
         w.setVisible(true);
      } catch (Exception e) {
         Debug.printStackTrace(e);
      }
   }

   public void showHelp(String key)
   {
      if (helpDatabase != null)
         helpDatabase.setVisible(key);
   }

   public String getFamily() { return info.getFamilyName(); }

   /** The launcher of the last script started. */
   public LauncherInterface getApplication() { return application; }

   //-- Shared items and servers ------------------------------------------------

   public Object getDatabaseItem(String key) { return database.get(key); }

   public void setDatabaseItem(String key, Object value) { database.put(key, value); }

   public void removeDatabaseItem(String key) { database.remove(key); }

   public Server getMainServer() { return mainServer; }

   /**
    * Makes the server kept under name (an interview's) the main one, creating it from the unit
    * the first time, or again when fresh is set.
    */
   public void setMainServer(String name, boolean fresh)
   {
      if (servers == null)
         servers = new Hashtable();
      Server s = fresh ? null : (Server) servers.get(name);
      if (s == null && mainServer != null) {
         try {
            s = (Server) mainServer.getClass().newInstance();
            s.init(this, defaultTarget);
            servers.put(name, s);
         } catch (Exception e) {
            Debug.printStackTrace(e);
            return;
         }
      }
      if (s != null)
         mainServer = s;
   }

   //-- The unit, through the Authentication ------------------------------------

   public String getProductName(Target t) { return auth.getProductName(t); }

   public String getServerIPAddress(Target t) { return auth.getServerIPAddress(t); }

   public String getServerSoftwareVersion(Target t) { return auth.getServerSoftwareVersion(t); }

   public String getServerName(Target t) { return auth.getServerName(t); }

   public Vector getAuthInfo(Target t) { return auth.getAuthInfo(t); }

   public String sendCommand(Target t, String cmd) throws InDemoModeException
   {
      return auth.sendCommand(t, cmd);
   }

   public String getFtpDirectoryName(Target t) { return null; }

   public String getFirmwareSysFileName(Target t) { return null; }

   /** Command results from the Authentication; errors nobody handled are shown to the user. */
   protected void authEvent(Target t, AuthEvent event)
   {
      if (!(event instanceof ResultMessageEvent))
         return;
      StringBuffer errors = new StringBuffer();
      for (Enumeration e = ((ResultMessageEvent) event).messages(); e.hasMoreElements(); ) {
         ResultMessage rm = (ResultMessage) e.nextElement();
         if (rm.error && !rm.handled) {
            errors.append(rm.result).append('\n');
            rm.handled = true;
         }
      }
      if (errors.length() > 0 && window != null)
         ButtonDialog.Report(window, "Error", errors.toString());
      else if (errors.length() > 0)
         Debug.report("SERVER", 0, errors.toString());
   }

   /** Targets that must reboot for changes to take effect; the list is cleared. */
   public Vector needToReboot() { return new Vector(1); }

   //-- Static helpers ----------------------------------------------------------

   public static String getRootPackageName() { return "dorladex."; }

   public static String getApplicationName() { return "DorlaDex"; }

   public static String getCompanyName() { return OEMInfo.getCompanyName(); }

   public static Color getBackgroundColor() { return Color.lightGray; }

   /** The "file:" URL of the folder holding the family folders: codebase + "dorladex/". */
   public static String getBaseDorlaDexURL(LauncherInterface app)
   {
      return app.getCodeBase().toString() + getRootPackageName().replace('.', '/');
   }

   public static Image getImage(String name) throws NoSuchImageException
   {
      return pictureManager.getImage(name);
   }

   /** An image of a family folder ("lsw", "green-ball"); a null dir means a core image. */
   public static Image getImage(String dir, String name) throws NoSuchImageException
   {
      return pictureManager.getImage(dir, name);
   }

   public static TypeSpec getDNSHostOrIPAddrType() { return TypeSpec.fullhost(1, 64, false); }

   /** Breaks text at spaces into lines of at most cols characters, keeping its own breaks. */
   public static String wrapText(String text, int cols)
   {
      StringBuffer out = new StringBuffer();
      int col = 0;
      for (StringTokenizer st = new StringTokenizer(text, " \n", true); st.hasMoreTokens(); ) {
         String w = st.nextToken();
         if (w.equals(" "))
            continue;
         if (w.equals("\n")) {
            out.append('\n');
            col = 0;
            continue;
         }
         if (col > 0 && col + 1 + w.length() > cols) {
            out.append('\n');
            col = 0;
         }
         else if (col > 0) {
            out.append(' ');
            col++;
         }
         out.append(w);
         col += w.length();
      }
      return out.toString();
   }

   /**
    * Compares firmware versions such as "V3.5/3" (release 3 of 3.5) and "B3.5/501" (beta 01
    * leading to release 5): <0 if a is older than b, 0 if the same, >0 if newer. A missing minor
    * part ("V6/10") counts as 0; a beta comes before the release it leads to.
    */
   public static int lantronixVersionCompare(String a, String b)
   {
      int[] x = versionKey(a), y = versionKey(b);
      for (int i = 0; i < x.length; i++)
         if (x[i] != y[i])
            return (x[i] < y[i]) ? -1 : 1;
      return 0;
   }

   private static int[] versionKey(String v)
   {
      int slash = v.indexOf('/');
      String num = v.substring(1, slash);
      int dot = num.indexOf('.');
      int major = Integer.parseInt(dot < 0 ? num : num.substring(0, dot));
      int minor = (dot < 0) ? 0 : Integer.parseInt(num.substring(dot + 1));
      int rev = Integer.parseInt(v.substring(slash + 1));
      if (Character.toUpperCase(v.charAt(0)) == 'B')
         return new int[] {major, minor, rev / 100, 0, rev % 100};
      return new int[] {major, minor, rev, 1, 0};
   }
}
