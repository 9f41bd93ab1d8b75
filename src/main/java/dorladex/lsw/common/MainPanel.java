/*
 * Builds the main window of an applet that manages one SNMP device: a title bar with the server
 * and page name, a west column with the selection control, help text and progress bar, and a
 * bottom bar with status, clock and alarm button. The constructor creates the parts and the device
 * wrapper. setup() must then be called to lay them out, and it ends by calling the subclass's
 * initialSetup(). loadContent() swaps content panels into the east area, giving each one the
 * shared device and holding a lock while it switches. Clicking the alarm button opens the trap
 * message list.
 */
package dorladex.lsw.common;

import gjt.EtchedBorder;
import gjt.ThreeDBorder;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.Script;
import dorladex.lsw.lsw.SnmpDevice;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.toolbox.Clock;
import dorladex.lsw.toolbox.HelpText;
import dorladex.lsw.toolbox.Lock;
import dorladex.lsw.toolbox.Progress;
import dorladex.lsw.toolbox.Status;
import dorladex.lsw.toolbox.TextBox;
import dorladex.lsw.toolbox.TwoStateButton;

public abstract class MainPanel extends Panel {

    public Status theStatus;

    protected Vector controls;
    protected HelpText theHelp;
    protected Clock theClock;
    protected TextBox theTitle;
    protected SnmpOperators theDevice;
    /**
     * Slot 0 gets the green-ball image and slot 1 the red-ball one, and both go to the alarm
     * button that the message list sets and unsets.
     */
    protected Image alarmImages[] = new Image[2];
    protected TwoStateButton theAlarm;
    protected MsgListFrame msgList;
    protected Font normalFont = new Font("Helvetica", Font.PLAIN, 12);
    protected  Font titleFont = new Font("TimesRoman", Font.BOLD, 14);

    protected Progress theProgress = new Progress();

    protected Panel westPanel, eastPanel, titlePanel, bottomPanel;
    protected Panel alarmPanel = new Panel();

    protected ControlPanel theControl;
    protected ContentPanel theContent[];
    protected ContentPanel currentContent;
    /**
     * Starts at -1, so no page index matches before the first load.
     */
    protected int currentPage = -1;

    protected TextBox theFxName;
    protected Applet theApplet;
    protected boolean useServer;
    protected String server;
    protected String getCommunity;
    protected String setCommunity;
    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor calls setSnmpDevice().
     */
    protected int timeout = 5000;
    protected String sync = new String();
    protected Lock lock = new Lock();
    
    public MainPanel(Applet applet, String title, String theServer) {
        // Uses "public" as both the read community and the write community.
        this(applet, title, theServer, "public", "public");
    }
    public MainPanel(Applet applet, String title, String theServer, String getC, String setC) {
        theApplet = applet;
        server = theServer;
        getCommunity = getC;
        setCommunity = setC;
        theFxName = new TextBox(server);
        theTitle = new TextBox(title);
        // If an image fails to load, the error is printed and its slot stays null; the button is
        // still built from the array.
        try {
            alarmImages[0] = Script.getImage("lsw", "green-ball");
            alarmImages[1] = Script.getImage("lsw", "red-ball");
        } catch(Exception ex) {
            System.err.println(ex);
        }
        theAlarm = new TwoStateButton(alarmImages);
        // The list frame gets the alarm button so it can set or unset it as messages come and go.
        // It must exist before the device, which is handed it.
        msgList = new MsgListFrame("LSW8F-S SNMP Trap", theAlarm);
        // Runs after server and both communities are assigned, because setSnmpDevice() passes the
        // communities on to the device.
        setSnmpDevice(new SnmpDevice(server, msgList, theApplet));
        setFont(normalFont);
        setBackground(Color.lightGray);
        setLayout(new BorderLayout());
        theControl = new ControlPanel(this);
        theStatus = new Status(this);
        theHelp = new HelpText();
        theClock = new Clock();
        titlePanel = new Panel();
        eastPanel = new Panel();
    }

    /**
     * Call once after construction. The bordered east area goes in the centre, the etched west
     * column on the left, and the status, clock and alarm bar at the bottom.
     */
    public void setup() {
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add("East",  theFxName);
        titlePanel.add("Center", theTitle);
        eastPanel.setLayout(new BorderLayout());
        eastPanel.add("North", titlePanel);
        ThreeDBorder b = new ThreeDBorder(eastPanel, 2, 2);
        b.inset();
        b.paintInset();
        add("Center", b);
        westPanel = new Panel();

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        westPanel.setLayout(g);
        gc.insets = new Insets(2, 4, 2, 4);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        // Each component gets a row of its own. The two weighty 0.5 rows split spare height
        // equally between the selection control and the help text.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        Label l = new Label("Selection:");
        l.setFont(titleFont);
        g.setConstraints(l, gc);
        westPanel.add(l);
        gc.fill  = GridBagConstraints.BOTH;
        gc.weighty = 0.5;
        g.setConstraints(theControl, gc);
        westPanel.add(theControl);

        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weighty = 0.0;
        l = new Label("Help:");
        l.setFont(titleFont);
        g.setConstraints(l, gc);
        westPanel.add(l);
        gc.fill  = GridBagConstraints.BOTH;
        gc.weighty = 0.5;
        g.setConstraints(theHelp, gc);
        westPanel.add(theHelp);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weighty = 0.0;
        g.setConstraints(theProgress, gc);
        westPanel.add(theProgress);
        add("West", new EtchedBorder(westPanel, 3, 5));
        bottomPanel = new Panel();
        bottomPanel.setLayout(new BorderLayout());
        alarmPanel = new Panel();
        alarmPanel.setLayout(new BorderLayout());
        alarmPanel.add("Center", theClock);
        alarmPanel.add("West",theAlarm);
        bottomPanel.add("East", alarmPanel);
        bottomPanel.add("Center", theStatus);
        add("South", bottomPanel);
        // Called last, so the subclass finds all shared panels already in place.
        initialSetup();
    }

    /**
     * Stores and configures the wrapper: progress reports go to theProgress, the stored
     * communities are applied, and SNMP is set up with the current timeout. A content panel that
     * already has a device keeps it, since loadContent() only fills in a null device.
     */
    public void setSnmpDevice(SnmpOperators dev) {
        theDevice = dev;
        theDevice.setListener(theProgress);
        theDevice.setCommunities(getCommunity, setCommunity);
        theDevice.initSnmp(timeout, 1);
    }

    public Applet getApplet() {
        return theApplet;
    }

    protected abstract void initialSetup();
    protected abstract void addControlEntries();

    public void loadContent(ContentPanel newContent, int pageIndex) {
        // Reloading the page already on show does nothing. The same panel with a different page
        // index goes through the full switch.
        if(newContent == currentContent && pageIndex == currentPage) return;
        try {
            lock.getLock();
            // Each panel receives the shared device only on its first load.
            if(newContent.theDevice == null) newContent.setDevice(theDevice);
            if(currentContent != null) {
                // A panel is stopped only when a different one replaces it. Changing pages of the
                // same panel removes and re-adds it without stopping it, and start() is still
                // called again below.
                if(currentContent != newContent) currentContent.stop();
                eastPanel.remove(currentContent);
            }
            currentContent = newContent;
            currentPage = pageIndex;
            theHelp.displayString(" ");
            currentContent.showPage(currentPage);
            eastPanel.add("Center", currentContent);
            currentContent.start();
            // For example, with three pageNames and pageIndex 3, the title is set to null.
            theTitle.setText(currentContent.pageNames == null || currentPage < 0 || currentPage >= currentContent.pageNames.length ? null : currentContent.pageNames[currentPage]);
            titlePanel.add("Center", theTitle);
            // Lays the panel out again so the swapped content and title appear.
            validate();
        } catch(Exception ex) {
        } finally {
            // Runs even when the switch throws, so a failed switch does not leave the lock held.
            lock.freeLock();
        }
    }

    /**
     * Stops every non-null panel in theContent, whether or not it is shown. theContent must be set
     * before this is called.
     */
    public void stopAll() {
        for(int i = 0; i < theContent.length; i++) {
            if(theContent[i] != null) {
                theContent[i].stop();
            }
        }
    }

    public boolean mouseUp(Event e, int x, int y) {
        // Clicks on the alarm button open the message list; any other click goes to the default
        // handler.
        if(e.target == theAlarm && theDevice != null) {
            msgList.show();
            return true;
        }
        return super.mouseUp(e,x,y);
    }
}
