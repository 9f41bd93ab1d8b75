/*
 * Lists the device's VLANs as rows of index, enable state, name and port membership, with enable
 * and name editable. initiate sets up the four columns once. refresh lets the base class load the
 * raw SNMP values, then rewrites them for display: the enable flag becomes Enable or Disable, and
 * the port bitmask becomes a comma-separated list of port numbers that VlanConfig later parses
 * back.
 */
package dorladex.lsw.lsw;

import java.awt.Color;
import java.util.Vector;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.SnmpGrid;
import dorladex.lsw.toolbox.ColRowDef;
import dorladex.lsw.toolbox.DeferInitiable;

public final class	VlanGrid extends SnmpGrid implements DeferInitiable {

	final String[] helpStr = {
		"The number uniquely identifies this VLAN.",
		"Enable(1) or Disable(2) this VLAN.",
		"The name of the VLAN.",
		"The port membership of this VLAN."};

	/**
	 * One bit per port, with port i+1 at bits[i]; VlanConfig ORs these to build the mask.
	 */
	final long[] bits = {
		1L, 2L, 4L, 8L, 16L, 32L, 64L, 128L, 
		256L, 512L, 1024L, 2048L, 4096L, 8192L, 16384L, 32768L, 
		65536L, 131072L, 262144L, 524288L, 1048576L, 2097152L, 4194304L, 8388608L, 
		16777216L, 33554432L, 67108864L, 134217728L, 268435456L, 536870912L, 1073741824L, 2147483648L};

	public	VlanGrid(ContentPanel thePanel, int itf) {
		super(thePanel, itf);
		helpString = helpStr;
	}

	public	void	initiate() {
		if (initFlag) return;
		ColRowDef[] cd = {
				new ColRowDef("Index", 1, 12),
				new ColRowDef("Enable", 0, 12),
				new ColRowDef("Name", 0, 20),
				new ColRowDef("Ports", 0, 20),
		};
		for (int i = 0; i < cd.length; i++) {
			if (i == 1 || i == 2) cd[i].setEditable(true);
			cd[i].setBackground(Color.green.darker().darker());
			cd[i].setForeground (Color.white);
		}
		addColumnDef(cd);
		setQuickRow(nRows, Color.green.darker().darker(), Color.white);
		configureGrid();
		ContentPanel.clear();
		initFlag = true;
	}

	public	synchronized void refresh(Object arg1, Object arg2) {
		super.refresh(arg1, arg2);
		for (int i = 0; i < nRows; i++) {
			// Any value other than 1 is shown as Disable.
			if (((String) getCellValue(i, 1)).equals("1")) setCellRaw(i, 1, "Enable");
			else setCellRaw(i, 1, "Disable");
			String s = (String) getCellValue(i, 3);	
			long n = 0;
			try {
				n = Long.parseLong(s);
			}
			catch (Exception e) {
			}
			if (n != 0) {
				// All bits from the highest down to 0, that is every port in the mask, are examined.
				Vector v = decode(n, bits.length - 1);
				StringBuffer b = new StringBuffer();
				for (int j = 0; j < v.size(); j++) {
					try {
						n = Integer.parseInt((String) v.elementAt(j))+1;
					}
					catch (Exception e) {
					}
					// Decode yields bit positions highest first, so inserting at the front gives
					// ascending ports: mask 5 yields positions 2 then 0, built as 3 and then 1,3.
					if (j > 0) b.insert(0, ',');
					b.insert(0, String.valueOf(n));
				}
				setCellRaw(i, 3, b.toString());
			}
			else {
				// A zero or unparsable mask shows None.
				setCellRaw(i, 3, "None");
			}	
		}	
	}

	/**
	 * Subtracts each bit value from position lv down to 0 whenever it fits and keeps those
	 * positions.
	 */
	Vector decode(long b, int lv) {
		int bitMax = lv;
		long value = b;
		Vector v = new Vector();
		for (int i = bitMax; i <= bits.length && i >= 0; i--) {
			long is = value-bits[i];
			if (is >= 0) {
				value = is;
				v.addElement(String.valueOf(i));
			}
		}
		return (v);
	}
}
