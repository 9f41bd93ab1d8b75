/*
 * Builds a five-column grid of SNMP communities and, after each refresh, shows the three
 * permission columns as words. initiate lays out the columns once, and refresh first lets SnmpGrid
 * fill the cells. Then, for every row that has an index, it turns each permission value into "On"
 * when it parses as 1 and "Off" for any other integer. helpStr supplies the help text for each
 * column, in column order.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;

public final class CommunityGrid extends SnmpGrid implements DeferInitiable
{
	static final String helpStr[]={
		"The number uniquely identifies thie community.",
		"The name of the Community which is a group of hosts that have the same access permissions to the MIB objects.",
		"Any host is this community can get or retrieve RMON statistics. On(1) or Off(2).",
		"Any host is this community can set or change the LSW unit. On(1) or Off(2).",
		"Any Snmp management host is this community will receive Snmp alarm signals when the LSW has an alarm condition occur. On(1) or Off(2).",
	};

	public CommunityGrid(ContentPanel parent, int p)
	{
		super(parent, p);
		helpString=helpStr;
	}

	public void initiate()
	{
		if (initFlag) return;

		// Column order here must match helpStr, since each help entry is picked by its column
		// position.
		ColRowDef defs[]=new ColRowDef[5];

		defs[0]=new ColRowDef("Index", 1, 6);
		defs[1]=new ColRowDef("CommInfoName", 0, 22);
		defs[2]=new ColRowDef("CommInfoGet", 0, 15);
		defs[3]=new ColRowDef("CommInfoSet", 0, 15);
		defs[4]=new ColRowDef("CommInfoTrap", 0, 15);

		for(int i=0;i<defs.length;i++)
		{
			// Only the Index column is left unmarked, so the name and the three permission flags
			// are the editable cells.
			if (i!=0) defs[i].setEditable(true);
			defs[i].setBackground(Color.green.darker().darker());
			defs[i].setForeground(Color.white);
		}

		addColumnDef(defs);
		setQuickRow(nRows, Color.green.darker().darker(), Color.white);
		configureGrid();
		theStatus.clear();
		initFlag=true;
	}

	public synchronized void refresh(Object theObserved, Object theArg)
	{
		super.refresh(theObserved, theArg);

		int oidBase=1;

		// A row whose index cell is null or empty counts as unused and is skipped.
		for (int i=0; i<nRows; i++)
		{
			String theStr=(String)getCellValue(i, 0);
			if (theStr==null || theStr.length()<=0) continue;

			for(int j=2;j<5;j++)
			{
				String theStr1=(String)getCellValue(i, j);
				try
				{
					// For example, "1" becomes "On", while "2" or "0" becomes "Off". A value that
					// doesn't parse, such as an "On" already written, throws, and the empty catch
					// leaves that cell as it is.
					if (Integer.parseInt(theStr1) == 1)
						setCell(i, j, "On");
					else
						setCell(i, j, "Off");
				}
				catch(Exception e)
				{}
			}
		}
	}
}
