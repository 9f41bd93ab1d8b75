package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * The frame a script runs in: the current ScriptPanel in the centre, and Help, Menu, Back and
 * Next buttons below it whose clicks go to the panel.
 */
public class ScriptWindow
   extends JMFrame
{
   public IconButton leftButton;
   public IconButton rightButton;
   public IconButton exitButton;
   public IconButton helpButton;
   private ScriptPanel panel;

   public ScriptWindow(Script script, LauncherInterface app, String title)
   {
      super(script, app, title, 600, 450);
      setLayout(new BorderLayout());
      try {
         helpButton = new IconButton(32L, "Help", "Help");
         exitButton = new IconButton(32L, "Menu", "Menu");
         leftButton = new IconButton(32L, "Back", "Back");
         rightButton = new IconButton(32L, "Next", "Next");
      } catch (NoSuchImageException e) {
         Debug.printStackTrace(e);
      }
      add("South", new ButtonPanel(false, new Component[] {helpButton},
                                   new Component[] {exitButton, leftButton, rightButton}));
   }

   public ScriptPanel getScriptPanel() { return panel; }

   /**
    * Replaces the shown panel. The buttons go back to their defaults (Back and Next hidden, Menu,
    * or Exit on page 1, shown) before the panel's setupWindow() adjusts them.
    */
   public void setScriptPanel(ScriptPanel p)
   {
      if (panel != null) {
         panel.undisplayed();
         remove(panel);
      }
      panel = p;
      p.script = script;
      p.window = this;
      resetButton(leftButton, "Back", false);
      resetButton(rightButton, "Next", false);
      resetButton(exitButton, (p instanceof ScriptPage1) ? "Exit" : "Menu", true);
      if (p instanceof CustomScriptPanel)
         ((CustomScriptPanel) p).layoutPanel();
      add("Center", p);
      p.setupWindow();
      p.displayed();
      validate();
   }

   private void resetButton(IconButton b, String label, boolean visible)
   {
      b.setLabel(label);
      try {
         b.setImage(Script.getImage(label));
      } catch (NoSuchImageException e) {
         Debug.printStackTrace(e);
      }
      b.setEnabled(true);
      b.setVisible(visible);
   }

   public void buttonClicked(Object target, String name)
   {
      if (panel == null)
         return;
      if (target == leftButton)
         panel.leftButtonCallback();
      else if (target == rightButton)
         panel.rightButtonCallback();
      else if (target == exitButton)
         panel.exitButtonCallback();
      else if (target == helpButton)
         panel.helpButtonCallback();
   }

   /** Closing the script's own window ends the script, unless its shutdown() refuses. */
   protected boolean close()
   {
      boolean main = (script.getScriptWindow() == this);
      if (main && !script.shutdown(true))
         return false;
      if (panel != null)
         panel.undisplayed();
      setVisible(false);
      dispose();
      return true;
   }
}
