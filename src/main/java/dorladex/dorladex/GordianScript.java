package dorladex.dorladex;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the scripts for console units (logged in through GordianTelnet). Page 1 offers Initial
 * Setup, Maintenance and Statistics, each button built from its own getters so that a script can
 * change one of them.
 */
public abstract class GordianScript
   extends Script
{
   //-- Firmware, load host and SNMP hooks ---------------------------------------

   public abstract String getMinFirmwareVersion();
   public abstract String getCurrentLoadHost(Target t);
   public abstract void setLoadHost(Target t, String host, boolean set) throws InDemoModeException;
   public abstract void setServerIPAddress(Target t, String ip, boolean set) throws InDemoModeException;
   public abstract String getCurrentSoftware(Target t);
   public abstract void setSoftware(Target t, String file, boolean set) throws InDemoModeException;
   public abstract void rebootReload(Target t) throws InDemoModeException;
   public abstract boolean checkForPublicCommunity(Target t);
   public abstract void addPublicCommunity(Target t) throws InDemoModeException;
   public abstract void deletePublicCommunity(Target t) throws InDemoModeException;
   public abstract boolean isValidFirmwareFile(Target t, InputStream file);

   /** A unit answered the login; the title names it. */
   protected boolean startup()
   {
      if (defaultTarget == null)
         return false;
      setWindowTitle();
      return true;
   }

   protected boolean shutdown(boolean allowCancel) { return true; }

   public String getProductID(Target t) { return ((GordianTelnet) auth).getProductID(t); }

   public String getFtpDirectoryName(Target t)
   {
      return PlatformDatabase.getFtpDirectoryNameFromPlatform(getProductID(t));
   }

   public String getFirmwareSysFileName(Target t)
   {
      return PlatformDatabase.getSysFileNameFromPlatform(getProductID(t));
   }

   /** True if the file starts with the two bytes of magic (high byte first). */
   protected boolean checkMagicOfSysFile(InputStream in, short magic)
   {
      try {
         return new DataInputStream(in).readShort() == magic;
      } catch (IOException e) {
         Debug.printStackTrace(e);
         return false;
      }
   }

   public byte[] getFirmwareFilesBytes() { return null; }

   //-- Page 1: buttons 1 Initial Setup, 2 Maintenance, 3 Statistics -------------

   public String getPage1SetupTitle() { return "Initial Setup"; }
   public String getPage1SetupBitmap() { return "InterviewBM"; }
   public String getPage1SetupBitmapDir() { return null; }
   public String getPage1SetupPrompt()
   {
      return "Set up this " + getProductName(defaultTarget) + "\nby answering a few questions.";
   }

   public String getPage1MaintTitle() { return "Maintenance"; }
   public String getPage1MaintBitmap() { return "MaintenanceBM"; }
   public String getPage1MaintBitmapDir() { return null; }
   public String getPage1MaintPrompt()
   {
      return "Modify specific parameters of an existing\nconfiguration on this "
         + getProductName(defaultTarget) + ".";
   }

   public String getPage1StatsTitle() { return "Statistics"; }
   public String getPage1StatsBitmap() { return "StatisticsBM"; }
   public String getPage1StatsBitmapDir() { return null; }
   public String getPage1StatsPrompt()
   {
      return "See various statistics and the overall\nstatus of this "
         + getProductName(defaultTarget) + ".";
   }

   public String[] getPage1Titles()
   {
      return new String[] {getPage1SetupTitle(), getPage1MaintTitle(), getPage1StatsTitle()};
   }

   public String[] getPage1Bitmaps()
   {
      return new String[] {getPage1SetupBitmap(), getPage1MaintBitmap(), getPage1StatsBitmap()};
   }

   public String[] getPage1BitmapDirs()
   {
      return new String[] {getPage1SetupBitmapDir(), getPage1MaintBitmapDir(), getPage1StatsBitmapDir()};
   }

   public String[] getPage1Prompts()
   {
      return new String[] {getPage1SetupPrompt(), getPage1MaintPrompt(), getPage1StatsPrompt()};
   }

   /** No panel classes: ScriptPage1 opens the interview, Maintenance and Statistics itself. */
   public String getPage1ScriptPanel(int action) { return null; }
}
