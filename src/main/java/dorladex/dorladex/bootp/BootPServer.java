package dorladex.dorladex.bootp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import dorladex.dorladex.Debug;
import dorladex.dorladex.EnetAddressEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMFrame;

/**
 * A Thread which will listen for a BOOTP request and reply to it.
 *
 */

public class BootPServer
    extends Thread
{
    /**
     * Build a long from a given IPAddressEntryField
     */

    public static long buildLong(IPAddressEntryField fs) {
        int v[] = fs.getValues();
        long rv = (((long) v[0] << 24) |
                          ((long) v[1] << 16) |
                          ((long) v[2] << 8) |
                          ((long) v[3]));
        return rv;
    }

    /**
     * A function (not a constructor) to start a BootPServer thread which
     * will listen for a BOOTP request from the given haddr and assign
     * given ipaddr to it.  See the BOOTP RFC for details.
     * @param client the client desiring this bootp
     * @param haddr the ethernet address of the single client we'll make happy
     * @param ipaddr the IP address we'll assign to this customer
     * @param lhaddr the IP address we'll give him for his load host
     * @param subnet the address of the subnet mask
     * @return 0 if it works, or -1 if we are already handleRequest()'ed and active
     */

    public static synchronized int handleRequest(
                                BootPClient client,
                                EnetAddressEntryField haddr,
                                IPAddressEntryField ipaddr,
                                IPAddressEntryField lhaddr,
                                IPAddressEntryField subnet)
    {
        // Only one server runs per process; a second call returns -1 while one is active.
        if (serverRunning)
        {
            Debug.report("BOOTP attempt to start second server thread!");
            return -1;
        }
        BootPServer newThread = new BootPServer(client, haddr,ipaddr,lhaddr,subnet);
        // The flag is set before start(), so clearing it in run()'s finally cannot be overtaken.
        serverRunning = true;
        newThread.start();
        return(0);
    }

    /**
     * Constructor for a BOOTP server.
     * @param client the client desiring this bootp
     * @param haddr the ethernet address of the single client we'll make happy
     * @param ipaddr the IP address we'll assign to this customer
     * @param lhaddr the IP address we'll give him for his load host
     * @param subnet the ipaddress of the subnet mask we'll send to the client
     */

    public BootPServer(
                    BootPClient client,
                    EnetAddressEntryField haddr,
                    IPAddressEntryField ipaddr,
                    IPAddressEntryField lhaddr,
                    IPAddressEntryField subnet)
    {
        Debug.report("BOOTP", 5, "REQUEST ethernet addresss=[" + haddr.getText() + "]" +
                                " ip address=[" + ipaddr.getText() + "]" +
                                " loadhost address=[" + lhaddr.getText() + "]"
                                );
        this.client = client;
        this.haddr = haddr;
        this.ipaddr = ipaddr;
        this.lhaddr = lhaddr;
        this.subnet = subnet;
    }

    /**
     * Wait for arrival of a datagram, then reply to that datagram with
     * a bootp datagram.  The loop ends when the client cancels, or when a
     * receive times out after a reply has been sent.
     */

    @SuppressWarnings("deprecation")
    public void run()
    {
        byte iBuf[] = new byte[516];
        BootPInfo bPI = null;
        DatagramSocket ds = null;
        DatagramSocket replyDs = null;
        DatagramPacket dp = new DatagramPacket(iBuf, 516);
        InetAddress mcastAddr;
        boolean cancelled, replySent = false;

        try
        {
            // Port 67 is the BOOTP server port; if binding fails, a SocketException reports
            // SERVER_SOCKET_ERROR.
            ds = new DatagramSocket(67);
            // The one-second timeout makes the loop poll cancelled() at least once a second.
            ds.setSoTimeout(1000); // no infinite waits.

            while (true)
            {
                if ((cancelled = client.cancelled()) == false)
                {
                    try
                    {
                        ds.receive(dp);
                        bPI = BootPInfo.parse(dp.getData());
                        // DHCP requests are skipped, so only plain BOOTP requests are answered.
                        if (bPI.isDhcp) {
                            Debug.report( "BOOTP", 5,
                                         "Incoming DHCP REQUEST from hardware address " +
                                         bPI.getClientHardwareString() + ". Ignored."
                                         );
                            continue;
                        }
                        Debug.report("BOOTP", 5, "REQUEST incoming from hardware address " + bPI.getClientHardwareString());  
                        // Requests from any other hardware address are dropped without a reply.
                        if (!bPI.checkClientHardwareAddr(haddr)) continue;
                    }
                    catch (InterruptedIOException iioe)
                    {
                        // just timed-out, ignore if no reply has been sent, otherwise
                        // we're done because we've sent a reply.

                        if (replySent) {
                            // After a reply, the first full second with no matching request ends
                            // the server; a repeated request within that second is answered again.
                            client.bootPStatus(BootPClient.SERVER_CLOSE);
                            Debug.report("BOOTP", 5, "Server shutting down.");
                            if (ds != null) {
                                ds.close();
                            }
                            serverRunning = false;
                            return;
                        }
                        continue;
                    }
                }

                if (cancelled)
                {
                    // Returning still runs the finally block, which closes the socket and clears
                    // serverRunning.
                    client.bootPStatus(BootPClient.SERVER_CANCELLED);
                    return;
                }

                // Notify everyone that we've got ourselves one of those request thingies.

                client.bootPStatus(BootPClient.SERVER_REQUEST_RECEIVED);

                // There was an incoming DatagramPacket _and_ it matched the haddr we
                // were looking for, so build the reply.

                if (bPI != null) {
                    // The reply reuses the parsed request, keeping its other fields; only the op
                    // and addresses change.
                    bPI.opType = BootPInfo.BOOTP_OP_REPLY;
                    bPI.clientIPAddr = buildLong(ipaddr);
                    bPI.yourIPAddr = buildLong(ipaddr);
                    bPI.serverIPAddr = buildLong(lhaddr);

                    // if no load host is given and the ROM can't handle that, use our own address
                    if (bPI.serverIPAddr == 0L && !bPI.hasNewRoms) {
                        InetAddress inet = InetAddress.getLocalHost();
                        byte addr[] = inet.getAddress();
                        // The masks undo Java's signed bytes; for example, (byte)0xC0 becomes 0xC0
                        // rather than 0xFFFFFFC0.
                        bPI.serverIPAddr = (((long)addr[0]<<24)&(long)0xff000000)|
                                           (((long)addr[1]<<16)&(long)0x00ff0000)|
                                           (((long)addr[2]<<8)&(long)0x0000ff00)|
                                           (((long)addr[3])&(long)0x000000ff);
                    }

                    // fill in the vendor area with the subnet mask option.

                    if (subnet != null) {
                        // The vendor area is overwritten from the template, and the mask bytes are
                        // filled in below.
                        for (int ii=0; ii < VENDOR_BASE.length; ii++) {
                            bPI.vendorArea[ii] = VENDOR_BASE[ii];                                              
                        }

                        long sm = buildLong(subnet);                                                           
                        bPI.vendorArea[6] = (byte) (0x000000ffL & (sm >> 24L));                                
                        bPI.vendorArea[7] = (byte) (0x000000ffL & (sm >> 16L));                                
                        bPI.vendorArea[8] = (byte) (0x000000ffL & (sm >> 8L));                                 
                        bPI.vendorArea[9] = (byte) (0x000000ffL & (sm ));                                      
                                 
                    }

                    Debug.report(
                            "BOOTP",
                            5,
                            "REPLY sent for IP address " + ipaddr.getText() +
                            ", hardware address " + haddr.getText()
                            );

                    byte[] buf = BootPInfo.set(bPI);
                    // The reply is broadcast because the client has no IP address yet; the
                    // setting dorladex.bootpBroadcast names another broadcast address.
                    mcastAddr = InetAddress.getByName(System.getProperty("dorladex.bootpBroadcast", "255.255.255.255"));
                    dp.setData(buf);
                    dp.setAddress(mcastAddr);
                    // The reply is sent from local port 68; its destination port stays the
                    // request's source port, since only the address in dp is replaced.
                    replyDs = new DatagramSocket(68);

                    try
                    {
                        replyDs.send(dp);
                        replyDs.close();
                        replySent = true;
                    }
                    catch (IOException ioe)
                    {
                        Debug.report("BOOTP", 0, "Failed datagram creation.");
                        client.bootPStatus(BootPClient.SERVER_DATAGRAM_ERROR);
                        return;
                    }
                } else {
                    Debug.report("BOOTP", 0, "Invalid bootp info structure.");
                }
            }
        } catch (SocketException se) {
            Debug.report("BOOTP", 0, "Could not create server socket.");
            client.bootPStatus(BootPClient.SERVER_SOCKET_ERROR);
        } catch (IOException ioe) {
            Debug.report("BOOTP", 0, "Failed datagram creation.");
            client.bootPStatus(BootPClient.SERVER_DATAGRAM_ERROR);
        } catch (Exception e) {
            // Any other exception, including one from parsing a request, reports
            // SERVER_GENERAL_ERROR.
            client.bootPStatus(BootPClient.SERVER_GENERAL_ERROR);
        } finally {
            Debug.report("BOOTP", 5, "Server shutting down.");
            if (ds != null) {
                ds.close();
            }
            if (replyDs != null) {
                replyDs.close();
            }
            // Cleared on every exit from run(), so handleRequest can start a new server
            // afterwards.
            serverRunning = false;
        }
    }

    private static byte VENDOR_BASE[] = {
        /* Vendor cookie RFC1048 */ (byte) 0x63, (byte) 0x82, (byte) 0x53, (byte) 0x63,
        /* Subnet mask options */   (byte) 0x01, 0x04, 0, 0, 0, 0,
        /* End options */           (byte) 0xff, 0,
    };

    private static final int SUBNET_BYTE = 6; // byte number where the subnet mask is to be placed.

    //
    // Data
    //

    /** Flag */

    private static volatile boolean serverRunning = false;

    /** Our parent. */

    private JMFrame frame;

    /** Address of customer we satisfy, in EnetAddressEntryField format (raw components). */

    private EnetAddressEntryField haddr;

    /** IP Address we assign to them, in IPAddressEntryField format (raw components). */

    private IPAddressEntryField ipaddr;

    /** Address we give the client as his loadhost, in IPAddressEntryField format (raw components). */

    private IPAddressEntryField lhaddr;

    /** Mask of the subnet, again in IPAddressEntryField format (raw components) */

    private IPAddressEntryField subnet;

    /** The BootPClient we communicate with */

    private BootPClient client;
}
