/*
 * Modal dialog that creates or edits one VLAN: it reads the current name, enable state and port
 * list from the shared VLAN grid. It shows a name field, an enable checkbox and one membership
 * checkbox per switch port, and on OK writes those three values to the device with SNMP sets. A
 * negative row adds a VLAN at the grid's next index value; any other row edits the VLAN in that
 * grid row. The parent group is told through configDone only after all three sets succeed, while
 * the dialog closes on OK or Cancel either way.
 */
package dorladex.lsw.lsw;

import gjt.Box;
import gjt.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.StringTokenizer;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpResponse;
import dorladex.lsw.toolbox.Status;

public final class	VlanConfig extends Dialog {

VlanGrid vlan;

Checkbox enableChkBox;
Checkbox onOffChkBox[];
TextField nameFld;
Button okButton;
Button cancelButton;

int row;
int nRows;

SnmpDevice theDevice;
Status theStatus;
/**
 * When true, OK closes the dialog without writing anything to the device.
 */
boolean	noUpdateFlag;

RmonConfigGroup theParent;

	public	VlanConfig(RmonConfigGroup p) {
		this(p, -1);
	}

	// p = Vlan group
	// i = -1 means into GROW mode; otherwise, MODIFY mode
	public	VlanConfig(RmonConfigGroup p, int i) {
		super (Util.getFrame (p), "Vlan Configuration", true);
		setBackground(Color.lightGray);
	 	theParent = p;
	 	theDevice = (SnmpDevice) theParent.theDevice;
		vlan = RmonConfigGroup.vlanGrid;
	 	row = i;
		// The switch's port count sets how many port checkboxes are offered.
		nRows = theDevice.getNumberOfRow("Port");
	 	theStatus = p.thePanel.theStatus;	
		initiate();
	}

	public	final void setNoUpdate(boolean b) {
		noUpdateFlag = b;
	}
	
	final void error(String s) {
		theStatus.error(s);
	}

	void	initiate() {
		final int COLUMN_SIZE = 16;
		Panel p = new Panel();
		Panel p1 = new Panel();
		Panel p2 = new Panel();
		GridBagLayout gbl = new GridBagLayout();
		p1.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		nameFld = new TextField (COLUMN_SIZE);
		enableChkBox = new Checkbox();
		p.add(new Label("VLAN Name:"));
		p.add(nameFld);
		p.add(new Label("          Enabled:"));
		p.add(enableChkBox);
		if (row >= 0) {
			String s = (String) vlan.getCellValue(row, 2);
			nameFld.setText(s);
			s = (String) vlan.getCellValue(row, 1);
			// Accepts both the raw value 1 and the text Enable, since VlanGrid.refresh replaces 1
			// with Enable.
			if (s != null && (s.equals("1") || s.toUpperCase().equals("ENABLE"))) 
				enableChkBox.setState(true);
		}
		onOffChkBox = new Checkbox[nRows];
		gbc.insets = new  Insets(2, 2, 2, 2);
		for (int i = 0; i < nRows; i++) {
			onOffChkBox[i] = new Checkbox();
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			Label lb = new Label("Port " + (i+1) + " member:");
			gbl.setConstraints(lb, gbc);
			p1.add(lb);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbl.setConstraints (onOffChkBox[i], gbc);
			p1.add(onOffChkBox[i]);
			if (row >= 0) {
				String s = (String) vlan.getCellValue(row, 3);
				// The ports cell holds 1-based port numbers such as 1,3; tokens that are not
				// numbers, like None, or that exceed the port count are skipped.
				StringTokenizer st = new StringTokenizer(s, ", ");
				while (st.hasMoreTokens()) {
					String elem = st.nextToken();
					try {
						int j = Integer.parseInt(elem);		
						if (j > 0 && j <= onOffChkBox.length) onOffChkBox[j-1].setState(true);
					}
					catch (Exception e) {
					}
				}
			}
		}
		p2.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 4));
		p2.add(okButton = new Button("OK"));
		p2.add(cancelButton = new Button("Cancel"));
		setLayout(new BorderLayout());
		add ("North", new Box(p, "VLAN"));
		add ("Center", new Box(p1, "Port Membership for VLAN"));
		add ("South", p2);
	}

	protected void editUpdate() {
		okButton.disable();
		cancelButton.disable();
		ContentPanel.waitting("Saving Vlan data");
		int index = 0;
		// A new VLAN takes the grid's next index value; an existing one keeps the index in column
		// 0.
		if (row < 0) index = Integer.parseInt((String) vlan.getNextIndexValue(0));
		else	index = Integer.parseInt((String) vlan.getCellValue(row, 0));
		String s = nameFld.getText();
		// 1 enables and 2 disables, the same values the grid shows as Enable and Disable.
		int enable = (enableChkBox.getState())? 1:2;
		long ports = 0L;
		for (int i = 0; i < nRows; i++) { 
			if (onOffChkBox[i].getState()) {
				// Each checked port ORs in its bit, so ports 1 and 3 give 1|4 = 5.
				ports |= vlan.bits[i];
			}
		}
		// set enable state
		SnmpArg arg = theDevice.getArg("Vlan");
		// Each field is set at the VLAN table OID plus column number and index. The first failed
		// set reports its message with index and column and stops, leaving later fields unwritten
		// and configDone uncalled.
		String soid = arg.oid + "." + 2 + "." + index;
		SnmpResponse response 
			= theDevice.SnmpSet(soid, SnmpDevice.fldTypeVlan[1], String.valueOf(enable));
		if (!response.status) {
			String msg = response.msg + " (" + index + "," + 2 + ")";
			theStatus.error(msg);
			return;
		}
		// set name
		soid = arg.oid + "." + 3 + "." + index;
		response = theDevice.SnmpSet(soid, SnmpDevice.fldTypeVlan[2], s);
		if (!response.status) {
			String msg = response.msg + " (" + index + "," + 3 + ")";
			theStatus.error(msg);
			return;
		}
		// set ports
		soid = arg.oid + "." + 4 + "." + index;
		response = theDevice.SnmpSet(soid, SnmpDevice.fldTypeVlan[3], String.valueOf(ports));
		if (!response.status) {
			String msg = response.msg + " (" + index + "," + 4 + ")";
			theStatus.error(msg);
			return;
		}
		theParent.configDone(row);
	}

	public	boolean action(Event e, Object arg) {
		boolean b = false;
		if (e.target == okButton) {	
			// The dialog is hidden and disposed even if editUpdate returned early on an SNMP
			// error.
			if (!noUpdateFlag) editUpdate();
			b = true;
		}
		else if (e.target == cancelButton) {
			b = true;
		}
		if (b) {
			hide();
			dispose();
			return (true);
		}
		return (super.action(e, arg));	
	}

}
