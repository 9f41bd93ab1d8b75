// Stand-in for the Microline Component Toolkit's MlProgress (outside library, not available): a small
// working replacement written from its callers. A 0-100 bar that shows "n%" when showPercentage is set.
package mlsoft.mct;

import java.awt.*;

public class MlProgress extends MlPanel {
   private int value;
   private boolean showPercentage = true;

   public void setValues(MlResources r) {
      Object o = r.get("showPercentage");
      if (o != null) showPercentage = ((Boolean) o).booleanValue();
   }
   public void setValue(int v) { value = Math.max(0, Math.min(100, v)); }
   public void updateDisplay() { repaint(); }
   public void update(Graphics g) { paint(g); }
   public void paint(Graphics g) {
      Dimension d = getSize();
      g.setColor(Color.white);
      g.fillRect(0, 0, d.width, d.height);
      g.setColor(Color.blue);
      g.fillRect(0, 0, d.width * value / 100, d.height);
      g.setColor(Color.gray);
      g.drawRect(0, 0, d.width - 1, d.height - 1);
      if (showPercentage) {
         String s = value + "%";
         FontMetrics fm = g.getFontMetrics();
         g.setXORMode(Color.white);
         g.setColor(Color.blue);
         g.drawString(s, (d.width - fm.stringWidth(s)) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
         g.setPaintMode();
      }
   }
}
