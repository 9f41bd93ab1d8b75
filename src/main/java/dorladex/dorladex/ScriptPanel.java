package dorladex.dorladex;

import java.awt.Panel;

/**
 * What the script window shows. The window sets script and window before setupWindow() and
 * routes its Back, Next, Menu and Help buttons to the callbacks.
 */
public abstract class ScriptPanel
   extends Panel
{
   public Script script;
   public ScriptWindow window;

   public void setupWindow() {}

   public void displayed() {}

   public void undisplayed() {}

   public void leftButtonCallback() {}

   public void rightButtonCallback() {}

   public void exitButtonCallback() { script.showPage1(); }

   public void helpButtonCallback() { script.showHelp(getClass().getName()); }
}
