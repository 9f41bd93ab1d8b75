/*
 * Draws the first data set of an XBoxedChart as filled bars, one per value, coloured in turn from
 * the colors table. Each bar's height scales its value against chartYMax within the drawing area.
 */
package dorladex.lsw.toolbox;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

/**
 * a bar chart.
 **/
 
public class XBarChart extends XBoxedChart {
  public static void main(String[] args) {
    Frame f = new Frame();
    XBoxedChart chart = new XBarChart();
    double[] data = new double[7];
    for (int i = 0; i < data.length; i++) data[i] = 1010 * (i + 1);
    chart.setRange(0, 0, data.length, 100);
    chart.addDataSet(data);
    f.add("Center", chart);
    f.pack();
    f.show();
  }
  public XBarChart() { yTickPos = 1; }
  protected void drawChart(Graphics g, int x, int y, int width, int height) {
    // Each x slot gets width/(xMax-xMin+1) pixels, and 20% of that is a gap split around the bar:
    // width 400 with xMin 0 and xMax 7 gives 50 per slot, a 10 gap and 40-wide bars starting 5 in.
    double barStep = (double)width / (xMax - xMin + 1);
    double barSep = barStep * 0.2;
    double barWidth = barStep - barSep;
    double factor = (double)height / chartYMax;
    int bottom = y + height;
    double xHead;
    // only the first data set is drawn
    for (int j = 0; j < 1; j++) {
      xHead = x + barSep / 2;
      Vector yVector = (Vector)yDataSets.elementAt(j);
      for (int i = 0; i < yVector.size(); i++) {
        Color cur = colors[i % colors.length];
        g.setColor(cur);
        int barHeight = 0;
        try {
          barHeight = (int)(((Double)yVector.elementAt(i)).doubleValue() * factor);
        } catch (Exception e) {
          System.out.println("XBarChart: Exception in drawChart()");
        }
        g.fillRect((int)xHead, bottom - barHeight, (int)barWidth, barHeight); 
        xHead += barStep;
      }
    }
  }
};
