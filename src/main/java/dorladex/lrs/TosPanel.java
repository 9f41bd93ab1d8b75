/*
 * Edits the IP type of service test of a filter rule with two text fields, a value and a mask. The
 * constructor lays out a prompt and the labelled fields. validateInput checks both fields against
 * the server's type specs. setDefaults loads them from a rule's tos table, and
 * generateConfiguration writes them back under keys built from the spec set in the constructor.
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

/** The IP type of service part of a rule: a value and a mask, each in hex (00 to ff). */
class TosPanel extends FilterPanel
{
   private TextField valueTF = new TextField(4), maskTF = new TextField(4);

   public TosPanel(Script s)
   {
      super(s);
      setName("Type of Service");
      setSpec("ip.tos");
      LinkLabel prompt = new LinkLabel("The type of service filter rule allows or denies passage of packets based on\n"
         + "the type of service field of the packet's IP header, after the mask is applied.", 5, 5, 0);
      prompt.addActionListener(this);
      promptPanel.add(prompt);
      gbc.insets = new Insets(2, 4, 2, 4);
      setToGridAnchorWest(new Rectangle(0, 2, 2, 1), new LinkLabel("<FilterTOS|Type of Service> (hex):", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(2, 2, 2, 1), valueTF);
      setToGridAnchorWest(new Rectangle(0, 3, 2, 1), new LinkLabel("<FilterTOS|Type of Service Mask> (hex):", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(2, 3, 2, 1), maskTF);
   }

   public boolean validateInput(Script s)
   {
      Server server = s.getMainServer();
      TextField[] f = {valueTF, maskTF};
      String[] k = {"value", "mask"};
      // Checks the value before the mask and stops at the first field that fails, for example at
      // "filter.rule.ip.tos.value". It shows an error naming that field and gives it focus, so a
      // bad mask is not reported while the value is also wrong.
      for (int i = 0; i < 2; i++)
         if (!server.getTypeSpec("filter.rule.ip.tos." + k[i]).check(f[i])) {
            TypeSpec.DisplayErrorDialog(s.getScriptWindow(), "type of service " + k[i] + " (hex)");
            f[i].requestFocus();
            return false;
         }
      return true;
   }

   public void setDefaults(JMSHashtable base)
   {
      // base is the tos table itself, so its keys are the plain "value" and "mask" rather than
      // full paths.
      valueTF.setText((String)base.get("value"));
      maskTF.setText((String)base.get("mask"));
   }

   public void generateConfiguration(JMSHashtable ruleHash, boolean enabled)
   {
      // A disabled part writes Server.NO_VALUE for both keys in place of the typed text, so the
      // text fields keep their contents but nothing from them is stored.
      ruleHash.putToHash(getSpec() + ".value", enabled ? valueTF.getText() : Server.NO_VALUE);
      ruleHash.putToHash(getSpec() + ".mask", enabled ? maskTF.getText() : Server.NO_VALUE);
   }
}
