package dorladex.dorladex;

/**
 * Describes a script family for the launcher: its icon, folder, help and discovery. Loaded by
 * name as dorladex.<dir>.<DIR>ScriptInfo.
 */
public abstract class ScriptInfo
{
   public abstract String getOnlineHelpURLSuffix();
   public abstract String getIconName();
   public abstract String getIconLabel();
   public abstract String getIconBalloonString();
   public abstract String getFamilyName();
   public abstract String getDirectoryName();
   public abstract boolean supportsIPDiscovery();

   /** Icons are sorted by descending weight. */
   public int getOrderWeight() { return 0; }
}
