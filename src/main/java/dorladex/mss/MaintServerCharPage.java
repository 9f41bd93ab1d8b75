/*
 * Page for server-wide communication settings: inactivity timer, network buffering, serial delay,
 * rlogin, allowed incoming connection types and whether incoming connections need a password.
 * layoutPage builds the numeric fields from server type specs and pairs each control with a
 * prompt; setDefaults maps the server's stored values onto the controls; validateInputs checks the
 * numeric entries; generateConfiguration writes normalized values back under the same server keys.
 * The controls are created in layoutPage, so it must run before the other methods.
 */
package dorladex.mss;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.TypeSpec;

//##################################################################
/**
  * Basic setup page for the server communications characteristics.
*/

public final class MaintServerCharPage extends GBRelativePage
  {
    /**
     * Numeric fields built from the server type specs, each with a width and a units label.
     */
    private DecWithUnitsEntryField networkBufferEF, inactiveTimerEF, serialDelayEF;
    private JMChoice          rloginCH, incomingCH, passwordCH;

  public void layoutPage()
    {
      inactiveTimerEF = new DecWithUnitsEntryField(
        server.getTypeSpec("server.inactivity timer"), 2, "minutes");
      networkBufferEF = new DecWithUnitsEntryField(
        server.getTypeSpec("server.buffering"), 4, "bytes");
      serialDelayEF = new DecWithUnitsEntryField(
        server.getTypeSpec("server.serial delay"), 4, "milliseconds");

      rloginCH = new JMChoice();
      rloginCH.add("Enabled");
      rloginCH.add("Disabled");
      incomingCH = new JMChoice();
      incomingCH.add("none");
      incomingCH.add("Telnet");
      incomingCH.add("LAT");
      incomingCH.add(BOTH_STRING);
      passwordCH = new JMChoice();
      passwordCH.add("Password Required");
      passwordCH.add("Password NOT required");
      c.ipady = 2;
      // Prompts and controls are added in alternating pairs, in the order the settings are listed
      // on the page.
      addLeftPrompt("Enter the amount of time (in minutes) that a port with in-\n"
        + "activity logout enabled can be inactive (<InactiveTimer|inactivity timer>):");
      addRightComponent(inactiveTimerEF);
      addLeftPrompt("Enter the number of bytes to use for buffering of network\n"
        + "packets (<NetworkBuffering|network buffering>):");
      addRightComponent(networkBufferEF);
      addLeftPrompt("Enter the time in milliseconds for serial data to be buffered\n"
        + "before being forwarded (<SerialDelay|serial delay>):");
      addRightComponent(serialDelayEF);
      addLeftPrompt("Select whether to enable or disable rlogin connections from\n"
        + "this server (<Rlogin|rlogin>):");
      addRightComponent(rloginCH);
      addLeftPrompt("Select which types of incoming connections (telnet and/or LAT)\n"
        + "are allowed (<IncomingConnect|incoming connections>:");
      addRightComponent(incomingCH);
      addLeftPrompt("Select whether to require a password for incoming connections\n"
        + " (<IncomingPassword|incoming password>:");
      addRightComponent(passwordCH);
    }

  public String getDisplayName()
    { return ""; }
    
  
  public boolean validateInputs()           //## validateInputs()
    {
      // Each check ends the method at the first failing field, shows an error naming it and moves
      // focus there; unlike the port terminal tab, the text is not selected.
      if (!server.getTypeSpec("server.inactivity timer").check(inactiveTimerEF)) {
        TypeSpec.DisplayErrorDialog(window, "inactivity timer");
        inactiveTimerEF.requestFocus();
        return false;
        }
      if (!server.getTypeSpec("server.buffering").check(networkBufferEF)) {
        TypeSpec.DisplayErrorDialog(window, "network buffering");
        networkBufferEF.requestFocus();
        return false;
        }
      if (!server.getTypeSpec("server.serial delay").check(serialDelayEF)) {
        TypeSpec.DisplayErrorDialog(window, "serial delay");
        serialDelayEF.requestFocus();
        return false;
        }
      // the serial delay must be entered in steps of 10 milliseconds
      int sdValue = Integer.parseInt(serialDelayEF.getText());
      // The parse runs only after the type spec check has accepted the entry; for example 25
      // leaves remainder 5 and is rejected, while 30 passes.
      if (sdValue%10 != 0) {
        ButtonDialog.Report(window, "Serial Delay Entry Error", 
            "The serial delay value must be a multiple of 10.\n"
            + "Please check your entry and try again.");
          return false;
          }
      return true;
    }
  
  public void generateConfiguration()       //## generateConfiguration()
    {
      String value;

      server.set("server.inactivity timer", inactiveTimerEF.getText());
      server.set("server.buffering", networkBufferEF.getText());
      server.set("server.serial delay", serialDelayEF.getText());
      // Any rlogin choice other than Enabled is written as Disabled.
      value = rloginCH.getSelectedItem();
      if (value.equalsIgnoreCase("Enabled"))
        value = "Enabled";
      else
        value = "Disabled";
      server.set("server.rlogin", value);
      value = incomingCH.getSelectedItem();
      // The combined label becomes "both", and every incoming value is then lowercased, so
      // "Telnet" is stored as "telnet" and "LAT" as "lat".
      if (value.equals(BOTH_STRING))
        value = "both";
      server.set("server.incoming", value.toLowerCase());
      // Index 0 is "Password Required"; any other index stores "nopassword".
      if (passwordCH.getSelectedIndex() == 0)
          value = "password";
         else
          value = "nopassword";
      server.set("server.incoming password", value);
      }
  
  public void setDefaults()                 //## setDefaults()
    {
      String value;

      inactiveTimerEF.setText((String)server.get("server.inactivity timer"));
      networkBufferEF.setText((String)server.get("server.buffering"));
      serialDelayEF.setText((String)server.get("server.serial delay"));
      rloginCH.select((String)server.get("server.rlogin"));
      value = (String)server.get("server.incoming");
      // Reverse of the incoming mapping in generateConfiguration, ignoring case: none, telnet and
      // lat pick items 0 to 2, and any other value, such as "both", picks the combined item 3.
      if (value.equalsIgnoreCase("none"))
        incomingCH.select(0);
      else {
        if (value.equalsIgnoreCase("telnet"))
          incomingCH.select(1);
        else {
          if (value.equalsIgnoreCase("lat"))
            incomingCH.select(2);
          else
            incomingCH.select(3);
          }
        }
      value = (String)server.get("server.incoming password");
      // Only "password" selects the required item; any other stored value selects item 1.
      if (value.equalsIgnoreCase("password"))
        passwordCH.select(0);
      else
        passwordCH.select(1);
    }

  /**
   * Label of the combined incoming choice; generateConfiguration compares the selected item
   * against it to store "both".
   */
  private static String BOTH_STRING = "Telnet and LAT";
  }
