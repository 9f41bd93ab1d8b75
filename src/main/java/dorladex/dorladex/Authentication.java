package dorladex.dorladex;

import java.awt.Frame;
import java.util.Vector;

/**
 * Logs a script in to its unit and carries its commands. The class is named by
 * Script.getAuthenticationType and created by name.
 */
public abstract class Authentication {
   protected void init(Script parent, Frame parwin) {
      script = parent;
      this.parwin = parwin;
   }

   /**
    * Connects and logs in; returns the Target the script sends through.
    */
   protected abstract Target init(Script parent, String serverName, String env, Frame parwin,
      Vector devices, Vector params);

   public abstract String getProductName(Target t);

   public abstract String getHardwareAddress(Target t);

   public abstract String getServerIPAddress(Target t);

   public abstract String getServerSoftwareVersion(Target t);

   public abstract String getServerName(Target t);

   public abstract Vector getAuthInfo(Target t);

   public abstract String sendCommand(Target t, String cmd, boolean redisplay);

   public abstract String sendCommand(Target t, String cmd) throws InDemoModeException;

   public abstract boolean reconnect(Target t);

   public abstract boolean authenticate(Target t, int level);

   public abstract boolean inDemoMode();

   protected abstract int[] getActionKeyList();

   protected abstract void gotActionKey(int hotKey);

   protected Script script;
   protected Frame parwin;
}
