/*
 * Paints an XBorder into an off-screen image and checks that a pixel near the corner has the
 * border colour; with thickness 3 the pixel at (1, 1) falls inside the border band of the 60 by 30
 * area.
 */
package dorladex.lsw.toolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class XBorderTest {
  @Test
  void borderIsDrawnAroundTheArea() {
    XBorder b = new XBorder(60, 30);
    b.setBorderColor(Color.blue);
    b.setBorderThickness(3);
    b.setSize(60, 30);
    BufferedImage img = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
    b.paint(img.getGraphics());
    assertEquals(Color.blue.getRGB(), img.getRGB(1, 1));
  }
}
