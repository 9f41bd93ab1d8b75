package dorladex.dorladex.browser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Reads one file of an ftp: URL through the JDK's ftp URL handler.
final class FTPHandler
{
   InputStream in;

   FTPHandler(String url) throws IOException
   {
      in = new URL(url).openStream();
   }

   void closeServer()
   {
      try
      {
         in.close();
      }
      catch (IOException ioe)
      {
      }
   }
}
