// Stand-in for the old SNMP API's SnmpSession (outside library, not available; it hands its work to
// SNMP4J): an SNMPv1 session with one agent over UDP. syncSend waits for the answer (null after the
// timeout and retries); traps that reach the session's local port, or the trap port UDP 162 (one
// listener while any session is open), go to each open session's api client.
package Snmp;

import java.applet.Applet;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession implements CommandResponder {
   public int remote_port = 161, retries, timeout = 5000;
   public String peername;
   private SnmpAPI api;
   private Snmp snmp;
   static Vector opened = new Vector();
   static Snmp trapPort;

   public SnmpSession(SnmpAPI api) {
      this.api = api;
      api.sessionList.addElement(this);
   }
   public void open(Applet applet) throws SnmpException { open(); }
   public void open() throws SnmpException {
      try {
         snmp = new Snmp(new DefaultUdpTransportMapping());
         snmp.addCommandResponder(this);
         snmp.listen();
      } catch (IOException e) {
         throw new SnmpException(e.getMessage());
      }
      synchronized (opened) {
         try {
            if (opened.isEmpty()) {
               trapPort = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/162")));
               trapPort.listen();
            }
         } catch (IOException e) {
            System.err.println("SNMP trap port 162: " + e.getMessage()); // traps are then not received
         }
         opened.addElement(this);
         if (trapPort != null) trapPort.addCommandResponder(this);
      }
   }
   public void close() {
      try { if (snmp != null) snmp.close(); } catch (IOException e) {}
      snmp = null;
      synchronized (opened) {
         if (trapPort != null) trapPort.removeCommandResponder(this);
         if (opened.removeElement(this) && opened.isEmpty() && trapPort != null) {
            try { trapPort.close(); } catch (IOException e) {}
            trapPort = null;
         }
      }
   }
   public SnmpPDU syncSend(SnmpPDU p) throws SnmpException {
      if (snmp == null) throw new SnmpException("Session not open");
      SnmpPDU r = new SnmpPDU(api);
      if (p.command == PDU.SET && p.variables.isEmpty()) return r; // nothing to set: nothing can fail
      PDUv1 pdu = new PDUv1();
      pdu.setType(p.command);
      for (int i = 0; i < p.variables.size(); i++) {
         SnmpVarBind vb = (SnmpVarBind) p.variables.elementAt(i);
         pdu.add(new VariableBinding(vb.oid.oid, (org.snmp4j.smi.Variable) vb.variable));
      }
      ResponseEvent e;
      try {
         CommunityTarget t = new CommunityTarget(new UdpAddress(InetAddress.getByName(peername), remote_port),
            new OctetString(p.community));
         t.setVersion(SnmpConstants.version1);
         t.setTimeout(timeout);
         t.setRetries(retries);
         e = snmp.send(pdu, t);
      } catch (IOException ex) {
         throw new SnmpException(ex.getMessage());
      }
      PDU res = e.getResponse();
      if (res == null) return null;
      r.command = res.getType();
      r.community = p.community;
      r.reqid = res.getRequestID().getValue();
      r.errstat = res.getErrorStatus();
      r.errindex = res.getErrorIndex();
      r.address = peername;
      r.time = System.currentTimeMillis();
      // a v1 GETNEXT past the end of the MIB answers noSuchName with the request echoed: the
      // varbinds then name no OID, which is outside every subtree, so the walk ends there
      boolean end = p.command == PDU.GETNEXT && r.errstat != 0;
      for (int i = 0; i < res.size(); i++)
         r.variables.addElement(new SnmpVarBind(new SnmpOID(end ? null : res.get(i).getOid()), value(res.get(i))));
      return r;
   }
   /** OID values become SnmpOIDs, which print with a leading dot as the old API did. */
   static Object value(VariableBinding vb) {
      return (vb.getVariable() instanceof OID) ? new SnmpOID((OID) vb.getVariable()) : vb.getVariable();
   }
   public void processPdu(CommandResponderEvent e) {
      if (!(e.getPDU() instanceof PDUv1) || e.getPDU().getType() != PDU.V1TRAP || api.client == null) return;
      PDUv1 t = (PDUv1) e.getPDU();
      SnmpPDU p = new SnmpPDU(api);
      p.command = PDU.V1TRAP;
      p.community = new String(e.getSecurityName());
      p.enterprise = new SnmpOID(t.getEnterprise());
      p.trap_type = t.getGenericTrap();
      p.specific_type = t.getSpecificTrap();
      p.address = t.getAgentAddress().toString();
      p.time = System.currentTimeMillis();
      for (int i = 0; i < t.size(); i++)
         p.variables.addElement(new SnmpVarBind(new SnmpOID(t.get(i).getOid()), t.get(i).getVariable()));
      api.client.callback(this, p, p.reqid);
   }
}
