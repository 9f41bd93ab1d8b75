/*
 * Tab for the port's general serial settings: speed, character size, stop bits, parity, flow
 * control, access and, on units that support it, a port name. setDefaults selects each choice from
 * the shared port table while ignoring case. generateConfiguration stores each selected item's
 * text back under the same key, so the item spellings are what gets stored. Only the name can be
 * invalid, so validateInputs checks just that field, and only when it exists.
 */
package dorladex.mss;

import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

//##################################################################
/**
* Serial Port Advanced General Page: name, access, speed, character size, parity, stop bits and
* flow control.
*/

public final class MaintPRTAdvSerialGenTab extends MaintPRTAdvBaseTab
{
  private TextField nameTF;
  private JMChoice  accessCH, speedCH, sizeCH, parityCH, stopCH, flowCH;

  public void layoutPage()                  //## layoutPage()
    {
      super.layoutPage();
      // The server's capabilities decide the speed list, the flow-control list and whether the
      // name field is built.
      MSSServer mss = (MSSServer)server;
      LinkLabel ll0 = new LinkLabel("Port General Parameters", 10, 10, Label.CENTER);
      ll0.setFont(new Font("Helvetica", Font.BOLD, 14));
      accessCH = newChoice(new String[] {"Dynamic", "Local", "None", "Remote"});
      speedCH = newChoice(mss.serialSpeedList());
      sizeCH = newChoice(new String[] {"7", "8"});
      parityCH = newChoice(new String[] {"Even", "Odd", "None", "Mark", "Space"});
      stopCH = newChoice(new String[] {"1", "2"});
      // the same flow lists as PortCN
      flowCH = newChoice(mss.has485SerialPort() ? new String[] {"none", "xon"}
        : new String[] {"slowcts", "cts", "none", "xon"});

      // The title spans four columns because the rows hold two prompt and field pairs: columns 0
      // and 1 on the left, and 2 and 3 on the right.
      setToGrid(new Rectangle(0, 0, 4, 1), ll0);
      addRow(0, 1, "<PortSpeed|Speed>:", speedCH);
      addRow(0, 2, "<CharSize|Character size>:", sizeCH);
      addRow(0, 3, "<StopBits|Stop bits>:", stopCH);
      addRow(2, 1, "<PortParity|Parity>:", parityCH);
      addRow(2, 2, "<PortFlow|Flow control>:", flowCH);
      addRow(2, 3, "<PortAccess|Access>:", accessCH);
      // nameTF stays null when the server lacks port names, and every later use tests for null
      // first.
      if (mss.supportsPortName()) {
        nameTF = new TextField(16);
        addRow(0, 4, "<PortName|Port name>:", nameTF);
        }
    }

  public void setDefaults()                 //## setDefaults()
    {
      // A stored value that matches no item leaves the choice on its first item, and
      // generateConfiguration would then store that item; for example, an unknown parity becomes
      // "Even".
      selectIgnoreCase(accessCH, getPortValue("access"));
      selectIgnoreCase(speedCH, getPortValue("speed"));
      selectIgnoreCase(sizeCH, getPortValue("character size"));
      selectIgnoreCase(parityCH, getPortValue("parity"));
      selectIgnoreCase(stopCH, getPortValue("stop bits"));
      selectIgnoreCase(flowCH, getPortValue("flow control"));
      if (nameTF != null)
        nameTF.setText(getPortValue("name"));
    }

  public boolean validateInputs()           //## validateInputs()
    {
      if (nameTF != null && !server.getTypeSpec("port.name").check(nameTF)) {
        TypeSpec.DisplayErrorDialog(window, "port name");
        nameTF.requestFocus();
        nameTF.selectAll();
        return false;
        }
      return true;
    }

  public void generateConfiguration()       //## generateConfiguration()
    {
      // Each value goes through putPortValue, which skips a value equal to the stored one when
      // case is ignored, such as "none" over "None".
      putPortValue("access", accessCH.getSelectedItem());
      putPortValue("speed", speedCH.getSelectedItem());
      putPortValue("character size", sizeCH.getSelectedItem());
      putPortValue("parity", parityCH.getSelectedItem());
      putPortValue("stop bits", stopCH.getSelectedItem());
      putPortValue("flow control", flowCH.getSelectedItem());
      if (nameTF != null)
        putPortValue("name", nameTF.getText());
    }
}
