/*
 * Pairs a text field with a None checkbox and keeps the field's enabled state in step with the
 * checkbox, both when the user toggles it and when setText loads a value.
 */
package dorladex.lrs;

import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.server.Server;

/**
 * Text field paired with a "None" checkbox. While checked, the field is disabled and its text is
 * ignored.
 */
public final class NoneTextField extends Panel implements ActionListener
{ public NoneTextField(int size)
  { textField = new TextField(size); 
    checkbox = new JMCheckbox(NONE_STRING); 
    checkbox.addActionListener(this);
    add(textField); add(checkbox); }

  /**
   * Returns "NONE" in capitals whenever the box is checked, whatever the field holds.
   */
  public String getText()
  { if(checkbox.getState())  return("NONE");
    else return(textField.getText()); }

  /**
   * s must be non-null. Any case of "None", or Server.NO_VALUE, checks the box; the field's
   * previous text is left in place but ignored.
   */
  public void setText(String s)
  { if(s.equalsIgnoreCase(NONE_STRING) || s.equals(Server.NO_VALUE))
    { textField.setEnabled(false);
      checkbox.setState(true); }
    else
    { textField.setEnabled(true);
      textField.setText(s);
      checkbox.setState(false); } }

  /**
   * Selection is skipped while the box is checked, since the field is then disabled.
   */
  public void selectAll()
  { if(textField.isEnabled()) 
    textField.selectAll(); }

  public void actionPerformed(ActionEvent e)
  { if(e.getSource() == checkbox)
    { textField.setEnabled(!checkbox.getState()); } }

  private JMCheckbox checkbox;
  private TextField textField;

  private static final String NONE_STRING = "None";
}
