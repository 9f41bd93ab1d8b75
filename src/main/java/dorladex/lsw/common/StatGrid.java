/*
 * Shows a table of per-port Ethernet counters on top of SnmpGrid, with help text for each column
 * kept in a static array. The constructor installs that help text. initiate() builds the 21 column
 * definitions, colours and editable flags once, then configures the grid. After the parent fills
 * the rows, refresh() rewrites each row's Port cell from its Index cell.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.EzGrid;

/**
 * Grid showing the Ethernet statistics of a device.
 *
 * @see SnmpGrid
 */

public final class StatGrid extends SnmpGrid implements DeferInitiable {

    /**
     * One entry per column, listed in the same order as the 21 columns built in initiate(). Adding
     * or moving a column means changing both places.
     */
    static final String helpStr[] = {
        "The index for the monitored Ethernet on the device.",
        "The port that is the source of the data in this row.",
        "Number of events in which packets were dropped by the monitor.",
        "Number of received octets of data.",
        "Number of all received packets.",
        "Number of good broadcast packets received.",
        "Number of good multicast packets received.",
        "Number of packets received of the proper size but with either a CRC error or an alignment error.",
        "Number of packets received that were well formed but less than 64 octets long.",
        "Number of packets received that were well formed but more than 1518 octets long.",
        "Number of packets received that were less than 64 octets long and with either a CRC error or an alignment error.",
        "Number of packets received that were more than 1518 octets long and with either a CRC error or an alignment error.",
        "The best estimate of the total number of collisions.",
        "Number of packets(including bad packets) received that were 64 octets in length.",
        "Number of packets(including bad packets) received that were between 65 and 127 octets in length.",
        "Number of packets(including bad packets) received that were between 128 and 255 octets in length.",
        "Number of packets(including bad packets) received that were between 256 and 511 octets in length.",
        "Number of packets(including bad packets) received that were between 512 and 1023 octets in length.",
        "Number of packets(including bad packets) received that were between 1024 and 1518 octets in length.",
        "The entity that configured this entry and is using the resources assigned to it.",
        "The status: Valid(1), CreateRequest(2), UnderCreation(3) or Invalid(4)."};

    /**
     * Creates a new StatGrid object.
     * @param cp the upperlevel ContentPanel container.
     * @param objID the object ID passed to the parent grid.
     */
    public StatGrid(ContentPanel cp, int objID) {
        super(cp, objID);
        // The inherited helpString is set after super() returns, so the parent constructor still
        // runs without this help text.
        helpString = StatGrid.helpStr;
    }

        public void initiate(){
       // initFlag makes repeated calls return early, so the columns are never added twice. The
       // flag is set only on the last line, so a failure part-way leaves it false.
       if (initFlag) return;
        ColRowDef cols[] = new ColRowDef[21];
        cols[0] = new ColRowDef("Index",1,7);
        cols[1] = new ColRowDef("Port",1,6);
        cols[2] = new ColRowDef("Drop Events",1,13);
        cols[3] = new ColRowDef("Octets",1,13);
        cols[4] = new ColRowDef("Packets",1,13);
        cols[5] = new ColRowDef("Broadcast Pkts",1,16);
        cols[6] = new ColRowDef("Multicast Pkts",1,16);
        cols[7] = new ColRowDef("CRC Align Errors",1,18);
        cols[8] = new ColRowDef("Undersize Pkts",1,16);
        cols[9] = new ColRowDef("Oversize Pkts",1,16);
        cols[10] = new ColRowDef("Fragmented Pkts",1,16);
        cols[11] = new ColRowDef("Jabbers",1,12);
        cols[12] = new ColRowDef("Collisions",1,12);
        cols[13] = new ColRowDef("Pkts 64",1,10);
        cols[14] = new ColRowDef("Pkts 65-127",1,14);
        cols[15] = new ColRowDef("Pkts 128-255",1,14);
        cols[16] = new ColRowDef("Pkts 256-511",1,14);
        cols[17] = new ColRowDef("Pkts 512-1023",1,15);
        cols[18] = new ColRowDef("Pkts 1024-1518",1,15);
        cols[19] = new ColRowDef("Owner",0,20);
        cols[20] = new ColRowDef("Status",1,8);
        // length - 1 is Status (20) and length - 2 is Owner (19). Inserting or appending a column
        // shifts which columns these tests make editable.
        for (int i = 0; i < cols.length; i ++){
             // only the Owner and Status columns can be edited
             if (i == cols.length - 1 || i == cols.length - 2) cols[i].setEditable(true);
             // Each darker() scales the RGB parts by 0.7 and truncates, so cyan (0,255,255)
             // becomes (0,178,178) and then (0,124,124).
             cols[i].setBackground(Color.cyan.darker().darker());
             cols[i].setForeground(Color.white);
        }
        addColumnDef(cols);
        // The quick row uses the same dark cyan and white colours as the column headers.
        setQuickRow(nRows, Color.cyan.darker().darker(), Color.white);
        this.configureGrid();
        // The shared static status on ContentPanel is cleared only once setup has finished.
        ContentPanel.theStatus.clear();
        initFlag = true;
    }

    /**
     * Refreshes the grid, then copies the first column's value, parsed as a
     * decimal integer, into the second column.
     * @param dummyObj passed on to the parent refresh
     * @param evt passed on to the parent refresh
     */
    public synchronized void refresh(Object dummyObj, Object evt) {
       // The parent refresh runs first, so the Index values read below are the newly fetched ones.
       super.refresh(dummyObj, evt);
        String val;
        // When nRows is zero the loop does nothing.
        for (int row = 0; row < nRows; row++) {
            val = (String) this.getCellValue(row, 0);
            if (val != null && val.length() > 0) {
                try {
                   // Parsing and re-printing normalises the value, so "007" becomes "7". Text that
                   // is not a plain decimal integer, such as " 3" or "abc", throws, and the
                   // exception is swallowed, so that row's Port cell keeps its old value.
                   setCell(row, 1,"" + Integer.parseInt(val));
                }
                catch (Exception e) {}
            }
        }
    }
}
