package dorladex.eps;

import java.awt.Component;
import java.awt.Container;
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
import dorladex.eps.server.EPSServer;
import standin.ConsoleUnit;

/**
 * Test support: a stand-in EPS unit started in-process and an EPSScript logged in to it (as
 * Script.init does, without the password dialog) with its EPSServer read from the unit. Message
 * boxes are closed and their titles kept in dialogs.
 */
public class EPSUnit
{
   public ConsoleUnit unit;
   public EPSScript script;
   public Vector dialogs = new Vector();
   private Thread closer;

   public EPSUnit(String id, String host) throws Exception
   {
      unit = ConsoleUnit.start(id, "V3.6/1", "EPS_test", "access", "system", host);
      Script.pictureManager = new PictureManager(null);
      script = new EPSScript();
      set(Script.class, script, "info", new EPSScriptInfo());
      set(Script.class, script, "window", new ScriptWindow(script, null, "test"));
      GordianTelnet auth = new GordianTelnet();
      Method login = GordianTelnet.class.getDeclaredMethod("login", String.class, String.class, String.class);
      login.setAccessible(true);
      if (login.invoke(auth, host, "access", "system") != null)
         throw new IllegalStateException("login refused");
      set(Authentication.class, auth, "script", script);
      set(Script.class, script, "auth", auth);
      script.defaultTarget = (Target) get(auth, GordianTelnet.class, "target");
      closer = new Thread(() -> {
         while (true) {
            for (Window d : Window.getWindows())
               if (d instanceof ButtonDialog && d.isShowing()) {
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

   /** A new EPSServer read from the unit becomes the script's main server. */
   public EPSServer refresh() throws Exception
   {
      EPSServer s = new EPSServer();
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

   static void set(Class c, Object o, String name, Object v) throws Exception
   {
      Field f = c.getDeclaredField(name);
      f.setAccessible(true);
      f.set(o, v);
   }

   static Object get(Object o, Class c, String name) throws Exception
   {
      Field f = c.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /** The components of class cls in c, in layout order. */
   static Vector find(Component c, Class cls, Vector found)
   {
      if (cls.isInstance(c))
         found.addElement(c);
      for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
         find(((Container) c).getComponent(i), cls, found);
      return found;
   }
}
