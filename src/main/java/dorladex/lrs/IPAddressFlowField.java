package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.server.Server;

/**
 * An IP address field with a "None" checkbox (like NoneTextField). "none", no value or 0.0.0.0
 * check the box; while checked the field is disabled, getText() gives 0.0.0.0 and
 * getTextOrNone() "none".
 */
public final class IPAddressFlowField extends Panel implements ActionListener
{
   private IPAddressEntryField field = new IPAddressEntryField();
   private JMCheckbox noneCB = new JMCheckbox("None");

   public IPAddressFlowField()
   {
      setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      noneCB.addActionListener(this);
      add(field);
      add(noneCB);
   }

   public void setText(String s)
   {
      boolean none = s == null || s.equals(Server.NO_VALUE) || s.equalsIgnoreCase("none") || s.equals("0.0.0.0");
      noneCB.setState(none);
      field.setEnabled(!none);
      if (!none)
         field.setText(s);
   }

   public String getText()
   {
      return noneCB.getState() ? "0.0.0.0" : field.getText();
   }

   public String getTextOrNone()
   {
      return noneCB.getState() ? "none" : field.getText();
   }

   public void actionPerformed(ActionEvent e)
   {
      field.setEnabled(!noneCB.getState());
   }
}
