package dorladex.dorladex.bootp;

import dorladex.dorladex.EnetAddressEntryField;

/**
 * A BOOTP message (RFC 951, 300 bytes): parse reads one, set writes one. isDhcp: the vendor area
 * holds a DHCP message type (option 53). hasNewRoms (an inference): the request carries the
 * RFC 1048 cookie, i.e. a newer boot ROM that can do without a server address.
 */
public class BootPInfo
{
   public final static int BOOTP_OP_REQUEST = 1;
   public final static int BOOTP_OP_REPLY = 2;
   final static int VENDOR = 236;

   public int opType, hwType, hwLength, hops, secs, flags;
   public long transactionID, clientIPAddr, yourIPAddr, serverIPAddr, gatewayIPAddr;
   public byte[] clientHWAddr = new byte[16];
   public byte[] serverName = new byte[64];
   public byte[] bootFile = new byte[128];
   public byte[] vendorArea = new byte[64];
   public boolean isDhcp;
   public boolean hasNewRoms;

   public static BootPInfo parse(byte[] b)
   {
      BootPInfo p = new BootPInfo();
      p.opType = b[0] & 0xff;
      p.hwType = b[1] & 0xff;
      p.hwLength = b[2] & 0xff;
      p.hops = b[3] & 0xff;
      p.transactionID = getLong(b, 4);
      p.secs = (int) getLong(b, 8) >>> 16;
      p.flags = (int) getLong(b, 8) & 0xffff;
      p.clientIPAddr = getLong(b, 12);
      p.yourIPAddr = getLong(b, 16);
      p.serverIPAddr = getLong(b, 20);
      p.gatewayIPAddr = getLong(b, 24);
      System.arraycopy(b, 28, p.clientHWAddr, 0, 16);
      System.arraycopy(b, 44, p.serverName, 0, 64);
      System.arraycopy(b, 108, p.bootFile, 0, 128);
      System.arraycopy(b, VENDOR, p.vendorArea, 0, 64);
      p.hasNewRoms = getLong(b, VENDOR) == 0x63825363L;
      // options follow the cookie: 0 is a pad, 255 the end, others are code, length, data
      for (int i = VENDOR + 4; p.hasNewRoms && i + 1 < b.length && b[i] != (byte) 0xff; )
      {
         if (b[i] == 53)
            p.isDhcp = true;
         i += b[i] == 0 ? 1 : 2 + (b[i+1] & 0xff);
      }
      return p;
   }

   public static byte[] set(BootPInfo p)
   {
      byte[] b = new byte[300];
      b[0] = (byte) p.opType;
      b[1] = (byte) p.hwType;
      b[2] = (byte) p.hwLength;
      b[3] = (byte) p.hops;
      putLong(b, 4, p.transactionID);
      putLong(b, 8, ((long) p.secs << 16) | (p.flags & 0xffff));
      putLong(b, 12, p.clientIPAddr);
      putLong(b, 16, p.yourIPAddr);
      putLong(b, 20, p.serverIPAddr);
      putLong(b, 24, p.gatewayIPAddr);
      System.arraycopy(p.clientHWAddr, 0, b, 28, 16);
      System.arraycopy(p.serverName, 0, b, 44, 64);
      System.arraycopy(p.bootFile, 0, b, 108, 128);
      System.arraycopy(p.vendorArea, 0, b, VENDOR, 64);
      return b;
   }

   /** The client's hardware address as "00-80-a3-01-02-03". */
   public String getClientHardwareString()
   {
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < Math.min(hwLength, 16); i++)
         s.append(i > 0 ? "-" : "").append(Integer.toHexString(0x100 | (clientHWAddr[i] & 0xff)).substring(1));
      return s.toString();
   }

   /** True when the field holds six hex bytes (joined by '-' or ':') equal to the client's address. */
   public boolean checkClientHardwareAddr(EnetAddressEntryField haddr)
   {
      String[] p = haddr.getText().trim().split("[-:]", -1);
      if (hwLength != 6 || p.length != 6)
         return false;
      for (int i = 0; i < 6; i++)
         if (!p[i].matches("[0-9a-fA-F]{1,2}") || Integer.parseInt(p[i], 16) != (clientHWAddr[i] & 0xff))
            return false;
      return true;
   }

   static long getLong(byte[] b, int at)
   {
      return ((long) (b[at] & 0xff) << 24) | ((b[at+1] & 0xff) << 16) | ((b[at+2] & 0xff) << 8) | (b[at+3] & 0xff);
   }

   static void putLong(byte[] b, int at, long v)
   {
      for (int i = 0; i < 4; i++)
         b[at+i] = (byte) (v >> (24 - 8*i));
   }
}
