/*
 * Builds the wizard page that offers an advanced firewall filter for the ISP site named by the
 * database item "ISPSiteName". layoutPage caches that name, shows two prompts that embed it, and
 * adds the advanced button. verifyValues re-reads the name and rebuilds the page when it differs
 * from the cached one. A click records the site under "FirewallFilterSite" and switches to the
 * "MaintFWFAdvanced" advanced page, and generateConfiguration hands the whole result to the
 * advanced configuration.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class ISPIntFirewallPage extends Page {
  private IconButton advancedBTN;
  /**
   * Set on each layout; verifyValues compares against it to detect that the site was renamed on an
   * earlier page.
   */
  private String siteName;

  public void layoutPage() {
    // Read before the prompts are built because the second prompt includes the site name.
    siteName = server.getItemFromDatabase("ISPSiteName");

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);
    c.ipady = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    // With REMAINDER width and a 10-pixel bottom inset, each label takes a full row of its own.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets.bottom = 10;

    String prompt = "The advanced firewall filter button below allows you to add a firewall " +
                    "<Filter|filter> to your ISP\n" +
                    "connection. Firewall filters add an additional level of security " +
                    "by controlling the types\n" +
                    "of network packets that can pass from the internet through the " +
                    script.getFamily() + " to your network.";
    LinkLabel ll = new LinkLabel(prompt, 5, 0, 0);
    gridbag.setConstraints(ll, c);
    add(ll);

    prompt = "If you choose to configure a firewall filter, packets types which are not expressly allowed\n" +
             "are denied.\n\n" +
             "The firewall filter will be added to site " + siteName + " as an " +
             "<SiteInFilter|incoming packet filter>.";
    ll = new LinkLabel(prompt, 5, 0, 0);
    gridbag.setConstraints(ll, c);
    add(ll);

    try {
      // If the button cannot be created, the trace is printed and the page shows only the two
      // prompts.
      advancedBTN = getDefaultAdvancedButton("Advanced Firewall Filter...");
      
      // place the button centered below the prompts
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // REMAINDER height makes the button the last row, centred with 30-pixel side margins.
      c.gridheight = GridBagConstraints.REMAINDER;
      c.insets.top = 10;
      c.insets.left = 30;
      c.insets.right = 30;
      gridbag.setConstraints(advancedBTN, c);
      add(advancedBTN);
    } catch (Exception e) {
      Debug.printStackTrace(e);
    }
  }

  public void verifyValues() {
    String siten = server.getItemFromDatabase("ISPSiteName");
    if (!siten.equals(siteName)) {
      siteName = siten;
      // removeAll comes before layoutPage so the rebuilt labels and button are not added a second
      // time.
      removeAll();
      layoutPage();
    }
  }

  public String getDisplayName() {
    return "Firewall Filter Option";
  }

  public void buttonClicked(Object target, String name) {
    try {
      // The site name is stored before the advanced page is set, so it is already in the database
      // when that page is opened.
      server.addItemToDatabase("FirewallFilterSite", siteName);
      setAdvancedPage("MaintFWFAdvanced");
    } catch (Exception e) {
      Debug.printStackTrace(e);
    }
  }

  public boolean validateInputs() {
    return true;
  }

  public Page nextPage() {
    return super.getPage("dorladex.FinalIntPage");
  }

  public void generateConfiguration() {
    generateAdvancedConfiguration();
  }

  public void setDefaults() {
  }
}
