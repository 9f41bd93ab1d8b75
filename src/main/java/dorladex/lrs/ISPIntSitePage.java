/*
 * Interview page for the ISP site's name and telephone number. The name goes into database item
 * ISPSiteName in nextPage, and also before the timers page opens. setDefaults reads that item
 * back, defaulting to "ISP", and loads the telephone from "site.<name>.telephone".
 * generateConfiguration writes the telephone and an enabled default route under "site.<name>.",
 * adds summary lines with focus actions, then adds the Advanced configuration.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * The ISP's site: its name (database item ISPSiteName, read by the later pages) and telephone
 * number; the site is the default route. Its Advanced holds the site timers.
 */
public final class ISPIntSitePage extends Page {
  private TextField siteNameTF;
  private TextField telephoneTF;
  private IconButton advancedBTN;

  /** The site's Advanced: ISPIntTimersAdvPage as its one tab. */
  public static final class TimersAdv extends Advanced {
    public void createTabs() {
      addTab("Timers", null, "ISPIntTimersAdvPage");
    }
  }

  public void layoutPage() {
    siteNameTF = new TextField(12);
    telephoneTF = new TextField(20);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);
    c.ipady = 2;
    c.fill = GridBagConstraints.HORIZONTAL;

    // Each prompt takes one cell and its field ends the row with REMAINDER, so label and field
    // share a row.
    LinkLabel prompt = new LinkLabel("The " + script.getFamily() + " reaches your ISP through a " +
                                     "<Site|site>, which holds how to call it.\n" +
                                     "Enter a name for the ISP's site:", 5, 10, 0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(siteNameTF, c);
    add(siteNameTF);

    prompt = new LinkLabel("Enter the <SiteTelephone|telephone number> of your ISP:", 5, 10, 0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(telephoneTF, c);
    add(telephoneTF);

    // If the button cannot be made, the trace is printed and the page is laid out without it.
    try {
      advancedBTN = getDefaultAdvancedButton("Advanced Site Timers...");
      // No fill keeps the button at its own width, and the larger top inset sets it apart from the
      // fields.
      c.fill = GridBagConstraints.NONE;
      c.insets.top = 20;
      gridbag.setConstraints(advancedBTN, c);
      add(advancedBTN);
    } catch (Exception e) {
      Debug.printStackTrace(e);
    }
  }

  public String getDisplayName() {
    return "ISP Site Setup";
  }

  public void buttonClicked(Object target, String name) {
    // the timers are kept under the site's name, so it must be valid first
    if (target == advancedBTN && checkSiteName()) {
      // Same store as nextPage, done early because the user may open the timers before leaving the
      // page.
      server.addItemToDatabase("ISPSiteName", siteNameTF.getText());
      setAdvancedPage("ISPIntSitePage$TimersAdv");
    }
  }

  private boolean checkSiteName() {
    // Checked against the server's "site" type spec. On failure the text is selected, so typing
    // replaces it.
    if (!server.getTypeSpec("site").check(siteNameTF)) {
      TypeSpec.DisplayErrorDialog(window, "site name");
      siteNameTF.requestFocus();
      siteNameTF.selectAll();
      return false;
    }
    return true;
  }

  public boolean validateInputs() {
    if (!checkSiteName())
      return false;
    if (!server.getTypeSpec("site.telephone").check(telephoneTF)) {
      TypeSpec.DisplayErrorDialog(window, "telephone number");
      telephoneTF.requestFocus();
      return false;
    }
    return true;
  }

  public Page nextPage() {
    server.addItemToDatabase("ISPSiteName", siteNameTF.getText());
    return super.getPage("ISPIntChatScriptPage");
  }

  public void generateConfiguration() {
    String pageName = getClass().getName();
    String site = "site." + siteNameTF.getText() + ".";

    server.addSummaryHeader(0, "ISP Site", pageName);
    // The returned reference ties the summary line to a field, so focusing the line focuses that
    // field.
    int ref = server.addSummaryValue(1, "Site Name", siteNameTF.getText(), pageName);
    server.addFocusAction(ref, siteNameTF);
    ref = server.setWithSummary(1, "Telephone", site + "telephone", telephoneTF.getText(), pageName);
    server.addFocusAction(ref, telephoneTF);
    // The ISP site is always made the default route.
    server.setWithSummary(1, "Default Route", site + "ip.default", "Enabled", pageName);
    generateAdvancedConfiguration();
  }

  public void setDefaults() {
    String site = server.getItemFromDatabase("ISPSiteName");
    siteNameTF.setText(site == null ? "ISP" : site);
    try {
      // If the site does not exist yet, NoSuchKeyNodeError leaves the telephone field as it was. A
      // stored "none", in any case, is not shown either.
      String phone = (String)server.get("site." + siteNameTF.getText() + ".telephone");
      if (!phone.equalsIgnoreCase("none"))
        telephoneTF.setText(phone);
    } catch (NoSuchKeyNodeError e) {
    }
  }
}
