package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;

/**
 * Modal choice of the method for one precedence level. The list items read "Radius (2)" or
 * "Local ( Unassigned ) "; on OK authString is the chosen method's name in lower case.
 */
class PrecedenceDialog extends OkCancelDialog
{
   public boolean valid = false;
   public String authString;

   private List methods;

   public PrecedenceDialog(Script s, List methods, int level)
   {
      super(s.getScriptWindow(), "Precedence Level " + level, true, s, s.getApplication(), false, false, 320, 256);
      this.methods = methods;
      setLayout(new BorderLayout());
      add("North", new LinkLabel("Select the authentication method to try at <PrecedenceList|precedence> level " + level + ".", 5, 5, 0));
      Panel center = new Panel();
      center.add(methods);
      add("Center", center);
      add("South", okCancelRow(20, 10));
      pack();
   }

   public void buttonClicked(Object target, String name)
   {
      if (target == okButton) {
         String item = methods.getSelectedItem();
         if (item == null) {
            ButtonDialog.Report(this, "Precedence", "Please select an authentication method.");
            return;
         }
         authString = item.substring(0, item.indexOf(' ') < 0 ? item.length() : item.indexOf(' ')).toLowerCase();
         valid = true;
      }
      close();
   }
}
