/*
 * Builds the general settings page for one site: a PPP/SLIP radio pair, an MTU field, a default
 * telephone field with a "None" box that disables it, and a dialback choice. setDefaults loads the
 * controls from the current site table, and handleUserAction keeps the telephone field's enabled
 * state in step with its box. validateInputs checks the MTU and, unless "None" is ticked, the
 * telephone number against server type specs. generateConfiguration then writes the same keys
 * back. layoutPage has to run before setDefaults, and setDefaults before generateConfiguration,
 * which uses the cached siteInfo.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class
MaintSTEGeneralTab extends MaintSTEAdvBaseTab {

    private JMSHashtable siteInfo;              // The current site being maintained
    private Checkbox pppCB;
    private Checkbox slipCB;
    /**
     * Joining both checkboxes to this group makes PPP and SLIP mutually exclusive.
     */
    private CheckboxGroup protocolCBG;
    private Checkbox telephoneNoneCB;
    private TextField mtuTF;
    private TextField telephoneTF;
    private JMChoice dialbackCH;                // Site dail back configuration choice

    public void layoutPage() {

        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " General Parameters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel protocolPrompt = new LinkLabel("<LinkProtocols|Link Layer Protocol>: Use <PPP|PPP> or <SLIP|SLIP> protocol on outgoing" +
            "\ncalls to this site.", 2, 2, 0);

        LinkLabel mtuPrompt = new LinkLabel("<MTU|MTU (Maximum Transfer Unit)>: The maximum packet size the" +
            "\n" + script.getFamily() + " will accept from the remote site.", 2, 2, 0);

        LinkLabel telephonePrompt = new LinkLabel("<SitePhone|Default Telephone Number>: The telephone number of the" +
            "\nremote site.", 2, 2, 0);

        LinkLabel dialbackPrompt = new LinkLabel("<SiteDialback|Dialback>: Enable or disable dialback for this site.", 2, 2, 0);

        protocolCBG = new CheckboxGroup();
        pppCB = new Checkbox("PPP");
        slipCB = new Checkbox("SLIP");
        pppCB.setCheckboxGroup(protocolCBG);
        slipCB.setCheckboxGroup(protocolCBG);

        mtuTF = new TextField(8);

        telephoneTF = new TextField(16);
        // When ticked, the site has no telephone number, which is stored as "NONE".
        telephoneNoneCB = new Checkbox("None");
        // Keeps the field and its "None" box together in one grid cell.
        Panel telephoneDefaultPanel = new Panel();
        telephoneDefaultPanel.add(telephoneTF);
        telephoneDefaultPanel.add(telephoneNoneCB);

        // Setup the dailback configuration choice list
        dialbackCH = new JMChoice();
        dialbackCH.add("Enabled");
        dialbackCH.add("Disabled");
        dialbackCH.add("Insecure");

        setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);

        // The protocol prompt spans two rows, so each protocol checkbox gets its own row beside
        // it.
        setToGrid(new Rectangle(0, 1, 2, 2), protocolPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 1, 1, 1), pppCB, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 2, 1, 1), slipCB, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 3, 2, 1), mtuPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 3, 1, 1), mtuTF, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 4, 2, 1), telephonePrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 4, 1, 1), telephoneDefaultPanel, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 5, 2, 1), dialbackPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 5, 1, 1), dialbackCH, GridBagConstraints.WEST, 0);

    } // layoutPage


    public void handleUserAction(Event evt) {

        // Only the telephone "None" box is handled: the field is enabled exactly when the box is
        // unticked.
        if (evt.target == telephoneNoneCB) {
            if (telephoneNoneCB.getState())
                telephoneTF.setEnabled(false);
            else
                telephoneTF.setEnabled(true);
        }

    } // handleUserAction


    public void setDefaults() {

        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
        String siteProtocol = (String) siteInfo.get("protocol");
        // For a protocol other than PPP or SLIP, neither box is ticked and the case is only
        // reported; if left that way, generateConfiguration stores "SLIP".
        if (siteProtocol.equals("PPP"))
            pppCB.setState(true);
        else if (siteProtocol.equals("SLIP"))
            slipCB.setState(true);
        else
            Debug.report("FLOW", 0, "SiteMaintGeneral: Site has unknown link layer protocol defined.");

        mtuTF.setText((String) siteInfo.get("MTU"));

        String telNumber = (String) siteInfo.get("telephone");
        // "NONE" in any case ticks the box, clears the field and disables it, the same state
        // handleUserAction gives when the box is ticked.
        if (telNumber.equalsIgnoreCase("NONE")) {
            telephoneNoneCB.setState(true);
            telephoneTF.setText("");
            telephoneTF.setEnabled(false);
        }
        else {
            telephoneNoneCB.setState(false);
            telephoneTF.setText(telNumber);
            telephoneTF.setEnabled(true);
        }

        // Select the proper choice
        dialbackCH.select((String) siteInfo.get("dialback"));

    } // setDefaults


    public Page nextPage() { return null; }
    public String getDisplayName() { return "Site Maintenance General"; }


    public boolean validateInputs() {

        // The MTU text must pass the server's "site.MTU" spec; on failure an error dialog appears
        // and the field gets focus with its text selected for retyping.
        if ( !(server.getTypeSpec("site.MTU")).check(mtuTF)) {
            TypeSpec.DisplayErrorDialog(window, "Maximum Transfer Unit");
            mtuTF.requestFocus();
            mtuTF.selectAll();
            return false;
        }

        // The telephone is checked only when "None" is unticked, so an empty, disabled field
        // passes.
        if (( ! telephoneNoneCB.getState()) &&
                ! (server.getTypeSpec("site.telephone")).check(telephoneTF)) {

            TypeSpec.DisplayErrorDialog(window, "telephone number");
            telephoneTF.requestFocus();
            telephoneTF.selectAll();
            return false;
        }

        return true;

    } // validateInputs


    public void generateConfiguration() {

        // Anything but a ticked PPP box is stored as SLIP.
        if (pppCB.getState())
            siteInfo.put("protocol", "PPP");
        else
            siteInfo.put("protocol", "SLIP");

        siteInfo.put("MTU", mtuTF.getText());

        String telNumber;
        // A ticked "None" stores "NONE" whatever the field holds, which setDefaults reads back
        // case-insensitively.
        if (telephoneNoneCB.getState())
            telNumber = "NONE";
        else
            telNumber = telephoneTF.getText();
        siteInfo.put("telephone", telNumber);

        // Stores the label itself ("Enabled", "Disabled" or "Insecure"), the same strings
        // setDefaults selects by.
        siteInfo.put("dialback", dialbackCH.getSelectedItem());

    } // generateConfiguration

} // MaintSTEGeneralTab
