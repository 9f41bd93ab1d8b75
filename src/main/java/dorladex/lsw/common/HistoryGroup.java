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
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.Lock;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.RunAnAction;

// History Data Grid for each History Control entry
// each row sample type
// String have rows for each History control, separated by "\n"
// each row in string have following fields separated by "|"
// index, sample #, sample time, nth octets, npackets, broadcast,
// multicast, CRC, under, oversize, fragements, jabbers, collisions
// pct of utilization should be calculated....

public final class HistoryGroup extends ContentPanel {
	
	  // type defintions
    static String[] types = {"Drop Events","Octets","Packets","Broadcast Packets",
    					"Multicast Packets","CRC Align Errors","Undersize Packets",
    					"Oversize Packets","Fragmented Packets","Jabbers","Collisions",
    					"Utilization"};
    
    
    /**
     * Guards the single SNMP history-data fetch; getHistData returns at once without loading when
     * another call holds it.
     */
    private Lock lock = new Lock();
    
    private int nControlRows;
    private int nDataRows;
    /**
     * Index into types; 2 is "Packets". The last entry, "Utilization", is never the starting
     * choice.
     */
    private int currentType = 2;  // anything but utilization  
    
    private Choice typeChoice;
    private int currentRow;
    private Choice rowChoice;
    private Button refreshButton;
    private Button updateButton;
    private Label portLabel;
    private Label typeLabel;
    
    private boolean started;
    
	  // history data for each History Control rows
    static StringBuffer[] histData;
    
    // each row represent one history control entry
    static HistControlGrid controlGrid;
    
    static HistDataGrid dataGrid;
    
    // line (percentage) chart of specific history control entry details
    // or packet type of all history control entries
    // same data intsance, just different formats
    static XHistBar barChart;
    static XHistLine lineChart;
    
  /**
   * Only ever set to true, by a successful getHistData. After that the cached data is reused, and
   * only Refresh on a data page fetches again.
   */
  private static boolean dataLoaded;
    
    // replace the time-consuming updateButton.enable/disable
    // use this flag instead
    private boolean btnSwitch;
    private boolean allInitiated;
    
    public HistoryGroup( MainPanel wndMain, SnmpOperators device)
    {
        super(wndMain);
        
        pageNames = new String [] { "RMON History Control",
                          "RMON History Data",
                          "RMON History Line Chart",
                          "RMON History Bar Chart"
                        };
        
        theDevice = device;
        
        helpStrings = new String [] { "History Control Grid: History Control Table specifies the port/interface and the details of the sampling functions.  Each row defines a set of samples (a bucket) at particular sampling interval.  Blue-colored field are user configurable field.",
            "History Data Grid: Ethernet History Table records the data samples based on the History Control Table.",
            "History Line Chart: Display history data grid in line chart format based on each port.",
            "History Bar Chart: Display history data grid in bar chart format based on each port and packet type."
        };

        setLayout(new BorderLayout());
        
        // create two gird panels (history control/history data)
   
        nControlRows = device.getNumberOfRow("HistoryControl");
        
        // The insertion order here fixes the members.elementAt indices used elsewhere: 0 control
        // grid, 1 data grid, 2 line chart, 3 bar chart.
        controlGrid = new HistControlGrid(this,nControlRows);
        if ( !members.contains(controlGrid) )
            members.addElement(controlGrid);
        
        // Placeholder row count; the first visit to a data page resets it to the largest bucket
        // count in the control grid.
        nDataRows = 50;
        dataGrid = new HistDataGrid(this,nDataRows);
        if ( !members.contains(dataGrid) )
            members.addElement(dataGrid);
           
        // line graph 
        lineChart = new XHistLine();
        if ( !members.contains(lineChart) )
            members.addElement(lineChart);
        
        // bar graph 
        barChart = new XHistBar();
        if ( !members.contains(barChart) )
            members.addElement(barChart);

        setButtons();
        
        // the history raw data for each row (port)
        histData = new StringBuffer[nControlRows];
    }
    
    public void showPage(int in)
    {
       super.theHelp.displayString(helpStrings[in]);
        if ( in == currentPage )
            return;
        
        // The first visit to any data page sizes the data grid and charts from the control grid,
        // loading that grid first if needed.
        if ( !allInitiated && in > 0 )
        {  // the first time
            if ( !((SnmpGrid)controlGrid).initFlag )
            {   // get all other info for the first time
                controlGrid.initiate();
                // If the lock is busy, the method returns before super.showPage, so the page does
                // not change.
                if ( !lock.tryToLock() ) return;
                controlGrid.refresh(getHistControl(),null);
                lock.freeLock();
            }
            
            // make sure the dataGrid is correct for page 2
            Vector bList = ((EzGrid)controlGrid).getColumnList(3);
            
            // Non-numeric bucket cells are skipped. If none parse, max stays 0 and the grid and
            // charts are sized to zero samples.
            int max = 0;
            for ( int i = 0;i < bList.size(); i++ )
            {
            	try {
            		int value = Integer.parseInt(bList.elementAt(i).toString());
            		max = (max < value)? value:max;
            	} catch (Exception e)
            	{}
            }
            
            // Expected rows = control entries × largest bucket count, e.g. 4 entries with up to 50
            // buckets give 200.
            theDevice.setSnmpArg("HistoryData",new SnmpArg("History Data", ".1.3.6.1.2.1.16.2.2.1", 15, nControlRows*max));     
            dataGrid.nRows = max;
            dataGrid.initiate();
            lineChart.setXMax(max);
            lineChart.initiate();
            barChart.setXMax(max);
            barChart.initiate();
            try {theControl.enable(false);
            btnSwitch = true;
            disableAllButtons(currentPage);
            // The data grid action loads the data through anAction, and getHistData then refreshes
            // all three data views.
            newAction = new RunAnAction(this, members.elementAt(1));
            } finally { adjustButtons(currentPage);
            theControl.enable(true);
            btnSwitch = false; }
            allInitiated = true;
        }
        else if (in > 0)
        {
            if(!dataLoaded)
            {
                try {theControl.enable(false);
                btnSwitch = true;
                disableAllButtons(currentPage);
                newAction = new RunAnAction(this, members.elementAt(1));
                } finally { adjustButtons(currentPage);
                theControl.enable(true);
                btnSwitch = false; }
            } else {
                try {
                //disable button
           	 theControl.enable(false);
                btnSwitch = true;
                disableAllButtons(currentPage);
                
                //row data
                Refreshable graph = (Refreshable)members.elementAt(1);
                int currentRow = this.currentRow; // current row selected                 
                if (!dataLoaded)
                    getHistData(currentRow,currentType);
                // histData[currentRow] is only filled once a load has succeeded, which dataLoaded
                // guarantees in this branch.
                graph.refresh(histData[currentRow].toString(),null);
                
                //chart based on constraints
                // line graph of currentRow and currentType
                if (in == 2)
                {
                    // add chart in again, just in case there are some changes in all data
                    graph = (Refreshable)members.elementAt(2); // lineChart
                    graph.refresh(getHistLineData(currentRow),null);
                } else
                if (in == 3)
                {
                    graph = (Refreshable)members.elementAt(in); // barChart
                    int row = currentRow; // current row selected 
                    int type = currentType;    // current type selected
                    if (!dataLoaded)
                        getHistData(row,type);
                    // Offset 3 skips the leading grid columns, e.g. type 2 ("Packets") reads
                    // column 5.
                    graph.refresh(((EzGrid)dataGrid).getColumnList(type+3),new Integer(type));
                }
                } catch (Exception e) {
                    System.out.println("Exception catched in showPage():" + e);
                } finally {adjustButtons(currentPage);
                theControl.enable(true);
                //enable
                btnSwitch = false;
                }
            }
        }
        
        super.showPage(in);
    }
    
    String getHistDataRow(int in)
    {
        if (!dataLoaded)
            getHistData(in,currentType);
        return histData[in].toString();
    }
    
    // get SnmpOperators parmeters history control data using the thread
   // this will show in status
   String getHistControl()
   {
       theStatus.waitting("Loading History Control data");
      SnmpResponse response = theDevice.get("HistoryControl");

      if(response.status)
      {
         theStatus.info("History control loaded");
         return response.msg;
      }
      else
      {
         String errmsg = response.msg;
         theStatus.error(errmsg);
         return "";
      }
   }
   
   // get history data for a particular row from device
   // will parse the history data into string buffer for querying purpose
   void getHistData(int row, int type)
   {
       // display would be controlled by caller
       if (!lock.tryToLock())
           return;
       try {
           theStatus.waitting("Loading history data, this might take a few minutes");
           SnmpResponse response = theDevice.get("HistoryData");
           if(!response.status)
           {
               String errmsg = response.msg;
               theStatus.error(errmsg);
               // On failure, data pages are blanked rather than left showing stale values.
               if (currentPage > 0)
               {  // refresh only if not atop
                   Refreshable graph = (Refreshable)members.elementAt(1);
                   graph.refresh("",null);
                   graph = (Refreshable)members.elementAt(2);
                   graph.refresh(new Vector(),null);
                   graph = (Refreshable)members.elementAt(3);
                   graph.refresh(new Vector(),new Integer(type));
               }
           } else {
               processHistData(response.msg);
               // Set before the refreshes below, so getHistDataRow and getHistLineData reuse this
               // data instead of fetching again.
               dataLoaded = true;
               System.gc();
               theStatus.info("History data loaded");
               
               if (currentPage > 0)
               {  // refresh only if not atop
                   Refreshable graph = (Refreshable)members.elementAt(1);
                   graph.refresh(getHistDataRow(row),null);
                   graph = (Refreshable)members.elementAt(2);
                   graph.refresh(getHistLineData(row),null);
                   graph = (Refreshable)members.elementAt(3);
                   if (!dataLoaded)
                       getHistData(row, type);
                   graph.refresh(((EzGrid)dataGrid).getColumnList(type+3),new Integer(type));
               }
           }   
       } catch (Exception e)
       {System.out.println("Exception catched in getHistData():" + e);
       } finally {lock.freeLock();   }
   }
   
  // given history data from SNMP calls (one long string buffer)
   // parse it into pieces, one row at a time
   // store it into separate StringBuffers
   // index is linked with the history control id
   private void processHistData(String data)
   {
      // Every call starts from fresh buffers, so a control entry with no rows in the response ends
      // up holding only "\n".
      StringTokenizer gridRows = new StringTokenizer(data,"\n");

      for (int i = 0;i<nControlRows;i++)
         histData[i] = new StringBuffer(6000);

      while(gridRows.hasMoreTokens())  // iterate through the rows first
      {
          String row = gridRows.nextToken();
          StringTokenizer fields = new StringTokenizer(row, "|");  // iterate through the fields
          try {
              if (fields.hasMoreTokens())
              {
                  // The first field is the 1-based control index. Rows whose index does not parse
                  // are printed and dropped.
                  int rowInx = Integer.parseInt(fields.nextToken());
                  if (rowInx <= nControlRows)
                  {
                      if (histData[rowInx-1].length() > 0)
                          histData[rowInx-1].append('\n');
                      histData[rowInx-1].append(row);
                  }
              }
          } catch (NumberFormatException e)
          {
              System.out.println("Exception catched in processHistData():" + e);
          }
      }
      for (int i = 0;i<nControlRows;i++)
          histData[i].append('\n');
   }    
  
   // get the data grid columns of every history type
   // return as Vector for the line chart
   Vector getHistLineData(int row)
   {
       Vector list = new Vector();
       
       if (!dataLoaded)
           getHistData(row,currentType);
       
       // one column list per type
       for (int j = 0;j<types.length;j++)
           list.addElement(((EzGrid)dataGrid).getColumnList(j+3));
       return list;
   }
   
   // given history control entry id (or row in grid)
   // get something from dataGrid for histogram chart
   Vector getHistBarData(int row, int type)
   {
       if (!dataLoaded)
           getHistData(row,type);
       
       // now grab element for only relavent type
       return ((EzGrid)dataGrid).getColumnList(type+3);
   }
   
   void setHistControlData()
   {
      // Grid columns are 0-based and SNMP columns 1-based: grid column c is written to OID column
      // c+1. The status sits in the last column, e.g. grid column 5 and OID column .6 when nCol is
      // 6.
      int nCol = ((EzGrid)controlGrid).numberOfColumns();
      int nRow = ((EzGrid)controlGrid).numberOfRows();

      SnmpArg arg = theDevice.getArg("HistoryControl");
      theStatus.waitting("Saving History Control data");

      // colIndex-1 cuz in controlGrid status is the last column
      
      for(int row = 0; row < nRow; row++)
      {
         String stat =(String)((EzGrid)controlGrid).getCellValue(row, nCol-1);
        
         // Rows with an empty status cell are left untouched on the device.
         if(stat!= null && stat.length() > 0)
         {  // only when status is changed do we proceed to set the data
            String tmp = (String)((EzGrid)controlGrid).getCellValue(row,0);
            // A row without an index gets the next free index value from the grid.
            if (tmp == null || tmp.length() == 0)
                tmp = (String)((EzGrid)controlGrid).getNextIndexValue(0);
            try {
                int inx = Integer.parseInt(stat);
                int nIndex = Integer.parseInt(tmp);
                // create the row first, carefully with sequence!
               StringBuffer oid = new StringBuffer(arg.oid+"."+nCol+"."+nIndex);
               // The cases follow the RMON EntryStatus values: 1 valid, 2 createRequest, 3
               // underCreation, 4 invalid.
               switch (inx) {
                   case 1:
                       // row already valid, nothing to set
                       break;

                   case 4:
                       // only the status is written
                       SnmpResponse response = theDevice.SnmpSet(oid.toString(), SnmpOperators.fldTypeHistControl[nCol-1], stat);
                       if(!response.status)
                       {
                         String errmsg4 = response.msg+" ("+nIndex+","+nCol+")";
                         theStatus.error(errmsg4);
                       }
                       break;
                       
                   case 2:
                   case 3:
                       // set the status first to createNRow, 
                       response = theDevice.SnmpSet(oid.toString(), SnmpOperators.fldTypeHistControl[nCol-1], stat);
                       if(!response.status)
                       {
                         String tmp2 = response.msg+" ("+nIndex+","+nCol+")";
                         theStatus.error(tmp2);
                       }
                       // set the initial values for valid to trigger the hardware
                       // set ifIndex
                       oid = new StringBuffer(arg.oid+"."+2+"."+nIndex);
                       // Two control entries map to each interface: indexes 1 and 2 give ifIndex
                       // .1, indexes 3 and 4 give .2.
                       String tmp2 = ".1.3.6.1.2.1.2.2.1.1."+(nIndex+1)/2;
                       response = theDevice.SnmpSet(oid.toString(),SnmpOperators.fldTypeHistControl[1],tmp2 );
                       if(!response.status)
                       {
                         String errmsg2 = response.msg+" ("+nIndex+","+2+")";
                         theStatus.error(errmsg2);
                       }

                   // Cases 2 and 3 fall through to here on purpose. The row must exist before its
                   // columns are set, and the status is written as valid (1) last. A failed set is
                   // reported, but the remaining sets still run.
                   default:
                       // change columns one by one here
                       // third column : source is port info
                       oid = new StringBuffer(arg.oid+"."+3+"."+nIndex);
                       // Grid column 2 is written to OID column 3, the data source.
                       tmp2 = (String)((EzGrid)controlGrid).getCellValue(row,2);
                       response = theDevice.SnmpSet(oid.toString(),SnmpOperators.fldTypeHistControl[2],tmp2);
                       if(!response.status)
                       {
                         tmp2 = response.msg+" ("+nIndex+","+3+")";
                         theStatus.error(tmp2);
                       }

                       // next one: buckets
                       oid = new StringBuffer(arg.oid+"."+(nCol-1)+"."+nIndex);
                       // Grid column nCol-2, the bucket count, is written to OID column nCol-1.
                       tmp2 = (String)((EzGrid)controlGrid).getCellValue(row,nCol-2);
                       response = theDevice.SnmpSet(oid.toString(),SnmpOperators.fldTypeHistControl[nCol-2],tmp2);
                       if(!response.status)
                       {
                         tmp2 = response.msg+" ("+nIndex+","+(nCol-1)+")";
                         theStatus.error(tmp2);
                       }
                   
                       // finally valid
                       oid = new StringBuffer(arg.oid+"."+(nCol)+"."+nIndex);
                       response = theDevice.SnmpSet(oid.toString(), SnmpOperators.fldTypeHistControl[nCol-1], "1");
                       if(!response.status)
                       {
                         tmp2 = response.msg+" ("+nIndex+","+(nCol)+")";
                         theStatus.error(tmp2);
                       }
                   break;
                       
               }
            } catch (NumberFormatException e)
            {
                String errmsg = "Number format error at row "+(row+1);
                theStatus.error(errmsg);
            }
         }
      }
   }
    public void anAction(Object obj)
    {
        try {
            if(!btnSwitch)
            {theControl.enable(false);
            disableAllButtons(currentPage);    }
            
            // A null target comes from Refresh on a data page. It always fetches again;
            // getHistData then refreshes every data view if a data page is showing.
            if(obj == null)
            {
                // if null, the action is from main Thread, just get new data
                getHistData(currentRow, currentType);
                return;
            }
            
            if(obj instanceof HistControlGrid)
            {
                // Controls grid
                Refreshable graph = (Refreshable)obj;
                graph.refresh(getHistControl(),null);
            }
            else if(obj instanceof HistDataGrid)
            {
                // histData string buffer
                Refreshable graph = (Refreshable)obj;
                int row = currentRow; // current row selected                 
                if (!dataLoaded)
                    getHistData(row,currentType);
                graph.refresh(histData[row].toString(),null);
            }
            else if(obj instanceof XHistLine)
            {
                // line chart
                Refreshable graph = (Refreshable)obj;
                graph.refresh(getHistLineData(currentRow),null);
            }
            else if(obj instanceof XHistBar)
            {
                // bar chart
                Refreshable graph = (Refreshable)obj;
                int row = currentRow; // current row selected 
                int type = currentType;
                if (!dataLoaded)
                    getHistData(row,type);
                graph.refresh(((EzGrid)dataGrid).getColumnList(type+3),new Integer(type));
            } 
        } catch (Exception e) {
            System.out.println("Exception catched in anAction():" + e);
        }
        finally {
            if(!btnSwitch)
            {adjustButtons(currentPage);
            theControl.enable(true); }
        }
    }
    
    private void setButtons()
    {
       buttonPanels = new Panel[pageNames.length];
       
       for(int i =0; i < pageNames.length; i++)
       {
           buttonPanels[i] = new Panel();
       }

       portLabel = new Label("Control Index:");
       typeLabel = new Label("Type:");
       
       updateButton = new Button("Save");
       refreshButton = new Button("Refresh");

       rowChoice = new Choice();
       for (int i = 1;i<=nControlRows;i++)
           rowChoice.addItem(String.valueOf(i));
       currentRow = 0;
       rowChoice.select(currentRow);
       
       typeChoice = new Choice();
       for (int i = 0;i<types.length; i++)
           typeChoice.addItem(types[i]);
       currentType = 2;  // never show utilization upfront
       typeChoice.select(currentType);
       
       adjustButtons(0);
    }
    
    protected void adjustButtons(int index) //calculate adjust buttons panel
    {
        // Panels are only rebuilt when the page changes. The buttons, labels and choices are
        // shared, and adding one to a panel takes it out of the panel it was in, so each page
        // re-adds them.
        if(buttonPanels == null || index < 0) return;

        if(btnPanelIndex != index)
        {
        //start changes
        switch(index)
        {
           case 0:
              buttonPanels[0].add(updateButton);
              buttonPanels[0].add(refreshButton);
             buttonPanels[0].add(cancelButton);
           break;
           case 1:
              buttonPanels[1].add(refreshButton);
              buttonPanels[1].add(portLabel);
              buttonPanels[1].add(rowChoice);
             buttonPanels[1].add(cancelButton);
            break;
           case 2:
              buttonPanels[2].add(refreshButton);
              buttonPanels[2].add(portLabel);
              buttonPanels[2].add(rowChoice);
             buttonPanels[2].add(cancelButton);
            break;
           case 3:
              buttonPanels[3].add(refreshButton);
              buttonPanels[3].add(portLabel);
              buttonPanels[3].add(rowChoice);
              buttonPanels[3].add(typeLabel);
              buttonPanels[3].add(typeChoice);
              buttonPanels[3].add(cancelButton);
         default:
           break;
        }
        //end changes
        if(btnPanelIndex >= 0)  remove(buttonPanels[btnPanelIndex]);
        add("South", buttonPanels[index]);
        btnPanelIndex = index;
        }
        enableAllButtons(index);
    }
    
    public boolean action(Event evt, Object obj)
    {
        if(evt.target == updateButton)
        {    // sanity check
            // Saving is only allowed from the control page. Afterwards the control grid is
            // reloaded so it shows the device's state.
            if(!noUpdateFlag && currentPage == 0) 
            {
                try {theControl.enable(false);
                disableAllButtons(currentPage);
                setHistControlData();    
                } finally { theControl.enable(true);
                adjustButtons(currentPage);
                    }
                newAction = new RunAnAction(this, members.elementAt(0));
            }
            return true;
        }
        else if(evt.target == cancelButton)
        {
            if(newAction != null)
            {
                newAction.stop();
                theProgress.update(new Integer(-1));
                theStatus.info("Action canceled.");
            }     
            
            return true;
        }
        else if(evt.target == refreshButton)
        {
            // Both choices are read again so that Refresh uses what is currently selected, even if
            // no choice event arrived.
            currentType = typeChoice.getSelectedIndex();
            currentRow = rowChoice.getSelectedIndex();
            if (currentPage == 0)
                newAction = new RunAnAction(this, members.elementAt(currentPage));
            else
                newAction = new RunAnAction(this, null);
            return true;
        }
        else if(evt.target == typeChoice)
        {
            currentType = typeChoice.getSelectedIndex();
            // in either case, current data would be updated anywhere
            if (!dataLoaded)
            {   // need to get data first
                newAction = new RunAnAction(this, members.elementAt(1));
            } else
            {   // in any case, uptate data stats
                Refreshable graph = (Refreshable)members.elementAt(1);
                int row = currentRow; // current row selected                 
                if (!dataLoaded)
                    getHistData(row,currentType);
                graph.refresh(histData[row].toString(),null);
                
                // chart based on constraints
                    graph = (Refreshable)members.elementAt(3);
                    row = currentRow; // current row selected 
                    int type = currentType;    // current type selected
                    if (!dataLoaded)
                        getHistData(row,type);
                    graph.refresh(((EzGrid)dataGrid).getColumnList(type+3),new Integer(type));
            }
            return true;
        }
        else if (evt.target == rowChoice)
        {
            currentRow = rowChoice.getSelectedIndex();
            // in either case, current data would be updated anywhere
            if (!dataLoaded)
                newAction = new RunAnAction(this, members.elementAt(1));
            else
            {   // in any case, uptate data stats
                Refreshable graph = (Refreshable)members.elementAt(1);
                int row = currentRow; // current row selected                 
                if (!dataLoaded)
                    getHistData(row,currentType);
                graph.refresh(histData[row].toString(),null);
                
                // line graph of currentRow and currentType
                graph = (Refreshable)members.elementAt(2);
                graph.refresh(getHistLineData(currentRow),null);

                // chart based on constraints
                    graph = (Refreshable)members.elementAt(3);
                    row = currentRow; // current row selected 
                    int type = currentType;    // current type selected
                    if (!dataLoaded)
                        getHistData(row,type);
                    graph.refresh(((EzGrid)dataGrid).getColumnList(type+3),new Integer(type));
            }
            return true;
        }
        
        return super.action(evt, obj);
    }
    
    public boolean handleEvent(Event evt)
    {
        // these are keys which are of interest to the grid
        if(evt.target instanceof EzGrid && evt.id == Event.KEY_PRESS)
        {
            // Only tab, enter (10), space (32) and escape (27) reach the grid; every other key
            // pressed in a grid is consumed here.
            switch(evt.key)
            {
                // tab, enter, space and esc
                case Event.TAB:
                case 10:
                case 32:
                case 27:
                return super.handleEvent(evt); 
                default: return true;
            }
        }
        else
            return super.handleEvent(evt);
    }
}
