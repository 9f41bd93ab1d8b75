package dorladex.dorladex;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Authentication of the console units (EPS, MSS, LRS): logs in on TCP port 23 of the unit with
 * the login and privileged passwords, then sends each command as a line and returns the unit's
 * reply without the echoed command and the prompt.
 */
public class GordianTelnet extends Authentication {
   /**
    * params holds the product ID and the minimum firmware version (getAuthenticationType); they
    * stand for the unit's values in demo mode. Returns null when the user gives up.
    */
   protected Target init(Script parent, String serverName, String env, Frame parwin,
      Vector devices, Vector params) {
      super.init(parent, parwin);
      String[] prompt = { "Login Password:", "Privileged Password:" };
      String[] defaults = { "", "" };
      String[] errors = { "login password", "privileged password" };
      TypeSpec[] specs = { TypeSpec.alphanumeric(1, 30, null), TypeSpec.alphanumeric(1, 30, null) };

      // A refused password is reported and the passwords are asked for again.
      while (true) {
         Vector pw = EntryDialog.getPasswords(parent, parwin, "Login to " + serverName, "",
            prompt, defaults, specs, errors);
         if (pw.size() < 2) {
            return null;
         }
         try {
            String err = login(serverName, (String)pw.elementAt(0), (String)pw.elementAt(1));
            if (err == null) {
               return target;
            }
            ButtonDialog.Report(parwin, "Login Failed", err);
         } catch (IOException e) {
            Debug.printStackTrace(e);
            String answer = ButtonDialog.YesNoDialog(parwin, "Connect Failed",
               "Could not connect to " + serverName + ".\nRun in demo mode?", false);
            if (!"Yes".equalsIgnoreCase(answer) || params == null || params.size() < 2) {
               return null;
            }
            demo = true;
            productID = (String)params.elementAt(0);
            version = (String)params.elementAt(1);
            productName = PlatformDatabase.getNameFromID(productID);
            name = ipAddress = serverName;
            return target = new Target(serverName + " (demo)");
         }
      }
   }

   /**
    * Opens a new session and logs in. Returns null when logged in (the Target is then set), or
    * the message for a refused password. Throws when the unit can't be reached or hangs up.
    */
   String login(String host, String loginPw, String privPw) throws IOException {
      close();
      serverName = host;
      sock = new Socket();
      try {
         sock.connect(new InetSocketAddress(host, PORT), 5000);
         sock.setSoTimeout(15000);
         in = new BufferedInputStream(sock.getInputStream());
         out = sock.getOutputStream();
         ipAddress = sock.getInetAddress().getHostAddress();

         readUntil(LOGIN_PROMPT);
         send(loginPw);
         String r = readUntil(LOGIN_PROMPT, "> ");
         if (r.endsWith(LOGIN_PROMPT)) {
            close();
            return "The login password was refused by " + host + ".";
         }
         send(Script.getApplicationName());
         readUntil("> ");
         send("set privileged");
         readUntil("> ");
         send(privPw);
         r = readUntil("> ");
         if (!r.endsWith(PRIV_PROMPT)) {
            close();
            if (r.endsWith("> ")) {
               return "The privileged password was refused by " + host + ".";
            }
            throw new IOException(host + " closed the connection");
         }
      } catch (IOException e) {
         close();
         throw e;
      }
      this.loginPw = loginPw;
      this.privPw = privPw;
      if (target == null) {
         target = new Target(host);
      }

      // Line 1 is "<product> Version <version>", then the hardware address, name and product ID.
      String s = sendCommand(target, "show server", false);
      StringTokenizer lines = new StringTokenizer(s, "\n");
      if (lines.hasMoreTokens()) {
         String first = lines.nextToken();
         int i = first.indexOf(" Version ");
         if (i > 0) {
            productName = first.substring(0, i).trim();
            version = new StringTokenizer(first.substring(i + 9)).nextToken();
         }
      }
      hardwareAddress = after(s, "Hardware Addr:");
      name = after(s, "Name:");
      productID = after(s, "Product ID:");
      return null;
   }

   private static String after(String text, String label) {
      int i = text.indexOf(label);
      if (i < 0) {
         return null;
      }
      StringTokenizer st = new StringTokenizer(text.substring(i + label.length()));
      return st.hasMoreTokens() ? st.nextToken() : null;
   }

   private void send(String line) throws IOException {
      out.write((line + "\r").getBytes("ISO-8859-1"));
      out.flush();
   }

   /**
    * Reads until the text read ends with one of the endings, or the unit closes the connection.
    */
   private String readUntil(String... endings) throws IOException {
      StringBuffer buf = new StringBuffer();
      InputStream is = in;
      while (true) {
         int c = is.read();
         if (c < 0) {
            close();
            return buf.toString();
         }
         buf.append((char)c);
         for (int i = 0; i < endings.length; i++) {
            if (buf.length() >= endings[i].length()
               && buf.substring(buf.length() - endings[i].length()).equals(endings[i])) {
               return buf.toString();
            }
         }
      }
   }

   private void close() {
      try {
         if (sock != null) {
            sock.close();
         }
      } catch (IOException e) {
      }
      sock = null;
   }

   public String getProductID(Target t) {
      return productID;
   }

   public String getProductName(Target t) {
      return productName;
   }

   public String getHardwareAddress(Target t) {
      return hardwareAddress;
   }

   public String getServerIPAddress(Target t) {
      return ipAddress;
   }

   public String getServerSoftwareVersion(Target t) {
      return version;
   }

   public String getServerName(Target t) {
      return name;
   }

   public Vector getAuthInfo(Target t) {
      Vector v = new Vector(2);
      v.addElement(loginPw);
      v.addElement(privPw);
      return v;
   }

   /**
    * Sends one command line (several joined with ";" are allowed) and returns the reply lines
    * joined with "\n", without the echo and the prompt. A unit that closes the connection (a
    * reboot) ends the reply; the next command logs in again.
    */
   public synchronized String sendCommand(Target t, String cmd, boolean redisplay) {
      if (demo) {
         return "";
      }
      while (cmd.endsWith("\r") || cmd.endsWith("\n")) {
         cmd = cmd.substring(0, cmd.length() - 1);
      }
      try {
         if (sock == null && !reconnect(t)) {
            return "";
         }
         send(cmd);
         String r = readUntil(PRIV_PROMPT);
         Debug.report("SERVER", 9, "[" + cmd + "] -> [" + r + "]");
         int i = r.indexOf("\r\n");
         r = (i < 0) ? "" : r.substring(i + 2);
         if (r.endsWith("\r\n" + PRIV_PROMPT)) {
            r = r.substring(0, r.length() - PRIV_PROMPT.length() - 2);
         }
         return r.replace("\r", "");
      } catch (IOException e) {
         Debug.printStackTrace(e);
         close();
         return "";
      }
   }

   /**
    * Also hands the reply to the script, one ResultMessage per line.
    */
   public String sendCommand(Target t, String cmd) throws InDemoModeException {
      if (demo) {
         throw new InDemoModeException();
      }
      String res = sendCommand(t, cmd, false);
      if (script != null) {
         Vector v = new Vector();
         StringTokenizer st = new StringTokenizer(res, "\n");
         while (st.hasMoreTokens()) {
            String line = st.nextToken();
            v.addElement(new ResultMessage(line, line.startsWith("%Error")));
         }
         script.authEvent(t, new ResultMessageEvent(this, v));
      }
      return res;
   }

   /**
    * Logs in again with the same passwords; a rebooting unit is given about ten seconds.
    */
   public synchronized boolean reconnect(Target t) {
      for (int i = 0; i < 20; i++) {
         try {
            return login(serverName, loginPw, privPw) == null;
         } catch (IOException e) {
            Debug.report("SERVER", 5, "reconnect: " + e);
         }
         try {
            Thread.sleep(500);
         } catch (InterruptedException e) {
         }
      }
      return false;
   }

   public boolean authenticate(Target t, int level) {
      return sock != null || reconnect(t);
   }

   public boolean inDemoMode() {
      return demo;
   }

   protected int[] getActionKeyList() {
      return null;
   }

   protected void gotActionKey(int hotKey) {
   }

   public static final int PORT = 23;
   private static final String LOGIN_PROMPT = "#";
   private static final String PRIV_PROMPT = "Local>> ";

   private Socket sock;
   private InputStream in;
   private OutputStream out;
   private Target target;
   private boolean demo;
   private String serverName;
   private String loginPw;
   private String privPw;
   private String ipAddress;
   private String productID;
   private String productName;
   private String version;
   private String hardwareAddress;
   private String name;
}
