/*
 * Builds and runs a wizard page that edits port inactivity logout, the inactivity timer and serial
 * delay side by side for two servers: the page's own server and a partner read from the interview
 * database under "BTBOtherServer". layoutPage creates the widgets and caches the partner, and
 * arriveFromPrevious rebuilds them when the partner changes. setDefaults fills the widgets from
 * each server's stored values, validateInputs checks them, and generateConfiguration writes them
 * back. The widget fields stay null until layoutPage has run, so the other methods depend on it
 * running first.
 */
package dorladex.mss;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Panel;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

public final class BTBIntPortCharAdvPage extends GBGridPage
{
    /**
     * Each ConditionalPanel holds one server's timer label and field; its getState() decides
     * whether that timer is validated and written, and setDefaults sets it from "port.inactivity
     * logout".
     */
    ConditionalPanel inactivityCP;
    ConditionalPanel otherInactivityCP;
    /**
     * The fields come in pairs: the plain name belongs to the page's own server and the "other"
     * name to the partner server.
     */
    DecWithUnitsEntryField inactivityTimerEF;
    DecWithUnitsEntryField otherInactivityTimerEF;
    DecWithUnitsEntryField serialDelayEF;
    DecWithUnitsEntryField otherSerialDelayEF;
    
    /**
     * This is the partner as read by the last layoutPage; arriveFromPrevious compares it by
     * reference to decide whether to rebuild.
     */
    MSSServer otherServer;
    
    public void layoutPage()
    {
        try
        {
            // The partner is read before any widget is built because its name labels the
            // right-hand column.
            otherServer = (MSSServer) getInterviewDatabaseItem("BTBOtherServer");
        }
        catch (NoSuchMethodException ex)
        {
            Debug.printStackTrace(ex);
            
            // When the lookup fails, the page gets no components and the fields keep their earlier
            // values, which are null on a first layout.
            return;
        }
        
        LinkLabel prompt =
            new LinkLabel("Advanced Port Settings", 5, 5, 1);
        // A separate panel is needed for each server because an AWT component can belong to only
        // one container; the same holds for each label and field built below.
        inactivityCP = new ConditionalPanel(
            "<InactivityLogout|Port Inactivity Logout>");
        otherInactivityCP = new ConditionalPanel(
            "<InactivityLogout|Port Inactivity Logout>");
        LinkLabel myLabel =
            new LinkLabel(server.getServerName(), 5, 5, 0);
        LinkLabel otherLabel =
            new LinkLabel(otherServer.getServerName(), 5, 5, 0);
        LinkLabel inactivityTimerLabel =
            new LinkLabel("<InactivityTimer|Inactivity Timer>:", 0, 0, 0);
        inactivityTimerEF =
            new DecWithUnitsEntryField(server.getTypeSpec("server.inactivity timer"), 2, "minutes");
        LinkLabel otherInactivityTimerLabel =
            new LinkLabel("<InactivityTimer|Inactivity Timer>:", 0, 0, 0);
        otherInactivityTimerEF =
            new DecWithUnitsEntryField(server.getTypeSpec("server.inactivity timer"), 2, "minutes");
        
        inactivityCP.add(inactivityTimerLabel);
        inactivityCP.add(inactivityTimerEF);
        otherInactivityCP.add(otherInactivityTimerLabel);
        otherInactivityCP.add(otherInactivityTimerEF);
        
        Panel serialPanel = new Panel();
        serialDelayEF =
            new DecWithUnitsEntryField(server.getTypeSpec("server.serial delay"), 4, "milliseconds");
        serialPanel.add(new LinkLabel("<SerialDelay|Serial Delay>:", 0, 5, 0));
        serialPanel.add(serialDelayEF);
        
        Panel otherSerialPanel = new Panel();
        otherSerialDelayEF =
            new DecWithUnitsEntryField(server.getTypeSpec("server.serial delay"), 4, "milliseconds");
        otherSerialPanel.add(new LinkLabel("<SerialDelay|Serial Delay>:", 0, 5, 0));
        otherSerialPanel.add(otherSerialDelayEF);
        
        // The heading spans all four columns on row 0. The own server's column starts at 0 and the
        // partner's at 2, each two wide, with the name, inactivity panel and serial delay on rows
        // 1 to 3, so matching settings line up.
        setToGrid(0, 0, 4, 1, prompt);
        setToGrid(0, 1, 2, 1, myLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(0, 2, 2, 1, inactivityCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(0, 3, 2, 1, serialPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);
        
        setToGrid(2, 1, 2, 1, otherLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(2, 2, 2, 1, otherInactivityCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(2, 3, 2, 1, otherSerialPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);
        
        // This component doesn't want any extra space,
        // so no weighting is done.
    }
    
    public void arriveFromPrevious()
    {
        Server temp;
        
        try
        {
            temp = (Server) getInterviewDatabaseItem("BTBOtherServer");
        }
        catch (NoSuchMethodException ex)
        {
            Debug.printStackTrace(ex);
            
            return;
        }
        
        // Rebuild the page when a different partner server was chosen
        if (temp != otherServer)
        {
            // The old widgets are dropped first, so that after layoutPage re-reads the partner and
            // rebuilds, only the new set is left for validate to lay out.
            this.removeAll();
            layoutPage();
            this.validate();
        }
    }
    
    public String getDisplayName()
    {
        return "Advanced Port Characteristics";
    }
    
    public boolean validateInputs()
    {
        // Checks run in display order and stop at the first failure, which shows an error dialog
        // and moves focus to the failing field.
        if (!server.getTypeSpec("server.serial delay").check(serialDelayEF))
        {
            TypeSpec.DisplayErrorDialog(window, "serial delay");
            serialDelayEF.requestFocus();
            return false;
        }
        
        // Both serial delays are checked against the own server's TypeSpec, while the partner's
        // timer below is checked against the partner's.
        if (!server.getTypeSpec("server.serial delay").check(otherSerialDelayEF))
        {
            TypeSpec.DisplayErrorDialog(window, "serial delay");
            otherSerialDelayEF.requestFocus();
            return false;
        }
        
        // A timer is checked only when its inactivity panel is on, so a bad value in a disabled
        // panel does not block the page.
        if (inactivityCP.getState()
            && !server.getTypeSpec("server.inactivity timer").check(inactivityTimerEF))
        {
            TypeSpec.DisplayErrorDialog(window, "inactivity timer");
            inactivityTimerEF.requestFocus();
            return false;
        }
        
        if (otherInactivityCP.getState()
            && !otherServer.getTypeSpec("server.inactivity timer").check(otherInactivityTimerEF))
        {
            TypeSpec.DisplayErrorDialog(window, "inactivity timer");
            otherInactivityTimerEF.requestFocus();
            return false;
        }
        
        return true;
    }
    
    public void generateConfiguration()
    {
        String pageName = this.getClass().getName(),
            val;
        
        // 1st. section
        {
            // The first argument rises 0, 1, 2 from the page heading to the server name to each
            // value; every entry is tagged with this page's class name.
            server.addSummaryHeader(0, "Advanced Port Settings", pageName);
            server.addSummaryHeader(1, server.getServerName(), pageName);
            
            val = inactivityCP.getState() ? "Enabled" : "Disabled";
            server.addSummaryValue(2, "Inactivity Logout", val, pageName);
            ((MSSServer) server).set("port.inactivity logout", val);
            
            // The timer is stored and summarized only when logout is enabled; when it is disabled,
            // set is not called, so the server keeps its previous timer value.
            if (val.equals("Enabled"))
            {
                val = inactivityTimerEF.getText();
                // Field text is stored as typed, and units are appended only in the summary, e.g.
                // "15" is saved but shown as "15 minutes".
                server.addSummaryValue(2, "Inactivity Timer", val + " minutes", pageName);
                ((MSSServer) server).set("server.inactivity timer", val);
            }
            
            val = serialDelayEF.getText();
            server.addSummaryValue(2, "Serial Delay", val + " milliseconds", pageName);
            ((MSSServer) server).set("server.serial delay", val);
        }
        
        // 2nd. section
        {
            // Partner values go into the partner's settings, but their summary lines still go to
            // the page's own server, under a header with the partner's name.
            server.addSummaryHeader(1, otherServer.getServerName(), pageName);
            
            val = otherInactivityCP.getState() ? "Enabled" : "Disabled";
            server.addSummaryValue(2, "Inactivity Logout", val, pageName);
            otherServer.set("port.inactivity logout", val);
            
            if (val.equals("Enabled"))
            {
                val = otherInactivityTimerEF.getText();
                server.addSummaryValue(2, "Inactivity Timer", val + " minutes", pageName);
                otherServer.set("server.inactivity timer", val);
            }
            
            val = otherSerialDelayEF.getText();
            server.addSummaryValue(2, "Serial Delay", val + " milliseconds", pageName);
            otherServer.set("server.serial delay", val);
        }
    }
    
    public void setDefaults()
    {
        // Stored values are compared ignoring case, so "enabled" also turns the panel on.
        inactivityCP.setState(((String) server.get("port.inactivity logout"))
            .equalsIgnoreCase("Enabled"));
        otherInactivityCP.setState(((String) otherServer.get("port.inactivity logout"))
            .equalsIgnoreCase("Enabled"));
        
        inactivityTimerEF.setText((String) server.get("server.inactivity timer"));
        otherInactivityTimerEF.setText((String) otherServer.get("server.inactivity timer"));
        serialDelayEF.setText((String) server.get("server.serial delay"));
        otherSerialDelayEF.setText((String) otherServer.get("server.serial delay"));
    }
}
