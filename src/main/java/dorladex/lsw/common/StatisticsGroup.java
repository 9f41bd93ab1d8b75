/*
 * A panel with five pages of statistics, read over SNMP from a device table named "Statistics" and
 * shown as a grid, two pies, a bar chart and a line chart. A background thread wakes every
 * selected number of seconds and queues a reload through RunAnAction. getData fetches the table as
 * one text block into allData. addLineData splits that block per port into rolling series of at
 * most MAXDATA samples and adds a computed utilization series. anAction and showPage then push
 * either allData, the grid's row data or the selected series to each view, and setStatData writes
 * edited grid rows back to the device.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.snmpwrapper.SnmpResponse;
import dorladex.lsw.toolbox.ActionClass;
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.Lock;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.RunAnAction;

public final class StatisticsGroup extends ContentPanel
	implements Runnable,ActionClass
{
	/**
	 * Labels for the line-chart series; indices 0 to 16 hold cells 2 to 18 of each port row, and
	 * the last index, Utilization, is computed in addLineData instead of read from a cell.
	 */
	static String[] types = {"Drop Events","Octets ","Packets ","Broadcast Pkts ","Multicast Pkts ",
                                 "CRC Align Err ","Undersize Pkts ","Oversize Pkts ","Frag Pkts","Jabbers",
                                 "Collisions ",     "Pkts 64 ",
                                 "Pkts 65-127","Pkts 128-255","Pkts 256-511",
                                 "Pkts 512-1023","Pkts 1024-1518","Utilization"};
	/**
	 * Longest series kept per port and type; addLineData drops the oldest sample once a series
	 * reaches this size.
	 */
	public static final int MAXDATA = 50;
	/**
	 * Held while a fetch runs so that overlapping reloads from the timer and the buttons return at
	 * once instead of fetching twice.
	 */
	private Lock lock = new Lock();
	/**
	 * Indexed [port][type index into types]; each entry is a Vector of numeric strings, oldest
	 * first, and stays null until its first sample arrives.
	 */
	private Vector [][]lineData;
	private int nPorts;
	/**
	 * Seconds between reloads; it is static but is read again from intervalChoice on every loop of
	 * run.
	 */
	private static int refreshInterval;

	private Choice intervalChoice;
	/**
	 * Selected series for the summary chart; it starts at 1, "Octets ", matching the default
	 * selection of typeChoice.
	 */
	private static int currentType = 1;
	private Choice typeChoice;
	/**
	 * Index in rowChoice, so 0 means all ports and n means port n, counted from 1.
	 */
	static int currentRow;
	private Choice rowChoice;
	private Label rowLabel;
	private Button refreshButton;
	private Button updateButton;

	private Thread theReader;
	private boolean started;
	private static boolean allInitiated;
	/**
	 * Time in milliseconds of the previous addLineData call, or 0 before the first one; the
	 * utilization rate is divided by the gap since this time.
	 */
	private long lastSampleTime;
	/**
	 * Set while the Save or Refresh handler runs, so getData and anAction leave the buttons alone
	 * while that handler has already disabled them.
	 */
	private boolean btnSwitch;
	private Label portLabel;
	private Label intervalLabel;

	/**
	 * The five actions made by refreshAll, kept only so that the cancel button can stop them.
	 */
	private RunAnAction action_0;
	private RunAnAction action_1;
	private RunAnAction action_2;
	private RunAnAction action_3;
	private RunAnAction action_4;
	/**
	All data for the visualised statistics.
	*/
	private static String allData;

	/**
	 * The views are static, so a new instance replaces the views that every instance sees.
	 */
	static StatGrid statGrid;
	static XPktSizePie pktSizePie;
	static XPktErrorBar pktErrorBar;
	static XPktTypePie pktTypePie;
	static XStatLine statLine;
/**
	Constructor, call it when component being created.
	@param cfg the main panel
	@param theDevice the device (SnmpOpertors) to be visualised
*/
	public StatisticsGroup(MainPanel cfg, SnmpOperators theDevice)
	{
		super(cfg);
		allInitiated = false;
		pageNames = new String[]{"RMON Statistics","RMON Packet Sizes",
					"RMON Packet Errors","RMON Packet Types",
					"RMON EtherStat Summary"};

		this.theDevice = theDevice;
		helpStrings = new String[]{
		  "Stat data: The basic statistics for each monitored subnetwork, with each row corresponding to a subnetwork.  Click on column header for brief description.",
		  "Stat Pkts Size: Display various packet sizes based on each port (subnetwork).",
		  "Stat Pkt Error: Display various abnormal packets based on each port (subnetwork).",
		  "Stat Pkt Type: Display Number of Packets, Broadcast Packets, and Multicast Packets based on each port (subnetwork).",
		  "Stat Summary: Display all-port stat based on each counter category."
		};
	        setLayout(new BorderLayout());
		// One grid row and one series slot per row of the "Statistics" table.
		nPorts = theDevice.getNumberOfRow("Statistics");

		//set StatGrid
		statGrid = new StatGrid(this,theDevice.getNumberOfRow("Statistics"));
		if (!members.contains(statGrid))
			members.addElement(statGrid);
		//set pktSizePie
		pktSizePie = new XPktSizePie(nPorts);
		if (!members.contains(pktSizePie))
			members.addElement(pktSizePie);

		//set pktErrorBar
		pktErrorBar = new XPktErrorBar(nPorts);
		if (!members.contains(pktErrorBar))
			members.addElement(pktErrorBar);

		//set pktTypePie
		pktTypePie = new XPktTypePie(nPorts);
		if (!members.contains(pktTypePie))
			members.addElement(pktTypePie);

		//set statLine
		statLine = new XStatLine(this,nPorts,MAXDATA);
		if (!members.contains(statLine))
			members.addElement(statLine);
		statLine.deltaFlag = true;
		// Series arrays are sized here, so a port count that differs from the grid's row count
		// would misalign the parsing in addLineData.
		lineData = new Vector [nPorts][types.length];
		setButtons();
	}

	public final int getCurrentType() {return currentType;}

/**
	show a page identified by a unique integer
	@param pindex the page index, 0,1,...
*/
	public void showPage(int pindex)
	{
		// Help text is shown even when the page is already current, before the early return.
		theHelp.displayString(helpStrings[pindex]);
		//return to it if it's the current page
		if (pindex == currentPage)
			return;
		// This flag is static and cleared by each new instance, so the one-time initiation and
		// first load happen once for each new set of views. Every later page shows the data loaded here.
		if (!allInitiated)
		{
		//data for first page is all needed by others
			String title = "Initiating ".concat(pageNames[0]);
			theStatus.waitting(title);
			statGrid.initiate();
			pktSizePie.initiate();
			pktErrorBar.initiate();
			pktTypePie.initiate();
			statLine.initiate();
			anAction(null);
			allInitiated = true;
			theStatus.info("Statistics data initiated");
		}
		super.showPage(pindex);
		// Every page refresh reuses the data already held in allData; no fetch happens here after
		// the first show.
		statGrid.refresh(allData,null);
		if (currentRow == 0)
			statLine.refresh(getAllLineData(currentType),types[currentType]);
		else
			statLine.refresh(getLineData(currentRow,currentType),types[currentType]);

		// The pies and bar chart all take the same input: one entry per port with that grid row's
		// data.
		Vector list = new Vector();
		for (int i=0;i<nPorts;i++)
			list.addElement(((EzGrid)statGrid).getRowData(i));
		pktSizePie.refresh(list,null);
		pktErrorBar.refresh(list,null);
		pktTypePie.refresh(list,null);
	}

	/**
	 * Timer loop for the reader thread: it sleeps, then queues a full reload, and only Thread.stop
	 * from stop() ends it.
	 */
	public void run()
        {
            while (true)
            {
		try
                {
                    //free memory
                    System.gc();
                    // The interval is read again on each pass, so a new choice takes effect after
                    // the current sleep ends.
                    refreshInterval = Integer.parseInt(intervalChoice.getSelectedItem());
                    Thread.sleep(refreshInterval * 1000);

                }
		catch (InterruptedException e){}

		// A null source makes anAction fetch fresh data; the action is kept in newAction so the
		// cancel button can stop it.
		newAction = new RunAnAction(this,null);
            }
        }

	/**
	 * Starts the reader at most once until stop() runs; the started flag makes repeated calls
	 * harmless.
	 */
	public synchronized void start()
	{
		if (!started)
		{
			if (theReader == null)
                        {
                            // A fresh Thread is needed after each stop, because a Java thread
                            // cannot be started twice.
                            theReader = new Thread(this);
                        }
                    theReader.start();

			started = true;
			if (DEBUG)
                        {
                            System.out.println("Statistics:theReader started");
                        }
        	 }
           }
	public synchronized void stop()
	{
             if (started)
		{
                    // Ends the timer loop, and join waits until the thread has really ended before
                    // the fields are cleared.
                    theReader.stop();
			try
                        {
                            theReader.join();
			    }
                            catch (InterruptedException e)
                                    {
                                    }
 			finally
                            {
                                // Clearing the thread lets the next start() build a new one.
                                theReader = null;
				started = false;
                            }
			if (DEBUG)
                           {
                                System.out.println("Statistics:theReader stopped");
                                }
	    }
	}

	/**
	 * Fetches the whole table once, stores the text in allData and appends one sample per port to
	 * the series; a failed fetch leaves allData and the series as they were.
	 */
	void getData()
	{
		// If another fetch holds the lock, this call does nothing and the caller renders the data
		// already held.
		if (!lock.tryToLock())
			return;

		SnmpResponse response = null;
		try
                {
		    // Button states are toggled here only when no button handler has already done it.
		    if (!btnSwitch)
                    {
                        theControl.enable(false);
                        cancelButton.enable(true);
                        updateButton.enable(false);
                        refreshButton.enable(false);
                    }
                    theStatus.waitting("Loading Statistics data");
                    response = theDevice.get("Statistics");
        	}
		finally
                {
                    if (!btnSwitch)
                        {
                            cancelButton.enable(false);
                            updateButton.enable(true);
                            refreshButton.enable(true);
                            theControl.enable(true);
    		 }
        	lock.freeLock();
    	    }

		// The response is checked after the lock is freed, so an error message does not keep later
		// fetches blocked.
		if (!response.status)
		{
                    String err = response.msg;
                    theStatus.error(err);
			return;
		}
		theStatus.info("Statistics data loaded");
		allData = response.msg;
		addLineData(allData);
	}

	/**
	 * Walks the text as cells split by '|' and rows split by newline, with the separators returned
	 * as tokens so that two '|' in a row can be read as an empty cell, which is stored as "0".
	 */
	void addLineData(String allData)
	{
		if (allData == null)
			return;
		long now = System.currentTimeMillis();
		// Only the first call, with lastSampleTime 0, uses the interval fallback, and it adds no
		// utilization because each series then holds a single sample.
		double sampleGap = (lastSampleTime > 0) ? (double)(now - lastSampleTime) : (double)(refreshInterval * 1000);
		lastSampleTime = now;
		((EzGrid)statGrid).numberOfRows();
		int nCols = ((EzGrid)statGrid).numberOfColumns();
		// The tokenizer returns the delimiters too; without them empty cells would vanish and
		// shift every later column.
		StringTokenizer allTokenizer = new StringTokenizer(allData,"|\n",true);
		String lastToken = new String();
		int cellCount = 0;
		int portCount = 0;

		while (allTokenizer.hasMoreTokens() && portCount < nPorts)
		{
			String token = allTokenizer.nextToken();
			if (token.equals("|") || token.equals("\n"))
                        {
                            if (lastToken.equals("|") && token.equals("|"))
			//the token is null
				{
                                    // Cells 0 and 1 of a row are skipped; cell 2 becomes type 0,
                                    // so cell 4 lands in type 2, "Packets ".
                                    if (cellCount >= 2 && cellCount <= 18)
                                        addLineData(portCount,cellCount-2,"0");
						cellCount++;
				}
			}
		else
			{
			//the token is not null
		        if (cellCount >= 2 && cellCount <= 18)
					addLineData(portCount,cellCount-2,token);
				cellCount++;
			}

			lastToken = token;
	       //end of a port
			if (cellCount >= nCols && portCount < nPorts)
			{

				// Utilization needs two samples; the packet series decides, and the octet series
				// has the same length because both are filled from the same row.
				Vector vp = lineData[portCount][2];
				if (vp != null && vp.size() > 1)
				{
					long lp1 = Long.parseLong((String)vp.elementAt(vp.size()-2));
					long lp2 = Long.parseLong((String)vp.elementAt(vp.size()-1));
				double lpkts = lp2 - lp1;

				Vector vo = lineData[portCount][1];
				long lo1 = Long.parseLong((String)vo.elementAt(vo.size()-2));
				long lo2 = Long.parseLong((String)vo.elementAt(vo.size()-1));
				double loctets = lo2 - lo1;

				//utilization from the packet and octet deltas of the last interval
				double util = (lpkts * 20 * 8 + loctets * 8)/sampleGap;
				addLineData(portCount,types.length-1,String.valueOf(util));
			}

			cellCount = 0;
			portCount++;
		}
	}
	}

	//get selected stat for all ports
	Vector getAllLineData(int tIndex)
	{
		// The series are returned in port order; the scan stops at the first port with no data, so
		// the result may hold fewer than nPorts series.
		Vector vp = new Vector();
		Vector v;
		for (int i=0;i<nPorts;i++)
		{
			v = lineData[i][tIndex];
			if (v == null)
				return vp;
			vp.addElement(v);
		}
		return vp;
	}

	//get selected stat for one port
	Vector getLineData(int port,int tIndex)
	{
		Vector vp = new Vector();
		// The port number comes from rowChoice, counted from 1, so 0 ("All") or less yields an
		// empty list and port 1 reads lineData[0].
		if (port <= 0)
			return vp;
		Vector v = lineData[port-1][tIndex];
		if (v == null)
			return vp;
		vp.addElement(v);
		return vp;
	}

	void addLineData(int port, int tIndex, String data)
	{
		if (lineData[port][tIndex] == null)
			lineData[port][tIndex] = new Vector();
		Vector v = lineData[port][tIndex];
		// Keeps at most MAXDATA samples: the 51st append first drops the oldest.
		if (v.size() >= MAXDATA)
			v.removeElementAt(0);
		v.addElement(data);
	}

	void setStatData()
	{
		// Writes each edited grid row back to the device; the last column holds a status code that
		// decides which SNMP sets are sent, and rows with an empty status are skipped.
		int col = ((EzGrid)statGrid).numberOfColumns();
		// iStatus is a zero-based grid column, while SNMP column numbers count from 1, so the
		// status column is sent as iStatus+1.
		int iStatus = col - 1;
		int rowNum = ((EzGrid)statGrid).numberOfRows();
		SnmpArg boss = theDevice.getArg("Statistics");
		theStatus.waitting("Saving Statistics data");

		for (int i=0;i<rowNum;i++)
		{
			String iStatusValue = (String)((EzGrid)statGrid).getCellValue(i,iStatus);
			if (iStatusValue == null || iStatusValue.length() == 0)
			continue;

			String iValue = (String)((EzGrid)statGrid).getCellValue(i,0);
			if (iValue == null || iValue.length() == 0)
                        {
                            // A row with no index gets the grid's next free index value for column
                            // 0.
                            iValue = (String)((EzGrid)statGrid).getNextIndexValue(0);
                        }
                        try
                        {
				int iStatusV = Integer.parseInt(iStatusValue);
				int iV = Integer.parseInt(iValue);
				// The target is the table OID, then the column, then the row index; with 5 columns
				// and index 3 that is oid.5.3.
				String arg = new StringBuffer(String.valueOf(boss.oid)).append(".").append(iStatus+1).append(".").append(iV).toString();
				// Status 1 sends nothing; status 4 sends only the status itself.
				if (iStatusV == 1)
					continue;
				else if (iStatusV == 4)
				{
					// With status 4 only the status column is written; the remaining columns are
					// not sent.
					SnmpResponse res = theDevice.SnmpSet(arg,SnmpOperators.fldTypeEtherStat[iStatus],iStatusValue);
                                     	if (!res.status)
					{
                                            String errMsg = new StringBuffer(String.valueOf(res.msg)).append(" (").append(iV).append(",").append(iStatus+1).append(")").toString();
                                            theStatus.error(errMsg);
                                        }
                                }
				else
				{
				if (iStatusV == 2 || iStatusV == 3)
				{
					SnmpResponse res = theDevice.SnmpSet(arg,SnmpOperators.fldTypeEtherStat[iStatus],iStatusValue);
					if (!res.status)
					{
                                            String errMsg = new StringBuffer(String.valueOf(res.msg)).append(" (").append(iV).append(",").append(iStatus+1).append(")").toString();
                                            theStatus.error(errMsg);
                                        }
					// For status 2 or 3, column 2 is set to a fixed OID prefix followed by the row
					// index.
					String arg1 = new StringBuffer(String.valueOf(boss.oid)).append(".").append(2).append(".").append(iV).toString();
					String param = new StringBuffer(".1.3.6.1.2.1.2.2.1.1.").append(iV).toString();
					res = theDevice.SnmpSet(arg1,SnmpOperators.fldTypeEtherStat[1],param);
					if (!res.status)
					{
                                            String errMsg = new StringBuffer(String.valueOf(res.msg)).append(" (").append(iV).append(",").append(2).append(")").toString();
                                            theStatus.error(errMsg);
                                        }
                                }
				// This runs for every status other than 1 and 4: the column before the status is
				// sent from the grid, then the status is set to "1".
				arg = new StringBuffer(String.valueOf(boss.oid)).append(".").append(iStatus).append(".").append(iV).toString();
				iStatusValue = (String)((EzGrid)statGrid).getCellValue(i,iStatus-1);
				SnmpResponse res = theDevice.SnmpSet(arg,SnmpOperators.fldTypeEtherStat[iStatus-1],iStatusValue);
				if (!res.status)
				{
                                    String errMsg = new StringBuffer(String.valueOf(res.msg)).append(" (").append(iV).append(",").append(iStatus).append(")").toString();
                                    theStatus.error(errMsg);
                                }
				arg = new StringBuffer(String.valueOf(boss.oid)).append(".").append(iStatus+1).append(".").append(iV).toString();
				res = theDevice.SnmpSet(arg,SnmpOperators.fldTypeEtherStat[iStatus],"1");
				if (!res.status)
				{
                                    String errMsg = new StringBuffer(String.valueOf(res.msg)).append(" (").append(iV).append(",").append(iStatus+1).append(")").toString();
                                    theStatus.error(errMsg);
                                }
				}
			}
			catch (NumberFormatException e)
			{
                            // Rows are numbered from 1 in this message; the loop goes on with the
                            // next row.
                            String title = new StringBuffer("Number format error at row ").append(i+1).toString();
                            theStatus.error(title);
                        }
                }
		// A reload is queued after saving so the views show what the device now holds.
		newAction = new RunAnAction(this,null);
	}

	void refreshAll()
	{
	// Assumes members holds the five views at indices 0 to 4, in the order the constructor added
	// them.
	action_0 = new RunAnAction(this,members.elementAt(0));
	action_1 = new RunAnAction(this,members.elementAt(1));
	action_2 = new RunAnAction(this,members.elementAt(2));
	action_3 = new RunAnAction(this,members.elementAt(3));
	action_4 = new RunAnAction(this,members.elementAt(4));
	}

	public void anAction(Object source)
	{
		// A null source, or no data fetched yet, means fetch and redraw everything; otherwise only
		// the given view is redrawn from the data already held.
		if (source == null || allData == null)
		{
			getData();
			statGrid.refresh(allData,null);
			// The line chart is redrawn only while the summary page, index 4, is showing.
			if (currentPage == 4) //summary sheet
			{
				if (currentRow == 0)
					statLine.refresh(getAllLineData(currentType),types[currentType]);
				else
					statLine.refresh(getLineData(currentRow,currentType),types[currentType]);
			}

			Vector list = new Vector();
			for (int i=0;i<nPorts;i++)
                        {
                            list.addElement(((EzGrid)statGrid).getRowData(i));
                        }
                    pktSizePie.refresh(list,null);
                	pktErrorBar.refresh(list,null);
                    pktTypePie.refresh(list,null);
                }
               else
                {
			try
				{
					if (!btnSwitch)
					{
                                            theControl.enable(false);
                                            cancelButton.enable(true);
                                            updateButton.enable(false);
                                            refreshButton.enable(false);
                                        }
						// Each kind of view gets its own input: the grid takes the raw text, the
						// line chart takes the selected series and the others take per-port row
						// data.
						if (source instanceof StatGrid)
							((Refreshable)source).refresh(allData,null);
						else if (source instanceof XStatLine)
					{
						if (currentRow == 0)
							((Refreshable)source).refresh(getAllLineData(currentType),types[currentType]);
						else
							((Refreshable)source).refresh(getLineData(currentRow,currentType),types[currentType]);
					}
					else
					{
                                            Vector list = new Vector();
                                            for (int i=0;i<nPorts;i++)
                                                list.addElement(((EzGrid)statGrid).getRowData(i));
                                            ((Refreshable)source).refresh(list,null);
					}
				}
                            finally
				{
                                    if (!btnSwitch)
					{
                                            cancelButton.enable(false);
                                            updateButton.enable(true);
                                            refreshButton.enable(true);
                                            theControl.enable(true);
    					}
                                    }
			}
	}

	private void setButtons()
	{
		buttonPanels = new Panel[pageNames.length];
		for (int i=0;i<pageNames.length;i++)
			buttonPanels[i] = new Panel();
		portLabel = new Label("Port:");
		intervalLabel = new Label("Interval:");
		updateButton = new Button("Save");
		refreshButton = new Button("Refresh");
		intervalChoice = new Choice();
		// The interval choices run 10, 20, …, 120 seconds, and index 2 selects 30.
		for (int i=10;i<=120;i+=10)
			intervalChoice.addItem(String.valueOf(i));
		intervalChoice.select(2);
		refreshInterval = Integer.parseInt(intervalChoice.getSelectedItem());
		rowChoice = new Choice();
		rowChoice.addItem("All");
		// "All" sits at index 0, so each port's index in rowChoice equals its port number.
		for (int i=1;i<=nPorts;i++)
			rowChoice.addItem(String.valueOf(i));

		typeChoice = new Choice();
		for (int i=0;i<types.length;i++)
			typeChoice.addItem(types[i]);
		typeChoice.select(currentType);

		adjustButtons(0);
	}

	protected void adjustButtons(int btnPanelIndex)
	{
		if (buttonPanels == null || btnPanelIndex < 0)
		return;
		// AWT gives a component a single parent, so the shared buttons and choices are added again
		// to the newly selected panel on each switch, which takes them off the previous one.
		if (this.btnPanelIndex != btnPanelIndex)
		{
			switch (btnPanelIndex)
			{
			case 0: /*data*/
				buttonPanels[0].add(updateButton);
				buttonPanels[0].add(refreshButton);
				buttonPanels[0].add(intervalLabel);
				buttonPanels[0].add(intervalChoice);
				buttonPanels[0].add(cancelButton);
				break;
			case 1: /*pktSize*/
				buttonPanels[1].add(refreshButton);
				buttonPanels[1].add(intervalLabel);
				buttonPanels[1].add(intervalChoice);
				buttonPanels[1].add(cancelButton);
				break;
			case 2: /*pktError*/
				buttonPanels[2].add(refreshButton);
				buttonPanels[2].add(intervalLabel);
				buttonPanels[2].add(intervalChoice);
				buttonPanels[2].add(cancelButton);
				break;
			case 3: /*pktType*/
				buttonPanels[3].add(refreshButton);
				buttonPanels[3].add(intervalLabel);
				buttonPanels[3].add(intervalChoice);
				buttonPanels[3].add(cancelButton);
				break;
			case 4: /*summary*/
				buttonPanels[4].add(refreshButton);
				buttonPanels[4].add(portLabel);
				buttonPanels[4].add(rowChoice);
				buttonPanels[4].add(typeChoice);
				buttonPanels[4].add(cancelButton);
				break;
			default:
				break;
			}
			// The old panel is taken out of the South slot before the new one is put in.
			if (this.btnPanelIndex >= 0)
			remove(buttonPanels[this.btnPanelIndex]);
			add("South",buttonPanels[btnPanelIndex]);
			this.btnPanelIndex = btnPanelIndex;
		}
		enableAllButtons(btnPanelIndex);
	}

        @Override
	public boolean action(Event evt, Object what)
	{
		if (evt.target == updateButton)
		{
			// When updating is not allowed, Save is ignored.
			if (noUpdateFlag)
				return true;
			try
			{
				theControl.enable(false);
				// btnSwitch stays set until the finally block, so getData and anAction do not
				// re-enable the buttons while a save runs.
				btnSwitch = true;
				disableAllButtons(currentPage);
				setStatData();
			}
			finally
			{
				adjustButtons(currentPage);
				theControl.enable(true);
				btnSwitch = false;
			}
			return true;
		}
		else if (evt.target == refreshButton)
		{
			try
			{
				theControl.enable(false);
				btnSwitch = true;
				disableAllButtons(currentPage);
				// The reader is restarted after queuing the reload, so the next timed reload comes
				// a full interval later.
				stop();
				newAction = new RunAnAction(this,null);
				start();
			}
			finally
			{
			adjustButtons(currentPage);
			theControl.enable(true);
			btnSwitch = false;
				}
			return true;
		}
		else if (evt.target == intervalChoice)
		{
			// Restarting the thread starts a new sleep with the new interval at once, instead of
			// waiting out the old one.
			stop();
			refreshInterval = Integer.parseInt(intervalChoice.getSelectedItem());
			start();
			return true;
		}
		else if (evt.target == rowChoice)
		{
			// The row choice redraws the line chart only on the summary page, but the type choice
			// below redraws it on any page.
			currentRow = rowChoice.getSelectedIndex();
			if (currentPage == 4) //summary sheet
			{
				if (currentRow == 0)
					statLine.refresh(getAllLineData(currentType),types[currentType]);
				else
					statLine.refresh(getLineData(currentRow,currentType),types[currentType]);
			}
			return true;
		}
		else if (evt.target == typeChoice)
		{
                    currentType = typeChoice.getSelectedIndex();
			currentRow = rowChoice.getSelectedIndex();
			if (currentRow == 0)
				statLine.refresh(getAllLineData(currentType),types[currentType]);
			else
				statLine.refresh(getLineData(currentRow,currentType),types[currentType]);
			return true;
        }
		else if (evt.target == cancelButton)
		{
                    // Every pending reload and view refresh that has been created is stopped.
                    if (newAction != null)
                        {
                            newAction.stop();
                            }
                    if (action_0 != null)
                        {
                            action_0.stop();
                            }
                    if (action_1 != null)
                        {
                            action_1.stop();
                            }
                   if (action_2 != null)
                        {
                            action_2.stop();
                            }
                   if (action_3 != null)
                        {
                            action_3.stop();
				}
                	if (action_4 != null)
                	{
				action_4.stop();
                }
		// The value -1 is passed to the progress display when an action is cancelled.
		theProgress.update(new Integer(-1));
		theStatus.info("Action canceled.");

		enableAllButtons(currentPage);
		return true;
	}
	else
		return super.action(evt,what);
	}
        @Override
	public boolean handleEvent(Event evt)
	{
        // In an EzGrid, only Tab, Enter, Escape and space go on to the superclass handler; every
        // other key press is reported as handled here.
        if (evt.target instanceof EzGrid && evt.id == Event.KEY_PRESS)
        {
            switch (evt.key)
            {
            case Event.TAB:
            case Event.ENTER:
            case Event.ESCAPE:
            case ' ':
                break;
            default:
                return true;
            }
        }
	return super.handleEvent(evt);
	}
}
