package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/********************************************************************************
 * A simple page to allows the user to add a firewall filter
 * to the LAN-to-LANconnection.
 */

// Class LTLIntFirewallPage //
public final class LTLIntFirewallPage extends Page {

    /********************************************************************************
     * Instance Variables
     */
    private IconButton advancedBTN;
    /**
     * Recorded at layout time so verifyValues can tell when the site has changed.
     */
    private String siteName;

    /********************************************************************************
     * lays out the widgets on the page and sets default
     * values for the widgets where neccessary.
     */

    public void layoutPage(){
        siteName = server.getItemFromDatabase("LTLIntSiteName");
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        constraints.ipady = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.bottom = 10;

        // create the configuration widgets

        LinkLabel prompt = new LinkLabel(
            "The advanced firewall filter button below allows you to add a firewall <Filter|filter> to your LAN-\n" +
            "to-LAN connection. Firewall filters add an additional level of security by controlling the\n" +
            "types of network packets that can pass from the remote network through this " + script.getFamily() +" to your\n" +
            "local network.",
            5,
            0,
            0
        );
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        prompt = new LinkLabel(
            "If you choose to configure a firewall filter, packets types which are not expressly allowed\n" +
            "are denied.\n\n" +
            "The firewall filter will be added to site " + siteName + " as an " +
            "<SiteInFilter|incoming packet filter>.",
            5,
            0,
            0
        );
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        try {
            // If the button cannot be created, the page shows only the prompts and the error goes
            // to the debug output.
            advancedBTN = getDefaultAdvancedButton("Advanced Firewall Filter...");
            // GridBagLayout.setConstraints copies the constraints, so changing them here does not
            // affect the prompts already placed.
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = GridBagConstraints.REMAINDER;
            constraints.insets.top = 10;
            constraints.insets.left = 30;
            constraints.insets.right = 30;
            gridbag.setConstraints(advancedBTN, constraints);
            add(advancedBTN);
        } catch(Exception e){
            Debug.printStackTrace(e);
        }
    }

    /********************************************************************************
     * rebuilds the page if the site name has changed
     * since it was laid out.
     */

    public void verifyValues(){
        String newSiteName = server.getItemFromDatabase("LTLIntSiteName");
        // The prompt text embeds the site name, so a changed name requires a fresh layout.
        if(!newSiteName.equals(siteName)){
            siteName = newSiteName;
            // Old widgets must be removed first, or layoutPage would add a second copy of
            // everything.
            removeAll();
            layoutPage();
        }
    }

    /********************************************************************************
     * verifies that the user entered values for the widgets
     * on the page are valid values.
     */

    public boolean validateInputs(){
        return true;
    }

    public String getDisplayName(){
        return "Firewall Filter Option";
    }

    /********************************************************************************
     * handles button events on the page.
     */

    public void buttonClicked(Object target, String name){
        try {
            // The site name is stored before the advanced page opens so the filter is attached to
            // this site. The page has only one button, so target is not checked.
            server.addItemToDatabase("FirewallFilterSite", siteName);
            setAdvancedPage("MaintFWFAdvanced");
        } catch(Exception e){
            Debug.printStackTrace(e);
        }
    }

    /********************************************************************************
     * returns the next Page instance in the sequence of pages
     * for this script.
     */

    public Page nextPage(){
            return super.getPage("dorladex.FinalIntPage");
    }


    /********************************************************************************
     * performs any neccessary operations to place this
     * pages configuration values into the generic script
     * engine.
     */

    public void generateConfiguration(){
        // All configuration for this page comes from the advanced filter page.
        generateAdvancedConfiguration();
    }

    /********************************************************************************
     * sets default values in a page.
     */

    public void setDefaults(){
    }

}  // end of Page Class //
