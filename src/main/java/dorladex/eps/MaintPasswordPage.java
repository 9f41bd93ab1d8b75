package dorladex.eps;

import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;

/**
 * Changes the privileged and login passwords (typed twice; the unit never shows them, so a
 * blank one is left as it is), the password retry limit and the incoming password setting.
 */
public final class MaintPasswordPage extends MaintNodesPage {
	private TextField[] pw = new TextField[2], again = new TextField[2];

	public void layoutPage() {
		String[] nodes = {"server.privileged password", "server.login password"};
		String[] prompts = {"New privileged password:", "New login password:"};
		c.ipady = 2;
		addLinePrompt("Enter a new <MaintPasswordPageDesc|password> twice to change it; leave both fields blank to keep it:", 5);
		for (int i = 0; i < 2; i++) {
			pw[i] = addText(nodes[i], prompts[i], 8);
			again[i] = new TextField(8);
			pw[i].setEchoChar('*');
			again[i].setEchoChar('*');
			addLeftPrompt("Type it again:");
			addRightComponent(again[i]);
		}
		addDec("server.password limit", "<PasswordLimit|Retry limit>:", "attempts");
		addFlag("server.incoming password", "Require a password for <Incoming|incoming connections>");
	}

	public boolean validateInputs() {
		for (int i = 0; i < 2; i++)
			if (!pw[i].getText().equals(again[i].getText())) {
				ButtonDialog.Report(window, "Password Entry Error", "The two entries of a password differ.\nPlease type it again.");
				again[i].requestFocus();
				return false;
			}
		return super.validateInputs();
	}

	/** A password sent before is shown (hidden) in both fields. */
	public void setDefaults() {
		super.setDefaults();
		for (int i = 0; i < 2; i++)
			again[i].setText(pw[i].getText());
	}

	public String getDisplayName() {
		return "Passwords";
	}
}
