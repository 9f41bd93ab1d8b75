/*
 * Connects to an SNMP device for the login layer. init resolves the host name, asks the user for
 * get and set community strings, then starts a worker thread whose run method reads the device's
 * system description into productName and softwareVersion. While the worker runs, the calling
 * thread polls the volatile done flag every 100 ms. After three seconds it shows a cancellable
 * status dialog, and it stops the worker if the user cancels. requestCommunity must fill authInfo
 * before the thread starts, because run reads it together with inetAddress.
 */
package dorladex.lsw;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.net.InetAddress;
import java.util.Vector;

import dorladex.dorladex.Authentication;
import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.StatusDialog;
import dorladex.dorladex.Target;
import dorladex.dorladex.TypeSpec;
import dorladex.lsw.lsw.SnmpDevice;
import dorladex.lsw.snmpwrapper.SnmpResponse;

public class XactAuthentication extends Authentication implements Runnable {

    /**
     * Set by run in its finally block and by the cancel path; volatile so the polling loop in init
     * sees a write made on the worker thread.
     */
    volatile boolean done;
    protected String serverName;
    InetAddress inetAddress;
    /**
     * Holds the entered community strings in prompt order: the get community at index 0 and the
     * set community at index 1, which is how run passes them to setCommunities.
     */
    Vector authInfo;
    String productName;
    String hardwareAddress;
    String softwareVersion;
    
    public String getProductName(Target theScript) { return productName; }
    public String getHardwareAddress(Target theScript) { return hardwareAddress; }   
	public String sendCommand(Target theScript, String theCommand, boolean redispay)	{ return ""; } 
	public String getServerIPAddress(Target theScript) {
			// Null when name resolution in init failed, so callers get null rather than an
			// address.
			if (inetAddress == null) return null;
			return inetAddress.getHostAddress();
	}
	public String getServerSoftwareVersion(Target theScript) { return softwareVersion; }
    
    /**
     * Returns null on every path; callers read the results through the getters. A resolution
     * failure returns before productName is touched, while a cancelled prompt or a cancelled
     * status dialog sets it to "Cancelled".
     */
    protected Target init(Script parent, String serverName,
            String env, Frame parwin,
            Vector devices, Vector params) {
        // NOTE: We ignore the params Vector
        super.init(parent, parwin);
        this.serverName = serverName;
        try {
            inetAddress = InetAddress.getByName(serverName);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            inetAddress = null;
            return null;
        }

        if
                (!requestCommunity(parent, parwin)) {
            productName = "Cancelled";
            return null;
        } else {

            // Cleared before the worker starts so the loop below waits for this run rather than
            // seeing true from an earlier one.
            done = false;

            Thread ct = new Thread(this);
            ct.start();
            StatusDialog statDlog = null;
            long dlogTime = System.currentTimeMillis() + 3000; // 3 seconds from now...

            Debug.report("Thread we'll block = " + Thread.currentThread().getName());

            while (!done) {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignore) {
                }

                // The dialog is created at most once, on the first poll at or after the
                // three-second mark, so a connection that finishes sooner never shows it.
                if ((statDlog == null) && (System.currentTimeMillis() >= dlogTime)) {
                    statDlog = new StatusDialog
                            (2, "Connecting...", "Connecting to " + serverName + "...Please wait...");
                    ((Window) statDlog).show();

                }

                if ((statDlog != null) && (statDlog.cancelled())) {
                    // Joining after the stop means run has ended before "Cancelled" is set, so it
                    // can no longer overwrite productName.
                    ct.stop();
                    try {
                        ct.join();
                    } catch (InterruptedException ignore) {
                    }
                    productName = "Cancelled";
                    done = true;
                }
            }

            // get rid of the dialog
            if (statDlog != null) {
                ((Component) statDlog).hide();
                ((Frame) statDlog).dispose();
                statDlog = null;
            }
        }
        return null;
    }

    public Vector getAuthInfo(Target theConnection) {
        return authInfo;
    }

	public boolean reconnect(Target hConnect) { return false; }
	public boolean authenticate(Target theConnection, int theLevel) { return false; }
	public String sendCommand(Target theConnection, String theCommand) throws InDemoModeException { return null; }
	public boolean inDemoMode() { return false; }
	public String getServerName(Target theScript) { return serverName; }
	protected int[] getActionKeyList() { return null; }
	protected void gotActionKey(int hotKey) { return; }


        /**
         * Returns false when the dialog yields no entries, which init treats as a cancel. authInfo
         * is replaced by a fresh Vector before that check, so a cancel leaves no earlier
         * communities behind.
         */
        boolean requestCommunity(Script parent, Frame parwin) {
            String[] prompt = {"Get Community:", "Set Community:"};
            String[] errors = {"", ""};
            String[] defaults = {"public", "public"};
            TypeSpec[] specs = new TypeSpec[2];
            specs[0] = TypeSpec.alphanumeric(1, 30, null);
            specs[1] = TypeSpec.alphanumeric(1, 30, null);
            Vector comm = EntryDialog.getPasswords(parent, parwin,
                    "SNMP Communities",
                    "", prompt, defaults, specs, errors);
            authInfo = new Vector();
            if (comm.size() == 0) {
                return false;
            }
            for (int j = 0; j < comm.size(); j++) {
                authInfo.addElement(comm.elementAt(j));
            }
            return true;
        }

        public void run()
        {
		
            // Uses inetAddress and authInfo, both set by init before the thread was started.
            SnmpDevice theDevice = new SnmpDevice(inetAddress.getHostAddress(), null);
            theDevice.setCommunities((String) authInfo.elementAt(0), (String) authInfo.elementAt(1));

            theDevice.initSnmp(6000, 2);

            hardwareAddress = "";

            SnmpResponse resp = null;
            productName = null;
            softwareVersion = null;

            try
            {

                // get system data
                resp = theDevice.get("System");

                // Takes the text before the first '|' and splits it on spaces. For a message "AB
                // 1.2 rest|more", productName becomes "AB" and softwareVersion "1.2". With a
                // single word the version stays null, and an empty first part makes nextToken
                // throw, which still passes through the finally block.
                if (resp.status) {
                    String str = resp.msg;
                    java.util.StringTokenizer stk = new java.util.StringTokenizer(str, "|");
                    str = stk.nextToken();
                    stk = new java.util.StringTokenizer(str, " ");
                    productName = stk.nextToken();
                    if (stk.hasMoreTokens()) {
                        softwareVersion = stk.nextToken();
                    }
                }

            } finally {
                // Runs whether the get succeeds or throws, so init's polling loop is released
                // either way.
                theDevice.closeSnmp();
                done = true;
            }
        }

        }
