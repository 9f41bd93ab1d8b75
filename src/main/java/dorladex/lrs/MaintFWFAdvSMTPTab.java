/*
 * Builds an SMTP firewall page whose conditional panel, when switched on, holds a primary server
 * address and an optional backup address, and turns them into filter rules. layoutPage creates the
 * fields that setDefaults, handleUserAction and generateConfiguration use, so it must run first.
 * handleUserAction keeps the backup address field enabled only while its None box is clear.
 * generateConfiguration writes two rules per server under filter.<name>.rule.<n>., adds summary
 * entries, and stores the next free rule number back in the server database.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class MaintFWFAdvSMTPTab extends Page {

    private IPAddressEntryField SMTPserverEF;
    private IPAddressEntryField backupSMTPServerEF;
    /**
     * The panel's state gates all rule output; when it is off, generateConfiguration writes
     * nothing and leaves the rule counter as it was.
     */
    private ConditionalPanel smtpCP;
    private JMCheckbox backupSMTPServerNoneCB;

    public void layoutPage() {
        SMTPserverEF = new IPAddressEntryField();

        backupSMTPServerEF = new IPAddressEntryField();

        backupSMTPServerNoneCB = new JMCheckbox("None");
		 
        setLayout(new BorderLayout());

        LinkLabel prompt = new LinkLabel("This filter will either block all <SMTP|SMTP> (Simple Mail Transfer Protocol) packets, " +
                                         "or only allow\n" +
                                         "them to a specific server on the local network. You may also designate an optional backup\n" + 
                                         "server.",
                                         5, 0, 0);
        add("North", prompt);
		 
        smtpCP = new ConditionalPanel("Allow SMTP Traffic");
        add("Center", smtpCP);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        smtpCP.setLayout(gridbag);

        // Row one is a label of width 1 followed by the primary field, which ends the row with
        // REMAINDER. Anchor WEST is set here and carries over to every later component because c
        // is reused.
        c.ipady = 2;
        prompt = new LinkLabel("Enter the <IPAddress|IP address> of your primary <SMTP|SMTP> server:",
                               5, 0, 0);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        smtpCP.add(prompt);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(SMTPserverEF, c);
        smtpCP.add(SMTPserverEF);
                
		
        prompt = new LinkLabel("Enter the <IPAddress|IP address> of your backup <SMTP|SMTP> server:",
                               5, 0, 0);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        smtpCP.add(prompt);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Row two holds three cells: the label, the backup field of width 1 at its natural size,
        // and the None checkbox, which closes the row with horizontal fill.
        c.gridwidth = 1;
        gridbag.setConstraints(backupSMTPServerEF, c);
        smtpCP.add(backupSMTPServerEF);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(backupSMTPServerNoneCB, c);
        smtpCP.add(backupSMTPServerNoneCB);
    }
	
    public String getDisplayName() {
        return "SMTP Firewall Setup";
    }

    /**
     * Addresses are not checked here; whatever the entry fields hold goes into the rules as typed.
     */
    public boolean validateInputs() {
        return true;
    }

    public void generateConfiguration() {
        String  pageName,
		filterName,
		ruleNum,
		baseSpec;
        int ref;
        int r;

        if (smtpCP.getState()) {
            pageName = getClass().getName();
            server.getItemFromDatabase("FirewallFilterSite");
            filterName = server.getItemFromDatabase("FirewallFilterName");
            ruleNum = server.getItemFromDatabase("FirewallFilterCurRule");
            baseSpec = "filter." + filterName + ".rule.";
            // Throws NumberFormatException when the stored counter is missing or not numeric.
            // Example: starting at 9, the primary rules take 9 and 10; with a backup, it takes 11
            // and 12 and 13 is stored, otherwise 11 is stored.
            r = Integer.valueOf(ruleNum).intValue();

            server.addSummaryHeader(1, "Allow SMTP traffic", pageName);

            // Primary server
            ref = server.addSummaryValue(2, "Primary SMTP server", SMTPserverEF.getText(), pageName);
            server.addFocusAction(ref, SMTPserverEF);
		
            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "SMTP");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
            server.set(baseSpec + r + ".ip.dst.mask", "255.255.255.255");
            server.set(baseSpec + r + ".ip.dst.address", SMTPserverEF.getText());
            r++;
            // Second rule: source port SMTP to destination ports above 1023 with ack enabled,
            // under the same host-only destination match.
            server.set(baseSpec + r + ".allowdeny", "Allow");
            server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
            server.set(baseSpec + r + ".ip.tcp.sport.value", "SMTP");
            server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
            server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
            server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
            server.set(baseSpec + r + ".ip.dst.mask", "255.255.255.255");
            server.set(baseSpec + r + ".ip.dst.address", SMTPserverEF.getText());
            r++;

            // The backup address is read only when None is clear, so text left in a disabled field
            // never reaches the rules.
            if (!backupSMTPServerNoneCB.getState()) {
                // Backup server
                ref = server.addSummaryValue(2, "Backup SMTP server", backupSMTPServerEF.getText(), pageName);
                server.addFocusAction(ref, backupSMTPServerEF);
		
                server.set(baseSpec + r + ".allowdeny", "Allow");
                server.set(baseSpec + r + ".ip.tcp.dport.operator", "eq");
                server.set(baseSpec + r + ".ip.tcp.dport.value", "SMTP");
                server.set(baseSpec + r + ".ip.tcp.sport.operator", "gt");
                server.set(baseSpec + r + ".ip.tcp.sport.value", "1023");
                server.set(baseSpec + r + ".ip.dst.mask", "255.255.255.255");
                server.set(baseSpec + r + ".ip.dst.address", backupSMTPServerEF.getText());
                r++;
                server.set(baseSpec + r + ".allowdeny", "Allow");
                server.set(baseSpec + r + ".ip.tcp.sport.operator", "eq");
                server.set(baseSpec + r + ".ip.tcp.sport.value", "SMTP");
                server.set(baseSpec + r + ".ip.tcp.dport.operator", "gt");
                server.set(baseSpec + r + ".ip.tcp.dport.value", "1023");
                server.set(baseSpec + r + ".ip.tcp.ack", "enabled");
                server.set(baseSpec + r + ".ip.dst.mask", "255.255.255.255");
                server.set(baseSpec + r + ".ip.dst.address", backupSMTPServerEF.getText());
                r++;
            }

            server.addItemToDatabase("FirewallFilterCurRule", String.valueOf(r));
        }
    }

    public void setDefaults() {
        // None checked and the field disabled together give the same starting state that
        // handleUserAction would leave.
        backupSMTPServerNoneCB.setState(true);
        backupSMTPServerEF.setEnabled(false);
	smtpCP.setState(false);
    }

    public void handleUserAction(Event evt) {
        if (evt.id == Event.ACTION_EVENT) {
            if (evt.target == backupSMTPServerNoneCB) {
                // evt.arg is cast to Boolean as the checkbox's new state; a checked None disables
                // the backup field and a cleared one enables it. Other events and targets are
                // ignored.
                if (((Boolean) evt.arg).booleanValue()) {
                    backupSMTPServerEF.setEnabled(false);
                } else {
                    backupSMTPServerEF.setEnabled(true);
                }
            }
        }
    }
}
