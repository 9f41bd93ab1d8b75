/*
 * Runs the IPX parameters tab of site maintenance: a checkbox enabling IPX, a checkbox for
 * spoofing SPX keepalive messages over the site's connection, and a conditional panel for header
 * compression that holds the slot-count field. layoutPage builds and places the widgets, and
 * setDefaults loads them from the "currSiteHash" site table. validateInputs checks the slot count
 * against the "site.ipx.slots" type spec, and generateConfiguration writes all four settings to
 * the site's "ipx" sub-table. setDefaults has to run before generateConfiguration, which edits the
 * siteInfo table it fetched.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEIPXTab extends MaintSTEAdvBaseTab {
    private JMSHashtable siteInfo;
    private Checkbox protocolEnableCB;
    private Checkbox keepAliveCB;
    /**
     * Holds the compression on/off state and contains the slot prompt and field, so they appear
     * together in one grid cell.
     */
    private ConditionalPanel compressionCP;
    private TextField compressionSlotsTF;

    public void
    layoutPage()
    {
	String siteName = getSiteName();

	// Labels
	LinkLabel primaryPrompt =
	    new LinkLabel("Site "+siteName+" IPX Parameters",
			  5, 5,
			  0);
	primaryPrompt.setFont(new Font("Helvetica",Font.BOLD,14));
	LinkLabel enablePrompt =
	    new LinkLabel("Enable the <IPX|IPX protocol> for this site.",
			  2, 5,
			  0);
	compressionCP = new ConditionalPanel("Enable <IPXHeaderCompress|IPX header compression>");
	LinkLabel compressionSlotsPrompt =
	    new LinkLabel("Number of "+
			  "<IPXCompressSlots|header compression slots"+
			  ">:",  2, 0, 0);
	LinkLabel keepAlivePrompt =
	    new LinkLabel("Enable spoofing of "+
			  "<SPXKeepAlive|SPX keepalive>\n"+
			  "messages across this site's connection:",
			  2, 5,
			  0);


	// Editable fields


	protocolEnableCB = new Checkbox();
	compressionSlotsTF = new TextField(2);
	keepAliveCB = new Checkbox("");
	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);

	// Row counter: the title takes row 0, the enable pair row 1, the keepalive pair row 2 and the
	// compression panel row 3, with prompts over columns 0 to 3 and checkboxes in column 4.
	int yloc = 0;
	// Put'em on the grid

	setToGrid(new Rectangle(0, yloc++, 5, 1), primaryPrompt);
	setToGrid(new Rectangle(0, yloc, 4, 1), enablePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, yloc++, 1, 1), protocolEnableCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(0, yloc, 4, 1), keepAlivePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, yloc++, 1, 1), keepAliveCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);
	setToGrid(new Rectangle(0,yloc, 5, 1), compressionCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }
    public void
    setDefaults()
    {
	siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
	if (siteInfo == null) {
	    return;
	}

	// Only a stored "Enabled", in any case, ticks a checkbox or switches the panel on; the slot
	// text is shown unchanged.
	protocolEnableCB.setState(((String)siteInfo.findInHash("ipx.protocol")).equalsIgnoreCase("Enabled"));
	compressionCP.setState(((String)siteInfo.findInHash("ipx.compression")).equalsIgnoreCase("Enabled"));
	keepAliveCB.setState(((String)siteInfo.findInHash("ipx.keep alive")).equalsIgnoreCase("Enabled"));
	compressionSlotsTF.setText((String)siteInfo.findInHash("ipx.slots"));
    }
    public Page
    nextPage()
    {
	return null;
    }
    public String
    getDisplayName()
    {
	return "Site Maintenance: IPX";
    }
    public boolean
    validateInputs()
    {
	// On a bad slot count, the error dialog names the field, then focus moves to it with its text
	// selected for retyping, and the tab reports failure.
	if (!server.getTypeSpec("site.ipx.slots").check(compressionSlotsTF)) {
	    TypeSpec.DisplayErrorDialog(window, "IPX header compression slots");
	    compressionSlotsTF.requestFocus(); compressionSlotsTF.selectAll();
	    return false;
	}
	return true;
    }
    public void
    generateConfiguration()
    {
	Debug.report("Generate config for SiteMaintIPX");

	JMSHashtable ipxHash = (JMSHashtable)siteInfo.get("ipx");
	// On/off states are written as "Enabled" or "Disabled", the words setDefaults compares with.
	// The keys are short names inside the "ipx" table, which setDefaults reaches through dotted
	// keys such as "ipx.slots".
	ipxHash.put("protocol", (protocolEnableCB.getState() ? "Enabled" : "Disabled"));
	ipxHash.put("compression", (compressionCP.getState() ? "Enabled" : "Disabled"));
	ipxHash.put("keep alive", (keepAliveCB.getState() ? "Enabled" : "Disabled"));
	ipxHash.put("slots", compressionSlotsTF.getText());
    }
}
