/*
 * Starts the BOOTP reply server for one Ethernet address and sends it three UDP requests over the
 * loopback. A DHCP request and a request from another hardware address get no reply. The third
 * request gets a reply carrying the assigned address, the load host and the subnet mask. The
 * client callback records the status codes reported. A second test checks how Ethernet addresses
 * typed in different forms compare with a request's hardware address.
 */
package dorladex.dorladex.bootp;

import static org.junit.jupiter.api.Assertions.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.EnetAddressEntryField;
import dorladex.dorladex.IPAddressEntryField;

/** The reply to the unit's BOOTP request, and the requests that get none. */
class BootPServerTest
{
   /**
    * Builds a boot request from a hardware address ending in last. With dhcp, the vendor area gets
    * the magic cookie and a DHCP message-type option. Otherwise the vendor area stays empty.
    */
   static byte[] request(int xid, int last, boolean dhcp)
   {
      BootPInfo p = new BootPInfo();
      p.opType = 1;
      p.hwType = 1;
      p.hwLength = 6;
      p.transactionID = xid;
      byte[] hw = {0, (byte) 0x80, (byte) 0xa3, 0, 0, (byte) last};
      System.arraycopy(hw, 0, p.clientHWAddr, 0, 6);
      byte[] v = {0x63, (byte) 0x82, 0x53, 0x63, 53, 1, 1, (byte) 0xff};
      // Copies either eight bytes or none.
      System.arraycopy(v, 0, p.vendorArea, 0, dhcp ? 8 : 0);
      return BootPInfo.set(p);
   }

   static EnetAddressEntryField hw(String s)
   {
      EnetAddressEntryField f = new EnetAddressEntryField();
      f.setText(s);
      return f;
   }

   static IPAddressEntryField ip(String s)
   {
      IPAddressEntryField f = new IPAddressEntryField();
      f.setText(s);
      return f;
   }

   @Test
   void replyCarriesTheAddressLoadhostAndMask() throws Exception
   {
      System.setProperty("dorladex.bootpBroadcast", "127.255.255.255");
      Vector<Integer> status = new Vector<Integer>();
      BootPClient none = new BootPClient() {
         public void bootPStatus(int code) { status.add(code); }
         public boolean cancelled() { return false; }
      };
      // The arguments are the client, the unit's Ethernet address, the address it gets, the load
      // host, and the mask. The server is expected to return 0.
      assertEquals(0, BootPServer.handleRequest(none, hw("00-80-a3-00-00-78"), ip("127.0.0.78"),
                                                ip("127.0.0.70"), ip("255.255.0.0")));
      DatagramSocket s = new DatagramSocket();
      s.setSoTimeout(5000);
      InetAddress server = InetAddress.getByName("127.0.0.1");
      // Gives the server time to start listening on port 67 before the requests go out.
      Thread.sleep(300);
      // a DHCP request and a request of another unit are not answered
      s.send(new DatagramPacket(request(1, 0x78, true), 300, server, 67));
      s.send(new DatagramPacket(request(2, 0x77, false), 300, server, 67));
      s.send(new DatagramPacket(request(3, 0x78, false), 300, server, 67));
      DatagramPacket p = new DatagramPacket(new byte[600], 600);
      // Only one reply is expected. receive waits at most the 5 s timeout.
      s.receive(p);
      s.close();
      // Waits up to 3 s (60 × 50 ms) for both status codes: one received request, then the close.
      for (int i = 0; i < 60 && status.size() < 2; i++)
         Thread.sleep(50);
      assertEquals(Arrays.asList(BootPClient.SERVER_REQUEST_RECEIVED, BootPClient.SERVER_CLOSE), status);
      BootPInfo r = BootPInfo.parse(p.getData());
      assertEquals(BootPInfo.BOOTP_OP_REPLY, r.opType);
      assertEquals(3, r.transactionID);
      assertEquals("00-80-a3-00-00-78", r.getClientHardwareString());
      assertEquals(0x7f00004eL, r.yourIPAddr);
      assertEquals(0x7f00004eL, r.clientIPAddr);
      assertEquals(0x7f000046L, r.serverIPAddr);
      assertArrayEquals(new byte[] {0x63, (byte) 0x82, 0x53, 0x63, 1, 4, (byte) 255, (byte) 255, 0, 0, (byte) 0xff},
                        Arrays.copyOf(r.vendorArea, 11));
   }

   @Test
   void aMalformedEthernetAddressMatchesNoUnit()
   {
      BootPInfo p = BootPInfo.parse(request(1, 0x78, false));
      // Colons, upper case and single-digit groups still match 00-80-a3-00-00-78.
      assertTrue(p.checkClientHardwareAddr(hw("00:80:A3:0:0:78")));
      // Five groups, seven groups, or a non-hex digit match nothing.
      assertFalse(p.checkClientHardwareAddr(hw("00-80-a3-00-0078")));
      assertFalse(p.checkClientHardwareAddr(hw("00-80-a3-00-00-78-01")));
      assertFalse(p.checkClientHardwareAddr(hw("00-80-a3-00-00-7g")));
   }
}
