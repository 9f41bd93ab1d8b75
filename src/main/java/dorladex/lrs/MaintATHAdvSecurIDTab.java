/*
 * Builds and runs the SecurID tab of the advanced authentication settings: a form for encryption
 * type, primary and secondary server, port, max tries and timeout. Every method here first checks
 * hasPrecedence("securid"); when that is false the tab shows the base layout, loads and writes
 * nothing, and always passes validation. layoutPage creates the fields, so it must run before
 * setDefaults or generateConfiguration. setDefaults fills them from the "securid" data hash,
 * validateInputs checks the three numeric entries, and generateConfiguration writes every field
 * back under the same keys.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintATHAdvSecurIDTab extends MaintATHAdvBaseTab {

    /**
     * These fields are only created in layoutPage's SecurID branch, so they stay null unless
     * securid has precedence, which is why each later method repeats that check.
     */
    private IPAddressFlowField primaryServerFF;
    private IPAddressFlowField secondServerFF;
    private JMChoice encryptionChoice;
    private TextField portTextField;
    private TextField maxtriesTextField;
    private TextField timeoutTextField;

    public void layoutPage() {
	if (!hasPrecedence("securid")) {
	    super.layoutPage();
	    return;
	}

	LinkLabel primaryPrompt = new LinkLabel("SecurID Authentication Parameters", 5, 5, 1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	// Each prompt keeps its componentPrompts index; the layout below picks labels by index 1 to 6,
	// so the array order decides which label sits beside which field.
	LinkLabel prompts[] = new LinkLabel[componentPrompts.length];
	for (int i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);


	primaryServerFF = new IPAddressFlowField();
	secondServerFF = new IPAddressFlowField();
	encryptionChoice = new JMChoice();
	encryptionChoice.add("SID");
	encryptionChoice.add("DES");
	maxtriesTextField = new TextField(4);
	portTextField = new TextField(6);
	timeoutTextField = new TextField(6);

	// Row 0 holds the title across six columns; columns 0 and 1 pair labels with encryption,
	// primary server, secondary server and timeout on rows 1 to 4, while columns 3 and 4 hold port
	// and max tries beside the servers on rows 2 and 3.
	gbc.insets = new Insets(4, 4, 4, 4);
	setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 2, 1, 1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 3, 1, 1), prompts[3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(3, 2, 1, 1), prompts[4], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(3, 3, 1, 1), prompts[5], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 4, 1, 1), prompts[6], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(1, 1, 1, 1), encryptionChoice, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(1, 2, 1, 1), primaryServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE) ;
	setToGrid(new Rectangle(1, 3, 1, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(4, 2, 1, 1), portTextField, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(4, 3, 1, 1), maxtriesTextField, GridBagConstraints.WEST, GridBagConstraints.NONE) ;
	setToGrid(new Rectangle(1, 4, 1, 1), timeoutTextField, GridBagConstraints.WEST, GridBagConstraints.NONE) ;

    }

    public void setDefaults() {
	if (!hasPrecedence("securid"))
	    return;

	// Each stored value is cast to String, so a non-String value in the hash throws
	// ClassCastException; the encryption value is chosen from the only two options, SID and DES.
	JMSHashtable info = getDataHash("securid");
	primaryServerFF.setText((String) info.get("primary server"));
	secondServerFF.setText((String) info.get("secondary server"));
	maxtriesTextField.setText((String) info.get("maxtries"));
	portTextField.setText((String) info.get("port"));
	timeoutTextField.setText((String) info.get("timeout"));
	encryptionChoice.select((String) info.get("encryption"));
    }

    public Page nextPage() {
	return null;
    }

    public String getDisplayName() {
	return "";
    }


    public boolean validateInputs() {
	if (!hasPrecedence("securid"))
	    return true;


 	// Checks run in the order max tries, port, timeout, and the first one subValidate rejects
 	// returns false at once, so later fields are left unchecked.
 	if (!subValidate("authentication.securid.maxtries", maxtriesTextField, "SecurID max tries"))
	    return false;
 	if (!subValidate("authentication.securid.port", portTextField, "SecurID server port number"))
	    return false;
 	if (!subValidate("authentication.securid.timeout", timeoutTextField, "SecurID timeout"))
	    return false;

	return true;
    }



    public void generateConfiguration() {
	if (!hasPrecedence("securid"))
	    return;

	// Writes to the same hash and keys that setDefaults reads; server addresses go through
	// getTextOrNone, while the three text fields are stored exactly as typed.
	JMSHashtable info = getDataHash("securid");

	info.put("primary server", primaryServerFF.getTextOrNone());
	info.put("secondary server", secondServerFF.getTextOrNone());
	info.put("encryption", encryptionChoice.getSelectedItem());
	info.put("maxtries", maxtriesTextField.getText());
	info.put("port", portTextField.getText());
	info.put("timeout", timeoutTextField.getText());
    }


    /**
     * The entries in angle brackets are passed to LinkLabel unchanged; reordering them shifts
     * labels in layoutPage.
     */
    private String[] componentPrompts = {
	"<AuthPrecedence|Precedence>:",
	"<SecurIDEncryption|Encryption>:",
	"<SecurIDPrimary|Primary Server>:",	
	"<SecurIDSecond|Secondary Server>:",
	"<SecurIDPort|Port Number>:",
	"<SecurIDMaxT|Max Tries>:",
	"<SecurIDTMO|Timeout>:",
    };
    
}
