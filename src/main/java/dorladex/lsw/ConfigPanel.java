/*
 * Builds the configuration window for a device. The constructor passes a title, an address and two
 * credential strings to MainPanel and calls setup. initialSetup creates the RMON configuration
 * group, lists six navigation entries that each point at it, and loads it at index 0. The group
 * must be stored in theContent before addControlEntries runs, because every entry takes
 * theContent[RMONCONFIG] as an argument.
 */
package dorladex.lsw;

import java.util.Vector;

import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.ControlEntry;
import dorladex.lsw.common.MainPanel;
import dorladex.lsw.lsw.RmonConfigGroup;

//=============================== ConfigPanel ==============================

/** Main panel for the device configuration pages.
  */
public final class ConfigPanel
    extends MainPanel
{
    /**
     * Positions in theContent; only RMONCONFIG is filled here.
     */
    static final int RMONCONFIG = 0;
    static final int INFORMATION = 1;

//------------------------------------------------------------------------------

    public
    ConfigPanel(
        String serverIPAddress,
        String prodName,
        Vector authInfo)
    {
        // authInfo must hold at least two Strings. Elements 0 and 1 go to the superclass, so a
        // shorter vector or a non-String element throws.
        super(
            null,
            prodName + " Configuration",
            serverIPAddress,
            (String)authInfo.elementAt(0),
            (String)authInfo.elementAt(1));

        setup();
    }

//------------------------------------------------------------------------------

    protected void
    initialSetup()
    {
        theContent = new ContentPanel[2];
        theContent[RMONCONFIG] = new RmonConfigGroup(this, theDevice);

        addControlEntries();

        loadContent(theContent[RMONCONFIG], 0);

        validate();
    }

    protected void
    addControlEntries()
    {
        controls = new Vector();

        // The final argument counts 0 to 5 in list order, one value per entry for the same group.
        controls.addElement(
            new ControlEntry(
            "SNMP System", 0, false,
            theContent[RMONCONFIG], 0));
        controls.addElement(
            new ControlEntry(
            "SNMP Host", 0, false,
            theContent[RMONCONFIG], 1));
        controls.addElement(
            new ControlEntry(
            "SNMP Community", 0, false,
            theContent[RMONCONFIG], 2));
        controls.addElement(
            new ControlEntry(
            "Port", 0, false,
            theContent[RMONCONFIG], 3));
        controls.addElement(
            new ControlEntry(
            "Network", 0, false,
            theContent[RMONCONFIG], 4));
        controls.addElement(
            new ControlEntry(
            "VLAN", 0, false,
            theContent[RMONCONFIG], 5));

        theControl.addEntries(controls);
    }
}
