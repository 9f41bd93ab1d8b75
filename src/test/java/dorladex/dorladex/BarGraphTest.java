/*
 * Draws one group with the values 3, 7 and 42 onto an off-screen 400 by 300 image, then checks
 * that the y axis starts at 0 and tops out between 42 and 50.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class BarGraphTest {

   @Test
   void axisIsScaledToTheLargestValue() {
      BarGraph bar = new BarGraph(0, null, 400, 300, 400, 300, "Bars", false, 0);
      Group group = new Group();
      group.name = "Ports";
      for (double v : new double[] { 3, 7, 42 }) {
         DataItem d = new DataItem();
         d.y = v;
         group.values.addElement(d);
      }
      bar.groups.addElement(group);
      Graphics g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics().create(0, 0, 400, 300);
      bar.drawGraph(g);
      assertEquals(0, bar.ymin);
      assertTrue(bar.ymax >= 42 && bar.ymax <= 50, "ymax " + bar.ymax);
   }
}
