/*
 * A serial-port tab for direct connections that offers drop-down choices for character size, stop
 * bits, flow control, parity and speed. layoutPage creates the five choices, so it must run before
 * setDefaults or getSettings touch them. setDefaults restores a saved "MC_prevHash" table or falls
 * back to fixed values. getSettings packs the selections into a Hashtable using config spellings,
 * and the static generateConfig writes such a table to "port.<n>." server keys.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

public final class MaintDirectConnectPage extends MaintPRTAdvBaseTab
{
  private JMChoice	charSizeCH;
  private JMChoice	flowCH;
  private JMChoice	parityCH;
  private JMChoice	stopBitsCH;
  private JMChoice	speedCH;
  
  public void
  layoutPage()
  {
    super.layoutPage();
    LinkLabel	charSizePrompt = new LinkLabel("<CharSize|Character Size>:",2,2,0);
    LinkLabel	sbPrompt = new LinkLabel("<StopBits|Stop Bits>:",2,2,0);
    LinkLabel	flowPrompt = new LinkLabel("<PortFlow|Flow Control>:",2,2,0);
    LinkLabel	parityPrompt = new LinkLabel("<PortParity|Parity>:",2,2,0);
    LinkLabel	speedPrompt = new LinkLabel("<PortSpeed|Speed>:",2,2,0);
    charSizeCH = new JMChoice();
    charSizeCH.add("7");
    charSizeCH.add("8");
    stopBitsCH = new JMChoice();
    stopBitsCH.add("1");
    stopBitsCH.add("2");
    flowCH = new JMChoice();
    flowCH.add("NONE");
    flowCH.add("XON/XOFF");
    flowCH.add("CTS/RTS");
    parityCH = new JMChoice();
    parityCH.add("NONE");
    parityCH.add("ODD");
    parityCH.add("EVEN");
    speedCH = new JMChoice();
    speedCH.add("300");
    speedCH.add("600");
    speedCH.add("1200");
    speedCH.add("2400");
    speedCH.add("4800");
    speedCH.add("9600");
    speedCH.add("19200");
    speedCH.add("38400");
    speedCH.add("57600");
    speedCH.add("115200");
    // 230400 is offered only when the server reports support, and setDefaults tests the same
    // condition before picking it as the default speed.
    if(((LRSServer )server).supports230kbaud())
    {
      speedCH.add("230400");
    }
    // Set on the shared gbc before the placements below.
    gbc.insets = new Insets(2,4,2,4);
    // Prompts sit in columns 0 and 2 and their choices in columns 1 and 3 of the same row:
    // character size and parity on the left, stop bits and flow on the right, and speed alone in
    // row 2.
    setToGrid(new Rectangle(0,0,1,1),charSizePrompt,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(2,0,1,1),sbPrompt,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(2,1,1,1),flowPrompt,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,1,1,1),parityPrompt,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(2,2,1,1),speedPrompt,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(1,0,1,1),charSizeCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(3,0,1,1),stopBitsCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(3,1,1,1),flowCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,1,1,1),parityCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(3,2,1,1),speedCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
  }
  public void
  buttonClicked(Object c,String s)
  {
    super.buttonClicked(c,s);
  }
  public void
  setDefaults()
  {
    // A saved "character size" is taken to mean the whole saved set is present, so the other four
    // keys are read without their own null checks.
    Hashtable	ht = (Hashtable )script.getDatabaseItem("MC_prevHash");
    String	value;
    if(ht != null && (value = (String )ht.get("character size")) != null)
    {
      charSizeCH.select(value);
      stopBitsCH.select((String )ht.get("stop bits"));
      value = (String )ht.get("flow control");
      // The saved flow value is a config spelling, not a label: "cts" selects index 2 (CTS/RTS),
      // "xon" index 1, and anything else, including "None", index 0. This mirrors flowValues.
      if(value.equalsIgnoreCase("cts"))
      {
        flowCH.select(2);
      }
      else if(value.equalsIgnoreCase("xon"))
      {
        flowCH.select(1);
      }
      else
      {
        flowCH.select(0);
      }
      value = (String )ht.get("parity");
      // Choice items are upper-case, so a saved "even" becomes "EVEN" and matches.
      parityCH.select(value.toUpperCase());
      value = (String )ht.get("speed");
      speedCH.select(value);
    }
    else
    {
      // Defaults are 8 data bits, 1 stop bit, no parity and CTS/RTS flow.
      charSizeCH.select("8");
      stopBitsCH.select("1");
      flowCH.select("CTS/RTS");
      parityCH.select("NONE");
      if(((LRSServer )server).supports230kbaud())
      {
        speedCH.select("230400");
      }
      else
      {
        speedCH.select("115200");
      }
    }
  }
  public Page
  nextPage()
  {
    return null;
  }
  public String
  getDisplayName()
  {
    return "";
  }
  public boolean
  validateInputs()
  {
    return true;
  }
  public static void
  generateConfig(Server server,int portNum,Hashtable ht)
  {
    server.set("port."+portNum+".character size",(String )ht.get("character size"));
    server.set("port."+portNum+".stop bits",(String )ht.get("stop bits"));
    server.set("port."+portNum+".flow control",(String )ht.get("flow control"));
    server.set("port."+portNum+".parity",(String )ht.get("parity"));
    server.set("port."+portNum+".speed",(String )ht.get("speed"));
    server.set("port."+portNum+".characteristics.DSR logout","Enabled");
  }
  public void
  generateConfiguration()
  {
    Debug.report("should never get here.");
  }
  public Hashtable
  getSettings()
  {
    Hashtable ht = new Hashtable(32);
    ht.put("character size",charSizeCH.getSelectedItem());
    ht.put("stop bits",stopBitsCH.getSelectedItem());
    // The index is used rather than the label because labels and config values differ; "XON/XOFF"
    // at index 1 is stored as "xon".
    int num = flowCH.getSelectedIndex();
    ht.put("flow control",flowValues[num]);
    // Parity is stored as its label, e.g. "ODD".
    ht.put("parity",parityCH.getSelectedItem());
    ht.put("speed",speedCH.getSelectedItem());
    return ht;
  }
  // config values for the flow control choices, by index
  private String	flowValues[] =	{"None","xon","cts"};
}
