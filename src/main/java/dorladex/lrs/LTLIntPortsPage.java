/*
 * Interview page for the ports a site dials out on and the modem attached to them; the site is
 * named by database item LTLIntSiteName. layoutPage makes one checkbox per port, from the starting
 * port number to the ending one. arriveFromPrevious ticks the ports that exist under
 * "site.<name>.port", but only when the name has changed. validateInputs needs at least one ticked
 * box. generateConfiguration creates each ticked port's node with its modem settings and marks
 * every other port for deletion.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.LRSServer;

// Class LTLIntPortsPage //
public final class LTLIntPortsPage extends Page {

    /**
     * Box i stands for port startingPort + i.
     */
    private int startingPort;
    private Checkbox portCB[];
    private ModemChoice modemsCH;
    /**
     * The site whose ports the boxes show.
     */
    private String siteName;

    /********************************************************************************
     * the ports the site LTLIntSiteName may dial out on ("site.<S>.port.<n>"), and
     * the modem attached to them.
     */

    public void layoutPage(){
        startingPort = ((LRSServer) server).getStartingPortNumber();
        int numPorts = ((LRSServer) server).getEndingPortNumber() - startingPort + 1;
        Panel portsPanel = new Panel();
        // No more than 8 columns. For example, 16 ports give 2 rows of 8, and 4 ports give one row
        // of 4.
        portsPanel.setLayout(new GridLayout(0, Math.min(numPorts, 8)));
        portCB = new Checkbox[numPorts];
        for(int i = 0; i < numPorts; i++)
            portsPanel.add(portCB[i] = new Checkbox(String.valueOf(startingPort + i)));
        modemsCH = new ModemChoice(script, null, null, true, true);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        constraints.ipady = 2;
        constraints.insets.bottom = 10;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        LinkLabel prompt = new LinkLabel("Check the ports to use for connecting to the remote network:", 5, 0, 0);
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        gridbag.setConstraints(portsPanel, constraints);
        add(portsPanel);
        prompt = new LinkLabel("Select the <ModemType|modem> attached to these ports:", 5, 0, 0);
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(modemsCH, constraints);
        add(modemsCH);
    }

    public String getDisplayName(){
        return "Ports and Modems Setup";
    }

    /********************************************************************************
     * checks the ports the site has, again when the site name has changed.
     */

    public void arriveFromPrevious(){
        // siteName starts null, so the first arrival always loads. Returning to the page with the
        // same site keeps the user's ticks.
        String name = server.getItemFromDatabase("LTLIntSiteName");
        if(name.equals(siteName))
            return;
        siteName = name;
        String[] ports = null;
        try {
            // A site with no port node leaves ports null, and every box ends up clear.
            ports = server.listChildren("site." + name + ".port");
        } catch(NoSuchKeyNodeError e){
        }
        // Each box is cleared, then ticked if a child has its number. For example, with
        // startingPort 1 and children "2" and "5", boxes 1 and 4 are ticked.
        for(int i = 0; i < portCB.length; i++){
            portCB[i].setState(false);
            for(int j = 0; ports != null && j < ports.length; j++)
                if(ports[j].equals(String.valueOf(startingPort + i)))
                    portCB[i].setState(true);
        }
    }

    public Page nextPage(){
        return super.getPage("LTLIntFirewallPage");
    }

    public boolean validateInputs(){
        // The first ticked box passes the decision to the modem choice. With no box ticked, the
        // user is told.
        for(int i = 0; i < portCB.length; i++)
            if(portCB[i].getState())
                return modemsCH.validToLeave(false);
        ButtonDialog.Report(window, "Invalid port list",
            "You must have at least one port to use for connecting to the remote network.");
        return false;
    }

    public void generateConfiguration(){
        String pageName = getClass().getName();
        server.addSummaryHeader(0, "Ports available for the connection", pageName);
        for(int i = 0; i < portCB.length; i++){
            int port = startingPort + i;
            String path = "site." + siteName + ".port." + port;
            // An unticked port's path is marked for delete even if the site never had that port.
            if(portCB[i].getState()){
                // An empty hash creates the port node before the modem settings for that port are
                // written.
                server.set(path, new Hashtable());
                modemsCH.generateConfig(server, port, -1, null);
                // One summary line per ticked port shows the selected modem, and focusing the line
                // focuses that port's checkbox.
                int ref = server.addSummaryValue(1, "Port " + port, modemsCH.getSelectedItem(), pageName);
                server.addFocusAction(ref, portCB[i]);
            } else
                server.markForDelete(path);
        }
    }

    public void setDefaults(){
    }
}
