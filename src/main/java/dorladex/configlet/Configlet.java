/*
 * Runs as an applet or, through main and ConfigletFrame, as a standalone application, and shows
 * one icon button per installed script family so the user can pick a server type. init finds the
 * families with findScripts and creates each family's ScriptInfo by reflection. It then sorts the
 * buttons by order weight and lays them out two per row above a logo, help and options bar. A
 * click goes through buttonClicked to startScript, which opens a ServerSelectDialog; that dialog
 * calls back serverSelected, which loads the family's Script class by reflection. The static
 * runningAsApp and codebase fields, set by main, switch listener wiring, help display and URL
 * bases between applet and application behaviour.
 */
package dorladex.configlet;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.ConsolePrintStream;
import dorladex.dorladex.Debug;
import dorladex.dorladex.HelpDatabase;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LauncherInterface;
import dorladex.dorladex.LogoIconButton;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Preferences;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptInfo;
import dorladex.dorladex.Support;
import dorladex.dorladex.browser.HelpBrowserWindow;
import dorladex.dorladex.browser.JNIHelpBrowser;

/**
 * A DorlaDex shell that lets the user pick the type of server to manage.
 */
public final class Configlet
   extends Applet
   implements
      LauncherInterface,
      ActionListener,
      KeyListener,
      ServerSelectDone
{
   public Configlet() {
   }

   /**
    * Records whether debug output goes to a console; init hands the flag to Debug.init.
    */
   public Configlet(boolean console) {
      this.console = console;
   }

   /**
    * Builds the whole UI; every early return resets the cursor but leaves the applet without
    * buttons.
    */
   public void init() {
      super.init();
      // The wait cursor stays on during loading; each exit path below puts the default cursor
      // back.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      setBackground(Script.getBackgroundColor());

      Frame frame = getFrame();
      // Debug is set up first so that failures in the later steps can be reported.
      Debug.init(this, console);

      String base = Script.getBaseDorlaDexURL(this);
      pictureManager = new PictureManager(base);
      // The picture manager is published through Script's static field before any IconButton is
      // created.
      Script.pictureManager = pictureManager;

      prefs = new Preferences(frame);
      prefs.startup(this, false);

      String[] scripts = findScripts(base);
      // A null list means no family was found, so nothing is laid out.
      if (scripts == null) {
         Debug.report("SHELL", 0, "No scripts installed!");
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         return;
      }
      // btn and info are parallel arrays: index i in each belongs to scripts[i].
      btn = new IconButton[scripts.length];
      info = new ScriptInfo[scripts.length];

      try {
         for (int i = 0; i < btn.length; i++) {
            try {
               // For a family named "abc" the class loaded is the root package name followed by
               // "abc.ABCScriptInfo"; any failure to load or instantiate one family aborts init
               // entirely.
               Class c =
                  Class.forName(
                     Script.getRootPackageName() 
                     + scripts[i].toLowerCase() 
                     + "." + scripts[i].toUpperCase() + "ScriptInfo");
               info[i] = (ScriptInfo)c.newInstance();
            } catch (Exception ex) {
               setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               Debug.printStackTrace(ex);
               ex.printStackTrace();
               return;
            }

            btn[i] = new IconButton(
               2L,
               scripts[i].toLowerCase(),
               info[i].getIconName(),
               info[i].getIconLabel());
            btn[i].setBalloonString(info[i].getIconBalloonString());
            // In application mode no listener is attached here; ConfigletFrame has its own
            // buttonClicked, which handles the close button and forwards the rest to this class.
            if (!runningAsApp) {
               btn[i].addActionListener(this);
            }
         }
         logoButton = new LogoIconButton(this, this.getClass().getName());
         helpButton =
            new IconButton(
               32L,
               "Help",
               helpPrompt);
         prefButton =
            new IconButton(
               32L,
               "Preferences",
               prefPrompt);
         // The close button exists only in application mode, so getCloseButton returns null in an
         // applet.
         if (runningAsApp) {
            closeButton = new IconButton(
               32L,
               "Close",
               closePrompt);
         }
         else {
            logoButton.addActionListener(this);
            helpButton.addActionListener(this);
            prefButton.addActionListener(this);
         }
      } catch (NoSuchImageException e) {
         Debug.report("SHELL", 0, "Failed to get an image " + e);
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         e.printStackTrace();
         return;
      }
      setLayout(new BorderLayout());
      Label prompt = new Label("Click on the type of server you wish to manage:");
      add("North", prompt);

      Panel p = new Panel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      c.fill = GridBagConstraints.NONE;
      c.insets.left = 20;
      c.insets.right = 20;
      c.insets.top = 20;
      c.insets.bottom = 20;
      c.gridwidth = 1;
      p.setLayout(gridbag);
      // order the script indices by descending order weight
      Vector v = new Vector(info.length);
      if (info.length > 0) {
         v.addElement(new Integer(0));
      }
      // Insertion sort: each new index goes after every earlier index whose weight is greater or
      // equal, so equal weights keep discovery order. Weights [5, 9, 5] give v = [0], then [1, 0],
      // then [1, 0, 2].
      for (int next = 1; next < info.length; next++) {
         Enumeration enumeration = v.elements();
         int insertAt = 0;
         while (enumeration.hasMoreElements()) {
            ScriptInfo curinfo = info[((Integer)enumeration.nextElement()).intValue()];
            if (curinfo.getOrderWeight() < info[next].getOrderWeight()) {
               break;
            }
            insertAt++;
         }
         v.insertElementAt(new Integer(next), insertAt);
      }
      // lay the buttons out two per row
      Enumeration enumeration = v.elements();
      // The first button of a pair keeps gridwidth 1; the second takes REMAINDER, which ends the
      // row, and gridwidth is reset for the next pair. With an odd count the last button sits
      // alone.
      while (enumeration.hasMoreElements()) {
         int first = ((Integer)enumeration.nextElement()).intValue();
         gridbag.setConstraints(btn[first], c);
         p.add(btn[first]);
         if (enumeration.hasMoreElements()) {
            int second = ((Integer)enumeration.nextElement()).intValue();
            c.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(btn[second], c);
            p.add(btn[second]);
            c.gridwidth = 1;
         }
      }
      add("Center", p);

      // The right side holds only the close button in application mode and is null otherwise.
      Component[] left = new Component[] { logoButton, helpButton, prefButton };
      Component[] right;
      if (closeButton != null) {
         right = new Component[] { closeButton };
      }
      else {
         right = null;
      }
      ButtonPanel buttonPanel = new ButtonPanel(true, left, right);
      add("South", buttonPanel);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // The prompt's key listener and the enabled key events let keyReleased receive the F5 to F8
      // shortcuts in applet mode.
      prompt.addKeyListener(this);

      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   /**
    * Decides packaging from this class's own resource URL: a "systemresource:/ZIP" prefix means a
    * JAR, "systemresource:/FILE" a loose class file. Any other form is printed to standard output
    * and treated as not in a JAR.
    */
   private boolean inJAR() {
      String res = this.getClass().getResource("Configlet.class").toString();

      if (res.startsWith("systemresource:/ZIP")) {
         return true;
      }
      else if (res.startsWith("systemresource:/FILE")) {
         return false;
      }
      else {
         System.out.println("CAB??");
         return false;
      }
   }

   /**
    * Treats every .jar in the base directory as a candidate family and keeps it only if the system
    * class loader can find its ScriptInfo class. Returns lowercased names in directory listing
    * order, or null when the directory is unreadable, empty or has no match.
    */
   private String[] findScriptsInJAR(String jarPath) {
      String[] res = null;
      String root = Script.getRootPackageName();

      // If the path ends with the root package written as a path, that suffix is cut off so the
      // directory above the package tree is listed. replace keeps the length, so root.length() is
      // the right count.
      if (jarPath.endsWith(root.replace('.', File.separatorChar))) {
         jarPath = jarPath.substring(0, jarPath.length() - root.length());
      }
      Debug.report("JAR base path = " + jarPath);
      File rootDir = new File(jarPath);
      String[] list = rootDir.list();

      if (list != null && list.length != 0) {
         boolean[] inc = new boolean[list.length];
         int count = 0;

         for (int i = 0; i < list.length; i++) {
            inc[i] = false;
            if (list[i].endsWith(".jar")) {
               // For "Abc.jar" the name becomes "abc" and the resource checked is the root package
               // as a path followed by "abc/ABCScriptInfo.class".
               String scriptName = list[i].substring(0, list[i].length() - 4);

               // list[i] is overwritten in place, so the copy loop below yields the lowercase
               // name.
               list[i] = scriptName.toLowerCase();
               String resName = root.replace('.', '/')
                  + scriptName.toLowerCase()
                  + "/" + scriptName.toUpperCase()
                  + "ScriptInfo.class";
               URL url = ClassLoader.getSystemResource(resName);

               if (url != null) {
                  Debug.report("Found a script for family " + list[i] + ".");
                  inc[i] = true;
                  count++;
               }
            }
         }
         // Null, not an empty array, tells findScripts that nothing was found.
         if (count == 0) {
            return null;
         }

         // The second pass compacts the marked entries into an array of exactly count elements,
         // keeping listing order.
         res = new String[count];
         int j = 0;
         for (int i = 0; i < inc.length; i++) {
            if (inc[i]) {
               res[j++] = list[i];
            }
         }
         return res;
      }
      else {
         return null;
      }
   }

   /**
    * Keeps each subdirectory of the base directory that holds its family's ScriptInfo as a .class
    * or .java file. basePath must end with a separator because names are appended to it directly.
    * Names are kept as listed, not lowercased. Null means nothing was found, which makes
    * findScripts fall back to the manifest.
    */
   private String[] findScriptsOutOfJAR(String basePath) {
      String[] res = null;
      File rootDir = new File(basePath);
      String[] list = rootDir.list();

      if (list != null && list.length != 0) {
         boolean[] inc = new boolean[list.length];
         int count = 0;

         for (int i = 0; i < list.length; i++) {
            File subdir = new File(basePath + list[i]);

            inc[i] = false;
            if (subdir.isDirectory()) {
               // For a subdirectory "abc" this checks basePath + "abc" + separator +
               // "ABCScriptInfo.class", then the .java file of the same name.
               File f =
                  new File(
                     basePath
                     + list[i]
                     + File.separatorChar
                     + list[i].toUpperCase()
                     + "ScriptInfo.class");
               if (f.exists()) {
                  Debug.report("Found a script for family " + list[i] + ".");
                  inc[i] = true;
                  count++;
               }
               else {
                  f =
                     new File(
                        basePath
                        + list[i]
                        + File.separatorChar
                        + list[i].toUpperCase()
                        + "ScriptInfo.java");
                  if (f.exists()) {
                     Debug.report("Found a script for family " + list[i] + ".");
                     inc[i] = true;
                     count++;
                  }
               }
            }
         }
         if (count == 0) {
            return null;
         }

         res = new String[count];
         int j = 0;
         for (int i = 0; i < inc.length; i++) {
            if (inc[i]) {
               res[j++] = list[i];
            }
         }
         return res;
      }
      else {
         return null;
      }
   }

   /**
    * Reads family names, one per non-blank trimmed line, from a MANIFEST resource beside this
    * class. A missing resource gives a null stream, and the reader constructor's
    * NullPointerException is caught and turned into null. Unlike the directory searches, an empty
    * file yields an empty array rather than null.
    */
   private String[] findScriptsWithManifest() {
      String[] res = null;
      BufferedReader br = null;

      try {
         br =
            new BufferedReader(
               new InputStreamReader(
                  this.getClass().getResourceAsStream("MANIFEST")));
      } catch (NullPointerException e) {
         return null;
      } catch (Exception e) {
         Debug.printStackTrace(e);
         return null;
      }

      try {
         String line;
         Vector data = new Vector();

         while ((line = br.readLine()) != null) {
            Debug.report("FLOW", 4, "Line=[" + line + "]");
            if (line.trim().length() > 0) {
               data.addElement(line.trim());
            }
         }
         Debug.report("FLOW", 4, "Found " + data.size() + " scripts.");
         res = new String[data.size()];
         for (int i = 0; i < res.length; i++) {
            res[i] = (String)data.elementAt(i);
         }
         return res;
      } catch (Exception e) {
         Debug.printStackTrace(e);
         return null;
      } finally {
         // Runs on every path once the reader exists; errors from close are ignored.
         try {
            br.close();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Picks the discovery strategy: the JAR search when packaged, otherwise the directory search,
    * with the manifest as fallback when that finds nothing.
    */
   private String[] findScripts(String baseURL) {
      // Drops the first five characters, as many as a "file:" prefix has, then converts slashes to
      // the platform separator to get a directory path.
      String basePath = baseURL.substring(5);

      basePath = basePath.replace('/', File.separatorChar);
      Debug.report("Base path = " + basePath);
      if (inJAR()) {
         return findScriptsInJAR(basePath);
      }
      else {
         String[] res = findScriptsOutOfJAR(basePath);
         if (res == null) {
            return findScriptsWithManifest();
         }
         else {
            return res;
         }
      }
   }

   /**
    * In application mode it uses the JNI help browser when getInstance returns one. Otherwise it
    * uses a HelpBrowserWindow per window name, created on first use and reused afterwards. In
    * applet mode the applet context shows the page.
    */
   public void showDocument(URL url, String windowName) {
      if (runningAsApp) {
         JNIHelpBrowser jniWin = JNIHelpBrowser.getInstance();
         if (jniWin != null) {
            jniWin.showDocument(url.toString());
         }
         else {
            HelpBrowserWindow win;

            // The table is created lazily with the first request.
            if (browserWindows == null) {
               browserWindows = new Hashtable(3);
               win = null;
            }
            else {
               win = (HelpBrowserWindow)browserWindows.get(windowName);
            }
            if (win == null) {
               win =
                  new HelpBrowserWindow(
                     this,
                     getDocumentBase(),
                     Script.getBaseDorlaDexURL(this));
               browserWindows.put(windowName, win);
            }
            // The window is shown and raised before loading, so a reused hidden window reappears.
            win.setVisible(true);
            win.toFront();
            win.loadURL(url.toString());
         }
      }
      else {
         getAppletContext().showDocument(url, windowName);
      }
   }

   /**
    * Applet.getDocumentBase throws NullPointerException when no applet stub is set, as in
    * application mode. The fallback then builds a file URL from main's codebase argument or,
    * without one, from user.dir with a trailing slash.
    */
   public URL getDocumentBase() {
      try {
         return super.getDocumentBase();
      } catch (NullPointerException e) {
         try {
            if (codebase == null) {
               String p = System.getProperty("user.dir");
               if (!p.endsWith("/")) {
                  p += "/";
               }
               return new URL("file:" + p);
            }
            else {
               return new URL("file:" + codebase);
            }
         } catch (MalformedURLException mue) {
            Debug.printStackTrace(mue);
            return null;
         }
      }
   }

   /**
    * Uses the same fallback as getDocumentBase. Without a codebase argument, though, it searches
    * the class path for the entry that holds this class and appends that entry to user.dir; if no
    * entry matches, user.dir alone is used.
    */
   public URL getCodeBase() {
      try {
         return super.getCodeBase();
      } catch (NullPointerException e) {
         try {
            if (codebase == null) {
               String p = System.getProperty("user.dir");
               String file_sep = System.getProperty("file.separator");
               if (!p.endsWith(file_sep)) {
                  p += file_sep;
               }
               String class_path = System.getProperty("java.class.path");
               String path_sep = System.getProperty("path.separator");
               StringTokenizer tokenizer = new StringTokenizer(class_path, path_sep);
               String className =
                  this.getClass().getName().replace('.', file_sep.charAt(0))
                     + ".class";
               while (tokenizer.hasMoreTokens()) {
                  String path = tokenizer.nextToken();
                  if (!path.endsWith(file_sep)) {
                     path += file_sep;
                  }
                  // For example, user.dir "/home/u/" and the entry "classes" test
                  // "/home/u/classes/dorladex/configlet/Configlet.class".
                  File file = new File(p + path + className);
                  if (file.exists()) {
                     // to include the class path element
                     p += path;
                     break;
                  }
               }
               return new URL("file:" + p);
            }
            else {
               return new URL("file:" + codebase);
            }
         } catch (MalformedURLException mue) {
            Debug.printStackTrace(mue);
            return null;
         }
      }
   }

   public Preferences getPreferences() {
      return prefs;
   }

   /**
    * Always uses the shared help window name, so repeated help links reuse one window.
    */
   public void showDocument(URL url) {
      showDocument(url, DORLADEX_HELP_WINDOW);
   }

   /**
    * No-op; this shell keeps no authentication information.
    */
   public void newAuthInfo(String server, Vector authInfo) {
   }

   /**
    * Help opens the configlet page from the help database, options opens the preferences dialog,
    * and a family button starts that family's server selection. Any other target, the logo button
    * included, changes nothing but the cursor.
    */
   public void buttonClicked(Object target, String name) {
      Frame frame = getFrame();
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (target == helpButton) {
         HelpDatabase.setVisible(this, "configlet", "Configlet.html");
      }
      else if (target == prefButton) {
         prefs.doDialog(this);
      }
      else {
         // The lookup depends on btn and info sharing indices.
         for (int i = 0; i < btn.length; i++) {
            if (target == btn[i]) {
               startScript(info[i]);
               break;
            }
         }
      }
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Walks up the container chain to the first Frame, or returns null if this component is not
    * inside one.
    */
   private Frame getFrame() {
      Component c = this;
      Frame theFrame = null;
      Component parent = this;

      while (parent != null) {
         if (parent instanceof Frame) {
            theFrame = (Frame)parent;
            break;
         }
         parent = parent.getParent();
      }
      return theFrame;
   }

   public String getVersion() {
      return Version.value;
   }

   public long getBuildNumber() {
      return Version.build;
   }

   public String getShellName() {
      return "Configlet";
   }

   public boolean hasLogoIconButton() {
      return true;
   }

   /**
    * Only IconButton sources are forwarded, with the action command as the name.
    */
   public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() instanceof IconButton) {
         buttonClicked(evt.getSource(), evt.getActionCommand());
      }
   }

   public void keyPressed(KeyEvent evt) {
   }

   public void keyTyped(KeyEvent evt) {
   }

   /**
    * Only action keys count: F5 opens the debug level dialog and F6 a support report, but only
    * when a tech support address is set. F7 runs the preferences link and F8 shows the console
    * window.
    */
   public void keyReleased(KeyEvent evt) {
      if (evt.isActionKey()) {
         int keyCode = evt.getKeyCode();

         switch (keyCode) {
         case KeyEvent.VK_F6 :
            if (OEMInfo.getTechSupportAddress() != null) {
               Support.doReport(null, this, this.getClass().getName());
            }
            break;
         case KeyEvent.VK_F7:
            prefs.doLink(this, true);
            break;
         case KeyEvent.VK_F8 :
            ConsolePrintStream.showConsoleWindow();
            break;
         case KeyEvent.VK_F5 :
            Debug.userSetDebugLevelsDialog(getFrame(), prefs);
            break;
         default :
            break;
         }
      }
   }

   /**
    * The callback serverSelected does not receive the ScriptInfo, so the chosen family is kept in
    * started_info.
    */
   private void startScript(ScriptInfo info) {
      started_info = info;
      new ServerSelectDialog(this, this, info);
   }

   /**
    * Callback from ServerSelectDialog. On cancel it only disposes the dialog. Otherwise it loads
    * the family's Script class by reflection and initialises it with the chosen server name and
    * help location. The dialog is disposed whether or not the script started.
    */
   synchronized public void serverSelected(
      ServerSelectDialog selectDialog,
      boolean cancelled,
      String name,
      String baseHelpLoc) {
      if (cancelled) {
         selectDialog.dispose();
         selectDialog = null;
         return;
      }
      Frame frame = getFrame();
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      try {
         String dirName = started_info.getDirectoryName();
         // For directory name "abc" the class is the root package name followed by
         // "abc.ABCScript".
         Class c =
            Class.forName(
               Script.getRootPackageName()
                  + dirName
                  + "."
                  + dirName.toUpperCase()
                  + "Script");
         Script script = (Script)c.newInstance();
         script.init(name, started_info, this, baseHelpLoc, null, 0);
      } catch (Exception e) {
         // A missing class is shown to the user as an unsupported product; other failures are only
         // logged.
         if (e instanceof ClassNotFoundException) {
            ButtonDialog.Report(
               selectDialog,
               "Unsupported Product",
               "The selected product family is not currently supported.");
         }
         else {
            Debug.report(
               "SHELL",
               0,
               "Failed to create script: " + e);
            e.printStackTrace();
         }
      }

      selectDialog.dispose();
      selectDialog = null;

      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

   }

   /**
    * Entry point for application mode. runningAsApp is set before the frame is built because init
    * reads it; ConfigletFrame then creates, initialises and shows the configlet.
    */
   public static void main(String[] args) {
      boolean console = true;

      codebase = null;
      for (int i = 0; i < args.length; i++) {
         // Any argument not starting with "-" becomes the codebase with a trailing slash; if
         // several are given, the last wins.
         if (!args[i].startsWith("-")) {
            codebase = args[i];
            if (codebase != null && !codebase.endsWith("/")) {
               codebase += "/";
            }
         }
         else if (new String("-noconsole").startsWith(args[i])) {
            console = false;
         }
      }
      runningAsApp = true;
      Frame mainFrame = new ConfigletFrame(console);
   }

   public IconButton getCloseButton() {
      return this.closeButton;
   }

   public String getDefaultHelpURLPrompt() {
      return "Please enter the default base URL where the manual(s) can be found. This\nvalue will be the default value in the server selection dialog that appears\nafter clicking on a server type in the main window.";
   }
   
   /**
    * Returns the internal array in discovery order, not the sorted button order.
    */
   public ScriptInfo[] getScriptInfoList() {
      return this.info;
   }

   /**
    * False by default for the applet; main passes true unless told otherwise.
    */
   private boolean console = false;
   /**
    * Set only by main; when null, the URL fallbacks use user.dir.
    */
   private static String codebase;
   /**
    * False unless main ran; read by init and showDocument.
    */
   private static boolean runningAsApp;
   private static String DORLADEX_HELP_WINDOW = "Help";

   private static String helpPrompt = "Help";
   private static String prefPrompt = "Options";
   /**
    * Help windows keyed by window name; stays null until the first application-mode link.
    */
   private Hashtable browserWindows;
   private Preferences prefs;
   private ScriptInfo[] info;
   private IconButton[] btn;
   private static String closePrompt = "Close";
   private IconButton logoButton;
   private IconButton helpButton;
   private IconButton prefButton;
   private IconButton closeButton;
   private PictureManager pictureManager;
   /**
    * Family most recently passed to startScript; read by serverSelected.
    */
   private ScriptInfo started_info;

}
