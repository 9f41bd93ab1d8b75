package dorladex.lsw;

import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Script;
import dorladex.dorladex.Statistics;

/** A Dorladex Script for the LSW Switches.
 */

public final class LSWScript
    extends Script
{
    /**
     * Checks that the default target is a reachable LSW8F-S. Returns false
     * if the address is invalid, the lookup was cancelled, or the device
     * is not an LSW8F-S.
     */

    protected
    boolean
    startup()
    {
        // Now test for existance. It is important not to accept things
        // like default init values for IP Address be accepted as valid.

        if (getServerIPAddress(super.defaultTarget) == null) {
            // A null address is rejected here, before any product lookup is tried.
            ButtonDialog.Report(
                this.getScriptWindow(), "Invalid LSW8F-S",
                "Invalid IP Address or LSW8F-S name.");
            return(false);
        }

        // Now see if the target is really a legal LSW8F-S.

        // If the user cancelled the lookup, we're done

        String productName  = getProductName(super.defaultTarget);
        // The exact, case-sensitive string "Cancelled" ends startup without a dialog. It is
        // checked before the prefix test.
        if (productName != null && productName.equals("Cancelled"))
            return(false);

        // This is a case-insensitive prefix test, so any name starting with "lsw8f" passes. A null
        // name falls through to the error dialog.
        if (productName != null &&
            productName.toUpperCase().startsWith("LSW8F"))
        {
            // The window title is set only once the device is accepted.
            this.setWindowTitle();
            return(true);
        }

        ButtonDialog.Report(
            this.getScriptWindow(), "Invalid LSW8F-S",
            "LSW8F-S device not found at " +
            getServerIPAddress(super.defaultTarget) + ".");

        return(false);
    }

    /**
     * Always allows shutdown.
     */

    protected
    boolean
    shutdown(
    boolean allowCancel)
    {
        return(true);
    }

    //-- ScriptPage1 control --------------------------------------------------

    /**
     * Gets the titles which go on the Script's page1 buttons. One String
     * per button.
     */

    public
    String[]
    getPage1Titles()
    {
        // The titles, bitmaps, bitmap directories and prompts arrays must keep the same length and
        // order, with one entry per page-1 button.
        String temp[] =
        {
            "Configuration",
            "Statistics/Monitoring",
        };

        return(temp);
    }

    /**
     * Gets the bitmap names which go on the Script's page1 buttons. One
     * String per button.
     */

    public
    String[]
    getPage1Bitmaps()
    {
        String temp[] =
        {
            "MaintenanceBM",
            "StatisticsBM",
        };

        return(temp);
    }

    /**
     * Gets the directories of the bitmaps on the Script's page1 buttons.
     * One String per button.
     */

    public
    String[]
    getPage1BitmapDirs()
    {
        String temp[] =
        {
            null,
            null,
        };

        return(temp);
    }

    /**
     * Gets the prompts that go under the Script's page1 buttons. One String
     * per button.
     */

    public
    String[]
    getPage1Prompts()
    {
        // The product name is looked up again each time the prompts are built.
        String temp[] =
        {
            "Configure specific parameters or modify\n" +
            "an existing configuration on this " + getProductName(super.defaultTarget) + ".",
            "See various statistics and the overall\n" +
            "status of this " + getProductName(super.defaultTarget) + ".",
        };

        return(temp);
    }

    /**
     * Gets the ScriptPanels associated with each button on page 1. These
     * Strings are CLASS NAMES of ScriptPanels to show/use.
     */

    public
    String // ScriptPanel
    getPage1ScriptPanel(
    int action)
    {
        // Action 1 gives the configuration panel and 2 the statistics panel, matching the order of
        // the titles. Any other value yields null.
        if (action == 1)
            return("ConfigScriptPanel");

        if (action == 2)
            return("StatsScriptPanel");

        return(null);
    }

    //-- Unused Utilities -----------------------------------------------------

    /**
     * Gets the Authentication chain for this Script. A list of the type of
     * Authentication necessary for the Script is returned.
     */
    public
    String
    getAuthenticationType(
    Vector otherInfo)
    {
        // The same chain is returned whatever otherInfo holds.
        return("lsw.XactAuthentication");
    }

    //-- Unused Abstract Interface --------------------------------------------

    protected
    String
    firstInitialSetup()
    {
        return(null);
    }

    protected
    Maintenance
    createMaintenance()
    {
        return(null);
    }

    protected
    Statistics
    createStatistics()
    {
        return(null);
    }

    protected
    String
    getHelpDatabaseName()
    {
        // This must match the class name LSWHelpDatabase.
        return("LSWHelpDatabase");
    }

    public
    String
    getScriptVersion()
    {
        // Both the version and the build number come from the constants in Version.
        return(Version.value);
    }

    public
    long
    getScriptBuildNumber()
    {
        return(Version.build);
    }

    protected
    String
    getRequiredDorlaDexVersion()
    {
        return(null);
    }

    //-- Old Unneeded Junk ----------------------------------------------------

    public
    String
    defCommand()
    {
        return(null);
    }

    public
    String
    setCommand()
    {
        return(null);
    }

    public
    String
    purgeCommand()
    {
        return(null);
    }

    public
    String
    clearCommand()
    {
        return(null);
    }

    public
    byte[]
    getFirmwareFilesBytes()
    {
        return(null);
    }
}
