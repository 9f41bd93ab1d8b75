/*
 * Edits the list of ports a site may use in a table of four text columns, backed by the "port"
 * table of "currSiteHash". setDefaults loads the rows and remembers which ports were loaded. The
 * Add, Edit and Copy dialogs all feed rows back through postAdd, and Delete only removes a row.
 * generateConfiguration rebuilds the "port" table from the rows. It then compares the result with
 * the loaded ports to update the deletion record for this site.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

import mlsoft.mct.MlGridEvent;

/**
 * The ports a site may use, with their bandwidth estimate, priority and telephone number
 * ("port.<n>" of "currSiteHash"). Ports taken off a site that is on the unit are recorded in
 * script item "sitePortDeleteHash" (site name to a table of "<site>.port.<n>" keys).
 */
public final class MaintSTEPortTab extends MaintSTEAdvBaseTab
{
	/**
	 * This marker is shown in the Telephone column for a port that dials the site default.
	 * generateConfiguration stores "NONE" in its place.
	 */
	private static final String SITE_DEFAULT = "<default>";
	private JMSHashtable siteInfo;
	/**
	 * Holds the port numbers, as string keys, that were in "currSiteHash" when setDefaults ran.
	 * The values are unused "" entries.
	 */
	private Hashtable serverPorts;
	private Table table;
	private JMChoice portCH;
	private Button addBTN, editBTN, deleteBTN, copyBTN;

	public void layoutPage()
	{
		LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() + " Ports", 5, 5, 0);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel prompt = new LinkLabel("Add the <SitePorts|ports> this site may use. A port without its own\n"
			+ "telephone number dials the site's default number.", 2, 2, 0);
		// Column 0 holds the port number as text. rowOf and generateConfiguration both rely on it
		// as the port's key.
		table = new Table(4, new int[] {8, 12, 10, 20}, new String[] {"Port", "Bandwidth", "Priority", "Telephone"}, 1);
		table.setVisibleRowCount(5);
		portCH = new JMChoice();
		LRSServer lrs = (LRSServer)server;
		// Lists one entry per port in the server's range, for example start 1 and end 4 gives
		// "Port 1" to "Port 4". The Add and Copy dialogs offer these entries.
		for (int i = lrs.getStartingPortNumber(); i <= lrs.getEndingPortNumber(); i++)
			portCH.add("Port " + i);
		Panel buttons = new Panel();
		buttons.setLayout(new GridLayout(0, 1));
		buttons.add(addBTN = new Button("Add..."));
		buttons.add(editBTN = new Button("Edit..."));
		buttons.add(deleteBTN = new Button("Delete"));
		buttons.add(copyBTN = new Button("Copy..."));
		// Edit, Delete and Copy act on the selected row, so they stay disabled until
		// handleUserAction sees a row selected.
		enableRowButtons(false);
		setToGrid(new Rectangle(0, 0, 2, 1), primaryPrompt);
		setToGrid(new Rectangle(0, 1, 2, 1), prompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(0, 2, 1, 1), table);
		setToGrid(new Rectangle(1, 2, 1, 1), buttons, GridBagConstraints.NORTH, GridBagConstraints.NONE);
	}

	private void enableRowButtons(boolean b)
	{
		editBTN.setEnabled(b);
		deleteBTN.setEnabled(b);
		copyBTN.setEnabled(b);
	}

	public void setDefaults()
	{
		siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
		// Clears any earlier rows so that reopening the tab does not duplicate ports.
		table.deleteAllRows();
		serverPorts = new Hashtable();
		Hashtable ports = (Hashtable)siteInfo.get("port");
		for (Enumeration e = ports.keys(); e.hasMoreElements(); ) {
			String n = (String)e.nextElement();
			Hashtable p = (Hashtable)ports.get(n);
			String phone = (String)p.get("telephone");
			// A telephone of "NONE" in any case, or an empty one, means the port uses the site
			// default and is shown as "<default>".
			boolean usePhone = !(phone.equalsIgnoreCase("NONE") || phone.length() == 0);
			postAdd(new SitePortConfig(Integer.parseInt(n), (String)p.get("bandwidth"), (String)p.get("priority"), usePhone, phone));
			serverPorts.put(n, "");
		}
	}

	/** The row of port n, or -1. */
	private int rowOf(int n)
	{
		for (int row = 0; row < table.countRows(); row++)
			if (table.getCellString(row, 0).equals(String.valueOf(n)))
				return row;
		return -1;
	}

	/** Takes the result of a SitePortDialog (null: cancelled): adds the port's row or sets it. */
	public void postAdd(SitePortConfig c)
	{
		if (c == null)
			return;
		// Looks for an existing row first, so each port occupies one row. Adding or copying to a
		// port already listed overwrites that row instead.
		int row = rowOf(c.port);
		if (row < 0)
			row = table.insertRowSorted(0, String.valueOf(c.port), false, false);
		table.setCellString(row, 1, c.bandwidth);
		table.setCellString(row, 2, c.priority);
		table.setCellString(row, 3, c.usePhone ? c.phone : SITE_DEFAULT);
	}

	private SitePortConfig rowConfig(int row, int port)
	{
		String phone = table.getCellString(row, 3);
		// Any phone cell other than "<default>" counts as the port's own number.
		return new SitePortConfig(port, table.getCellString(row, 1), table.getCellString(row, 2), !phone.equals(SITE_DEFAULT), phone);
	}

	/**
	 * Shows d (type 0 adds, 1 edits) as SitePortDialog.add and edit do, but modal: a modeless
	 * dialog takes no input while the modal site dialog is open. Its OK reaches postAdd.
	 */
	private void openPortDialog(SitePortDialog d, SitePortConfig c)
	{
		d.setModal(true);
		d.setDefaults(c.bandwidth, c.priority, c.usePhone, c.usePhone ? c.phone : "");
		d.setVisible(true);
	}

	public void handleUserAction(Event evt)
	{
		if (evt.target == table && (evt.id == MlGridEvent.SELECT_ROW || evt.id == MlGridEvent.DESELECT_ALL))
			enableRowButtons(evt.id == MlGridEvent.SELECT_ROW);
	}

	public void buttonClicked(Object target, String name)
	{
		// The selected row is read first. Add needs no selection, while the other buttons do
		// nothing when no row is selected (-1).
		int row = table.getSelectedRow();
		if (target == addBTN)
			openPortDialog(new SitePortDialog(this, script, "Add Port", 0, 0, portCH), new SitePortConfig(0, "100", "1", false, ""));
		else if (row < 0)
			return;
		else if (target == editBTN) {
			SitePortConfig c = rowConfig(row, Integer.parseInt(table.getCellString(row, 0)));
			openPortDialog(new SitePortDialog(this, script, "Edit Port", 1, c.port, null), c);
		}
		else if (target == deleteBTN) {
			// Only the row is removed here. generateConfiguration records the deletion by
			// comparing the rows with serverPorts.
			table.deleteRows(row, 1);
			enableRowButtons(false);
		}
		else if (target == copyBTN) {
			CopyDialog d = new CopyDialog(script, server, table.getCellString(row, 0), portCH);
			d.setVisible(true);
			// Copies the selected row's bandwidth, priority and telephone to the chosen port
			// number. Because this goes through postAdd, a row already held by that port is
			// overwritten.
			if (d.valid)
				postAdd(rowConfig(row, Integer.parseInt(d.copyToPort)));
		}
	}

	public String getDisplayName()
	{
		return "Site Maintenance: Ports";
	}

	public boolean validateInputs()
	{
		return true;
	}

	public void generateConfiguration()
	{
		// Builds a fresh table, so rows deleted in the tab disappear from "currSiteHash" when it
		// replaces the old "port" entry.
		JMSHashtable ports = new JMSHashtable(table.countRows() + 1);
		for (int row = 0; row < table.countRows(); row++) {
			// The port number passed here is unused, since the key is taken from column 0 below.
			SitePortConfig c = rowConfig(row, 0);
			JMSHashtable p = new JMSHashtable(3);
			p.put("bandwidth", c.bandwidth);
			p.put("priority", c.priority);
			p.put("telephone", c.usePhone ? c.phone : "NONE");
			ports.put(table.getCellString(row, 0), p);
		}
		siteInfo.put("port", ports);
		Hashtable all = (Hashtable)script.getDatabaseItem("sitePortDeleteHash");
		String site = getSiteName();
		Hashtable deleted = (Hashtable)all.get(site);
		// The per-site table of deletions is created the first time this site writes here.
		if (deleted == null)
			all.put(site, deleted = new Hashtable());
		// Only ports loaded from the site are recorded. For site "a" loaded with ports 1 and 2 and
		// now showing 1 and 3, "a.port.2" is added and "a.port.1" is removed if present. Port 3 is
		// never recorded because it was not loaded.
		for (Enumeration e = serverPorts.keys(); e.hasMoreElements(); ) {
			String n = (String)e.nextElement();
			if (ports.containsKey(n))
				deleted.remove(site + ".port." + n);
			else
				deleted.put(site + ".port." + n, "");
		}
	}
}
