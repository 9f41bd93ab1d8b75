/*
 * Builds a seven-column grid for event entries the first time initiate runs. After the first call,
 * initFlag makes every later call return at once, so the columns are never added twice. helpStr
 * gives each column's help text in column order, and each line describes the codes that column
 * holds.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;

public final class EventGrid extends SnmpGrid implements DeferInitiable
{
	static final String helpStr[]={
		"The number that uniquely identifies the row in the table.",
		"A textual description of the event.",
		"None(1), Log(2), Snmp-Trap(3) or Log-and-Trap(4).",
		"The community of management stations to receive the trap if an Snmp trap is to be sent.",
		"The value of sysUpTime(in the MIB-II systems group) at the time this event entry last generated an event.",
		"The entity that configured this entry and is using the resources assigned to it.",
		"The status: Valid(1), CreateRequest(2), UnderCreation(3) or Invalid(4).",
	};

	public EventGrid(ContentPanel parent, int p)
	{
		super(parent, p);
		helpString=helpStr;
	}

	public void initiate()
	{
		if (initFlag) return;

		ColRowDef defs[]=new ColRowDef[7];

		defs[0]=new ColRowDef("Index", 1, 7);
		defs[1]=new ColRowDef("Description", 0, 30);
		defs[2]=new ColRowDef("Type", 1, 6, 1, 4);
		defs[3]=new ColRowDef("Community", 0, 20);
		defs[4]=new ColRowDef("Last Time Sent", 0, 20);
		defs[5]=new ColRowDef("Owner", 0, 20);
		defs[6]=new ColRowDef("Status", 1, 8);

		for(int i=0;i<defs.length;i++)
		{
			// The Index column and the Last Time Sent column are the only ones not made editable.
			// All other columns are marked editable.
			if (i!=0 && i!=4) defs[i].setEditable(true);
			defs[i].setBackground(Color.cyan.darker().darker());
			defs[i].setForeground(Color.white);
		}

		addColumnDef(defs);
		setQuickRow(nRows, Color.cyan.darker().darker(), Color.white);
		configureGrid();
		// Clears the shared status display after setup so that no earlier message stays shown.
		theStatus.clear();
		initFlag=true;
	}
}
