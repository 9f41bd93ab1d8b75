package dorladex.dorladex;

/**
 * A free-form panel; the window calls layoutPanel() each time it shows it.
 */
public abstract class CustomScriptPanel
   extends ScriptPanel
{
   public abstract void layoutPanel();
}
