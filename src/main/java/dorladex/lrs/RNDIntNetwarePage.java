/*
 * Sets up a wizard page that collects the NetWare fileservers used for authentication: a required
 * primary server and an optional secondary one that a "None" checkbox can switch off. layoutPage
 * builds the components, and setDefaults fills them from the server's "authentication.netware"
 * table. handleUserAction and setDefaults keep the secondary field disabled while None is ticked.
 * validateInputs checks the names against server type specs, and generateConfiguration writes both
 * names back with summary entries.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * The layout objects gb and gbc and the setToGrid helper are inherited rather than declared here.
 */
public final class RNDIntNetwarePage extends RNDIntAuthBasePage {

    /**
     * Components for capturing information on the screen:
     */
    private JMCheckbox secondNoneCB;
    private TextField primaryServerTF;
    private TextField secondServerTF;

    /**
     * Lays out the items this Page displays within the ScriptPanel.
     */

    public void layoutPage() {

	LinkLabel primaryPrompt
	    = new LinkLabel
		("Setup your " +
			   script.getFamily() + " to retrieve authentication information from " +
			    "your NetWare server.\n" +
			    "The Netware authentication method uses a Netware fileserver's " +
			    "<NetwareBindery|bindery> database\n"+
			    "to obtain authentication information, including " +
			    "user names and passwords. To use\n"+
			    "this method, you need to specify the fileserver whose bindery will be consulted\n"+
			    "for authentication. You can specify a secondary server as well, to be used in case\n"+
			    "the primary fileserver is unreachable.",
			 5, 5, 0);

	// One label per entry of componentPrompts, in order: index 0 is the primary prompt and index 1
	// the secondary; that field is set when the object is constructed, so it is filled by the time
	// this runs.
	LinkLabel[] prompts
	    = new LinkLabel[componentPrompts.length];

	for (int i = 0; i < componentPrompts.length; i++) {
	    prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);
	}

	primaryServerTF = new TextField(12);
	secondServerTF = new TextField(12);

	secondNoneCB = new JMCheckbox("None");

	// Layout these components:
	
	gb = new GridBagLayout();
	gbc = new GridBagConstraints();

	gbc.insets = new Insets(4,4,4,4);
	setLayout(gb);

	// Each Rectangle gives x, y, width and height: the intro spans six columns of row 0, labels
	// sit in column 0 and fields in column 1 of rows 1 and 2, with None beside the secondary
	// field.
	setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);

	setToGrid(new Rectangle(0, 1, 1, 1), prompts[0], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 2, 1, 1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	setToGrid(new Rectangle(1, 1, 1, 1), primaryServerTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(1, 2, 1, 1), secondServerTF, GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(2, 2, 1, 1), secondNoneCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

    } // end layoutPage()


    public void handleUserAction(Event evt) {

	if (evt.id == Event.ACTION_EVENT) {
	    if (evt.target == secondNoneCB) {
		// user toggled "None" for the server we should
		// use in case the primary is unreachable.
		secondServerTF.setEnabled(! secondNoneCB.getState());
	    }
	}
	return;
    }


    /**
     * This method displays previous defaults
     */
    public void setDefaults() {
	// The stored "authentication.netware" value is cast to a JMSHashtable holding both names; None
	// is ticked exactly when the secondary name equals Server.NO_VALUE, and the field's enabled
	// state follows from that.
	JMSHashtable defaults =
	    (JMSHashtable)server.get("authentication.netware");
	String primary =
	    (String)defaults.get("primary server");
	String second = 
	    (String)defaults.get("secondary server");

	primaryServerTF.setText(primary);
	secondServerTF.setText(second);
	secondNoneCB.setState(second.equals(Server.NO_VALUE));
	secondServerTF.setEnabled(! secondNoneCB.getState());
    }


    public Page nextPage() {
	// Routing is handed to RNDIntAuthPage.determineNextPage, with 4 as this page's fixed argument.
	return super.getPage(RNDIntAuthPage.determineNextPage(server, 4));
    }

    /**
     * Fetches the display name of this Page.
     */
    public String getDisplayName() {
	return "Netware Authentication Setup";
    }


    public boolean validateInputs() {
	// An empty primary gets its own explanatory dialog before the type-spec check; the secondary
	// is checked only while None is unticked.
	if (primaryServerTF.getText().length() == 0) {
	    ButtonDialog.Report(window, "Bad Primary Server",
				"In order to use Netware authentication, you must enter a valid name for your\n" +
				"primary Netware server.");
	    primaryServerTF.requestFocus();
	    return false;

	} else if (! (server.getTypeSpec("authentication.netware.primary server")).check(primaryServerTF)) {
	    TypeSpec.DisplayErrorDialog(window, "netware primary server");
	    primaryServerTF.requestFocus();
	    primaryServerTF.selectAll();
	    return false;
	    
	} else if (! secondNoneCB.getState() &&
	    ! server.getTypeSpec("authentication.netware.secondary server").check(secondServerTF)) {
	    
	    TypeSpec.DisplayErrorDialog(window, "netware secondary server");
	    secondServerTF.requestFocus();
	    return false;
	}
	return true;
    }

    public void generateConfiguration() {

	String myName = getClass().getName();
	String primary = primaryServerTF.getText();
	String backup;
	
	// With None ticked, the literal "NONE" is stored instead of the field text.
	if (secondNoneCB.getState()) {
	    backup = "NONE";
	} else {
	    backup = secondServerTF.getText();
	}
	
	server.addSummaryHeader(0, "Netware Authentication Setup", myName);
	// Values are written under dotted keys, and each summary reference is tied to its field by
	// addFocusAction, the secondary field included even when "NONE" is stored.
	server.set("authentication.netware.primary server", primary);
	int ref
	    = server.addSummaryValue(1, "Primary Server",
				     primary, myName);
	server.addFocusAction(ref, primaryServerTF);

	server.set("authentication.netware.secondary server", backup);
	ref
	    = server.addSummaryValue(1, "Secondary Server",
				     backup, myName);
	server.addFocusAction(ref, secondServerTF);
    }

    /**
     * Internal data used to display:
     */

    String[] componentPrompts = {
	"<NetwareAuthPrimary|Primary Server>:", "<NetwareAuthSecond|Secondary Server>:",
    };
}
