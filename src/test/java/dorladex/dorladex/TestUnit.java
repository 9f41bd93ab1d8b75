package dorladex.dorladex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.List;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.Supplier;

import dorladex.dorladex.server.Server;
import standin.ConsoleUnit;

/**
 * Test support: a script with its window, and (when given a stand-in unit) logged in to the unit
 * as Script.init does, without the password dialog, with its main server read from the unit.
 * Message boxes are closed and their titles kept in dialogs; a modal dialog of the class given to
 * answer() is handed to that answer (a message box too).
 */
public class TestUnit<S extends Script, V extends Server>
{
   public interface Answer { void answer(Dialog d) throws Exception; }

   public ConsoleUnit unit;
   public S script;
   public Vector dialogs = new Vector();
   private Supplier<V> server;
   private Thread closer;
   private volatile Class answerClass;
   private volatile Answer answer;

   /** The script alone: the caller gives it its main server. */
   public TestUnit(S s, ScriptInfo info)
   {
      Script.pictureManager = new PictureManager(null);
      script = s;
      s.info = info;
      set(Script.class, s, "window", new ScriptWindow(s, null, "test"));
      closer = new Thread(() -> {
         while (true) {
            for (Window d : Window.getWindows())
               if (answerClass != null && answerClass.isInstance(d) && d.isShowing()) {
                  Answer a = answer;
                  answerClass = null;
                  try { a.answer((Dialog) d); } catch (Exception e) { e.printStackTrace(); }
               }
               else if (d instanceof ButtonDialog && d.isShowing()) {
                  dialogs.addElement(((ButtonDialog) d).getTitle());
                  d.dispose();
               }
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      closer.setDaemon(true);
      closer.start();
   }

   /** A stand-in unit id (software version, name) on host, and the script logged in to it. */
   public TestUnit(String id, String version, String name, String host, S s, ScriptInfo info, Supplier<V> server)
      throws Exception
   {
      this(s, info);
      this.server = server;
      try {
         unit = ConsoleUnit.start(id, version, name, "access", "system", host);
         GordianTelnet auth = new GordianTelnet();
         if (auth.login(host, "access", "system") != null)
            throw new IllegalStateException("login refused");
         auth.script = s;
         s.auth = auth;
         s.defaultTarget = (Target) get(auth, GordianTelnet.class, "target");
         refresh();
      } catch (Exception e) {
         stop();
         throw e;
      }
   }

   /** The script's help database, loaded as Script.init does, shows its pages through app. */
   public void help(LauncherInterface app) throws Exception
   {
      HelpDatabase h = (HelpDatabase) Class.forName(script.getScriptPackage() + script.getHelpDatabaseName()).newInstance();
      h.init(script, app, "");
      set(Script.class, script, "helpDatabase", h);
   }

   /** A new server read from the unit becomes the script's main server. */
   public V refresh() throws Exception
   {
      V s = server.get();
      s.init(script, script.defaultTarget);
      script.mainServer = s;
      return s;
   }

   public String send(String cmd) throws Exception
   {
      return script.sendCommand(script.defaultTarget, cmd);
   }

   /** Gives the unit each setting ("def " c), then reads the server again. */
   public void define(String... defs) throws Exception
   {
      for (String c : defs)
         send("def " + c);
      refresh();
   }

   /** The next dialog of class c that shows is given to a. */
   public void answer(Class c, Answer a)
   {
      answer = a;
      answerClass = c;
   }

   /** Chooses the outline line label of m and presses Select. */
   public void choose(Maintenance m, String label)
   {
      script.showScriptPanel(m);
      List outline = (List) m.getComponent(0);
      for (int i = 0; i < outline.getItemCount(); i++)
         if (outline.getItem(i).trim().equals(label))
            outline.select(i);
      m.rightButtonCallback();
   }

   /** Chooses the line label of the Maintenance outline: the page shown. */
   public <T> T open(String label)
   {
      choose(script.createMaintenance(), label);
      return current();
   }

   /** The page shown. */
   public <T> T current() { return (T) ((Container) script.getScriptWindow().getScriptPanel()).getComponent(0); }

   /** Presses Next/Finish. */
   public void next() { script.getScriptWindow().getScriptPanel().rightButtonCallback(); }

   public void stop()
   {
      closer.interrupt();
      script.getScriptWindow().dispose();
      if (unit != null)
         unit.stop();
   }

   public static Object get(Object o, String name) { return get(o, o.getClass(), name); }

   /** Field name, declared by c, of o. */
   public static Object get(Object o, Class c, String name)
   {
      try {
         Field f = c.getDeclaredField(name);
         f.setAccessible(true);
         return f.get(o);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   static void set(Class c, Object o, String name, Object v)
   {
      try {
         Field f = c.getDeclaredField(name);
         f.setAccessible(true);
         f.set(o, v);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The components of class cls below c, in layout order. */
   public static Vector all(Component c, Class cls, Vector v)
   {
      if (cls.isInstance(c))
         v.addElement(c);
      for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
         all(((Container) c).getComponent(i), cls, v);
      return v;
   }
}
