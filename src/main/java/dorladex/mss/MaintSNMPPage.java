/*
 * Edits the SNMP set community when the server supports it; otherwise the page shows only a notice
 * naming the minimum firmware. layoutPage records that support in supported. Every other method
 * tests it before touching communityTF, which is never created on an unsupported server.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

/**
 * Edits the SNMP set (read/write) community; firmware before
 * MSSServer.minVersionForSNMPSetCommunity() has none, and the page says so.
 */
public final class MaintSNMPPage extends GBRelativePage
{
   private TextField communityTF;
   private boolean supported;

   public void layoutPage()
   {
      // This must be set before the other methods run, because they rely on it to avoid using a
      // null field.
      supported = ((MSSServer)server).supportsSNMPSetCommunity();
      c.ipady = 2;
      if (!supported)
      {
         // The notice inserts the minimum firmware version and the script's family name into its
         // text.
         addLinePrompt("The SNMP set community needs firmware " + MSSServer.minVersionForSNMPSetCommunity()
            + " or later.\nPlease <MaintBootParamsPageDesc|reload> newer firmware into this "
            + script.getFamily() + " first.", 5);
         // Returning here leaves communityTF null.
         return;
      }
      communityTF = new TextField(16);
      addLinePrompt("Enter the <SNMPSetCommunity|SNMP set community>, the community name that SNMP\n"
         + "managers must give to change settings (NONE for no set community):", 5);
      addLineComponent(communityTF, GridBagConstraints.CENTER);
   }

   public String getDisplayName()
   {
      return "SNMP";
   }

   public boolean validateInputs()
   {
      if (supported && !server.getTypeSpec("snmp.set community").check(communityTF))
      {
         TypeSpec.DisplayErrorDialog(window, "community name");
         communityTF.requestFocus();
         communityTF.selectAll();
         return false;
      }
      return true;
   }

   public void generateConfiguration()
   {
      // When the feature is unsupported, nothing is sent for this node.
      if (supported)
         server.set("snmp.set community", communityTF.getText());
   }

   public void setDefaults()
   {
      if (supported)
         communityTF.setText((String)server.get("snmp.set community"));
   }
}
