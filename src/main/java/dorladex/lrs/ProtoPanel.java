/*
 * Edits the protocol part of an "ip" filter rule. A choice of TCP, UDP or Other decides which
 * fields are active. itemStateChanged keeps the enabling in step with the choice, and
 * validateInput checks the active fields against the rule's type specs. setDefaults picks the
 * protocol from whichever part of the rule is filled. generateConfiguration first clears every
 * protocol key and then writes only those of the chosen protocol.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * The protocol part of an IP rule (spec "ip"): TCP or UDP with source and destination ports
 * (an operator and a port number or name; empty means any port) and, for TCP, the ack flag, or
 * another protocol by name or number (ip.proto.number).
 */
class ProtoPanel extends FilterPanel implements ItemListener
{
   private Choice protoCH = new Choice();
   private TextField numberTF = new TextField(6), sportTF = new TextField(8), dportTF = new TextField(8);
   /**
    * Both operator choices take their entries from the "OPER" list.
    */
   private FilterChoice sportCH = new FilterChoice("OPER"), dportCH = new FilterChoice("OPER");
   private JMCheckbox ackCB = new JMCheckbox("Established connections only (ACK set)");

   public ProtoPanel(Script s)
   {
      super(s);
      setName("Protocol");
      setSpec("ip");
      LinkLabel prompt = new LinkLabel("The protocol filter rule allows or denies passage of packets based on their\n"
         + "IP protocol and, for TCP and UDP, their source and destination ports.", 5, 5, 0);
      prompt.addActionListener(this);
      promptPanel.add(prompt);
      protoCH.add("TCP");
      protoCH.add("UDP");
      protoCH.add("Other");
      protoCH.addItemListener(this);
      gbc.insets = new Insets(2, 4, 2, 4);
      setToGridAnchorWest(new Rectangle(0, 2, 1, 1), new LinkLabel("<FilterProto|Protocol>:", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(1, 2, 1, 1), protoCH);
      setToGridAnchorWest(new Rectangle(2, 2, 1, 1), numberTF);
      setToGridAnchorWest(new Rectangle(0, 3, 1, 1), new LinkLabel("Source Port:", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(1, 3, 1, 1), sportCH);
      setToGridAnchorWest(new Rectangle(2, 3, 1, 1), sportTF);
      setToGridAnchorWest(new Rectangle(0, 4, 1, 1), new LinkLabel("Destination Port:", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(1, 4, 1, 1), dportCH);
      setToGridAnchorWest(new Rectangle(2, 4, 1, 1), dportTF);
      setToGridAnchorWest(new Rectangle(0, 5, 3, 1), ackCB);
      // Applies the enabling for the initial selection, TCP at index 0, since no item event has
      // fired yet.
      itemStateChanged(null);
   }

   /** Ports for TCP and UDP, the number for another protocol, the ack flag for TCP only. */
   public void itemStateChanged(ItemEvent e)
   {
      // Index 0 is TCP, 1 is UDP and 2 is Other. Ports apply to TCP and UDP, the number to Other
      // and the ack flag to TCP alone.
      int p = protoCH.getSelectedIndex();
      numberTF.setEnabled(p == 2);
      sportCH.setEnabled(p != 2);
      sportTF.setEnabled(p != 2);
      dportCH.setEnabled(p != 2);
      dportTF.setEnabled(p != 2);
      ackCB.setEnabled(p == 0);
   }

   private boolean check(Script s, String spec, TextField tf, String name)
   {
      // The type spec path is built under "filter.rule.ip.", for example
      // "filter.rule.ip.tcp.sport.value".
      if (s.getMainServer().getTypeSpec("filter.rule.ip." + spec).check(tf))
         return true;
      TypeSpec.DisplayErrorDialog(s.getScriptWindow(), name);
      tf.requestFocus();
      return false;
   }

   public boolean validateInput(Script s)
   {
      if (protoCH.getSelectedIndex() == 2)
         return check(s, "proto.number", numberTF, "protocol name or number");
      String p = protoCH.getSelectedIndex() == 0 ? "tcp" : "udp";
      // An empty port field means any port and skips its check. The destination is checked only
      // after the source has passed, so a single error dialog is shown.
      return (sportTF.getText().length() == 0 || check(s, p + ".sport.value", sportTF, "source port"))
         && (dportTF.getText().length() == 0 || check(s, p + ".dport.value", dportTF, "destination port"));
   }

   private void port(JMSHashtable h, FilterChoice ch, TextField tf)
   {
      // A missing value leaves the field empty, while the operator is selected as stored.
      String v = (String)h.get("value");
      tf.setText(v == null ? "" : v);
      ch.select((String)h.get("operator"));
   }

   public void setDefaults(JMSHashtable base)
   {
      // When both TCP and UDP parts are filled, TCP is taken.
      String p = !((JMSHashtable)base.findInHash("tcp")).blank() ? "tcp"
         : !((JMSHashtable)base.findInHash("udp")).blank() ? "udp" : null;
      // The number is used only when neither TCP nor UDP is set. When nothing is set at all, the
      // choice and fields keep their current state.
      if (p == null && !Server.NO_VALUE.equals(base.findInHash("proto.number"))) {
         protoCH.select(2);
         numberTF.setText((String)base.findInHash("proto.number"));
      }
      else if (p != null) {
         protoCH.select(p.equals("tcp") ? 0 : 1);
         port((JMSHashtable)base.findInHash(p + ".sport"), sportCH, sportTF);
         port((JMSHashtable)base.findInHash(p + ".dport"), dportCH, dportTF);
         ackCB.setState("enabled".equalsIgnoreCase((String)base.findInHash("tcp.ack")));
      }
      // select() fires no item event, so the enabling is re-applied for the loaded protocol.
      itemStateChanged(null);
   }

   public void generateConfiguration(JMSHashtable ruleHash, boolean enabled)
   {
      String[] keys = {"tcp.ack", "tcp.sport.value", "tcp.sport.operator", "tcp.dport.value", "tcp.dport.operator",
         "udp.sport.value", "udp.sport.operator", "udp.dport.value", "udp.dport.operator", "proto.number"};
      // Every key is reset to NO_VALUE first, so switching protocol leaves no old values behind.
      // For example, changing TCP to UDP clears "ip.tcp.sport.value".
      for (int i = 0; i < keys.length; i++)
         ruleHash.putToHash(getSpec() + "." + keys[i], Server.NO_VALUE);
      // A disabled rule keeps every protocol key cleared.
      if (!enabled)
         return;
      if (protoCH.getSelectedIndex() == 2) {
         ruleHash.putToHash(getSpec() + ".proto.number", numberTF.getText());
         return;
      }
      // This gives, for example, "ip.tcp" for TCP or "ip.udp" for UDP.
      String p = getSpec() + (protoCH.getSelectedIndex() == 0 ? ".tcp" : ".udp");
      // The operator is written only together with a port number. An empty field leaves both at
      // NO_VALUE, meaning any port.
      if (sportTF.getText().length() > 0) {
         ruleHash.putToHash(p + ".sport.operator", sportCH.getSelectedItem());
         ruleHash.putToHash(p + ".sport.value", sportTF.getText());
      }
      if (dportTF.getText().length() > 0) {
         ruleHash.putToHash(p + ".dport.operator", dportCH.getSelectedItem());
         ruleHash.putToHash(p + ".dport.value", dportTF.getText());
      }
      // The ack flag is written only for TCP and only when ticked. Otherwise it stays NO_VALUE.
      if (protoCH.getSelectedIndex() == 0 && ackCB.getState())
         ruleHash.putToHash(p + ".ack", "enabled");
   }
}
