/*
 * Builds and drives a Kerberos settings tab that works only when the base class reports the
 * "kerberos" precedence; otherwise layout falls back to the base page and the other methods return
 * at once. layoutPage creates the prompt labels and entry components and places them on a grid.
 * setDefaults copies values from the "kerberos" data hash into those components, validateInputs
 * checks them against server type specs, and generateConfiguration writes them back into that same
 * hash. The three data methods use the component fields, so they depend on layoutPage having
 * created them first.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

// Kerberos authentication
public final class MaintATHAdvKerberosTab extends MaintATHAdvBaseTab {
  //  Kerberos entry components
  private String[] componentPrompts = {
    "<AuthPrecedence|Precedence>:",
    "<KerberosPrimary|Primary Server>:",
    "<KerberosSecond|Secondary Server>:",
    "<KerberosAuth|Authenticator>:",
    "<KerberosPrinciple|Principle>:",
    "<KerberosInstance|Instance>:",
    "<KerberosEncryption|Encryption>:",
    "<KerberosKVNO|KVNO>:",
    "<KerberosMaxT|Max Tries>:",
    "<KerberosPort|Port Number>:",
    "<KerberosRealm|Realm>:",
    "<KerberosTMO|Timeout>:"
  };
  /**
   * Primary and secondary server addresses are read from the "primary server" and "secondary
   * server" keys and written back through getTextOrNone rather than getText.
   */
  private IPAddressFlowField primaryServerFF;
  private IPAddressFlowField secondServerFF;
  private JMChoice encryptionCH;
  private TextField principleTF;
  private TextField instanceTF;
  private TextField kvnoTF;
  private TextField maxtriesTF;
  private TextField portTF;
  private TextField realmTF;
  private TextField timeoutTF;
  /**
   * Its value is checked only when it is neither null nor Server.NO_VALUE, and it is written to
   * the hash only when it is not null.
   */
  private PasswordPanel authenticatorPP;

  /**
   * Lays out a two-pair grid: the title spans six columns on row 0, prompts sit in columns 0 and 3
   * on rows 1 to 6, and each field sits one column to the right of its prompt. The prompts are
   * placed by index, not in array order; for example, row 1 pairs prompts[6] (Encryption) with
   * encryptionCH, and row 5 pairs prompts[9] (Port Number) with portTF and prompts[8] (Max Tries)
   * with maxtriesTF.
   */
  public void layoutPage() {
    if (!super.hasPrecedence("kerberos")) {
      super.layoutPage();
      return;
    }

    LinkLabel primaryPrompt = new LinkLabel("Keberos Authentication Parameters", 5, 5, 1);
    primaryPrompt.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 14));

    LinkLabel[] prompts = new LinkLabel[componentPrompts.length];
    for (int i = 0; i < componentPrompts.length; i++)
      prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);

    primaryServerFF = new IPAddressFlowField();
    secondServerFF = new IPAddressFlowField();
    // The type spec key passed here is the same key validateInputs checks the entered
    // authenticator against.
    authenticatorPP = new PasswordPanel(script, "<KerberosAuth|Authenticator>:", 6, server.getTypeSpec("authentication.kerberos.authenticator"), "No Kerberos authenticator");
    authenticatorPP.setTitle("Enter Kerberos Authenticator");
    authenticatorPP.setButtonLabel("Set Authenticator...");
    authenticatorPP.setEnterLabel("Enter Authenticator Value:");
    authenticatorPP.setConfirmLabel("Confirm Authenticator Value:");
    principleTF = new TextField(6);
    instanceTF = new TextField(6);
    encryptionCH = new JMChoice();
    encryptionCH.add("AFS");
    encryptionCH.add("MIT");
    kvnoTF = new TextField(4);
    maxtriesTF = new TextField(4);
    portTF = new TextField(6);
    realmTF = new TextField(6);
    timeoutTF = new TextField(6);

    // The inherited gbc gets 2-pixel insets on every side before any component is placed.
    gbc.insets = new Insets(2, 2, 2, 2);

    setToGrid(new java.awt.Rectangle(0, 0, 6, 1), primaryPrompt);
    setToGrid(new java.awt.Rectangle(0, 1, 1, 1), prompts[6], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(0, 2, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(0, 3, 1, 1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(3, 2, 1, 1), prompts[3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(3, 3, 1, 1), prompts[4], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(0, 4, 1, 1), prompts[5], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(3, 4, 1, 1), prompts[7], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(0, 5, 1, 1), prompts[9], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(3, 5, 1, 1), prompts[8], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(0, 6, 1, 1), prompts[10], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    setToGrid(new java.awt.Rectangle(3, 6, 1, 1), prompts[11], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

    // Fields use NONE fill with a west anchor, so they keep their own width and align left, while
    // prompts fill their cells horizontally.
    setToGrid(new java.awt.Rectangle(1, 1, 1, 1), encryptionCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(1, 2, 1, 1), primaryServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(1, 3, 1, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(4, 2, 1, 1), authenticatorPP, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(4, 3, 1, 1), principleTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(1, 4, 1, 1), instanceTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(4, 4, 1, 1), kvnoTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(1, 5, 1, 1), portTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(4, 5, 1, 1), maxtriesTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(1, 6, 1, 1), realmTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
    setToGrid(new java.awt.Rectangle(4, 6, 1, 1), timeoutTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
  }

  /**
   * Loads each field from the "kerberos" data hash, casting each value to String. The
   * authenticator panel is not set here.
   */
  public void setDefaults() {
    if (!super.hasPrecedence("kerberos"))
      return;
    JMSHashtable info = super.getDataHash("kerberos");
    primaryServerFF.setText((String)info.get("primary server"));
    secondServerFF.setText((String)info.get("secondary server"));
    principleTF.setText((String)info.get("principle"));
    instanceTF.setText((String)info.get("instance"));
    encryptionCH.select((String)info.get("encryption"));
    kvnoTF.setText((String)info.get("kvno"));
    maxtriesTF.setText((String)info.get("maxtries"));
    portTF.setText((String)info.get("port"));
    realmTF.setText((String)info.get("realm"));
    timeoutTF.setText((String)info.get("timeout"));
  }

  public Page nextPage() {
    return null;
  }

  public String getDisplayName() {
    return "";
  }

  /**
   * Returns true at once when Kerberos is not the active precedence. Otherwise it checks the
   * authenticator first and then the text fields in a fixed order. It stops at the first failure,
   * so at most one error dialog appears per call.
   */
  public boolean validateInputs() {
    if (!super.hasPrecedence("kerberos"))
      return true;

    // The authenticator is skipped when it is null or equal to Server.NO_VALUE; only any other
    // value is run through the type spec check.
    if (authenticatorPP.getText() != null && !authenticatorPP.getText().equals(Server.NO_VALUE)) {
      if (!server.getTypeSpec("authentication.kerberos.authenticator").check(authenticatorPP.getText())) {
        TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "kerberos authenticator");
        return false;
      }
    }
    if (!super.subValidate("authentication.kerberos.principle", principleTF, "kerberos principle"))
      return false;
    if (!super.subValidate("authentication.kerberos.instance", instanceTF, "kerberos instance"))
      return false;
    if (!super.subValidate("authentication.kerberos.kvno", kvnoTF, "kerberos KVNO"))
      return false;
    if (!super.subValidate("authentication.kerberos.maxtries", maxtriesTF, "kerberos max tries"))
      return false;
    if (!super.subValidate("authentication.kerberos.port", portTF, "kerberos server port number"))
      return false;
    if (!super.subValidate("authentication.kerberos.realm", realmTF, "kerberos realm"))
      return false;
    if (!super.subValidate("authentication.kerberos.timeout", timeoutTF, "kerberos timeout"))
      return false;
    return true;
  }

  /**
   * Writes the current component values into the same "kerberos" data hash that setDefaults reads
   * from. The choice's selected item is stored under "encryption".
   */
  public void generateConfiguration() {
    if (!super.hasPrecedence("kerberos"))
      return;

    JMSHashtable info = super.getDataHash("kerberos");
    info.put("primary server", primaryServerFF.getTextOrNone());
    info.put("secondary server", secondServerFF.getTextOrNone());
    // When getText returns null, no put is made, so any "authenticator" value the hash already
    // holds is left as it is.
    if (authenticatorPP.getText() != null)
      info.put("authenticator", authenticatorPP.getText());
    info.put("principle", principleTF.getText());
    info.put("instance", instanceTF.getText());
    info.put("encryption", encryptionCH.getSelectedItem());
    info.put("kvno", kvnoTF.getText());
    info.put("maxtries", maxtriesTF.getText());
    info.put("port", portTF.getText());
    info.put("realm", realmTF.getText());
    info.put("timeout", timeoutTF.getText());
  }

}
