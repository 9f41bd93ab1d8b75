/*
 * Looks for servers by sending a fixed request datagram to one named host and scanning the
 * replies. registerRequest starts one thread per request, each bound to its own local port,
 * READ_PORT plus a running offset. run makes four rounds 250 ms apart; in each round, doRequest
 * sends sbuf once and reads replies until a one-second receive timeout. Each reply whose extracted
 * string starts with ID_STRING is reported through the DiscoveryInterface once per sender address,
 * using the static recHash shared by all threads. initialize must run before replies arrive, since
 * reports lock on recHash. terminate clears current and iface and closes the socket under the
 * thread's lock, so later steps stop quietly.
 */
package dorladex.dorladex.ipdiscovery;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.OEMInfo;

public class IPDiscoveryThread extends Thread
{
   DatagramSocket sendSock;
   DatagramPacket sendPacket;
   /**
    * Next port offset; initialize resets it and registerRequest increments it, so threads started
    * in between bind distinct ports.
    */
   private static int num;
   /**
    * Non-null while the search may continue; terminate or a send failure sets it to null, and it
    * is checked under this thread's lock before each step.
    */
   private IPDiscoveryThread current = this;
   private DiscoveryInterface iface;
   private String peerName;
   private Exception initError;

   /**
    * Addresses already reported, shared across all discovery threads, so a server answering
    * several requests is reported once.
    */
   protected static Hashtable recHash = null;

   public final static int NETWORK_ERROR = 1;

   public final static byte SEQUENCE     = 0x30;
   public final static byte STRING       = 0x04;
   public final static byte GETREQ       = -0x60;
   public final static byte INTEGER      = 0x02;
   public final static byte OBJECTID     = 0x06;

   public static String ID_STRING = OEMInfo.getIPDiscoveryIDString();
   public final static int PACKET_SIZE = 530;
   public final static int READ_PORT = 34719;
   public final static int SEND_PORT = 161;

   /**
    * Payload of every sendPacket.
    */
   public final static byte[] sbuf = { SEQUENCE, 41, // msg len -- not including the first 2 bytes.
                                INTEGER, 1, 0,  // version
                                STRING, 6,
                                // public
                                0x70, 0x75, 0x62, 0x6c, 0x69, 0x63,
                                GETREQ, 28, // PDU len
                                INTEGER, 4, 1, 2, 3, 4, // request num
                                INTEGER, 1, 0, INTEGER, 1, 0, // error , error index
                                SEQUENCE, 14, SEQUENCE, 12,
                                // Object ID  1.3.6.1.2.1.1.1.0  (sysDesc)
                                OBJECTID, 8, 0x2b, 6, 1, 2, 1, 1, 1, 0,
                                5, 0};  // null value

   /**
    * The byte sequence that extractObjValue searches for in replies.
    */
   static byte[] objectID = { 0x2b, 6, 1, 2, 1, 1, 1, 0};  // sysDesc object ID.

   public IPDiscoveryThread(DiscoveryInterface iface, String proxyName,
                            int portrel)
   {
      peerName = proxyName;
      this.iface = iface;
      try
      {
         // If socket or address setup fails, the exception is kept in initError and run reports it
         // instead of searching.
         sendSock = new DatagramSocket(READ_PORT+portrel);
         sendPacket = new DatagramPacket(sbuf, sbuf.length, InetAddress.getByName(proxyName), SEND_PORT);
      }
      catch (Exception e)
      {
         Debug.printStackTrace(e);
         initError = e;
      }
   }

   private void doRequest()
   {
      try
      {
         synchronized(this)
         {
            if (sendSock == null)  // terminated
               return;
            // The one-second timeout ends each round: the blocking receive below throws an
            // InterruptedIOException when no reply arrives in time.
            sendSock.setSoTimeout(1000);
            sendSock.send(sendPacket);
         }
      }
      catch(Exception e)
      {
         Debug.printStackTrace(e);
         synchronized(this)
         {
            if (iface != null)
               iface.searchComplete(NETWORK_ERROR, e.getMessage());
            current = null;  // stop further rounds and reports
         }
         return;
      }

      try
      {
         while (true)
         {
            synchronized(this)
            {
               if (current == null)  // terminated
                  return;
            }

            DatagramPacket recPacket = new DatagramPacket(new byte[PACKET_SIZE],
                                                          PACKET_SIZE);
            synchronized(this)
            {
               if (sendSock == null)  // terminated
                  return;
               // The lock is held across receive so the socket cannot be closed mid-call;
               // terminate therefore waits until this returns or times out.
               sendSock.receive(recPacket);
            }
				String value = extractObjValue(recPacket.getData());
				// Lowercasing the reply first makes the comparison ignore the reply's case.
				if (value != null && value.toLowerCase().startsWith(ID_STRING))
				{
               String addr = recPacket.getAddress().toString();

               synchronized(this)
               {
                  if (current == null)  // terminated
                     return;
						
						// Report the server.
						synchronized(recHash)
						{
							if (recHash.get(addr) == null)
							{
								if (iface == null)  // terminated
									return;
								iface.reportServer(addr, value);
							}
							// Putting an address that is already present leaves the table
							// unchanged.
							recHash.put(addr, "");
						}
			   	}
			}
         }
      }
      catch (InterruptedIOException tout)
      {
         // A timeout is the normal end of a round.
         return;
      }
      catch (Exception e)
      {
         Debug.printStackTrace(e);
         return;
      }
   }

   public void run()
   {
      synchronized(this)
      {
         // A construction failure is reported once and ends the thread without any rounds.
         if (current != null && initError != null)
         {
            iface.searchComplete(NETWORK_ERROR, initError.getMessage());
            return;
         }
      }
      // Four rounds, each followed by a 250 ms pause.
      for (int i=0; i<4; i++)
      {
         synchronized(this)
         {
            if (current == null)  // terminated
               return;
         }

         Debug.report("FLOW", 5, new StringBuffer("Discovery Request ").append(i).toString());

         doRequest();

         synchronized(this)
         {
            if (current == null)  // terminated
               return;
         }

         try
         {
            sleep(250);
         }
         catch (Exception e)
         {
            Debug.printStackTrace(e);
         }
      }

      synchronized(this)
      {
         // Reaching here means all rounds ran without termination or a send failure; 0 marks a
         // normal finish.
         if (iface != null)
            iface.searchComplete(0, null);
      }
   }

   /**
    * Scans for objectID, skips the byte after it and reads a length at i+9. If that byte's high
    * bit is set, its low seven bits count the big-endian length bytes that follow (at most four),
    * e.g. 0x82 0x01 0x04 gives length 260 starting at i+12. Otherwise the byte itself is the
    * length, e.g. 0x05 gives five bytes from i+10. Each byte becomes one char with a zero high
    * byte, and a length running past the data yields null.
    */
   public static String extractObjValue(byte[] data)
   {
		// Return the string value that follows the first object ID match.
		for (int i=0; i<data.length-8; i++)
		{
			if ((data[i] == objectID[0]) &&
				(data[i+1] == objectID[1]) &&
				(data[i+2] == objectID[2]) &&
				(data[i+3] == objectID[3]) &&
				(data[i+4] == objectID[4]) &&
				(data[i+5] == objectID[5]) &&
				(data[i+6] == objectID[6]) &&
				(data[i+7] == objectID[7]))
			{
				// Determine the length of the string
				int len; // Length of the next item.

				if (i+9 >= data.length)
					return null;

				// Check if the length of the specified length.
				if ((data[i+9] & 0x80) != 0)
				{
					// Long Length.
					// Not expecting that large of lengths.
					// Assume 4 bytes or less.
					int lensLen = data[i+9] & 0x7F;
					if (lensLen > 4 || i+10+lensLen > data.length)
						return null;
					len = 0;
					int shift = (lensLen-1)*8;
					for (int j=0; j<lensLen; j++)
					{
						len |= (data[i+10+j]<<shift & 0xFF<<shift);
						shift -= 8;
					}

					if (len < 0 || len > data.length - (i+10+lensLen))
						return null;
					return new String(data, 0, i+10+lensLen, len);
				}
				else
				{
					// Short Length.
					len = data[i+9] & 0xFF;
					if (len > data.length - (i+10))
						return null;
					return new String(data, 0, i+10, len);
				}
			}
		}
		return null;
	}
	/**
	 * Clears current and iface first so no further reports go out, then closes the socket and
	 * waits up to one second for the thread to end.
	 */
	public void terminate()
	{
		synchronized(this)
		{
			if (current != null)
			{
				current = null;
				iface = null;  // don't report anything
			}
		}
		Debug.report("FLOW", 5, "Stopping discovery thread.");
		synchronized(this)
		{
			if (sendSock != null)
			{
				sendSock.close();
				sendSock = null;
			}
		}
		// It will block waiting for fresh input for the rest of its sockTimeout time.
		// It would be nice to have an abort which gets through a deeper call stack,
		// but, currently, it lets a thread hang around for its timeout period.
		try
		{
			join(1000);
		}
		catch (InterruptedException e){}
	}
	/**
	 * Must run before any thread reports a server; it also restarts the port offsets at zero.
	 */
	public static void initialize()
	{
		recHash = new Hashtable(23);
		num = 0;
	}
	public static void shutdown()
	{
		recHash = null;
	}
	
	/**
	 * Each call starts a thread on a new port offset; the caller keeps the returned thread so it
	 * can terminate it.
	 */
	public static IPDiscoveryThread registerRequest(DiscoveryInterface iface, String proxyName)
	{
		IPDiscoveryThread th = new IPDiscoveryThread(iface, proxyName, num++);
		th.start();
		return th;
	}
}
