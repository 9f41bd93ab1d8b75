package dorladex.dorladex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Base of the graphs: a titled canvas with an optional legend (option bit 1). When threaded, a
 * thread asks the owner for new values every sleeptime ms while resumed; it starts paused.
 */
public abstract class Graph extends Canvas implements Runnable {
   protected long options;
   private Updater owner;
   private Dimension minSize, prefSize;
   private String title;
   private long sleeptime;
   private Thread thread;
   private boolean wantSuspend = true;
   private Vector legendLabels = new Vector(), legendColors = new Vector();
   private Font legendFont;
   private Image buffer;

   public Graph(long options, Updater owner, int minWidth, int minHeight, int prefWidth,
                int prefHeight, String title, boolean threaded, long sleeptime) {
      this.options = options;
      this.owner = owner;
      this.title = title;
      this.sleeptime = sleeptime;
      minSize = new Dimension(minWidth, minHeight);
      prefSize = new Dimension(prefWidth, prefHeight);
      setBackground(Color.white);
      if (threaded) {
         thread = new Thread(this, "Graph " + title);
         thread.setDaemon(true);
         thread.start();
      }
   }

   public abstract void drawGraph(Graphics g);

   public Dimension getMinimumSize() { return minSize; }
   public Dimension getPreferredSize() { return prefSize; }

   // Something that changes the picture was set: draw again.
   public void changeParameter() {
      repaint();
   }

   public synchronized void setLegendItem(String label, Color color, boolean show) {
      int i = legendLabels.indexOf(label);
      if (i >= 0) {
         legendLabels.removeElementAt(i);
         legendColors.removeElementAt(i);
      }
      if (show) {
         legendLabels.addElement(label);
         legendColors.addElement(color);
      }
      changeParameter();
   }

   public void setLegendFont(Font f) {
      legendFont = f;
      changeParameter();
   }

   /**
    * Draws the legend down the right side of g's clip area (when option bit 1 is set) and returns a
    * Graphics for the rest of the area. The location is kept for callers; the legend is always at
    * the right.
    */
   public Graphics drawLegend(Graphics g, int location) {
      Rectangle r = g.getClipBounds();
      if ((options & 1L) == 0 || legendLabels.isEmpty()) return g.create(r.x, r.y, r.width, r.height);
      if (legendFont != null) g.setFont(legendFont);
      FontMetrics fm = g.getFontMetrics();
      int w = 0, h = fm.getHeight() + 2;
      for (int i = 0; i < legendLabels.size(); i++)
         w = Math.max(w, fm.stringWidth((String)legendLabels.elementAt(i)));
      w += h + 12;
      int x = r.x + r.width - w, y = r.y + (r.height - h*legendLabels.size())/2;
      for (int i = 0; i < legendLabels.size(); i++, y += h) {
         g.setColor((Color)legendColors.elementAt(i));
         g.fillRect(x, y + 1, h - 4, h - 4);
         g.setColor(Color.black);
         g.drawRect(x, y + 1, h - 4, h - 4);
         g.drawString((String)legendLabels.elementAt(i), x + h, y + fm.getAscent());
      }
      return g.create(r.x, r.y, r.width - w, r.height);
   }

   public static Dimension GetHorzStringSize(FontMetrics fm, String s) {
      return new Dimension(fm.stringWidth(s), fm.getHeight());
   }

   // Draws s with its top at y, aligned in width from x: 0 left, 1 centre, 2 right.
   public static void DrawHorzString(Graphics g, String s, int x, int y, int align, int width) {
      FontMetrics fm = g.getFontMetrics();
      int w = fm.stringWidth(s);
      if (align == 1) x += (width - w)/2;
      else if (align == 2) x += width - w;
      g.drawString(s, x, y + fm.getLeading() + fm.getAscent());
   }

   public void update(Graphics g) {
      paint(g);
   }

   // Draws into an off-screen image: the title on top, the graph below it.
   public synchronized void paint(Graphics g) {
      Dimension d = getSize();
      if (d.width <= 0 || d.height <= 0) return;
      if (buffer == null || buffer.getWidth(this) != d.width || buffer.getHeight(this) != d.height)
         buffer = createImage(d.width, d.height);
      Graphics bg = buffer.getGraphics();
      bg.setColor(getBackground());
      bg.fillRect(0, 0, d.width, d.height);
      int top = 0;
      if (title != null) {
         bg.setColor(Color.black);
         top = bg.getFontMetrics().getHeight() + 4;
         DrawHorzString(bg, title, 0, 2, 1, d.width);
      }
      Graphics gg = bg.create(0, top, d.width, d.height - top);
      gg.setColor(Color.black);
      drawGraph(gg);
      gg.dispose();
      bg.dispose();
      g.drawImage(buffer, 0, 0, this);
   }

   public void run() {
      while (thread != null) {
         synchronized (this) {
            while (wantSuspend && thread != null) {
               try {
                  wait();
               } catch (InterruptedException e) {
               }
            }
         }
         if (thread == null) break;
         owner.updateMe(this);
         try {
            Thread.sleep(Math.max(sleeptime, 10));
         } catch (InterruptedException e) {
         }
      }
   }

   public synchronized void pause() {
      wantSuspend = true;
   }

   public synchronized void resume() {
      wantSuspend = false;
      notify();
   }

   public synchronized void stop() {
      thread = null;
      notify();
   }
}
