package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
 * One tab of the filter rule editor: it edits the part of a rule hash below its spec ("ip.dst",
 * "ipx.snet"...). The prompt panel takes grid rows 0-1; help links show the script's help.
 */
abstract class FilterPanel extends Panel implements ActionListener
{
   protected Script script;
   protected Panel promptPanel = new Panel();
   protected GridBagLayout gb = new GridBagLayout();
   protected GridBagConstraints gbc = new GridBagConstraints();
   /** Set by FilterRuleEditDialog once setDefaults has filled the panel. */
   boolean referenced = false;
   private String spec = "";

   public FilterPanel(Script s)
   {
      script = s;
      setLayout(gb);
      setToGridAnchorWest(new Rectangle(0, 0, 4, 2), promptPanel);
   }

   public abstract boolean validateInput(Script s);
   public abstract void setDefaults(JMSHashtable base);
   /** Writes spec+".key" values into ruleHash, or Server.NO_VALUE when the tab is not enabled. */
   public abstract void generateConfiguration(JMSHashtable ruleHash, boolean enabled);

   public void setSpec(String s) { spec = s; }
   public String getSpec() { return spec; }

   protected void setToGrid(Rectangle r, Component c)
   {
      GBGridPage.setToGrid(this, gb, gbc, r, c, GridBagConstraints.CENTER, GridBagConstraints.NONE);
   }
   protected void setToGridFillWest(Rectangle r, Component c)
   {
      GBGridPage.setToGrid(this, gb, gbc, r, c, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
   }
   protected void setToGridAnchorWest(Rectangle r, Component c)
   {
      GBGridPage.setToGrid(this, gb, gbc, r, c, GridBagConstraints.WEST, GridBagConstraints.NONE);
   }

   /** An address (an empty field reads 0.0.0.0); else the user is told and the field focused. */
   protected boolean validateZeroIPAddressEntryField(IPAddressEntryField f)
   {
      if (TypeSpec.ipaddress().check(f.getText()))
         return true;
      TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "IP address");
      f.requestFocus();
      return false;
   }

   public void actionPerformed(ActionEvent e)
   {
      script.showHelp(e.getActionCommand());
   }
}
