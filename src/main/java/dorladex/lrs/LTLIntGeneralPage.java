/*
 * Builds a wizard page where the user names the server and ticks which protocols are routed across
 * the LAN-to-LAN link: TCP/IP, NetWare, and AppleTalk only when the server reports it. layoutPage
 * creates the widgets and must run before setDefaults, validateInputs, nextPage or
 * generateConfiguration, since they all read those fields. setDefaults fills the widgets from
 * stored server values, and validateInputs checks the name against the "server.name" type spec and
 * requires at least one protocol. nextPage records the choices as Enabled/Disabled database items,
 * and generateConfiguration writes the settings with summary lines and focus actions. The
 * haveAppleTalk flag, set during layout, gates every AppleTalk step.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.lrs.server.LRSServer;

/********************************************************************************
 * A page to allow the user to enter the server name and
 * choose which protocols are routed across the
 * LAN-to-LAN connection.
 */

// Class LTLIntGeneralPage //
public final class LTLIntGeneralPage extends Page {

        /********************************************************************************
         * Instance Variables
         */
    private TextField serverNameTF;
    private JMCheckbox ipProtoCB;
    private JMCheckbox nwProtoCB;
    private JMCheckbox atProtoCB;
    /**
     * Set in layoutPage from the server; when false the AppleTalk checkbox is never added to the
     * page, never counted in validation and never read.
     */
    private boolean haveAppleTalk;

    /********************************************************************************
     * lays out the widgets on the page and sets default
     * values for the widgets where neccessary.
     */

    public void layoutPage(){
        serverNameTF = new TextField(20);
        ipProtoCB = new JMCheckbox("TCP/IP");
        nwProtoCB = new JMCheckbox("NetWare");
        atProtoCB = new JMCheckbox("AppleTalk");

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        constraints.ipady = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // Read before the protocol panel is built, so the panel and every later method agree on
        // whether AppleTalk appears.
        haveAppleTalk = ((LRSServer) server).hasAppleTalk();

        // create the configuration widgets

        LinkLabel prompt = new LinkLabel(
            "Enter the <ServerName|server name> for this " +
            script.getFamily() + ": (Using a name\n" +
            "which indicates the physical location of the " +
            script.getFamily() + "\n" +
            "is recommended.)",
            5,
            0,
            0
        );
        // A gridwidth of 1 keeps the prompt on the same row as the text field, which then ends the
        // row with REMAINDER.
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        // NONE keeps the field at its 20-column width instead of stretching across the row.
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(serverNameTF, constraints);
        add(serverNameTF);
        prompt = new LinkLabel(
            "Select which protocols this " + script.getFamily() +
            " will <Route|route> across the LAN-to-LAN connection.",
            5,
            0,
            0
        );
        // The constraints object is reused, so this top inset of 20 also applies to the protocol
        // panel added below.
        constraints.insets.top = 20;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, constraints);
        add(prompt);

        // A nested panel lets each checkbox sit on its own left-aligned row while the panel as a
        // whole is centred in the page.
        Panel protoPanel = new Panel();
        GridBagLayout protoGridbag = new GridBagLayout();
        GridBagConstraints protoConstraints = new GridBagConstraints();
        protoPanel.setLayout(protoGridbag);
        protoConstraints.ipady = 2;
        protoConstraints.fill = GridBagConstraints.NONE;
        protoConstraints.anchor = GridBagConstraints.WEST;
        protoConstraints.gridwidth = GridBagConstraints.REMAINDER;
        protoGridbag.setConstraints(ipProtoCB, protoConstraints);
        protoPanel.add(ipProtoCB);
        protoGridbag.setConstraints(nwProtoCB, protoConstraints);
        protoPanel.add(nwProtoCB);
        if(haveAppleTalk){
            protoGridbag.setConstraints(atProtoCB, protoConstraints);
            protoPanel.add(atProtoCB);
        }

        constraints.insets.top = 20;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(protoPanel, constraints);
        add(protoPanel);
    }

    public String getDisplayName(){
        return "General Server Setup";
    }

    /********************************************************************************
     * returns the next Page instance in the sequence of pages
     * for this script.
     */

    public Page nextPage(){
        // These choices are stored as database items when leaving the page. When AppleTalk is
        // absent, LTLIntAT is still written as Disabled, so it never keeps an earlier Enabled
        // value.
        server.addItemToDatabase("LTLIntIP", ipProtoCB.getState() ? "Enabled" : "Disabled");
        server.addItemToDatabase("LTLIntNW", nwProtoCB.getState() ? "Enabled" : "Disabled");
        if(haveAppleTalk){
            server.addItemToDatabase("LTLIntAT", atProtoCB.getState() ? "Enabled" : "Disabled");
        } else {
            server.addItemToDatabase("LTLIntAT", "Disabled");
        }
        return super.getPage("LTLIntSitePage");
    }

    public boolean validateInputs(){
        // The name is checked first, and a bad name skips the protocol check entirely. For
        // example, a valid name with every box clear reports "No protocols selected" and returns
        // false.
        if(server.getTypeSpec("server.name").check(serverNameTF)) {
            // can't route nothing
            if( ipProtoCB.getState() || nwProtoCB.getState() ||
                (haveAppleTalk && atProtoCB.getState())){
                   return true;
            }
            ButtonDialog.Report(script.getScriptWindow(), "No protocols selected",
                "You should select at least one protocol to route if you plan to link the\n" +
                "local network with a remote network."
                );
            return false;
        }
        TypeSpec.DisplayErrorDialog(window, "server name");
        serverNameTF.requestFocus();
        // Selecting the whole text lets the user's next keystrokes replace the rejected name.
        serverNameTF.selectAll();
        return false;
    }

    /********************************************************************************
     * saves all the configuration values for this page.
     * NOTE: this routine adds focus actions to all edit
     * fields.
     */

    public void generateConfiguration(){
        String pageName = getClass().getName();
        server.addSummaryHeader(0, "General Server", pageName);
        // Each setWithSummary returns a reference to its summary line. That reference is passed to
        // addFocusAction together with the widget that supplied the value.
        int ref = server.setWithSummary(
                1, "Server Name", "server.name",
                serverNameTF.getText(), pageName
        );
        server.addFocusAction(ref, serverNameTF);
        ref = server.setWithSummary(1, "IP Routing", "ip.routing",
                ipProtoCB.getState() ? "Enabled" : "Disabled", pageName
        );
        server.addFocusAction(ref, ipProtoCB);
        ref = server.setWithSummary(1, "Netware Routing",
                "ipx.routing", nwProtoCB.getState() ? "Enabled" : "Disabled",
                pageName
        );
        server.addFocusAction(ref, nwProtoCB);
        // Without AppleTalk, no appletalk.routing setting or summary line is written here.
        if(haveAppleTalk){
            ref = server.setWithSummary(1, "AppleTalk Routing",
                        "appletalk.routing", atProtoCB.getState() ? "Enabled" : "Disabled",
                        pageName
            );
            server.addFocusAction(ref, atProtoCB);
        }
    }

    public void setDefaults(){
        // in case the user is changing pages we need
        // to place the defaults from the database
        // (if any) into the text fields.
        serverNameTF.setText((String) server.get("server.name"));
        // The check ignores case, so any stored value other than "Enabled" leaves the box clear.
        // For example, "ENABLED" ticks it and "Disabled" clears it.
        ipProtoCB.setState(((String) server.get("ip.routing")).equalsIgnoreCase("Enabled"));
        nwProtoCB.setState(((String) server.get("ipx.routing")).equalsIgnoreCase("Enabled"));
        if(haveAppleTalk){
            atProtoCB.setState(((String) server.get("appletalk.routing")).equalsIgnoreCase("Enabled"));
        }
    }

}  // end of Page Class //
