/*
 * Lets the user choose which modem ports an ISP site uses, and configure them. Each port from the
 * server's starting to ending number gets a checkbox. The checked ports are configured through
 * PortSetupDialog and then listed in a table sorted by port number, which holds one attached
 * PortConfig per row. addList, editList and delList record how the table differs from the ports
 * stored under the site when the page was set up. generateConfiguration turns those three lists
 * into server deletions and writes, reading each port's values from its row. setupPage must run
 * before any button is handled, because it creates the lists and, on first use, the ModemChoice.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

import mlsoft.mct.MlGridEvent;

public final class MaintMIPIntPortsPage extends dorladex.dorladex.Page
{
	public String getDisplayName()
	{
		return("Edit Ports/Modems for ISP Site");
	}

	/**
	 * Builds the checkbox grid, eight ports to a row. It reads the site name stored by the site
	 * selection page, which every later server key on this page depends on.
	 */
	public void layoutPage()
	{
        startingPort = ((LRSServer)super.server).getStartingPortNumber();
        endingPort = ((LRSServer)super.server).getEndingPortNumber();
		// Inclusive range, so ports 1 to 20 give 20 checkboxes. The checkbox for port p sits at
		// index p - startingPort.
		numPorts = endingPort - startingPort + 1;
        siteName = super.server.getItemFromDatabase("ISPSiteName");

		Panel portsPanel = new Panel();

		// Rounds up. 20 ports give 2 + 1 = 3 rows of 8 columns; 5 ports give 1 row of 5 columns.
		int numRows = (numPorts / 8) + (((numPorts % 8) != 0) ? 1 : 0);
		int numCols = numPorts > 8 ? 8 : numPorts;

		portsPanel.setLayout(new GridLayout(numRows, numCols));

		portCB = new Checkbox[numPorts];

		for (int i=startingPort,j=0; i<=endingPort; i++,j++)
		{
			portCB[j] = new Checkbox(String.valueOf(i));
			portsPanel.add(portCB[j]);
		}

		addBtn = new Button("Add Ports...");

		delBtn = new Button("Delete Port(s)");
		editBtn = new Button("Edit Ports...");

		int[] colWidths = new int[] { 8, 40, 15, 20 };
		String[] colHeaders = new String[] { "Port", "Modem", "Speaker", "Phone Number" };

		table = new Table(4, colWidths, colHeaders, 3);
		table.setVisibleRowCount(4);

		LinkLabel prompt;

		// lay out the components
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		prompt = new LinkLabel(
			"Select which ports to use for connecting to your ISP by checking them off and pressing\n" +
			"the \"Add Ports...\" button. After configuring the selected ports, they will be placed\n" +
			"in the table below of ports to use for ISP connections.",
			5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(portsPanel, c);
		add(portsPanel);

		c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(addBtn, c);
		add(addBtn);

        c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(table, c);
		add(table);

		prompt = new LinkLabel(
				"Select rows in the table and then click on one of these\n"+
				"buttons to edit their configuration or remove them from\n"+
				"the list of ports to use for connecting to your ISP.",
				5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(editBtn);
		buttonPanel.add(delBtn);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonPanel, c);
		add(buttonPanel);

		// All three buttons start disabled. handleUserAction enables Add once a checkbox is
		// checked, and enables Edit and Delete once table rows are selected.
		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
		addBtn.setEnabled(false);

	}

	public void setupWindow()
	{
		window.leftButton.setEnabled(true);
		window.rightButton.setEnabled(true);
		window.rightButton.setLabel("Finish");

		try
		{
			window.rightButton.setImage(
				dorladex.dorladex.Script.getImage("Finish"));
		}
		catch(NoSuchImageException e)
		{
			dorladex.dorladex.Debug.report(e + " caused failure for select icon.");
		}

		window.validate();
	}

	/**
	 * Blocks leaving the page while the table is empty. Each row stands for a port the site will
	 * use, so zero rows would leave the site with no port.
	 */
	public boolean validateInputs()
	{
		if (table.countRows() == 0)
		{
			ButtonDialog.Report(
				window,
				"Invalid port list",
				"You must have at least one port to use for connecting to your ISP.\n"+
				"The table has no ports listed in it.");
            return false;
		}
        return true;
	}

	/**
	 * Deletions are marked first; then added and edited ports are written the same way. Both
	 * writes read their values from the current table rows, so a deleted port never appears in
	 * addList or editList.
	 */
	public void generateConfiguration()
	{
        String pageName = this.getClass().getName();
        super.server.addSummaryHeader(0, "Multiple ports available for connections", pageName);
        for (Enumeration e = delList.elements(); e.hasMoreElements(); )
        {
            int thePort = ((Integer)e.nextElement()).intValue();
            super.server.markForDelete("site." + siteName + ".port." + thePort);
            dorladex.dorladex.Debug.report("don't use port " + thePort + " anymore.");
        }
        addListToSummary(addList, pageName);
        addListToSummary(editList, pageName);
	}

    /**
     * Each port in the list is expected to still have a table row whose attached PortConfig
     * supplies the modem type. The speaker and phone values come from the visible cells.
     */
    private void addListToSummary(Vector list, String pageName)
    {
        for (Enumeration e = list.elements(); e.hasMoreElements(); )
        {
            int thePort = ((Integer)e.nextElement()).intValue();
            int row = getRowForPort(thePort);
            PortConfig config = (PortConfig)table.getAttachedObject(row);

            // Sets the port's node under the site to an empty table before the modem configuration
            // and telephone are written.
            super.server.set("site." + siteName + ".port." + thePort, new Hashtable());
            ModemChoice.generateConfig(super.server, thePort, config.addInfo, modemsCH.getModemTypeFromString(config.modemType),
                config.modemType, -1, null);

            String speaker = table.getCellString(row, (short)2);
            super.server.set("port." + thePort + ".modem.speaker", speaker);

            String phone = getPhoneFromRow(row);
            // The "<default>" placeholder means no override number. It is stored as "NONE", which
            // buildConfigForPort turns back into the placeholder when it reads it.
            if (phone.equals(DEFAULT_STR))
            {
                super.server.set("site." + siteName + ".port." + thePort + ".telephone", "NONE");
            }
            else
            {
                super.server.set("site." + siteName + ".port." + thePort + ".telephone", phone);
            }
        }
    }

	public void arriveFromPrevious()
	{
		setupPage(false);
	}

	public void setDefaults()
	{
		setupPage(true);
	}

	/**
	 * Resets change tracking, then reloads the ports stored under the site. Loaded ports go into
	 * editList, so saving rewrites them and does not treat them as new.
	 */
	public void setupPage(boolean firstTime)
	{
        addList = new Vector();
        delList = new Vector();
        editList = new Vector();

		// The modem list is created only on first use. Later calls keep it and clear the table
		// instead.
		if (firstTime)
			modemsCH = new ModemChoice(script, null, null, true, true);
        else
		    table.deleteAllRows();

        // set the list of ports to show

		try {
	        String[] portList = super.server.listChildren("site." + siteName + ".port");
            int thePort;
            if ((portList != null) && (portList.length > 0))
            {
                for (int i=0; i<portList.length; i++)
                {
                    try
                    {
                        thePort = new Integer(portList[i]).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        dorladex.dorladex.Debug.report("ModISPPortIntPage2.setupPage: exception " + e);
                        dorladex.dorladex.Debug.printStackTrace(e);
                        // A port name that is not a number stops loading there. Ports listed after
                        // it get no row.
                        return;
                    }
		            addOrSetRowForPort(thePort);
                    editList.addElement(new Integer(thePort));
                }
                return;
            }
        } catch (NoSuchKeyNodeError e)
        {
            int thePort = this.startingPort;
        }
    }

	/**
	 * Linear search of the port column. Returns -1 if no row has the port, or as soon as any row's
	 * port cell fails to parse.
	 */
	private int getRowForPort(int thePort)
	{
        int row = -1;
        for (int i=0; i<table.countRows(); i++)
        {
            String portStr = table.getCellString(i, (short)0);
            int portNum;
            try
            {
                portNum = new Integer(portStr).intValue();
            } catch (NumberFormatException e)
            {
                dorladex.dorladex.Debug.report("bad port number in row " + i + ": " + e);
                return -1;
            }
            if (portNum == thePort)
            {
                row = i;
                break;
            }
        }
        return row;
    }

	private int getPortNumFromRow(int row)
	{
        // get the port number
        String portStr = table.getCellString(row, (short)0);
        int portNum;
        try
        {
            portNum = new Integer(portStr).intValue();
        } catch (NumberFormatException e)
        {
            dorladex.dorladex.Debug.report("bad port number in row " + row + ": " + e);
            return -1;
        }
        return portNum;
    }

	private String getModemStringFromRow(int row)
	{
        return table.getCellString(row, (short)1);
    }

	private boolean getSpeakerEnabledFromRow(int row)
	{
        String str = table.getCellString(row, (short)2);
        return (str.equals("Enabled"));
    }

	private String getPhoneFromRow(int row)
	{
        return table.getCellString(row, (short)3);
    }


	/**
	 * Prefers the values already shown in the table. Otherwise it reads the server's stored modem
	 * type, speaker and telephone for the port.
	 */
	private PortConfig buildConfigForPort(int thePort)
	{
        // check if this port is in the table
        int row = getRowForPort(thePort);
        String modemStr;
        String speaker;
        String phone;
        if (row != -1)
        {
            modemStr = getModemStringFromRow(row);
            speaker = table.getCellString(row, (short)2);
            phone = getPhoneFromRow(row);
        } else
        {
            String modemTypeStr = (String)super.server.get("port." + thePort + ".modem.type");
            super.server.get("port." + thePort + ".modem control");
            // Server.NO_VALUE is compared by reference, as the server's sentinel for a missing
            // value. A missing modem type falls back to the generic modem string.
            if (modemTypeStr != Server.NO_VALUE)
            {
                int modemType = Integer.parseInt(modemTypeStr);
                modemStr = modemsCH.getModemStringFromType(modemType);
            }
            else
            {
                modemStr = modemsCH.getGenericModemString();
            }
            speaker = (String)super.server.get("port." + thePort + ".modem.speaker");
            try
            {
                phone = (String)super.server.get("site." + siteName + ".port." + thePort + ".telephone");
				// "none" in any case, or a missing telephone key, becomes the placeholder, which
				// means no override.
				if (phone.equalsIgnoreCase("none"))
					phone = DEFAULT_STR;
            } catch (NoSuchKeyNodeError e)
            {
                phone = DEFAULT_STR;
            }
        }

        // The third argument is the override flag: it is true only when a real number is present.
        return new PortConfig(modemStr, speaker.equalsIgnoreCase("Enabled"), !phone.equals(DEFAULT_STR), phone, null, false);
    }

	private void addOrSetRowForPort(int thePort)
	{
        addOrSetRowForPort(thePort, buildConfigForPort(thePort));
    }

	/**
	 * Keeps the table sorted by port. The scan stops at the first row whose port is >= thePort.
	 * With rows 3, 5, 9, adding 7 stops at row 2 (port 9) and inserts a new row there. Adding 5
	 * stops at row 1 and overwrites that row.
	 */
	private void addOrSetRowForPort(int thePort, PortConfig config)
	{
        int portNum = -1;
        int row = -1;
        for (int i=0; i<table.countRows(); i++)
        {
            portNum = getPortNumFromRow(i);
            if (portNum >= thePort)
            {
                row = i;
                break;
            }
        }
        // if we're at the right place, just set the row
        if (portNum != thePort)
        {
            table.addRows(row,1);
			// No row had a port >= thePort, so the new row is the last one. With rows 3, 5, 9,
			// adding 12 lands at row 3. An empty table also lands here.
			if (row == -1)
				row = table.countRows()-1;
            table.setCellString(row, (short)0, String.valueOf(thePort));
        }
        setRow(row, config);
    }

	private void setRow(int row, PortConfig config)
	{
        // Attaching the config lets editing and saving recover the full PortConfig, not just the
        // visible cell strings.
        table.attachObject(row, config);
        table.setCellString(row, (short)1, config.modemType);
        table.setCellString(row, (short)2, config.speakerState ? "Enabled" : "Disabled");
        table.setCellString(row, (short)3, config.override ? config.phone : DEFAULT_STR);
    }

	public void buttonClicked(Object target, String name)
	{
		// get the port config...
		String modemStr = null;
		boolean speaker = true;
		String phone = null;

		PortConfig config = null;

		// Seeds the dialog with the config of the first checked port that already has a stored
		// modem type, falling back to the first checked port. The dialog's result is applied to
		// every checked port.
		if (target == addBtn)
		{
			Vector portList = new Vector();
			int i;
			for (i=0; i<numPorts; i++)
			{
				if (portCB[i].getState())
					portList.addElement(new Integer(startingPort+i));
			}

			if (portList.size() == 0)
				return;

			// get the default config
			if (portList.size() > 0)
			{
                // find first port that has modem...
                Enumeration e = portList.elements();
                int port = -1;
                while (e.hasMoreElements() && (port == -1))
                {
                    i = ((Integer)e.nextElement()).intValue();
                    String modemTypeStr = (String)super.server.get("port." + i + ".modem.type");
                    if (modemTypeStr != Server.NO_VALUE)
                    {
                        port = i;
                    }
                }
                // if none, then port = firstPort
                if (port == -1)
                    port = ((Integer)portList.firstElement()).intValue();
                // get the default info
                config = buildConfigForPort(port);
            }
            else
            {
                config = null;
            }

			config = PortSetupDialog.display(script, window, super.server, portList, modemsCH, config);

			if (!config.cancelled)
			{
				for (i=0; i<numPorts; i++)
				{
					if (portCB[i].getState())
					{
						int port = startingPort+i;
						addOrSetRowForPort(port, config);

						// track the changes
						Integer portInt = new Integer(port);
						// A port in editList already exists on the server, so nothing changes. A
						// port deleted earlier in this visit goes back to editList, so it is
						// rewritten rather than left marked for deletion. Any other port is new
						// and joins addList once.
						if (!editList.contains(portInt))
						{
							if (!delList.contains(portInt))
							{
								if (!addList.contains(portInt))
								{
									addList.addElement(portInt);
								}
							}
							else
							{
								delList.removeElement(portInt);
								editList.addElement(portInt);
							}
						}

						// Clearing the checkboxes leaves none checked, which is why the Add button
						// is disabled afterwards.
						portCB[i].setState(false);
					}
				}

				addBtn.setEnabled(false);
			}
		}

		if (target == delBtn)
		{
			int selRows[] = table.getSelectedRows();

			// do a backwards order for the delete...
			for (int i=selRows.length-1; i>=0; i--)
			{
				int port = getPortNumFromRow(selRows[i]);

				Integer portInt = new Integer(port);
				// track the changes
				if (editList.contains(portInt))
                {
                    editList.removeElement(portInt);
                    delList.addElement(portInt);
                }
				else if (addList.contains(portInt))
					addList.removeElement(portInt);

				table.deleteRows(selRows[i],1);
			}

			editBtn.setEnabled(false);
			delBtn.setEnabled(false);
		}

		if (target == editBtn)
		{
			int selRows[] = table.getSelectedRows();

			if (selRows != null)
			{
			    // generate the list of selected ports
			    Vector portList = new Vector();
			    for (int i=0; i<selRows.length; i++)
			    {
                    int port = getPortNumFromRow(selRows[i]);
                    portList.addElement(new Integer(port));
                    // The first selected row's config seeds the dialog. The result then overwrites
                    // every selected row, so several ports can be set to one configuration at
                    // once.
                    if (i==0)
                        config = (PortConfig)table.getAttachedObject(selRows[i]);
                }

			    config = PortSetupDialog.display(script, window, super.server, portList, modemsCH, config);

			    if (!config.cancelled)
			    {
                    for (int i=0; i<selRows.length; i++)
                    {
                        setRow(selRows[i], config);
                    }
		        }
		    }
		}
	}

	/**
	 * Keeps the buttons in step with the UI state. Add is enabled while any checkbox is checked.
	 * Edit and Delete are enabled while the table reports a non-null selection.
	 */
	public void handleUserAction(Event evt)
	{
		// handles page-specific events
		if ((evt.id == Event.ACTION_EVENT) &&
			(evt.target instanceof Checkbox))
		{
			boolean oneOn = false;

			for (int i=0; i<numPorts; i++)
				if (portCB[i].getState())
				{
					oneOn = true;
					break;
				}
			if (oneOn)
				addBtn.setEnabled(true);
			else
				addBtn.setEnabled(false);
		}

		if ((evt.id == MlGridEvent.SELECT_ROW) ||
			(evt.id == MlGridEvent.DESELECT_ALL))
		{
			if (table.getSelectedRows() == null)
			{
				delBtn.setEnabled(false);
				editBtn.setEnabled(false);
			}
			else
			{
				delBtn.setEnabled(true);
				editBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Text shown in the phone column when a port has no override number.
	 */
	private static String DEFAULT_STR = "<default>";

    private String siteName;
	private int startingPort;
	private int endingPort;
	private int numPorts;

    /**
     * addList holds ports new in this visit, editList holds ports stored on the server that
     * remain, and delList holds stored ports the user removed. A port is in at most one of them.
     */
    private Vector addList, editList, delList;

	private ModemChoice modemsCH;

	private Checkbox portCB[];

	private Button addBtn;
	private Button delBtn;
	private Button editBtn;

	private Table table;
}
