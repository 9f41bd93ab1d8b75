// Stand-in for a new console unit that has no IP address yet: a BOOTP client that asks for an
// address for its Ethernet address, then plays a ConsoleUnit (console and IP discovery) on the
// address it was given, with no permanent address until the tool sets one. Written from the
// tool's BOOTP code (RFC 951 layout), not from any unit's software.
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 *    java standin.BootpClient ID VERSION NAME LOGINPW PRIVPW HWADDR [SERVER]
 * The request goes to UDP 67 of SERVER (default 127.255.255.255) once a second until a reply
 * for HWADDR arrives (sent to the request's own port, so the tool's broadcast setting must reach
 * this machine, e.g. -Ddorladex.bootpBroadcast=127.255.255.255).
 */
public class BootpClient extends Thread
{
   public volatile ConsoleUnit unit;
   /** The address the reply gave. */
   public volatile String address;
   private final String[] args;
   private final String server;
   private volatile boolean stopped;

   public static void main(String[] a) throws Exception
   {
      BootpClient c = new BootpClient(a, a.length > 6 ? a[6] : "127.255.255.255");
      c.run();
      System.out.println(a[5] + " got " + c.address + "; console on " + c.address + ":23");
   }

   public BootpClient(String[] args, String server)
   {
      this.args = args;
      this.server = server;
   }

   public void run()
   {
      try
      {
         DatagramSocket s = new DatagramSocket();
         s.setSoTimeout(1000);
         byte[] req = new byte[300];
         req[0] = 1;
         req[1] = 1;
         req[2] = 6;
         req[4] = (byte)(hashCode() >> 8);
         req[5] = (byte)hashCode();
         String[] hw = args[5].split("[-:]");
         for (int i = 0; i < 6; i++)
            req[28 + i] = (byte)Integer.parseInt(hw[i], 16);
         System.arraycopy(new byte[] {0x63, (byte)0x82, 0x53, 0x63, (byte)0xff}, 0, req, 236, 5);
         byte[] rep = new byte[600];
         while (address == null && !stopped)
         {
            s.send(new DatagramPacket(req, 300, InetAddress.getByName(server), 67));
            try
            {
               DatagramPacket p = new DatagramPacket(rep, rep.length);
               s.receive(p);
               boolean mine = p.getLength() >= 300 && rep[0] == 2;
               for (int i = 4; i < 34; i++)
                  mine &= i >= 8 && i < 28 || rep[i] == req[i];
               if (mine)
                  address = (rep[16] & 0xff) + "." + (rep[17] & 0xff) + "." + (rep[18] & 0xff) + "." + (rep[19] & 0xff);
            }
            catch (SocketTimeoutException e) {}
         }
         s.close();
         if (address == null)
            return;
         unit = ConsoleUnit.start(args[0], args[1], args[2], args[3], args[4], address, args[5]);
         synchronized (unit)
         {
            unit.factory.put(unit.dialect.addressKey, "");
            unit.store.put(unit.dialect.addressKey, "");
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /** The unit's permanent IP address setting ("" while it has only the BOOTP one). */
   public String permanentAddress()
   {
      synchronized (unit)
      {
         return unit.store.get(unit.dialect.addressKey);
      }
   }

   public void finish()
   {
      stopped = true;
      if (unit != null)
         unit.stop();
   }
}
