/*
 * Builds a firewall page of checkboxes for common outgoing services and, when asked, turns the
 * checked ones into numbered filter rules. layoutPage must run first, since it creates the
 * checkboxes that setDefaults and generateConfiguration read. generateConfiguration reads the
 * filter name and the next free rule number from the server database. It writes each rule's fields
 * under filter.<name>.rule.<n>., adds a summary entry per checked service, and stores the advanced
 * rule number back so a later page continues the same sequence.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;

public final class MaintFWFAdvOtherTab extends Page {

    /**
     * The checkbox fields stay null until layoutPage creates them; xwinCB also changes which rules
     * the FTP branch writes.
     */
    private JMCheckbox telnetCB;
    private JMCheckbox ftpCB;
    private JMCheckbox icmpCB;
    private JMCheckbox fingerCB;
    private JMCheckbox httpCB;
    private JMCheckbox xwinCB;
    	
    public void layoutPage() {
        telnetCB = new JMCheckbox("Allow outgoing <Telnet|Telnet> connections initiated from the local network to external\nnetworks.");

        ftpCB = new JMCheckbox("Allow outgoing <FTP|FTP> connections from the local network to external networks.");

        icmpCB = new JMCheckbox("Allow outgoing <ICMP|ICMP> messages (such as ping or traceroute) from the\nlocal network to external networks.");

        fingerCB = new JMCheckbox("Allow outgoing <Finger|Finger> requests from the local network to external networks.");

        httpCB = new JMCheckbox("Allow outgoing <HTTP|HTTP> requests (WWW traffic) from the local network to external\nnetworks.");

        xwinCB = new JMCheckbox("Deny <XWindows|X Windows> traffic from external networks to the local network.");
		   
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setLayout(gridbag);

        // One constraints object serves every checkbox: REMAINDER ends the row after each one, so
        // they stack one per row, stretched horizontally, with 2 pixels added to each minimum
        // height.
        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // GridBagLayout.setConstraints stores a copy, so reusing c for the next checkbox does not
        // alter this one.
        gridbag.setConstraints(telnetCB, c);
        add(telnetCB);

        gridbag.setConstraints(ftpCB, c);
        add(ftpCB);

        gridbag.setConstraints(icmpCB, c);
        add(icmpCB);

        gridbag.setConstraints(fingerCB, c);
        add(fingerCB);

        // httpCB is created but not shown on this page
        gridbag.setConstraints(xwinCB, c);
        add(xwinCB);
    }

    public String getDisplayName() {
        return "Firewall Setup";
    }
	
    /**
     * No checkbox combination is rejected, so this page never blocks moving on.
     */
    public boolean validateInputs() {
        return true;
    }

    public void generateConfiguration() {
        int ref;
        String  pageName,
		filterName,
		ruleNum,
		baseSpec;
        int r;
        
        // The class name is passed with every summary entry this page adds.
        pageName = getClass().getName();
        server.getItemFromDatabase("FirewallFilterSite");
        filterName = server.getItemFromDatabase("FirewallFilterName");
        ruleNum = server.getItemFromDatabase("FirewallFilterCurRule");
        baseSpec = "filter." + filterName + ".rule.";
        // Integer.valueOf throws NumberFormatException if the stored rule number is missing or not
        // numeric. Rules are numbered from r upward in the fixed order Telnet, ICMP, Finger, FTP,
        // X Windows, which differs from the on-screen order; for example, starting at 5 with
        // Telnet and FTP checked and X Windows clear gives Telnet rule 5, FTP rules 6 to 8, and
        // stores 9.
        r = Integer.valueOf(ruleNum).intValue();

        if (telnetCB.getState()) {
            // Only this entry keeps the returned reference, using it to attach a focus action that
            // points at its checkbox.
            ref = server.addSummaryValue(1, "Allow outgoing Telnet", "", pageName);
            server.addFocusAction(ref, telnetCB);
		
            // Matches TCP from source port TELNET to destination ports above 1023 with ack
            // enabled.
            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "TELNET");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;
        }

        if (icmpCB.getState()) {
            server.addSummaryValue(1, "Allow outgoing ICMP", "", pageName);
		
            server.set(baseSpec + r + ".allowdeny", "Allow");
            // The ICMP rule adds one generic header test: the 32-bit word at offset 0, masked with
            // 0xf0000000, must not equal 0x50000000.
            server.set(baseSpec + r + ".ip.proto.number", "icmp");
            server.set(baseSpec + r + ".ip.ipgeneric.1.offset", "0");
            server.set(baseSpec + r + ".ip.ipgeneric.1.mask", "0xf0000000");
            server.set(baseSpec + r + ".ip.ipgeneric.1.operator", "ne");
            server.set(baseSpec + r + ".ip.ipgeneric.1.value", "0x50000000");
            r++;
        }           

        if (fingerCB.getState()) {
            server.addSummaryValue(1, "Allow outgoing Finger", "", pageName);
		
            server.set(baseSpec + r + ".allowdeny", "Allow");
            // Same shape as the Telnet rule, with source port FINGER.
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "FINGER");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;
        }

        if (ftpCB.getState()) {
            server.addSummaryValue(1, "Allow outgoing FTP", "", pageName);
		
            // FTP takes two or three rules: the control rule from port FTP with ack, then a rule
            // from FTPDATA that has no ack requirement.
            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "FTP");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;

            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "FTPDATA");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            r++;

            // The high-port-to-high-port allow is written here only when X Windows is clear; when
            // it is checked, the X Windows block writes the same rule as its last one, after its
            // deny, so it appears once either way and never ahead of that deny.
            if (!xwinCB.getState()) {
                server.set(baseSpec + r + ".allowdeny", "Allow");
                server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
                server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
                server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
                server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
                server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
                r++;
            }
        }

        if (xwinCB.getState()) {
            server.addSummaryValue(1, "Deny Xwindows traffic", "", pageName);
		
            // Three rules in this numbered order: allow destination ports above 6024, deny above
            // 6000, then allow above 1023, all from source ports above 1023 with ack enabled.
            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "6024");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;
            
            server.set(baseSpec + r + ".allowdeny", "Deny");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "6000");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;

            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            r++;
        }

        // Written even when nothing is checked, in which case the unchanged start number is
        // stored.
        server.addItemToDatabase("FirewallFilterCurRule", String.valueOf(r));
    }

    public void setDefaults() {
        // Every box, including httpCB, starts unchecked, so by default this page writes no rules.
        telnetCB.setState(false);
        ftpCB.setState(false);
        icmpCB.setState(false);
        fingerCB.setState(false);
        httpCB.setState(false);
        xwinCB.setState(false);
    }
}
