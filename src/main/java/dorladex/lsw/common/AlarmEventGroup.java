/*
 * Presents the RMON alarm, event and event-log tables as three pages of one content panel. Each
 * page is backed by a grid kept in the inherited members vector at the same index as its page
 * name. Loads go through anAction, which fetches the matching SNMP table and refreshes the grid.
 * Saves go through setData, which writes edited rows cell by cell and then marks them valid. Every
 * device operation first disables the control and the buttons, then restores them in a finally
 * block through adjustButtons. adjustButtons also moves the shared Button objects onto the current
 * page's button panel.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;

import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.snmpwrapper.SnmpResponse;
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.RunAnAction;

import mlsoft.mct.MlGrid;

public final class AlarmEventGroup extends ContentPanel {

    private Button refreshButton;
    private Button updateButton;
    private Button addButton;
    private Button delButton;
    private Button editButton;

    /**
     * Static, so every instance shares these three grids and each constructor call replaces them.
     */
    static AlarmGrid alarmGrid;
    static EventGrid eventGrid;
    static EventLogGrid eventLogGrid;

    public AlarmEventGroup(MainPanel par, SnmpOperators device) {
        super(par);
        // Page indexes 0, 1 and 2 line up with the members order built below; action, anAction and
        // configDone all rely on that when they index members.
        pageNames = new String[]{"RMON Alarm", "RMON Event", "RMON Event Log"};
        theDevice = device;
        helpStrings = new String[]{
                    "Alarm: Defines  a set of thresholds for network performance. Each row defines a particular variable to be monitored, a sampling interval, and threshold parameters.",
                    "Event: Contains event definitions.  Each row contains the parameters that describe an event to be generated when certain conditions are met.",
                    "Event Log: Contains logged events."
                };

        setLayout(new BorderLayout());
        // Row counts come from the device for each table. The contains checks keep members from
        // holding an equal grid twice.
        alarmGrid = new AlarmGrid(this, device.getNumberOfRow("Alarm"));
        if (!members.contains(alarmGrid)) {
            members.addElement(alarmGrid);
        }
        eventGrid = new EventGrid(this, device.getNumberOfRow("Event"));
        if (!members.contains(eventGrid)) {
            members.addElement(eventGrid);
        }

        eventLogGrid = new EventLogGrid(this, device.getNumberOfRow("EventLog"));
        if (!members.contains(eventLogGrid)) {
            members.addElement(eventLogGrid);
        }

        setButtons();
    }

    public void showPage(int indx) {
        SnmpResponse resp;
        // The help text is updated even when the requested page is already showing.
        theHelp.displayString(helpStrings[indx]);

        if (indx == currentPage) {
            return;
        }

        // Moving to page 0 while the event grid is not yet initiated sets up and loads the event
        // table here, before the page switch. The buttons are disabled around the fetch and
        // restored from currentPage, which still names the page being left.
        if (indx < 1 && !(((SnmpGrid) eventGrid).initFlag)) {
            eventGrid.initiate();
            try {
                theControl.enable(false);
                disableAllButtons(currentPage);
                resp = theDevice.get("Event");
                if (resp.status) {
                    ((SnmpGrid) eventGrid).refresh(resp.msg, null);
                } else {
                    String errMsg = resp.msg;
                    theStatus.error(errMsg);
                }
            } finally {
                adjustButtons(currentPage);
                theControl.enable(true);
            }
        }
        super.showPage(indx);
    }// end of show page

    public void anAction(Object theObject) {
        // indx selects the page name used in status messages (0 alarm, 1 event, 2 event log); it
        // stays 0 unless an event or event-log grid is passed.
        int indx = 0;
        // Starts as a placeholder so the status check below still has a response when theObject is
        // none of the three grid types.
        SnmpResponse resp = new SnmpResponse("Dummy", false);
        try {
            theControl.enable(false);
            disableAllButtons(currentPage);
            if (theObject instanceof AlarmGrid) {
                String str = "Loading " + pageNames[indx] + " data";
                theStatus.waitting(str);

                resp = theDevice.get("Alarm");
            } else if (theObject instanceof EventGrid) {
                indx = 1;
                String str = "Loading " + pageNames[indx] + " data";
                theStatus.waitting(str);

                resp = theDevice.get("Event");
            } else if (theObject instanceof EventLogGrid) {
                indx = 2;
                String str = "Loading " + pageNames[indx] + " data";
                theStatus.waitting(str);

                resp = theDevice.get("EventLog");
            }

            if (resp.status) {

                String str = pageNames[indx] + " data loaded";
                theStatus.info(str);

                ((Refreshable) theObject).refresh(resp.msg, null);

            } else {
                String errMsg = resp.msg;
                theStatus.error(errMsg);
            }
        } finally {
            // Runs after a failed or throwing fetch too, so the control and the page's buttons are
            // re-enabled.
            adjustButtons(currentPage);
            theControl.enable(true);
        }
    }

    /**
     * Creates one empty panel per page and the five page-specific buttons, then shows page 0's
     * panel; cancelButton comes from the parent class.
     */
    private void setButtons()
    {
        // create new set of layouts
        buttonPanels = new Panel[pageNames.length];
        for (int i = 0; i < pageNames.length; i++) {
            buttonPanels[i] = new Panel();
        }

        updateButton = new Button("Save");
        refreshButton = new Button("Refresh");
        addButton = new Button("Add");
        editButton = new Button("Edit");
        delButton = new Button("Delete");

        // An AWT component has only one parent, so this placement is undone as soon as
        // adjustButtons(0) adds refreshButton to panel 0; it returns to panel 2 when page 2 is
        // shown.
        buttonPanels[2].add(refreshButton);

        adjustButtons(0);
    }

    /**
     * Each page change re-adds the shared buttons to the target panel, which pulls them out of
     * whichever panel held them before. Page 0 gets all six buttons, page 1 drops Add and Edit,
     * and page 2 keeps only Refresh and Cancel. btnPanelIndex records which panel sits in the
     * South slot so that panel can be removed. A repeat call for the same page only re-enables the
     * buttons.
     */
    protected void adjustButtons(int indx) {
        if (buttonPanels == null) {
            return;
        }
        if (indx < 0) {
            return;
        }
        if (btnPanelIndex != indx) {
            switch (indx) {
                case 0:
                    buttonPanels[0].add(updateButton);
                    buttonPanels[0].add(refreshButton);
                    buttonPanels[0].add(addButton);
                    buttonPanels[0].add(editButton);
                    buttonPanels[0].add(delButton);
                    buttonPanels[0].add(cancelButton);
                    break;
                case 1:
                    buttonPanels[1].add(updateButton);
                    buttonPanels[1].add(refreshButton);
                    buttonPanels[1].add(delButton);
                    buttonPanels[1].add(cancelButton);
                    break;
                case 2:
                    buttonPanels[2].add(refreshButton);
                    buttonPanels[2].add(cancelButton);
                    break;              
                default:
                    break;
            }
            if (btnPanelIndex >= 0) {
                remove(buttonPanels[btnPanelIndex]);
            }
            add("South", buttonPanels[indx]);
            btnPanelIndex = indx;
        }// end if
        enableAllButtons(indx);
    }//end adjustButtons

    /**
     * Writes each grid row whose last column, the status, is filled. Grid column j maps to
     * sub-identifier j + 1, so with 12 columns the status cell at column 11 goes to sub-id 12.
     * Status 1 writes nothing and status 4 writes only the status. Any other number writes columns
     * 1 to 10 except 4, and then sets status 1; status 2 or 3 is also written first. SNMP failures
     * are reported per cell and the loop carries on.
     */
    void setAlarmData() {
        int nc = ((EzGrid) alarmGrid).numberOfColumns();
        int nr = ((EzGrid) alarmGrid).numberOfRows();
        String sIndx, sVal;
        int iIndx;
        SnmpArg arg = theDevice.getArg("Alarm");
        SnmpResponse resp;
        theStatus.waitting("Saving Alarm data");
        for (int i = 0; i < nr; i++) {
            sVal = (String) ((EzGrid) alarmGrid).getCellValue(i, nc - 1);
            if (sVal != null && sVal.length() > 0) {
                sIndx = (String) ((EzGrid) alarmGrid).getCellValue(i, 0);
                // A blank index gets the value from getNextIndexValue(0), so the row is written as
                // a new entry.
                if (sIndx == null || sIndx.length() == 0) {
                    // interpret it as adding new entry
                    sIndx = (String) ((EzGrid) alarmGrid).getNextIndexValue(0);
                }
                try {
                    int iVal = Integer.parseInt(sVal);
                    iIndx = Integer.parseInt(sIndx);
                    String oid = arg.oid + "." + (nc) + "." + iIndx;
                    switch (iVal) {
                        case 1: // valid: nothing to set
                        {
                            break;
                        }
                        case 4: {
                            // always delete action
                            resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeAlarm[nc - 1], sVal);
                            if (!resp.status) {
                                String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                theStatus.error(str);
                            }
                            break;
                        }
                        default:
                        {
                            // create request / under creation: set the status first
                            if (iVal == 2 || iVal == 3) {
                                resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeAlarm[nc - 1], sVal);
                                if (!resp.status) {
                                    String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                    theStatus.error(str);
                                }
                            }
                            // set other value
                            for (int j = 1; j < nc - 1; j++) // don't set status nor index
                            {
                                if (j == 4) {
                                    continue;
                                } // sample value is not writable

                                // Column 6 of row index 5, for instance, goes to arg.oid + ".7.5".
                                // The cell value overwrites sVal, which is no longer needed once
                                // the status has been handled.
                                oid = arg.oid + "." + (j + 1) + "." + iIndx;
                                sVal = (String) ((EzGrid) alarmGrid).getCellValue(i, j);
                                resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeAlarm[j], sVal);
                                if (!resp.status) {
                                    String str = resp.msg + " (" + iIndx + "," + (j + 1) + ")";
                                    theStatus.error(str);
                                }
                            }
                            // then mark the entry valid
                            oid = arg.oid + "." + (nc) + "." + iIndx;
                            // Sends "1" rather than sVal, which by now holds the last cell
                            // written.
                            resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeAlarm[nc - 1], "1");
                            if (!resp.status) {
                                String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                theStatus.error(str);
                            }
                            break;
                        }

                    }
                } catch (NumberFormatException nfe) {
                    // The row is reported 1-based, and a non-numeric status or index skips only
                    // that row.
                    String str = "Number format error at row " + (i + 1);
                    theStatus.error(str);
                    continue;
                }
            }
        }
    }

    /**
     * Same row rules and sub-id mapping as setAlarmData. The closing status write also forces 1,
     * whatever status was entered.
     */
    void setEventData() {
        int nc = ((EzGrid) eventGrid).numberOfColumns();
        int nr = ((EzGrid) eventGrid).numberOfRows();
        String sIndx, sVal;
        int iIndx;
        SnmpArg arg = theDevice.getArg("Event");
        SnmpResponse resp;
        theStatus.waitting("Saving Event data");
        for (int i = 0; i < nr; i++) {
            sVal = (String) ((EzGrid) eventGrid).getCellValue(i, nc - 1);
            if (sVal != null && sVal.length() > 0) {
                sIndx = (String) ((EzGrid) eventGrid).getCellValue(i, 0);
                if (sIndx == null || sIndx.length() == 0) {
                    // interpret it as adding new entry
                    sIndx = (String) ((EzGrid) eventGrid).getNextIndexValue(0);
                }
                try {
                    int iVal = Integer.parseInt(sVal);
                    iIndx = Integer.parseInt(sIndx);
                    // The status sub-id is the event grid's column count, so it follows however
                    // many columns that grid defines.
                    String oid = arg.oid + "." + (nc) + "." + iIndx;
                    switch (iVal) {
                        case 1: // valid: nothing to set
                        {
                            break;
                        }
                        case 4: {
                            // always delete action
                            resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeEvent[nc - 1], sVal);
                            if (!resp.status) {
                                String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                theStatus.error(str);
                            }
                            break;
                        }
                        default:
                        {
                            // create request / under creation: set the status first
                            if (iVal == 2 || iVal == 3) {
                                resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeEvent[nc - 1], sVal);
                                if (!resp.status) {
                                    String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                    theStatus.error(str);
                                }
                            }
                            // set other value
                            for (int j = 1; j < nc - 1; j++) {
                                // Grid column 4, sub-id 5, is skipped for the event table as well.
                                if (j == 4) {
                                    continue;
                                } // column 4 is not written
                                oid = arg.oid + "." + (j + 1) + "." + iIndx;
                                // Read into cVal so sVal still holds the entered status.
                                String cVal = (String) ((EzGrid) eventGrid).getCellValue(i, j);
                                resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeEvent[j], cVal);
                                if (!resp.status) {
                                    String str = resp.msg + " (" + iIndx + "," + (j + 1) + ")";
                                    theStatus.error(str);
                                }
                            }
                            // then mark the entry valid
                            oid = arg.oid + "." + (nc) + "." + iIndx;
                            resp = theDevice.SnmpSet(oid, SnmpOperators.fldTypeEvent[nc - 1], "1");
                            if (!resp.status) {
                                String str = resp.msg + " (" + iIndx + "," + nc + ")";
                                theStatus.error(str);
                            }
                            break;
                        }

                    }
                } catch (NumberFormatException nfe) {
                    // Same 1-based row report and per-row skip as in setAlarmData.
                    String str = "Number format error at row " + (i + 1);
                    theStatus.error(str);
                    continue;
                }
            }
        }
    }

    /**
     * Only the alarm and event grids are saved; any other target just toggles the controls. The
     * early returns still pass through finally, which restores the buttons for currentPage.
     */
    void setData(Object theTarget) {
        try {
            theControl.enable(false);
            disableAllButtons(currentPage);
            if (theTarget instanceof AlarmGrid) {
                setAlarmData();
                return;
            } else if (theTarget instanceof EventGrid) {
                setEventData();
                return;
            }

        } finally {
            adjustButtons(currentPage);
            theControl.enable(true);
        }
    }

    /**
     * Starts reloads of the event grid (members index 1) and then the alarm grid (index 0).
     * newAction keeps only the second, and that is the one the Cancel button can stop.
     */
    void configDone(int indx) {
        newAction = new RunAnAction(this, members.elementAt(1));
        newAction = new RunAnAction(this, members.elementAt(0));
    }

    public boolean action(Event evt, Object arg) {

        Object target = evt.target;
        if (target == updateButton) {
            // noUpdateFlag blocks saving. When it is clear, the current grid is written and then
            // reloaded from the device through a new RunAnAction.
            if (!noUpdateFlag) {
                setData(members.elementAt(currentPage));
                newAction =
                        new RunAnAction(this, members.elementAt(currentPage));
            }
            return true;
        } else if (target == addButton) {
            AlarmConfig config;
            config = new AlarmConfig(this);
            // The add dialog receives the panel's noUpdateFlag before it is shown.
            config.noUpdateFlag = noUpdateFlag;
            config.pack();
            config.show();
            return true;
        } else if (target == editButton) {
            EzGrid eGrid = (EzGrid) members.elementAt(currentPage);
            int indx = ((MlGrid) eGrid).getSelectedRow();
            AlarmConfig config;
            // Editing needs a selected row whose column 0 parses as an integer; otherwise the
            // click is consumed and no dialog opens.
            if (indx >= 0) {
                String sIndx = (String) eGrid.getCellValue(indx, 0);
                if (sIndx == null) {
                    return true;
                }
                try {
                    Integer.parseInt(sIndx);
                } catch (Exception e) {
                    return true;
                }
                config = new AlarmConfig(this, indx);
                config.pack();
                config.show();
            }
            return true;
        } else if (target == delButton) {
            if (!noUpdateFlag) {
                SnmpResponse resp = null;
                EzGrid eGrid = (EzGrid) members.elementAt(currentPage);
                String sVal;
                int indx = ((MlGrid) eGrid).getSelectedRow();
                if (indx >= 0) {
                    sVal = (String) eGrid.getCellValue(indx, 0);
                    // A row with an index is deleted on the device first, while a row with a blank
                    // index is only cleared in the grid.
                    if (sVal != null && sVal.length() > 0) {
                        try {
                            int iIndx = Integer.parseInt(sVal);
                            // Only pages 0 and 1 issue a delete. On page 2, or after a non-numeric
                            // index, resp stays null and nothing further happens.
                            if (currentPage == 0) {//alarm
                                theStatus.waitting("Deleting Alarm data");
                                resp = theDevice.delete("Alarm", iIndx);
                            } else if (currentPage == 1) {// event
                                theStatus.waitting("Deleting Event data");
                                resp = theDevice.delete("Event", iIndx);
                            }
                        } catch (NumberFormatException nfe) {
                        }

                        if (resp != null) {
                            if (resp.status) {
                                // The row is cleared and the table reloaded only when the device
                                // accepts the delete.
                                eGrid.clearRow(indx);
                                newAction =
                                        new RunAnAction(this, members.elementAt(currentPage));
                            } else {
                                String errMsg = resp.msg;
                                theStatus.error(errMsg);
                            }
                        } // if resp not null
                    } else {
                        eGrid.clearRow(indx);
                    }
                } // if indx >= 0
            }
            return true;
        } else if (target == cancelButton) {
            // Stops the most recent RunAnAction, passes -1 to the progress display and reports the
            // cancel. When no action has been started, the click does nothing.
            if (newAction != null) {
                newAction.stop();
                theProgress.update(new Integer(-1));
                theStatus.info("Action canceled.");
            }
            return true;

        } else if (target == refreshButton) {
            newAction = new RunAnAction(this, members.elementAt(currentPage));
            return true;
        }
        else return super.action(evt, arg);
    }

    public boolean handleEvent(Event evt) {
        // Key presses on a grid other than Tab, Enter, Escape and space return true here and skip
        // super.handleEvent; all other events reach the parent handler.
        if(evt.target instanceof EzGrid) {
                if (evt.id == Event.KEY_PRESS) {
                switch (evt.key) {
                case Event.TAB:
                case Event.ENTER:
                case Event.ESCAPE:
                case ' ':
                        break;
                default:
                                return true;
                }
        }
    }
    return super.handleEvent(evt);
}
}
