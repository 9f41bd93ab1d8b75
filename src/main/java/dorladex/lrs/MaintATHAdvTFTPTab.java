/*
 * Builds and runs the TFTP tab of the advanced authentication settings: a primary and a secondary
 * load host, plus a password file name that a None checkbox can switch off. Each method first
 * checks hasPrecedence("tftp"); without it the base layout is shown and nothing is loaded, checked
 * or stored. layoutPage must come first because it creates the fields. setDefaults and
 * generateConfiguration share the "tftp" data hash, where Server.NO_VALUE as the filename means
 * None is checked.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintATHAdvTFTPTab extends MaintATHAdvBaseTab {

    /**
     * When checked, the filename is saved as Server.NO_VALUE, the text field is disabled and its
     * content is neither validated nor stored.
     */
    private JMCheckbox filenameNoneCB;
    private IPAddressFlowField primaryServerFF;
    private IPAddressFlowField secondServerFF;
    private TextField filenameTF;


    public void layoutPage() {
	if (!hasPrecedence("tftp")) {
	    super.layoutPage();
	    return;
	}



	LinkLabel primaryPrompt = new LinkLabel("TFTP Authentication Parameters", 5, 5, 1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

	LinkLabel secondaryPrompt = new LinkLabel(
	    "The TFTP authentication method uses a UNIX password file that is obtained from\n" +
	    "a host on the local network via the TFTP (Trivial File Transfer Protocol) protocol.\n" +
	    "You may specify the password file's name, the primary host to obtain the file from,\n" +
	    "and a secondary host in case the primary host is not available.\n" +
	    "WARNING: A TFTP readable password file may reduce network security.", 5, 5, 0);

	LinkLabel prompts[] = new LinkLabel[componentPrompts.length];
	for (int i = 0; i < componentPrompts.length; i++)
	    prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);



	primaryServerFF = new IPAddressFlowField();
	secondServerFF = new IPAddressFlowField();

	// The text field and the None box share one panel, so together they fill the single grid cell
	// at column 4, row 4.
	filenameTF = new TextField(12);
 	filenameNoneCB = new JMCheckbox("None");
	Panel filenamePanel = new Panel();
	filenamePanel.add(filenameTF);
	filenamePanel.add(filenameNoneCB);

	// The title takes row 0, the explanation spans rows 1 to 3, and row 4 puts the primary host in
	// columns 0 and 1 beside the filename in columns 3 and 4.
	gbc.insets = new Insets(4, 4, 4, 4);
	setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 6, 3), secondaryPrompt);
	setToGrid(new Rectangle(3, 4, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 4, 1, 1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 5, 1, 1), prompts[3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, 4, 1, 1), filenamePanel, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(1, 4, 1, 1), primaryServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE) ;
	setToGrid(new Rectangle(1, 5, 1, 1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);


    }

    /**
     * Keeps the filename field enabled only while None is unchecked, matching the state that
     * setDefaults sets up when the page loads.
     */
    public void handleUserAction(Event evt) {
	if (evt.id == Event.ACTION_EVENT) {
 	    if (evt.target == filenameNoneCB) 
		filenameTF.setEnabled(filenameNoneCB.getState() == false);

	}
    }

    public void setDefaults() {
	if (!hasPrecedence("tftp"))
	    return;

	JMSHashtable info = getDataHash("tftp");
	primaryServerFF.setText((String) info.get("primary server"));
	secondServerFF.setText((String) info.get("secondary server"));

	// A filename must be present in the hash; NO_VALUE checks None and leaves the old field text
	// untouched, while any other value is shown and editable.
	String filename = (String) info.get("filename");
	if (filename.equals(Server.NO_VALUE)) {
	    filenameNoneCB.setState(true);
	    filenameTF.setEnabled(false);
	} else {
	    filenameNoneCB.setState(false);
	    filenameTF.setEnabled(true);
	    filenameTF.setText(filename);
	}
    }

    public Page nextPage() {
	return null;
    }

    public String getDisplayName() {
	return "";
    }


    public boolean validateInputs() {
	if (!hasPrecedence("tftp"))
	    return true;

	// The && skips subValidate whenever None is checked, so a disabled, empty filename never fails
	// validation.
	if (!filenameNoneCB.getState() &&
	    !subValidate("authentication.tftp.filename", filenameTF, "tftp filename"))
	    return false;
	return true;
    }



    public void generateConfiguration() {
	if (!hasPrecedence("tftp"))
	    return;

	JMSHashtable info = getDataHash("tftp");

	info.put("primary server", primaryServerFF.getTextOrNone());
	info.put("secondary server", secondServerFF.getTextOrNone());
	// Checking None overrides whatever text is left in the disabled field.
	if (filenameNoneCB.getState())
	    info.put("filename", Server.NO_VALUE);
	else
	    info.put("filename", filenameTF.getText());
    }


    /**
     * layoutPage places prompts 1 to 3 by index, so this order must match it.
     */
    private String[] componentPrompts = {
	"<AuthPrecedence|Precedence>:",
	"<TFTPFile|Filename>:",
	"<TFTPPrimary|Primary Loadhost>:",
	"<TFTPSecond|Secondary Loadhost>:",
    };
    
}
