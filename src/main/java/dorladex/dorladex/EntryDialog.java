/*
 * Builds a GridBag of prompt and field pairs, one row per prompt, inside a modal dialog, and
 * handles its buttons in buttonClicked. Validation on OK stops at the first failing field, so
 * responseVector is filled only when every checked field passes. getPasswords is the one path that
 * masks input, packs and shows the dialog; callers of the public constructor must pack and show it
 * themselves.
 */
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

/**
 * A modal dialog with a prompt and a text field per entry. OK checks each entry with its TypeSpec
 * (an error names errorNames[i]); responseVector then holds the entries, and stays empty on Cancel.
 */
public class EntryDialog extends JMDialog {
   public EntryDialog(Script script, Frame window, String title, String s2, String[] prompts,
         TypeSpec[] specs, String[] errorNames) {
      this(script, window, title, prompts, null, specs, errorNames, false);
   }

   private EntryDialog(Script script, Frame window, String title, String[] prompts, String[] defaults,
         TypeSpec[] specs, String[] errorNames, boolean masked) {
      super(window, title, true, script, 300, 150);
      owner = window;
      this.specs = specs;
      this.errorNames = errorNames;
      setLayout(new BorderLayout(10, 10));
      Panel center = new Panel();
      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      center.setLayout(gb);
      // defaults, when given, needs an entry for every prompt, as each field reads defaults[i].
      fields = new TextField[prompts.length];
      for (int i = 0; i < prompts.length; i++) {
         fields[i] = new TextField(defaults == null ? "" : defaults[i], 20);
         if (masked) fields[i].setEchoChar('*');
         LinkLabel prompt = new LinkLabel(prompts[i], 0, 0, 0);
         // Prompts go in column 0 and fields in column 1 of row i; reusing c is fine because
         // setConstraints stores a copy.
         c.gridy = i;
         c.gridx = 0;
         gb.setConstraints(prompt, c);
         center.add(prompt);
         c.gridx = 1;
         gb.setConstraints(fields[i], c);
         center.add(fields[i]);
      }
      add("Center", center);
      Panel south = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
      south.add(cancelBTN = new Button("Cancel"));
      south.add(okBTN = new Button("OK"));
      add("South", south);
   }

   public void buttonClicked(Object target, String name) {
      if (target == okBTN) {
         for (int i = 0; i < fields.length; i++) {
            // A null specs array or entry leaves that field unchecked; on failure errorNames[i]
            // names it, focus moves there and the dialog stays open.
            if (specs != null && specs[i] != null && !specs[i].check(fields[i])) {
               TypeSpec.DisplayErrorDialog(owner, errorNames[i]);
               fields[i].requestFocus();
               return;
            }
         }
         for (int i = 0; i < fields.length; i++) responseVector.addElement(fields[i].getText());
      }
      // Other targets leave the dialog open.
      if (target == okBTN || target == cancelBTN) close();
   }

   /** Asks for masked entries; returns them, or an empty Vector on cancel. */
   public static Vector getPasswords(Script script, Frame window, String title, String s2,
         String[] prompts, String[] defaults, TypeSpec[] specs, String[] errorNames) {
      EntryDialog d = new EntryDialog(script, window, title, prompts, defaults, specs, errorNames, true);
      d.pack();
      // The dialog is modal, so this returns only after close() runs from OK or Cancel.
      d.setVisible(true);
      return d.responseVector;
   }

   public Vector responseVector = new Vector();
   private Frame owner;
   private TextField[] fields;
   private TypeSpec[] specs;
   private String[] errorNames;
   private Button okBTN, cancelBTN;
}
