/*
 * Tab for the port's dedicated or preferred service: its type, its protocol, a host or name field
 * whose port-table key depends on the protocol, and an environment string. Values are read and
 * written through the base tab's shared port table under keys beginning "service.", not directly
 * on the server. The protocol index picks from hostKeys, so TCP, SPX and LAT map to positions 0, 1
 * and 2, and SPX (index 1) has no environment. Choosing "None" (typeCH index 2) disables the other
 * fields and skips validation; generateConfiguration then writes only the type.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;

//##################################################################
/**
* Serial Port Advanced Dedicated/Preferred Page: the service the port connects to, with its
* protocol, host (TCP), SAP (SPX) or service (LAT) name, and environment string (TCP, LAT).
*/

public final class MaintPRTAdvDedPrefTermTab extends MaintPRTAdvBaseTab
{
  private JMChoice  typeCH, protoCH;
  private TextField hostTF, envTF;

  /** The port table key of the host field for each protocol of protoCH. */
  private static String [] hostKeys = { "tcp.hostname", "spx.sapname", "lat.service name" };

  public void layoutPage()                  //## layoutPage()
    {
      super.layoutPage();
      LinkLabel ll0 = new LinkLabel("Dedicated or Preferred Service", 10, 10, Label.CENTER);
      ll0.setFont(new Font("Helvetica", Font.BOLD, 14));
      // Item order matters: index 2 here is "None" and index 1 of protoCH is "SPX", and the other
      // methods test those indices directly.
      typeCH = newChoice(new String[] {"Dedicated", "Preferred", "None"});
      protoCH = newChoice(new String[] {"TCP", "SPX", "LAT"});
      hostTF = new TextField(20);
      envTF = new TextField(10);
      // The title spans two columns so that it sits over both the prompt column and the field
      // column used by addRow.
      setToGrid(new Rectangle(0, 0, 2, 1), ll0);
      addRow(0, 1, "<ServiceType|Service type>:", typeCH);
      addRow(0, 2, "<ServiceProtocol|Protocol>:", protoCH);
      addRow(0, 3, "<ServiceTCPHostname|Host or service>:", hostTF);
      addRow(0, 4, "<ServiceEnv|Environment>:", envTF);
    }

  public void setDefaults()                 //## setDefaults()
    {
      selectIgnoreCase(typeCH, getPortValue("service.type"));
      selectIgnoreCase(protoCH, getPortValue("service.protocol"));
      // The host key follows the protocol just selected. For example, a stored protocol "LAT"
      // selects index 2 and reads "service.lat.service name"; an unmatched value leaves the first
      // item, TCP.
      hostTF.setText(getPortValue("service." + hostKeys[protoCH.getSelectedIndex()]));
      // For SPX this reads "service.spx.env", although enableFields then leaves the environment
      // field disabled.
      envTF.setText(getPortValue("service." + envKey()));
      enableFields();
    }

  /** The env key of the selected protocol; SPX has none. */
  private String envKey()
    {
      // Lower-cases the selected item, so "TCP" gives "tcp.env". It does not exclude SPX itself;
      // validateInputs and generateConfiguration skip it for index 1.
      return protoCH.getSelectedItem().toLowerCase() + ".env";
    }

  private void enableFields()
    {
      // Index 2 is "None": with no service, the protocol, host and environment fields are all
      // disabled, and the environment also stays off for SPX.
      boolean on = typeCH.getSelectedIndex() != 2;
      protoCH.setEnabled(on);
      hostTF.setEnabled(on);
      envTF.setEnabled(on && protoCH.getSelectedIndex() != 1);
    }

  public void handleUserAction(Event evt)
    {
      // Only a type or protocol change alters which fields are enabled; the field contents are
      // left as typed.
      if (evt.target == typeCH || evt.target == protoCH)
        enableFields();
    }

  public boolean validateInputs()           //## validateInputs()
    {
      // With no service there is nothing else to check, which matches generateConfiguration
      // writing only the type.
      if (typeCH.getSelectedIndex() == 2)
        return true;
      // The type spec is looked up as "port.service." plus the protocol's host key, for example
      // "port.service.spx.sapname" for SPX.
      if (!server.getTypeSpec("port.service." + hostKeys[protoCH.getSelectedIndex()]).check(hostTF)) {
        TypeSpec.DisplayErrorDialog(window, "service host or name");
        hostTF.requestFocus();
        hostTF.selectAll();
        return false;
        }
      // A blank environment passes unchecked, and SPX skips this check entirely.
      if (protoCH.getSelectedIndex() != 1 && envTF.getText().length() > 0
          && !server.getTypeSpec("port.service." + envKey()).check(envTF)) {
        TypeSpec.DisplayErrorDialog(window, "service environment string");
        envTF.requestFocus();
        envTF.selectAll();
        return false;
        }
      return true;
    }

  public void generateConfiguration()       //## generateConfiguration()
    {
      // The type is stored before the early return, so "None" is recorded while the other service
      // values stay as they were in the table.
      putPortValue("service.type", typeCH.getSelectedItem());
      if (typeCH.getSelectedIndex() == 2)
        return;
      putPortValue("service.protocol", protoCH.getSelectedItem());
      putPortValue("service." + hostKeys[protoCH.getSelectedIndex()], hostTF.getText());
      if (protoCH.getSelectedIndex() != 1)
        putPortValue("service." + envKey(), envTF.getText());
    }
}
