/*
 * A firewall-filter tab that can add rules letting DNS traffic reach one local server. The
 * ConditionalPanel's state decides everything: when it is off, generateConfiguration writes
 * nothing. When it is on, the method reads the filter name and the next free rule number from the
 * server database, adds summary lines, and writes three consecutive Allow rules. It then stores
 * the advanced rule number back, so the next tab keeps numbering after these rules.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class MaintFWFAdvDNSTab extends Page
{
  private IPAddressEntryField	localDNSServerEF;
  private ConditionalPanel	dnsCP;
  
  public void
  layoutPage()
  {
    localDNSServerEF = new IPAddressEntryField();
    setLayout(new BorderLayout());
    LinkLabel	prompt = new LinkLabel("This filter will either block all <DNS|DNS> (Domain Name "+
				       "Service) traffic\n"+
				       "or only allow traffic to a specific server on the local "+
				       "network.",0,0,0);
    add("North",prompt);
    dnsCP = new ConditionalPanel("Allow DNS Traffic");
    add("Center",dnsCP);
    GridBagLayout	gridbag = new GridBagLayout();
    GridBagConstraints	c = new GridBagConstraints();
    dnsCP.setLayout(gridbag);
    c.ipady = 2;
    // The prompt gets width 1 and the field REMAINDER, so the prompt and field share one row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    prompt = new LinkLabel("Enter the <IPAddress|IP address> of your local <DNS|DNS> "+
			   "server:",5,0,0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt,c);
    dnsCP.add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(localDNSServerEF,c);
    dnsCP.add(localDNSServerEF);
  }
  public String
  getDisplayName()
  {
    return "DNS Firewall Setup";
  }
  public boolean
  validateInputs()
  {
    return true;
  }
  public void
  generateConfiguration()
  {
    if(dnsCP.getState())
    {
      String pageName = getClass().getName();
      server.getItemFromDatabase("FirewallFilterSite");
      String filterName = server.getItemFromDatabase("FirewallFilterName");
      String ruleNum = server.getItemFromDatabase("FirewallFilterCurRule");
      String baseSpec = "filter."+filterName+".rule.";
      // FirewallFilterCurRule must hold a decimal integer; with "4", the rules written are 4, 5
      // and 6, and "7" is stored afterwards.
      int r = Integer.valueOf(ruleNum).intValue();
      server.addSummaryHeader(1,"Allow DNS traffic",pageName);
      // The returned reference ties the summary line to the entry field, so the focus action can
      // bring the user back to it.
      int ref = server.addSummaryValue(2,"Local DNS server",localDNSServerEF.getText(),pageName);
      server.addFocusAction(ref,localDNSServerEF);
      server.set(baseSpec+r+".allowdeny","Allow");
      server.set(baseSpec+r+".ip.udp.dport.operator","eq");
      server.set(baseSpec+r+".ip.udp.dport.value","DNS");
      server.set(baseSpec+r+".ip.dst.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.dst.address",localDNSServerEF.getText());
      r++;
      // Rule 2 allows TCP to the DNS port from client ports above 1023.
      server.set(baseSpec+r+".allowdeny","Allow");
      server.set(baseSpec+r+".ip.tcp.dport.operator","eq");
      server.set(baseSpec+r+".ip.tcp.dport.value","DNS");
      server.set(baseSpec+r+".ip.tcp.sport.operator","gt");
      server.set(baseSpec+r+".ip.tcp.sport.value","1023");
      server.set(baseSpec+r+".ip.dst.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.dst.address",localDNSServerEF.getText());
      r++;
      // Rule 3 matches TCP with source port DNS and destination port above 1023, and only with ACK
      // set, so it covers segments of connections already under way.
      server.set(baseSpec+r+".allowdeny","Allow");
      server.set(baseSpec+r+".ip.tcp.sport.operator","eq");
      server.set(baseSpec+r+".ip.tcp.sport.value","DNS");
      server.set(baseSpec+r+".ip.tcp.dport.operator","gt");
      server.set(baseSpec+r+".ip.tcp.dport.value","1023");
      server.set(baseSpec+r+".ip.tcp.ack","enabled");
      server.set(baseSpec+r+".ip.dst.mask","255.255.255.255");
      server.set(baseSpec+r+".ip.dst.address",localDNSServerEF.getText());
      r++;
      // This is written back so later tabs append after these three rules.
      server.addItemToDatabase("FirewallFilterCurRule",String.valueOf(r));
    }
  }
  public void
  setDefaults()
  {
    dnsCP.setState(false);
  }
}
