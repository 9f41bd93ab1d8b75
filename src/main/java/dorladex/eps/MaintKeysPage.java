package dorladex.eps;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.util.Enumeration;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

import mlsoft.mct.MlGridEvent;

/**
 * Base of the EPS pages that edit a factory's entries as a table (key first, then the values
 * named below each key), with an entry field per column under it. The table is edited on the
 * page; generateConfiguration deletes the entries no longer listed and sets the others (only
 * changed values are sent).
 */
public abstract class MaintKeysPage extends GBRelativePage
{
	private String fact;
	private String[] names, headers;
	private Component[] entry;
	private Table table;
	private Button setB, delB;
	private JMSHashtable original;

	/**
	 * fact: the factory's path; names: the values below a key; headers: the column titles, the
	 * key's first; entry: the entry fields, the key's first.
	 */
	protected void layoutTable(String prompt, String fact, String[] names, String[] headers, Component[] entry)
	{
		this.fact = fact;
		this.names = names;
		this.headers = headers;
		this.entry = entry;
		int[] widths = new int[headers.length];
		for (int i = 0; i < widths.length; i++)
			widths[i] = i == 0 ? 16 : 48 / widths.length;
		table = new Table(headers.length, widths, headers, 1);
		table.setVisibleRowCount(6);
		c.ipady = 2;
		addLinePrompt(prompt, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		addLineComponent(table, GridBagConstraints.CENTER);
		c.fill = GridBagConstraints.NONE;
		for (int i = 0; i < entry.length; i++) {
			addLeftPrompt(headers[i] + ":");
			addRightComponent(entry[i]);
		}
		Panel p = new Panel();
		p.add(setB = new Button("Add/Change Entry"));
		p.add(delB = new Button("Delete Entry"));
		addLineComponent(p, GridBagConstraints.CENTER);
		delB.setEnabled(false);
	}

	/** A selected row is copied to the entry fields. */
	public void handleUserAction(Event e)
	{
		if (e.target != table || (e.id != MlGridEvent.SELECT_ROW && e.id != MlGridEvent.DESELECT_ALL))
			return;
		int row = table.getSelectedRow();
		for (int i = 0; row >= 0 && i < entry.length; i++)
			MaintNodesPage.show(entry[i], table.getCellString(row, i));
		delB.setEnabled(row >= 0);
	}

	public void buttonClicked(Object target, String arg)
	{
		if (target == delB && table.getSelectedRow() >= 0) {
			table.deleteRows(table.getSelectedRow(), 1);
			delB.setEnabled(false);
		}
		if (target != setB)
			return;
		String[] v = new String[entry.length];
		for (int i = 0; i < entry.length; i++) {
			v[i] = MaintNodesPage.valueOf(entry[i]);
			if (!server.getTypeSpec(i == 0 ? fact : fact + "." + names[i - 1]).check(v[i])) {
				TypeSpec.DisplayErrorDialog(window, headers[i].toLowerCase());
				entry[i].requestFocus();
				return;
			}
		}
		// selecting the row copies it to the entry fields, so the values are taken first
		int row = table.insertRowSorted(0, v[0], true, false);
		for (int i = 1; i < entry.length; i++)
			table.setCellString(row, i, v[i]);
		delB.setEnabled(true);
	}

	public boolean validateInputs()
	{
		return true;
	}

	private int findRow(String key)
	{
		for (int i = 0; i < table.countRows(); i++)
			if (key.equals(table.getCellString(i, 0)))
				return i;
		return -1;
	}

	public void generateConfiguration()
	{
		for (Enumeration e = original.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			if (findRow(key) < 0)
				server.markForDelete(fact + ".\"" + key + "\"");
		}
		for (int i = 0; i < table.countRows(); i++) {
			JMSHashtable h = new JMSHashtable(names.length);
			for (int k = 0; k < names.length; k++)
				h.put(names[k], table.getCellString(i, k + 1));
			server.set(fact + ".\"" + table.getCellString(i, 0) + "\"", h);
		}
	}

	public void setDefaults()
	{
		original = (JMSHashtable) server.get(fact);
		table.deleteAllRows();
		for (Enumeration e = original.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			JMSHashtable h = (JMSHashtable) original.get(key);
			int row = table.insertRowSorted(0, key, false, false);
			for (int k = 0; k < names.length; k++)
				table.setCellString(row, k + 1, (String) h.get(names[k]));
		}
		delB.setEnabled(false);
	}
}
