/*
 * Boot parameter page. A text field or check box is created only when the unit has its node, and a
 * null slot in fields or flags marks one that was left out. Every later method skips null slots,
 * so index i keeps referring to the same entry in fieldNodes or flagNodes and in the prompts.
 * Fields are checked against their node's type before their text is set, and flags are written as
 * "Enabled" or "Disabled".
 */
package dorladex.mss;

import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

/**
 * Edits the boot parameters ("server.boot"): load hosts, boot gateway, software and startup
 * files, and the BOOTP/RARP/DHCP/silent boot flags. They take effect at the next boot.
 */
public final class MaintBootParamsPage extends GBRelativePage
{
   // {node under server.boot, name in error messages}
   private static final String fieldNodes[][] = {
      {"loadhost", "TFTP loadhost"}, {"backup loadhost", "backup TFTP loadhost"},
      {"gateway", "boot gateway"}, {"netware loadhost", "NetWare loadhost"},
      {"software filename", "software file name"}, {"startup filename", "startup file name"},
      {"startup retry count", "startup retry count"}};
   /**
    * These names are used both as the path below server.boot and as the keys that hasNode tests.
    */
   private static final String flagNodes[] = {"bootp", "rarp", "dhcp", "silentboot"};
   private TextField fields[] = new TextField[fieldNodes.length];
   private JMCheckbox flags[] = new JMCheckbox[flagNodes.length];

   public void layoutPage()
   {
      // The prompts follow the order of fieldNodes, just as flagLabels follow flagNodes; the three
      // arrays must stay aligned.
      String prompts[] = {"<TFTPLoadhost|TFTP loadhost> (IP address or NONE):",
         "Backup TFTP loadhost:", "Boot gateway:", "<NWLoadhost|NetWare loadhost>:",
         "<SoftwareFile|Software file>:", "<StartupFile|Startup file>:",
         "<StartupfileRetry|Startup file retries>:"};
      String flagLabels[] = {"Use <BootP|BOOTP>", "Use <RARP|RARP>", "Use DHCP",
         "<SilentBoot|Silent boot>"};
      addLinePrompt("Enter the values this " + script.getFamily() + " uses when it boots\n"
         + "(they take effect at the next boot):", 5);
      for (int i = 0; i < fields.length; i++)
         if (hasNode(fieldNodes[i][0]))
         {
            fields[i] = new TextField(20);
            addLeftPrompt(prompts[i]);
            addRightComponent(fields[i]);
         }
      for (int i = 0; i < flags.length; i++)
         if (hasNode(flagNodes[i]))
         {
            flags[i] = new JMCheckbox(flagLabels[i]);
            addLineComponent(flags[i], java.awt.GridBagConstraints.WEST);
         }
   }

   /** The boot gateway and DHCP nodes exist only on newer firmware. */
   private boolean hasNode(String name)
   {
      // The gateway depends on boot gateway support and dhcp on DHCP support; every other name is
      // always shown.
      if (name.equals("gateway"))
         return ((MSSServer)server).hasBootGateway();
      return !name.equals("dhcp") || ((MSSServer)server).hasDHCP();
   }

   public String getDisplayName()
   {
      return "Boot Parameters";
   }

   public boolean validateInputs()
   {
      for (int i = 0; i < fields.length; i++)
         if (fields[i] != null && !server.getTypeSpec("server.boot." + fieldNodes[i][0]).check(fields[i]))
         {
            TypeSpec.DisplayErrorDialog(window, fieldNodes[i][1]);
            fields[i].requestFocus();
            return false;
         }
      return true;
   }

   public void generateConfiguration()
   {
      for (int i = 0; i < fields.length; i++)
         if (fields[i] != null)
            server.set("server.boot." + fieldNodes[i][0], fields[i].getText());
      for (int i = 0; i < flags.length; i++)
         if (flags[i] != null)
            server.set("server.boot." + flagNodes[i], flags[i].getState() ? "Enabled" : "Disabled");
   }

   public void setDefaults()
   {
      for (int i = 0; i < fields.length; i++)
         if (fields[i] != null)
            fields[i].setText((String)server.get("server.boot." + fieldNodes[i][0]));
      for (int i = 0; i < flags.length; i++)
         if (flags[i] != null)
            flags[i].setState("Enabled".equalsIgnoreCase((String)server.get("server.boot." + flagNodes[i])));
   }
}
