package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A secret value set through a button: it asks for the value twice (masked) and keeps it when both
 * match. getText() is null until set; noneText is shown meanwhile.
 */
public class PasswordPanel extends Panel implements ActionListener {
   public PasswordPanel(Script script, String prompt, int columns, TypeSpec spec, String noneText) {
      // the state over the button: a row of both would not fit beside the pages' other fields
      super(new BorderLayout());
      this.script = script;
      this.spec = spec;
      title = prompt;
      add("North", status = new Label(noneText));
      add("West", button);
      button.addActionListener(this);
   }

   public String getText() {
      return value;
   }

   public void setTitle(String s) { title = s; }
   public void setButtonLabel(String s) { button.setLabel(s); invalidate(); }
   public void setEnterLabel(String s) { enterLabel = s; }
   public void setConfirmLabel(String s) { confirmLabel = s; }

   public void actionPerformed(ActionEvent e) {
      Component c = this;
      while (c != null && !(c instanceof Frame)) c = c.getParent();
      Vector v = EntryDialog.getPasswords(script, (Frame)c, title, "", new String[] { enterLabel, confirmLabel },
            null, new TypeSpec[] { spec, spec }, new String[] { "value", "value" });
      if (v.size() < 2) return;
      if (!v.elementAt(0).equals(v.elementAt(1))) {
         ButtonDialog.Report(this, title, "The two values do not match; the value was not changed.");
         return;
      }
      value = (String)v.elementAt(0);
      status.setText("********");
   }

   private Script script;
   private TypeSpec spec;
   private String value, title, enterLabel = "Enter Value:", confirmLabel = "Confirm Value:";
   private Label status;
   private Button button = new Button("Set...");
}
