package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A graph with a labelled x axis (one label per group, under its bars) and a y axis scaled to the
 * data, with ticks at 1, 2 or 5 times a power of ten.
 */
public abstract class LabelledGraph extends Graph {
   protected Font axisLabelFont;
   protected double ymin, ymax;
   protected Vector groups = new Vector();
   protected Hashtable groupColors = new Hashtable();
   protected Color defaultColor = Color.blue;
   protected int threeDIndentSize;
   protected String xAxisTitle, yAxisTitle;

   public LabelledGraph(long options, Updater owner, int minWidth, int minHeight, int prefWidth,
                        int prefHeight, String title, boolean threaded, long sleeptime) {
      super(options, owner, minWidth, minHeight, prefWidth, prefHeight, title, threaded, sleeptime);
   }

   /** Replaces the data: one group per name, holding one value drawn in its color. */
   public synchronized void setBars(String[] names, double[] values, Color[] colors) {
      groups.removeAllElements();
      for (int i = 0; i < names.length; i++) {
         Group gr = new Group();
         gr.name = names[i];
         DataItem d = new DataItem();
         d.y = values[i];
         d.color = colors[i];
         gr.values.addElement(d);
         groups.addElement(gr);
      }
      changeParameter();
   }

   private FontMetrics axisMetrics(Graphics g) {
      if (axisLabelFont != null) g.setFont(axisLabelFont);
      return g.getFontMetrics();
   }

   private Dimension titleSize(Graphics g, String t) {
      if (t == null) return new Dimension(0, 0);
      FontMetrics fm = axisMetrics(g);
      return new Dimension(fm.stringWidth(t) + 4, fm.getHeight());
   }

   public Dimension getXAxisTitleSize(Graphics g) {
      return titleSize(g, xAxisTitle);
   }

   public Dimension getYAxisTitleSize(Graphics g) {
      return titleSize(g, yAxisTitle);
   }

   // width: the height of the group labels' row (0 when no group is named); height: widest label.
   public Dimension getXAxisLabelMaxHeight(Graphics g) {
      FontMetrics fm = axisMetrics(g);
      Dimension d = new Dimension(0, 0);
      for (Enumeration e = groups.elements(); e.hasMoreElements();) {
         Group gr = (Group)e.nextElement();
         if (gr.name == null) continue;
         d.width = fm.getHeight();
         d.height = Math.max(d.height, fm.stringWidth(gr.name));
      }
      return d;
   }

   // Scales the axis from min(0, smallest) to the largest value, rounded out to whole steps.
   public AxisScalingValues scaleYAxis(Graphics g) {
      double lo = 0, hi = 0;
      for (Enumeration e = groups.elements(); e.hasMoreElements();) {
         for (Enumeration v = ((Group)e.nextElement()).values.elements(); v.hasMoreElements();) {
            double y = ((DataItem)v.nextElement()).y;
            lo = Math.min(lo, y);
            hi = Math.max(hi, y);
         }
      }
      if (hi == lo) hi = lo + 1;
      // about one tick for every two text lines of height, 2 to 10 ticks
      int n = Math.max(2, Math.min(10, g.getClipBounds().height / (2 * axisMetrics(g).getHeight())));
      double raw = (hi - lo) / n, mag = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / mag;
      AxisScalingValues asv = new AxisScalingValues();
      asv.step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
      asv.min = ymin = Math.floor(lo / asv.step) * asv.step;
      asv.max = ymax = Math.ceil(hi / asv.step) * asv.step;
      return asv;
   }

   private static String tick(double v) {
      v = Math.rint(v * 1000) / 1000;
      return v == Math.rint(v) ? String.valueOf((long)v) : String.valueOf(v);
   }

   public int getYAxisLabelMaxWidth(Graphics g, AxisScalingValues asv) {
      FontMetrics fm = axisMetrics(g);
      int w = 0;
      for (double v = asv.min; v <= asv.max + asv.step / 2; v += asv.step)
         w = Math.max(w, fm.stringWidth(tick(v)));
      return w;
   }

   public int getYAxisAreaWidth(int titleWidth, int labelWidth) {
      return titleWidth + labelWidth + 8;
   }

   // Fits every item of every group across avail: width = bar width, height = gap between bars.
   public Dimension getBarWidthAndSpacing(int avail, int maxBar, int spacing) {
      int n = 0;
      for (Enumeration e = groups.elements(); e.hasMoreElements();)
         n += ((Group)e.nextElement()).values.size();
      int w = n == 0 ? 0 : Math.max(1, Math.min(maxBar, (avail - spacing * (n - 1)) / n));
      threeDIndentSize = w / 4;
      return new Dimension(w, spacing);
   }

   // The axis area starts at the bottom of the plot; each group's name is centred under its bars.
   public void drawXAxis(Graphics axis, Graphics plot, int labelHeight, int labelWidth,
                         int titleWidth, int titleHeight, int barWidth, int spacing) {
      Rectangle p = plot.getClipBounds();
      axisMetrics(axis);
      axis.setColor(Color.black);
      axis.drawLine(0, 0, p.width, 0);
      int x = 1;
      for (Enumeration e = groups.elements(); e.hasMoreElements();) {
         Group gr = (Group)e.nextElement();
         int span = gr.values.size() * (barWidth + spacing);
         if (gr.name != null) DrawHorzString(axis, gr.name, x, 2, 1, span - spacing);
         x += span;
      }
      if (xAxisTitle != null) DrawHorzString(axis, xAxisTitle, 0, 4 + labelHeight, 1, p.width);
   }

   // The plot starts half a text line below the axis area's top, as BarGraph places it.
   public void drawYAxis(Graphics axis, Graphics plot, int labelWidth, int titleWidth,
                         int titleHeight, int extraSpace, AxisScalingValues asv) {
      Rectangle a = axis.getClipBounds(), p = plot.getClipBounds();
      FontMetrics fm = axisMetrics(axis);
      int top = fm.getHeight() / 2 + 1, bottom = top + p.height, right = a.width - 1;
      axis.setColor(Color.black);
      axis.drawLine(right, top, right, bottom);
      for (double v = asv.min; v <= asv.max + asv.step / 2; v += asv.step) {
         int y = bottom - (int)((v - asv.min) / (asv.max - asv.min) * (p.height - extraSpace));
         String s = tick(v);
         axis.drawLine(right - 4, y, right, y);
         axis.drawString(s, right - 6 - fm.stringWidth(s), y + fm.getAscent() / 2);
      }
      if (yAxisTitle != null) DrawHorzString(axis, yAxisTitle, 0, (top + bottom - titleHeight) / 2, 0, titleWidth);
   }

   // No reference lines are defined (nothing adds any), so nothing is drawn over the bars.
   public void drawLines(Graphics plot) {
   }
}
