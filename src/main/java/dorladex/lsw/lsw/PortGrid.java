/*
 * Shows one row per port with index, name and mode columns, where only the mode column is
 * editable. refresh lets the base grid fill the cells from the reply, then replaces each numeric
 * mode code with its name.
 */
package dorladex.lsw.lsw;

import java.awt.Color;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.SnmpGrid;
import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.EzGrid;

public final class PortGrid extends SnmpGrid implements DeferInitiable {

	final static String []helpStr = {
						"The number uniquely identifies this port.",
						"The name of the port.",
						"The mode of the port. Disable[0], Auto[1], Half-10mbit[2], " +
						"Half-100mbit[3], Full-10mbit[4] or Full-100mbit[5]"
					};

	/**
	 * Mode names indexed by the code in the Port Mode column, e.g. 3 is "Half-100mbit".
	 */
	final String []modeStr = {
					"Disable", "Auto", 
					"Half-10mbit", "Half-100mbit", 
					"Full-10mbit", "Full-100mbit",
				};

	public PortGrid (ContentPanel parent, int n) {
		super (parent, n);
		helpString = helpStr;
	}

	public void initiate() {
		if (initFlag) return;
		ColRowDef []coldef = new ColRowDef [] {
										new ColRowDef ("Port Index", 1, 12),
										new ColRowDef ("Port Name", 0, 20),
										new ColRowDef ("Port Mode", 0, 20),
									};
		for (int i=0; i < coldef.length; i++) {
			// Index and name stay read-only; only the mode column, index 2, can be edited.
			if (i > 1) {
				coldef [i].setEditable (true);
			}
			coldef [i].setBackground (Color.green.darker().darker());
			coldef [i].setForeground (Color.white);
		}
		super.addColumnDef (coldef);
		super.setQuickRow (nRows, Color.green.darker().darker(), Color.white);
		configureGrid();
		ContentPanel.clear();
		initFlag = true;
	}

	public synchronized void refresh (Object values, Object description) {
		super.refresh (values, description);
		int state = 1;
		// Codes past the end of the table, such as 7, are written back as plain numbers.
		for (int i=0; i < this.nRows; i++) {
			String val = (String)super.getCellValue (i, 2);
			// An unparseable cell is left as it is.
			try {
				state = Integer.parseInt (val);
			} catch (Exception e) { continue; }
			if (state < modeStr.length) {
				super.setCell (i, 2, modeStr [state]);
			} else {
				super.setCell (i, 2, String.valueOf (state));
			}
		}
	}
}
