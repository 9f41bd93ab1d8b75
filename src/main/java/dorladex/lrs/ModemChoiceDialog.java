/*
 * Wraps either the custom modem page or the direct connection page, chosen by the type code, with
 * OK and Cancel buttons. Either button records whether the user cancelled and then calls the
 * owning ModemChoice's fetchResultSet, which reads didCancel and getSettings from this dialog
 * before it closes. The static generateConfig passes settings to the matching page class so
 * configuration can be written without a dialog. The public type field lets ModemChoice decide
 * whether an open dialog can be reused.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class ModemChoiceDialog extends JMDialog
{
    //static part 
    public static final int CUSTOM_MODEM = 0;
    public static final int DIRECT_CONNECT = 1;

    public ModemChoiceDialog(ModemChoice parentMCD, Script s, int type)
    { super(s.getScriptWindow(), 
        (type == CUSTOM_MODEM) ? "Custom Modem Setup" : "Direct Connection Setup", 
	    true, s, s.getApplication(), false, false, 400, 300);
      this.parentMCD = parentMCD;
      this.type = type;

      script = s;
      setLayout(new BorderLayout());

      add("North", new LinkLabel((type == CUSTOM_MODEM) ? 
                    "Custom Modem Setup" : 
                    "Direct Connection Setup", 5, 5, 1));

      // CustomModemAdv takes the script in its constructor, while MaintDirectConnectPage needs a
      // separate init call.
      if(type == CUSTOM_MODEM)
      panel = new CustomModemAdv(script);
      else
      { panel = new MaintDirectConnectPage();
        ((Page)panel).init(script); }

      try
      { okButton = createOkButton();
        cancelButton = createCancelButton(); }
      catch(Exception e) { Debug.printStackTrace(e); }


      // the page is wrapped in its own panel rather than added
      // directly to the dialog
      Panel buttonPanel = new Panel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      Panel centerPanel = new Panel();
      centerPanel.add(panel);

      // add everything to the base layout 
      add("Center", centerPanel);
      add("South", buttonPanel);
      pack(); }

    public void linkClicked(Object source, String cmd)
    { script.showHelp(cmd); }

    /**
     * The parent is told before close() so it can still read cancelled and the page's settings.
     */
    public void buttonClicked(Object source, String cmd)
    { if(source == okButton) cancelled = false;
      else if(source == cancelButton) cancelled = true;
      parentMCD.fetchResultSet();
      close(); }

    // this should only be called by the parent with
    // the object is closing
    public Hashtable getSettings()
    { Debug.report("ModemChoiceDialog.getSettings() called.");

      if(type == CUSTOM_MODEM)
      return(((CustomModemAdv)panel).getSettings());
      else
      return(((MaintDirectConnectPage)panel).getSettings()); }

    /**
     * modemType is CUSTOM_MODEM or DIRECT_CONNECT; any value other than CUSTOM_MODEM goes to the
     * direct connection page.
     */
    public static void generateConfig(int modemType, Server server, int port, Hashtable ht)
    { if(modemType == CUSTOM_MODEM)
      CustomModemAdv.generateConfig(server, port, ht);
      else
      MaintDirectConnectPage.generateConfig(server, port, ht); }

    public boolean didCancel()
    { return(cancelled); }

    private static String baseString = "Custom modem setup for port ";
    private boolean cancelled;

    private ScriptPanel panel;
    private IconButton okButton, cancelButton;
    private JMSHashtable infoHash;
    private Script script;
    ModemChoice parentMCD;

    public int type;
}
