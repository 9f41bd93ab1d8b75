/*
 * Edits an IP destination-address filter rule from two IP address entry fields, one for the
 * address and one for the mask. validateInput passes each field to validateZeroIPAddressEntryField
 * and stops at the first false result. setDefaults fills the fields from the base hash's "address"
 * and "mask" entries. generateConfiguration writes them back under the spec-prefixed keys, or
 * writes Server.NO_VALUE to both keys when the rule is not valid.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class DstPanel extends FilterPanel {

  public DstPanel(Script s) {
    super(s);
    setName("Dest Address");
    // Becomes the prefix of the keys that generateConfiguration writes.
    setSpec("ip.dst");

    LinkLabel prompt = new LinkLabel(
      "The destination filter rule type allows or denies passage of packets\n"+
      "destined for a specific IP address on the local area network.",5,5,0);
    prompt.addActionListener(this);
    promptPanel.add(prompt);

    // destination address
    
    dstLabel = new LinkLabel("<FilterDst|Destination Address>:",
      2,2,0);
    dstLabel.addActionListener(this);
    dstTF = new IPAddressEntryField();

    // destination mask
    
    dstMaskLabel = new LinkLabel("<FilterDstMask|Destination Address Mask>:",2,2,
      0);
    dstMaskLabel.addActionListener(this);
    dstMaskTF = new IPAddressEntryField();

    // setup list components

    gbc.insets = new Insets(2,4,2,4);
    // The address label and field take row 2, and the mask label and field take row 3.
    setToGridFillWest(new Rectangle(0,2,2,1),dstLabel);
    setToGridFillWest(new Rectangle(2,2,2,1),dstTF);

    setToGridFillWest(new Rectangle(0,3,2,1),dstMaskLabel);
    setToGridFillWest(new Rectangle(2,3,2,1),dstMaskTF);
  }

  /**
   * The address is checked before the mask, so when both are bad, only the address failure is
   * reported.
   */
  public boolean validateInput(Script s) {

     // check destination address

    if (!validateZeroIPAddressEntryField(dstTF)) return false;

    // check destination mask
    
    if (!validateZeroIPAddressEntryField(dstMaskTF)) return false;
    
    // if we got here, everything is valid
    return true;
  }

  public void setDefaults(JMSHashtable base) {
    dstTF.setText((String) base.get("address"));
    dstMaskTF.setText((String) base.get("mask"));
  }

  /**
   * With the spec set above, the keys are "ip.dst.address" and "ip.dst.mask".
   */
  public void generateConfiguration(JMSHashtable ruleHash,boolean valid) {

    String hspec = getSpec();
    if (valid) {
      ruleHash.putToHash(hspec+"."+"address",dstTF.getText());
      ruleHash.putToHash(hspec+"."+"mask",dstMaskTF.getText());
    }
    else {
      ruleHash.putToHash(hspec+"."+"address",Server.NO_VALUE);
      ruleHash.putToHash(hspec+"."+"mask",Server.NO_VALUE);
    }
  }

  LinkLabel           dstLabel;
  LinkLabel           dstMaskLabel;
  IPAddressEntryField dstTF;
  IPAddressEntryField dstMaskTF; 
}
