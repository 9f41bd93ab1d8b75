/*
 * Shows the switch's general settings as a single-column grid of eight editable dark green rows,
 * one per setting, with help text for each row. initiate lays out the grid once. refresh parses a
 * reply separated by '|' or newlines, writes each field into its row and turns the two numeric
 * flags into On/Off text.
 */
package dorladex.lsw.lsw;

import java.awt.Color;
import java.util.StringTokenizer;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.SnmpGrid;
import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.EzGrid;

public final class MiscGrid extends SnmpGrid {

	/**
	 * Help text in the same order as the rows defined in initiate.
	 */
	final static String []helpStr = {
								"The date and time on the swtich.",
								"Serial port speed. Supported speeds are: 1200, 2400, " +
								"4800, 9600, 19200 and 38400.",
								"Enable or disable Spanning Tree. On[1], Off[2]",
								"SNMP Security. Off[1], On[2]",
								"The name of the system.",
								"The system's IP address.",
								"The Net Mask.",
								"Network default gateway.",
							};


	public MiscGrid (ContentPanel parent, int n) {
		super (parent, n);
		helpString = helpStr;
	}

	public void initiate () {
		if (initFlag) return;
		super.setHeadingRowNumber (0);
		super.setOrientation (1);
		ColRowDef head = new ColRowDef ("Col 1", 1, 25);
		ColRowDef []coldef = new ColRowDef [] {
										new ColRowDef ("Date/Time", 0, 20),
										new ColRowDef ("Serial Port Speed", 1, 19),
										new ColRowDef ("Spanning Tree Enable", 0, 16),
										new ColRowDef ("SNMP Security", 0, 16),
										new ColRowDef ("Host Name", 0, 19),
										new ColRowDef ("IP Address", 4, 11),
										new ColRowDef ("Net Mask", 4, 22),
										new ColRowDef ("Default Gateway", 4, 20),
									};
		// Every row is made editable and gets the same colours and alignment.
		for (int i=0; i < coldef.length; i++) {
			coldef [i].setEditable (true);
			coldef [i].setBackground (Color.green.darker().darker());
			coldef [i].setForeground (Color.white);
			coldef [i].setAlignment (0);
		}
		super.addColumnDef (head);
		super.addRowDef (coldef);
		configureGrid();
		ContentPanel.clear();
		initFlag = true;
	}

	/**
	 * Tokens map to rows like this: 0 and 1 go to rows 0 and 1, 2 goes to Spanning Tree, 3 to 6 go
	 * to rows 4 to 7, and 8 goes to SNMP Security. At most nine tokens are read. StringTokenizer
	 * drops empty fields, so a missing value shifts every later token up.
	 */
	public synchronized void refresh (Object values, Object description) {
		String v = (String)values;
		StringTokenizer tokens = new StringTokenizer (v, "|\n");
		int state = 1;
		for (int i=0; i < 9 && tokens.hasMoreTokens(); i++) {
			String s = tokens.nextToken ();
			if (i == 7) { // token 7 has no row in the grid
				continue;
			}
			if (i < 2) {
				super.setCell (i, 0, s);
			} else if (i == 2) {
				try {
					// If the token is not a number, state stays 1 and the row shows On.
					state = Integer.parseInt (s);
				} catch (Exception e) { ; }
				if (state == 1) {
					super.setCell (2, 0, "On");
				} else {
					super.setCell (2, 0, "Off");
				}
			} else if (i == 8) {
				// Reset so that an unparseable SNMP value shows Off, since for this flag 1 means
				// Off and 2 means On.
				state = 1;
				try {
					state = Integer.parseInt (s);
				} catch (Exception e) { ; }
				if (state == 1) {
					super.setCell (3, 0, "Off");
				} else {
					super.setCell (3, 0, "On");
				}
			} else {
				// Row 3 holds SNMP Security, so token 3 lands in row 4, and so on up to token 6 in
				// row 7.
				super.setCell (i + 1, 0, s);
			}
		}
	}
}
