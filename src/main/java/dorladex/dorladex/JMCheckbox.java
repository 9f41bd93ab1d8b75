package dorladex.dorladex;

import java.awt.AWTEventMulticaster;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A check box whose label may hold help links (a box plus a LinkLabel). A change by the user goes
 * to the ActionListeners or, with none, rises as a 1.0 ACTION_EVENT whose arg is the Boolean state.
 * A link click in the label rises as the LinkLabel's own event.
 */
public class JMCheckbox extends Panel implements ItemListener {
   public JMCheckbox() {
      this(null, null, false);
   }

   public JMCheckbox(String label) {
      this(label, null, false);
   }

   public JMCheckbox(String label, JMCheckboxGroup group) {
      this(label, group, false);
   }

   public JMCheckbox(String label, JMCheckboxGroup group, boolean state) {
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));
      this.label = label;
      add(box);
      if (label != null && label.length() > 0) add(text = new LinkLabel(label, 0, 0, 0));
      box.addItemListener(this);
      setCheckboxGroup(group);
      setState(state);
   }

   public boolean getState() {
      return box.getState();
   }

   public void setState(boolean b) {
      box.setState(b);
      if (b && group != null) group.clearOthers(this);
   }

   public void setCheckboxGroup(JMCheckboxGroup g) {
      if (group != null) group.members.removeElement(this);
      group = g;
      if (g != null) g.members.addElement(this);
   }

   public void setEnabled(boolean b) {
      super.setEnabled(b);
      box.setEnabled(b);
      if (text != null) text.setEnabled(b);
   }

   public synchronized void addActionListener(ActionListener l) {
      listener = AWTEventMulticaster.add(listener, l);
   }

   public void itemStateChanged(ItemEvent e) {
      if (getState() && group != null) group.clearOthers(this);
      if (listener != null) listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
      else postEvent(new Event(this, Event.ACTION_EVENT, Boolean.valueOf(getState())));
   }

   private Checkbox box = new Checkbox();
   private LinkLabel text;
   private String label;
   private JMCheckboxGroup group;
   private transient ActionListener listener;
}
