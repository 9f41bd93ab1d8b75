/*
 * Plots several histograms as overlaid lines in one chart, with a legend naming the twelve
 * statistics in palette order, a rotated y caption carrying the chart's scale factor, and a
 * "Bucket Number" x caption. The constructor sets only layout and background, setXMax must come
 * before initiate, and initiate builds the chart and captions. refresh expects a Vector of Vectors
 * of numeric strings and adds one data set per inner Vector. It rebuilds the y caption only when
 * the chart's scale factor changes.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.XLabel;
import dorladex.lsw.toolbox.XLegend;
import dorladex.lsw.toolbox.XLineChart;

public final class XHistLine extends Panel implements Refreshable, DeferInitiable
{
      /*=======================================================================*/
    public XHistLine()
    {
        setLayout(new BorderLayout());
        setBackground(Color.black);
    }
     /*=======================================================================*/
    public final boolean isInitiated()
    {
       return(initFlag);
    }
     /*=======================================================================*/
    public void setXMax(int xmax){
       xMax= xmax;
    }
     /*=======================================================================*/
    public void initiate()    {
      // Repeated calls return here, so the components are added once.
      if(initFlag)
         return;
      xline= new XLineChart();
      xline.setColors(lineColor);
      xline.setInsets(new Insets(10, 5, 5, 10));
      // xMax is read only here; calling setXMax after initiate does not change the chart's range.
      xline.setRange(1, 0, xMax, 50);
      // labelStr is kept as a field so refresh can reuse the first line and replace only the
      // factor.
      labelStr[0]="Number ";
      labelStr[1]="x"+xline.getAdjustFactor();
      yLabel= new XLabel(labelStr);
      yLabel.setOrientation(270);
      yLabel.setLabelFont(labelFont);
      xLabel= new XLabel("Bucket Number");
      xLabel.setLabelFont(labelFont);
      // The legend and the chart are both given lineColor, so the legend entries follow the same
      // color order as the palette.
      legend= new XLegend(names);
      legend.setForeground(Color.white);
      legend.setColors(lineColor);
      linePanel= new Panel();
      linePanel.setLayout(new BorderLayout());
      linePanel.add("Center", xline);
      linePanel.add("South", xLabel);
      linePanel.add("East", legend);
      linePanel.add("West", yLabel);
      add("Center", linePanel);
      initFlag= true;
    }
     /*=======================================================================*/
    public void refresh(Object dataObj, Object tempObj)
    {
       if(!initFlag)
         return;
       Vector dataVec= (Vector)dataObj;
       
       // Missing or empty data clears the lines and leaves both the caption and adjustFactor
       // unchanged.
       if(dataVec==null || dataVec.size()<=0) {
          xline.resetData();
          xline.repaint();
          return;
       }
      // Earlier data sets are dropped, so each refresh redraws the full set of lines from scratch.
      xline.resetData();
      Enumeration dataEnum= dataVec.elements();  //Vec-Vec -> Vec-Str
      Vector theVec= null;
      Enumeration vecEnum= null;
      double[] theValue;
      String  theData;
      while(dataEnum.hasMoreElements())       {
         theVec= (Vector)dataEnum.nextElement();
         theValue= new double[theVec.size()];
         // An empty inner Vector adds no line; the sets after it are still added in order.
         if(theVec==null || theVec.size()<=0)
            continue;
         vecEnum= theVec.elements();
         int index=0;
         while(vecEnum.hasMoreElements())      {
            theData= (String)vecEnum.nextElement();           
            try {
               theValue[index]= Integer.parseInt(theData);
            }
            catch(NumberFormatException err) {
               theValue[index]=0;
            }
            index++;
         }
         xline.addDataSet(theValue);
       }
       // adjustFactor starts at 0, so the first refresh rebuilds the caption whenever the chart
       // reports a nonzero factor; later refreshes skip the rebuild while the factor is unchanged.
       if(adjustFactor!=xline.getAdjustFactor())      {
            adjustFactor= xline.getAdjustFactor();
            // The old label is removed before the new one is added at West, so only one caption
            // stays in linePanel.
            linePanel.remove(yLabel);
            // The factor is cast to double, e.g. a factor of 10 reads "x10.0".
            labelStr[1]="x"+(double)adjustFactor;
            yLabel= new XLabel(labelStr);
            yLabel.setLabelFont(labelFont);
            yLabel.setOrientation(270);
            linePanel.add("West", yLabel);
            yLabel.invalidate();
      }          
      // Invalidating the chart and validating linePanel lays out the new caption before the
      // repaint.
      xline.invalidate();
      linePanel.validate();
      xline.repaint();
      repaint();    //yLabel added to linePanel, but not show until repaint();
    }    
    
    /*=======================================================================*/
    XLineChart    xline;
    XLabel        yLabel;
    XLabel        xLabel;
    String[]      labelStr= new String[2];
    long          adjustFactor;
    Panel         linePanel;
    XLegend       legend;
    int           xMax= 50;
    String[]      names= 
      { "Drop Events",   /*0.*/
       "Octets", 
       "Packets", 
       "Broadcast Pkts", 
       "Multicast Pkts", 
       "CRC Align Err", 
       "Undersize Pkts", 
       "Oversize Pkts", 
       "Frag Pkts", 
       "Jabbers", 
       "Collisions", 
       "Utilization"};
    Color[]       lineColor=
      {     new Color(0x182a71).brighter(),
            new Color(0x148dc6),
            new Color(0x098d3a),      
            new Color(0x7eb30e),
            new Color(0xf6e60a),
            new Color(0xf1a60a),
            new Color(0xd95b0f),
            new Color(0xc91f16),
            new Color(0xd1c9df),
            new Color(0x8b0a62),
            new Color(0xc70542),
            new Color(0xfce503)
      };
    boolean initFlag= false;
    Font[] labelFont= {
       new Font("Helvetica", Font.PLAIN, 10),
       new Font("Helvetica", Font.PLAIN, 10)
    };
}
