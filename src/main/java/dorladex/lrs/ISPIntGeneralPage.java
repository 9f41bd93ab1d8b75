package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class ISPIntGeneralPage extends Page {
  private TextField nameTF;
  private IPAddressEntryField ipAddressEF;
  private IPAddressEntryField netMaskEF;

  public void layoutPage() {
    // create the fields
    nameTF = new TextField(20);
    ipAddressEF = new IPAddressEntryField();
    netMaskEF = new IPAddressEntryField();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);
    c.ipady = 2;
    c.fill = GridBagConstraints.HORIZONTAL;

    String temp = "Enter the <ServerName|server name> for this " + script.getFamily() + ": " +
                  "(Using a name\n" +
                  "which indicates the " +
                  "physical location of the " + script.getFamily() + "\n" +
                  "is " +
                  "recommended.)";
    LinkLabel prompt = new LinkLabel(temp, 5, 0, 0);

    // configure the layout for this first annotation and add it to the parent container
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    add(prompt);

    // finish the line with the name field
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(nameTF, c);
    add(nameTF);

    temp = "Your internet service provider (ISP) provided a range of " +
           "<IPAddress|IP addresses>\n" +
           "and a <Netmask|network mask> to use for configuring your " +
           "internet connection." ;
    prompt = new LinkLabel(temp, 5, 10, 0);
    // The explanatory prompt spans the full width with no field beside it.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(prompt, c);
    add(prompt);

    temp = "Enter an <IPAddress|IP address> for this " + script.getFamily() + " from the IP " +
           "addresses\n" +
           "provided by your ISP:";

    // configure the layout for annotation
    prompt = new LinkLabel(temp, 5, 0, 0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    add(prompt);

    // configure the layout for IP address entry field
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(ipAddressEF, c);
    add(ipAddressEF);

    // configure the layout for netmask annotation
    temp = "Enter the <Netmask|network mask> provided by your ISP:";
    prompt = new LinkLabel(temp, 5, 0, 0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    add(prompt);

    // configure the layout for network mask entry field
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(netMaskEF, c);
    add(netMaskEF);
  }

  public String getDisplayName() {
    return "General Server Setup";
  }

  public Page nextPage() {
    return super.getPage("ISPIntSitePage");
  }

  public boolean validateInputs() {
    // validate the server name
    if (!server.getTypeSpec("server.name").check(nameTF)) {
      TypeSpec.DisplayErrorDialog(window, "server name");
      nameTF.requestFocus();
      // Only the name field selects its text; the address fields just take focus.
      nameTF.selectAll();
      return false;
    }

    // validate the IP address
    if (!server.getTypeSpec("ip.address").check(ipAddressEF)) {
      TypeSpec.DisplayErrorDialog(window, "IP address");
      ipAddressEF.requestFocus();
      return false;
    }

    // validate the network mask
    if (!server.getTypeSpec("ip.netmask").check(netMaskEF)) {
      TypeSpec.DisplayErrorDialog(window, "network mask");
      netMaskEF.requestFocus();
      return false;
    }
    return true;
  }

  public void generateConfiguration() {
    String pageName = getClass().getName();

    // first put the general info into the server section
    server.addSummaryHeader(0, "General Server", pageName);

    // add the info to the summary
    int ref = server.setWithSummary(1, "Server Name", "server.name", nameTF.getText(), pageName);
    server.addFocusAction(ref, nameTF);

    // now add the IP address stuff into the ip section
    server.addSummaryHeader(1, "IP Parameters", pageName);

    // first the IP address
    ref = server.setWithSummary(2, "IP Address", "ip.address", ipAddressEF.getText(), pageName);
    server.addFocusAction(ref, ipAddressEF);

    // next the net mask
    ref = server.setWithSummary(2, "Subnet Mask", "ip.netmask", netMaskEF.getText(), pageName);
    server.addFocusAction(ref, netMaskEF);
  }

  public void setDefaults() {
    // The keys match the ones written in generateConfiguration, so the page shows the last stored
    // values.
    nameTF.setText((String)server.get("server.name"));
    ipAddressEF.setText((String)server.get("ip.address"));
    netMaskEF.setText((String)server.get("ip.netmask"));
  }
}
