// Stand-in for the Graphic Java Toolkit's gjt.Border (outside library, not available): a small working
// replacement written from its callers. A Panel that holds one component in its centre and paints a
// border of the given thickness (plus a gap) around it; ThreeDBorder and EtchedBorder pick the style.
package gjt;

import java.awt.*;

public class Border extends Panel {
   protected int thickness, gap;
   protected boolean etched, raised = true;

   public Border(Component borderMe, int thickness, int gap) {
      this.thickness = thickness;
      this.gap = gap;
      setLayout(new BorderLayout());
      add("Center", borderMe);
   }
   public Insets getInsets() {
      int t = thickness + gap;
      return new Insets(t, t, t, t);
   }
   public void inset() { raised = false; }
   public void raise() { raised = true; }
   public void paintInset() { inset(); repaint(); }
   public void paintRaised() { raise(); repaint(); }
   public void paint(Graphics g) {
      Dimension d = getSize();
      Color c = getBackground() == null ? Color.lightGray : getBackground();
      if (etched) {
         int t = Math.max(thickness / 2, 1);
         for (int i = 0; i < t; i++) {
            g.setColor(c.darker());
            g.drawRect(i, i, d.width - 2 - 2 * i, d.height - 2 - 2 * i);
            g.setColor(c.brighter());
            g.drawRect(t + i, t + i, d.width - 2 - 2 * i - 2 * t + 1, d.height - 2 - 2 * i - 2 * t + 1);
         }
      } else {
         g.setColor(c);
         for (int i = 0; i < thickness; i++) g.draw3DRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i, raised);
      }
   }
}
