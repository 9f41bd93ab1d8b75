/*
 * Shows one checkbox for each port in the server's port range and one modem choice for the modem
 * sharing service named in the database. arriveFromPrevious reloads the boxes and the modem from
 * the service's stored port list, but only when the service name has changed. validateInputs
 * requires at least one checked port and then defers to the modem choice. generateConfiguration
 * writes the checked ports as a comma list and writes modem settings for each checked port.
 * layoutPage must run first, because the other methods index portCB.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.StringTokenizer;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.LRSServer;

/**
 * Last page of the modem sharing interview: the ports of service MSHIntService ("service.<NAME>.ports",
 * a comma list) and the modem attached to them.
 */
public final class MSHIntPortsPage extends Page
{
   /**
    * Box i stands for port startingPort + i; every conversion between a box and a port uses this
    * offset.
    */
   private int startingPort;
   private Checkbox portCB[];
   private ModemChoice modemsCH;
   // the service whose ports the boxes show
   private String serviceName;

   public void layoutPage()
   {
      startingPort = ((LRSServer) server).getStartingPortNumber();
      // The range is inclusive: starting port 2 and ending port 9 give 8 boxes.
      int numPorts = ((LRSServer) server).getEndingPortNumber() - startingPort + 1;
      Panel portsPanel = new Panel();
      // Capped at 8 columns, and rows = 0 lets the grid add rows, so 12 ports give 8 columns on 2
      // rows.
      portsPanel.setLayout(new GridLayout(0, Math.min(numPorts, 8)));
      portCB = new Checkbox[numPorts];
      for (int i = 0; i < numPorts; i++)
         portsPanel.add(portCB[i] = new Checkbox(String.valueOf(startingPort + i)));
      modemsCH = new ModemChoice(script, null, null, true, false);

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gridbag);
      c.ipady = 2;
      c.insets.bottom = 10;
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      LinkLabel prompt = new LinkLabel("Check the ports whose modems the <ServiceDef|service> shares:", 5, 0, 0);
      gridbag.setConstraints(prompt, c);
      add(prompt);
      gridbag.setConstraints(portsPanel, c);
      add(portsPanel);
      prompt = new LinkLabel("Select the <ModemType|modem> attached to these ports:", 5, 0, 0);
      c.gridwidth = 1;
      gridbag.setConstraints(prompt, c);
      add(prompt);
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(modemsCH, c);
      add(modemsCH);
   }

   public String getDisplayName() {return("Modem Sharing Ports");}

   /** The ports stored for the service, read again when the service name has changed. */
   public void arriveFromPrevious()
   {
      String name = server.getItemFromDatabase("MSHIntService");
      // Returning early on the same name keeps the user's edits when they come back to this page
      // without changing the service.
      if (name == null || name.equals(serviceName))
         return;
      serviceName = name;
      String ports = "";
      try
      {
         // Commas on both ends make indexOf match whole numbers. For "1,12" the text ",1,12,"
         // holds ",12," but not ",2,", so port 2 stays unchecked. A missing key leaves "", which
         // clears every box.
         ports = "," + server.get("service." + name + ".ports") + ",";
      }
      catch (NoSuchKeyNodeError e)
      {
      }
      for (int i = 0; i < portCB.length; i++)
         portCB[i].setState(ports.indexOf("," + (startingPort + i) + ",") >= 0);
      // Each listed port with a stored modem type reselects the choice, so the last such port in
      // the list decides the modem shown.
      for (StringTokenizer t = new StringTokenizer(ports, ","); t.hasMoreTokens(); )
      {
         String type = (String) server.get("port." + t.nextToken() + ".modem.type");
         if (type.length() > 0)
            modemsCH.selectModemType(Integer.parseInt(type));
      }
   }

   public boolean validateInputs()
   {
      // An empty list means no box is checked.
      if (getPortList().length() == 0)
      {
         ButtonDialog.Report(window, "No Ports",
                             "Modem sharing needs at least one port with a modem.\nCheck the ports to share.");
         return(false);
      }
      return(modemsCH.validToLeave(false));
   }

   /**
    * Ports are added in box order, so the list is ascending; boxes for ports 3 and 5 give "3,5".
    */
   private String getPortList()
   {
      String list = "";
      for (int i = 0; i < portCB.length; i++)
         if (portCB[i].getState())
            list += (list.length() > 0 ? "," : "") + (startingPort + i);
      return(list);
   }

   public void generateConfiguration()
   {
      String pageName = getClass().getName();
      server.addSummaryHeader(0, "Modem Sharing Ports", pageName);
      // The key uses the service name captured on arrival. The summary row focuses the first port
      // box.
      int ref = server.setWithSummary(1, "Ports", "service." + serviceName + ".ports", getPortList(), pageName);
      server.addFocusAction(ref, portCB[0]);
      for (int i = 0; i < portCB.length; i++)
         if (portCB[i].getState())
            modemsCH.generateConfig(server, startingPort + i, -1, null);
      ref = server.addSummaryValue(1, "Modem", modemsCH.getSelectedItem(), pageName);
      server.addFocusAction(ref, modemsCH);
   }

   /**
    * Nothing to default here, because arriveFromPrevious sets the state from the server.
    */
   public void setDefaults() {}
}
