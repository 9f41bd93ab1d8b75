/*
 * Shows the ISP sites listed under the server's "site" key in a one-column table, preselecting the
 * one saved as "ISPSiteName". When the page is left, the selected name is saved under that key,
 * where MaintMIPIntPortsPage reads it to find the site's ports. An action event from the table,
 * such as a double-click, presses the window's right ("Select") button.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;

public final class MaintMIPIntSelSitePage extends dorladex.dorladex.Page
{
	public String getDisplayName()
	{
		return("ISP Site Selection");
	}

	public void layoutPage()
	{
		int[] colWidths = new int[] { 30 };
		String[] colHeaders = new String[] { "Sites" };

		table = new Table(1, colWidths, colHeaders, 2);
		table.setVisibleRowCount(5);

		setLayout(new BorderLayout());

		LinkLabel prompt = new LinkLabel(
			"Select the site from the list below which you use to connect to your Internet Service Provider\n" +
			"(ISP). The next page will allow you to edit the ports that this ISP site uses for outgoing\n" +
			"connections and set override phone phone numbers for any of those ports.",
			5, 10, 0);
		add("North", prompt);

		Panel center = new Panel();
		center.setLayout(new FlowLayout(FlowLayout.CENTER));
		center.add(table);
		add("Center", center);

		// the first arriveFromPrevious() call is ignored
		ignoreArriveFromPrevious = true;
	}

	/**
	 * The first call after layoutPage is skipped, so it does not run setDefaults. Every later
	 * arrival reloads the site list.
	 */
	public void arriveFromPrevious()
	{
		if (ignoreArriveFromPrevious)
		{
			ignoreArriveFromPrevious = false;
			return;
		}

		dorladex.dorladex.Debug.report("Page1: arriveFromPrevious!");
		setDefaults();
	}

	public Page nextPage()
	{
		return(super.getPage("MaintMIPIntPortsPage"));
	}

	public void setupWindow()
	{
		window.leftButton.setEnabled(true);
		window.rightButton.setEnabled(true);
		window.rightButton.setLabel("Select");

		try
		{
			window.rightButton.setImage(
				dorladex.dorladex.Script.getImage("OK"));
		}
		catch(NoSuchImageException e)
		{
			dorladex.dorladex.Debug.report(e + " caused failure for select icon.");
		}

		window.validate();
	}

	/**
	 * Saves the selection before moving on, because the ports page reads "ISPSiteName" as soon as
	 * it lays out or sets up.
	 */
	public boolean validateInputs()
	{
        String siteName = table.getCellString(table.getSelectedRow(), (short)0);
        super.server.addItemToDatabase("ISPSiteName", siteName);
        return true;
	}

	public void handleUserAction(Event evt)
	{
        if ((evt.id == Event.ACTION_EVENT) &&
            (evt.target == table))
        {
            getParentSP().rightButtonCallback();
        }
	}

	public void generateConfiguration()
    {
        String siteName = table.getCellString(table.getSelectedRow(), (short)0);
        super.server.addItemToDatabase("ISPSiteName", siteName);
	}

	public void setDefaults()
	{
		dorladex.dorladex.Debug.report("FLOW", 9, "ModISPPortIntPage1: setDefaults()");

		// The previously chosen site, used below to decide which row starts selected.
		String ispSite = super.server.getItemFromDatabase("ISPSiteName");

		table.deleteAllRows();
		String[] siteNames = super.server.listChildren("site");
		// With no sites the table stays empty and nothing is selected.
		if (siteNames == null)
		{
			dorladex.dorladex.Debug.report("No sites.");
			return;
		}

		int numRows = siteNames.length;
		table.addRows(numRows);

        // Falls back to the first row when the saved name matches no site.
        int sel = 0;
        for (int row=0; row<numRows; row++)
        {
			if (siteNames[row].equals(ispSite))
				sel = row;

			table.setCellString(row, (short)0, siteNames[row]);
		}
		table.selectRow(sel, false);
	}

	private boolean ignoreArriveFromPrevious = false;

	private Table table;
}
