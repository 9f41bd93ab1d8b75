package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

/** A row of buttons: the left group at the left, the right group at the right (either may be null). */
public class ButtonPanel extends Panel {
   public ButtonPanel(boolean flag, Component[] left, Component[] right) {
      setLayout(new BorderLayout());
      add("West", group(FlowLayout.LEFT, left));
      add("East", group(FlowLayout.RIGHT, right));
   }

   private static Panel group(int align, Component[] c) {
      Panel p = new Panel(new FlowLayout(align, 10, 5));
      for (int i = 0; c != null && i < c.length; i++) p.add(c[i]);
      return p;
   }
}
