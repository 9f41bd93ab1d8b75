/*
 * Edits three numeric server limits using one loop pattern. nodes, names and fields, plus the
 * local units and prompts arrays, are parallel. Index i gives the node, the name used in error
 * dialogs, the entry field, its units word and its prompt; for example, index 2 is "server.session
 * limit" shown in sessions. Each method walks every index in order, so adding a limit means
 * extending each array at the same position.
 */
package dorladex.mss;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.TypeSpec;

/**
 * Edits the server limits: password limit, retransmit limit and session limit.
 */
public final class MaintServerMiscPage extends GBRelativePage
{
   private static final String nodes[] = {"server.password limit", "server.retransmit limit",
      "server.session limit"};
   private static final String names[] = {"password limit", "retransmit limit", "session limit"};
   /**
    * The array is sized from nodes, so every loop bound matches.
    */
   private DecWithUnitsEntryField fields[] = new DecWithUnitsEntryField[nodes.length];

   public void layoutPage()
   {
      String units[] = {"attempts", "retries", "sessions"};
      String prompts[] = {
         "Enter the number of wrong passwords allowed before a port is\n"
            + "locked (<PasswordLimit|password limit>):",
         "Enter the number of times a network packet is sent again before\n"
            + "a connection is dropped (<RetransLimit|retransmit limit>):",
         "Enter the number of sessions a port may have open at once\n"
            + "(<SessionLimit|session limit>):"};
      c.ipady = 2;
      for (int i = 0; i < nodes.length; i++)
      {
         // Each field gets width 3, its node's type spec and its units word.
         fields[i] = new DecWithUnitsEntryField(server.getTypeSpec(nodes[i]), 3, units[i]);
         addLeftPrompt(prompts[i]);
         addRightComponent(fields[i]);
      }
   }

   public String getDisplayName()
   {
      return "Limits";
   }

   public boolean validateInputs()
   {
      // Checking stops at the first failing limit, in array order.
      for (int i = 0; i < nodes.length; i++)
         if (!server.getTypeSpec(nodes[i]).check(fields[i]))
         {
            TypeSpec.DisplayErrorDialog(window, names[i]);
            fields[i].requestFocus();
            return false;
         }
      return true;
   }

   public void generateConfiguration()
   {
      // All three limits are sent each time, whether changed or not.
      for (int i = 0; i < nodes.length; i++)
         server.set(nodes[i], fields[i].getText());
   }

   public void setDefaults()
   {
      for (int i = 0; i < nodes.length; i++)
         fields[i].setText((String)server.get(nodes[i]));
   }
}
