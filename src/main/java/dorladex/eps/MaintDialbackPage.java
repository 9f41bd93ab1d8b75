/*
 * Edits the dialback factory as a key table: the key column holds the user, and the only value
 * under each key is telephone, each with its own text field.
 */
package dorladex.eps;

import java.awt.Component;
import java.awt.TextField;

/**
 * Edits the dialback users and their telephone numbers.
 */
public final class MaintDialbackPage extends MaintKeysPage {
	public void layoutPage() {
		layoutTable("The <MaintDialbackPageDesc|dialback users> of this " + script.getFamily() +
				": a user in this table is called back at the number given.",
				"dialback", new String[] {"telephone"}, new String[] {"User", "Telephone"},
				new Component[] {new TextField(12), new TextField(24)});
	}

	public String getDisplayName() {
		return "Dialback Users";
	}
}
