/*
 * Paints a two-part raised button, an upper half with an upward black triangle and a lower half
 * with a downward one, and reports its stored size as both preferred and minimum size.
 */
package dorladex.lsw.toolbox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

class ScrollerCanvas extends Canvas {
  int width, height;
  public ScrollerCanvas() { this(18, 18); }
  public ScrollerCanvas(int width, int height) {
    this.width = width;
    this.height = height;
  }
  public void paint(Graphics g) {
    // The stored size is refreshed from the real size at each paint, so later size queries report
    // the last painted size.
    width = size().width;
    height = size().height;
    int upOrDown = height / 2;
    g.setColor(Color.lightGray);
    g.fill3DRect(0, 0, width, upOrDown, true);
    g.fill3DRect(0, upOrDown, width, upOrDown, true);
    g.setColor(Color.black);
    upOrDown -= 4;
    int mid = width / 2;
    for (int i = 0; i <= upOrDown; i++) 
      g.drawLine(mid - i, 2 + i, mid + i, 2 + i);
    for (int i = upOrDown; i >= 0; i--) 
      g.drawLine(mid - i, height - 2 - i, mid + i, height - 2 - i);
  }
  public Insets Insets() {
    return new Insets(0, 0, 0, 0); 
  }
  public Dimension preferredSize() {
  	return new Dimension(width, height);
  }
	public Dimension minimumSize() {
		return new Dimension(width, height);
	}
};
