/*
 * Base for editable SNMP data grids that show field help, check each edit and report bad values.
 * The help and status widgets are ContentPanel's shared static ones. Selecting a column
 * (orientation 0) or a row (orientation 1) whose type is 1 shows the help string at its index.
 * When an edit finishes, validateData() checks it; on failure the cell is reported and focus is
 * pulled back to it until an edit passes. refresh() replaces all rows with newly arrived data.
 */
package dorladex.lsw.common;

import java.awt.Event;
import java.util.Vector;

import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.HelpText;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.Status;

import mlsoft.mct.MlGridEvent;

public abstract class SnmpGrid extends EzGrid
    implements DeferInitiable, Refreshable{

    protected String helpString[];
    protected HelpText theHelp;
    protected Status theStatus;
    protected boolean initFlag = false;
    /**
     * Cell of the last failed edit, kept while errFlag is set so focus can be returned to it.
     */
    protected int lastRow, lastCol;
    protected boolean errFlag;
    protected int nRows;

    public SnmpGrid(ContentPanel theContent, int m) {
	super();
        theHelp = ContentPanel.theHelp;
        theStatus = ContentPanel.theStatus;
        nRows = m;
    }

    public void setNRows(int m) {
        nRows = m;
    }

    public final boolean isInitiated() {
	return initFlag;
    }

    public abstract void initiate();

    public boolean handleEvent(Event e) {
        if(e instanceof MlGridEvent) {
            MlGridEvent me = (MlGridEvent) e;
            // helpString needs an entry for every column index (orientation 0) or row index
            // (orientation 1) that can be selected.
            if(e.id == MlGridEvent.SELECT_COLUMN && orientation == 0) {
                if(me.columnType == 1) {
                    theHelp.displayString(helpString[me.column]);
                    return true;
                }
            } else if(e.id == MlGridEvent.SELECT_ROW && orientation == 1) {
                if(me.rowType == 1) {
                    theHelp.displayString(helpString[me.row]);
                    return true;
                }
            } else if(e.id == MlGridEvent.EDIT_COMPLETE) {
                editCancel();
                if(!validateData(me.row, me.column)) {
                    lastRow = me.row;
                    lastCol = me.column;
                    errFlag = true;
                    showError(me.row, me.column);
                    setFocus(me.row, me.column);
                } else {
                    theStatus.clear();
                    errFlag = false;
                }
                return true;
            } else if(e.id == MlGridEvent.CELL_FOCUS_IN) {
                if(errFlag) {
                    deselectAllCells(true);
                    editBegin(true, lastRow, lastCol);
                    setFocus(lastRow, lastCol);
                }
                return true;
            }
        }
        return super.handleEvent(e);
    }

    /**
     * A null obj0 leaves the grid unchanged; otherwise all rows are cleared before the new data
     * string is loaded.
     */
    public synchronized void refresh(Object obj0, Object obj1){
        String data = (String) obj0;
        if(data != null){
            clearAllRows();
            setData(data);
        }
    }

    protected void showError(int r, int c) {
        Vector v;
        int j;
        if(orientation == 0) {
            v = colVector;
            j = c;
        } else {
            v = rowVector;
            j = r;
        }
        ColRowDef def = (ColRowDef) v.elementAt(j);
        // Coordinates are shown 1-based, so a failure at row 0, column 2 reads "(1,3)". The type
        // name comes from the column or row definition chosen by orientation.
        String mess = "Invalid data at ("+(r+1)+","+(c+1)+"), data type="+typeName[def.getType()];
        switch(def.getType()) {
        case 1 :
            // For type 1, bounds of 0 and 0 count as no range, so none is appended.
            if(def.getMaxInt() == 0 && def.getMinInt() == 0) break;
            mess += ", Range=("+def.getMinInt()+","+def.getMaxInt()+")";
            break;
        default :
        }
        theStatus.error(mess);
    }
}
