package dorladex.lrs;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.TypeSpec;

/**
 * A page that displays AppleTalk zone options for a L*.  The page
 * is comprised of a pair of radio buttons and a text field used to
 * enter the zone to which this L* will be assigned.
 */

public final class MaintATZonePage extends GBRelativePage
{
	public void layoutPage()
	{
		zoneNameTF = new TextField(32);
		
		// Both choices share zoneCBG, so only one can be selected at a time.
		zoneCBG = new JMCheckboxGroup();
		defZoneCB = new JMCheckbox("Place this " + ((ScriptPanel) this).script.getFamily() +
				" in Ethernet network's default zone.", zoneCBG, true);
		
		enterZoneCB = new JMCheckbox("Place this " +
				((ScriptPanel) this).script.getFamily() + " in zone:", zoneCBG, true);

		// Set before any rows are added, so it applies to every component laid out below.
		super.c.ipady = 2;
		addLinePrompt("Choose an <AppleTalkZone|AppleTalk zone> for this " +
			((ScriptPanel) this).script.getFamily() + " to reside in on the Ethernet network.", 5);
		addLineComponent(defZoneCB, GridBagConstraints.WEST);
		addCenterComponent(enterZoneCB);
		addRightComponent(zoneNameTF);
	}

	public void handleUserAction(Event evt)
	{
		// The zone field is editable only while the explicit-zone choice is selected.
		if (evt.target == defZoneCB || evt.target == enterZoneCB)
			zoneNameTF.setEnabled(enterZoneCB.getState());
	}

	/**
	 * MaintATZonePage is not currently part of any Advanced page so
	 * display name is null.
	 */

	public String getDisplayName()
	{
		return(null);
	}

	/**
	 * Validate the AppleTalk zone name.
	 */

	public boolean validateInputs()
	{
		if (!((Page) this).server.getTypeSpec("appletalk.zone").check(zoneNameTF))
		{
			TypeSpec.DisplayErrorDialog(((ScriptPanel) this).window, "zone name");
			zoneNameTF.requestFocus();
			zoneNameTF.selectAll();
			return(false);
		}

		return(true);
	}

	/**
	 * Write persistent configuration state back into the ServerConfig
	 * object.
	 */

	public void generateConfiguration()
	{
		// A zero-length zone stands for the default zone, and setDefaults reads it back the same
		// way.
		if (defZoneCB.getState())
			((Page) this).server.set("appletalk.zone", new String());
		else
			((Page) this).server.set("appletalk.zone", zoneNameTF.getText());
	}

	/**
	 * Set up the static state of the UI based on the data in the
	 * ServerConfig object that's supplied.
	 */

	public void setDefaults()
	{
		String zone = (String)((Page) this).server.get("appletalk.zone");

		// A zero-length value selects the default-zone choice and locks the name field.
		if (zone.length() == 0)
		{
			defZoneCB.setState(true);
			zoneNameTF.setEnabled(false);
		}
		else
		{
			defZoneCB.setState(false);
			enterZoneCB.setState(true);
			zoneNameTF.setEnabled(true);
			zoneNameTF.setText(zone);
		}
	}

	private TextField zoneNameTF;
	private JMCheckbox defZoneCB, enterZoneCB;
	private JMCheckboxGroup zoneCBG;

} // MaintATZonePage
