/*
 * Builds the site-maintenance tab for RIP settings of IP routing. It has two checkboxes for
 * listening to and sending RIP packets, a text field for the metric, and a field with a unit label
 * for the update time. layoutPage creates the widgets, and setDefaults fills them from the
 * script's database item "currSiteHash". validateInputs checks the two typed fields against server
 * type specs, and generateConfiguration writes all four values back into the site's "ip"
 * sub-table. The calls must come in that order, because setDefaults uses the widgets and
 * generateConfiguration uses the siteInfo that setDefaults fetched.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEIPRoutingTab extends MaintSTEAdvBaseTab {
  /**
   * Current site table, fetched in setDefaults and later edited in place by generateConfiguration.
   */
  private JMSHashtable siteInfo;
  private Checkbox     ripListenCB,ripSendCB;
  private TextField    ripMetricTF;
  private DecWithUnitsEntryField ripUpdateEF;

  public void layoutPage() {

    LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() + " IP Routing Parameters",
					    5, 5, 0);
    primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

    LinkLabel ripPrompt = new LinkLabel("The " + script.getFamily() + " uses the " +
					"<RIP|RIP> protocol for communicating IP routing information. " +
					"You may\nenable or disable the transfer of this routing information " +
					"to and from the " + script.getFamily() + ".",
					2, 2, 0);

    LinkLabel ripListenPrompt = new LinkLabel("Listen to RIP packets from the remote site:",
					      2, 2, 0);
    LinkLabel ripSendPrompt = new LinkLabel("Send RIP packets to the remote site:",
					    2, 2, 0);
    LinkLabel ripMetricPrompt = new LinkLabel("<RIPMetric|Rip Metric (cost or hop count)>: " +
					      "Lower values imply better routes.", 
					      2, 2, 0);
    LinkLabel ripUpdatePrompt = new LinkLabel("<RIPUpdate|Rip Update Time>: The time between " +
					      "sending RIP packets.",
					      2, 2, 0);
    ripListenCB = new Checkbox("");
    ripSendCB = new Checkbox("");
    ripMetricTF = new TextField(3);

    // Built from the same "site.ip.RIP update" type spec that validateInputs later checks it
    // against, with 4 and "seconds" as its other arguments.
    ripUpdateEF = new DecWithUnitsEntryField(server.getTypeSpec("site.ip.RIP update"),
					     4, "seconds");
    setToGrid(new Rectangle(0,0,3,1), primaryPrompt);

    setToGrid(new Rectangle(0,1,3,2), ripPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);

    setToGrid(new Rectangle(0,3,2,1), ripListenPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    // The left inset on the shared constraints stays in force for later placements. So it is set
    // to 20 to push each control away from its prompt, and set back to 0 before the next prompt.
    gbc.insets.left = 20;
    setToGrid(new Rectangle(2,3,1,1), ripListenCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

    gbc.insets.left = 0; setToGrid(new Rectangle(0,4,2,1), ripSendPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    gbc.insets.left = 20;
    setToGrid(new Rectangle(2,4,1,1), ripSendCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

    gbc.insets.left = 0; setToGrid(new Rectangle(0,5,2,1), ripMetricPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    gbc.insets.left = 20;
    setToGrid(new Rectangle(2,5,1,1), ripMetricTF, GridBagConstraints.WEST, GridBagConstraints.NONE);

    gbc.insets.left = 0; setToGrid(new Rectangle(0,6,2,1), ripUpdatePrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
    gbc.insets.left = 20;
    setToGrid(new Rectangle(2,6,1,1), ripUpdateEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
  }

  public void setDefaults() {
    siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
    if(siteInfo == null) return;

    // A checkbox is ticked only when the stored string equals "Enabled" ignoring case, so
    // "ENABLED" ticks it and "Disabled" or any other word leaves it clear.
    ripListenCB.setState(((String)siteInfo.findInHash("ip.RIP listen")).
			 equalsIgnoreCase("Enabled"));
    ripSendCB.setState(((String)siteInfo.findInHash("ip.RIP send")).
		       equalsIgnoreCase("Enabled"));
    // Text fields take the stored strings unchanged; the keys here are dotted paths, while
    // generateConfiguration writes the same values under short keys inside the "ip" table.
    ripUpdateEF.setText((String)siteInfo.findInHash("ip.RIP update"));
    ripMetricTF.setText((String)siteInfo.findInHash("ip.RIP metric"));
  }

  public Page nextPage() {
    return null;
  }

  public String getDisplayName() {
    return "Site Maintenance: IP Routing";
  }

  public boolean validateInputs() {
    // Fields are checked in screen order; the first failure shows an error dialog naming the
    // field, moves focus there and returns false, so the metric is not checked while the update
    // time is bad.
    if(server.getTypeSpec("site.ip.RIP update").check(ripUpdateEF) == false) {
      TypeSpec.DisplayErrorDialog(window, "RIP update time");
      ripUpdateEF.requestFocus();
      return false;
    }
    if(server.getTypeSpec("site.ip.RIP metric").check(ripMetricTF) == false) {
      TypeSpec.DisplayErrorDialog(window, "RIP metric");
      ripMetricTF.requestFocus(); ripMetricTF.selectAll();
      return false;
    }
    return true;
  }

  public void generateConfiguration() {
    Debug.report("Generate config for SiteMaintIPRouting");
    JMSHashtable iprHash = (JMSHashtable)(siteInfo.get("ip"));
    // Checkbox states go back as the words "Enabled" or "Disabled", the form setDefaults reads,
    // and text fields are stored exactly as typed after passing validateInputs.
    iprHash.put("RIP listen", (ripListenCB.getState()) ? "Enabled" : "Disabled");
    iprHash.put("RIP send", (ripSendCB.getState()) ? "Enabled" : "Disabled");
    iprHash.put("RIP update", ripUpdateEF.getText());
    iprHash.put("RIP metric", ripMetricTF.getText());
  }
}
