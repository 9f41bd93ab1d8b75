/*
 * Edits an IPX destination-network filter rule through two hex text fields, one for the network
 * number and one for the mask. validateInput checks the network and then the mask against server
 * type specs, stopping at the first failure. setDefaults loads both fields from the base hash's
 * "network" and "mask" entries. generateConfiguration writes them back under keys built from the
 * panel's spec.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class DnetPanel extends FilterPanel {
    
  public DnetPanel(Script s) {
    super(s);

    setName("Dest Network");
    // The spec string prefixes every key that generateConfiguration writes.
    setSpec("ipx.dnet");

    LinkLabel prompt = new LinkLabel(
      "The destination network filter rule allows or denies passage of packets based on\n"+
      "the destination network number of the packet\'s IPX header.",5,5,0);
    prompt.addActionListener(this);
    promptPanel.add(prompt);

    // network address/mask

    dnetAddressLabel = new LinkLabel(
      "<FilterDNET|Destination Network Number> (hex):",2,2,0);
    dnetAddressLabel.addActionListener(this);
    dnetAddressTF = new TextField(12);

    dnetMaskLabel = new LinkLabel(
      "<FilterDNETMask|Destination Network Mask> (hex):",2,2,0);
    dnetMaskLabel.addActionListener(this);
    dnetMaskTF = new TextField(12);

    // The address label and field share row 2, and the mask label and field share row 3, each pair
    // side by side.
    gbc.insets = new Insets(2,4,2,4);
    setToGrid(new Rectangle(0,2,2,1),dnetAddressLabel);
    setToGrid(new Rectangle(2,2,2,1),dnetAddressTF);
    setToGrid(new Rectangle(0,3,2,1),dnetMaskLabel);
    setToGrid(new Rectangle(2,3,2,1),dnetMaskTF);
  }

  /**
   * Returns false at the first field the server's type spec rejects, after showing an error and
   * focusing that field.
   */
  public boolean validateInput(Script s) {
    Server server = s.getMainServer();
    if (!server.getTypeSpec("filter.rule.ipx.dnet.network").
      check(dnetAddressTF)) {
      TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
	"destination network number");
	dnetAddressTF.requestFocus();
      return false;
    }

    if (!server.getTypeSpec("filter.rule.ipx.dnet.mask").
      check(dnetMaskTF)) {
      TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
        "destination network mask");
	dnetMaskTF.requestFocus();
      return false;
    }
    return true;
  }

  public void setDefaults(JMSHashtable base) {
    dnetAddressTF.setText((String) base.get("network"));
    dnetMaskTF.setText((String) base.get("mask"));
  }

  /**
   * With the spec set above, the keys are "ipx.dnet.network" and "ipx.dnet.mask". When valid is
   * false, both keys get Server.NO_VALUE instead of the field text.
   */
  public void generateConfiguration(JMSHashtable ruleHash,boolean valid) {
    String hspec = getSpec();
    if (valid) {
      ruleHash.putToHash(hspec+"."+"network",dnetAddressTF.getText());
      ruleHash.putToHash(hspec+"."+"mask",dnetMaskTF.getText());
    }
    else {
      ruleHash.putToHash(hspec+"."+"network",Server.NO_VALUE);
      ruleHash.putToHash(hspec+"."+"mask",Server.NO_VALUE);
    }
  }    

  LinkLabel   dnetAddressLabel;
  LinkLabel   dnetMaskLabel;
  TextField  dnetAddressTF;
  TextField  dnetMaskTF;
}
