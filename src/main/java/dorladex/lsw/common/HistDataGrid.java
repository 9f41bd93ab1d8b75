/*
 * Builds a fifteen-column grid of history samples: an index, a sample index, an interval start
 * time and twelve traffic counters. initiate sets up the columns and colours once and then sets
 * initFlag, so later calls return at once. There is no refresh override, so any changes to the
 * cells come from SnmpGrid. Unlike the other grids shown, this class does not declare
 * DeferInitiable, though it has an initiate method.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;

public final class HistDataGrid extends SnmpGrid
{
	/**
	 * Entry i is the help text for column i of defs, so the two lists must stay the same length
	 * and in the same order.
	 */
	static final String helpStr[]={
		"The index corresponding to the index in the control table.",
		"The number that uniquely identifies the particular sample associated with the index.",
		"This is the value of sysUpTime(in the MIB-II system group) at the start of the interval over which this sample was measured.",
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
		"The ratio of the actual number of bit transmitted to the total number of bits that could be transmitted during the inteval.",
	};

	public HistDataGrid(ContentPanel parent, int p)
	{
		super(parent, p);
		helpString=helpStr;
	}

	public void initiate()
	{
		if (initFlag) return;

		// The array size must equal the number of column definitions filled in below, because the
		// colour loop visits every slot. An unfilled slot would be null and fail in that loop.
		ColRowDef defs[]=new ColRowDef[15];

		defs[0]=new ColRowDef("Index", 1, 7);
		defs[1]=new ColRowDef("Sample Index", 1, 14);
		defs[2]=new ColRowDef("Interval Start", 0, 20);
		defs[3]=new ColRowDef("Drop Events", 1, 13);
		defs[4]=new ColRowDef("Octets", 1, 13);
		defs[5]=new ColRowDef("Packets", 1, 13);
		defs[6]=new ColRowDef("Broadcast Pkts", 1, 16);
		defs[7]=new ColRowDef("Multicast Pkts", 1, 16);
		defs[8]=new ColRowDef("CRC Align Errors", 1, 18);
		defs[9]=new ColRowDef("Undersize Pkts", 1, 16);
		defs[10]=new ColRowDef("Oversize Pkts", 1, 16);
		defs[11]=new ColRowDef("Fragmented Pkts", 1, 16);
		defs[12]=new ColRowDef("Jabbers", 1, 12);
		defs[13]=new ColRowDef("Collisions", 1, 12);
		defs[14]=new ColRowDef("Utilization", 1, 13);

		for(int i=0;i<defs.length;i++)
		{
			defs[i].setBackground(Color.cyan.darker().darker());
			defs[i].setForeground(Color.white);
		}

		addColumnDef(defs);
		setQuickRow(nRows, Color.cyan.darker().darker(), Color.white);
		configureGrid();
		initFlag=true;
	}
}
