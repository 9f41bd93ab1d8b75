/*
 * Builds the IP address page for one site. It holds a local address and netmask (with a "None" box
 * for the netmask) and a dial-in remote range: a start address, an end address enabled by the "to"
 * box, and a range "None" box. setDefaults reads the values through findInHash with "ip."-prefixed
 * keys and sets the enabled states. handleUserAction keeps those states in step with the
 * checkboxes. generateConfiguration writes into the table under "ip", derives an "unnumbered" flag
 * and packs the range into one string: "none", a single address, or two addresses joined by a
 * space.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class
MaintSTEIPAddrTab extends MaintSTEAdvBaseTab {

    private JMSHashtable siteInfo;
    /**
     * When ticked, the range has an end address and the end field is editable.
     */
    private Checkbox toCB;
    private Checkbox noneCB;
    /**
     * When ticked, there is no remote range: the start field, end field and "to" box are all
     * disabled.
     */
    private Checkbox rangeNoneCB;
    private IPAddressEntryField ipAddressEF;
    private IPAddressEntryField ipNetmaskEF;
    private IPAddressEntryField ipRemoteStartEF;
    private IPAddressEntryField ipRemoteEndEF;
    private Panel addressPanel;
    private Panel rangePanel;


    public void layoutPage() {

        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " IP Address Parameters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel addressPrompt = new LinkLabel("<SiteIPAddr|Local IP Address>:",
            2, 2, 0);
        LinkLabel netmaskPrompt = new LinkLabel("<SiteIPNetmask|Netmask>:",
            2, 2, 0);
        LinkLabel remoteAddressPrompt = new LinkLabel("To support dial-in remote node, set an IP address or range of possible IP addresses to" +
            "\nbe assigned to dial-in users. Select 'None' for no dial-in support or if you want to use" +
            "\nthe Ethernet address pool for address assignment for this site.",
            2, 2, 0);
        LinkLabel remoteStartPrompt = new LinkLabel("<SiteIPRange|Remote Address Range>:",
            2, 2, 2);
        Label toL = new Label(" to ");

        // Setup the formatted entry components
        ipAddressEF = new IPAddressEntryField();
        ipNetmaskEF = new IPAddressEntryField();

        // Setup the "None" checkbox
        noneCB = new Checkbox("None");

        // Add all components to the panel
        addressPanel = new Panel();
        addressPanel.add(addressPrompt);
        addressPanel.add(ipAddressEF);
        addressPanel.add(netmaskPrompt);
        addressPanel.add(ipNetmaskEF);
        addressPanel.add(noneCB);

        // Setup the address range boxes and checkboxes
        ipRemoteStartEF = new IPAddressEntryField();
        ipRemoteEndEF = new IPAddressEntryField();
        toCB = new Checkbox("to");
        rangeNoneCB = new Checkbox("None");

        // Add all components to the range panel
        rangePanel = new Panel();
        rangePanel.add(remoteStartPrompt);
        rangePanel.add(ipRemoteStartEF);
        rangePanel.add(toCB);
        rangePanel.add(ipRemoteEndEF);
        rangePanel.add(rangeNoneCB);

        setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);

        setToGrid(new Rectangle(0, 1, 3, 1), addressPanel, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(0, 2, 5, 1), remoteAddressPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(0, 3, 3, 1), rangePanel);

    } // layoutPage


    public void handleUserAction(Event e) {

        // Only action events are handled; each branch keeps the enabled state of the fields in
        // step with the box that fired.
        if (e.id == Event.ACTION_EVENT) {

            if (e.target == toCB) {
                if (toCB.getState())
                    ipRemoteEndEF.setEnabled(true);
                else
                    ipRemoteEndEF.setEnabled(false);
            }
            else if (e.target == noneCB) {
                // The netmask "None" disables only the netmask field; the local address stays
                // editable.
                if (noneCB.getState())
                    ipNetmaskEF.setEnabled(false);
                else
                    ipNetmaskEF.setEnabled(true);
            }
            else if (e.target == rangeNoneCB) {
                // Unticking range "None" re-enables the end field only if "to" is ticked, so the
                // end field stays tied to toCB.
                ipRemoteStartEF.setEnabled(! rangeNoneCB.getState());
                ipRemoteEndEF.setEnabled(! rangeNoneCB.getState() &&
                    toCB.getState());
                toCB.setEnabled(! rangeNoneCB.getState());
            }
        }

    } // handleUserAction


    public void setDefaults() {

        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
        // With no current site the page keeps whatever the fields already hold.
        if (siteInfo == null) return;

        ipAddressEF.setText((String) siteInfo.findInHash("ip.address"));
        String netmask = (String) siteInfo.findInHash("ip.netmask");
        // A netmask of "none" in any case ticks the box and disables the field without setting its
        // text.
        if (netmask.equalsIgnoreCase("none")) {
            noneCB.setState(true);
            ipNetmaskEF.setEnabled(false);
        }
        else {
            noneCB.setState(false);
            ipNetmaskEF.setText(netmask);
        }

        String remoteAddress = (String) siteInfo.findInHash("ip.remote address");
        StringTokenizer st = new StringTokenizer(remoteAddress, " ");

        String raStart = (String) st.nextElement();
        String raEnd;
        if (st.hasMoreElements()) {
            raEnd = (String) st.nextElement();
            toCB.setState(true);
            ipRemoteEndEF.setEnabled(true);
        }
        else {
            raEnd = "none";
            toCB.setState(false);
            ipRemoteEndEF.setEnabled(false);
        }

        // This runs after the "to" handling and keeps its end setting. A start of "none" disables the whole
        // range and ticks the range "None".
        boolean rangeCheck = raStart.equalsIgnoreCase("none");
        ipRemoteStartEF.setEnabled(! rangeCheck);
        ipRemoteEndEF.setEnabled(! rangeCheck && toCB.getState());
        toCB.setEnabled(! rangeCheck);
        rangeNoneCB.setState(rangeCheck);

        // The texts are set after the enabled states; with no stored end, the end field shows
        // "none".
        ipRemoteStartEF.setText(raStart);
        ipRemoteEndEF.setText(raEnd);

    } // setDefaults


    public Page nextPage() { return null; }
    public String getDisplayName() { return "Site Maintenance: IP Address"; }

    public boolean validateInputs() {

        // No inputs to check on this page.

        return true;

    } // validateInputs


    public void generateConfiguration() {

        // Writes go into the sub-table stored under "ip" in the site table cached by setDefaults.
        JMSHashtable ipHash = (JMSHashtable) siteInfo.get("ip");

        ipHash.put("address", ipAddressEF.getText());
        if (noneCB.getState())
            ipHash.put("netmask", "none");
        else
            ipHash.put("netmask", ipNetmaskEF.getText());

        boolean unnum = ipAddressEF.getText().equals("0.0.0.0") &&
            (ipNetmaskEF.getText().equals("0.0.0.0") || noneCB.getState());

        if (!unnum) {
            String lrsAddr = server.getServerIPAddress();
            unnum = lrsAddr.equals(ipAddressEF.getText());
        }

        if (unnum)
            ipHash.put("unnumbered", "Enabled");
        else
            ipHash.put("unnumbered", "Disabled");

        String remoteStart = ipRemoteStartEF.getText();
        String remoteEnd = ipRemoteEndEF.getText();
        // The start counts as absent when its text is "none" in any case or range "None" is
        // ticked; the end is also absent when "to" is unticked.
        boolean startNone = remoteStart.equalsIgnoreCase("NONE") ||
            rangeNoneCB.getState();
        boolean endNone = remoteEnd.equalsIgnoreCase("NONE") ||
            ! toCB.getState() || rangeNoneCB.getState();

        String remoteAddress;
        if (startNone && endNone)
            remoteAddress = "none";
        else if (startNone && ! endNone)
            remoteAddress = remoteEnd;
        else if (!startNone && endNone)
            remoteAddress = remoteStart;
        else
            remoteAddress = remoteStart + " " + remoteEnd;

        ipHash.put("remote address", remoteAddress);

    } // generateConfiguration

} // MaintSTEIPAddrTab
