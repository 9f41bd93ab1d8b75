package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

import mlsoft.mct.MlGridEvent;

/**
 * A page that displays AppleTalk routing options for a L*.  The page
 * is comprised of a checkbox that enables/disables AppleTalk routing on
 * the L*, a conditional panel that is used to display options for
 * seeding AppleTalk zones, and buttons used to delete the selected zone
 * from the zones list or mark it as the default zone.
 */

public final class MaintATRoutingPage extends Page
{	
	/**
	 * Builds the routing checkbox and the seed panel. The fields made here must exist before
	 * setDefaults or the event handlers run, since those use them without checks.
	 */
	public void layoutPage()
	{
		routingCB = new JMCheckbox("Enable <ATRouting|AppleTalk routing>:");
		setLayout(new BorderLayout());
		add("North", routingCB);
		seedCP = new ConditionalPanel("Act as <ATSeed|seed router>");
		add("Center", seedCP);
		setupSeedPanel(seedCP);
	}
	
	/**
	 * Set up the UI for the conditional panel that presents information
	 * related to AppleTalk zone seeding.
	 */

	private void setupSeedPanel(Panel panel)
	{
		netRange1TF = new TextField(8);
		netRange2TF = new TextField(8);
		addZoneTF = new TextField(32);
		addZoneBTN = new Button("Add Zone:");
		deleteBTN = new Button("Delete Zone");
		setDefaultBTN = new Button("Set As Default Zone");
		// The button uses the same red that marks the default row in the zone list.
		setDefaultBTN.setBackground(DEFAULT_COLOR);
		
		int[] colWidths = {36};
		zoneListT = new Table(1, colWidths, null, 1);
		zoneListT.setVisibleRowCount(4);
		zoneListT.setRowBackground(-1, NORMAL_COLOR);
		
		// Holds the true zone names, one per table row and in the same order. Every add and delete
		// below changes both together, so row i is always zoneList element i.
		zoneList = new Vector();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		
		panel.setLayout(gridbag);

		// These constraints are reused for every component. GridBagLayout.setConstraints stores a
		// copy, so later changes affect only components added after them.
		constraints.ipady = 2;
		constraints.insets.bottom = 5;
		constraints.insets.left = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;

		// Construct the network number range entry;  this is made up of a
		// line prompt and a pair of text fields.
		
		Panel linePanel = new Panel();
		linePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		LinkLabel prompt = new LinkLabel(
			"Enter the <SeedNetRange|Network number range>:",
			5, 0, 0);
		linePanel.add(prompt);
		linePanel.add(netRange1TF);

		prompt = new LinkLabel("to", 0, 0, 0);
		linePanel.add(prompt);
		linePanel.add(netRange2TF);

		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		// The left-aligned FlowLayout leaves a 5-pixel gap before its first component. The -5
		// inset cancels it so the prompt starts at the panel edge.
		constraints.insets.left = -5;

		gridbag.setConstraints(linePanel, constraints);
		panel.add(linePanel);
	
		constraints.insets.left = 0;

		// Add the Add Zone button and text field.

		constraints.gridwidth = 1;
		// The Add button takes one cell and the text field ends the row.
		gridbag.setConstraints(addZoneBTN, constraints);
		panel.add(addZoneBTN);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(addZoneTF, constraints);
		panel.add(addZoneTF);

		prompt = new LinkLabel("Zone\nList:", 3, 0, 0);
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, constraints);
		panel.add(prompt);

		constraints.insets.bottom = 0;
		// The table spans two grid rows so the Delete and Set As Default buttons stack to its
		// right, one per row.
		constraints.gridheight = 2;
		gridbag.setConstraints(zoneListT, constraints);
		panel.add(zoneListT);

		constraints.insets.left = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		
		gridbag.setConstraints(deleteBTN, constraints);
		panel.add(deleteBTN);

		constraints.insets.left = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(setDefaultBTN, constraints);
		panel.add(setDefaultBTN);

		// Both buttons act on the selected row, so they stay disabled until a row is selected.
		deleteBTN.setEnabled(false);
		setDefaultBTN.setEnabled(false);
	}

	/**
	 * MaintATRoutingPage is not currently part of any Advanced page so
	 * display name is null.
	 */

	public String getDisplayName()
	{
		return(null);
	}

	/**
	 * Validate the desired zone seeding network range.
	 */

	public boolean validateInputs()
	{
		// The range is checked only when routing and seeding are both on, because only then are
		// the fields saved. The low bound is checked first, and focus goes to the first field that
		// fails.
		if (routingCB.getState() && seedCP.getState())
		{
			if (!((Page) this).server.getTypeSpec("appletalk.seed.network.low").check(netRange1TF))
			{
				TypeSpec.DisplayErrorDialog(((ScriptPanel) this).window, "AppleTalk seed network range low");
				netRange1TF.requestFocus();
				netRange1TF.selectAll();
				return(false);
			}
			
			if (!((Page) this).server.getTypeSpec("appletalk.seed.network.high").check(netRange2TF))
			{
				TypeSpec.DisplayErrorDialog(((ScriptPanel) this).window, "AppleTalk seed network range high");
				netRange2TF.requestFocus();
				netRange2TF.selectAll();
				return(false);
			}
		}

		return(true);
	}

	/**
	 * Write persistent configuration state back into the ServerConfig object.
	 */

	public void generateConfiguration()
	{
		if (routingCB.getState())
		{
			((Page) this).server.set("appletalk.routing", "Enabled");
			if (seedCP.getState())
			{
				((Page) this).server.set("appletalk.seed.network.low", netRange1TF.getText());
				((Page) this).server.set("appletalk.seed.network.high", netRange2TF.getText());
				((Page) this).server.deleteAllChildren("appletalk.seed.zone");
				for (int i = 0; i < zoneListT.countRows(); i++)
				{
					// Use the true zone name, not the displayed one with a "(default)" suffix.
					String str = (String)zoneList.elementAt(i);
					((Page) this).server.set("appletalk.seed.zone." + str, new Hashtable());
				}
				// The zone marked as default goes with the zones (none when no row is marked).
				((Page) this).server.set("appletalk.seed.default zone",
					defaultRow < 0 ? Server.NO_VALUE : (String)zoneList.elementAt(defaultRow));
			}
			else
			{
				((Page) this).server.set("appletalk.seed.network.low", Server.NO_VALUE);
				((Page) this).server.set("appletalk.seed.network.high", Server.NO_VALUE);
			}
		}
		else
		{
			((Page) this).server.set("appletalk.routing", "Disabled");
		}
	}

	/**
	 * Set up the static state of the UI based on the data in the
	 * ServerConfig object that's supplied.
	 */

	public void setDefaults()
	{
		String str = (String)((Page) this).server.get("appletalk.routing");
		
		// Clearing the table, zoneList and defaultRow first keeps repeated calls from duplicating
		// rows or leaving a stale default marker.
		zoneListT.deleteAllRows();
		zoneList.removeAllElements();
		defaultRow = -1;
		
		if (str.equalsIgnoreCase("Enabled"))
		{
			routingCB.setState(true);
			seedCP.setEnabled(true);
			str = (String)((Page) this).server.get("appletalk.seed.network.low");
			// Seeding counts as on when the stored low bound is anything but Server.NO_VALUE. This
			// matches what generateConfiguration writes when seeding is off.
			boolean bool = !str.equalsIgnoreCase(Server.NO_VALUE);
			seedCP.setState(bool);
			if (bool)
			{
				netRange1TF.setText(str);
				str = (String)((Page) this).server.get("appletalk.seed.network.high");
				netRange2TF.setText(str);
				String[] zones = ((Page) this).server.listChildren("appletalk.seed.zone");
				zoneListT.addRows(zones.length);
				for (int i = 0; i < zones.length; i++)
				{
					zoneListT.setCellString(i, 0, zones[i]);
					zoneList.addElement(zones[i]);
					// The unit's default zone is marked as Set As Default Zone marks it.
					if (zones[i].equals(((Page) this).server.get("appletalk.seed.default zone")))
					{
						defaultRow = i;
						zoneListT.setRowBackground(i, DEFAULT_COLOR);
						zoneListT.setCellString(i, 0, zones[i] + " (default)");
					}
				}
			}
		}
		else
		{
			routingCB.setState(false);
			// With routing off the seed panel is disabled, as the checkbox handler does when
			// routing is unchecked.
			seedCP.setEnabled(false);
			seedCP.setState(false);
		}
	}

	/**
	 * Monitor changes to the state of the zones list.  Enable the
	 * delete and set default buttons only when a selection is made.
	 */

	public void handleUserAction(Event evt)
	{
		if (evt.target == zoneListT)
		{
			// Other event ids from the table leave the button states unchanged.
			if (evt.id == MlGridEvent.SELECT_ROW)
			{
				deleteBTN.setEnabled(true);
				setDefaultBTN.setEnabled(true);
			}
			else if (evt.id == MlGridEvent.DESELECT_ALL)
			{
				deleteBTN.setEnabled(false);
				setDefaultBTN.setEnabled(false);
			}
		}
		else if (evt.target == routingCB)
		{
			// evt.arg carries the checkbox's new state, and the seed panel's enabled state follows
			// it.
			boolean bool = ((Boolean) evt.arg).booleanValue();
			if (bool)
				seedCP.setEnabled(true);
			else
				seedCP.setEnabled(false);
		}
	}

	/**
	 * Process user input from the page's module buttons:
	 * Add Zone - add the entry in the text field to the
	 * end of the zone list
	 * Delete Zone - delete the selected zone from the zone list
	 * Set As Default Zone - mark the selected row in the zone list as
	 * a default zone and display the row with a red background.
	 */

	public void buttonClicked(Object target, String name)
	{
		if (target == addZoneBTN)
		{
			// A new zone needs to be added.
			String zone = addZoneTF.getText();
			// Empty names and names already in zoneList are ignored. The check uses true names, so
			// a "(default)" suffix never hides a duplicate. The text field is cleared only when a
			// zone is added.
			if (zone.length() > 0 && !zoneList.contains(zone))
			{
				zoneList.addElement(zone);
				zoneListT.addRows(1);
				int row = zoneListT.countRows() - 1;
				zoneListT.setCellString(row, 0, zone);
				addZoneTF.setText("");
			}
		}
		else if (target == deleteBTN)
		{
			// A zone needs to be deleted/removed from the zone list.
			int row = zoneListT.getSelectedRow();
			// Keeps defaultRow on the same zone. Deleting the default row clears it, and deleting
			// a row above it shifts it up. For example, with the default at row 3, deleting row 1
			// moves it to row 2, while deleting row 5 leaves it at 3.
			if (row == defaultRow)
				defaultRow = -1;
			else if (row < defaultRow)
				defaultRow--;
			zoneList.removeElementAt(row);
			zoneListT.deleteRows(row, 1);
			// The selection is gone after the delete, so both row buttons are disabled again.
			deleteBTN.setEnabled(false);
			setDefaultBTN.setEnabled(false);
		}
		else if (target == setDefaultBTN)
		{
			// The selected zone needs to be marked as the default zone.
			int row = zoneListT.getSelectedRow();
			// Only one row is marked as default at a time. Choosing the current default again
			// restores it and then marks it anew.
			if (defaultRow != -1)
			{
				// In order to remove the defaultness from a row, set its background to be normal
				// and strip out the default flag in the text field.
				zoneListT.setRowBackground(defaultRow, NORMAL_COLOR);
				zoneListT.setCellString(defaultRow, 0, (String)zoneList.elementAt(defaultRow));
			}
			// Add the default marker and set the backgroun color to red.
			zoneListT.setRowBackground(row, DEFAULT_COLOR);
			zoneListT.setCellString(row, 0, (String)zoneList.elementAt(row) + " (default)");
			defaultRow = row;
		}
	}			

	private static final Color NORMAL_COLOR = Color.lightGray;
	private static final Color DEFAULT_COLOR = Color.red;

	private JMCheckbox routingCB;
	private ConditionalPanel seedCP;
	private TextField netRange1TF, netRange2TF, addZoneTF;
	private Button addZoneBTN;
	private Button deleteBTN;
	private Button setDefaultBTN;
	private Table zoneListT;

	// defaultRow stores the row that is marked as being the default zone for
	// Ethernet-attached L*s.

	private int defaultRow = -1;

	// The zoneList is used to keep the true values of the zone list
	// contents which is required as the string variable that is displayed
	// in the zoneListT Table may contain a "(default)" string suffix.

	private Vector zoneList;

} // MaintATRoutingPage
