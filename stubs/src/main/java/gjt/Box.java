// Stand-in for the Graphic Java Toolkit's gjt.Box (outside library, not available): a small working
// replacement written from its callers. A titled group box: the title centred on top, the component
// below, and an etched rectangle around both.
package gjt;

import java.awt.*;

public class Box extends Panel {
   public Box(Component surrounded, String title) {
      setLayout(new BorderLayout());
      add("North", new Label(title, Label.CENTER));
      add("Center", surrounded);
   }
   public Insets getInsets() { return new Insets(4, 6, 6, 6); }
   public void paint(Graphics g) {
      Dimension d = getSize();
      Color c = getBackground() == null ? Color.lightGray : getBackground();
      g.setColor(c.darker());
      g.drawRect(1, 1, d.width - 3, d.height - 3);
      g.setColor(c.brighter());
      g.drawRect(2, 2, d.width - 3, d.height - 3);
   }
}
