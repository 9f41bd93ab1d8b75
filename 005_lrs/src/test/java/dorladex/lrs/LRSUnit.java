package dorladex.lrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import dorladex.dorladex.Authentication;
import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GordianTelnet;
import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptWindow;
import dorladex.dorladex.Target;
import dorladex.lrs.server.LRSServer;
import standin.ConsoleUnit;

/**
 * Test support: a stand-in LRS unit started in-process, and an LRSScript logged in to it (as
 * Script.init does, without the password dialog) with its LRSServer read from the unit. Message
 * boxes are closed and their titles kept in dialogs; a modal dialog of the class given to answer()
 * is handed to that answer (a message box too).
 */
public class LRSUnit
{
   public interface Answer { void answer(Dialog d) throws Exception; }

   public ConsoleUnit unit;
   public LRSScript script;
   public Vector dialogs = new Vector();
   private volatile Class answerClass;
   private volatile Answer answer;
   private Thread closer;

   public LRSUnit(String id, String host) throws Exception
   {
      unit = ConsoleUnit.start(id, "V1.3/1", "LRS_test", "access", "system", host);
      Script.pictureManager = new PictureManager(null);
      script = new LRSScript();
      set(Script.class, script, "info", new LRSScriptInfo());
      set(Script.class, script, "window", new ScriptWindow(script, null, "test"));
      GordianTelnet auth = new GordianTelnet();
      Method login = GordianTelnet.class.getDeclaredMethod("login", String.class, String.class, String.class);
      login.setAccessible(true);
      if (login.invoke(auth, host, "access", "system") != null)
         throw new IllegalStateException("login refused");
      set(Authentication.class, auth, "script", script);
      set(Script.class, script, "auth", auth);
      Field t = GordianTelnet.class.getDeclaredField("target");
      t.setAccessible(true);
      script.defaultTarget = (Target) t.get(auth);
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
      refresh();
   }

   /** The next dialog of class c that shows is given to a. */
   public void answer(Class c, Answer a)
   {
      answer = a;
      answerClass = c;
   }

   /** A new LRSServer read from the unit becomes the script's main server. */
   public LRSServer refresh() throws Exception
   {
      LRSServer s = new LRSServer();
      s.init(script, script.defaultTarget);
      set(Script.class, script, "mainServer", s);
      return s;
   }

   public String send(String cmd) throws Exception
   {
      return script.sendCommand(script.defaultTarget, cmd);
   }

   public void stop()
   {
      closer.interrupt();
      script.getScriptWindow().dispose();
      unit.stop();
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

   static void set(Class c, Object o, String name, Object v) throws Exception
   {
      Field f = c.getDeclaredField(name);
      f.setAccessible(true);
      f.set(o, v);
   }
}
