/*
 * Edits the modem init string in one text field. setDefaults restores the string saved in the
 * database item MC_prevHash, or proposes AT&F. validateInputs checks the string against the
 * port.modem.init type spec. fillSettingsHash stores it under "init_def_0", and the static
 * generateConfig later writes that value to one port's init key.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/** Tab for the custom modem's init string ("port.<n>.modem.init", settings key "init_def_0"). */
public final class MaintCMDAdvInitTab extends MaintPRTAdvBaseTab
{
	private TextField initTF;

	public void layoutPage()
	{
		super.layoutPage();
		LinkLabel primaryPrompt = new LinkLabel("Modem Init String", 5, 10, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel prompt = new LinkLabel("The <ModemInitString|init string> is sent to the modem to set it up\n"
			+ "before each call.", 2, 2, 0);
		initTF = new TextField(30);
		setToGrid(new Rectangle(0, 0, 2, 1), primaryPrompt);
		setToGrid(new Rectangle(0, 1, 2, 1), prompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(0, 2, 1, 1), new LinkLabel("Init String:", 2, 2, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
		// The label takes column 0 and the field column 1 on row 2, below the heading and the
		// explanation, which span both columns.
		setToGrid(new Rectangle(1, 2, 1, 1), initTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public void fillSettingsHash(Hashtable ht)
	{
		ht.put("init_def_0", initTF.getText());
	}

	public void setDefaults()
	{
		Hashtable ht = (Hashtable)script.getDatabaseItem("MC_prevHash");
		// AT&F is used only when the hash or the key is missing; a saved empty string is kept
		// empty.
		String saved = ht == null ? null : (String)ht.get("init_def_0");
		initTF.setText(saved == null ? "AT&F" : saved);
	}

	public String getDisplayName()
	{
		return "";
	}

	public boolean validateInputs()
	{
		// On a failed check, the field is focused and its text selected so it can be retyped.
		if (!server.getTypeSpec("port.modem.init").check(initTF)) {
			TypeSpec.DisplayErrorDialog(window, "init string");
			initTF.requestFocus();
			initTF.selectAll();
			return false;
		}
		return true;
	}

	public void generateConfiguration()
	{
		dorladex.dorladex.Debug.report("should never get here.");
	}

	public static void generateConfig(Server server, int portNum, Hashtable ht)
	{
		// For portNum 2 the value goes to "port.2.modem.init"; ht must hold "init_def_0", as
		// fillSettingsHash writes it.
		server.set("port." + portNum + ".modem.init", (String)ht.get("init_def_0"));
	}
}
