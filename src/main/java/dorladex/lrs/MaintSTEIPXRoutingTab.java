/*
 * Runs the IPX routing tab of site maintenance, with four drop-down choices controlling whether
 * RIP and SAP packets are listened to from and sent to the remote site. The listen choices offer
 * "Enabled" and "Disabled", and the send choices add "Update". setDefaults selects each choice
 * from the "currSiteHash" site table, and there is nothing to validate. generateConfiguration
 * copies each selected word into the site's "ipx" sub-table, so the strings are stored exactly as
 * they appear in the lists.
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

public final class MaintSTEIPXRoutingTab extends MaintSTEAdvBaseTab {
  private JMSHashtable siteInfo;
  private JMChoice     ripListenCH,ripSendCH,sapListenCH,sapSendCH;

  public void layoutPage() {

    LinkLabel primaryPrompt = 
      new LinkLabel("Site " + getSiteName() + " IPX Routing Parameters",
		    5, 5, 0);
    primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

    LinkLabel ripsapPrompt = 
      new LinkLabel("The " + script.getFamily() + " uses the " +
		    "<IPXRIP|RIP> and <IPXSAP|SAP> protocols " +
		    "for communicating IPX routing information.\n" +
		    "You can enable the sending and receiving of each " +
		    "protocol.",
		    2, 2, 0);

    LinkLabel ripListenPrompt =
      new LinkLabel("Listen to RIP packets from the remote site:",
		    2, 2, 0);
    LinkLabel ripSendPrompt =
      new LinkLabel("Send RIP packets to the remote site:",
		    2, 2, 0);
    LinkLabel sapListenPrompt =
      new LinkLabel("Listen to SAP packets from the remote site:",
		    2, 2, 0);
    LinkLabel sapSendPrompt =
      new LinkLabel("Send SAP packets to the remote site:",
		    2, 2, 0);
    
    // Passing true gives the send boxes a third item, "Update"; the listen boxes get only two.
    ripListenCH = ESChoiceBox(false); ripSendCH = ESChoiceBox(true);
    sapListenCH = ESChoiceBox(false); sapSendCH = ESChoiceBox(true);

    // A 2-pixel inset on every side is set once for all placements below, so no row needs its own
    // inset change.
    gbc.insets = new Insets(2,2,2,2);

    // RIP/SAP section
    setToGrid(new Rectangle(0,0,3,1), primaryPrompt);
    setToGrid(new Rectangle(0,1,3,2), ripsapPrompt);

    setToGrid(new Rectangle(0,3,2,1), ripListenPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new Rectangle(2,3,1,1), ripListenCH, GridBagConstraints.WEST, GridBagConstraints.NONE);

    setToGrid(new Rectangle(0,4,2,1), ripSendPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new Rectangle(2,4,1,1), ripSendCH, GridBagConstraints.WEST, GridBagConstraints.NONE);

    setToGrid(new Rectangle(0,5,2,1), sapListenPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new Rectangle(2,5,1,1), sapListenCH, GridBagConstraints.WEST, GridBagConstraints.NONE);

    setToGrid(new Rectangle(0,6,2,1), sapSendPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new Rectangle(2,6,1,1), sapSendCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
  }

  public void setDefaults() {
    siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
    if(siteInfo == null) return;

    // Each choice is selected by the stored string itself, so the stored words line up with list
    // items such as "Enabled" or "Update".
    ripListenCH.select((String)siteInfo.findInHash("ipx.RIP listen"));
    sapListenCH.select((String)siteInfo.findInHash("ipx.SAP listen"));
    ripSendCH.select((String)siteInfo.findInHash("ipx.RIP send"));
    sapSendCH.select((String)siteInfo.findInHash("ipx.SAP send"));
  }

  public Page nextPage() {
    return null;
  }

  public String getDisplayName() {
    return "Site Maintenance: IPX Routing";
  }

  /**
   * Every value comes from a fixed list, so there is no free-form input to check.
   */
  public boolean validateInputs() {
    return true;
  }

  public void generateConfiguration() {
    Debug.report("Generate config for SiteMaintIPXRouting");
    JMSHashtable ipxrHash = (JMSHashtable)siteInfo.get("ipx");
    // Selected items are stored exactly as listed, the same strings setDefaults selects by on the
    // next load.
    ipxrHash.put("RIP listen", ripListenCH.getSelectedItem());
    ipxrHash.put("RIP send", ripSendCH.getSelectedItem());
    ipxrHash.put("SAP listen", sapListenCH.getSelectedItem());
    ipxrHash.put("SAP send", sapSendCH.getSelectedItem());
  }

  /**
   * Builds a choice with "Enabled" then "Disabled", plus "Update" when type is true; for example,
   * ESChoiceBox(true) yields three items and ESChoiceBox(false) yields two.
   */
  private JMChoice ESChoiceBox(boolean type) {
    JMChoice rv = new JMChoice();
    rv.add("Enabled"); rv.add("Disabled"); if(type) rv.add("Update");
    return rv;
  }
}
