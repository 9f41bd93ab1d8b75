/*
 * Shows the device's system group as a one-column grid of seven labelled rows, each with its own
 * help text, and lets three of them be edited. initiate builds the row and column layout once,
 * guarded by initFlag. refresh lets the base class fill the cells, then turns the services number
 * into names, using decode to split it into powers of two.
 */
package dorladex.lsw.lsw;

import java.awt.Color;
import java.util.Vector;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.SnmpGrid;
import dorladex.lsw.toolbox.ColRowDef;

public final class	SystemGrid extends SnmpGrid {

	final static String[] helpStr = {
		"The LSW8F-S's model and version.",
		"System Object ID.",
		"The length of time the LSWF8-S has been operational.",
		"A descriptive string for the LSWF8-S system manager.",
		"The name of the LSWF8-S.",
		"The location of the LSWF8-S.",
		"The layers supported by the LSWF8-S."};

	/**
	 * Powers of two indexed by bit position, read by decode.
	 */
	final int[] numbers = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096,
		8192, 16384, 32768, 65536};
	final String[] serviceStr = {
		"Physical", "Datalink", "Internet", "EndToEnd", "", "", "Application"
	};

	public	SystemGrid(ContentPanel thePanel, int itf) {
		super(thePanel, itf);
		helpString = helpStr;
	}

	public	void	initiate() {
		if (initFlag) return;
		setHeadingRowNumber(0);
		setOrientation(1);

		// one column
		ColRowDef cd = new ColRowDef("Col 1", 1, 45);

		// and 7 rows
		ColRowDef[] rd = {
				new ColRowDef("System Description", 0, 20),
				new ColRowDef("System ObjectID", 0, 17),
				new ColRowDef("System Uptime [in seconds]", 1, 28),
				new ColRowDef("System Contact", 0, 16),
				new ColRowDef("System Name", 0, 13),
				new ColRowDef("System Location", 0, 16),
				new ColRowDef("System Services", 1, 16),
		};
		for (int i = 0; i < rd.length; i++) {
			// Only rows 3 to 5 (contact, name, location) become editable.
			if (i > 2 && i != 6 && i != 7) rd[i].setEditable(true);
			rd[i].setBackground(Color.green.darker().darker());
			rd[i].setForeground (Color.white);
			rd[i].setAlignment(0);
		}
		addColumnDef(cd);
		addRowDef(rd);
		configureGrid();
		ContentPanel.clear();
		initFlag = true;
	}


	public	synchronized void refresh(Object arg, Object arg2) {
		super.refresh(arg, arg2);
		// Row 6 holds the services value; if it is not a number, n stays 1, which shows as
		// Physical.
		String s = (String) getCellValue(6, 0);
		int n = 1;
		try {
			n = Integer.parseInt(s);
		}
		catch (Exception e) {
		}
		// For example, 72 decodes to bits 6 and 3, giving Application|EndToEnd, highest bit first.
		Vector v = decode(n, 7);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			try {
				n = Integer.parseInt(v.elementAt(i).toString());
				b.append(serviceStr[n]);
				if (i < v.size()-1) b.append('|');
			}
			catch (Exception e) {
			}
		}
		setCellRaw(6, 0, b.toString());
	}

	/**
	 * Greedily subtracts each power of two from bit lv down to 0 and records the positions that
	 * fit, so the result lists set bits from highest to lowest.
	 */
	Vector decode(int b, int lv) {
		int bitMax = lv;
		int value = b;
		Vector v = new Vector();
		for (int i = bitMax; i <= numbers.length && i >= 0; i--) {
			int is = value-numbers[i];
			if (is >= 0) {
				value = is;
				v.addElement(String.valueOf(i));
			}
		}
		return (v);
	}
}
