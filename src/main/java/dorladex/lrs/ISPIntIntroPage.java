/*
 * Shows a fixed introduction to the ISP connection wizard. It lists what the user needs and then
 * moves on to the general server page. It has no inputs, so validation always passes and the
 * configuration and defaults methods do nothing.
 */
package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class ISPIntIntroPage extends Page {

  public void layoutPage() {
    // BorderLayout puts the long explanation in the centre and the short "Next" hint at the
    // bottom.
    super.setLayout(new BorderLayout());
    
    // script.getFamily() is inserted several times so the text names the device family in use.
    String prompt = "The Internet Service Provider (ISP) Connection Wizard guides you through the process for\n" +
                    "configuring your " + script.getFamily() + " as your local " +
                    "network's connection to the internet.\n\n" +
                    "To complete this wizard, you will need to know the following " +
                    "information (your ISP\n" +
                    "should provide most of this " +
                    "information):\n" +
                    "    1. An IP address from the set of addresses " +
                    "your ISP " +
                    "assigned to you\n" +
                    "    2. The appropriate subnetwork mask\n" +
                    "    3. The telephone number for your ISP connection\n" +
                    "    4. The username and password used to login to your ISP\n" +
                    "    5. If your ISP autodetects PPP (most do). If not, a script " +
                    "which logs you in.\n\n" +
                    "To use your " + script.getFamily() + " as an ISP " +
                    "connection, connect one of your " + script.getFamily() +
                    "'s serial ports to a modem\n" +
                    "capable of making outgoing calls.";
    
    LinkLabel ell = new LinkLabel(prompt, 5, 5, 0);
    super.add("Center", ell);
    
    prompt = "Click the Next button below to begin setting up your " + script.getFamily() + ".";
    ell = new LinkLabel(prompt, 5, 5, 0);
    super.add("South", ell);
  }

  public String getDisplayName() {
    return "Introduction";
  }

  public Page nextPage() {
    return super.getPage("ISPIntGeneralPage");
  }

  public boolean validateInputs() {
    return true;
  }

  /**
   * Empty because this page collects nothing to store.
   */
  public void generateConfiguration() {  }

  public void setDefaults() {  }
}
