/*
 * Shows nine labelled text fields for the modem's command strings, loads them from a saved
 * settings hash or from built-in defaults, checks them against the server's type specs, and passes
 * them on. Entry i of servInfo, defaults, validateInfo and the prompt list describes the same
 * command, so all four must keep the same order and length. layoutPage creates listFieldsTF, so it
 * has to run before setDefaults, fillSettingsHash or validateInputs. Values travel from the fields
 * into a settings hash under com_def_ keys, and the static generateConfig later writes that hash
 * out as per-port server settings.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public final class MaintCMDAdvStringsTab extends MaintPRTAdvBaseTab
{
    public void layoutPage(){
	super.layoutPage();
	LinkLabel primaryPrompt = new LinkLabel("Modem Command Strings",
						5,
						10,
						1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	LinkLabel infoPrompt = new LinkLabel("<ModemCommandStrings|Modem " +
					     "command strings> are sent to " +
					     "the modem to perform a specific task.",
					     2,
					     2, 0);
	String[] cPrompts = { "<ModemStringAnswer|Answer>:",
			      "<ModemStringAttention|Attention>:",
			      "<ModemStringCarrierWait|Carrier Wait>:",
			      "<ModemStringCommandPrefix|Cmd Prefix>:",
			      "<ModemStringDial|Dial>:",
			      "<ModemStringGetSetup|Get Setup>:",
			      "<ModemStringResetReload|Reset>:",
			      "<ModemStringSave|Save>:",
			      "<ModemStringStatistics|Statistics>:",
	};
	LinkLabel[] listLabels = new LinkLabel[cPrompts.length];
	listFieldsTF = new TextField[cPrompts.length];
	int i;
	// create the arrays for each list element 
	for(i = 0; i < cPrompts.length; i++){
	    listLabels[i] = new LinkLabel(cPrompts[i],2,
					  2, 0);
	    listFieldsTF[i] = new TextField(4);
	}
	// start laying the page out 
	setToGrid(new Rectangle(0,0,8,1),primaryPrompt);
	setToGrid(new Rectangle(0,1,8,1),infoPrompt);
	// allocate some space for the listFieldsTF to be put in 
	int colBase = 0,rowBase = 2;
	gbc.insets = new Insets(1,1,1,4);
	for(i = 0; i < cPrompts.length; i++){
	    setToGrid(new Rectangle(colBase,rowBase,1,1),listLabels[i],GridBagConstraints.WEST,2);
	    setToGrid(new Rectangle(colBase + 1,rowBase,1,1),listFieldsTF[i],GridBagConstraints.WEST,0);
	    colBase += 2;
	    if(colBase > 7){
		colBase = 0;
		rowBase++;
	    }
	}
    }

    public void buttonClicked(Object target,String arg){
	super.buttonClicked(target, arg);
    }

    public void fillSettingsHash(Hashtable ht){
	// Field i is stored under com_def_i, e.g. the Dial field at index 4 goes to com_def_4.
	for(int i = 0; i < servInfo.length; i++)
	    ht.put("com_def_" + i, listFieldsTF[i].getText());
    }

    public void setDefaults(){
	Hashtable ht;
	String savedValue;
	// Uses the same MC_prevHash source as the response-strings tab; when the hash is missing, or
	// lacks a given com_def_ key, the field gets defaults[i].
	ht = (Hashtable)script.getDatabaseItem("MC_prevHash");
	for(int i = 0; i < servInfo.length; i++){
	    if(ht == null ||
	       (savedValue = (String)ht.get("com_def_" + i)) == null)
		listFieldsTF[i].setText(defaults[i]);
	    else
		listFieldsTF[i].setText(savedValue);
	}
    }

    public String getDisplayName(){
	return "";
    }

    public boolean validateInputs(){
	for(int i = 0; i < servInfo.length; i++){
	    // The spec is looked up without a port number, e.g. port.modem.command.dial for index 4;
	    // the first field to fail gets the error dialog, focus and selection, and no later field
	    // is checked.
	    if(!(server.getTypeSpec("port.modem." + servInfo[i]).check(listFieldsTF[i]))){
		TypeSpec.DisplayErrorDialog(window,validateInfo[i]);
		listFieldsTF[i].requestFocus();
		listFieldsTF[i].selectAll();
		return false;
	    }
	}
	return true;
    }

    public void generateConfiguration(){
	dorladex.dorladex.Debug.report("should never get here.");
    }

    /**
     * Needs only the settings hash, not a tab instance: with portNum 2, index 0 writes the
     * com_def_0 value to port.2.modem.command.answer; a missing key passes null to server.set.
     */
    public static void generateConfig(Server server,
				      int portNum, Hashtable ht){
	for(int i = 0; i < servInfo.length; i++){
	    server.set("port." + portNum + ".modem." + servInfo[i],
		   (String)ht.get("com_def_" + i));
	}
    }

    private String[] validateInfo = {
	"answer string",
	"attention string",
	"carrier wait string",
	"command prefix string",
	"dial string",
	"get setup string",
	"reset & reload string",
	"save string",
	"statistics string"
    };

    /**
     * Fallback values in servInfo order, e.g. at serves as the default for both attention and
     * command prefix.
     */
    private String[] defaults = { "A", "at", "60", "at", "dt", "&v", "Z", "&w", "" };
    private TextField listFieldsTF[];
    /**
     * Static because the static generateConfig reads it; every loop is bounded by its length, so
     * it fixes how many fields are read and written.
     */
    private static String[] servInfo = {"command.answer",
					"command.attention",
					"command.carrier wait",
					"command.prefix",
					"command.dial",
					"command.get setup",
					"command.reset reload",
					"command.save",
					"command.statistics",
    };
}
