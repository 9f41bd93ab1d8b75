/*
 * Builds a settings page where the user can turn on IP spoofing protection and enter the local
 * network address and subnet mask. When protection is on, generateConfiguration reads the current
 * filter name and rule number from the server database. It records summary entries tied to the two
 * entry fields and writes one Deny rule matching that source address and mask. It then stores the
 * rule number plus one back under FirewallFilterCurRule, so whichever page generates after it
 * writes to the next rule.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class MaintFWFAdvSpoofTab extends Page {
    
    public void layoutPage() {
        // The entry fields are created here, not where they are declared, so layoutPage must run
        // before generateConfiguration or setDefaults, which both use these fields.
        localNetworkEF = new IPAddressEntryField();
        localNetmaskEF = new IPAddressEntryField();
        
        setLayout(new BorderLayout());
        LinkLabel prompt = new LinkLabel(
            "The " + script.getFamily() + " can prevent <IPSpoof|IP Spoofing> " +
            "by blocking any packets from an\noutside network that claim to " +
            "have originated from the local network.\n", 0,0,0);
        add("North", prompt);
        
        // The panel's on/off state decides whether generateConfiguration writes anything, and the
        // prompts and entry fields below are added inside it.
        spoofCP = new ConditionalPanel("Protect against IP Spoofing");
        add("Center", spoofCP);
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        spoofCP.setLayout(gridbag);
        
        // The same constraints object is reused for every component, so each one gets 5 pixels of
        // internal vertical padding.
        constraints.ipady = 5;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        prompt = new LinkLabel("Enter the <NetAddr|network address> of the " +
                "local network\nso the " + script.getFamily() + 
                " can detect IP spoofing:", 5,0,0);
        // Each label takes one cell and the field after it uses REMAINDER to end the row, so each
        // prompt sits on the same row as its field.
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        spoofCP.add(prompt);
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(localNetworkEF, constraints);
        spoofCP.add(localNetworkEF);
        
        prompt = new LinkLabel("Enter the <Netmask|subnet mask> of the " +
            "local network:", 5,0,0);
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        spoofCP.add(prompt);
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(localNetmaskEF, constraints);
        spoofCP.add(localNetmaskEF);
    }
    
    public String getDisplayName() {
        return "IP Spoofing Firewall Setup";
    }
    
    public boolean validateInputs() {
        return true;
    }
    
    /* Generate the commands necessary to execute the firewall configuration. */
    public void generateConfiguration() {
        // Nothing is written and the rule counter is not advanced while the panel is off.
        if (spoofCP.getState()) {
            String pageName = getClass().getName();
            server.getItemFromDatabase("FirewallFilterSite");
            String FWF = server.getItemFromDatabase("FirewallFilterName");
            String ruleNum =
                server.getItemFromDatabase("FirewallFilterCurRule");
            String filterSpec = "filter." + FWF + ".rule.";
            // Integer.valueOf throws if the stored counter is missing or not numeric; for a stored
            // "3", the keys written below begin "filter.<FWF>.rule.3.".
            int curRule = (Integer.valueOf(ruleNum)).intValue();
                                  
            // Add a header for this option to the Summary.
            server.addSummaryHeader(1, "Prevent IP Spoofing", pageName);
        
            // The returned reference is passed to addFocusAction together with the entry field,
            // which links this summary line to that field.
            int ref = server.addSummaryValue(2, "Local Network",
                localNetworkEF.getText(), pageName);
            server.addFocusAction(ref, localNetworkEF);
            
            ref = server.addSummaryValue(2, "Local Netmask",
                localNetmaskEF.getText(), pageName);
            server.addFocusAction(ref, localNetmaskEF);
        
            // Add the commands.
            server.set(
                filterSpec + curRule + ".allowdeny", "Deny");
            // The network address and mask set here are sent exactly as typed, because
            // validateInputs does no checking.
            server.set(
                filterSpec + curRule + ".ip.src.address",
                localNetworkEF.getText());
            server.set(
                filterSpec + curRule + ".ip.src.mask",
                localNetmaskEF.getText());
        
            // Advancing the shared counter from 3 to "4" stops the next page that generates from
            // overwriting this rule.
            curRule++;
            server.addItemToDatabase("FirewallFilterCurRule",
                String.valueOf(curRule));
        }
    }

    public void setDefaults() {
        // By default protection is off, so no spoofing rule is generated until the user turns it
        // on.
        spoofCP.setState(false);
    }
    
    private IPAddressEntryField localNetworkEF;
    private IPAddressEntryField localNetmaskEF;
    private ConditionalPanel spoofCP;
}
