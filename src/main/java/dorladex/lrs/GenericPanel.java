/*
 * Edits test 1 of a rule's generic tests. It shows three hex fields, offset, mask and value, on
 * grid rows 2 to 4 below the prompt, with the operator choice beside the value. setDefaults fills
 * the fields from base's "1" hash. validateInput checks each field against the server type spec
 * "filter.rule.<spec>.<key>". generateConfiguration writes "<spec>.1.offset", "<spec>.1.mask",
 * "<spec>.1.value" and "<spec>.1.operator".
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

/**
 * A generic test of a rule (spec "generic", or "ip.ipgeneric"/"ipx.ipxgeneric" as the editor
 * sets it): the packet's data at an offset, masked, compared with a value, all in hex. The
 * panel edits test 1 of the spec's numbered tests.
 */
class GenericPanel extends FilterPanel
{
   private static final String[] KEYS = {"offset", "mask", "value"};
   private TextField[] fields = {new TextField(10), new TextField(10), new TextField(10)};
   private FilterChoice operCH = new FilterChoice("OPER");

   public GenericPanel(Script s)
   {
      super(s);
      setName("Generic");
      setSpec("generic");
      LinkLabel prompt = new LinkLabel("The generic filter rule allows or denies passage of packets based on the data\n"
         + "at an offset in the packet, masked and compared with a value.", 5, 5, 0);
      prompt.addActionListener(this);
      promptPanel.add(prompt);
      gbc.insets = new Insets(2, 4, 2, 4);
      for (int i = 0; i < KEYS.length; i++) {
         // The first letter is uppercased for the label, so "offset" gives "<FilterGeneric|Offset>
         // (hex):".
         setToGridAnchorWest(new Rectangle(0, 2 + i, 1, 1), new LinkLabel("<FilterGeneric|" + KEYS[i].substring(0, 1).toUpperCase()
            + KEYS[i].substring(1) + "> (hex):", 2, 2, 0));
         setToGridAnchorWest(new Rectangle(1, 2 + i, 1, 1), fields[i]);
      }
      // Column 2, row 4 puts the operator on the value's row.
      setToGridAnchorWest(new Rectangle(2, 4, 1, 1), operCH);
   }

   public boolean validateInput(Script s)
   {
      for (int i = 0; i < KEYS.length; i++)
         if (!s.getMainServer().getTypeSpec("filter.rule." + getSpec() + "." + KEYS[i]).check(fields[i])) {
            TypeSpec.DisplayErrorDialog(s.getScriptWindow(), "generic " + KEYS[i] + " (hex)");
            fields[i].requestFocus();
            return false;
         }
      return true;
   }

   public void setDefaults(JMSHashtable base)
   {
      Object test = base.get("1");
      // When base has no hash under "1", the fields and operator keep what they held.
      for (int i = 0; test instanceof JMSHashtable && i < KEYS.length; i++)
         fields[i].setText((String)((JMSHashtable)test).get(KEYS[i]));
      if (test instanceof JMSHashtable)
         operCH.select((String)((JMSHashtable)test).get("operator"));
   }

   public void generateConfiguration(JMSHashtable ruleHash, boolean enabled)
   {
      String t = getSpec() + ".1.";
      // When disabled and the rule has no test 1, nothing is written. When disabled and test 1
      // exists, all four keys get Server.NO_VALUE.
      if (!enabled && ruleHash.findInHash(getSpec() + ".1") == null)
         return;
      for (int i = 0; i < KEYS.length; i++)
         ruleHash.putToHash(t + KEYS[i], enabled ? fields[i].getText() : Server.NO_VALUE);
      ruleHash.putToHash(t + "operator", enabled ? operCH.getSelectedItem() : Server.NO_VALUE);
   }
}
