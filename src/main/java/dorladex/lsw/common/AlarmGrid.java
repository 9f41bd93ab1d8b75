/*
 * Describes the RMON alarm table as a twelve-column grid. Its column order matches both helpStr
 * and the column-to-sub-identifier mapping in AlarmEventGroup.setAlarmData. Column setup is
 * deferred until initiate is called, and initFlag makes any later call return at once.
 */
package dorladex.lsw.common;

import java.awt.Color;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.EzGrid;

public final class AlarmGrid extends SnmpGrid implements DeferInitiable {

    /**
     * One help line per grid column, in column order from index 0 to 11.
     */
    static final String[] helpStr = {
        "The number that uniquely identifies the row.",
        "The interval in seconds over which the data are sampled and compared with the rising and falling thresholds.",
        "The object identifier of the particular variable in the ROM MIB to be sampled.",
        "The method of calculating the value to be compared to the thresholds: absoluteValue(1),"
        + " deltaValue(2).",
        "The statistics during the last sampling period.",
        "RisingAlarm(1), fallingAlarm(2) or risingOrFallingAlarm(3).",
        "The rising thresholds.",
        "The falling threshold.",
        "The index of the Event table used when the rising threshold is crossed.",
        "The index of the Event table used when the falling threshold is crossed.",
        "The entity that configured this entry and is using the resources assigned to it.",
        "The status: Valid(1), CreateRequest(2), UnderCreation(3) or Invalid(4)."
    };

    public AlarmGrid(ContentPanel theParent, int nRows) {
        super(theParent, nRows);
        super.helpString = AlarmGrid.helpStr;
    }

    public void initiate() {
        if (super.initFlag) {
            return;
        }
        // Twelve definitions with Status last, so setAlarmData finds the status at
        // numberOfColumns() - 1.
        ColRowDef[] defs = new ColRowDef[12];
        defs[ 0] = new ColRowDef("Index", 1, 7);
        defs[ 1] = new ColRowDef("Interval", 1, 20);
        defs[ 2] = new ColRowDef("Alarm Variable", 0, 30);
        defs[ 3] = new ColRowDef("Sample Type", 1, 14, 1, 2);
        defs[ 4] = new ColRowDef("Value", 1, 12);
        defs[ 5] =
                new ColRowDef("Startup Alarm", 1, 12, 1, 3);
        defs[ 6] =
                new ColRowDef("Rising Threshold", 1, 18);
        defs[ 7] =
                new ColRowDef("Falling Threshold", 1, 19);
        defs[ 8] =
                new ColRowDef("Rising EventIndex", 1, 19);
        defs[ 9] =
                new ColRowDef("Falling EventIndex", 1, 20);
        defs[10] = new ColRowDef("Owner", 0, 20);
        defs[11] = new ColRowDef("Status", 1, 8, 1, 4);
        
        for (int i = 0; i < defs.length; i++) {
            // Index (0) and Value (4) stay read-only; these are the same two columns setAlarmData
            // never writes.
            if (i != 0 && i != 4) {
                defs[i].setEditable(true);
            }
            defs[i].setBackground(Color.cyan.darker().darker());
            defs[i].setForeground(Color.white);
        }
        ((EzGrid) this).addColumnDef(defs);
        ((EzGrid) this).setQuickRow(super.nRows, Color.cyan.darker().darker(), Color.white);
        configureGrid();
        
        ContentPanel.theStatus.clear();
        // Set last, so an exception during setup leaves initFlag false and the next call builds
        // the columns again.
        super.initFlag = true;
    }
}
