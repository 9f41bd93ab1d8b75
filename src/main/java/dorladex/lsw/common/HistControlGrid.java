/*
 * Builds a seven-column grid of history control entries, and after each refresh fills in the Port
 * column from the row's index. initiate lays out the columns once and is guarded by initFlag.
 * refresh first lets SnmpGrid load the cells, then recomputes the port for each row that has an
 * index.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;

public final class HistControlGrid extends SnmpGrid implements DeferInitiable
{
	static final String helpStr[]={
		"Unique number that identifies a row in the control table.",
		"The port that is the source of the data for samples defined by this row.",
		"The requested number of discrete sampling intervals over which data are to be saved in the part of the media-specific data table associated with this entry.",
		"The actual number of discrete sampling intervals over which data will be saved.",
		"The interval in seconds over which data are sampled for each bucket.",
		"The entity that configured this entry and is using the resources assigned to it.",
		"The status: Valid(1), CreateRequest(2), UnderCreation(3) or Invalid(4).",
	};

	public HistControlGrid(ContentPanel parent, int p)
	{
		super(parent, p);
		helpString=helpStr;
	}

	public void initiate()
	{
		if (initFlag) return;

		ColRowDef defs[]=new ColRowDef[7];

		defs[0]=new ColRowDef("Index", 1, 7);
		defs[1]=new ColRowDef("Port", 1, 6);
		defs[2]=new ColRowDef("Buckets Requested", 1, 19);
		defs[3]=new ColRowDef("Buckets Granted", 1, 17);
		defs[4]=new ColRowDef("Interval", 1, 20, 1, 3600);
		defs[5]=new ColRowDef("Owner", 0, 20);
		defs[6]=new ColRowDef("Status", 1, 8);

		for(int i=0;i<defs.length;i++)
		{
			// Only Buckets Requested, Owner and Status are marked editable. The port and granted
			// bucket count are not, since the port is rewritten on each refresh.
			if (i==2 || i==5 || i==6) defs[i].setEditable(true);
			defs[i].setBackground(Color.cyan.darker().darker());
			defs[i].setForeground(Color.white);
		}

		addColumnDef(defs);
		setQuickRow(nRows, Color.cyan.darker().darker(), Color.white);
		configureGrid();
		initFlag=true;
	}

	public synchronized void refresh(Object theObserved, Object theArg)
	{
		super.refresh(theObserved, theArg);

		int oidBase=1;

		for (int i=0; i<nRows; i++)
		{
			String theStr=(String)getCellValue(i, 0);
			if (theStr==null || theStr.length()<=0) continue;

			try
			{
				// The port column is derived from the control index
				setCell(i, 1, String.valueOf((Integer.parseInt(theStr)+1)/2));
			}
			catch(Exception e)
			{}
		}
	}
}
