/*
 * Edits the Radius authentication settings: primary and secondary servers, port, retry count,
 * timeout and a secret key. Optional accounting settings sit in a ConditionalPanel whose state
 * turns accounting on or off. layoutPage builds the widgets, setDefaults fills them from the
 * "radius" data hash, validateInputs checks the numeric fields and the secret against the server's
 * type specs, and generateConfiguration writes them back. Each of these first tests
 * hasPrecedence("radius"). When it is false, the base layout is used and the other three do
 * nothing, so the widgets exist only once layoutPage has run with it true.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintATHAdvRadiusTab extends MaintATHAdvBaseTab {
	/**
	 * Prompts are used by index: 0 max tries, 1 and 2 the servers, 3 port, 4 timeout, 5 secret, 6
	 * the accounting panel label, and 7 to 9 the accounting port and servers.
	 */
	String componentPrompts[] = {
		"<RadiusMaxTries|Max Tries>:",
		"<RadiusPrimary|Primary server>:",
		"<RadiusSecond|Secondary server>:",
		"<RadiusPort|Port>:",
		"<RadiusTimeout|Timeout>:",
		"<RadiusSecret|Secret Key>:",
		"<RadiusAccounting|Accounting Enabled>:",
		"<RadiusAccountingPort|Accounting port>:",
		"<RadiusAccountingPrimary|Primary Accounting>\nServer:",
		"<RadiusAccountingSecond|Secondary Accounting>\nServer:"
	};
	
	private ConditionalPanel accountingCP;
	private IPAddressFlowField primaryServerFF, secondServerFF;
	private IPAddressFlowField accntSecondServerFF;
	private IPAddressEntryField accntPrimaryServerEF;
	
	private TextField portTF, maxtriesTF, timeoutTF;
	private TextField accntPortTF;
	private PasswordPanel secretPP;

	public void layoutPage() {
		if (!hasPrecedence("radius")) { super.layoutPage(); return; }
		LinkLabel primaryPrompt = new LinkLabel(
			"Radius Authentication Parameters",
				5, 5, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		
		LinkLabel prompts[] = new LinkLabel[componentPrompts.length];
		for (int i=0;i<componentPrompts.length;i++)
			prompts[i] = new LinkLabel(componentPrompts[i],
				2, 2, 0);
		
		primaryServerFF = new IPAddressFlowField();
		secondServerFF = new IPAddressFlowField();
		portTF = new TextField(6);
		maxtriesTF = new TextField(4);
		timeoutTF = new TextField(6);
		accntPrimaryServerEF = new IPAddressEntryField();
		accntSecondServerFF = new IPAddressFlowField();
		accntPortTF = new TextField(6);
		// The secret prompt text is also passed into the panel, along with the same
		// "authentication.radius.secret" type spec that validateInputs checks against.
		secretPP = new PasswordPanel(
			script,
			componentPrompts[5],
			16,
			server.getTypeSpec("authentication.radius.secret"),
			"No Radius Secret Key");
		secretPP.setTitle("Enter Radius Secret Key");
		secretPP.setButtonLabel("Enter Secret...");
		secretPP.setEnterLabel("Enter Secret Value:");
		secretPP.setConfirmLabel("Confirm Secret Value:");
						
		// The main grid holds two prompt-and-field pairs per row. One pair has its prompt in
		// column 0 and its field in columns 1–2; the other has its prompt in column 3 and its
		// field in columns 4–5. Row 1 holds primary server and max tries, row 2 secondary server
		// and port, and row 3 timeout and secret.
		setToGrid(new Rectangle(0,0,6,1), primaryPrompt);
		
		setToGrid(new Rectangle(3,1,1,1), prompts[0], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,1,1,1), prompts[1], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(3,2,1,1), prompts[3], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,2,1,1), prompts[2], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(1,1,2,1), primaryServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(4,1,2,1), maxtriesTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,2,2,1), secondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(4,2,2,1), portTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(0,3,1,1), prompts[4], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(3,3,1,1), prompts[5], GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,3,2,1), timeoutTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(4,3,2,1), secretPP, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		// The accounting widgets use their own GridBagLayout inside the panel. Row 0 holds the
		// primary accounting server and the accounting port, and row 1 the secondary server. The
		// whole panel then takes rows 4–5 across all six columns.
		accountingCP =
			new ConditionalPanel(componentPrompts[6]);
		GridBagLayout acgb = new GridBagLayout();
		GridBagConstraints acgbc = new GridBagConstraints();
		acgbc.insets = new Insets(0,1,0,1);
		accountingCP.setLayout(acgb);

		setToGrid(accountingCP, acgb, acgbc, new Rectangle(3,0,1,1), prompts[7], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(accountingCP, acgb, acgbc, new Rectangle(0,0,1,1), prompts[8], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(accountingCP, acgb, acgbc, new Rectangle(0,1,1,1), prompts[9], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		setToGrid(accountingCP, acgb, acgbc, new Rectangle(4,0,1,1), accntPortTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(accountingCP, acgb, acgbc, new Rectangle(1,0,2,1), accntPrimaryServerEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(accountingCP, acgb, acgbc, new Rectangle(1,1,2,1), accntSecondServerFF, GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(new Rectangle(0,4,6,2), accountingCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}
	
	 public void setDefaults() {
	 	if (!hasPrecedence("radius")) return;
	 	JMSHashtable info = getDataHash("radius");
	 	// Each value is expected as a String under its key.
	 	primaryServerFF.setText((String)info.get("primary server"));
	 	secondServerFF.setText((String)info.get("secondary server"));
	 	maxtriesTF.setText((String)info.get("maxtries"));
	 	portTF.setText((String)info.get("port"));
	 	timeoutTF.setText((String)info.get("timeout"));
	 	accntPortTF.setText((String)info.get("accounting port"));
	 	accntPrimaryServerEF.setText((String)info.get("accounting primary server"));
	 	accntSecondServerFF.setText((String)info.get("accounting secondary server"));
	 	// Accounting is on only when the stored value is exactly "Enabled", the same string that
	 	// generateConfiguration writes.
	 	accountingCP.setState(((String)info.get("accounting")).equals("Enabled"));
	 }
	 
	public Page nextPage() { return null; }
	
	public String getDisplayName() { return ""; }
	
	public boolean validateInputs() {
		if (!hasPrecedence("radius")) return true;
		// Checks run in this order and stop at the first failure. The accounting port is checked
		// only while accounting is enabled, and no server address field is checked here.
		if (!subValidate("authentication.radius.maxtries", maxtriesTF, "radius max tries")) return false;
		if (!subValidate("authentication.radius.port", portTF, "radius server port number")) return false;
		if (!subValidate("authentication.radius.timeout", timeoutTF, "radius timeout")) return false;
		if (accountingCP.getState() && !subValidate("authentication.radius.accounting port", accntPortTF, "radius accounting server port number")) return false;
		
		// The secret is checked only once one has been set, that is, when getText is neither null
		// nor Server.NO_VALUE.
		if (secretPP.getText() != null &&
			!secretPP.getText().equals(Server.NO_VALUE) &&
			!server.getTypeSpec("authentication.radius.secret").check(secretPP.getText())) {
			
			TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "radius server secret key");
			return false;
		}
		  	
		return true;
	}

	public void generateConfiguration() {
	 	if (!hasPrecedence("radius")) return;
		JMSHashtable info =
			getDataHash("radius");
		
		// The server flow fields are saved with getTextOrNone, while the primary accounting
		// server, an IPAddressEntryField, is saved with plain getText.
		info.put("primary server", primaryServerFF.getTextOrNone());
		info.put("secondary server", secondServerFF.getTextOrNone());
		info.put("maxtries", maxtriesTF.getText());
		info.put("port", portTF.getText());
		info.put("timeout", timeoutTF.getText());
		
		// With no secret entered, the "secret" key keeps whatever value the hash already held.
		if (secretPP.getText() != null)
			info.put("secret", secretPP.getText());
		
		info.put("accounting", accountingCP.getState() ? "Enabled" : "Disabled");
		// The accounting port and servers are written even while accounting is disabled; the
		// "accounting" value records which state was chosen.
		info.put("accounting port", accntPortTF.getText());
		info.put("accounting primary server", accntPrimaryServerEF.getText());
		info.put("accounting secondary server", accntSecondServerFF.getTextOrNone());
	}
}
