/*
 * Answers capability questions for one server from its product ID string and, for some features,
 * its software version. Ports are numbered serial first, then parallel. Serial ports start at 1
 * unless the product has none, and parallel ports follow the last serial port. Most per-port
 * instance methods delegate to static versions that take a product ID, so the same answers are
 * available without a server object. initPortChoice combines these port ranges to fill and
 * preselect an AWT Choice.
 */
package dorladex.eps.server;

import java.awt.Choice;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

public class EPSServer extends GordianServer {

    protected ParentNode createRootNode(Script script, Server server) {
        return(new EPSRootCN(script, server));
    }

    /**
     * True only for product IDs "3a" and "3b".
     */
    public boolean serialPortsSupportDSR() {
        String productID = getProductID();
        return(productID.equals("3a") || productID.equals("3b"));
    }

    /**
     * IDs 5a, 5e and 5c get null, which matches their starting serial number of 0. Any ID not
     * named here, including an unknown one, gets the 115200 list. The shared static array itself
     * is returned, not a copy.
     */
    public String[] serialSpeedList() {
        // the maximum serial speed depends on the product
        String productID = getProductID();
        if (productID.equals("1a") || productID.equals("1b") || productID.equals("2a") || productID.equals("2b")) {
            return(speedList_38400);
        }
        else if (productID.equals("5a") || productID.equals("5e") || productID.equals("5c")) {
            return(null);
        }
        else if (productID.equals("9d") || productID.equals("9c")) {
            return(speedList_230400);
        }
        else {
            return(speedList_115200);
        }
    }

    /**
     * True only for the listed IDs in the 1, 2 and 9 families. Every other ID, including an
     * unknown one, gives false.
     */
    public boolean hasOutgoing() {
        String productID = getProductID();
        return(productID.equals("1a") || productID.equals("1b") || productID.equals("1c") || productID.equals("1d") || productID.equals("9d") ||
            productID.equals("9c") || productID.equals("2a") || productID.equals("2b") || productID.equals("2c"));
    }

    public boolean hasDHCP() {
        // A comparison result of zero or more means the running software is at or past the given
        // version.
        return(Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/501") >= 0);
    }

    public boolean hasBootGateway() {
        return(Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/501") >= 0);
    }

    public boolean hasSilentBoot() {
        String productID = getProductID();
        return(!productID.equals("3a") && !productID.equals("3b") && !productID.equals("5a") && !productID.equals("5c") && !productID.equals("5e"));
    }

    public boolean hasAppleTalk() {
        return(hasAppleTalk(getProductID()));
    }

    /**
     * Static so that callers holding only an ID can ask. Every ID except "5c" is treated as having
     * AppleTalk.
     */
    public static boolean hasAppleTalk(String productID) {
        return(!productID.equals("5c"));
    }

    public static boolean isMPSLPS(String productID) {
        return(productID.equals("5e") || productID.equals("5a") || productID.equals("5c"));
    }

    /**
     * Needs both AppleTalk support and a software version at or past B3.5/401.
     */
    public boolean hasAppleTalkDeviceType() {
        if (hasAppleTalk()) {
            return(Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/401") >= 0);
        }
        return(false);
    }

    /**
     * Excludes 5a, 5e and 5c, and also 5b and 5f, which the port tables below do not list and so
     * report as unknown.
     */
    public boolean hasLogging() {
        String productID = getProductID();
        return(!productID.equals("5a") && !productID.equals("5e") && !productID.equals("5c") && !productID.equals("5b") && !productID.equals("5f"));
    }

    public boolean hasPrinter() {
        String productID = getProductID();
        return(productID.equals("3a") || productID.equals("3b"));
    }

    public boolean hasDefaultServices() {
        // MPS/LPS
        String productID = getProductID();
        return(productID.equals("5a") || productID.equals("5e") || productID.equals("5c"));
    }

    public boolean hasIPSecurity() {
        // MPS/LPS
        String productID = getProductID();
        return(!productID.equals("5a") && !productID.equals("5e") && !productID.equals("5c"));
    }

    public boolean hasAutoLicensing() {
        // MPS/LPS
        String productID = getProductID();
        return(productID.equals("5a") || productID.equals("5e") || productID.equals("5c"));
    }

    public boolean hasRIPSAPPoll() {
        // version number must be greater than or equal to 201
        return(Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/201") >= 0);
    }

    public boolean hasSplitSAP() {
        // version number must be greater than or equal to 205
        return(Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/205") >= 0);
    }

    /**
     * Example: a "5a" running software below B3.5/204 gives false. The same software on "3a" gives
     * true, because the version is checked only for 5a, 5e and 5c.
     */
    public boolean hasSignalCheck() {
        // all devices have this except MPS/LPS version < 204
        String productID = getProductID();
        boolean result = true;
        if (productID.equals("5a") || productID.equals("5e") || productID.equals("5c")) {
            // if this is a MPS/LPS with older code then no
            if (Script.lantronixVersionCompare(getServerSoftwareVersion(), "B3.5/204") < 0) {
                result = false;
            }
        }
        return(result);
    }

    public boolean hasServicePortList() {
        // all devices except MPS/LPS
        String productID = getProductID();
        return(!productID.equals("5a") && !productID.equals("5e") && !productID.equals("5c"));
    }

    /**
     * Falls back to the parallel start only when the serial start is 0. Example: "5a" has serial
     * start 0, so it returns parallel start 1. An unknown ID gets serial start 1, so 1 comes back
     * and nothing is reported.
     */
    public int getStartingPortNumber() {

        // return starting serial port number if there is one
        int startingPortNumber = getStartingSerialPortNumber();

        // or the starting parallel port number
        if (startingPortNumber == 0) {
            startingPortNumber = getStartingParallelPortNumber();
        }

        return(startingPortNumber);

    }

    public static int getStartingPortNumber(String productID) {

        // return starting serial port number if there is one
        int startingPortNumber = getStartingSerialPortNumber(productID);

        // or the starting parallel port number
        if (startingPortNumber == 0) {
            startingPortNumber = getStartingParallelPortNumber(productID);
        }

        return(startingPortNumber);

    }

    /**
     * Works in the opposite order from the start: the parallel ending wins unless it is 0.
     * Example: "1b" has parallel ending 0, so it returns serial ending 16. For an unknown ID the
     * parallel lookup gives -1, which is not 0, so -1 is returned.
     */
    public int getEndingPortNumber() {

        // return ending parallel port number if there is one
        int endingPortNumber = getEndingParallelPortNumber();

        // otherwise the ending serial port number
        if (endingPortNumber == 0) {
            endingPortNumber = getEndingSerialPortNumber();
        }

        return(endingPortNumber);

    }

    public static int getEndingPortNumber(String productID) {

        // return ending parallel port number if there is one
        int endingPortNumber = getEndingParallelPortNumber(productID);

        // otherwise the ending serial port number
        if (endingPortNumber == 0) {
            endingPortNumber = getEndingSerialPortNumber(productID);
        }

        return(endingPortNumber);

    }

    /**
     * Treats the first serial port as the console. Products without serial ports give -1, which
     * the port loops in initPortChoice can never match, because listed numbers start at 1.
     */
    public int getConsolePortNumber() {

        // just return the first serial port, if there is one, otherwise return -1 to indicate nothing
        int serial1 = getStartingSerialPortNumber();
        if (serial1 == 0) {
            return(-1);
        }
        return(serial1);

    }

    public int getStartingSerialPortNumber() {
        return(getStartingSerialPortNumber(getProductID()));
    }

    /**
     * Returns 1 for every ID other than 5a, 5e and 5c, including unknown IDs. An unknown product
     * is therefore detected only by the ending lookups and the parallel lookup.
     */
    public static int getStartingSerialPortNumber(String productID) {
        // all except MPS/LPS
        return(!productID.equals("5a") && !productID.equals("5e") && !productID.equals("5c") ? 1 : 0);
    }

    public int getEndingSerialPortNumber() {
        return(getEndingSerialPortNumber(getProductID()));
    }

    /**
     * Returns the last serial port number, which is also the serial port count because numbering
     * starts at 1. An unmatched ID is reported and gives -1.
     */
    public static int getEndingSerialPortNumber(String productID) {
        if (productID.equals("3a") || productID.equals("3b")) {
            return(1);
        }
        if (productID.equals("3c") || productID.equals("3e") || productID.equals("3f")) {
            return(2);
        }
        if (productID.equals("3d")) {
            return(1);
        }
        if (productID.equals("5a") || productID.equals("5e") || productID.equals("5c")) {
            return(0);
        }
        if (productID.equals("1a") || productID.equals("1c")) {
            return(8);
        }
        if (productID.equals("1b") || productID.equals("1d") || productID.equals("9d")) {
            return(16);
        }
        if (productID.equals("9c")) {
            return(32);
        }
        if (productID.equals("2a")) {
            return(4);
        }
        if (productID.equals("2b")) {
            return(12);
        }
        if (productID.equals("2c")) {
            return(4);
        }

        Debug.report("Unknown ETS/EPS: " + productID);
        return(-1);

    }

    public int getStartingParallelPortNumber() {
        return(getStartingParallelPortNumber(getProductID()));
    }

    /**
     * Parallel numbering starts right after the last serial port; for example, "2b" has serial
     * ports 1 to 12 and parallel ports from 13. A result of 0 means no parallel ports, as in the 1
     * and 9 families, and -1 marks an unknown ID.
     */
    public static int getStartingParallelPortNumber(String productID) {
        if (productID.equals("3a") || productID.equals("3b")) {
            return(2);
        }
        if (productID.equals("3c") || productID.equals("3e") || productID.equals("3f")) {
            return(3);
        }
        if (productID.equals("3d")) {
            return(2);
        }
        if (productID.equals("5a") || productID.equals("5e") || productID.equals("5c")) {
            return(1);
        }
        if (productID.equals("1a") || productID.equals("1c")) {
            return(0);
        }
        if (productID.equals("1b") || productID.equals("1d") || productID.equals("9d") || productID.equals("9c")) {
            return(0);
        }
        if (productID.equals("2a")) {
            return(5);
        }
        if (productID.equals("2b")) {
            return(13);
        }
        if (productID.equals("2c")) {
            return(5);
        }

        Debug.report("Unknown ETS/EPS: " + productID);
        return(-1);

    }

    public int getEndingParallelPortNumber() {
        return(getEndingParallelPortNumber(getProductID()));
    }

    /**
     * Paired with the starting number to give the parallel range. For example, "3f" runs from 3 to
     * 6, giving four parallel ports after two serial ones, while "2a" and "2b" each have a single
     * parallel port.
     */
    public static int getEndingParallelPortNumber(String productID) {
        if (productID.equals("3a")) {
            return(2);
        }
        if (productID.equals("3b")) {
            return(3);
        }
        if (productID.equals("3c") || productID.equals("3e")) {
            return(4);
        }
        if (productID.equals("3d")) {
            return(5);
        }
        if (productID.equals("3f")) {
            return(6);
        }
        if (productID.equals("5a") || productID.equals("5e") || productID.equals("5c")) {
            return(1);
        }
        if (productID.equals("1a") || productID.equals("1c")) {
            return(0);
        }
        if (productID.equals("1b") || productID.equals("1d") || productID.equals("9d") || productID.equals("9c")) {
            return(0);
        }
        if (productID.equals("2a")) {
            return(5);
        }
        if (productID.equals("2b")) {
            return(13);
        }
        if (productID.equals("2c")) {
            return(8);
        }

        Debug.report("Unknown ETS/EPS: " + productID);
        return(-1);

    }

    /**
     * Adds, in order, the optional before entry, each serial port, each parallel port and the
     * optional after entry, then selects one entry. A null before or after is simply skipped.
     */
    public void initPortChoice(Choice portsCH, String before, String after, boolean includeConsole) {

        // add the before string
        if (before != null) {
            portsCH.add(before);
        }

        // get the starting and ending serial and parallel ports
        int startingSerial = getStartingSerialPortNumber();
        int endingSerial = getEndingSerialPortNumber();
        int startingParallel = getStartingParallelPortNumber();
        int endingParallel = getEndingParallelPortNumber();

        // get the ending port number
        int endingPort = getEndingPortNumber();

        // get the console port number
        int consolePort = getConsolePortNumber();

            // unknown product, no ports to list
            if (endingPort == -1) {
                // Only the ending lookup gives -1, and only for an unknown ID. By this point
                // before has already been added, so the list may hold just that one entry, and
                // nothing is selected.
                return;
            }

        // add the serial choices (if there are any)
        if (startingSerial > 0) {
            // Example: for "3a" with includeConsole true, serial port 1 becomes "Port 1 (serial)
            // [Console]", and the parallel loop then adds "Port 2 (parallel)".
            for (int i = startingSerial; i <= endingSerial; i++) {

                String portEntry = "Port " + i + " (serial)";
                if (i == consolePort) {

                    // omit the console choice?
                    if (!includeConsole) {
                        // Skipping the console shifts every later index down by one. That is why
                        // the console-offset selection below also requires includeConsole.
                        continue;
                    }

                    // this is the console port, label it as such
                    portEntry = portEntry + " [Console]";

                }

                portsCH.add(portEntry);

            }
        }

        // add the parallel choices (if there are any)
        if (startingParallel > 0) {
            for (int i = startingParallel; i <= endingParallel; i++) {

                String portEntry = "Port " + i + " (parallel)";
                if (i == consolePort) {

                    // omit the console choice?
                    if (!includeConsole) {
                        continue;
                    }

                    // this is the console port, label it as such
                    portEntry = portEntry + " [Console]";

                }

                portsCH.add(portEntry);

            }
        }

        // add the after string
        if (after != null) {
            portsCH.add(after);
        }

        // select the starting entry
        if (before != null) {
            // When there is a before entry, it sits at index 0 and is selected whatever the ports
            // are.
            portsCH.select(0);
        }
        // or select the console choice (we're assuming the console port is the 1st serial port)
        else if (consolePort > 0 && includeConsole && endingPort > consolePort) {
            // With no before entry, the first serial port sits at index 0, so consolePort -
            // startingSerial is the console's index; with console 1 and start 1 that is 0. The
            // endingPort > consolePort test takes this branch only when some port is numbered
            // above the console.
            portsCH.select(consolePort - startingSerial);
        }
        // or
        // select the first entry
        else {
            portsCH.select(0);
        }

    }

    /**
     * Baud rate strings in ascending order. Each longer list repeats the shorter one and adds
     * higher rates, and serialSpeedList chooses which list a product gets.
     */
    private static String[] speedList_230400 = {"300", "600", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400" };
    private static String[] speedList_115200 = {"300", "600", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
    private static String[] speedList_38400 = {"300", "600", "1200", "2400", "4800", "9600", "19200", "38400" };

}
