/*
 * Edits NetWare internal routing, the internal network number and four frame-type switches.
 * setDefaults reads each node from the server and also remembers the routing state in routing.
 * generateConfiguration compares the check box against that remembered value, so routing is sent
 * only when the user changed it. The network number and every frame type are sent each time. Only
 * the network number is validated, since check boxes cannot hold bad input.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.TypeSpec;

/**
 * Edits the NetWare settings: internal routing, internal network number and the frame types
 * (encapsulations). A routing change takes effect after a reboot, which the send offers.
 */
public final class MaintNetwareGeneralPage extends GBRelativePage
{
   /**
    * These are node suffixes under "netware.", in the same order as the labels in layoutPage;
    * index i ties a check box to its node, so the two arrays must stay aligned.
    */
   private static final String encapNodes[] = {"ethernet II", "native", "snap", "802_2"};
   private JMCheckbox routingCB, encapCB[] = new JMCheckbox[encapNodes.length];
   private TextField networkTF;
   /**
    * Holds the routing state as last read by setDefaults; until setDefaults runs it keeps the
    * field default false.
    */
   private boolean routing;

   public void layoutPage()
   {
      // The display labels run parallel to encapNodes: for example, index 3 shows "802.2" and
      // writes "netware.802_2".
      String encapLabels[] = {"<EthernetII|Ethernet II>", "<802.3Native|802.3 (Native)>",
         "<802.2Snap|802.2 SNAP>", "<802.2Tag|802.2>"};
      routingCB = new JMCheckbox("Enable <NetWareInternalRouting|internal routing> (takes effect after a reboot)");
      networkTF = new TextField(8);
      c.ipady = 2;
      addLineComponent(routingCB, GridBagConstraints.WEST);
      addLeftPrompt("Enter the <InternalNetworkNumber|internal network number> (hexadecimal):");
      addRightComponent(networkTF);
      addLinePrompt("Select the <NetWareEncaps|frame types> used on the network:", 5);
      for (int i = 0; i < encapNodes.length; i++)
      {
         encapCB[i] = new JMCheckbox(encapLabels[i]);
         addLineComponent(encapCB[i], GridBagConstraints.WEST);
      }
   }

   public String getDisplayName()
   {
      return "NetWare";
   }

   public boolean validateInputs()
   {
      if (!server.getTypeSpec("netware.internal network").check(networkTF))
      {
         TypeSpec.DisplayErrorDialog(window, "internal network number");
         networkTF.requestFocus();
         return false;
      }
      return true;
   }

   public void generateConfiguration()
   {
      // routing is sent only when changed, as a change means a reboot
      if (routingCB.getState() != routing)
         server.set("netware.internal routing", routingCB.getState() ? "enabled" : "disabled");
      server.set("netware.internal network", networkTF.getText());
      // Frame types are written as "enabled" or "disabled" on every send, unlike routing.
      for (int i = 0; i < encapNodes.length; i++)
         server.set("netware." + encapNodes[i], encapCB[i].getState() ? "enabled" : "disabled");
   }

   public void setDefaults()
   {
      // Anything other than "enabled" in any case reads as off, including a null result, since
      // equalsIgnoreCase is called on the literal.
      routing = "enabled".equalsIgnoreCase((String)server.get("netware.internal routing"));
      routingCB.setState(routing);
      networkTF.setText((String)server.get("netware.internal network"));
      for (int i = 0; i < encapNodes.length; i++)
         encapCB[i].setState("enabled".equalsIgnoreCase((String)server.get("netware." + encapNodes[i])));
   }
}
