/*
 * Plots each paired x and y data set as a polyline in its own colour, mapping data values into the
 * pixel rectangle handed to drawChart.
 */
package dorladex.lsw.toolbox;

import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

/**This class creates an line chart with a border and legend
*/
public class XLineChart extends XBoxedChart {

public static void main(String[] args){
    Frame w = new Frame();
    XLineChart lc = new XLineChart();
    double[] y = new double[7];
    for(int i = 0; i < y.length; i++){
        y[i] = (i+1) * (i+i+1);
    }
    double[] z = new double[7];
    for(int i = 0; i < z.length; i++){
        z[i] = (i+1) * (i+1);
    }
    lc.setRange(1, 0, y.length, 100);
    lc.addDataSet(y);
    lc.addDataSet(z);
    lc.repaint();
    w.add("Center", lc);
    w.pack();
    w.show();
}

public XLineChart(){
    super();
    yTickPos = 0;
    useXData = true;
}

protected void drawChart(Graphics g, int x, int y, int w, int h){
    // Pixel x is x + (value - xMin) * w / (xMax - xMin), so w 300, xMin 1, xMax 7 and value 3 give
    // x + 100; pixel y counts up from the bottom edge, scaled by h / chartYMax.
    double xFactor = (double)w/(xMax-xMin);
    double yFactor = (double)h/(chartYMax);
    double xb = x;
    double yb = y+h;
    double x1, x2, y1, y2;  
    // Sets are paired by index up to the shorter list; an exception in one set is printed and the
    // loop moves on to the next.
    for(int i = 0; i < xDataSets.size() && i < yDataSets.size(); i++){
        try{
            g.setColor(colors[i % colors.length]);
            Vector xData = (Vector)xDataSets.elementAt(i);
            Vector yData = (Vector)yDataSets.elementAt(i);
            // Tests if the vector of data values is not empty
            if(xData != null && xData.size() != 0){
                x1 = xb+((((Double)xData.elementAt(0)).doubleValue()-xMin)*xFactor);
                y1 = yb-(((((Double)yData.elementAt(0)).doubleValue()-yMin)*yFactor));
                for(int j = 1; j < xData.size(); j++){
                    x2 = xb+((((Double)xData.elementAt(j)).doubleValue()-xMin)*xFactor);
                    y2 = yb-(((((Double)yData.elementAt(j)).doubleValue()-yMin)*yFactor));
                    g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
                    x1 = x2;
                    y1 = y2;
                }
            }
        }catch(Exception e){
            System.out.println("XLineChart: Exception in drawChart():"+e);
        }
    }
}

}
