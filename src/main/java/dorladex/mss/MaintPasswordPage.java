/*
 * Changes the privileged and login passwords, each typed into a masked field and a confirm field.
 * The fields start empty, and a pair left fully blank is skipped by both validation and
 * generateConfiguration, so that password is not sent. The arrays nodes, names, fields and
 * confirms are parallel: index 0 is the privileged password and index 1 the login password.
 */
package dorladex.mss;

import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.TypeSpec;

/**
 * Changes the privileged and login passwords. The unit never shows them, so a password left
 * blank is not changed; each new one is typed twice.
 */
public final class MaintPasswordPage extends GBRelativePage
{
   private static final String nodes[] = {"server.privileged password", "server.login password"};
   private static final String names[] = {"privileged password", "login password"};
   private TextField fields[] = new TextField[2], confirms[] = new TextField[2];

   public void layoutPage()
   {
      String prompts[] = {"New <PrivPassword|privileged password>:", "New <LoginPassword|login password>:"};
      c.ipady = 2;
      addLinePrompt("Enter a new password twice to change it; leave both fields blank to keep the\n"
         + "current <Passwords|password>:", 5);
      for (int i = 0; i < 2; i++)
      {
         fields[i] = new TextField(16);
         confirms[i] = new TextField(16);
         // The echo character masks both entries as they are typed.
         fields[i].setEchoChar('*');
         confirms[i].setEchoChar('*');
         addLeftPrompt(prompts[i]);
         addRightComponent(fields[i]);
         addLeftPrompt("Type it again:");
         addRightComponent(confirms[i]);
      }
   }

   public String getDisplayName()
   {
      return "Passwords";
   }

   public boolean validateInputs()
   {
      for (int i = 0; i < 2; i++)
      {
         String p = fields[i].getText();
         // Both fields blank means keep the current password. If only one of the two has text, the
         // pair is still checked and compared, so it fails as a mismatch unless the type check
         // rejects it first.
         if (p.length() == 0 && confirms[i].getText().length() == 0)
            continue;
         // The type check gets the first entry's text, not the field; the confirmation is only
         // compared with it.
         if (!server.getTypeSpec(nodes[i]).check(p))
         {
            TypeSpec.DisplayErrorDialog(window, names[i]);
            fields[i].requestFocus();
            return false;
         }
         // The comparison is exact and case-sensitive.
         if (!p.equals(confirms[i].getText()))
         {
            ButtonDialog.Report(window, "Password Entry Error",
               "The two entries of the " + names[i] + " differ.\nPlease type it again.");
            confirms[i].requestFocus();
            return false;
         }
      }
      return true;
   }

   public void generateConfiguration()
   {
      // Only non-empty entries are sent, and validation has already required the confirmation to
      // match.
      for (int i = 0; i < 2; i++)
         if (fields[i].getText().length() > 0)
            server.set(nodes[i], fields[i].getText());
   }

   public void setDefaults()
   {
      for (int i = 0; i < 2; i++)
      {
         // The fields are cleared rather than filled from the server, so current passwords are
         // never loaded into the page.
         fields[i].setText("");
         confirms[i].setText("");
      }
   }
}
