package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * Edits an IPX destination-socket filter rule from an operator choice, a socket-type choice and a
 * text field. Index 0 of the socket-type choice means a raw value typed into the text field, which
 * is enabled only while that entry is selected. validateInput checks the typed value only in that
 * case. setDefaults and generateConfiguration map between a single "value" entry and either a
 * named choice item or the typed text, plus an "operator" entry.
 */
class DsockPanel extends FilterPanel implements ItemListener {

  public DsockPanel(Script s) {
    super(s);

    setName("Dest Socket");
    setSpec("ipx.dsock");

    LinkLabel prompt = new LinkLabel(
      "The destination socket filter rule type allows or denies passage of packets based\n"+
      "on the destination socket value of the packet\'s IPX header. Common source socket\n"+
      "types include NCP, SAP, RIP, NetBIOS, and DIAGnostic.",5,5,0);
    prompt.addActionListener(this);
    promptPanel.add(prompt);

    // socket address
    dsockLabel = new LinkLabel("<FilterDSOCK|Socket Numer/Type>:",
      2,2,0);
    dsockLabel.addActionListener(this);

    // filter operator
    operCH = new FilterChoice("OPER");

    // ipx socket type choice
    ipxSockCH = new FilterChoice("IPXSOCK");
    // The listener keeps the text field's enabled state in step with the socket-type selection.
    ipxSockCH.addItemListener(this);
    
    dsockTF = new TextField(4);

    // setup list components

    gbc.insets = new Insets(2,4,2,4);
    setToGridFillWest(new Rectangle(0,3,1,1),dsockLabel);
    setToGridFillWest(new Rectangle(1,3,1,1),operCH);
    setToGridFillWest(new Rectangle(2,3,1,1),ipxSockCH);
    setToGridFillWest(new Rectangle(3,3,1,1),dsockTF);
  }

  public boolean validateInput(Script s) {
    Server server = s.getMainServer();

    // check socket value
    
    if (ipxSockCH.getSelectedIndex() == 0) {
      if (!server.getTypeSpec("filter.rule.ipx.dsock.value").check(dsockTF)) {
        TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
    				    "ipx destination socket type value");
        dsockTF.requestFocus();
        return false;
      }
    }
    return true;
  }

  public void itemStateChanged(ItemEvent evt) {
    if (evt.getSource() == ipxSockCH)
       dsockTF.setEnabled(ipxSockCH.getSelectedIndex() == 0);
  }

  public void setDefaults(JMSHashtable base) {
    // Routing rule: a value that matches a choice item selects that item and disables the field.
    // Any other value selects index 0 and puts the raw text in the field.
    String type = (String) base.get("value");
    String oper = (String) base.get("operator");

    if (ipxSockCH.contains(type)) {
      ipxSockCH.select(type);
      // The enabled state is set directly here, together with the selection made on the line
      // above.
      dsockTF.setEnabled(false);
    }
    else {
      ipxSockCH.select(0);
      dsockTF.setEnabled(true);
      dsockTF.setText(type);
    }
    operCH.select(oper);
  }

  public void generateConfiguration(JMSHashtable ruleHash,boolean valid) {
    String hspec = getSpec();
    if (valid) {
      String value;
      // Example: with index 0 selected and the field holding 0451, the value is 0451. With a named
      // item selected, the value is that item's text and the field is ignored.
      if (ipxSockCH.getSelectedIndex() == 0)
        value = dsockTF.getText();
      else
        value = ipxSockCH.getSelectedItem();
      ruleHash.putToHash(hspec+"."+"value",value);
      ruleHash.putToHash(hspec+"."+"operator",operCH.getSelectedItem());
    }
    else {
      // An invalid rule blanks both keys with Server.NO_VALUE.
      ruleHash.putToHash(hspec+"."+"value",Server.NO_VALUE);
      ruleHash.putToHash(hspec+"."+"operator",Server.NO_VALUE);
    }
  }

  FilterChoice       operCH;
  FilterChoice       ipxSockCH;
  LinkLabel          dsockLabel;
  TextField         dsockTF;
}
