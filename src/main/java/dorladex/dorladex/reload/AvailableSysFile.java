package dorladex.dorladex.reload;

/** One firmware version found on the FTP site: its list text, version ("V3.6/1") and file URL. */
public class AvailableSysFile
{
   public String description;
   public String version;
   public String url;
}
