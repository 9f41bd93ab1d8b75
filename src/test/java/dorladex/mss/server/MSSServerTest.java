/*
 * Checks the server tree an MSSUnit builds for different product IDs, and how port service and IP
 * security entries travel to and from the unit. Each test creates its own unit, and @AfterEach
 * stops it. Keys are dotted paths with quoted parts such as an address; getTypeSpec(...).check
 * tells whether a value is allowed, and get on a node the tree lacks throws NoSuchKeyNodeError.
 * refresh re-reads the unit after a command, while set, markForDelete and localToServer(false)
 * send local changes.
 */
package dorladex.mss.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.mss.MSSUnit;

/** The MSS tree as the units' product IDs build it, and what PortCN and IPSecurityFact read. */
class MSSServerTest
{
   MSSUnit u;

   @AfterEach
   void stop() { u.stop(); }

   @Test
   void mss1HasNo230400Speed() throws Exception
   {
      u = new MSSUnit("5b", "127.0.0.42");
      Server s = u.script.getMainServer();
      // Speed is checked on both sides of the limit: 115200 is allowed, 230400 is not.
      assertFalse(s.getTypeSpec("port.speed").check("230400"));
      assertTrue(s.getTypeSpec("port.speed").check("115200"));
      assertEquals("Disabled", s.get("port.modem control"));
   }

   @Test
   void mss485HasNoModemControl() throws Exception
   {
      u = new MSSUnit("5d", "127.0.0.42");
      Server s = u.script.getMainServer();
      // With ID 5d the modem control node is missing altogether, not just Disabled, and cts is no
      // allowed flow control.
      assertThrows(NoSuchKeyNodeError.class, () -> s.get("port.modem control"));
      assertFalse(s.getTypeSpec("port.flow control").check("cts"));
      assertEquals("9600", s.get("port.speed"));
   }

   @Test
   void portWithADedicatedTcpServiceAndWithNone() throws Exception
   {
      u = new MSSUnit("5f", "127.0.0.42");
      u.send("change dedicated TCP \"10.0.0.9:D\"");
      Server s = u.refresh();
      assertEquals("Dedicated", s.get("port.service.type"));
      assertEquals("TCP", s.get("port.service.protocol"));
      assertEquals("10.0.0.9", s.get("port.service.tcp.hostname"));
      assertEquals("D", s.get("port.service.tcp.env"));
      u.send("change preferred none");
      s = u.refresh();
      assertEquals("None", s.get("port.service.type"));
      // With no preferred service the protocol node holds Server.NO_VALUE instead of the earlier
      // TCP.
      assertEquals(Server.NO_VALUE, s.get("port.service.protocol"));
   }

   @Test
   void ipSecurityEntryIsSentAndReadBack() throws Exception
   {
      u = new MSSUnit("5f", "127.0.0.42");
      Server s = u.script.getMainServer();
      s.set("ip.security.\"10.0.0.0\".mask", "255.0.0.0");
      s.set("ip.security.\"10.0.0.0\".incoming", "Disabled");
      s.set("ip.security.\"10.0.0.0\".outgoing", "Enabled");
      // localToServer must return true once the local changes are sent.
      assertTrue(s.localToServer(false));
      s = u.refresh();
      assertEquals("255.0.0.0", s.get("ip.security.\"10.0.0.0\".mask"));
      assertEquals("Disabled", s.get("ip.security.\"10.0.0.0\".incoming"));
      s.markForDelete("ip.security.\"10.0.0.0\"");
      assertTrue(s.localToServer(false));
      // After the delete is sent, the security list has no children left.
      assertEquals(0, u.refresh().listChildren("ip.security").length);
   }
}
