/*
 * Runs the IP parameters tab of site maintenance: a checkbox to enable IP for the site, a checkbox
 * to advertise the site as the default route, and a conditional panel for header compression that
 * holds the slot-count field. After layoutPage builds the widgets, setDefaults loads them from the
 * "currSiteHash" site table. validateInputs checks only the slot count, and generateConfiguration
 * stores all four settings into the site's "ip" sub-table.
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

public final class MaintSTEIPTab extends MaintSTEAdvBaseTab {
    private JMSHashtable siteInfo;
    private Checkbox protocolEnableCB;
    /**
     * Carries the compression on/off state and, inside it, the slot prompt and text field, so they
     * share one grid cell.
     */
    private ConditionalPanel compressionCP;
    private Checkbox defaultRouteCB;
    private TextField compressionSlotsTF;

    public void
    layoutPage()
    {
	String siteName = getSiteName();

	// Labels
	LinkLabel primaryPrompt =
	    new LinkLabel("Site "+siteName+" IP Parameters",
			  5, 5,
			  0);
	primaryPrompt.setFont(new Font("Helvetica",Font.BOLD,14));
	LinkLabel enablePrompt =
	    new LinkLabel("Enable the <IP|IP protocol> for this site.",
			  2, 5,
			  0);
	LinkLabel compressionSlotsPrompt =
	    new LinkLabel("<IPHCompSlots|IP Header Compression slots>:",
			  2, 0,
			  0);
	LinkLabel defaultPrompt =
	    new LinkLabel("Advertise this site as the "+
			  "<DefaultRoute|default route>\nto the "+ 
			  "remote host:",
			  2, 5,
			  0);

	// Editable fields
	compressionCP = new ConditionalPanel("Enable <IPHComp|IP Header Compression>");

	protocolEnableCB = new Checkbox();
	compressionSlotsTF = new TextField(2);
	defaultRouteCB = new Checkbox();

	// Row counter: each yloc++ moves the next placement down a row, so the title takes row 0, the
	// enable pair row 1, the default-route pair row 2 and the compression panel row 3.
	int yloc = 0;
	// Put'em on the grid

	setToGrid(new Rectangle(0, yloc++, 5, 1), primaryPrompt);
	setToGrid(new Rectangle(0, yloc, 4, 1), enablePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	// Prompts span columns 0 to 3 and stretch horizontally, while each checkbox sits alone in
	// column 4.
	setToGrid(new Rectangle(4, yloc++, 1, 1), protocolEnableCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(0, yloc, 4, 1), defaultPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, yloc++, 1, 1), defaultRouteCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);
	setToGrid(new Rectangle(0,yloc,5,1), compressionCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }
    public void
    setDefaults()
    {
	siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
	if (siteInfo == null) {
	    return;
	}

	// Each on/off setting counts as on only when its stored value equals "Enabled" in any case;
	// the slot count is shown as stored.
	protocolEnableCB.setState(((String)siteInfo.findInHash("ip.protocol")).equalsIgnoreCase("Enabled"));
	compressionSlotsTF.setText((String)siteInfo.findInHash("ip.slots"));
	compressionCP.setState(((String)siteInfo.findInHash("ip.compression")).equalsIgnoreCase("Enabled"));
	defaultRouteCB.setState(((String)siteInfo.findInHash("ip.default")).equalsIgnoreCase("Enabled"));
    }
    public Page
    nextPage()
    {
	return null;
    }
    public String
    getDisplayName()
    {
	return "Site Maintenance: IP";
    }
    public boolean
    validateInputs()
    {
	// Only the slot count has a type spec to check, and it is checked whether or not compression
	// is switched on.
	if (!server.getTypeSpec("site.ip.slots").check(compressionSlotsTF)) {
	    compressionSlotsTF.requestFocus();
	    TypeSpec.DisplayErrorDialog(window, "IP header compression slots");
	    return false;
	}
	return true;
    }
    public void
    generateConfiguration()
    {
	Debug.report("Generate config for SiteMaintIP");

	// Values go into the same "ip" table that setDefaults read through dotted keys, so siteInfo
	// must already have been set by setDefaults.
	JMSHashtable ipHash = (JMSHashtable)siteInfo.get("ip");
	ipHash.put("protocol", (protocolEnableCB.getState() ? "Enabled" : "Disabled"));
	ipHash.put("slots", compressionSlotsTF.getText());
	ipHash.put("compression", (compressionCP.getState() ? "Enabled" : "Disabled"));
	ipHash.put("default", (defaultRouteCB.getState() ? "Enabled" : "Disabled"));
    }
}
