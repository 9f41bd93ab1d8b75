// Stand-in for the Graphic Java Toolkit's gjt.ImageButton (outside library, not available): a small
// working replacement written from its callers (dorladex.lsw.toolbox.TwoStateButton). A Canvas that
// shows an image inside a raised or inset bevel; mouse presses go to its controller.
package gjt;

import java.awt.*;

public class ImageButton extends Canvas {
   private static final int BW = 2;
   private Image image;
   private boolean raised = true;
   private SpringyImageButtonController controller;

   public ImageButton(Image image) { this.image = image; }
   public void setController(SpringyImageButtonController c) { controller = c; }
   public void setImage(Image image) { this.image = image; }
   public Image getImage() { return image; }
   public boolean isRaised() { return raised; }
   public boolean isInside(int x, int y) { return x >= 0 && y >= 0 && x < getSize().width && y < getSize().height; }
   public void paintInset() { raised = false; repaint(); }
   public void paintRaised() { raised = true; repaint(); }
   public Dimension getPreferredSize() {
      int w = image == null ? -1 : image.getWidth(this), h = image == null ? -1 : image.getHeight(this);
      return new Dimension((w < 0 ? 16 : w) + 2 * BW, (h < 0 ? 16 : h) + 2 * BW);
   }
   public Dimension getMinimumSize() { return getPreferredSize(); }
   public void paint(Graphics g) {
      Dimension d = getSize();
      g.setColor(getBackground() == null ? Color.lightGray : getBackground());
      for (int i = 0; i < BW; i++) g.draw3DRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i, raised);
      if (image != null) {
         int off = raised ? 0 : 1;
         g.drawImage(image, (d.width - image.getWidth(this)) / 2 + off, (d.height - image.getHeight(this)) / 2 + off, this);
      }
   }
   public boolean mouseDown(Event e, int x, int y) { return controller != null && controller.mouseDown(e, x, y); }
   public boolean mouseUp(Event e, int x, int y) { return controller != null && controller.mouseUp(e, x, y); }
   public boolean mouseDrag(Event e, int x, int y) { return controller != null && controller.mouseDrag(e, x, y); }
}
