/*
 * Paints one image at the canvas origin.
 */
package dorladex.dorladex;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/** A Canvas that paints one image. */
public class Bitmap extends Canvas {
   public Bitmap(Image img) {
      image = img;
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      // Waits up to two seconds for loading so the size is known; an interrupt ends the wait
      // early.
      try { mt.waitForID(0, 2000); } catch (InterruptedException e) {}
   }

   public void paint(Graphics g) {
      g.drawImage(image, 0, 0, this);
   }

   public Dimension getPreferredSize() {
      // Image sizes are -1 until known, hence the floor of 1 per side.
      return new Dimension(Math.max(image.getWidth(this), 1), Math.max(image.getHeight(this), 1));
   }

   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   private Image image;
}
