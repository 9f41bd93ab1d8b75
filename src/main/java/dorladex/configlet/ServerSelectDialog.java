/*
 * Builds a four-row form and shows it from the constructor, then routes every click through
 * buttonClicked by comparing the event target with the stored components. Results leave only
 * through done.serverSelected: once with the trimmed name and help URL, or once from close() with
 * cancelled set and nulls. Browse and Assign IP open their own windows and never report a
 * selection themselves; Browse only fills in the name field.
 */
package dorladex.configlet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.BootPWindow;
import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMFrame;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.ScriptInfo;
import dorladex.dorladex.ipdiscovery.NetworkBrowseDialog;

/**
 * Asks for the name or IP address of the unit to manage and the base URL of its manuals. Families
 * with IP discovery also get Browse (find units on the network) and Assign IP (BOOTP). The result
 * goes to ServerSelectDone, which disposes this window.
 */
public class ServerSelectDialog extends JMFrame {
   public ServerSelectDialog(Configlet app, ServerSelectDone done, ScriptInfo info) {
      super(null, app, "Select " + info.getFamilyName(), 420, 240);
      this.configlet = app;
      this.done = done;
      this.info = info;

      setLayout(new BorderLayout());
      Panel p = new Panel(new GridLayout(4, 1));
      p.add(new LinkLabel("Enter the name or IP address of the " + info.getFamilyName()
         + " you wish to manage:", Label.LEFT, 5, 0));
      nameTF = new TextField(30);
      nameTF.addActionListener(this);
      p.add(nameTF);
      p.add(new LinkLabel("Base URL of the manual(s), empty for the installed help:",
         Label.LEFT, 5, 0));
      // Starts from the help URL held in the preferences, so the user edits the current value
      // instead of retyping it.
      helpTF = new TextField(app.getPreferences().getHelpURL(), 30);
      p.add(helpTF);
      add("Center", p);

      // Stays null when the family lacks IP discovery; ButtonPanel then leaves its left group
      // empty, and browseBTN and bootpBTN stay null so no click target matches them.
      Component[] left = null;
      if (info.supportsIPDiscovery()) {
         browseBTN = new Button("Browse...");
         bootpBTN = new Button("Assign IP...");
         left = new Component[] { browseBTN, bootpBTN };
      }
      try {
         okBTN = new IconButton(32L, "OK", "OK");
         cancelBTN = new IconButton(32L, "Cancel", "Cancel");
      } catch (NoSuchImageException e) {
         Debug.report("IMAGE", 0, "ServerSelectDialog failed to get an image " + e);
         // Returns before the button row is added and before the window is packed and shown.
         return;
      }
      add("South", new ButtonPanel(false, left, new Component[] { cancelBTN, okBTN }));
      pack();
      setVisible(true);
      toFront();
      nameTF.requestFocus();
   }

   public void buttonClicked(Object target, String name) {
      // The name field has this window as its action listener, so pressing Enter there counts as
      // OK.
      if (target == okBTN || target == nameTF) {
         // A blank name is ignored and the window stays open; for example "  " trims to length 0.
         if (nameTF.getText().trim().length() > 0) {
            done.serverSelected(this, false, nameTF.getText().trim(), helpTF.getText().trim());
         }
      }
      else if (target == cancelBTN) {
         close();
      }
      else if (target == browseBTN) {
         // The browse dialog is modal: it returns when the user has picked a unit or cancelled.
         NetworkBrowseDialog d = new NetworkBrowseDialog(info, this, configlet);
         if (d.wasOKPressed()) {
            nameTF.setText(d.getSelectedHost());
         }
      }
      else if (target == bootpBTN) {
         new BootPWindow(this, null, configlet);
      }
   }

   protected boolean close() {
      done.serverSelected(this, true, null, null);
      return true;
   }

   private Configlet configlet;
   private ServerSelectDone done;
   private ScriptInfo info;
   private TextField nameTF;
   private TextField helpTF;
   private Button browseBTN;
   private Button bootpBTN;
   private IconButton okBTN;
   private IconButton cancelBTN;
}
