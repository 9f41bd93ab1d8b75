/*
 * Lets the user choose whether a filter rule allows or denies packets, and stores the choice in
 * the rule table under "allowdeny". There is nothing to validate, so validateInput always returns
 * true.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;

/** The first tab of the rule editor: whether packets that pass the rule are allowed or denied. */
class TypePanel extends FilterPanel
{
   private Choice allowCH = new Choice();

   public TypePanel(Script s, String allowDenyString)
   {
      super(s);
      setName("Rule Type");
      LinkLabel prompt = new LinkLabel("Packets that pass an ALLOW rule are processed and forwarded; packets that\n"
         + "pass a DENY rule are not. Check the parts of the rule to edit below.", 5, 5, 0);
      prompt.addActionListener(this);
      promptPanel.add(prompt);
      allowCH.add("Allow");
      allowCH.add("Deny");
      // Only "Deny", in any letter case, selects index 1. A null string or any other text leaves
      // or selects Allow.
      if (allowDenyString != null)
         allowCH.select(allowDenyString.equalsIgnoreCase("Deny") ? 1 : 0);
      gbc.insets = new Insets(2, 4, 2, 4);
      setToGridAnchorWest(new Rectangle(0, 2, 2, 1), new LinkLabel("<Filter|Filter Rule Type>:", 2, 2, 0));
      setToGridAnchorWest(new Rectangle(2, 2, 2, 1), allowCH);
   }

   public boolean validateInput(Script s) { return true; }

   public void setDefaults(JMSHashtable base)
   {
      // Calling equalsIgnoreCase on the literal keeps a missing "allowdeny" entry from failing:
      // null gives false and so selects Allow.
      allowCH.select("Deny".equalsIgnoreCase((String)base.get("allowdeny")) ? 1 : 0);
   }

   public void generateConfiguration(JMSHashtable ruleHash, boolean enabled)
   {
      // The enabled flag is ignored. The item text "Allow" or "Deny" is always written, by plain
      // put at the top level of the rule table.
      ruleHash.put("allowdeny", allowCH.getSelectedItem());
   }
}
