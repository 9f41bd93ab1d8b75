/*
 * Shows one checkbox per modem function, error correction and data compression, and reads their
 * settings back from the database item MC_prevHash. fillSettingsHash stores each box as Enabled or
 * Disabled under "func_def_" plus its index. The static generateConfig later copies those values
 * into per-port modem keys. The two arrays are matched by index.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.Server;

/** Tab for the custom modem's functions, each Enabled or Disabled (settings keys "func_def_" + i). */
public final class MaintCMDAdvFunctionsTab extends MaintPRTAdvBaseTab
{
	/**
	 * servInfo and labels are parallel: entry i names the key suffix that generateConfig writes
	 * and the label shown beside box i.
	 */
	private static String[] servInfo = {"error correction", "compression"};
	private static String[] labels = {"<ModemErrorCorrection|Error correction>", "<ModemCompression|Data compression>"};
	private Checkbox[] functionCB;

	public void layoutPage()
	{
		super.layoutPage();
		LinkLabel primaryPrompt = new LinkLabel("Modem Functions", 5, 10, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		setToGrid(new Rectangle(0, 0, 2, 1), primaryPrompt);
		functionCB = new Checkbox[servInfo.length];
		for (int i = 0; i < servInfo.length; i++) {
			functionCB[i] = new Checkbox();
			// The checkbox is right-aligned in column 0 and its label left-aligned in column 1, on
			// row i + 1 below the heading.
			setToGrid(new Rectangle(0, i + 1, 1, 1), functionCB[i], GridBagConstraints.EAST, GridBagConstraints.NONE);
			setToGrid(new Rectangle(1, i + 1, 1, 1), new LinkLabel(labels[i], 2, 2, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
		}
	}

	public void fillSettingsHash(Hashtable ht)
	{
		for (int i = 0; i < servInfo.length; i++)
			ht.put("func_def_" + i, functionCB[i].getState() ? "Enabled" : "Disabled");
	}

	public void setDefaults()
	{
		Hashtable ht = (Hashtable)script.getDatabaseItem("MC_prevHash");
		for (int i = 0; i < servInfo.length; i++)
			functionCB[i].setState(ht == null || !"Disabled".equals(ht.get("func_def_" + i)));
	}

	public String getDisplayName()
	{
		return "";
	}

	public boolean validateInputs()
	{
		return true;
	}

	public void generateConfiguration()
	{
		dorladex.dorladex.Debug.report("should never get here.");
	}

	public static void generateConfig(Server server, int portNum, Hashtable ht)
	{
		for (int i = 0; i < servInfo.length; i++)
			server.set("port." + portNum + ".modem." + servInfo[i], (String)ht.get("func_def_" + i));
	}
}
