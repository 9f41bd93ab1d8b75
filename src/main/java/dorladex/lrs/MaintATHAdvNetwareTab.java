/*
 * Edits the Netware authentication settings: a primary and a secondary fileserver, each with a
 * None checkbox that disables its text field. layoutPage builds the widgets, setDefaults loads
 * them from the "netware" data hash, validateInputs checks them against the server's type specs,
 * and generateConfiguration writes them back. Each of these first tests hasPrecedence("netware").
 * When it is false, layoutPage falls back to the base layout and the other three do nothing, so
 * the fields exist only after layoutPage has run with it true.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintATHAdvNetwareTab extends MaintATHAdvBaseTab {
	private String componentPrompts[] = {
		"<AuthPrecedence|Precedence>:",
		"<TFTPPrimary|Primary Server>:",
		"<TFTPSecond|Secondary Server>:"
	};
	
	/**
	 * A checked box means the matching server is unset; its text field is then disabled and its
	 * text is not saved.
	 */
	private Checkbox primaryNoneCB, secondNoneCB;
	private TextField primaryServerTF, secondServerTF;
	
	 public void layoutPage() {
		 if (!hasPrecedence("netware")) {
			 super.layoutPage();
			 return;
		 }
		 
		 LinkLabel primaryPrompt = new LinkLabel(
			 "Netware Authentication Parameters",
			 5, 5, 1);
		 primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		 LinkLabel secondaryPrompt = new LinkLabel(
			 "The Netware authentication method uses a Netware fileserver's <NetwareBindery|bindery> database\n"+
			 "to obtain authentication information, including user names and passwords. To use\n"+
			 "this method, you need to specify the fileserver whose bindery will be consulted\n"+
			 "for authentication. You can specify a secondary server to be used in case the\n"+
			 "primary fileserver is unavailable.",
		     5, 5, 0);

		 LinkLabel prompts[] = new LinkLabel[componentPrompts.length];
		 for (int i=0;i<componentPrompts.length;i++)
			 prompts[i] = new LinkLabel(componentPrompts[i],
				2, 2, 0);
		 
		primaryServerTF = new TextField(12);
		secondServerTF = new TextField(12);
		
		primaryNoneCB = new Checkbox("None");
		secondNoneCB = new Checkbox("None");
		
		 gbc.insets = new Insets(4,4,4,4);

		 // Rows 0 and 1–4 hold the title and the description across six columns. Rows 5 and 6 hold
		 // the primary and the secondary server, with the prompt in column 0, the text field in
		 // column 1 and the None checkbox in column 2.
		 setToGrid(new Rectangle(0,0,6,1), primaryPrompt);
		 setToGrid(new Rectangle(0,1,6,4), secondaryPrompt);

		 setToGrid(new Rectangle(0,5,1,1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		 setToGrid(new Rectangle(0,6,1,1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		 
		 setToGrid(new Rectangle(1,5,1,1), primaryServerTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		 setToGrid(new Rectangle(1,6,1,1), secondServerTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		 
		 setToGrid(new Rectangle(2,5,1,1), primaryNoneCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
		 setToGrid(new Rectangle(2,6,1,1), secondNoneCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}
	 
	 public void handleUserAction(Event evt) {
		if (evt.id == Event.ACTION_EVENT) {
			if (evt.target == primaryNoneCB) {
				// The field is enabled only while its None box is unchecked, judged by the box
				// state when the event is handled.
				boolean state = !primaryNoneCB.getState();
				primaryServerTF.setEnabled(state);
			} else if (evt.target == secondNoneCB) {
				boolean state = !secondNoneCB.getState();
				secondServerTF.setEnabled(state);
			}
		}
	 }
	 
	 public void setDefaults() {
		if (!hasPrecedence("netware")) return;
		JMSHashtable info = getDataHash("netware");
		// Expects a String under "primary server". An empty value, or "none" in any letter case,
		// counts as unset, which also accepts the "NONE" that generateConfiguration writes.
		String primary = (String)info.get("primary server");
		
		if (primary.length() == 0 || primary.equalsIgnoreCase("none")) {
			primaryNoneCB.setState(true);
			// Any old text stays in the disabled field; it does not reach the configuration
			// because generateConfiguration writes "NONE" while the box is checked.
			primaryServerTF.setEnabled(false);
		} else {
			primaryNoneCB.setState(false);
			primaryServerTF.setEnabled(true);
			primaryServerTF.setText(primary);
		}
		
		// The secondary server follows the same rules as the primary: empty or "none" in any case
		// checks the box and disables the field.
		String secondary = (String)info.get("secondary server");
		if (secondary.length() == 0 || secondary.equalsIgnoreCase("none")) {
			secondNoneCB.setState(true);
			secondServerTF.setEnabled(false);
		} else {
			secondNoneCB.setState(false);
			secondServerTF.setEnabled(true);
			secondServerTF.setText(secondary);
		}
	 }
	 
	 public Page nextPage() { return null; }
	 
	 public String getDisplayName() { return ""; }
	 
	 public boolean validateInputs() {
		 if (!hasPrecedence("netware")) return true;
		 
		 // A server is checked only when its None box is off, and the primary is checked first.
		 // The first failure shows an error dialog, focuses and selects the bad field, and returns
		 // false, so the secondary is not checked after a primary failure.
		 if (!primaryNoneCB.getState() &&
			 !server.getTypeSpec(
			 	"authentication.netware.primary server").
			 	check(primaryServerTF)) {
			 
			TypeSpec.DisplayErrorDialog(window, "netware primary server");
			primaryServerTF.requestFocus();
			primaryServerTF.selectAll();
			return false;
		 }
		
		if (!secondNoneCB.getState() &&
		 !server.getTypeSpec(
		 	"authentication.netware.secondary server").
		 	check(secondServerTF)) {
		 
			TypeSpec.DisplayErrorDialog(window, "netware secondary server");
			secondServerTF.requestFocus();
			secondServerTF.selectAll();
			return false;
		}
		
		return true;
	 }
	 
	 public void generateConfiguration() {
		if (!hasPrecedence("netware")) return;
		 
		JMSHashtable info = getDataHash("netware");
		String primary;
		
		// A checked box is saved as "NONE". For example, with the primary box checked and "fs2" in
		// the secondary field, the hash gets "NONE" and "fs2".
		if (primaryNoneCB.getState()) primary = "NONE";
		else primary = primaryServerTF.getText();
		info.put("primary server",primary);
		
		String secondary;
		if (secondNoneCB.getState()) secondary = "NONE";
		else secondary = secondServerTF.getText();
		info.put("secondary server",secondary);
	 }
}
