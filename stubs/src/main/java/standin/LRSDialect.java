// Stand-in for a console-managed unit: the LRS dialect (def/set, purge/clear, list/show) over a
// generic keyed store, with the layouts that the lrs.server nodes parse.
package standin;

import java.util.Vector;

class LRSDialect extends Dialect
{
   /** list auth: method, heading, then setting and label pairs (as AuthenticationCN reads them). */
   static final String[][] AUTH = {
      {"kerberos", "Kerberos", "primary server", "Primary:", "secondary server", "Secondary:",
         "timeout", "Timeout:", "maxtries", "Maxtries:", "encryption", "Encryption:", "port", "Port:",
         "realm", "Realm:", "principle", "Principle:", "instance", "Instance:",
         "authenticator", "Authenticator:", "kvno", "KVNO:"},
      {"radius", "RADIUS", "primary server", "Primary:", "secondary server", "Secondary:",
         "accounting primary server", "Acct. Primary:", "accounting secondary server",
         "Acct. Secondary:", "timeout", "Timeout:", "maxtries", "Maxtries:", "port", "Auth. Port:",
         "accounting port", "Acct. Port:", "accounting", "Accounting:", "secret", "Secret Key:"},
      {"securid", "SecurID", "primary server", "Primary:", "secondary server", "Secondary:",
         "timeout", "Timeout:", "maxtries", "Maxtries:", "encryption", "Encryption:", "port", "Port:"},
      {"local", "Local"},
      {"netware", "Netware Bindery", "primary server", "Primary:", "secondary server", "Secondary:"},
      {"tftp", "Unix Tftp", "primary server", "Primary:", "secondary server", "Secondary:",
         "filename", "Filename:"}};

   LRSDialect()
   {
      addressKey = "ip ipaddress";
      tables = new String[][] {{"ip route", "3"}, {"ipx route", "3"}, {"ip ethernet pool", "3"},
         {"appletalk route", "4"}, {"appletalk seed zone", "4"}, {"filter rule", "4"}};
      screens.put("server", "*server");
      screens.put("ip",
         "IP Address:        {ip ipaddress}    Subnet Mask:       {ip subnet}\n"
         + "Nameserver:        {ip nameserver}    Backup Nameserver: {ip secondary nameserver}\n"
         + "Domain Name:       {ip domain}\n"
         + "Host Limit:        {ip host limit}\n"
         + "Timeserver:        {ip timeserver}    Backup Timeserver: {ip secondary timeserver}\n"
         + "NBNS:              {ip nbns}    Backup NBNS:       {ip secondary nbns}\n"
         + "IP Routing:        {ip routing}\n*ip ethernet");
      screens.put("ip route", "Destination    Gateway    Metric    Type\n"
         + "*ip route|{1} {v2} {v3:1} {v1}|");
      screens.put("ipx route", "Network    Router    Hops/Ticks\n"
         + "*ipx route|{1} {v2} {v3:1}/{v4:1} {v1}|");
      screens.put("filter", "*filter|Filter: {1}|%Info: No filters defined");
      screens.put("site", "*site|{1}|%Info: No sites defined");
      screens.put("service", "*service|{1}|%Info: No services defined");
   }

   /** The default site's settings; a new site starts with them. */
   static final String SITE = "protocol=PPP\nMTU=1500\ntelephone=NONE\ndialback=Disabled\nidle time=300\n"
      + "idle filter=NONE\nincoming filter=NONE\noutgoing filter=NONE\nstartup filter=NONE\ntime session=0\n"
      + "time success=60\ntime failure=60\ntime access=Enabled\nbandwidth add=75\nbandwidth remove=25\n"
      + "bandwidth holddown=60\nbandwidth initial=0\nbandwidth maximum=0\nbandwidth period=60\nip protocol=Enabled\n"
      + "ip compression=Enabled\nip slots=16\nip default=Disabled\nip address=0.0.0.0\nip netmask=none\n"
      + "ip unnumbered=Enabled\nip remote address=none\nip RIP listen=Enabled\nip RIP send=Disabled\n"
      + "ip RIP update=30\nip RIP metric=1\nipx protocol=Enabled\nipx compression=Enabled\nipx keep alive=Enabled\n"
      + "ipx slots=16\nipx RIP listen=Enabled\nipx RIP send=Update\nipx SAP listen=Enabled\nipx SAP send=Update";

   String defaults(ConsoleUnit u)
   {
      return "ip subnet=255.0.0.0\nip host limit=none\nip routing=Enabled\n"
         + "authentication unique=Disabled\nauthentication precedence 1=local\n"
         + "authentication kerberos timeout=3\nauthentication kerberos maxtries=5\n"
         + "authentication kerberos encryption=MIT\nauthentication kerberos port=750\n"
         + "authentication kerberos principle=rcmd\nauthentication kerberos instance=lrs\n"
         + "authentication kerberos kvno=1\nauthentication radius timeout=1\n"
         + "authentication radius maxtries=3\nauthentication radius port=1645\n"
         + "authentication radius accounting=Disabled\nauthentication radius accounting port=1646\n"
         + "authentication securid timeout=3\nauthentication securid maxtries=5\n"
         + "authentication securid encryption=DES\nauthentication securid port=755\n"
         + "ip ethernet pool=none\nip ethernet proxy-arp=Disabled\nipx routing=Disabled\n"
         + "appletalk routing=Disabled\ndialback bypass=Disabled\nsite default=create\n" + SITE.replaceAll("(?m)^", "site default ")
         + "\n" + portDefaults(u);
   }

   static String portDefaults(ConsoleUnit u)
   {
      StringBuffer b = new StringBuffer();
      for (int p = 1; p <= ports(u); p++)
         b.append("port " + p + " speed=9600\nport " + p + " character size=8\nport " + p + " stop bits=1\n"
            + "port " + p + " parity=None\nport " + p + " flow control=None\nport " + p + " modem control=Disabled\n"
            + "port " + p + " modem type=1\nport " + p + " modem speaker=Enabled\n");
      return b.toString();
   }

   boolean skipRow(String key)
   {
      return key.equals("dialback bypass");
   }

   /** The port count is the number in the product name (LRS16 has ports 1 to 16). */
   static int ports(ConsoleUnit u)
   {
      return Integer.parseInt(u.product.replaceAll("[^0-9]", ""));
   }

   String read(ConsoleUnit u, String verb, Vector<String> w, String rest)
   {
      int n = w.size();
      if (rest.startsWith("port") && rest.endsWith("counters"))
         return u.counters(1, ports(u));
      if (rest.equals("protocol counters") || rest.equals("site counters"))
         return traffic(u, rest.startsWith("site"));
      if (rest.equals("auth"))
         return auth(u);
      if (rest.equals("dialback"))
      {
         // "Bypass is" ends the user list; with no users it joins the %Info line (DialbackFact)
         String rows = u.fill("*dialback|{1} {v}|"), b = "Bypass is " + u.get("dialback bypass") + "\n";
         return rows.length() > 0 ? rows + b : "%Info: No dialback users defined, " + b;
      }
      if (n == 3 && rest.startsWith("site ") && rest.endsWith(" chat"))
         return chat(u, w.elementAt(1));
      if (n == 3 && rest.startsWith("auth user "))
      {
         String k = "auth user " + w.elementAt(2);
         if (u.keys(k).size() == 0)
            return "%Error: No such user: " + w.elementAt(2);
         return "Username    Password    Expires    Alter\n" + w.elementAt(2) + "    "
            + (u.value(k + " password").length() > 0 ? "(defined)" : "(undefined)") + "    "
            + (u.value(k).equalsIgnoreCase("expired") ? "Expired" : "Never") + "    "
            + (u.value(k + " alter").length() > 0 ? u.value(k + " alter") : "Disabled")
            + "\nCommands:\n" + u.value(k + " command") + "\n";
      }
      if (rest.equals("auth user"))
      {
         Vector<String> users = new Vector<String>();
         for (String k : u.keys("auth user"))
            if (!users.contains(k.split(" ")[2]))
               users.addElement(k.split(" ")[2]);
         return users.size() > 0 ? ConsoleUnit.join(users, 0, users.size()).replace(' ', '\n')
            : "%Info: No users defined";
      }
      return null;
   }

   /**
    * Seeded with a fixed value, so each run gives the same traffic figures; a real unit reports
    * traffic it has counted.
    */
   private final java.util.Random random = new java.util.Random(5);
   private final java.util.Hashtable<String,Long> packets = new java.util.Hashtable<String,Long>();

   /** Ethernet packets per protocol (growing at each read), or each site's bandwidth in bits/s ("default" has no link). */
   String traffic(ConsoleUnit u, boolean sites)
   {
      StringBuffer b = new StringBuffer();
      if (sites)
      {
         for (String k : u.keys("site"))
            if (k.split(" ").length == 2 && !k.equals("site default"))
               b.append("Site ").append(k.substring(5)).append(":   Bandwidth: ").append(1 + random.nextInt(64000)).append('\n');
         return b.length() > 0 ? b.toString() : "%Info: No sites active";
      }
      String[] p = {"IP", "IPX", "AppleTalk", "Other"};
      for (int i = 0; i < p.length; i++)
      {
         // Each protocol's count grows by a random step at every read, with a bound of 4000 for IP
         // down to 1000 for Other, instead of counting packets.
         long n = (packets.containsKey(p[i]) ? packets.get(p[i]) : 0) + 1 + random.nextInt(1000 * (p.length - i));
         packets.put(p[i], n);
         b.append(p[i]).append(": ").append(n).append('\n');
      }
      return b.toString();
   }

   String auth(ConsoleUnit u)
   {
      StringBuffer b = new StringBuffer("Enforce Unique Usernames: " + u.get("authentication unique")
         + "\nLevel       Method\n");
      for (int p = 1; p <= 6; p++)
      {
         String m = u.value("authentication precedence " + p).toLowerCase();
         for (int i = 0; i < AUTH.length; i++)
            if (AUTH[i][0].equalsIgnoreCase(m))
            {
               b.append(p).append("           ").append(AUTH[i][1]).append('\n');
               for (int j = 2; j < AUTH[i].length; j += 2)
               {
                  String v = u.get("authentication " + m + " " + AUTH[i][j]);
                  if (AUTH[i][j].equals("secret") || AUTH[i][j].equals("authenticator"))
                     v = v.equals("(undefined)") ? v : "(defined)";
                  b.append("    ").append(AUTH[i][j + 1]).append(' ').append(v).append('\n');
               }
            }
      }
      return b.toString();
   }

   /** A site's chat script: lines "site S chat N" hold "command timeout [string]". */
   String chat(ConsoleUnit u, String site)
   {
      StringBuffer b = new StringBuffer("Site: " + site + "\nChat Script:\n"
         + "Timeouts in seconds\nLine  Command  Timeout  String\n");
      int n = 1;
      for (; u.store.containsKey("site " + site + " chat " + n); n++)
         b.append(n).append("  ").append(u.value("site " + site + " chat " + n)).append('\n');
      return n == 1 ? b.append("No chat defined\n").toString() : b.toString();
   }

   /** "test site S" comes to set() as a set verb. */
   private boolean testing;

   boolean isSet(String verb)
   {
      testing = verb.equalsIgnoreCase("test");
      return testing || super.isSet(verb);
   }

   /** test site "S": the site's first port dials its number (the port's own, else the site's). */
   String testSite(ConsoleUnit u, Vector<String> t)
   {
      String s = t.size() == 2 && t.elementAt(0).equalsIgnoreCase("site") ? t.elementAt(1) : "";
      if (!u.store.containsKey("site " + s))
         return "%Error: No such site: " + s;
      Vector<String> ports = u.keys("site " + s + " port");
      if (ports.size() == 0)
         return "%Error: Site " + s + " has no ports";
      String p = ports.firstElement().split(" ")[3], phone = u.value("site " + s + " port " + p + " telephone");
      if (phone.length() == 0 || phone.equalsIgnoreCase("none"))
         phone = u.get("site " + s + " telephone");
      // No call is placed: any site that has a port reports this dial as connected. A real unit
      // would report how the dial actually went.
      return "%Info: Site " + s + " test: port " + p + " dialed " + phone + ", connected";
   }

   /** def site "S" chat N command timeout ["string"] (N past the end: the next line), and def site "S" chat delete N. */
   String set(ConsoleUnit u, Vector<String> t)
   {
      if (testing)
         return testSite(u, t);
      if (t.size() == 3 && t.elementAt(0).equalsIgnoreCase("site") && t.elementAt(2).equalsIgnoreCase("create")
         && !u.store.containsKey("site " + t.elementAt(1)))
         for (String k : SITE.split("\n"))
            u.store.put("site " + t.elementAt(1) + " " + k.substring(0, k.indexOf('=')), k.substring(k.indexOf('=') + 1));
      // a new port of a site has its default bandwidth estimate and priority
      if (t.size() == 5 && t.elementAt(0).equalsIgnoreCase("site") && t.elementAt(2).equalsIgnoreCase("port")
         && t.elementAt(4).equalsIgnoreCase("create") && !u.store.containsKey(ConsoleUnit.join(t, 0, 4)))
      {
         u.store.put(ConsoleUnit.join(t, 0, 4) + " bandwidth", "100");
         u.store.put(ConsoleUnit.join(t, 0, 4) + " priority", "1");
      }
      // an authentication server (a NetWare one is a name) is an IP address or none
      if (ConsoleUnit.join(t, 0, t.size()).matches("(?i)authentication (kerberos|radius|securid|tftp) .*server \\S+")
         && !t.lastElement().matches("(?i)none|(\\d{1,3}\\.){3}\\d{1,3}"))
         return "%Error: Invalid IP address: " + t.lastElement();
      if (t.size() < 4 || !t.elementAt(0).equalsIgnoreCase("site") || !t.elementAt(2).equalsIgnoreCase("chat"))
         return super.set(u, t);
      String k = "site " + t.elementAt(1) + " chat ";
      if (!t.elementAt(3).equalsIgnoreCase("delete"))
      {
         int n = Integer.parseInt(t.elementAt(3));
         while (n > 1 && !u.store.containsKey(k + (n - 1)))
            n--;
         u.store.put(k + n, ConsoleUnit.join(t, 4, t.size()));
         return "";
      }
      int n = t.size() > 4 ? Integer.parseInt(t.elementAt(4)) : 1;
      if (!u.store.containsKey(k + n))
         return "%Error: No chat line " + n;
      for (; u.store.containsKey(k + (n + 1)); n++)
         u.store.put(k + n, u.store.get(k + (n + 1)));
      u.store.remove(k + n);
      return "";
   }
}
