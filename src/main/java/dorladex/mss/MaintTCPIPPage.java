/*
 * Edits six IP address fields and a domain name. Each address node is read and written as "ip."
 * plus its entry in nodes, so index 0 uses "ip.address". names and the local prompts run parallel,
 * supplying error-dialog names and labels. The domain is a plain text field handled after the loop
 * under its own node, "ip.domain".
 */
package dorladex.mss;

import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.TypeSpec;

/**
 * Edits the general TCP/IP settings: address, subnet mask, gateways, name servers and domain.
 */
public final class MaintTCPIPPage extends GBRelativePage
{
   private static final String nodes[] = {"address", "subnet", "gateway", "secondary gateway",
      "nameserver", "secondary nameserver"};
   private static final String names[] = {"IP address", "subnet mask", "gateway",
      "secondary gateway", "nameserver", "secondary nameserver"};
   /**
    * One entry field per node, kept in the same order as nodes.
    */
   private IPAddressEntryField fields[] = new IPAddressEntryField[nodes.length];
   private TextField domainTF;

   public void layoutPage()
   {
      String prompts[] = {"<IPAddress|IP address>:", "<SubnetMask|Subnet mask>:",
         "<IPGateway|Gateway>:", "Secondary gateway:", "<IPNameserver|Nameserver>:",
         "Secondary nameserver:"};
      c.ipady = 2;
      addLinePrompt("Enter the IP settings of this " + script.getFamily()
         + " (0.0.0.0 for none; address changes take effect after a reboot):", 5);
      for (int i = 0; i < nodes.length; i++)
      {
         fields[i] = new IPAddressEntryField();
         addLeftPrompt(prompts[i]);
         addRightComponent(fields[i]);
      }
      domainTF = new TextField(30);
      addLeftPrompt("<IPDomain|Domain name> (or NONE):");
      addRightComponent(domainTF);
   }

   public String getDisplayName()
   {
      return "TCP/IP";
   }

   public boolean validateInputs()
   {
      // Each address is checked against the type spec of "ip." plus its node, stopping at the
      // first failure.
      for (int i = 0; i < nodes.length; i++)
         if (!server.getTypeSpec("ip." + nodes[i]).check(fields[i]))
         {
            TypeSpec.DisplayErrorDialog(window, names[i]);
            fields[i].requestFocus();
            return false;
         }
      // The domain is checked only after every address passes, and unlike the address fields its
      // text is also selected for retyping.
      if (!server.getTypeSpec("ip.domain").check(domainTF))
      {
         TypeSpec.DisplayErrorDialog(window, "domain name");
         domainTF.requestFocus();
         domainTF.selectAll();
         return false;
      }
      return true;
   }

   public void generateConfiguration()
   {
      // All six addresses and the domain are sent each time, whether changed or not.
      for (int i = 0; i < nodes.length; i++)
         server.set("ip." + nodes[i], fields[i].getText());
      server.set("ip.domain", domainTF.getText());
   }

   public void setDefaults()
   {
      for (int i = 0; i < nodes.length; i++)
         fields[i].setText((String)server.get("ip." + nodes[i]));
      domainTF.setText((String)server.get("ip.domain"));
   }
}
