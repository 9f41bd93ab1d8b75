package dorladex.dorladex;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.net.URL;

import dorladex.dorladex.reload.BrowseFTPSiteDialog;

/**
 * The script's main menu: one big button per entry of getPage1Titles/Bitmaps/BitmapDirs/Prompts.
 * Button i opens the panel class getPage1ScriptPanel(i) (counted from 1) of the script's
 * package; a Gordian script's three buttons open the initial-setup interview, Maintenance and
 * Statistics, and its Reload button loads firmware chosen on the vendor's FTP site.
 */
public class ScriptPage1
   extends ScriptPanel
{
   private IconButton[] buttons;
   private Button reloadBTN;

   public ScriptPage1(Script s)
   {
      script = s;
      String[] titles = s.getPage1Titles();
      String[] bitmaps = s.getPage1Bitmaps();
      String[] dirs = s.getPage1BitmapDirs();
      String[] prompts = s.getPage1Prompts();
      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gb);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(10, 20, 10, 20);
      buttons = new IconButton[titles.length];
      for (int i = 0; i < titles.length; i++) {
         try {
            buttons[i] = new IconButton(titles[i], 4L, dirs[i], bitmaps[i], prompts[i]);
         } catch (NoSuchImageException e) {
            Debug.printStackTrace(e);
            continue;
         }
         gb.setConstraints(buttons[i], c);
         add(buttons[i]);
      }
      if (s instanceof GordianScript) {
         reloadBTN = new Button("Reload Firmware...");
         gb.setConstraints(reloadBTN, c);
         add(reloadBTN);
      }
   }

   public boolean action(Event evt, Object arg)
   {
      if (evt.target == reloadBTN && reloadBTN != null) {
         reload();
         return true;
      }
      for (int i = 0; i < buttons.length; i++) {
         if (buttons[i] != null && evt.target == buttons[i]) {
            open(i);
            return true;
         }
      }
      return false;
   }

   private void open(int i)
   {
      ScriptPanel p;
      try {
         if (script instanceof GordianScript) {
            if (i == 0)
               p = new Interview(script, script.firstInitialSetup());
            else if (i == 1)
               p = script.createMaintenance();
            else
               p = script.createStatistics();
         }
         else
            p = (ScriptPanel) Class.forName(script.getScriptPackage()
                                            + script.getPage1ScriptPanel(i + 1)).newInstance();
      } catch (Exception e) {
         Debug.printStackTrace(e);
         p = null;
      }
      if (p == null)
         ButtonDialog.Report(window, "Not Available",
                             script.getPage1Titles()[i] + " is not available for this unit.");
      else
         script.showScriptPanel(p);
   }

   /**
    * The chosen firmware file, if it is one for this unit (its first bytes), becomes the unit's
    * software file and its FTP host the load host; the unit then reboots to load it.
    */
   void reload()
   {
      GordianScript s = (GordianScript) script;
      String url = new BrowseFTPSiteDialog(s).getResultURL();
      if (url == null)
         return;
      try {
         URL u = new URL(url);
         InputStream in = u.openStream();
         boolean valid;
         try {
            valid = s.isValidFirmwareFile(s.defaultTarget, in);
         } finally {
            in.close();
         }
         if (!valid) {
            ButtonDialog.Report(window, "Reload", url + "\nis not firmware for this unit.");
            return;
         }
         s.setLoadHost(s.defaultTarget, u.getHost(), true);
         s.setSoftware(s.defaultTarget, u.getFile(), true);
         s.rebootReload(s.defaultTarget);
      } catch (Exception e) {
         Debug.printStackTrace(e);
         ButtonDialog.Report(window, "Reload Failed", "Cannot reload from " + url + ":\n" + e);
      }
   }

   /** Exit on page 1 closes the script. */
   public void exitButtonCallback() { window.close(); }

   public void helpButtonCallback()
   {
      script.showHelp(script.getFamily() + "." + getClass().getName());
   }
}
