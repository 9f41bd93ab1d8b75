// Stand-in for the Graphic Java Toolkit's gjt.ColumnLayout (outside library, not available): a small
// working replacement written from its callers. Stacks the visible components top to bottom, each at
// its preferred size, centred horizontally, with a gap between them.
package gjt;

import java.awt.*;

public class ColumnLayout implements LayoutManager {
   private int gap = 5;

   public void addLayoutComponent(String name, Component comp) {}
   public void removeLayoutComponent(Component comp) {}
   public Dimension minimumLayoutSize(Container target) { return preferredLayoutSize(target); }
   public Dimension preferredLayoutSize(Container target) {
      Insets in = target.getInsets();
      int w = 0, h = 0;
      for (int i = 0; i < target.getComponentCount(); i++) {
         Component c = target.getComponent(i);
         if (!c.isVisible()) continue;
         Dimension d = c.getPreferredSize();
         w = Math.max(w, d.width);
         h += d.height + (h > 0 ? gap : 0);
      }
      return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
   }
   public void layoutContainer(Container target) {
      Insets in = target.getInsets();
      int width = target.getSize().width - in.left - in.right, y = in.top;
      for (int i = 0; i < target.getComponentCount(); i++) {
         Component c = target.getComponent(i);
         if (!c.isVisible()) continue;
         Dimension d = c.getPreferredSize();
         c.setBounds(in.left + (width - d.width) / 2, y, d.width, d.height);
         y += d.height + gap;
      }
   }
}
