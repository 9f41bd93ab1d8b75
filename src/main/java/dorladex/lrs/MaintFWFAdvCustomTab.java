package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * Firewall tab of custom rules: Add asks for the rule's protocol and type (FilterRuleTypeDialog)
 * and opens the rule editor (FilterRuleEditDialog), which Edit opens on a listed rule. The rules
 * follow those of the earlier tabs.
 */
public final class MaintFWFAdvCustomTab extends Page
{
   private List ruleList;
   private Button addBTN, editBTN, delBTN;
   private Vector rules = new Vector();

   public void layoutPage()
   {
      setLayout(new BorderLayout());
      add("North", new LinkLabel("Add your own <Filter|filter rules>, which are checked after the rules of the other tabs.", 5, 5, 0));
      ruleList = new List(6, false);
      add("Center", ruleList);
      Panel south = new Panel();
      south.add(addBTN = new Button("Add Rule..."));
      south.add(editBTN = new Button("Edit Rule..."));
      south.add(delBTN = new Button("Delete Rule"));
      add("South", south);
   }

   private static String describe(JMSHashtable rule)
   {
      return rule.get("allowdeny") + " " + FilterRuleEditDialog.findStringProto(rule);
   }

   public void buttonClicked(Object target, String label)
   {
      int i = ruleList.getSelectedIndex();
      if (target == addBTN) {
         FilterRuleTypeDialog td = new FilterRuleTypeDialog(script);
         td.setVisible(true);
         Vector type = td.getTypeVector();
         if (type == null)
            return;
         String proto = (String)type.elementAt(0);
         if (proto.endsWith(" Only"))      // "IP Only", "IPX Only": an IP or IPX rule with no parts
            proto = proto.substring(0, proto.indexOf(' '));
         FilterRuleEditDialog ed = new FilterRuleEditDialog(script, null, proto, (String)type.elementAt(1));
         ed.setVisible(true);
         if (ed.valid) {
            rules.addElement(ed.getRuleHash());
            ruleList.add(describe(ed.getRuleHash()));
         }
      }
      else if (target == editBTN && i >= 0) {
         JMSHashtable rule = (JMSHashtable)rules.elementAt(i);
         FilterRuleEditDialog ed = new FilterRuleEditDialog(script, rule, null, (String)rule.get("allowdeny"));
         ed.setVisible(true);
         if (ed.valid)
            ruleList.replaceItem(describe(rule), i);
      }
      else if (target == delBTN && i >= 0) {
         rules.removeElementAt(i);
         ruleList.remove(i);
      }
   }

   public String getDisplayName() { return "Firewall Setup"; }
   public boolean validateInputs() { return true; }

   /** Lists the rules, in number order, of the filter that the name tab starts with. */
   public void setDefaults()
   {
      rules.removeAllElements();
      ruleList.removeAll();
      String site = server.getItemFromDatabase("FirewallFilterSite"), filter = "";
      try {
         filter = (String)server.get("site." + site + ".incoming filter");
      }
      catch (NoSuchKeyNodeError e) { }
      if (filter.length() == 0 || filter.equalsIgnoreCase("none"))
         filter = site + "FW";
      try {
         JMSHashtable held = (JMSHashtable)server.get("filter.\"" + filter + "\".rule");
         for (int n = 1; n <= 100; n++)
            if (held.get(String.valueOf(n)) != null) {
               rules.addElement(held.get(String.valueOf(n)));
               ruleList.add(describe((JMSHashtable)held.get(String.valueOf(n))));
            }
      }
      catch (NoSuchKeyNodeError e) { }    // a new filter
   }

   /** The listed rules follow those of the other tabs and take the place of the filter's other rules. */
   public void generateConfiguration()
   {
      String baseSpec = "filter." + server.getItemFromDatabase("FirewallFilterName") + ".rule.";
      int r = Integer.valueOf(server.getItemFromDatabase("FirewallFilterCurRule")).intValue();
      String[] held = server.listChildren(baseSpec);
      for (int i = 0; held != null && i < held.length; i++)
         if (Integer.parseInt(held[i]) >= r)
            server.markForDelete(baseSpec + held[i]);
      for (int i = 0; i < rules.size(); i++, r++) {
         server.addSummaryValue(1, "Custom rule", ruleList.getItem(i), getClass().getName());
         server.set(baseSpec + r, rules.elementAt(i));
      }
      server.addItemToDatabase("FirewallFilterCurRule", String.valueOf(r));
   }
}
