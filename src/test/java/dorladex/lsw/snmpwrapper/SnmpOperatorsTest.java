/*
 * Checks SnmpOperators against an in-process SNMP4J agent whose MIB is a TreeMap shared by both
 * tests. startAgent fills the map, binds the agent to the fixed port and answers each request by
 * cloning its PDU: SET stores each binding, GETNEXT replaces it with the next higher OID in the
 * map, GET fills in the stored value, and the clone goes back as a RESPONSE. Because SET writes
 * into the shared map, a value set by one test stays for the other.
 */
package dorladex.lsw.snmpwrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.*;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** Talks to a small SNMP4J agent on 127.0.0.31:161 (the port SnmpOperators uses). */
class SnmpOperatorsTest {
  /**
   * Sorted by OID, so higherEntry gives GETNEXT the next entry in OID order.
   */
  static final TreeMap<OID, Variable> mib = new TreeMap<>();
  static Snmp agent;

  @BeforeAll
  static void startAgent() throws Exception {
    mib.put(new OID("1.3.6.1.2.1.1.1.0"), new OctetString("LSW8F-S V1.2"));
    mib.put(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("sw1"));
    mib.put(new OID("1.3.6.1.2.1.2.1.0"), new Integer32(8));
    for (int r = 1; r <= 2; r++) {
      // Two rows of a three-column table: column c of row r sits at ...1.c.r, so a GETNEXT walk
      // goes down column 1, then 2, then 3.
      mib.put(new OID("1.3.6.1.4.1.244.12.4.1.1.1." + r), new Integer32(r));
      mib.put(new OID("1.3.6.1.4.1.244.12.4.1.1.2." + r), new OctetString("Port " + r));
      mib.put(new OID("1.3.6.1.4.1.244.12.4.1.1.3." + r), new Integer32(r * 2));
    }
    // An entry beyond the port table, so a walk of that table runs into an OID outside it.
    mib.put(new OID("1.3.6.1.4.1.244.12.5.1.1.1.1"), new Integer32(1));
    agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.31/161")));
    agent.addCommandResponder(new CommandResponder() {
      public synchronized void processPdu(CommandResponderEvent e) {
        PDU p = (PDU) e.getPDU().clone();
        for (VariableBinding vb : p.getVariableBindings()) {
          if (p.getType() == PDU.SET) mib.put(vb.getOid(), vb.getVariable());
          // For GETNEXT past the last entry n is null and the binding goes back unchanged; a GET
          // of an unknown OID also returns just what was asked.
          Map.Entry<OID, Variable> n = p.getType() == PDU.GETNEXT ? mib.higherEntry(vb.getOid()) : null;
          if (n != null) { vb.setOid(n.getKey()); vb.setVariable(n.getValue()); }
          else if (p.getType() == PDU.GET && mib.containsKey(vb.getOid())) vb.setVariable(mib.get(vb.getOid()));
        }
        p.setType(PDU.RESPONSE);
        try {
          // The response goes out through the dispatcher with the request's own security settings
          // and state reference, so it pairs with the request.
          e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
              e.getSecurityName(), e.getSecurityLevel(), p, e.getMaxSizeResponsePDU(), e.getStateReference(),
              new StatusInformation());
        } catch (Exception ex) { throw new RuntimeException(ex); }
      }
    });
    agent.listen();
  }

  @AfterAll
  static void stopAgent() throws Exception { agent.close(); }

  @Test
  void getsSystemAndWalksPortTable() {
    SnmpOperators so = new SnmpOperators("127.0.0.31", null);
    so.initSnmp(2000, 0);
    SnmpResponse sys = so.get("System");
    assertTrue(sys.status);
    assertTrue(sys.msg.startsWith("LSW8F-S V1.2|"), sys.msg);
    // Registers a walk named "Port" over the table prefix; the result has one line per row, each
    // value followed by |.
    so.setSnmpArg("Port", new SnmpArg("Port", ".1.3.6.1.4.1.244.12.4.1.1", 3, 8));
    // Rows follow table order: row 1's values 1, "Port 1", 2 give "1|Port 1|2|".
    assertEquals("1|Port 1|2|\n2|Port 2|4|\n", so.get("Port").msg);
    so.closeSnmp();
  }

  @Test
  void setWritesValueAndBlankIntegerStillSucceeds() {
    SnmpOperators so = new SnmpOperators("127.0.0.31", null);
    so.initSnmp(2000, 0);
    // A STRING set, then read back by GET of the same OID.
    assertTrue(so.SnmpSet(".1.3.6.1.2.1.1.5.0", "STRING", "core-7").status);
    assertEquals("core-7", so.SnmpGet(".1.3.6.1.2.1.1.5.0").msg);
    // a blank INTEGER cannot be encoded: the SET goes out with no values and succeeds
    assertTrue(so.SnmpSet(".1.3.6.1.4.1.244.12.4.1.1.3.1", "INTEGER", " ").status);
    // Still 2 from startAgent (r * 2 for r = 1), since the empty SET changed nothing.
    assertEquals("2", so.SnmpGet(".1.3.6.1.4.1.244.12.4.1.1.3.1").msg);
    so.closeSnmp();
  }
}
