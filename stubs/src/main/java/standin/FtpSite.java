// Stand-in for the vendor's firmware FTP site: Apache FtpServer serving a folder, read only, on port
// 21 of a loopback address to the logins the tool uses ("ftp" for listings, "anonymous" for the
// java.net.URL download). Written from the tool's FTP code, not from any real site.
package standin;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import dorladex.dorladex.PlatformDatabase;

/**
 *    java standin.FtpSite ADDRESS FOLDER
 * A FOLDER that does not exist is first filled with sample MSS firmware: release/<dir>/v3.6.1 and
 * v3.7.2, beta/<dir>/b3.7.501, each holding the family's .SYS file with its first two bytes.
 */
public class FtpSite
{
   public static void main(String[] a) throws Exception
   {
      start(a[0], new File(a[1]));
      System.out.println("FTP site " + a[1] + " on " + a[0] + ":21");
   }

   /** Starts the site; stop() on the result ends it. */
   public static FtpServer start(String address, File folder) throws Exception
   {
      if (!folder.exists())
         sample(folder);
      FtpServerFactory f = new FtpServerFactory();
      ListenerFactory l = new ListenerFactory();
      l.setServerAddress(address);
      l.setPort(21);
      f.addListener("default", l.createListener());
      UserManager users = new PropertiesUserManagerFactory().createUserManager();
      for (String name : new String[] {"ftp", "anonymous"})
      {
         BaseUser u = new BaseUser();
         u.setName(name);
         u.setPassword("guest@example.com");
         u.setHomeDirectory(folder.getAbsolutePath());
         users.save(u);
      }
      f.setUserManager(users);
      FtpServer s = f.createServer();
      s.start();
      return s;
   }

   static void sample(File folder) throws Exception
   {
      String[] dirs = {"release/%s/v3.6.1", "release/%s/v3.7.2", "beta/%s/b3.7.501"};
      for (String id : new String[] {"5b", "5d", "5f"})
         for (String d : dirs)
         {
            File dir = new File(folder, String.format(d, PlatformDatabase.getFtpDirectoryNameFromPlatform(id)));
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, PlatformDatabase.getSysFileNameFromPlatform(id)));
            // the magic MSSScript.isValidFirmwareFile looks for: 0x0a00 for 5f, else 0x0150
            out.write(id.equals("5f") ? new byte[] {0x0a, 0, 0, 0} : new byte[] {0x01, 0x50, 0, 0});
            out.close();
         }
   }
}
