/*
 * Shows a modal form for adding or editing one local user, then hands the entered values back
 * through public fields. The constructor fills the form from userInfo and dialbackString. A null
 * userName selects add mode, which shows the username row. OK runs validInput and copies the
 * fields into the results only when every check passes. A failed check keeps the dialog open,
 * while a valid OK or any other button closes it. The Dialback checkbox enables or disables the
 * telephone field through actionPerformed.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Modal add/edit dialog for one local user (the pattern of DBDialog). After OK with valid input
 * the caller reads username (add mode only), password (null when none was typed), expires
 * ("Expired" or "Never"), alter (Enabled/Disabled), commands, telephone ("Disabled": no dialback)
 * and overwrite (the table row of a user of the same name to replace, -1 for none).
 */
class LocalUserDialog extends OkCancelDialog
{
   /**
    * Stays false unless OK passed validation, so after a cancel the caller must ignore the result
    * fields, which are still null.
    */
   public boolean valid = false;
   public String username, password, expires, alter, commands, telephone;
   public int overwrite = -1;

   private Script script;
   private Table tableRef;
   private TextField userTF, passwordTF, commandsTF, phoneTF;
   private JMCheckbox expiredCB, alterCB, dialbackCB;
   private boolean addMode;

   public LocalUserDialog(Script s, JMSHashtable userInfo, String userName, String dialbackString, Table userTable)
   {
      super(s.getScriptWindow(), "Local User Entry", true, s, s.getApplication(), false, false, 420, 300);
      script = s;
      tableRef = userTable;
      setLayout(new BorderLayout());
      add("North", new LinkLabel(userName == null ? "Add new <AuthLocalUserDatabase|local user>"
         : "Edit local user '" + userName + "'", 5, 5, 1));

      Panel center = new Panel();
      center.setLayout(new GridLayout(0, 1));
      userTF = new TextField(12);
      // Add mode alone shows and validates the username field and checks the table for a duplicate
      // name.
      addMode = userName == null;
      if (addMode)
         center.add(row("Username:", userTF, null));
      passwordTF = new TextField(16);
      // The password is masked and is never filled from userInfo, so an edit starts with it empty.
      passwordTF.setEchoChar('*');
      center.add(row("Password:", passwordTF, null));
      expiredCB = new JMCheckbox("Expired");
      alterCB = new JMCheckbox("User may alter password");
      Panel flags = new Panel(new FlowLayout(FlowLayout.LEFT));
      flags.add(expiredCB);
      flags.add(alterCB);
      center.add(flags);
      commandsTF = new TextField(30);
      center.add(row("Commands:", commandsTF, null));
      phoneTF = new TextField(16);
      dialbackCB = new JMCheckbox("Dialback");
      // Registering this dialog lets actionPerformed follow each toggle of the checkbox.
      dialbackCB.addActionListener(this);
      center.add(row("Dialback Telephone Number:", phoneTF, dialbackCB));
      add("Center", center);

      // With no userInfo, both boxes stay unchecked and the commands field stays empty.
      if (userInfo != null) {
         // A box is checked only when the stored value matches "Expired" or "Enabled" ignoring
         // case; a missing value leaves it unchecked.
         expiredCB.setState("Expired".equalsIgnoreCase((String)userInfo.get("expires")));
         alterCB.setState("Enabled".equalsIgnoreCase((String)userInfo.get("alter")));
         commandsTF.setText((String)userInfo.get("commands"));
      }
      // A null string or "Disabled" in any case means no dialback. Any other string checks the
      // box, enables the field and is shown as the number.
      boolean dialback = dialbackString != null && !dialbackString.equalsIgnoreCase("Disabled");
      dialbackCB.setState(dialback);
      phoneTF.setEnabled(dialback);
      if (dialback)
         phoneTF.setText(dialbackString);

      add("South", okCancelRow(20, 10));
      pack();
   }

   /**
    * Builds one left-aligned row: the label, the field, then the checkbox when one is given.
    */
   private static Panel row(String label, TextField tf, JMCheckbox cb)
   {
      Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
      p.add(new Label(label));
      p.add(tf);
      if (cb != null)
         p.add(cb);
      return p;
   }

   /**
    * Looks up the named type spec on the main server. On failure it names the field in the error
    * dialog and focuses and selects the text for retyping.
    */
   private boolean check(String spec, TextField tf, String name)
   {
      if (script.getMainServer().getTypeSpec(spec).check(tf))
         return true;
      TypeSpec.DisplayErrorDialog(script.getScriptWindow(), name);
      tf.requestFocus();
      tf.selectAll();
      return false;
   }

   private boolean validInput()
   {
      if (addMode) {
         if (!check("authentication.local.user", userTF, "user name"))
            return false;
         // Reset on every attempt so a match from an earlier failed OK does not linger.
         overwrite = -1;
         // Names are compared to column 0 exactly, case included. Any answer other than Yes aborts
         // the OK; Yes records that row as the one to replace.
         for (int i = 0; i < tableRef.countRows(); i++)
            if (tableRef.getCellString(i, 0).equals(userTF.getText())) {
               if (!"Yes".equalsIgnoreCase(ButtonDialog.YesNoDialog(script.getScriptWindow(), "Warning",
                     "The user " + userTF.getText() + " is already defined.\nDo you wish to overwrite this user's information?", false)))
                  return false;
               overwrite = i;
            }
      }
      // An empty password or command list skips its check, and an empty password is later returned
      // as null.
      if (passwordTF.getText().length() > 0 && !check("authentication.local.user.password", passwordTF, "password"))
         return false;
      if (commandsTF.getText().length() > 0 && !check("authentication.local.user.commands", commandsTF, "command list"))
         return false;
      // The telephone field is checked only while Dialback is checked.
      return !dialbackCB.getState() || check("dialback.user.telephone", phoneTF, "dialback phone number");
   }

   public void buttonClicked(Object target, String name)
   {
      if (target == okButton) {
         if (!validInput())
            return;
         // In edit mode username stays null, because the name cannot be changed here.
         username = addMode ? userTF.getText() : null;
         password = passwordTF.getText().length() > 0 ? passwordTF.getText() : null;
         expires = expiredCB.getState() ? "Expired" : "Never";
         alter = alterCB.getState() ? "Enabled" : "Disabled";
         commands = commandsTF.getText();
         telephone = dialbackCB.getState() ? phoneTF.getText() : "Disabled";
         valid = true;
      }
      // Reached after a valid OK and after any other button. A failed validation returned earlier,
      // so the dialog stays open.
      close();
   }

   public void actionPerformed(ActionEvent evt)
   {
      // Events from other sources go to the superclass so that the OK and Cancel buttons keep
      // working.
      if (evt.getSource() == dialbackCB)
         phoneTF.setEnabled(dialbackCB.getState());
      else
         super.actionPerformed(evt);
   }
}
