package dorladex.eps;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.TypeSpec;

/**
 * Base of the plain EPS maintenance pages: each row edits one node of the server tree (a check
 * box for an Enabled/Disabled value, a choice whose items are the values, or a text field checked
 * with the node's TypeSpec). A row whose node the unit lacks is left out, and a value left as
 * shown is not sent. A page with a port choice shows the rows of the chosen port (addPortRows).
 */
public abstract class MaintNodesPage extends GBRelativePage
{
	private Vector paths = new Vector(), fields = new Vector(), names = new Vector(), shown = new Vector();
	private Panel flags;
	protected JMChoice portCH;
	private int portShown, firstPortRow;

	protected TextField addText(String path, String prompt, int columns)
	{
		return (TextField) addRow(path, prompt, new TextField(columns));
	}

	protected void addIP(String path, String prompt)
	{
		addRow(path, prompt, new IPAddressEntryField());
	}

	protected void addDec(String path, String prompt, String units)
	{
		addRow(path, prompt, new DecWithUnitsEntryField(server.getTypeSpec(path), 5, units));
	}

	protected void addChoice(String path, String prompt, String[] values)
	{
		JMChoice ch = new JMChoice();
		for (int i = 0; values != null && i < values.length; i++)
			ch.add(values[i]);
		addRow(path, prompt, ch);
	}

	/** The check boxes share one block, three to a row. */
	protected void addFlag(String path, String label)
	{
		if (server.getTypeSpec(path) == null)
			return;
		if (flags == null) {
			flags = new Panel(new GridLayout(0, 3));
			addLineComponent(flags, GridBagConstraints.WEST);
		}
		JMCheckbox cb = new JMCheckbox(label);
		flags.add(cb);
		// fewer than three boxes take as many columns, not three of the widest one's width
		((GridLayout) flags.getLayout()).setColumns(Math.min(3, flags.getComponentCount()));
		addRow(path, null, cb);
	}

	private Component addRow(String path, String prompt, Component field)
	{
		if (server.getTypeSpec(path) == null)
			return null;
		if (prompt != null) {
			addLeftPrompt(prompt);
			addRightComponent(field);
		}
		paths.addElement(path);
		fields.addElement(field);
		// "<IPAddress|IP address>:" is called "IP address" in an error message
		names.addElement(prompt == null ? path : prompt.replaceAll("<[^|>]*\\|([^>]*)>", "$1").replace(":", "").trim());
		return field;
	}

	/** Adds the port choice, then the rows of its port. */
	protected void addPortChoice(JMChoice ch)
	{
		portCH = ch;
		portShown = ch.getSelectedIndex();
		c.insets.bottom = 8;
		addLeftPrompt("Select the <MaintPortsPageDesc|port> to edit:");
		addRightComponent(ch);
		c.insets.bottom = 0;
		firstPortRow = getComponentCount();
		if (ch.getItemCount() > 0)
			addPortRows(getPort());
	}

	/** Pages with a port choice add the rows of port here. */
	protected void addPortRows(String port)
	{
	}

	/** The number of the chosen port: "Port 3 (parallel)" gives "3". */
	protected String getPort()
	{
		String s = portCH.getSelectedItem() + " ";
		return s.substring(5, s.indexOf(' ', 5));
	}

	/** Another port: the shown one's changes are kept for the send, and the new one's rows shown. */
	public void handleUserAction(Event e)
	{
		if (e.target != portCH || e.id != Event.ACTION_EVENT || portCH.getSelectedIndex() == portShown)
			return;
		if (!validateInputs()) {
			portCH.select(portShown);
			return;
		}
		generateConfiguration();
		while (getComponentCount() > firstPortRow)
			remove(firstPortRow);
		paths.removeAllElements();
		fields.removeAllElements();
		names.removeAllElements();
		flags = null;
		portShown = portCH.getSelectedIndex();
		addPortRows(getPort());
		setDefaults();
		validate();
	}

	static String valueOf(Component f)
	{
		if (f instanceof JMCheckbox)
			return ((JMCheckbox) f).getState() ? "Enabled" : "Disabled";
		if (f instanceof Choice)
			return ((Choice) f).getSelectedItem();
		if (f instanceof DecWithUnitsEntryField)
			return ((DecWithUnitsEntryField) f).getText();
		return ((TextField) f).getText();
	}

	static void show(Component f, String v)
	{
		if (f instanceof JMCheckbox)
			((JMCheckbox) f).setState("enabled".equalsIgnoreCase(v));
		else if (f instanceof Choice) {
			for (int i = 0; i < ((Choice) f).getItemCount(); i++)
				if (((Choice) f).getItem(i).equalsIgnoreCase(v))
					((Choice) f).select(i);
		}
		else if (f instanceof DecWithUnitsEntryField)
			((DecWithUnitsEntryField) f).setText(v);
		else
			((TextField) f).setText(v);
	}

	public boolean validateInputs()
	{
		for (int i = 0; i < fields.size(); i++) {
			Component f = (Component) fields.elementAt(i);
			String v = valueOf(f);
			if (!v.equals(shown.elementAt(i)) && !server.getTypeSpec((String) paths.elementAt(i)).check(v)) {
				TypeSpec.DisplayErrorDialog(window, (String) names.elementAt(i));
				f.requestFocus();
				return false;
			}
		}
		return true;
	}

	public void generateConfiguration()
	{
		for (int i = 0; i < fields.size(); i++) {
			String v = valueOf((Component) fields.elementAt(i));
			if (!v.equals(shown.elementAt(i)))
				server.set((String) paths.elementAt(i), v);
		}
	}

	public void setDefaults()
	{
		shown.removeAllElements();
		for (int i = 0; i < fields.size(); i++) {
			Component f = (Component) fields.elementAt(i);
			show(f, (String) server.get((String) paths.elementAt(i)));
			shown.addElement(valueOf(f));
		}
	}
}
