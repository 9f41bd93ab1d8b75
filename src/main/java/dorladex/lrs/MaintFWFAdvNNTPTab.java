/*
 * A firewall-filter tab that can add rules allowing NNTP traffic between one remote news server
 * and one local server. The ConditionalPanel's state gates all output: off means
 * generateConfiguration writes nothing. On means the method reads the filter name and next free
 * rule number from the server database, adds summary lines for both addresses with focus actions
 * back to their fields, and writes two Allow rules pinned to that address pair. It then stores the
 * advanced rule number for the tabs that follow.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class MaintFWFAdvNNTPTab extends Page
{
  private IPAddressEntryField	localNNTPServerEF;
  private IPAddressEntryField	remoteNNTPServerEF;
  private ConditionalPanel	nntpCP;
  
  public void
  layoutPage()
  {
    localNNTPServerEF = new IPAddressEntryField();
    remoteNNTPServerEF = new IPAddressEntryField();
    setLayout(new BorderLayout());
    LinkLabel	prompt = new LinkLabel("This filter will either block all <NNTP|NNTP> (Network News "+
				       "Transfer Protocol)\n"+
				       "traffic or only allow traffic to a specific server on the "+
				       "local network.",0,0,0);
    add("North",prompt);
    nntpCP = new ConditionalPanel("Allow NNTP Traffic");
    add("Center",nntpCP);
    GridBagLayout	gridbag = new GridBagLayout();
    GridBagConstraints	c = new GridBagConstraints();
    nntpCP.setLayout(gridbag);
    c.ipady = 2;
    c.gridwidth = GridBagConstraints.REMAINDER;
    prompt = new LinkLabel("Enter the <IPAddress|IP address> of your local <NNTP|NNTP> "+
			   "server:",5,0,0);
    // Each prompt takes width 1 and its field takes REMAINDER, giving one row per server address.
    c.gridwidth = 1;
    gridbag.setConstraints(prompt,c);
    nntpCP.add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(localNNTPServerEF,c);
    nntpCP.add(localNNTPServerEF);
    prompt = new LinkLabel("Enter the <IPAddress|IP address> of the remote <NNTP|NNTP> "+
			   "server:",5,0,0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt,c);
    nntpCP.add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(remoteNNTPServerEF,c);
    nntpCP.add(remoteNNTPServerEF);
  }
  public String
  getDisplayName()
  {
    return "NNTP Firewall Setup";
  }
  public boolean
  validateInputs()
  {
    return true;
  }
  public void
  generateConfiguration()
  {
    if(nntpCP.getState())
    {
      String pageName = getClass().getName();
      server.getItemFromDatabase("FirewallFilterSite");
      String filterName = server.getItemFromDatabase("FirewallFilterName");
      String ruleNum = server.getItemFromDatabase("FirewallFilterCurRule");
      String baseSpec = "filter."+filterName+".rule.";
      // FirewallFilterCurRule must parse as an integer; starting from "1", rules 1 and 2 are
      // written and "3" is stored.
      int r = Integer.valueOf(ruleNum).intValue();
      server.addSummaryHeader(1,"Allow NNTP traffic",pageName);
      int ref = server.addSummaryValue(2,"Local NNTP server",localNNTPServerEF.getText(),pageName);
      server.addFocusAction(ref,localNNTPServerEF);
      ref = server.addSummaryValue(2,"Remote NNTP server",remoteNNTPServerEF.getText(),pageName);
      server.addFocusAction(ref,remoteNNTPServerEF);
      // Rule 1 allows TCP from the remote server's ports above 1023 to the local server's NNTP
      // port. Full masks restrict both ends to exactly the entered hosts.
      server.set(baseSpec+r+".allowdeny","Allow");
      server.set(baseSpec+r+".ip.tcp.dport.operator","eq");
      server.set(baseSpec+r+".ip.tcp.dport.value","NNTP");
      server.set(baseSpec+r+".ip.tcp.sport.operator","gt");
      server.set(baseSpec+r+".ip.tcp.sport.value","1023");
      server.set(baseSpec+r+".ip.dst.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.dst.address",localNNTPServerEF.getText());
      server.set(baseSpec+r+".ip.src.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.src.address",remoteNNTPServerEF.getText());
      r++;
      // Rule 2 matches segments with source port NNTP and destination port above 1023, with ACK
      // required, for the same address pair.
      server.set(baseSpec+r+".allowdeny","Allow");
      server.set(baseSpec+r+".ip.tcp.sport.operator","eq");
      server.set(baseSpec+r+".ip.tcp.sport.value","NNTP");
      server.set(baseSpec+r+".ip.tcp.dport.operator","gt");
      server.set(baseSpec+r+".ip.tcp.dport.value","1023");
      server.set(baseSpec+r+".ip.tcp.ack","enabled");
      server.set(baseSpec+r+".ip.dst.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.dst.address",localNNTPServerEF.getText());
      server.set(baseSpec+r+".ip.src.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.src.address",remoteNNTPServerEF.getText());
      r++;
      // This is stored so the next tab continues numbering after these two rules.
      server.addItemToDatabase("FirewallFilterCurRule",String.valueOf(r));
    }
  }
  public void
  setDefaults()
  {
    nntpCP.setState(false);
  }
}
