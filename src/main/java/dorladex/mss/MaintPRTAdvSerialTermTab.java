/*
 * Serial port terminal tab for the advanced port dialog: it lays out the local, forward and
 * backward switch fields, terminal type, session limit and break-key choice, fills them from a
 * port table, checks them and writes them back. setDefaults takes the port table from the script
 * database item PM_portData, falling back to the server's "port" entry and caching it there, so
 * later reads of that item return the same table. validateInputs checks each field against a
 * server type spec, and generateConfiguration then copies the fields into the cached table and
 * stores the session limit separately under PM_sessionLimit. generateConfiguration reads
 * PM_portData without a null check, so setDefaults must have run first.
 */
package dorladex.mss;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.NoneTextField;

//##################################################################
/**
* Serial Port Advanced Terminal Page
*/

public final class MaintPRTAdvSerialTermTab extends MaintPRTAdvBaseTab
{
  /**
   * Port settings table taken from PM_portData; the keys this tab reads and writes are "local
   * switch", "backward", "forward", "break" and "term".
   */
  private JMSHashtable portData;

  private NoneTextField    localNTF, forwardNTF, backwardNTF, portTermTypeNTF;
  private TextField        portSessionLimitTF;
  /**
   * Break key mode; its item strings None, Local and Remote are what setDefaults selects by and
   * what generateConfiguration stores under "break".
   */
  private JMChoice         breakCH;

//##################################################################
  public void layoutPage()                  //## layoutPage()
    {
      super.layoutPage();
      LinkLabel
        ll0 = new LinkLabel("Port Terminal Parameters", 10, 10, Label.CENTER),
        localPrompt = new LinkLabel("<PortLocalSwitch|Local>\nswitch:", 2, 2, Label.LEFT),
        forwardPrompt = new LinkLabel("<PortForwardSwitch|Forward>\nswitch:", 2, 2, 
          Label.LEFT),
        backPrompt = new LinkLabel("<PortBackwardSwitch|Backward>\nswitch:", 2, 2, 
          Label.LEFT),
        ttPrompt = new LinkLabel("<PortTermType|Terminal>\ntype:", 2, 2,
          Label.LEFT),
        slPrompt = new LinkLabel("<PortSessionLimit|Session limit>:", 2, 2,
          Label.LEFT),
        breakPrompt = new LinkLabel("<PortBreakKeyProcessing|Break Key\nProcessing>:", 2, 2,
          Label.LEFT);
      ll0.setFont(new Font("Helvetica", Font.BOLD, 14));
      localNTF = new NoneTextField(5);
      forwardNTF = new NoneTextField(5);
      backwardNTF = new NoneTextField(5);
      portTermTypeNTF = new NoneTextField(8);
      portSessionLimitTF = new TextField(2);
      breakCH = new JMChoice();
      breakCH.add("None");
      breakCH.add("Local");
      breakCH.add("Remote");
  
      // The title spans five columns in row 0; below it, the switch prompts and fields fill
      // columns 0 and 1, and the session limit, terminal type and break prompts and controls fill
      // columns 2 and 3, one per row.
      setToGrid(new Rectangle(0, 0, 5, 1), ll0);
      setToGrid(new Rectangle(0, 1, 1, 1), localPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(0, 2, 1, 1), forwardPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(0, 3, 1, 1), backPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(1, 1, 1, 1), localNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      setToGrid(new Rectangle(1, 2, 1, 1), forwardNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      setToGrid(new Rectangle(1, 3, 1, 1), backwardNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      // indent the second column of prompts away from the first column of fields
      Insets oldInsets = gbc.insets;
      gbc.insets = new Insets(0, 50, 0, 0);
      setToGrid(new Rectangle(2, 1, 1, 1), slPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(2, 2, 1, 1), ttPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(2, 3, 1, 1), breakPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      // Insets are restored so the column 3 controls sit directly beside their prompts instead of
      // also getting the 50-pixel left gap.
      gbc.insets = oldInsets;
      setToGrid(new Rectangle(3, 1, 1, 1), portSessionLimitTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      setToGrid(new Rectangle(3, 2, 1, 1), portTermTypeNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      setToGrid(new Rectangle(3, 3, 1, 1), breakCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

  public void setDefaults()                 //## setDefaults()
    {
      // The table cached in the script database is reused, so values edited earlier in the session
      // are shown; only on first use is the server's "port" entry fetched and cached.
      portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
      if (portData == null) {
        portData = (JMSHashtable)server.get("port");
        script.setDatabaseItem("PM_portData", portData);
        }
      String value = (String)portData.findInHash("local switch");
      localNTF.setText(value);
      value = (String)portData.findInHash("backward");
      backwardNTF.setText(value);
      value = (String)portData.findInHash("forward");
      forwardNTF.setText(value);
      value = (String)portData.findInHash("break");
      breakCH.select(value);
      value = (String)portData.findInHash("term");
      portTermTypeNTF.setText(value);
      // Session limit is a server-wide value read from the server rather than the port table, and
      // its starting value is also recorded under PM_sessionLimit.
      value = (String)server.get("server.session limit");
      script.setDatabaseItem("PM_sessionLimit", value);
      portSessionLimitTF.setText(value);
    }

  public Page nextPage()  { return null; }

  public String getDisplayName()            //## getDisplayName()
    { return ""; }

  /**
   * Checks the fields in a fixed order and stops at the first failure: an error dialog names the
   * field, focus moves to it, its text is selected for retyping, and false is returned; only when
   * all five pass is true returned.
   */
  public boolean validateInputs()           //## validateInputs()
    {
      if (!server.getTypeSpec("port.local switch").check(localNTF.getText())) {
        TypeSpec.DisplayErrorDialog(window, "local switch character");
        localNTF.requestFocus();
        localNTF.selectAll();
        return false;
      }
      if (!server.getTypeSpec("port.backward").check(backwardNTF.getText())) {
        TypeSpec.DisplayErrorDialog(window,
          "backward switch character");
        backwardNTF.requestFocus();
        backwardNTF.selectAll();
        return false;
      }
      if (!server.getTypeSpec("port.forward").check(forwardNTF.getText())) {
        TypeSpec.DisplayErrorDialog(window, "forward switch character");
        forwardNTF.requestFocus();
        forwardNTF.selectAll();
        return false;
      }
      if (!server.getTypeSpec("port.term").check(portTermTypeNTF.getText())) {
        TypeSpec.DisplayErrorDialog(window, "port terminal type");
        portTermTypeNTF.requestFocus();
        portTermTypeNTF.selectAll();
        return false;
      }
      // Here the whole TextField, not its text, is passed to the type spec check.
      if (!server.getTypeSpec("server.session limit").check(portSessionLimitTF)) {
        TypeSpec.DisplayErrorDialog(window, "port session limit");
        portSessionLimitTF.requestFocus();
        portSessionLimitTF.selectAll();
        return false;
      }
      return true;
    }

  public void generateConfiguration()       //## generateConfiguration()
    {
      // The table is fetched again rather than taken from the field, so the one written is the one
      // currently cached; it must already exist from setDefaults.
      portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
      portData.put("local switch", localNTF.getText());
      portData.put("backward", backwardNTF.getText());
      portData.put("forward", forwardNTF.getText());
      // The break mode is stored as the chosen item text, for example "Remote".
      portData.put("break", breakCH.getSelectedItem());
      portData.put("term", portTermTypeNTF.getText());
      script.setDatabaseItem("PM_portData", portData);
      // Session limit goes only to PM_sessionLimit and never into the port table.
      script.setDatabaseItem("PM_sessionLimit", portSessionLimitTF.getText());
    }
}
