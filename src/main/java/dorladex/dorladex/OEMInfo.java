package dorladex.dorladex;

/**
 * The vendor's names and addresses. The firmware FTP site and the support address are read from
 * the system properties dorladex.firmwareURL and dorladex.techSupportAddress.
 */
public class OEMInfo
{
   public static String getCompanyName() { return "Dorladex"; }

   /** Start of the sysDescr of a unit answering IP discovery (lower case). */
   public static String getIPDiscoveryIDString() { return "dorladex"; }

   public static String getTechSupportAddress()
   {
      return System.getProperty("dorladex.techSupportAddress", "support@localhost");
   }

   /** The FTP site holding the firmware folders, ending with "/". */
   public static String getBaseFirmwareURL()
   {
      return System.getProperty("dorladex.firmwareURL", "ftp://127.0.0.1/");
   }

   public static String getReleaseDirectoryName() { return "release"; }

   public static String getOldReleaseDirectoryName() { return "old"; }

   public static String getBetaDirectoryName() { return "beta"; }
}
