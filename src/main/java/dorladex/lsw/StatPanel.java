/*
 * Builds the statistics window for a device. The constructor passes a title, an address and two
 * credential strings to MainPanel and calls setup. initialSetup creates three RMON groups, for
 * statistics, history and alarm/event, fills the navigation list, and opens the statistics group
 * at index 0. All three groups must be in theContent before addControlEntries runs, because the
 * entries take them as arguments.
 */
package dorladex.lsw;

import java.util.Vector;

import dorladex.lsw.common.AlarmEventGroup;
import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.ControlEntry;
import dorladex.lsw.common.HistoryGroup;
import dorladex.lsw.common.MainPanel;
import dorladex.lsw.common.StatisticsGroup;

//=============================== StatPanel ================================

/** Main panel for the RMON statistics, history and alarm/event pages.
  */
public final class StatPanel
    extends MainPanel
{
    /**
     * Positions of the groups in theContent, which is sized for four.
     */
    static final int STATISTICS = 0;
    static final int HISTORY = 1;
    static final int ALARMEVENT = 2;
    static final int INFORMATION = 3;

//------------------------------------------------------------------------------

    public
    StatPanel(
        String serverIPAddress,
        String prodName,
        Vector authInfo)
    {
        // authInfo must hold at least two Strings. Elements 0 and 1 go to the superclass, so a
        // shorter vector or a non-String element throws.
        super(
            null,
            prodName + " Statistics",
            serverIPAddress,
            (String)authInfo.elementAt(0),
            (String)authInfo.elementAt(1));

        setup();
    }

//------------------------------------------------------------------------------

    protected void
    initialSetup()
    {
        theContent = new ContentPanel[4];
        theContent[STATISTICS] = new StatisticsGroup(this, theDevice);
        theContent[HISTORY] = new HistoryGroup(this, theDevice);
        theContent[ALARMEVENT] = new AlarmEventGroup(this, theDevice);

        addControlEntries();

        // Selects index 0 of the statistics group before loading it, matching the 0 passed to
        // loadContent.
        theContent[STATISTICS].showPage(0);

        loadContent(theContent[STATISTICS], 0);

        validate();
    }

    protected void
    addControlEntries()
    {
        // Each three-argument entry (label, 0, true) names no group. It heads the run of (label,
        // 1, false) entries that follow it, and each of those names one group and an index
        // counting from 0 within that group.
        controls = new Vector();

        // Statistics
        controls.addElement(
            new ControlEntry(
                "RMON Statistics", 0, true));
        // Indexes 0 to 4 of the statistics group, in list order.
        controls.addElement(
            new ControlEntry(
                "Statistics Grid", 1, false,
                theContent[STATISTICS], 0));
        controls.addElement(
            new ControlEntry(
                "Pkt Size", 1, false,
                theContent[STATISTICS], 1));
        controls.addElement(
            new ControlEntry(
                "Pkt Error", 1, false,
                theContent[STATISTICS], 2));
        controls.addElement(
            new ControlEntry(
                "Pkt Type", 1, false,
                theContent[STATISTICS], 3));
        controls.addElement(
            new ControlEntry(
                "Summary", 1, false,
                theContent[STATISTICS], 4));

        // History
        controls.addElement(
            new ControlEntry(
                "RMON History", 0, true));
        // Indexes 0 to 3 of the history group.
        controls.addElement(
            new ControlEntry(
                "Control Grid", 1, false,
                theContent[HISTORY], 0));
        controls.addElement(
            new ControlEntry(
                "Data Grid", 1, false,
                theContent[HISTORY], 1));
        controls.addElement(
            new ControlEntry(
                "Line Chart", 1, false,
                theContent[HISTORY], 2));
        controls.addElement(
            new ControlEntry(
                "Bar Chart", 1, false,
                theContent[HISTORY], 3));

        // Alarm/Event
        controls.addElement(
            new ControlEntry(
                "RMON Alarm/Event", 0, true));
        // Indexes 0 to 2 of the alarm/event group.
        controls.addElement(
            new ControlEntry(
                "Alarm", 1, false,
                theContent[ALARMEVENT], 0));
        controls.addElement(
            new ControlEntry(
                "Event", 1, false,
                theContent[ALARMEVENT], 1));
        controls.addElement(
            new ControlEntry(
                "Event Log", 1, false,
                theContent[ALARMEVENT], 2));

        // Hands all fifteen entries, three headers and twelve group entries, to the control in the
        // order they were added.
        theControl.addEntries(controls);
    }
}
