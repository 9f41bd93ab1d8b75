/*
 * Filter panel for IPX packet type rules: a FilterChoice of named types sits beside a text field
 * for a typed-in value. The choice's first entry means "use the text field", so the field is
 * enabled only while that entry is selected. validateInput checks the typed value against the
 * server's "filter.rule.ipx.type.value" spec, and generateConfiguration writes the chosen value,
 * or NO_VALUE when the rule is disabled, under the spec key with ".value" appended.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class PacketTypePanel extends FilterPanel implements ItemListener
{ 
    public PacketTypePanel(Script script)
    { super(script);

      setName("Packet Type");
      setSpec("ipx.type");

      LinkLabel prompt = new LinkLabel(
        "The IPX packet type filter rule allows or denies passage " +
        "of packets based on the\nIPX packet type field of the packet's" +
        " IPX header.", 5, 5, 0);
      prompt.addActionListener(this);
      promptPanel.add(prompt);
      
      label = new LinkLabel("IPX Packet Type:", 2, 2, 0);
      label.addActionListener(this);
      ipxTypeCH = new FilterChoice("IPXTYPE"); ipxTypeCH.addItemListener(this);
      ipxTypeTF = new TextField(4);

      gbc.insets = new Insets(2, 4, 2, 4);
      setToGrid(new Rectangle(0, 2, 2, 1), label);
      setToGrid(new Rectangle(2, 2, 1, 1), ipxTypeCH); 
      setToGrid(new Rectangle(3, 2, 1, 1), ipxTypeTF); }

    public void itemStateChanged(ItemEvent evt)
    { if(evt.getSource() == ipxTypeCH)
      { if(ipxTypeCH.getSelectedIndex() == 0)
        { ipxTypeTF.setEnabled(true); }
        else 
        { ipxTypeTF.setEnabled(false); } } }

    public boolean validateInput(Script script)
    { Server server = script.getMainServer();

      // Only a typed-in value is checked; names picked from the list are taken as they are. On
      // failure an error dialog is shown and focus returns to the field.
      if(ipxTypeCH.getSelectedIndex() == 0) 
      { if(!server.getTypeSpec("filter.rule.ipx.type.value").check(ipxTypeTF))
        { TypeSpec.DisplayErrorDialog
          (script.getScriptWindow(), "ipx packet type value"); 
          ipxTypeTF.requestFocus(); return(false); } }
          
      return(true); }

    public void setDefaults(JMSHashtable dataModel)
    { String type = (String)((Hashtable)dataModel).get("value");
      // A stored value that matches a list entry is selected by name; any other value is shown in
      // the text field with the first entry selected.
      if(ipxTypeCH.contains(type)) 
      { ipxTypeCH.select(type); ipxTypeTF.setEnabled(false); }
      else
      { ipxTypeCH.select(0); ipxTypeTF.setText(type); ipxTypeTF.setEnabled(true); } }

    public void generateConfiguration(JMSHashtable ruleHash, boolean enableFlag)
    { String hspec = getSpec(); 

      if(enableFlag)
      { String value = (ipxTypeCH.getSelectedIndex() == 0) ? 
          ipxTypeTF.getText() : ipxTypeCH.getSelectedItem();
        
        ruleHash.putToHash(hspec + ".value", value); }
      else
      { ruleHash.putToHash(hspec + ".value", Server.NO_VALUE); } }

    FilterChoice ipxTypeCH;
    TextField ipxTypeTF; 
    LinkLabel label;
}
