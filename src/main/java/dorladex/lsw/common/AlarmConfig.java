/*
 * Builds a modal dialog for creating or editing one alarm entry and its event entry on an SNMP
 * device, then writes both with SNMP sets. The constructor takes a row of the shared alarm grid,
 * or -1 for a new entry, and initiate() fills the controls either from that row and the matching
 * event-grid row or from defaults. Pressing OK runs editUpdate(), which turns the control values
 * back into an alarm variable OID, thresholds and event indexes. It then sets each column of the
 * event row and then of the alarm row, stopping at the first failed set and reporting it on the
 * status line; on success it calls the parent's configDone with the row.
 */
package dorladex.lsw.common;

import gjt.Box;
import gjt.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.snmpwrapper.SnmpResponse;
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.RadioBox;
import dorladex.lsw.toolbox.Status;

public final class AlarmConfig extends Dialog {
    /**
     * Parallel to oidStr: the label at index k names the variable whose OID prefix is oidStr[k],
     * and alarmChoice keeps the same order so its selected index picks the prefix.
     */
    static final String[] alarmStrings = {
        "Utilization", "Octects", "Packets", "Broadcast Pkts", "Multicast Pkts", 
        "CRC Align Errors", "Undersize Pkts", "Oversize Pkts", "Fragmented Pkts", 
        "Jabbers", "Collisions", "Pkts Size 64", "Pkts Size 65-127", 
        "Pkts Size 128-255", "Pkts Size 256-511", "Pkts Size 512-1023", 
        "Pkts Size 1024-1518"
        };
    /**
     * Each prefix ends in a dot, so the startsWith test in initiate() cannot confuse one prefix
     * with a longer one that shares its digits. The port, or 2*port-1 plus ".1" for the first
     * entry, is appended to build the full OID.
     */
    static final String[] oidStr = {
        ".1.3.6.1.2.1.16.2.2.1.15.", ".1.3.6.1.2.1.16.1.1.1.4.", ".1.3.6.1.2.1.16.1.1.1.5.", 
        ".1.3.6.1.2.1.16.1.1.1.6.", ".1.3.6.1.2.1.16.1.1.1.7.", ".1.3.6.1.2.1.16.1.1.1.8.", 
        ".1.3.6.1.2.1.16.1.1.1.9.", ".1.3.6.1.2.1.16.1.1.1.10.", ".1.3.6.1.2.1.16.1.1.1.11.", 
        ".1.3.6.1.2.1.16.1.1.1.12.", ".1.3.6.1.2.1.16.1.1.1.13.", ".1.3.6.1.2.1.16.1.1.1.14.", 
        ".1.3.6.1.2.1.16.1.1.1.15.", ".1.3.6.1.2.1.16.1.1.1.16.", ".1.3.6.1.2.1.16.1.1.1.17.", 
        ".1.3.6.1.2.1.16.1.1.1.18.", ".1.3.6.1.2.1.16.1.1.1.19."        
        };
    /**
     * Item k stands for the event type value k+1: initiate() selects value-1 and editUpdate()
     * writes the selected index plus one.
     */
    static final String[] eventTypeValues = {
        "None", "Log", "Snmp Trap", "Log and Trap"
        };
    /**
     * Shown as text in intervalChoice; an edited row whose interval is not listed here gets an
     * extra item at the end.
     */
    static final int[] intervalValues = {
        5, 10, 20, 30, 60, 120, 180, 300, 600, 1200, 2400, 3600
        };
    AlarmGrid alarm;
    EventGrid event;
    Choice portChoice, alarmChoice, intervalChoice, eventTypeChoice;
    Checkbox risingChkBox, fallingChkBox;
    TextField risingThresholdFld, fallingThresholdFld, ownerFld;
    RadioBox sampleTypeBox;
    Button okButton, cancelButton;
    /**
     * row is the edited alarm-grid row or -1 for a new alarm; eventRow is the event-grid row
     * holding eventIdx, or -1 when none matches.
     */
    int row, eventRow, eventIdx;
    AlarmEventGroup theParent;
    SnmpOperators theDevice;
    Status theStatus;
    Vector alarmVector, oidVector, intervalVector;
    /**
     * Read from the alarm grid in initiate() and reused by editUpdate(), which keeps an existing
     * nonzero index and only assigns a new one when it is null or "0".
     */
    String rEventIdx, fEventIdx;
    String rThreshold, fThreshold;
    /**
     * When set through setNoUpdate, OK closes the dialog without writing anything to the device.
     */
    boolean noUpdateFlag;

    public AlarmConfig(AlarmEventGroup theParent) {
        // A row of -1 makes initiate() use defaults and makes editUpdate() create new alarm and
        // event entries.
        this(theParent, -1);
    }
    
    public AlarmConfig(AlarmEventGroup theParent, int row) {
        // The third argument makes the dialog modal over the parent's frame.
        super(Util.getFrame(theParent), "Alarm Configuration", true);
        setBackground(Color.lightGray);
        this.theParent = theParent;
        this.theDevice = this.theParent.theDevice;
        // The grids are static fields of AlarmEventGroup, so every dialog reads the same alarm and
        // event tables.
        this.alarm = AlarmEventGroup.alarmGrid;
        this.event = AlarmEventGroup.eventGrid;
        this.row = row;
        theStatus =this.theParent.thePanel.theStatus;
        initiate();
        }

    public final void setNoUpdate(boolean flag) { noUpdateFlag = flag; }
    final void error(String msg) { theStatus.error(msg); }
    
    /**
     * Lays out three panels: the upper one for port, variable, event type, interval and owner, the
     * middle one for thresholds and sample type, and the lower one for the buttons. Each control
     * that has a value in an edited row is filled from that row; otherwise it keeps a default.
     */
    void initiate() {
    Container upper, middle, lower;
    GridBagLayout gridBag;
    GridBagConstraints c;
                    
        upper = new Panel();
        middle = new Panel();
        lower = new Panel();
        
        upper.setLayout(gridBag = new GridBagLayout());
        c = new GridBagConstraints();
        
        portChoice = new Choice();
        // Items are "1" to "8", so editUpdate() gets the port as selected index plus one.
        for (int i = 1; i <= 8; ++i) {
            portChoice.addItem(String.valueOf(i));
        }
        
        c.insets = new Insets(2, 4, 2, 4);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.0;
        c.weighty = 0.0;
        Label l = new Label("Port Number:");
        gridBag.setConstraints(l, c);
        upper.add(l);
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, which ends the row after this
        // component; the label before it uses width 1.
        c.gridwidth = 0;
        gridBag.setConstraints(portChoice, c);
        upper.add(portChoice);
        
        oidVector = new Vector();
        for(int i = 0; i < oidStr.length; ++i) oidVector.addElement(oidStr[i]);
        
        alarmChoice = new Choice();
        alarmVector = new Vector();
        for (int i = 0; i < alarmStrings.length; ++i){
            alarmChoice.addItem(alarmStrings[i]);
            alarmVector.addElement(alarmStrings[i]);
        }
        
        if (row >= 0) {
            // Grid column 2 holds the full variable OID; the loop leaves i at the first matching
            // prefix, or at oidStr.length when none matches.
            String tmp = (String)((EzGrid)alarm).getCellValue(row, 2);
            int i = 0, pos = 0;
            String str = null;
                        
            for (i = 0; i < oidStr.length; ++i)
                if (tmp.startsWith(oidStr[i])) break;
                
            // The first prefix is 25 characters long, so the component right after it, up to the
            // next dot, holds 2*port-1 and is turned back into the port. The other variables keep
            // the port as the last component.
            if (i == 0) {
                // Example: with port 3 the saved OID is the first prefix followed by "5.1", so the
                // text between character 25 and the next dot is "5" and (5+1)/2 gives "3".
                pos = tmp.indexOf('.', 26);
                if (pos > 0) str = String.valueOf((Integer.parseInt(tmp.substring(25, pos)) + 1) / 2);
            }
            else if (i == oidStr.length) {
                // An unknown OID is appended as the last item of the choice and of both vectors,
                // landing at index oidStr.length, so select(i) below picks it and editUpdate()
                // writes it back unchanged without adding a port.
                alarmChoice.addItem(tmp);
                alarmVector.addElement(tmp);
                oidVector.addElement(tmp);
            }
            else {
                pos = tmp.lastIndexOf('.');
                str = tmp.substring(pos + 1);
            }
            
            portChoice.select(str);
            alarmChoice.select(i);
        }
        
        c.insets = new Insets(2, 4, 2, 4);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.0;
        c.weighty = 0.0;
        l = new Label("Alarm Variable:");
        gridBag.setConstraints(l, c);
        upper.add(l);
        
        c.gridwidth = 0;
        gridBag.setConstraints(alarmChoice, c);
        upper.add(alarmChoice);
        
        eventTypeChoice = new Choice();
        for (int i = 0; i < eventTypeValues.length; ++i) {
            eventTypeChoice.addItem(eventTypeValues[i]);
        }
        
        if (row >= 0) {
            // Column 8 holds the rising event index; when that is 0 or does not parse, eventIdx
            // stays 0 and the falling index in column 9 is tried instead.
            String tmp = (String)((EzGrid)alarm).getCellValue(row, 8);
            try { eventIdx = Integer.parseInt(tmp); } catch(Exception e) {}
            
            if (eventIdx == 0) { 
	      try { eventIdx = Integer.parseInt((String)((EzGrid)alarm).getCellValue(row, 9)); } catch(Exception e) {}
	    }
            
            eventRow = ((EzGrid)event).findRowByValue(0, String.valueOf(eventIdx));
            
            // With no matching event row, index 3 ("Log and Trap") is shown, the same default a
            // new alarm gets.
            if (eventRow < 0) eventTypeChoice.select(3);
            else {
                tmp = (String)((EzGrid)event).getCellValue(eventRow, 2);
                try {
                    int i = Integer.parseInt(tmp);
                    eventTypeChoice.select(i - 1);
                }
                catch(Exception e) {}
            }
        }
        else eventTypeChoice.select(3);
        
        c.gridwidth = 1;
        l = new Label("Event Type:");
        gridBag.setConstraints(l, c);
        upper.add(l);
        
        c.gridwidth = 0;
        gridBag.setConstraints(eventTypeChoice, c); 
        upper.add(eventTypeChoice);
        
        intervalVector = new Vector();
        intervalChoice = new Choice();
        for (int i = 0; i < intervalValues.length; ++i) {
            intervalChoice.addItem(String.valueOf(intervalValues[i]));
            intervalVector.addElement(String.valueOf(intervalValues[i]));
        }
        // Index 4 is the value 60, the default for a new alarm.
        intervalChoice.select(4);
        
        if (row >= 0) {
            // Grid column 1 holds the interval as text; when it matches no listed value it is
            // appended and i, now equal to intervalValues.length, selects the new item.
            String tmp = (String)((EzGrid)alarm).getCellValue(row, 1);
            int i = 0;
            
            for(i = 0; i < intervalValues.length; ++i)
                if (tmp.equals(String.valueOf(intervalValues[i]))) break;
            
            if (i == intervalValues.length) {
                intervalChoice.addItem(tmp);
                intervalVector.addElement(tmp);
                oidVector.addElement(tmp);
            }
            
            intervalChoice.select(i);
        }
        
        c.gridwidth = 1;
        l = new Label("Polling Interval:");
        gridBag.setConstraints(l, c);
        upper.add(l);
        
        c.gridwidth = 0;
        gridBag.setConstraints(intervalChoice, c);  
        upper.add(intervalChoice);
        
        c.gridwidth = 1;
        l = new Label("Owner:");
        gridBag.setConstraints(l, c);
        upper.add(l);
        
        ownerFld = new TextField(20);
        if (row >= 0)
            ownerFld.setText((String)((EzGrid)alarm).getCellValue(row, 10));
        else
            ownerFld.setText("public");
        
        c.gridwidth = 0;
        gridBag.setConstraints(ownerFld, c);
        upper.add(ownerFld);
        
        // The same GridBagLayout and constraints object c serve the middle panel too, so every
        // field of c set above carries over until changed.
        middle.setLayout(gridBag);
        
        // The larger top inset puts space above the rising row only; it stays in c for the rising
        // field and is reset before the falling row.
        c.insets = new Insets(15, 4, 2, 4);
        risingChkBox = new Checkbox("Rising Value:"); 
        risingChkBox.setState(true);
        
        if (row >= 0) {
            // A rising event index above 0 ticks the box; text that does not parse leaves it
            // ticked as set above.
            rEventIdx = (String)((EzGrid)alarm).getCellValue(row, 8);
            
            try {
                if (Integer.parseInt(rEventIdx) > 0) risingChkBox.setState(true);
                else risingChkBox.setState(false);
            }
            catch(NumberFormatException ne) {}
        }
        
        c.gridwidth = 1;
        gridBag.setConstraints(risingChkBox, c);
        middle.add(risingChkBox);
    
        risingThresholdFld = new TextField(12);
        if (row < 0) risingThresholdFld.setText("10000");
        if (row >= 0) risingThresholdFld.setText((String)((EzGrid)alarm).getCellValue(row, 6));
        c.gridwidth = 0;
        gridBag.setConstraints(risingThresholdFld, c);
        middle.add(risingThresholdFld);
        
        fallingChkBox = new Checkbox("Falling Value:");      
        if (row < 0) fallingChkBox.setState(false);
        
        if (row >= 0) {
            // A falling event index above 0 ticks the box; text that does not parse leaves the
            // checkbox at its initial unticked state.
            fEventIdx = (String)((EzGrid)alarm).getCellValue(row, 9);
            
            try {
                if (Integer.parseInt(fEventIdx) > 0) fallingChkBox.setState(true);
                else fallingChkBox.setState(false);
            }
            catch(NumberFormatException ne) {}
        }
        
        c.insets = new Insets(2, 4, 2, 4);
        c.gridwidth = 1;
        gridBag.setConstraints(fallingChkBox, c);
        middle.add(fallingChkBox);
    
        fallingThresholdFld = new TextField(12);
        if (row < 0) fallingThresholdFld.setText("");
        if (row >= 0) fallingThresholdFld.setText((String)((EzGrid)alarm).getCellValue(row, 7));
        c.gridwidth = 0;
        gridBag.setConstraints(fallingThresholdFld, c);
        middle.add(fallingThresholdFld);
        
        String[] s = new String[2];
        s[0] = "Absolute Value"; s[1] = "Delta Value";
        sampleTypeBox = new RadioBox(null, s, 1, 0, 2);
        
        if (row >= 0) {
            try {
                // Grid column 3 holds the sample type as 1 or 2, mapped to radio index 0 or 1;
                // editUpdate() adds one back when saving.
                int i =  Integer.parseInt((String)((EzGrid)alarm).getCellValue(row, 3));
                sampleTypeBox.setSelection(i - 1);
            }
            catch(NumberFormatException ne) {}
        }
        
        gridBag.setConstraints(sampleTypeBox, c);
        middle.add(sampleTypeBox);

        lower.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 4));
        lower.add(okButton = new Button("OK"));
        lower.add(cancelButton = new Button("Cancel"));
        
        setLayout(new BorderLayout());
        add("North", upper);
        add("Center", new Box(middle, "Threshold"));
        add("South", lower);
    }

    /** The edited alarm's existing event, else the next free event index. */
    private String eventIndex() {
	// Takes the next free index from column 0 of the event grid when there is no event row to
	// reuse, whether because the alarm is new or its event index matched no row.
	return (row >= 0 && eventRow >= 0) ? String.valueOf(eventIdx)
	    : (String)((EzGrid)event).getNextIndexValue(0);
    }

    /**
     * Sets go to OIDs of the form table OID, column, index. The dialog reads alarm-grid column k
     * and writes SNMP column k+1, for example grid column 6 to column 7 for the rising threshold.
     * Each table's last column is first written "2" for a new entry or "3" for an existing one,
     * then the other columns, and finally "1", so the event row is finished before the alarm that
     * points to it is set.
     */
    protected void editUpdate() {
    int i = 0;
    String intervalValue = null, alarmValue = null;
    String oid = "", ownerString = null;
    SnmpResponse msg;
    int col = 0;
    int port = 0, selCol = 0, selEventType = 0, selSampleType = 0;
    boolean risingFlag = false, fallingFlag = false;
    SnmpArg r;
    
    
	okButton.disable();
	cancelButton.disable();
    
	/* set the alarm variable */
	ContentPanel.theStatus.waitting("Saving Alarm data");
	
	// i is 0 here so that it names column 0 for the lookup; afterwards it holds the alarm index,
	// taken from the next free value for a new alarm or from column 0 of the edited row.
	i = 0;
	if (row < 0)
	    i = Integer.parseInt((String)((EzGrid)alarm).getNextIndexValue(i));
	else
	    i = Integer.parseInt((String)((EzGrid)alarm).getCellValue(row, i));
    
	port = portChoice.getSelectedIndex();
	++port;
    
	selCol = alarmChoice.getSelectedIndex();
    
	// Three cases: an appended unknown OID is used as is; other variables get the port appended,
	// for example port 2 gives the prefix plus "2"; the first variable gets 2*port-1 plus ".1",
	// for example port 2 gives the prefix plus "3.1", which initiate() turns back into port 2.
	if(selCol >= oidStr.length)
	    oid = (String)oidVector.elementAt(selCol);
	else if(selCol > 0)
	{
	    oid = (String)oidVector.elementAt(selCol);
	    StringBuffer tmpBuff = new StringBuffer(oid);
	    tmpBuff.append(port);
	    oid = tmpBuff.toString();
	}
	else
	{
	    port = port*2;
	    --port;
	    oid = (String)oidVector.elementAt(selCol);
	    StringBuffer tmpBuff = new StringBuffer(oid);
	    tmpBuff.append(port);
	    tmpBuff.append(".1");
	    oid = tmpBuff.toString();
	}

	selEventType = eventTypeChoice.getSelectedIndex();
	selEventType++;

	/* interval */
	intervalValue = intervalChoice.getSelectedItem();
    
	/* owner name */
	ownerString = ownerFld.getText();

	/* rising and falling flag */
	risingFlag = risingChkBox.getState();
	fallingFlag = fallingChkBox.getState();
    
	// An unticked side writes "0" for both its event index and threshold. A ticked side with an
	// empty threshold field writes "0" as its threshold.
	if (!risingFlag) {
	    rEventIdx = "0";
	    rThreshold = "0";
	}
	else {
	    if (rEventIdx == null || rEventIdx.equals("0")) rEventIdx = eventIndex();
	
	    rThreshold = risingThresholdFld.getText();
            if (rThreshold.length() == 0) rThreshold = "0";
	}
    
	if (!fallingFlag) {
	    fThreshold = "0";
	    fEventIdx = "0";
	}
	else {
	    // When rising is ticked, falling shares its event index unless it already has a nonzero
	    // one; when rising is off, falling takes an existing or new index from eventIndex().
	    if (rEventIdx.equals("0")) {
	        if (fEventIdx == null || fEventIdx.equals("0")) fEventIdx = eventIndex();
	    }
	    else {
	        if (fEventIdx == null || fEventIdx.equals("0")) fEventIdx = rEventIdx;
	    }
		
	    fThreshold = fallingThresholdFld.getText();
	    if (fThreshold.length() == 0) fThreshold = "0";
        }
    
	/* sample type */
	selSampleType = sampleTypeBox.getSelection();
	selSampleType++;
    
	/* alarm variable */
	alarmValue = alarmChoice.getSelectedItem();
	int evtIdx = 0;
	String tmpOid = null;
    
    // r and al carry the base OIDs of the event and alarm tables used to build every OID below.
    r = theDevice.getArg("Event");
    SnmpArg al = theDevice.getArg("Alarm");

    /* Event Index */
	if ((row < 0) || (eventRow < 0)) {
	    // A new event entry gets the grid's next free event index, and its last column is set to
	    // "2"; an existing one keeps eventIdx and is set to "3".
	    col = ((EzGrid)event).numberOfColumns();
	    evtIdx = Integer.parseInt((String)((EzGrid)event).getNextIndexValue(0));
	    tmpOid = r.oid + "." + col + "." + evtIdx;
	    msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[col - 1], "2");	
	    if (!msg.status){
		error(msg.msg + " (" +  evtIdx + "," + col + ")");
		return;
	    }
	}
	else {
	    evtIdx = eventIdx;
	    col = ((EzGrid)event).numberOfColumns();
	    tmpOid = r.oid + "." + col + "."  + evtIdx;
	    msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[col - 1], "3");	
	    if (!msg.status){
		error(msg.msg + " (" +  evtIdx + "," + col + ")");
		return;
	    }
	}

	// Same step for the alarm entry, using the alarm index i.
	if (row < 0) {		
	    col = ((EzGrid)alarm).numberOfColumns();
	    tmpOid = al.oid + "." + col + "."  + i /* alarm index */;
	    msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[col - 1], "2");
	    if (!msg.status){
		error(msg.msg + " (" +  i + "," + col + ")");
		return;
	    }	
	}
	else {
	    col = ((EzGrid)alarm).numberOfColumns();
	    tmpOid = al.oid + "." + col + "."  + i /* alarm index */;
	    msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[col - 1], "3");
	    if (!msg.status){
		error(msg.msg + " (" +  i + "," + col + ")");
		return;
	    }	
	}
   
	col = ((EzGrid)event).numberOfColumns();
	tmpOid = r.oid + "." + 2 + "."  + evtIdx;
	// Event column 2 receives the alarm variable's label, for example "Collisions", or the raw OID
	// for an unlisted variable.
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[1], alarmValue);
	if (!msg.status){
	    error(msg.msg + " (" +  evtIdx + "," + 2 + ")");
	    return;
	}
	 
	tmpOid = r.oid + "." + 3 + "."  + evtIdx;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[2], String.valueOf(selEventType));
	if (!msg.status){
	    error(msg.msg + " (" +  evtIdx + "," + 3 + ")");
	    return;
	}

	tmpOid = r.oid + "." + 4 + "."  + evtIdx;
	// Event column 4 is always written "public"; the owner text from the dialog goes to column 6.
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[3], "public");
	if (!msg.status){
	    error(msg.msg + " (" +  evtIdx + "," + 4 + ")");
	    return;
	}

	tmpOid = r.oid + "." + 6 + "."  + evtIdx;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[5],  ownerString);
	if (!msg.status){
	    error(msg.msg + " (" +  evtIdx + "," + 6 + ")");
	    return;
	}
                               
	// col still holds the event table's column count from above, so this writes "1" to the same
	// last column that was set at the start.
	tmpOid = r.oid + "." + col + "."  + evtIdx;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeEvent[col - 1], "1");	
	if (!msg.status){
	    error(msg.msg + " (" +  evtIdx + "," + col + ")");
	    return;
	}
             	
	/* alarm */
	col = ((EzGrid)alarm).numberOfColumns();
	tmpOid = al.oid + "." + 2 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[1], intervalValue );
	if (!msg.status){
	    error(msg.msg + " (" +  i + "," + 2 + ")");
	    return;
	}        
                         
	tmpOid = al.oid + "." + 3 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[2], oid);
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 3 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 4 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[3], String.valueOf(selSampleType));
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 4 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 6 + "."  + i /* alarm index */;
	// Alarm column 6 is always written "3"; no control on the dialog changes it.
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[5], "3");
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 6 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 7 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[6], rThreshold);
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 7 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 8 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[7], fThreshold);
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 8 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 9 + "."  + i /* alarm index */;
	// These indexes tie the alarm's rising and falling crossings to event entries; "0" means that
	// side was unticked.
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[8], rEventIdx );
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 9 + ")");
	    return;
	}
            
	tmpOid = al.oid + "." + 10 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[9], fEventIdx );
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 10 + ")");
	    return;
	}
            

	tmpOid = al.oid + "." + 11 + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[10], ownerString);
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + 11 + ")");
	    return;
	}
	// col was reloaded with the alarm table's column count before the alarm sets, so this
	// completes the entry opened earlier with "2" or "3".
	tmpOid = al.oid + "." + col + "."  + i /* alarm index */;
	msg = theDevice.SnmpSet(tmpOid, SnmpOperators.fldTypeAlarm[col - 1], "1");
	if (!msg.status){
	    error(msg.msg + " (" +  i  + "," + col + ")");
	    return;
	}
	// Only reached when every set succeeded; any failed set returns early with the error on the
	// status line and skips this call.
	theParent.configDone(row);
    }

    /**
     * Both buttons consume the event and close and dispose the dialog; with OK this happens after
     * editUpdate() returns, whether or not its sets succeeded. All other events pass on to
     * Dialog's handling.
     */
    public boolean action(Event e, Object arg) {
    boolean consume = false;
	
        if (e.target == okButton) {
            if (!noUpdateFlag) editUpdate();
	    consume = true;
	}
        
        else if (e.target == cancelButton) consume = true;
        
        if (consume) {
            hide();
            dispose();
            return true;
        }
        
        return super.action(e, arg);
        } // action()
    } // class AlarmConfig
