package dorladex.dorladex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The user's settings (the default manual URL, the debug levels), kept in
 * .dorladex.properties in the user's home directory.
 */
public class Preferences {
   public Preferences(Frame frame) {
      this.frame = frame;
   }

   /**
    * Loads the settings; with ask the manual URL is asked for when none is set.
    */
   public void startup(LauncherInterface app, boolean ask) {
      try {
         FileInputStream in = new FileInputStream(file);
         props.load(in);
         in.close();
      } catch (IOException e) {
         Debug.report("SHELL", 3, "No preferences: " + e);
      }
      Debug.setLevels(get("debug.levels", ""));
      if (ask) {
         doLink(app, false);
      }
   }

   public String get(String key, String def) {
      return props.getProperty(key, def);
   }

   public void put(String key, String value) {
      props.put(key, value);
      try {
         FileOutputStream out = new FileOutputStream(file);
         props.store(out, "DorlaDex preferences");
         out.close();
      } catch (IOException e) {
         Debug.printStackTrace(e);
      }
   }

   /**
    * The default base URL of the manuals, offered by the server selection dialog.
    */
   public String getHelpURL() {
      return get("helpURL", "");
   }

   /**
    * The Options button.
    */
   public void doDialog(LauncherInterface app) {
      askHelpURL(app.getShellName() + " Options", "Default base URL of the manual(s):");
   }

   /**
    * F7: asks where the manuals are; unless always, only when that is not set yet.
    */
   public void doLink(LauncherInterface app, boolean always) {
      if (always || getHelpURL().length() == 0) {
         askHelpURL("Manual Location", app.getDefaultHelpURLPrompt());
      }
   }

   private void askHelpURL(String title, String prompt) {
      Dialog d = new Dialog(frame, title, true);
      boolean[] ok = new boolean[1];
      TextField tf = new TextField(getHelpURL(), 50);
      d.add("North", new LinkLabel(prompt, Label.LEFT, 5, 0));
      d.add("Center", tf);
      d.add("South", Debug.buttons(d, ok));
      d.pack();
      d.setVisible(true);
      if (ok[0]) {
         put("helpURL", tf.getText().trim());
      }
   }

   private Frame frame;
   private Properties props = new Properties();
   private File file = new File(System.getProperty("user.home"), ".dorladex.properties");
}
