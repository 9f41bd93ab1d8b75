/*
 * Builds a four-column grid of event log entries the first time initiate runs, and initFlag stops
 * any later call from adding the columns again. No column is marked editable here. Column help
 * comes from helpStr, matched to each column by its position.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;

public final class EventLogGrid extends SnmpGrid implements DeferInitiable
{
	static final String helpStr[]={
		"The value of this index refers to the event in the Event table.",
		"The number that uniquely iditifies the particular entry associated with the same event type.",
		"The value of sysUpTime when this log entry was created.",
		"The implementation-dependent description of the event that activated this log entry.",
	};

	public EventLogGrid(ContentPanel parent, int p)
	{
		super(parent, p);
		helpString=helpStr;
	}

	public void initiate()
	{
		if (initFlag) return;
		ColRowDef defs[]=new ColRowDef[4];

		defs[0]=new ColRowDef("EventIndex", 1, 12);
		defs[1]=new ColRowDef("LogIndex", 1, 10);
		defs[2]=new ColRowDef("Time", 0, 20);
		defs[3]=new ColRowDef("Description", 0, 20);

		// Only colours are set in this loop. setEditable is never called for any column.
		for(int i=0;i<defs.length;i++)
		{
			defs[i].setBackground(Color.cyan.darker().darker());
			defs[i].setForeground(Color.white);
		}

		addColumnDef(defs);
		setQuickRow(nRows, Color.cyan.darker().darker(), Color.white);
		configureGrid();
		theStatus.clear();
		initFlag=true;
	}
}
