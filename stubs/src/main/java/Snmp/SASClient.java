// Stand-in for the old SNMP API's SASClient (outside library, not available): an applet's file-save
// channel to its web server. There is no such server here, so saveFile always fails.
package Snmp;

import java.applet.Applet;

public class SASClient {
   public SASClient(Applet applet, boolean debug) {}
   public void saveFile(String name, byte[] data) throws Exception {
      throw new Exception("no applet server to save " + name);
   }
}
