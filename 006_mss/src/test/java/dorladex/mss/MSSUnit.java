package dorladex.mss;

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
import dorladex.mss.server.MSSServer;
import standin.ConsoleUnit;

/**
 * Test support: a stand-in MSS unit started in-process, and an MSSScript logged in to it (as
 * Script.init does, without the password dialog) with its MSSServer read from the unit. Message
 * boxes are answered and their titles kept in dialogs.
 */
public class MSSUnit
{
   public ConsoleUnit unit;
   public MSSScript script;
   public Vector dialogs = new Vector();
   private Thread closer;

   public MSSUnit(String id, String host) throws Exception
   {
      unit = ConsoleUnit.start(id, "V3.6/1", "MSS_test", "access", "system", host);
      Script.pictureManager = new PictureManager(null);
      script = new MSSScript();
      set(Script.class, script, "info", new MSSScriptInfo());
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

   /** A new MSSServer read from the unit becomes the script's main server. */
   public MSSServer refresh() throws Exception
   {
      MSSServer s = new MSSServer();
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

   public static Object get(Object o, String name) throws Exception
   {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }
}
