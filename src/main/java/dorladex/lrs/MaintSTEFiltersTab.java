/*
 * Builds the packet-filter page for one site. It offers four choice lists (idle, incoming,
 * outgoing and startup), and each one holds "None" followed by the names the server lists under
 * "filter". setDefaults must run after layoutPage, because it selects into the choices that
 * layoutPage creates. setDefaults also caches the current site table that generateConfiguration
 * later writes into. generateConfiguration copies each choice back into that table under the key
 * it was read from, storing a "None" selection as "NONE".
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class
MaintSTEFiltersTab extends MaintSTEAdvBaseTab {

    /**
     * Current site table, set by setDefaults; generateConfiguration writes into it, so setDefaults
     * has to be called first.
     */
    private JMSHashtable siteInfo;
    private JMChoice idleCH;
    private JMChoice incomingCH;
    private JMChoice outgoingCH;
    private JMChoice startupCH;


    public void layoutPage() {

        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " Packet Filters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel idleFilterPrompt = new LinkLabel("<IdleFilter|Idle Filter>: Packets that pass this filter" +
            "\nwill cause the site idle timer to reset.", 2, 2, 0);

        LinkLabel incomingFilterPrompt = new LinkLabel("<IncomingFilter|Incoming Filter>: Packets coming from the remote" +
            "\nsite that do not pass this filter will be dropped.", 2, 2, 0);

        LinkLabel outgoingFilterPrompt = new LinkLabel("<OutgoingFilter|Outgoing Filter>: Packets going from this site to a" +
            "\nremote site that do not pass this filter will be dropped.", 2, 2, 0);

        LinkLabel startupFilterPrompt = new LinkLabel("<StartupFilter|Startup Filter>: Packets that pass this filter will cause" +
            "\nthis site to iniatiate a connection.", 2, 2, 0);

        // One server list feeds all four choices, and newChoiceComponent builds a separate choice
        // from it for each filter.
        String theChoices[] = server.listChildren("filter");
        idleCH = newChoiceComponent(theChoices);
        incomingCH = newChoiceComponent(theChoices);
        outgoingCH = newChoiceComponent(theChoices);
        startupCH = newChoiceComponent(theChoices);

        gbc.insets = new Insets(4, 4, 4, 4);

        // The title spans four columns; each row below puts a two-column prompt at the west and
        // its choice in column 2.
        setToGrid(new Rectangle(0, 0, 4, 1), primaryPrompt);

        setToGrid(new Rectangle(0, 1, 2, 1), idleFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 1, 1, 1), idleCH);

        setToGrid(new Rectangle(0, 2, 2, 1), incomingFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 2, 1, 1), incomingCH);

        setToGrid(new Rectangle(0, 3, 2, 1), outgoingFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 3, 1, 1), outgoingCH);

        setToGrid(new Rectangle(0, 4, 2, 1), startupFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 4, 1, 1), startupCH);

    } // layoutPage


    public void setDefaults() {

        siteInfo = ((JMSHashtable) script.getDatabaseItem("currSiteHash"));
        // Each key read here is written back under the same key in generateConfiguration.
        idleCH.select((String) siteInfo.get("idle filter"));
        incomingCH.select((String) siteInfo.get("incoming filter"));
        outgoingCH.select((String) siteInfo.get("outgoing filter"));
        startupCH.select((String) siteInfo.get("startup filter"));

    } // setDefaults


    public Page nextPage() { return null; }

    public String getDisplayName() {

        return "Site Maintenance: Packet Filters";

    } // getDisplayName


    public boolean validateInputs() {

        // No inputs to check for this page

        return true;

    } // validateInputs


    /**
     * Maps a choice label to its stored form: "None" in any case becomes "NONE", and filter names
     * pass through unchanged, so "None" gives "NONE" and "fw1" stays "fw1".
     */
    private String getChoiceSelection(JMChoice ch) {

        String res = ch.getSelectedItem();
        if (res.equalsIgnoreCase("none"))
            res = "NONE";

        return res;

    } // getChoiceSelection


    public void generateConfiguration() {

        Debug.report("Generate config for SiteMaintFilters");

        // siteInfo here is the table cached by setDefaults, so these writes change that same site
        // entry.
        siteInfo.put("idle filter", getChoiceSelection(idleCH));
        siteInfo.put("incoming filter", getChoiceSelection(incomingCH));
        siteInfo.put("outgoing filter", getChoiceSelection(outgoingCH));
        siteInfo.put("startup filter", getChoiceSelection(startupCH));

    } // generateConfiguration


    private JMChoice newChoiceComponent(String[] choiceList) {

        JMChoice rv = new JMChoice();
        // With "None" at index 0, the server's filter names start at index 1.
        rv.add("None"); // Always present and first

        // Add the available filters
        final int lastItem = choiceList.length;
        // An empty server list yields a choice holding only "None".
        for (int i = 0; i < lastItem; i++)
            rv.add(choiceList[i]);

        return rv;

    } // newChoiceComponent

} // MaintSTEFiltersTab
