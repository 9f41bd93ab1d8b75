package dorladex.mss;

import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Base of the MaintPRTAdvanced tabs. They all edit one copy of the port's settings, kept in
 * script item "PM_portData" until MaintPortsPage writes it back to the server.
 */
public abstract class MaintPRTAdvBaseTab extends GBGridPage
{
  public void layoutPage()                  //## layoutPage()
    {
      gbc.insets = new Insets(2, 4, 2, 4);
    }

  /** The shared port table, read from the server the first time. */
  protected JMSHashtable getPortData()
    {
      JMSHashtable portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
      if (portData == null) {
        portData = (JMSHashtable)server.get("port");
        script.setDatabaseItem("PM_portData", portData);
        }
      return portData;
    }

  /** Stores value under the dotted key unless it only differs in case, so nothing is resent. */
  protected void putPortValue(String key, String value)
    {
      JMSHashtable portData = getPortData();
      if (!value.equalsIgnoreCase((String)portData.findInHash(key)))
        portData.putToHash(key, value);
    }

  protected String getPortValue(String key)
    {
      String value = (String)getPortData().findInHash(key);
      return (value == null) ? "" : value;
    }

  /** A prompt in column col and its field in the next column, on row row. */
  protected void addRow(int col, int row, String prompt, Component comp)
    {
      setToGrid(new Rectangle(col, row, 1, 1), new LinkLabel(prompt, 2, 2, Label.LEFT),
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      setToGrid(new Rectangle(col + 1, row, 1, 1), comp, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

  protected static JMChoice newChoice(String[] items)
    {
      JMChoice ch = new JMChoice();
      for (int i = 0; i < items.length; i++)
        ch.add(items[i]);
      return ch;
    }

  /** Selects the item equal to value in any case; none matching leaves the selection. */
  protected static void selectIgnoreCase(Choice ch, String value)
    {
      for (int i = 0; i < ch.getItemCount(); i++)
        if (ch.getItem(i).equalsIgnoreCase(value))
          ch.select(i);
    }

  public String getDisplayName()            //## getDisplayName()
    { return ""; }
}
