package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.Page;

/**
 * The ports and modems the ISP site dials out on: the maintenance task's page
 * (MaintMIPIntPortsPage, on site ISPSiteName) inside the interview.
 */
public final class ISPIntPortPage extends Page {
  private Page ports;
  private String siteName;

  public void layoutPage() {
    setLayout(new BorderLayout());
    siteName = server.getItemFromDatabase("ISPSiteName");
    ports = new MaintMIPIntPortsPage();
    ports.init(script);
    add("Center", ports);
  }

  public void verifyValues() {
    // the inner page reads the site name when it is laid out
    if (!server.getItemFromDatabase("ISPSiteName").equals(siteName)) {
      removeAll();
      layoutPage();
    }
  }

  public void arriveFromPrevious() {
    ports.arriveFromPrevious();
  }

  public String getDisplayName() {
    return "Ports and Modems Setup";
  }

  public boolean validateInputs() {
    return ports.validateInputs();
  }

  public Page nextPage() {
    return super.getPage("ISPIntFirewallPage");
  }

  public void generateConfiguration() {
    ports.generateConfiguration();
  }

  public void setDefaults() {
  }
}
