// Stand-in for a console-managed unit: the EPS dialect (def/set, purge/clear, list/show) over a
// generic keyed store, with the layouts that EPSScript, StatsPortUsagePage and the EPS nodes
// (dorladex.eps.server) parse.
package standin;

import java.util.Vector;

import dorladex.dorladex.PlatformDatabase;
import dorladex.eps.server.EPSServer;

class EPSDialect extends Dialect
{
   EPSDialect()
   {
      addressKey = "proto ip ipaddress";
      aliases = new String[][] {{"snmp community", "snmp"}};
      screens.put("server", "TCP/IP Address: {proto ip ipaddress}\n*server");
      screens.put("server boot", "TFTP Loadhost:   {server loadhost}\n"
         + "Software File:   {server software}\n*server boot");
      screens.put("service local", "Services:\n*service|{1}|%Info: No services defined");
      screens.put("dialback", "*dialback|{1} {v}|%Info: No dialback users defined");
      screens.put("telnet hosts", "*telnet hosts|{1} {v}|%Info: No telnet hosts defined");
   }

   String defaults(ConsoleUnit u)
   {
      StringBuffer b = new StringBuffer("server software=" + PlatformDatabase.getSysFileNameFromPlatform(u.id) + "\n"
         + "proto ip subnet mask=255.0.0.0\nsnmp public access=read\n"
         + "server inactivity timer=30\nserver buffering=2048\nserver prompt=Local>\nserver password limit=3\n"
         + "server retransmit limit=10\nserver rlogin=Disabled\nserver incoming=both\nserver session limit=4\n"
         + "server incoming password=Disabled\nserver loadhost=0.0.0.0\nserver bootp=Enabled\nserver rarp=Enabled\n"
         + "proto ip gateway=0.0.0.0\nproto lanmanager=Enabled\nproto lat=Enabled\nproto lat circuit timer=80\n"
         + "proto netware routing=Enabled\nproto netware encapsulation ethernet_ii=Enabled\n");
      int serial = EPSServer.getEndingSerialPortNumber(u.id);
      for (int p = EPSServer.getStartingPortNumber(u.id); p > 0 && p <= EPSServer.getEndingPortNumber(u.id); p++)
         b.append(p > serial ? "port " + p + " access=remote\n" : "port " + p + " speed=9600\nport " + p
            + " character size=8\nport " + p + " parity=none\nport " + p + " flow control=xon\nport " + p + " access="
            + (p == 1 ? "local" : "dynamic") + "\n");
      return b.toString();
   }

   String read(ConsoleUnit u, String verb, Vector<String> words, String rest)
   {
      if (rest.startsWith("port") && rest.endsWith("counters"))
         return u.counters(EPSServer.getStartingPortNumber(u.id), EPSServer.getEndingPortNumber(u.id));
      // Every port reports Idle here, whatever its settings; a real unit reports the port's actual
      // state.
      if (rest.matches("port [0-9]+ status"))
         return "Port " + words.elementAt(1) + " Status: Idle\n";
      // a service's settings, its password in clear
      if (words.size() == 2 && rest.startsWith("service ") && !rest.equals("service local"))
      {
         String prefix = "service " + words.elementAt(1);
         StringBuffer b = new StringBuffer();
         for (String k : u.keys(prefix))
            b.append(k.length() == prefix.length() ? k : k.substring(prefix.length() + 1)).append(": ").append(u.get(k)).append('\n');
         return b.length() > 0 ? b.toString() : "%Info: No service " + words.elementAt(1) + " defined";
      }
      return null;
   }

   /** "server groups all disabled" disables every group. */
   String set(ConsoleUnit u, Vector<String> t)
   {
      String r = super.set(u, t);
      if (u.store.remove("server groups all") != null)
         u.removeAll("server groups");
      return r;
   }
}
