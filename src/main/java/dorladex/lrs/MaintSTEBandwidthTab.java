/*
 * Shows and edits six bandwidth settings of the current site as labelled numeric fields.
 * layoutPage must run first, because it creates the fields that setDefaults fills from the site
 * table the script holds under "currSiteHash". validateInputs checks each field against the
 * server's type spec for its setting. generateConfiguration then writes the field texts back into
 * the "bandwidth" entry of that same site table, so setDefaults must have run before it to set
 * siteInfo.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEBandwidthTab extends MaintSTEAdvBaseTab
{
    /**
     * Site table fetched from the script in setDefaults; generateConfiguration later changes its
     * "bandwidth" sub-table in place through this reference.
     */
    JMSHashtable siteInfo;

    // Site Info
    DecWithUnitsEntryField addTextField;
    DecWithUnitsEntryField removeTextField;
    DecWithUnitsEntryField holdTextField;
    DecWithUnitsEntryField initTextField;
    DecWithUnitsEntryField maxTextField;
    DecWithUnitsEntryField periodTextField;

    public MaintSTEBandwidthTab()
    {
    }

    public void layoutPage()
    {
    LinkLabel primaryPrompt;
    LinkLabel addPrompt, removePrompt, holdPrompt, initPrompt, maxPrompt, periodPrompt;

        // The heading spans all three grid columns and puts the name from getSiteName into the
        // title.
        primaryPrompt = new LinkLabel(
                new StringBuffer("Site ")
                    .append(getSiteName())
                    .append(" Bandwidth Parameters")
                    .toString(),
                5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        // Each prompt takes the left two grid columns of its row; the <key|text> segments are
        // passed to LinkLabel exactly as written.
        addPrompt = new LinkLabel(
                "Percentage utilization at which to <AddBandwidth|add bandwith>:",
                2, 2, 0);
        removePrompt = new LinkLabel(
                "Percentage utilization at which to <RemoveBandwidth|remove bandwith>:",
                2, 2, 0);
        holdPrompt = new LinkLabel(
                "<BandwidthTime|Time> (in seconds) between add/remove bandwith:",
                2, 2, 0);
        initPrompt = new LinkLabel(
                "<BandwidthInitial|Initial> bandwidth (byte/s) added when site first starts:",
                2, 2, 0);
        maxPrompt = new LinkLabel(
                "<BandwidthMax|Maximum> amount of bandwith (bytes/s) for this site:",
                2, 2, 0);
        periodPrompt = new LinkLabel(
                "Number of seconds to average <BandwidthStats|utilization statistics>:",
                2, 2, 0);

        // Each field gets the server type spec for its setting, the same spec validateInputs
        // checks it against later, together with a unit text.
        addTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.add"), 4,
                        "%");
        removeTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.remove"), 4,
                        "%");
        holdTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.holddown"), 4,
                        "seconds");
        initTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.initial"), 4,
                        "bytes/sec");
        maxTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.maximum"), 4,
                        "bytes/sec");
        periodTextField = new DecWithUnitsEntryField(
                server.getTypeSpec("site.bandwidth.period"), 4,
                        "seconds");

        // Rows 1 to 6 pair a prompt in columns 0–1 with its field in column 2, both anchored west
        // and not stretched; for example, the add field sits at column 2, row 1.
        setToGrid(new Rectangle(0,0,3,1), primaryPrompt);

        setToGrid(new Rectangle(0,1,2,1), addPrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,1,1,1), addTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,2,2,1), removePrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,2,1,1), removeTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,3,2,1), holdPrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,3,1,1), holdTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,4,2,1), initPrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,4,1,1), initTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,5,2,1), maxPrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,5,1,1), maxTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,6,2,1), periodPrompt,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(2,6,1,1), periodTextField,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public void setDefaults()
    {
        // Values are read by dotted paths such as "bandwidth.add", whose suffixes are the same
        // keys generateConfiguration puts into the "bandwidth" sub-table.
        siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
        addTextField.setText((String)siteInfo.
                findInHash("bandwidth.add"));
        removeTextField.setText((String)siteInfo.
                findInHash("bandwidth.remove"));
        holdTextField.setText((String)siteInfo.
                findInHash("bandwidth.holddown"));
        initTextField.setText((String)siteInfo.
                findInHash("bandwidth.initial"));
        maxTextField.setText((String)siteInfo.
                findInHash("bandwidth.maximum"));
        periodTextField.setText((String)siteInfo.
                findInHash("bandwidth.period"));
    }

    public Page nextPage()
    {
        return null;
    }

    public String getDisplayName()
    {
        return "Site Maintenance: Bandwith";
    }

    public boolean validateInputs()
    {
        // Checks run in a fixed order (add, remove, period, maximum, initial, holddown) that
        // differs from the layout order; the first failing field gets an error dialog and the
        // focus, and the fields after it are not checked.
        if (!server.getTypeSpec("site.bandwidth.add").check(addTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "add site bandwidth");
            addTextField.requestFocus();
            return false;
        }
        else if (!server.getTypeSpec("site.bandwidth.remove").check(removeTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "remove site bandwidth");
            removeTextField.requestFocus();
            return false;
        }
        else if (!server.getTypeSpec("site.bandwidth.period").check(periodTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "site bandwidth period");
            periodTextField.requestFocus();
            return false;
        }
        else if (!server.getTypeSpec("site.bandwidth.maximum").check(maxTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "maximum site bandwidth");
            maxTextField.requestFocus();
            return false;
        }
        else if (!server.getTypeSpec("site.bandwidth.initial").check(initTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "initial site bandwidth");
            initTextField.requestFocus();
            return false;
        }
        else if (!server.getTypeSpec("site.bandwidth.holddown").check(holdTextField))
        {
            TypeSpec.DisplayErrorDialog(window, "site bandwidth holddown time");
            holdTextField.requestFocus();
            return false;
        }

        // Reached only when all six fields pass their type specs.
        return true;
    }

    public void generateConfiguration()
    {
        Debug.report("Generate config for SiteMaintBandwidth");
        // Relies on siteInfo having been set by setDefaults; the six texts are stored as entered,
        // without conversion, into the existing "bandwidth" sub-table.
        JMSHashtable bwHash = (JMSHashtable)siteInfo.get("bandwidth");
        bwHash.put("add", addTextField.getText());
        bwHash.put("remove", removeTextField.getText());
        bwHash.put("holddown", holdTextField.getText());
        bwHash.put("initial", initTextField.getText());
        bwHash.put("maximum", maxTextField.getText());
        bwHash.put("period", periodTextField.getText());
    }
}

/* end MaintSTEBandwidthTab.java */
