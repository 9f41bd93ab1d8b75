/*
 * Shows a drop-down of modem choices built from the server's "modems" list, optionally preceded by
 * Custom and Direct Connection entries, and turns the selection into port settings on the server.
 * Picking Custom or Direct opens a ModemChoiceDialog; when the user presses OK or Cancel the
 * dialog calls back fetchResultSet. OK stores the dialog's settings in the script database under
 * "MC_prevHash", and Cancel restores the earlier selection. The lastRef and nextRef fields carry
 * the selection across that round trip. The static generateConfig can write settings from a type
 * code alone, without a ModemChoice instance.
 */
package dorladex.lrs;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;

public class ModemChoice extends JMChoice
{ 
    // externally accessed constants //
    public static String NO_MODEM = "< No modem configured >";
    /**
     * Type codes returned by getModemType and getModemTypeFromString; regular modems get positive
     * codes, which are their 1-based positions in the server modem list.
     */
    public static final int NONE = -4;
    public static final int CUSTOM_TYPE = -1;
    public static final int DIRECT_TYPE = -2;
    public static final int OTHER_TYPE = -3;
    // end externally accessed constants //

    public void addNotify()
    { 
	super.addNotify();
	// Re-selecting the current item once the peer exists runs it through select(String), so
	// lastRef records the starting selection.
	select(((Choice)this).getSelectedItem());
    }

    public ModemChoice(Script script, String top, String bottom, boolean customFlag, boolean directFlag)
    { init(script, top, bottom, customFlag, directFlag); }

    public ModemChoice(Script script, String modems[], boolean customFlag, boolean directFlag)
    { init(script, null, null, customFlag, directFlag); 
      // Extra items are added after the server modem list, past modemsEndIndex, so getModemType
      // reports them as OTHER_TYPE.
      for(int i = 0; i < modems.length; i++) add(modems[i]); }

    public void add(String str)
    { super.add(str); }


    protected void processItemEvent(ItemEvent e)
    { String str = (String)e.getItem();
      // nextRef always records the item just chosen, but lastRef moves only for ordinary items;
      // for Custom or Direct it keeps the previous choice so a cancelled dialog can revert to it.
      if(e.getSource() == this)
      { if(str.equals(CUSTOM_STR) && customFlag)
        { fetchCustomModemInfo(); }
        else if(str.equals(DIRECT_STR) && directFlag)
        { fetchDirectConnectInfo(); }
        else
        { // if we were holding a dialog, and about to perform a 
          // modem choice other than custom or direct connection, 
          // close the page.
          if(theDialog != null)
          { ((JMDialog)theDialog).close(); 
            theDialog = null; }
          lastRef = str; }
        nextRef = str; }
      super.processItemEvent(e); }

    /**
     * Called by the dialog before it closes. On OK the dialog's settings replace "MC_prevHash" and
     * the pending choice becomes the committed one; on Cancel the selection returns to lastRef.
     * Either way the dialog reference is dropped.
     */
    public void fetchResultSet()
    { if(!theDialog.didCancel())
      { Hashtable ht = theDialog.getSettings();
        Debug.report("ModemChoice.fetchDirectConnectInfo(): " + ht);
        script.setDatabaseItem("MC_prevHash", ht);
        lastRef = nextRef; }
      else select(lastRef);
      theDialog = null; }

    /**
     * With a dialog open, dontAsk closes it and allows leaving; otherwise the dialog is brought to
     * the front and leaving is refused.
     */
    public boolean validToLeave(boolean dontAsk)
    { if(theDialog != null)
      { if(dontAsk)
        { ((JMDialog)theDialog).close(); 
          theDialog = null;
          return(true); }
        else
        { ((Window)theDialog).toFront();
          return(false); } }
      else return(true); }

    private void fetchDirectConnectInfo()
    { boolean createDialog = false;
      // At most one dialog is kept: an open dialog of the other type is closed and replaced, and
      // one of the same type is simply raised.
      if(theDialog == null)  createDialog = true;
      else if(theDialog.type != ModemChoiceDialog.DIRECT_CONNECT)
      { ((JMDialog)theDialog).close();  theDialog = null; createDialog = true; }
      if(createDialog) 
      { theDialog = new ModemChoiceDialog(this, script, ModemChoiceDialog.DIRECT_CONNECT); 
        ((Component)theDialog).setVisible(true); }
      else ((Window)theDialog).toFront(); }

    private void fetchCustomModemInfo()
    { boolean createDialog = false;
      if(theDialog == null)  createDialog = true;
      else if(theDialog.type != ModemChoiceDialog.CUSTOM_MODEM) 
      { ((JMDialog)theDialog).close();  theDialog = null; createDialog = true; }
      if(createDialog)
      { theDialog = new ModemChoiceDialog(this, script, ModemChoiceDialog.CUSTOM_MODEM);
        ((Component)theDialog).setVisible(true); }
      else ((Window)theDialog).toFront(); }

    public Hashtable getAdditionalInfo()
    { Hashtable res = (Hashtable)script.getDatabaseItem("MC_prevHash");
      Debug.report("ModemChoice.getAdditionalInfo returning " + res);
      return(res); }

    public void setAdditionalInfo(Hashtable hash)
    { Debug.report("ModemChoice.setAddtionalInfo: " + hash);
      if(hash == null) script.removeDatabaseItem("MC_prevHash"); 
      else script.setDatabaseItem("MC_prevHash", hash); }

    public void clearAdditionalInfo()
    { Debug.report("ModemChoice.clearAdditionalInfo");
      script.removeDatabaseItem("MC_prevHash"); }

    /**
     * Items are laid out as [top][Custom...][Direct Connection...][server modems][bottom], each
     * present only when its argument or flag allows. For example, with top set, both flags on and
     * five modems: top is 0, custom 1, direct 2, modemsBaseIndex 3, modemsEndIndex 7, bottom 8.
     */
    private void init(Script script, String top, String bottom, boolean customFlag, boolean directFlag)
    { this.script = script;
      this.customFlag = customFlag;
      this.directFlag = directFlag;
      int nextIndex = 0;
      ((Component)this).setBackground(Color.lightGray);
      if(top != null)
      { add(top); 
        nextIndex++; }
      if(customFlag) 
      { add(CUSTOM_STR);
	customIndex = nextIndex++; }
      if(directFlag) 
      { add(DIRECT_STR);
	directIndex = nextIndex++; }
      modemList = (String[])script.getMainServer().get("modems");
      modemsBaseIndex = nextIndex;
      for(int i = 0; i < modemList.length; i++) 
      { add(modemList[i]);
        // The Generic entry is matched ignoring case, and genericModemType stores its 1-based
        // position in the list. With no such entry, modemsGenericIndex stays 0.
        if(modemList[i].equalsIgnoreCase(GENERIC_MODEM_STR))
        { genericModemType = i + 1; 
          modemsGenericIndex = nextIndex; }
        nextIndex++; }
      modemsEndIndex = nextIndex - 1; 
      if(bottom != null) add(bottom); 
      // Without the custom entry nothing is selected here, so the Choice keeps its own default
      // selection.
      if(customFlag)  
      { if(top != null) select(top);
	else selectGeneric(); }
      enableEvents(AWTEvent.ITEM_EVENT_MASK); }

    /**
     * Both select overloads save the outgoing item in lastRef before changing the selection.
     */
    public synchronized void select(int index)
    { lastRef = ((Choice)this).getSelectedItem(); super.select(index); }

    public void selectGeneric()
    { select(modemsGenericIndex); }

    /**
     * whichone is 1-based: with modemsBaseIndex 3, type 2 selects index 4. Values outside 1..list
     * length throw.
     */
    public void selectModemType(int whichone)
    { if(whichone >= 1 && whichone <= modemList.length)
        select(modemsBaseIndex + whichone - 1); 
      else throw new IllegalArgumentException(String.valueOf(whichone)); }

    public void select(String what)
    { lastRef = ((Choice)this).getSelectedItem(); super.select(what); }

    // much static-ness here so that it can know what to do without 
    // an actual ModemChoice object
    // ("type" values are: -1: Custom, -2: Direct, -3: Other, -4: None; and >0: regular modem ID)
    public static int generateConfig(Server server, int portNum, Hashtable info, 
                                     int type, String modemString,
                                     int ruleNum, String showStr)
    { int entry = 0;

      // Writes "port.N.modem control" and "port.N.modem.type" for the given port, plus a summary
      // row when ruleNum is non-negative and showStr is not null. It returns that row's entry, 0
      // when no row is added, or -1 for OTHER_TYPE without writing anything.
      if(type == ModemChoice.OTHER_TYPE)
      { return(-1); }
      else if(type == ModemChoice.CUSTOM_TYPE)
      { server.set("port." + portNum + ".modem control", "Enabled");
        // Custom setups use the Generic modem's type code, taken from the static field set by
        // init.
        server.set("port." + portNum + ".modem.type", String.valueOf(genericModemType));
        ModemChoiceDialog.generateConfig(ModemChoiceDialog.CUSTOM_MODEM, server, portNum, info);
        if(ruleNum >= 0 && showStr != null) entry = server.addSummaryValue(ruleNum, "Modem", "< Custom >", showStr); }
      else if(type == ModemChoice.DIRECT_TYPE)
      { server.set("port." + portNum + ".modem control", "Disabled");
        server.set("port." + portNum + ".modem.type", Server.NO_VALUE);
        ModemChoiceDialog.generateConfig(ModemChoiceDialog.DIRECT_CONNECT, server, portNum, info);
        if(ruleNum >= 0 && showStr != null) entry = server.addSummaryValue(ruleNum, "Modem", "< Direct Connection >", showStr); }
      else if(type == ModemChoice.NONE)
      { server.set("port." + portNum + ".modem control", "Disabled");
        server.set("port." + portNum + ".modem.type", Server.NO_VALUE);
        if(ruleNum >= 0 && showStr != null) entry = server.addSummaryValue(ruleNum, "Modem", "< NONE >", showStr); }
      else if(type > 0)
      { server.set("port." + portNum + ".modem control", "Enabled");
        server.set("port." + portNum + ".modem.type", String.valueOf(type));
	if(ruleNum >= 0 && showStr != null) entry = server.addSummaryValue(ruleNum, "Modem", modemString + " (" + type + ")", showStr); }
      else
      { Debug.report("Should NEVER get here!");
        Thread.currentThread();
        Thread.dumpStack(); }
      return(entry); }

    public int generateConfig(Server server, int portNum, int ruleNum, String showStr)
    { return generateConfig(server, portNum, getAdditionalInfo(), getModemType(), ((Choice)this).getSelectedItem(), ruleNum, showStr); }
    
    public int getSelectedType()
    { int tmp = getModemType();
      if(tmp > 0) return(tmp);
      else throw new IllegalArgumentException("bad modem type"); } 
   
   public int getModemType()
    { int m = ((Choice)this).getSelectedIndex();
      if(customFlag && m == customIndex) return(CUSTOM_TYPE);
      else if(directFlag && m == directIndex) return(DIRECT_TYPE);
      else if(m >= modemsBaseIndex && m <= modemsEndIndex) return(((Choice)this).getSelectedIndex() - modemsBaseIndex + 1);
      else return(OTHER_TYPE); }
   
   public int getGenericModemType()
   { return(genericModemType); }
   
   public String getGenericModemString()
   { return(GENERIC_MODEM_STR); }

   /**
    * type is the same 1-based code used by getModemType.
    */
   public String getModemStringFromType(int type)
   { return(modemList[type - 1]); } 
   
   /**
    * Custom and Direct strings are matched exactly and only when their flag is set. Modem names
    * are matched ignoring case, and the first match wins.
    */
   public int getModemTypeFromString(String modemString)
   { if(customFlag && modemString.equals(CUSTOM_STR)) 
     { return(CUSTOM_TYPE); }
     else if(directFlag && modemString.equals(DIRECT_STR)) 
     { return(DIRECT_TYPE); }
     else if(modemString.equals(NO_MODEM))
     { return(NONE); }
     else
     { for(int i = 0; i < modemList.length; i++)
         if(modemList[i].equalsIgnoreCase(modemString))
           return(i + 1); }
     return(OTHER_TYPE); }

    private boolean customFlag, directFlag;
    private Script script;
    /**
     * The one open Custom or Direct dialog, or null.
     */
    private ModemChoiceDialog theDialog;
    /**
     * lastRef is the selection to fall back to on Cancel; nextRef is the latest chosen item,
     * pending the dialog's result.
     */
    private String lastRef, nextRef, modemList[];
    private int modemsBaseIndex, modemsEndIndex, customIndex, 
	directIndex, modemsGenericIndex;
    private static final String GENERIC_MODEM_STR = "Generic";
    private static final String CUSTOM_STR = "Custom...";
    private static final String DIRECT_STR = "Direct Connection...";
    /**
     * Static, so it is shared by every ModemChoice and readable by the static generateConfig.
     */
    private static int genericModemType;
}
