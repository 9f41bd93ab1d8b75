// Stand-in for a console-managed unit: the EPS dialect (def/set, purge/clear, list/show) over a
// generic keyed store, with the layouts that EPSScript and StatsPortUsagePage parse.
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
   }

   String defaults(ConsoleUnit u)
   {
      return "server software=" + PlatformDatabase.getSysFileNameFromPlatform(u.id) + "\n"
         + "proto ip subnet mask=255.0.0.0\nsnmp public access=read\n";
   }

   String read(ConsoleUnit u, String verb, Vector<String> words, String rest)
   {
      if (rest.startsWith("port") && rest.endsWith("counters"))
         return u.counters(EPSServer.getStartingPortNumber(u.id), EPSServer.getEndingPortNumber(u.id));
      return null;
   }
}
