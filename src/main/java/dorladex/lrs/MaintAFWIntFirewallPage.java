/*
 * Shows a MaintFWFAdvanced panel as the closing page of the firewall-filter flow. The right button
 * becomes "Finish" and the left one is hidden. Output comes entirely from the panel's
 * generateConfiguration. nextPage returns null, so no page follows.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;

public final class MaintAFWIntFirewallPage extends Page {
    public String getDisplayName(){
	return "Create Firewall Filter";
    }
    public void layoutPage() {
	fwAdvanced = new MaintFWFAdvanced();
	fwAdvanced.init(script, false);
	setLayout(new BorderLayout());
	Panel center = new Panel();
	center.setLayout(new FlowLayout());
	center.add(fwAdvanced);
	add("Center", center);
    }
    public void setupWindow() {
	window.rightButton.setLabel("Finish");
	window.leftButton.setVisible(false);
	try {
	    // A failed image lookup is only logged; the button keeps its "Finish" label.
	    window.rightButton.setImage(Script.getImage("Finish"));
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	}
    }
    public Page nextPage() {return null;}
    public boolean validateInputs() {
	return true;
    }
    public void setDefaults() {}
    public void generateConfiguration() {
	fwAdvanced.generateConfiguration();
    }
    private MaintFWFAdvanced fwAdvanced;
}
