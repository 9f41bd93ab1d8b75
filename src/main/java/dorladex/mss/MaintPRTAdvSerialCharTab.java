package dorladex.mss;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Rectangle;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.mss.server.MSSServer;

//##################################################################
/**
* Serial Port Advanced Characteristics Page: the port's Enabled/Disabled settings, one check box
* each. The modem settings are left out on a 485 port, as PortCN leaves out their nodes.
*/

public final class MaintPRTAdvSerialCharTab extends MaintPRTAdvBaseTab
{
  private static String [] keys =
  { "autostart", "inactivity logout", "incoming password", "passflow", "password protect",
    "telnet pad", "verification", "autobaud", "DSR logout", "DTR wait", "modem control",
    "signal check" };

  private static String [] labels =
  { "<AutoStart|Autostart>", "Inactivity logout", "<PasswordInc|Incoming password>",
    "<PortCharPassflow|Passflow>", "<PasswordProtect|Password protect>", "<PortTelnet|Telnet pad>",
    "<PortCharVerification|Verification>", "<PortCharAutobaud|Autobaud>", "<DSRLogout|DSR logout>",
    "DTR wait", "<ModemControl|Modem control>", "Signal check" };

  /** The first 7 keys exist on every port, the rest not on a 485 port. */
  private JMCheckbox [] boxes;

  public void layoutPage()                  //## layoutPage()
    {
      super.layoutPage();
      LinkLabel ll0 = new LinkLabel("Port Characteristics", 10, 10, Label.CENTER);
      ll0.setFont(new Font("Helvetica", Font.BOLD, 14));
      setToGrid(new Rectangle(0, 0, 3, 1), ll0);
      boxes = new JMCheckbox[((MSSServer)server).has485SerialPort() ? 7 : keys.length];
      for (int i = 0; i < boxes.length; i++) {
        boxes[i] = new JMCheckbox(labels[i]);
        setToGrid(new Rectangle(i % 3, 1 + i / 3, 1, 1), boxes[i], GridBagConstraints.WEST,
          GridBagConstraints.NONE);
        }
    }

  public void setDefaults()                 //## setDefaults()
    {
      for (int i = 0; i < boxes.length; i++)
        boxes[i].setState(getPortValue(keys[i]).equalsIgnoreCase("Enabled"));
    }

  public boolean validateInputs()           //## validateInputs()
    { return true; }

  public void generateConfiguration()       //## generateConfiguration()
    {
      for (int i = 0; i < boxes.length; i++)
        putPortValue(keys[i], boxes[i].getState() ? "Enabled" : "Disabled");
    }
}
