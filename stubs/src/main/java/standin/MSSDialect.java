// Stand-in for a console-managed unit: the MSS dialect (change/delete, show), with the layouts that
// the mss.server nodes and MSSScript parse.
package standin;

import java.util.Vector;

import dorladex.dorladex.PlatformDatabase;

class MSSDialect extends Dialect
{
   /** Characteristics flags as "show port" names them, by setting. */
   static final String[][] FLAGS = {{"dsrlogout", "DSR"}, {"dtrwait", "Dtrwait"},
      {"inactive logout", "Inactive"}, {"passflow", "PassFlow"}, {"password protect", "Password"},
      {"signal check", "Signal"}, {"password incoming", "IncPassword"}, {"autobaud", "Autobaud"},
      {"autostart", "Autostart"}, {"telnetpad", "Telnet"}, {"verify", "Verify"}};
   /** Changes answered with the reboot notice MSSScript looks for. */
   static final String[] REBOOT = {"ipaddress", "subnet mask", "loadhost", "secondary loadhost",
      "bootgate", "netware", "software", "bootp", "rarp", "dhcp", "buffering", "startup"};

   MSSDialect()
   {
      prefix = "";
      addressKey = "ipaddress";
      generic = false;
      setVerbs = new String[] {"change", "define", "set"};
      deleteVerbs = new String[] {"delete"};
      tables = new String[][] {{"dedicated", "1"}, {"preferred", "1"}};
      open = new String[] {"ip security", "lat ", "groups"};
      screens.put("server",
         "TCP/IP Address:    {ipaddress}    Subnet Mask:       {subnet mask}\n"
         + "Nameserver:        {nameserver}    Backup Nameserver: {secondary nameserver}\n"
         + "TCP/IP Gateway:    {gateway}    Backup Gateway:    {secondary gateway}\n"
         + "Domain Name:       {domain}\n"
         + "Inactivity Timer:  {inactivity timer}    Buffering:         {buffering}\n"
         + "Serial Delay:      {serial delay}    Session Limit:     {session limit}\n"
         + "Password Limit:    {password limit}    Retransmit Limit:  {retransmit limit}\n"
         + "Rlogin:            {rlogin}    Incoming:          {incoming}\n"
         + "Incoming Password: {incoming password}\n"
         + "Circuit Timer:     {circuit timer}    Groups:            {groups}\n"
         + "Identification:    {identification}");
      screens.put("server bootparams",
         "TFTP Loadhost:     {loadhost}\n"
         + "Backup TFTP Host:  {secondary loadhost}\n"
         + "NetWare Loadhost:  {netware loadhost}\n"
         + "Software File:     {software}\n"
         + "Startup File:      {startup file}\n"
         + "Startup retries:   {startup retry}\n"
         + "Boot Gateway:      {bootgate}\n"
         + "Boot Flags:        {#bootflags}");
      screens.put("netware",
         "Internal routing:  {netware routing}.\n"
         + "Internal network:  {netware internal network}\n"
         + "Ether II          {netware encapsulation ether_ii}\n"
         + "802.3(Native)     {netware encapsulation native}\n"
         + "802.2(SNAP)       {netware encapsulation snap}\n"
         + "802.2             {netware encapsulation 802_2}");
      screens.put("snmp", "{#snmp}");
      screens.put("port",
         "Port 1:  Char Size/Stop Bits: {charsize}/{stopbits}    Baud Rate: {speed}\n"
         + "Flow Ctrl:  {#flow}    Session Limit: {session limit}\n"
         + "Parity:     {parity^}    Modem Control: {#modem}\n"
         + "Access:     {access^}    Break Ctrl: {break^}\n"
         + "Local Switch: {local switch}    Start Char: None\n"
         + "Forward:    {forward switch}    Backward: {backward switch}\n"
         + "Port name:  {portname}    Terminal Type: {termtype}\n"
         + "{#service}\n"
         + "Characteristics: {#flags}");
      screens.put("ip security", "*ip security");
   }

   String defaults(ConsoleUnit u)
   {
      return "subnet mask=255.0.0.0\nnameserver=\nsecondary nameserver=\ngateway=\n"
         + "secondary gateway=\ndomain=\ninactivity timer=30\nbuffering=256\nserial delay=30\n"
         + "session limit=4\npassword limit=3\nretransmit limit=10\nrlogin=Disabled\n"
         + "incoming=both\nincoming password=nopassword\ncircuit timer=80\ngroups=0\n"
         + "identification=\nloadhost=\nsecondary loadhost=\nbootgate=\nnetware loadhost=\n"
         + "software=" + PlatformDatabase.getSysFileNameFromPlatform(u.id) + "\n"
         + "startup file=\nstartup retry=5\nbootp=Enabled\nrarp=Enabled\ndhcp=Enabled\n"
         + "silentboot=Disabled\nnetware routing=enabled\nnetware internal network=a30c0007\n"
         + "netware encapsulation ether_ii=enabled\nnetware encapsulation native=enabled\n"
         + "netware encapsulation snap=enabled\nnetware encapsulation 802_2=enabled\n"
         + "snmpsetcomm=\ncharsize=8\nstopbits=1\nspeed=9600\nflow control=none\nparity=none\n"
         + "modem control=Disabled\naccess=dynamic\nbreak=local\nlocal switch=None\n"
         + "forward switch=None\nbackward switch=None\nportname=Port_1\ntermtype=vt100\n"
         + "dsrlogout=Disabled\ndtrwait=Disabled\ninactive logout=Disabled\npassflow=Disabled\n"
         + "password protect=Disabled\nsignal check=Disabled\npassword incoming=Disabled\n"
         + "autobaud=Disabled\nautostart=Enabled\ntelnetpad=Enabled\nverify=Disabled\n"
         + "preferred=\ndedicated=\n";
   }

   /** One serial port: "show port", "show port 1" and "show port all" show it. */
   String read(ConsoleUnit u, String verb, Vector<String> words, String rest)
   {
      if (!rest.startsWith("port"))
         return null;
      if (rest.endsWith("counters"))
         return u.counters(1, 1);
      return rest.equals("port") || rest.equals("port 1") || rest.equals("port all")
         ? u.fill(screens.get("port")) : "%Error: No such port: " + rest.substring(5);
   }

   String computed(ConsoleUnit u, String name)
   {
      String v = "";
      if (name.equals("bootflags"))
      {
         String[][] f = {{"bootp", "Disabled", "Bootp"}, {"rarp", "Disabled", "RARP"},
            {"dhcp", "Disabled", "DHCP"}, {"silentboot", "Enabled", "Silent"}};
         for (int i = 0; i < f.length; i++)
            if (u.get(f[i][0]).equalsIgnoreCase(f[i][1]))
               v += f[i][2] + " ";
         return v.length() == 0 ? "None" : v.trim();
      }
      if (name.equals("flow"))
      {
         v = u.get("flow control").toLowerCase();
         return v.endsWith("cts") ? "Cts/Rts" : v.equals("xon") ? "Xon/Xoff" : v.equals("dsr")
            ? "Dsr/Dtr" : "None";
      }
      if (name.equals("modem"))
         return u.id.equals("5d") || !u.get("modem control").equalsIgnoreCase("enabled")
            ? "None" : "Enabled";
      if (name.equals("snmp"))
         return u.value("snmpsetcomm").length() == 0 ? "No set community defined"
            : "Set Community 1: " + u.value("snmpsetcomm");
      if (name.equals("service"))
      {
         if (u.value("dedicated").length() > 0)
            return "Dedicated Service: " + u.value("dedicated");
         return "Preferred Service: " + u.value("preferred");
      }
      for (int i = 0; i < FLAGS.length; i++)
         if (u.get(FLAGS[i][0]).equalsIgnoreCase("enabled"))
            v += FLAGS[i][1] + " ";
      return v.trim();
   }

   String set(ConsoleUnit u, Vector<String> t)
   {
      String w = t.elementAt(0).toLowerCase();
      if (w.equals("dedicated") || w.equals("preferred"))
      {
         u.store.put("dedicated", "");
         u.store.put("preferred", "");
         if (t.size() == 2 && t.elementAt(1).equalsIgnoreCase("none"))
            return "";
      }
      return super.set(u, t);
   }

   String changed(String key)
   {
      for (int i = 0; i < REBOOT.length; i++)
         if (key.startsWith(REBOOT[i]))
            return "Must reboot for changes to take effect";
      return "";
   }
}
