// Stand-in for the LSW8F-S switch (the unit itself can't be had): a small SNMPv1 agent over SNMP4J,
// written from what the LSW screens read and set. It answers on UDP 161 of its own loopback address,
// holds the system group, RMON (statistics, history, alarm, event, log) and the switch's own tables
// (communities, hosts, network, ports, VLANs) in one sorted map; SETs change what later reads return,
// RMON rows are made and dropped by setting their status, and a timer moves the counters. Disabling
// a port (its mode set to 0) sends a v1 linkDown trap to each host of its SNMP host table.
// Start: java -cp <classes>:<snmp4j jar> standin.LswSwitch [address [read-community [write-community]]]
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class LswSwitch implements CommandResponder {
   static final String SYS = "1.3.6.1.2.1.1", IF = "1.3.6.1.2.1.2.2.1.1", STATS = "1.3.6.1.2.1.16.1.1.1",
      HCTL = "1.3.6.1.2.1.16.2.1.1", HDATA = "1.3.6.1.2.1.16.2.2.1", ALARM = "1.3.6.1.2.1.16.3.1.1",
      EVENT = "1.3.6.1.2.1.16.9.1.1", LOG = "1.3.6.1.2.1.16.9.2.1", LSW = "1.3.6.1.4.1.244.12";
   // RMON tables whose rows a SET of the status column makes (2, 3), validates (1) or drops (4)
   static final String[] RMON = {STATS, HCTL, ALARM, EVENT};
   static final int[] STATUS = {21, 7, 12, 7};
   static final OID UPTIME = new OID(SYS + ".3.0");
   static final int PORTS = 8, MAXBUCKETS = 50;

   final TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();
   final Hashtable<Integer, Integer> lastSample = new Hashtable<Integer, Integer>();
   final long boot = System.currentTimeMillis() - 12 * 3600000L;
   final Random rnd = new Random();
   final String read, write;
   DefaultUdpTransportMapping transport;
   MessageDispatcherImpl dispatcher;
   Timer timer;
   int secs;

   public static void main(String[] args) throws Exception {
      LswSwitch s = start(args.length > 0 ? args[0] : "127.0.0.5", args.length > 1 ? args[1] : "public",
         args.length > 2 ? args[2] : "private");
      System.out.println("LSW8F-S stand-in on udp:" + s.transport.getListenAddress());
      Thread.currentThread().join();
   }

   public static LswSwitch start(String address) throws IOException {
      return start(address, "public", "private");
   }

   public static LswSwitch start(String address, String read, String write) throws IOException {
      LswSwitch s = new LswSwitch(address, read, write);
      MessageDispatcherImpl dispatcher = s.dispatcher = new MessageDispatcherImpl();
      dispatcher.addMessageProcessingModel(new MPv1());
      dispatcher.addCommandResponder(s);
      s.transport = new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(address), 161), true);
      dispatcher.addTransportMapping(s.transport);
      s.transport.addTransportListener(dispatcher);
      s.transport.listen();
      s.timer = new Timer(true);
      s.timer.scheduleAtFixedRate(new TimerTask() {
         public void run() { s.tick(); }
      }, 1000, 1000);
      return s;
   }

   public void stop() {
      timer.cancel();
      try { transport.close(); } catch (IOException e) {}
   }

   LswSwitch(String address, String read, String write) {
      this.read = read;
      this.write = write;
      put(SYS, "0", new Variable[] {octets("LSW8F-S V1.02 8-port Fast Ethernet Switch"), new OID(LSW), new TimeTicks(0),
         octets("admin@localhost"), octets("lsw8f"), octets("Lab"), integer(2)});
      put(LSW + ".3", "0", new Variable[] {octets(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())), integer(9600),
         integer(1), octets("lsw8f"), new IpAddress(address), new IpAddress("255.0.0.0"), new IpAddress("127.0.0.1"), integer(0), integer(1)});
      for (int n = 1; n <= 16; n++) {
         if (n <= PORTS) {
            mib.put(new OID(IF + "." + n), integer(n));
            put(LSW + ".1.1.1", "" + n, new Variable[] {integer(n), octets(n == 1 ? read : n == 2 ? write : ""),
               integer(n <= 2 ? 1 : 2), integer(n == 2 ? 1 : 2), integer(n == 1 ? 1 : 2)});
            put(LSW + ".4.1.1", "" + n, new Variable[] {integer(n), octets("Port " + n), integer(1)});
            put(LSW + ".5.1.1", "" + n, new Variable[] {integer(n), integer(n == 1 ? 1 : 2), octets(n == 1 ? "DefaultVLAN" : "EmptyVLAN"),
               integer(n == 1 ? 255 : 0)});
            valid(0, n);
            add(STATS, 3, n, traffic(12 * 3600));
         }
         put(LSW + ".2.1.1", "" + n, new Variable[] {integer(n), octets(n == 1 ? "manager" : ""),
            new IpAddress(n == 1 ? "127.0.0.1" : "0.0.0.0"), octets(n == 1 ? read : "")});
         valid(1, n);
         int len = mib.get(new OID(HCTL + ".5." + n)).toInt();
         for (int k = 20; k > 0; k--) bucket(n, len, uptime() - k * len * 100L);
      }
      valid(3, 1);
      set(new OID(EVENT + ".2.1"), octets("Port 1 packets"));
      set(new OID(EVENT + ".3.1"), integer(4));
      put(LOG, "1.1", new Variable[] {integer(1), integer(1), new TimeTicks(uptime() - 360000), octets("Port 1 packets rising")});
      put(ALARM, "1", new Variable[] {integer(1), integer(30), new OID(STATS + ".5.1"), integer(2), integer(0), integer(1), new Gauge32(6000),
         new Gauge32(1000), integer(1), integer(0), octets("monitor"), integer(1)});
   }

   static Integer32 integer(int v) { return new Integer32(v); }
   static OctetString octets(String v) { return new OctetString(v); }
   long uptime() { return (System.currentTimeMillis() - boot) / 10; }

   // the columns 1..n of a row: <base>.<column>.<index>
   void put(String base, String index, Variable[] row) {
      for (int c = 0; c < row.length; c++) mib.put(new OID(base + "." + (c + 1) + "." + index), row[c]);
   }

   // drops the rows <base>.<column>.<index>[.*] of columns 1..n
   void clear(String base, int n, String index) {
      for (int c = 1; c <= n; c++) {
         OID from = new OID(base + "." + c + "." + index);
         mib.subMap(from, from.nextPeer()).clear();
      }
   }

   // makes RMON row i of table t as the monitoring owner keeps it, valid
   void valid(int t, int i) {
      set(new OID(RMON[t] + "." + STATUS[t] + "." + i), integer(2));
      set(new OID(RMON[t] + "." + (STATUS[t] - 1) + "." + i), octets("monitor"));
      set(new OID(RMON[t] + "." + STATUS[t] + "." + i), integer(1));
   }

   Variable[] newRow(int t, int i) {
      Variable ifx = new OID(IF + "." + (t == 0 ? i : (i + 1) / 2));
      switch (t) {
      case 0:
         Variable[] r = new Variable[21];
         for (int c = 2; c < 19; c++) r[c] = new Counter32(0);
         r[0] = integer(i); r[1] = ifx; r[19] = octets(""); r[20] = integer(3);
         return r;
      case 1: return new Variable[] {integer(i), ifx, integer(MAXBUCKETS), integer(MAXBUCKETS), integer(i % 2 == 1 ? 30 : 1800), octets(""), integer(3)};
      case 2: return new Variable[] {integer(i), integer(60), new OID(STATS + ".5.1"), integer(2), integer(0), integer(3), new Gauge32(0),
         new Gauge32(0), integer(0), integer(0), octets(""), integer(3)};
      default: return new Variable[] {integer(i), octets(""), integer(1), octets("public"), new TimeTicks(0), octets(""), integer(3)};
      }
   }

   // the counter increments of t seconds of traffic, in etherStats column order 3..19
   long[] traffic(long t) {
      long p = t * (20 + rnd.nextInt(180)), e = rnd.nextInt(1 + (int) (p / 500));
      long[] z = {p * (30 + rnd.nextInt(20)) / 100, p * 2 / 10, p / 10, p / 10, p / 10, 0};
      z[5] = p - z[0] - z[1] - z[2] - z[3] - z[4];
      long o = z[0] * 64 + z[1] * 96 + z[2] * 192 + z[3] * 384 + z[4] * 768 + z[5] * 1270;
      return new long[] {e / 4, o, p, p / 20, p / 50, e, e / 3, e / 5, e / 2, e / 8, p / 100, z[0], z[1], z[2],
         z[3], z[4], z[5]};
   }

   void add(String base, int col, int i, long[] d) {
      for (int c = 0; c < d.length; c++) {
         OID o = new OID(base + "." + (col + c) + "." + i);
         mib.put(o, new Counter32((((Counter32) mib.get(o)).getValue() + d[c]) & 0xffffffffL));
      }
   }

   // one history sample of len seconds for control entry c; the oldest beyond bucketsGranted go
   void bucket(int c, int len, long start) {
      int n = lastSample.containsKey(c) ? lastSample.get(c) + 1 : 1;
      lastSample.put(c, n);
      long[] d = traffic(len);
      Variable[] row = new Variable[15];
      row[0] = integer(c); row[1] = integer(n); row[2] = new TimeTicks(Math.max(0, start));
      for (int k = 0; k < 11; k++) row[k + 3] = new Counter32(d[k]);
      row[14] = integer((int) ((d[2] * 160 + d[1] * 8) / (len * 1000L)));
      put(HDATA, c + "." + n, row);
      trim(c);
   }

   void trim(int c) {
      int old = lastSample.get(c) - mib.get(new OID(HCTL + ".4." + c)).toInt();
      OID from = new OID(HDATA + ".2." + c);
      for (OID k : new ArrayList<OID>(mib.subMap(from, from.nextPeer()).keySet()))
         if (k.last() <= old) clear(HDATA, 15, c + "." + k.last());
   }

   synchronized void tick() {
      secs++;
      OID from = new OID(STATS + ".21");
      for (OID k : new ArrayList<OID>(mib.subMap(from, from.nextPeer()).keySet()))
         if (mib.get(k).toInt() == 1) add(STATS, 3, k.last(), traffic(1));
      from = new OID(HCTL + ".7");
      for (OID k : new ArrayList<OID>(mib.subMap(from, from.nextPeer()).keySet())) {
         int len = mib.get(new OID(HCTL + ".5." + k.last())).toInt();
         if (mib.get(k).toInt() == 1 && len > 0 && secs % len == 0) bucket(k.last(), len, uptime() - len * 100L);
      }
   }

   boolean allowed(String c, boolean set) {
      if (c.equals(write) || !set && c.equals(read)) return true;
      for (int r = 1; r <= PORTS; r++) {
         Variable n = mib.get(new OID(LSW + ".1.1.1.2." + r)), a = mib.get(new OID(LSW + ".1.1.1." + (set ? 4 : 3) + "." + r));
         if (n != null && a != null && n.toString().equals(c) && a.toInt() == 1) return true;
      }
      return false;
   }

   // one SET; answers an SNMPv1 error status
   int set(OID o, Variable v) {
      Variable old = mib.get(o);
      for (int t = 0; t < RMON.length; t++) {
         OID base = new OID(RMON[t]);
         if (o.size() != base.size() + 2 || !o.startsWith(base) || o.get(base.size()) != STATUS[t]) continue;
         int s = v instanceof Integer32 ? v.toInt() : 0, i = o.last();
         if (s < 1 || s > 4 || s == 1 && old == null) return PDU.badValue;
         if (s == 4) {
            clear(RMON[t], STATUS[t], "" + i);
            if (t == 1) { clear(HDATA, 15, "" + i); lastSample.remove(i); }
            if (t == 3) clear(LOG, 4, "" + i);
            return 0;
         }
         if (old == null) put(RMON[t], "" + i, newRow(t, i));
         mib.put(o, integer(s == 2 ? 3 : s));
         return 0;
      }
      if (old == null || o.equals(UPTIME)) return PDU.noSuchName;
      if (old.getSyntax() != v.getSyntax()) return PDU.badValue;
      mib.put(o, v);
      if (o.startsWith(new OID(LSW + ".4.1.1.3")) && v.toInt() == 0 && old.toInt() != 0) linkDown(o.last());
      if (o.startsWith(new OID(HCTL + ".3"))) {
         mib.put(new OID(HCTL + ".4." + o.last()), integer(Math.max(0, Math.min(v.toInt(), MAXBUCKETS))));
         if (lastSample.containsKey(o.last())) trim(o.last());
      }
      return 0;
   }

   // a v1 linkDown trap for port p, from this switch, to UDP 162 of each host in the host table
   void linkDown(int p) {
      PDUv1 t = new PDUv1();
      t.setType(PDU.V1TRAP);
      t.setEnterprise((OID) mib.get(new OID(SYS + ".2.0")));
      t.setAgentAddress((IpAddress) mib.get(new OID(LSW + ".3.5.0")));
      t.setGenericTrap(PDUv1.LINKDOWN);
      t.setTimestamp(uptime());
      t.add(new VariableBinding(new OID(IF + "." + p), mib.get(new OID(IF + "." + p))));
      OID from = new OID(LSW + ".2.1.1.3");
      for (OID k : mib.subMap(from, from.nextPeer()).keySet()) {
         IpAddress a = (IpAddress) mib.get(k);
         if (a.toString().equals("0.0.0.0")) continue;
         CommunityTarget<UdpAddress> to = new CommunityTarget<UdpAddress>(new UdpAddress(a.getInetAddress(), 162),
            (OctetString) mib.get(new OID(LSW + ".2.1.1.4." + k.last())));
         try {
            dispatcher.sendPdu(to, t, false);
         } catch (MessageException x) {
            System.err.println("LSW8F-S stand-in: " + x.getMessage());
         }
      }
   }

   public synchronized void processPdu(CommandResponderEvent e) {
      PDU req = e.getPDU();
      int type = req == null ? 0 : req.getType();
      if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET
         || !allowed(new String(e.getSecurityName()), type == PDU.SET)) return;
      e.setProcessed(true);
      PDU res = (PDU) req.clone();
      int err = 0, at = 0;
      // Each SET binding is stored as soon as it is checked, so bindings before a failing one stay
      // changed in this stub. An SNMPv1 agent, by contrast, changes no object when any binding of
      // the SET fails.
      for (int n = 0; n < req.size() && err == 0; n++) {
         OID o = req.get(n).getOid();
         if (type == PDU.SET) err = set(o, req.get(n).getVariable());
         else {
            if (type == PDU.GETNEXT) o = mib.higherKey(o);
            Variable v = o == null ? null : o.equals(UPTIME) ? new TimeTicks(uptime()) : mib.get(o);
            if (v == null) err = PDU.noSuchName;
            else res.set(n, new VariableBinding(o, v));
         }
         if (err != 0) at = n + 1;
      }
      if (err != 0) {
         res = (PDU) req.clone();
         res.setErrorStatus(err);
         res.setErrorIndex(at);
      }
      res.setType(PDU.RESPONSE);
      try {
         e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
            e.getSecurityName(), e.getSecurityLevel(), res, e.getMaxSizeResponsePDU(), e.getStateReference(),
            new StatusInformation());
      } catch (MessageException x) {
         System.err.println("LSW8F-S stand-in: " + x.getMessage());
      }
   }
}
