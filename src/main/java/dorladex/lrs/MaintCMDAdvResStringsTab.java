/*
 * Builds a settings tab of seven labelled text fields for the modem's response strings, fills them
 * from a saved settings hash or from built-in defaults, checks them, and copies them out. Entry i
 * of servInfo, defaults, validateInfo and the prompt list in layoutPage all describe the same
 * response string, so the four must keep the same order. layoutPage creates listFieldsTF, which
 * setDefaults, fillSettingsHash and validateInputs read, so it has to run first. fillSettingsHash
 * stores field text under res_def_ keys, and the static generateConfig later turns those same keys
 * into per-port server settings.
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

public final class MaintCMDAdvResStringsTab extends MaintPRTAdvBaseTab
{
    public void layoutPage(){
	super.layoutPage();
	LinkLabel primaryPrompt = new LinkLabel("Modem Response Strings",
						5,
						10,
						1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	LinkLabel infoPrompt = new LinkLabel("<ModemResponseStrings|Modem " +
					     "response strings> are the " +
					     "status strings the modem outputs in response to " +
					     "commands.",
					     2,
					     2, 0);
	String[] cPrompts = { "<ModemStringOK|OK>:",
			      "<ModemStringBusy|Busy>:",
			      "<ModemStringNoDialTone|No Dial Tone>:",
			      "<ModemStringRing|Ring>:",
			      "<ModemStringConnectString|Connect String>:",
			      "<ModemStringError|Error>:",
			      "<ModemStringNoCarrier|No Carrier>:",
	};
	LinkLabel[] listLabels = new LinkLabel[cPrompts.length];
	listFieldsTF = new TextField[cPrompts.length];
	int i;
	// create the arrays for each list element 
	for(i = 0; i < cPrompts.length; i++){
	    listLabels[i] = new LinkLabel(cPrompts[i],2,
					  2, 0);
	    listFieldsTF[i] = new TextField(10);
	}
	// start laying the page out 
	setToGrid(new Rectangle(0,0,8,1),primaryPrompt);
	setToGrid(new Rectangle(0,1,8,1),infoPrompt);
	// allocate some space for the listFieldsTF to be put in 
	int colBase = 0,rowBase = 2;
	// The margins are changed only after the two heading rows have been placed, ahead of the
	// label/field pairs.
	gbc.insets = new Insets(1,1,1,4);
	for(i = 0; i < cPrompts.length; i++){
	    setToGrid(new Rectangle(colBase,rowBase,1,1),listLabels[i],GridBagConstraints.WEST,2);
	    setToGrid(new Rectangle(colBase + 1,rowBase,1,1),listFieldsTF[i],GridBagConstraints.WEST,0);
	    colBase += 2;
	    if(colBase > 5){
		colBase = 0;
		rowBase++;
	    }
	}
    }

    public void buttonClicked(Object target,String arg){
	super.buttonClicked(target, arg);
    }

    public void fillSettingsHash(Hashtable ht){
	// The loop is bounded by servInfo.length, so listFieldsTF must hold at least that many fields;
	// field i goes to key res_def_i, e.g. the Busy field is stored as res_def_1.
	for(int i = 0; i < servInfo.length; i++)
	    ht.put("res_def_" + i, listFieldsTF[i].getText());
    }

    public void setDefaults(){
	Hashtable ht;
	String savedValue;
	// Values saved earlier under MC_prevHash take priority; when that hash is missing, or lacks a
	// given res_def_ key, the field falls back to the matching entry in defaults.
	ht = (Hashtable)script.getDatabaseItem("MC_prevHash");
	for(int i = 0; i < servInfo.length; i++){
	    // savedValue is assigned only when ht is non-null, and the else branch is reached only in
	    // that case, so it is never read unset.
	    if(ht == null ||
	       (savedValue = (String)ht.get("res_def_" + i)) == null)
		listFieldsTF[i].setText(defaults[i]);
	    else
		listFieldsTF[i].setText(savedValue);
	}
    }

    public String getDisplayName(){
	return "";
    }

    public boolean validateInputs(){
	// Fields are checked in order and the first failure stops the scan: the dialog names the field
	// through validateInfo[i], and focus and selection move to it so the user can retype it.
	for(int i = 0; i < servInfo.length; i++){
	    // The type spec key has no port number, e.g. port.modem.response.ok for the OK field,
	    // whereas generateConfig writes keys that include the port.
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
     * Works from the settings hash alone and needs no tab instance: for port 3, index 0 writes the
     * res_def_0 value to port.3.modem.response.ok.
     */
    public static void generateConfig(Server server,
				      int portNum, Hashtable ht){
	for(int i = 0; i < servInfo.length; i++){
	    server.set("port." + portNum + ".modem." + servInfo[i],
		       (String)ht.get("res_def_" + i));
	}
    }

    private String[] validateInfo = {
	"'Ok' response string",
	"'Busy' response string",
	"'No Dialtone' response string",
	"'Ring' response string",
	"'Connect' response string",
	"'Error' response string",
	"'No Carrier' response string"
    };

    /**
     * Fallback text for each field, in the same order as servInfo.
     */
    private String[] defaults = { "OK", "BUSY",
				  "NO DIAL", "RING", 
				  "CONNECT", "ERROR",
				  "NO CARRIER"
    };


    private TextField listFieldsTF[];
    /**
     * Static because the static generateConfig reads it; suffixes that contain spaces, such as
     * response.no dialtone, are used as they stand.
     */
    private static String[] servInfo = {"response.ok",
					"response.busy",
					"response.no dialtone",
					"response.ring",
					"response.connect string",
					"response.error",
					"response.no carrier"
    };
}
