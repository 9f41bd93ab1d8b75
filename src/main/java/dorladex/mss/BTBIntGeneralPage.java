/*
 * Interview page that shows one choice for each serial setting and writes each picked value to the
 * same node on both units. layoutPage fetches the other unit from the interview database before
 * the choices exist. If that lookup fails, the page is left empty and the other methods have
 * nothing to work on. The choices start from this unit's current values.
 */
package dorladex.mss;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.Page;
import dorladex.mss.server.MSSServer;

/**
 * First page of the back-to-back interview: the serial settings, set alike on the ports of this
 * unit and of the other one (interview item "BTBOtherServer"), so that the two serial devices
 * joined through them understand each other.
 */
public final class BTBIntGeneralPage extends GBRelativePage
{
   /**
    * Node paths, in the same order as the lists and prompts built in layoutPage; index i ties all
    * three together.
    */
   private static final String nodes[] = {"port.speed", "port.character size", "port.parity",
      "port.stop bits", "port.flow control"};
   JMChoice choices[] = new JMChoice[nodes.length];
   private MSSServer otherServer;

   public void layoutPage()
   {
      try
      {
         otherServer = (MSSServer)getInterviewDatabaseItem("BTBOtherServer");
      }
      catch (NoSuchMethodException ex)
      {
         Debug.printStackTrace(ex);
         return;
      }
      String speeds[] = ((MSSServer)server).serialSpeedList();
      // Uses whichever unit offers fewer speeds. Only the list lengths are compared, not their
      // entries.
      if (otherServer.serialSpeedList().length < speeds.length)
         speeds = otherServer.serialSpeedList();
      // flow control by CTS/RTS only where neither port is an RS-485 one
      boolean cts = !((MSSServer)server).has485SerialPort() && !otherServer.has485SerialPort();
      String lists[][] = {speeds, {"7", "8"}, {"none", "even", "odd", "mark", "space"}, {"1", "2"},
         cts ? new String[] {"none", "xon", "cts"} : new String[] {"none", "xon"}};
      String prompts[] = {"<PortSpeed|Speed> (baud):", "<CharSize|Character size>:", "<Parity|Parity>:",
         "<StopBits|Stop bits>:", "<FlowControl|Flow control>:"};
      c.ipady = 2;
      addLinePrompt("The serial ports of " + server.getServerName() + " and " + otherServer.getServerName()
         + " get the same serial settings,\nthose of the two devices joined back to back through them:", 5);
      for (int i = 0; i < nodes.length; i++)
      {
         choices[i] = new JMChoice();
         for (int k = 0; k < lists[i].length; k++)
            choices[i].add(lists[i][k]);
         addLeftPrompt(prompts[i]);
         addRightComponent(choices[i]);
      }
   }

   public Page nextPage()
   {
      return getPage("BTBIntPortCharAdvPage");
   }

   public String getDisplayName()
   {
      return "Back-to-Back Serial Settings";
   }

   public boolean validateInputs()
   {
      return true;
   }

   public void generateConfiguration()
   {
      for (int i = 0; i < nodes.length; i++)
      {
         // Both units get the identical selected item, so their ports match.
         server.set(nodes[i], choices[i].getSelectedItem());
         otherServer.set(nodes[i], choices[i].getSelectedItem());
      }
   }

   public void setDefaults()
   {
      // The choice items are lower case, so the unit's value is lowercased to match: parity "None"
      // selects "none".
      for (int i = 0; i < nodes.length; i++)
         choices[i].select(((String)server.get(nodes[i])).toLowerCase());
   }
}
