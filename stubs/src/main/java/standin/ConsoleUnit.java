// Stand-in for a console-managed unit (EPS, MSS or LRS): a small working replacement written from
// the tool's own parsers and command templates, not from any unit's software.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import dorladex.dorladex.GordianTelnet;
import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.PlatformDatabase;

/**
 * Plays one unit given on the command line:
 *    java standin.ConsoleUnit ID VERSION NAME LOGINPW PRIVPW ADDRESS [HARDWAREADDR]
 * Telnet-like console on TCP port 23 of ADDRESS, settings in memory, and the sysDescr GET of IP
 * discovery on UDP 161 of ADDRESS. The dialect (MSS, EPS, LRS) follows the product id's family.
 */
public class ConsoleUnit
{
   final String id, version, product, address, hwAddr;
   final Dialect dialect;
   /** The settings: key (command words joined by one blank) to value. */
   final TreeMap<String,String> store = new TreeMap<String,String>();
   final TreeMap<String,String> factory = new TreeMap<String,String>();
   private final long zeroed = System.currentTimeMillis();
   /**
    * The counters come from this generator with a fixed seed, not from traffic through the unit.
    * Each run thus shows the same sequence of increments for the same sequence of reads.
    */
   private final Random random = new Random(7);
   private long[] counters = new long[0];
   private ServerSocket listener;
   private final Vector<Socket> sessions = new Vector<Socket>();
   private Snmp snmp;
   private volatile boolean stopped;

   public static void main(String[] args) throws IOException
   {
      if (args.length < 6)
      {
         System.err.println("usage: ConsoleUnit ID VERSION NAME LOGINPW PRIVPW ADDRESS [HWADDR]");
         System.exit(2);
      }
      ConsoleUnit u = start(args);
      System.out.println(u.product + " " + u.store.get(u.dialect.prefix + "name") + " listening on "
         + u.address + ":23");
   }

   /** Starts a unit; stop() ends it. */
   public static ConsoleUnit start(String... a) throws IOException
   {
      return new ConsoleUnit(a[0], a[1], a[2], a[3], a[4], a[5], a.length > 6 ? a[6] : null);
   }

   ConsoleUnit(String id, String version, String name, String loginPw, String privPw,
      String address, String hw) throws IOException
   {
      this.id = id;
      this.version = version;
      this.address = address;
      product = PlatformDatabase.getNameFromID(id);
      String family = PlatformDatabase.getFamilyFromID(id);
      if ("MSS".equals(family))
         dialect = new MSSDialect();
      else if ("LRS".equals(family))
         dialect = new LRSDialect();
      else if ("ETS/EPS".equals(family))
         dialect = new EPSDialect();
      else
         throw new IllegalArgumentException("not a console unit: " + id);
      byte[] ip = InetAddress.getByName(address).getAddress();
      hwAddr = hw != null ? hw : String.format("00-80-a3-%02x-%02x-%02x", ip[1], ip[2], ip[3]);
      String p = dialect.prefix;
      for (StringTokenizer t = new StringTokenizer(dialect.defaults(this), "\n"); t.hasMoreTokens(); )
      {
         String line = t.nextToken();
         int i = line.indexOf('=');
         factory.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
      }
      factory.put(p + "name", name);
      factory.put(p + "login password", loginPw);
      factory.put(p + "privileged password", privPw);
      factory.put(dialect.addressKey, address);
      store.putAll(factory);
      open();
      try
      {
         startSnmp();
      }
      catch (IOException e)
      {
         System.err.println("ConsoleUnit: no SNMP on " + address + ":161: " + e);
      }
   }

   public synchronized void stop()
   {
      stopped = true;
      closeAll();
      try
      {
         if (snmp != null)
            snmp.close();
      }
      catch (IOException e) {}
   }

   // ---- connections

   private synchronized void open() throws IOException
   {
      final ServerSocket ss = new ServerSocket();
      ss.setReuseAddress(true);
      ss.bind(new InetSocketAddress(address, GordianTelnet.PORT));
      listener = ss;
      new Thread("unit " + address)
      {
         public void run()
         {
            while (!ss.isClosed())
            {
               try
               {
                  final Socket s = ss.accept();
                  sessions.addElement(s);
                  new Thread("session " + address) { public void run() { session(s); } }.start();
               }
               catch (IOException e) {}
            }
         }
      }.start();
   }

   private synchronized void closeAll()
   {
      try
      {
         if (listener != null)
            listener.close();
      }
      catch (IOException e) {}
      for (Enumeration<Socket> e = sessions.elements(); e.hasMoreElements(); )
      {
         try
         {
            e.nextElement().close();
         }
         catch (IOException x) {}
      }
      sessions.removeAllElements();
   }

   /** Closes every connection and takes new ones again after about a second. */
   void reboot()
   {
      closeAll();
      new Thread()
      {
         public void run()
         {
            try
            {
               Thread.sleep(1000);
               synchronized (ConsoleUnit.this)
               {
                  if (!stopped)
                     open();
               }
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      }.start();
   }

   private void session(Socket s)
   {
      try
      {
         InputStream in = s.getInputStream();
         OutputStream out = s.getOutputStream();
         String p = dialect.prefix, line;
         for (int tries = 0; ; tries++)
         {
            if (tries == 3)
               return;
            write(out, "#");
            if ((line = readLine(in)) == null)
               return;
            if (line.equals(get(p + "login password")))
               break;
            write(out, "\r\n?Invalid password\r\n");
         }
         write(out, "\r\nEnter Username> ");
         if (readLine(in) == null)
            return;
         String prompt = "\r\nLocal> ";
         write(out, prompt);
         while ((line = readLine(in)) != null)
         {
            String cmd = line.trim();
            if (cmd.equalsIgnoreCase("logout"))
               return;
            if (cmd.equalsIgnoreCase("set privileged") || cmd.equalsIgnoreCase("set priv"))
            {
               write(out, line + "\r\nPassword> ");
               if ((line = readLine(in)) == null)
                  return;
               if (line.equals(get(p + "privileged password")))
                  prompt = "\r\nLocal>> ";
               else
                  write(out, "%Error: Incorrect password");
               write(out, prompt);
               continue;
            }
            write(out, line + "\r\n");
            StringBuffer reply = new StringBuffer();
            String after = null;
            for (Enumeration<String> e = split(cmd, ';', false).elements(); e.hasMoreElements(); )
            {
               String c = e.nextElement().trim();
               if (c.length() == 0)
                  continue;
               String r;
               synchronized (this)
               {
                  r = command(c);
               }
               if (r.startsWith("init "))
               {
                  after = r;
                  break;
               }
               if (r.length() > 0)
                  reply.append(reply.length() > 0 ? "\n" : "").append(r);
            }
            write(out, reply.toString().replace("\r", "").replace("\n", "\r\n"));
            if (after != null)
            {
               out.flush();
               if (after.equals("init factory"))
                  synchronized (this)
                  {
                     store.clear();
                     store.putAll(factory);
                  }
               reboot();
               return;
            }
            write(out, prompt);
         }
      }
      catch (IOException e) {}
      finally
      {
         try
         {
            s.close();
         }
         catch (IOException e) {}
         sessions.removeElement(s);
      }
   }

   private static void write(OutputStream out, String s) throws IOException
   {
      out.write(s.getBytes("ISO-8859-1"));
      out.flush();
   }

   /** One line without its end ("\r", "\n", "\r\n" or "\r\0"); telnet option bytes are skipped. */
   private static String readLine(InputStream in) throws IOException
   {
      StringBuffer b = new StringBuffer();
      int c;
      while ((c = in.read()) >= 0)
      {
         // Every byte 255 is dropped together with the two bytes after it, as if each were a
         // three-byte Telnet option command. Telnet (RFC 854) also has two-byte commands,
         // subnegotiations that run up to IAC SE, and 255 255 standing for one data byte 255. This
         // reader follows none of these.
         if (c == 255)
         {
            in.read();
            in.read();
         }
         else if (c == '\r' || (c == '\n' && b.length() > 0))
            return b.toString();
         else if (c != 0 && c != '\n')
            b.append((char)c);
      }
      return null;
   }

   // ---- commands

   /** Runs one command; returns the reply, or "init ..." for a reboot. */
   String command(String cmd)
   {
      Vector<String> t = split(cmd, ' ', true);
      String verb = t.elementAt(0).toLowerCase();
      t.removeElementAt(0);
      String rest = join(t, 0, t.size()).toLowerCase();
      if (verb.equals("init"))
      {
         if (rest.equals("delay 0") || rest.equals("reload"))
            return "init reload";
         if (rest.equals("factory"))
            return "init factory";
      }
      else if (verb.equals("show") || (verb.equals("list") && dialect.generic))
      {
         if (rest.length() > 0 && "server".startsWith(rest))
            return header() + fill(dialect.screens.get("server"));
         String r = dialect.read(this, verb, t, rest);
         if (r != null)
            return r;
         String[] w = rest.split(" ");
         for (Enumeration<String> e = dialect.screens.keys(); e.hasMoreElements(); )
         {
            String[] s = e.nextElement().split(" ");
            boolean match = s.length == w.length;
            for (int i = 0; match && i < s.length; i++)
               match = s[i].startsWith(w[i]) && w[i].length() > 0;
            if (match)
               return fill(dialect.screens.get(join(s, 0, s.length)));
         }
         r = listing(join(t, 0, t.size()));
         if (r.length() > 0)
            return r;
         return dialect.generic ? "%Info: No " + rest + " defined" : "%Error: Unknown command: " + cmd;
      }
      else if (verb.equals("zero") && rest.startsWith("counters"))
      {
         counters = new long[0];
         return "";
      }
      else if (dialect.isSet(verb) && t.size() > 0)
         return dialect.set(this, t);
      else if (dialect.isDelete(verb) && t.size() > 0)
         return dialect.delete(this, t);
      return "%Error: Unknown command: " + cmd;
   }

   /** The three lines every dialect starts "show server" with. */
   String header()
   {
      return product + " Version " + version + "\nHardware Addr: " + hwAddr + "   Name: "
         + get(dialect.prefix + "name") + "\nProduct ID: " + id + "\n";
   }

   String get(String key)
   {
      String v = store.get(key);
      return v == null || v.length() == 0 ? "(undefined)" : v;
   }

   /** The setting as stored, "" when unset. */
   String value(String key)
   {
      String v = store.get(key);
      return v == null ? "" : v;
   }

   /** Keys equal to prefix or under it ("prefix word..."), in order. */
   Vector<String> keys(String prefix)
   {
      Vector<String> v = new Vector<String>();
      for (String k : store.tailMap(prefix).keySet())
      {
         if (!k.startsWith(prefix))
            break;
         if (k.length() == prefix.length() || k.charAt(prefix.length()) == ' ')
            v.addElement(k);
      }
      return v;
   }

   /** Every setting under prefix as "label: value", the label being the rest of the key. */
   String listing(String prefix)
   {
      StringBuffer b = new StringBuffer();
      for (String k : keys(prefix))
      {
         String label = k.length() == prefix.length() ? k : k.substring(prefix.length() + 1);
         String v = k.endsWith("password") && !k.endsWith("incoming password") ? "(defined)" : get(k);
         b.append(label).append(": ").append(v).append('\n');
      }
      return b.toString();
   }

   int removeAll(String prefix)
   {
      Vector<String> k = keys(prefix);
      for (String s : k)
         store.remove(s);
      return k.size();
   }

   /**
    * Fills a screen: {key} is the setting, {key^} the same with a capital first letter, {#name}
    * a value the dialect computes. A line "*prefix" lists everything under prefix; a line
    * "*prefix|format|empty text" has one row per key "prefix word", where {1} is the word, {v} the
    * value and {vN} or {vN:default} its Nth word.
    */
   String fill(String screen)
   {
      StringBuffer b = new StringBuffer();
      for (StringTokenizer lines = new StringTokenizer(screen, "\n"); lines.hasMoreTokens(); )
      {
         String line = lines.nextToken();
         if (line.startsWith("*"))
         {
            String[] f = (line.substring(1) + "||").split("\\|", -1);
            if (f[1].length() == 0)
            {
               b.append(listing(f[0]));
               continue;
            }
            int n = 0;
            for (String k : keys(f[0]))
            {
               String word = k.substring(Math.min(k.length(), f[0].length() + 1));
               if (word.length() == 0 || word.indexOf(' ') >= 0 || dialect.skipRow(k))
                  continue;
               b.append(subst(f[1], word, store.get(k))).append('\n');
               n++;
            }
            if (n == 0 && f[2].length() > 0)
               b.append(f[2]).append('\n');
            continue;
         }
         b.append(subst(line, null, null)).append('\n');
      }
      return b.toString();
   }

   private String subst(String s, String word, String value)
   {
      StringBuffer b = new StringBuffer();
      int i, j = 0;
      while ((i = s.indexOf('{', j)) >= 0)
      {
         int e = s.indexOf('}', i);
         b.append(s, j, i);
         String k = s.substring(i + 1, e), v;
         if (k.equals("1"))
            v = word;
         else if (k.startsWith("v") && value != null)
         {
            String[] w = value.split(" ");
            String[] d = (k + ":").split(":");
            int n = d[0].length() > 1 ? Integer.parseInt(d[0].substring(1)) : 0;
            v = n == 0 ? value : n <= w.length && w[n - 1].length() > 0 ? w[n - 1]
               : d.length > 1 ? d[1] : "";
         }
         else if (k.startsWith("#"))
            v = dialect.computed(this, k.substring(1));
         else if (k.endsWith("^"))
         {
            v = get(k.substring(0, k.length() - 1));
            v = v.substring(0, 1).toUpperCase() + v.substring(1);
         }
         else
            v = get(k);
         b.append(v);
         j = e + 1;
      }
      return b.append(s.substring(j)).toString();
   }

   /** Per-port byte counters that grow between reads, as "show port all counters" shows them. */
   String counters(int first, int last)
   {
      if (counters.length != 2 * (last + 1))
         counters = new long[2 * (last + 1)];
      StringBuffer b = new StringBuffer();
      for (int p = first; p <= last && p > 0; p++)
      {
         counters[2 * p] += random.nextInt(5000) * p;
         counters[2 * p + 1] += random.nextInt(3000);
         b.append("Port ").append(p).append(":   Since Zeroed: ")
            .append((System.currentTimeMillis() - zeroed) / 1000).append(" seconds\n  Input: ")
            .append(counters[2 * p]).append("   Output: ").append(counters[2 * p + 1])
            .append("   Errors: 0\n");
      }
      return b.toString();
   }

   /** Splits at sep outside double quotes; words (sep ' ') lose their quotes. */
   static Vector<String> split(String s, char sep, boolean words)
   {
      Vector<String> v = new Vector<String>();
      StringBuffer b = new StringBuffer();
      boolean quoted = false, any = false;
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         if (c == '"')
         {
            quoted = !quoted;
            any = true;
            if (words)
               continue;
         }
         if (!quoted && (c == sep || (words && Character.isWhitespace(c))))
         {
            if (b.length() > 0 || any || !words)
               v.addElement(b.toString());
            b.setLength(0);
            any = false;
         }
         else
            b.append(c);
      }
      if (b.length() > 0 || any || !words)
         v.addElement(b.toString());
      return v;
   }

   static String join(Vector<String> v, int from, int to)
   {
      String[] a = new String[v.size()];
      v.copyInto(a);
      return join(a, from, to);
   }

   static String join(String[] a, int from, int to)
   {
      StringBuffer b = new StringBuffer();
      for (int i = from; i < to; i++)
         b.append(i > from ? " " : "").append(a[i]);
      return b.toString();
   }

   // ---- IP discovery

   private void startSnmp() throws IOException
   {
      final OID sysDescr = new OID("1.3.6.1.2.1.1.1.0");
      final String descr = OEMInfo.getCompanyName() + " " + product + " " + version + " "
         + get(dialect.prefix + "name");
      if (!descr.toLowerCase().startsWith(OEMInfo.getIPDiscoveryIDString()))
         System.err.println("ConsoleUnit: sysDescr does not start with the discovery ID string");
      snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(address), 161)));
      snmp.addCommandResponder(new CommandResponder()
      {
         public <A extends Address> void processPdu(CommandResponderEvent<A> ev)
         {
            PDU req = ev.getPDU();
            // Only GET is answered. A GETNEXT, SET or any other request is dropped without a
            // response, where an SNMP agent as in RFC 1157 replies to each request it accepts.
            if (req == null || req.getType() != PDU.GET)
               return;
            PDU resp = (PDU)req.clone();
            resp.setType(PDU.RESPONSE);
            for (int i = 0; i < resp.size(); i++)
            {
               VariableBinding vb = resp.get(i);
               // Any OID other than sysDescr sets noSuchName with a 1-based index. A later unknown
               // binding overwrites the index of an earlier one, so the response names the last
               // unknown binding, not the first one as SNMPv1 does.
               if (!vb.getOid().equals(sysDescr))
               {
                  resp.setErrorStatus(PDU.noSuchName);
                  resp.setErrorIndex(i + 1);
               }
               else
                  vb.setVariable(new OctetString(descr));
            }
            try
            {
               ev.getMessageDispatcher().returnResponsePdu(ev.getMessageProcessingModel(),
                  ev.getSecurityModel(), ev.getSecurityName(), ev.getSecurityLevel(), resp,
                  ev.getMaxSizeResponsePDU(), ev.getStateReference(), new StatusInformation());
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
            ev.setProcessed(true);
         }
      });
      snmp.listen();
   }
}
