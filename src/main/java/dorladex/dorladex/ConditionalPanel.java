/*
 * Keeps a check box and an inner content panel in the outer BorderLayout, and overrides setLayout
 * and addImpl so callers reach the inner panel. Every change of the box, of the panel's enabled
 * state or of its contents re-applies one rule: a component is enabled only when the panel is
 * enabled and the box is checked.
 */
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A panel with a check box title; its contents are enabled only while the box is checked.
 * setLayout and add work on the content area under the title.
 */
public class ConditionalPanel extends Panel implements ActionListener {
   public ConditionalPanel(String title) {
      super.setLayout(new BorderLayout());
      enableBox = new JMCheckbox(title);
      enableBox.addActionListener(this);
      // super.addImpl bypasses the override below, which would put these two into the inner panel.
      super.addImpl(enableBox, "North", -1);
      super.addImpl(inner, "Center", -1);
      update();
   }

   public boolean getState() {
      return enableBox.getState();
   }

   public void setState(boolean b) {
      enableBox.setState(b);
      update();
   }

   public void setEnabled(boolean b) {
      super.setEnabled(b);
      enableBox.setEnabled(b);
      update();
   }

   public void setLayout(LayoutManager m) {
      if (inner == null) super.setLayout(m);   // Panel's constructor sets the outer layout
      else inner.setLayout(m);
   }

   protected void addImpl(Component c, Object constraints, int index) {
      inner.add(c, constraints, index);
      enable(c, isEnabled() && getState());
   }

   public void actionPerformed(ActionEvent e) {
      update();
   }

   private void update() {
      Component[] c = inner.getComponents();
      for (int i = 0; i < c.length; i++) enable(c[i], isEnabled() && getState());
   }

   private static void enable(Component c, boolean b) {
      c.setEnabled(b);
      // Recursion stops at a nested ConditionalPanel, whose own setEnabled then applies its own
      // box, so its contents need both check boxes set.
      if (c instanceof Container && !(c instanceof ConditionalPanel)) {
         Component[] k = ((Container)c).getComponents();
         for (int i = 0; i < k.length; i++) enable(k[i], b);
      }
   }

   private JMCheckbox enableBox;
   private Panel inner = new Panel();
}
