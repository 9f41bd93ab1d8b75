/*
 * Reads and writes the EPS node tree on simulated units. Each test starts an EPSUnit on its own
 * loopback address and stops it in a finally block. The EPS2 test first defines settings by
 * sending commands, refreshes to get a server tree, and checks the values, children and absent
 * nodes. It then changes one value, deletes one key, sends both, and confirms them from the unit's
 * own listings. The MPS test checks that its tree has one port without serial nodes and that it
 * has default services.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.eps.server.EPSServer;

/** The EPS node tree reads and writes a stand-in EPS2 and an MPS. */
class EPSTreeTest
{
   @Test
   void eps2TreeReadsAndWritesTheUnit() throws Exception
   {
      EPSUnit u = new EPSUnit("3b", "127.0.0.51");
      try {
         u.send("def server inactivity timer 45");
         u.send("def port 2 access remote");
         u.send("def service \"LASER\" create");
         u.send("def service \"LASER\" soj \"<esc>E\"");
         u.send("def service \"LASER\" port 3 enabled");
         u.send("def snmp community priv access readwrite");
         // refresh() comes after the defines, so the tree is read with them in place.
         EPSServer s = u.refresh();
         assertEquals("45", s.get("server.inactivity timer"));
         assertEquals("127.0.0.51", s.get("ip.address"));
         assertEquals("9600", s.get("port.1.speed"));
         assertEquals("remote", s.get("port.2.access"));
         assertEquals("<esc>E", s.get("service.LASER.soj"));
         assertArrayEquals(new String[] {"LASER"}, s.listChildren("service"));
         // "port 3 enabled" on the service LASER shows up as child "3" under its parallel ports.
         assertArrayEquals(new String[] {"3"}, s.listChildren("service.LASER.port.parallel"));
         assertEquals("readwrite", s.get("snmp.priv.access"));
         assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(s.listChildren("port")));
         assertThrows(NoSuchKeyNodeError.class, () -> s.get("slip"));
         // Port 2 has no speed node in this tree.
         assertThrows(NoSuchKeyNodeError.class, () -> s.get("port.2.speed"));

         s.set("server.inactivity timer", "50");
         s.markForDelete("snmp.priv");
         // The change and the deletion are sent together; the listings that follow show the new
         // timer and no priv community.
         assertTrue(s.localToServer(false));
         assertTrue(u.send("list server").contains("\ninactivity timer: 50"));
         assertFalse(u.send("list snmp").contains("priv"));
      } finally {
         u.stop();
      }
   }

   @Test
   void mpsTreeHasDefaultServicesAndNoSerialPort() throws Exception
   {
      EPSUnit u = new EPSUnit("5a", "127.0.0.52");
      try {
         // Uses the script's main server directly, with no refresh.
         EPSServer s = (EPSServer) u.script.getMainServer();
         assertArrayEquals(new String[] {"1"}, s.listChildren("port"));
         assertThrows(NoSuchKeyNodeError.class, () -> s.get("port.1.speed"));
         assertThrows(NoSuchKeyNodeError.class, () -> s.get("server.serial delay"));
         JMSHashtable text = (JMSHashtable) s.get("default service.characteristics.text");
         assertEquals("enabled", text.get("banner"));
         assertEquals("MPS1 Parallel Port Text Service", text.get("identification"));
      } finally {
         u.stop();
      }
   }
}
