/*
 * Name page. setDefaults fills the field from "server.name", validateInputs checks the text
 * against that node's type, and generateConfiguration writes the text back.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.TypeSpec;

/**
 * Edits the "server.name" setting.
 */
public final class MaintChangeNamePage extends GBRelativePage
{
   private TextField name;

   public void layoutPage()
   {
      name = new TextField(20);
      c.ipady = 2;
      addLinePrompt("Enter the <ServerName|server name> for your " + script.getFamily()
         + " (Using a name which indicates\nthe physical location of the " + script.getFamily()
         + " is recommended):", 5);
      addLineComponent(name, GridBagConstraints.CENTER);
   }

   public String getDisplayName()
   {
      return "Change Name";
   }

   public boolean validateInputs()
   {
      // On a failed check the error names the setting, and the whole text is selected so that
      // typing replaces it.
      if (!server.getTypeSpec("server.name").check(name))
      {
         TypeSpec.DisplayErrorDialog(window, "server name");
         name.requestFocus();
         name.selectAll();
         return false;
      }
      return true;
   }

   public void generateConfiguration()
   {
      server.set("server.name", name.getText());
   }

   public void setDefaults()
   {
      name.setText((String)server.get("server.name"));
   }
}
