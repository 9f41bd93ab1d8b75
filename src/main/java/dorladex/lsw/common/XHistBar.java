/*
 * Shows one histogram of bucket counts as a bar chart, with a rotated y caption and a "Bucket
 * Number" x caption. The panel is built in two steps: the constructor sets only layout and
 * background, setXMax may change the x range, and initiate creates the chart and labels. refresh
 * does nothing until initiate has run. Each refresh takes a Vector of numeric strings plus an
 * optional Integer that selects which statistic the buckets count, and that choice sets both the
 * bar color and the y caption.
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
import dorladex.lsw.toolbox.XBarChart;
import dorladex.lsw.toolbox.XLabel;

public final class XHistBar extends Panel implements Refreshable, DeferInitiable
{
      /*=======================================================================*/
    public XHistBar()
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
    public void setXMax(int xmax)
    {
       xMax= xmax;
    }
    /*=======================================================================*/
    public void initiate()
    {
      // Repeated calls return here, so the chart and panels are added to this container once.
      if(initFlag)
         return;
      xbar= new XBarChart();
      xbar.setColors(lineColor);
      xbar.setInsets(new Insets(10, 5, 5, 10));
      // xMax is read only here, so setXMax must be called before initiate to change the x range;
      // later calls do not affect the chart.
      xbar.setRange(1, 0, xMax, 50);
      yLabel= new XLabel("");
      yLabel.setOrientation(270);
      yLabel.setLabelFont(labelFont);
      xLabel= new XLabel("Bucket Number");
      xLabel.setLabelFont(labelFont);
      barPanel= new Panel();
      barPanel.setLayout(new BorderLayout());
      barPanel.add("Center", xbar);
      barPanel.add("South", xLabel);
      barPanel.add("West", yLabel);
      add("Center", barPanel);
      initFlag= true;
    }
     /*=======================================================================*/
    public void refresh(Object dataObj, Object tempObj)
    {
       if(!initFlag)
          return;
       // The cast throws ClassCastException if dataObj is not a Vector.
       Vector dataVec= (Vector)dataObj;
       
       // No data clears the bars but leaves the last y caption in place.
       if(dataVec==null || dataVec.size()<=0) {
          xbar.resetData();
             xbar.repaint();
         return;
       }
       // A null tempObj keeps the previous statistic index, which starts at 0 (Drop Events); the
       // index must lie in 0..11, the range of both types and lineColor.
       if(tempObj!=null) {
          typeIndex= ((Integer)tempObj).intValue();
        }  
         /*-------------------------------------*/
       theValue= new double[dataVec.size()];
       Enumeration dataEnum= dataVec.elements();
       String  theData;
       int   index=0;
       
       while(dataEnum.hasMoreElements())
       {
         theData= (String)dataEnum.nextElement();
         // A null entry ends parsing, and the values read before it are kept.
         if(theData==null) 
            break;
         try {
            theValue[index]= Integer.parseInt(theData);
            }
         catch(NumberFormatException err) {
            theValue[index]=0;
            break;
          }
         index++;
       }
       // The bars use the single color of the selected statistic instead of the whole palette set
       // in initiate.
       newColor[0]=lineColor[typeIndex];
       xbar.resetData();
       xbar.setColors(newColor);
       xbar.addDataSet(theValue);
       // The y caption is replaced rather than edited; the old label is removed first so it does
       // not stay in barPanel beside the new one.
       barPanel.remove(yLabel);
      String[] sss= new String[2];
      // The last type, Utilization, is a percentage and every other type is a count, e.g. index 2
      // gives "Number of Packets   " with the padding kept from types.
      if(typeIndex==types.length-1) 
          sss[0]= new String(types[typeIndex]+" %");
      else
          sss[0]= new String("Number of "+types[typeIndex]);
      // The second caption line shows the chart's scale factor cast to double, e.g. a factor of
      // 1000 reads "x1000.0".
      sss[1]= new String("x"+(double)xbar.getAdjustFactor());
      yLabel= new XLabel(sss);
      yLabel.setOrientation(270);
      yLabel.setLabelFont(labelFont);
      barPanel.add("West", yLabel);
      // Validating barPanel lays out the new label before the repaints draw the new bars and
      // caption.
      yLabel.invalidate();
      barPanel.validate();
       xbar.repaint();
       repaint();
    }    
    
    /*=======================================================================*/
    XBarChart     xbar;
    XLabel        yLabel;
    XLabel        xLabel;
    Panel         barPanel;
    String[]      types= 
   { "Drop Events",   /*0.*/
     "Octets   ", 
     "Packets   ", 
     "Broadcast Packets", 
     "Multicast Packets", 
     "CRC Align Errors", 
     "Undersize Packets", 
     "Oversize Packets", 
     "Fragmented Packets ", 
     "Jabbers", 
     "Collisions ", 
     "Utilization"
   };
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
    Color[] newColor=new Color[1];
    int           xMax= 50;
    int           typeIndex;
    int           timeStick;
    double[]      theValue;
    boolean       started= false;
    StringBuffer  paramStr= new StringBuffer();
    boolean initFlag= false;
    Font[] labelFont= {
       new Font("Helvetica", Font.PLAIN, 10),
       new Font("Helvetica", Font.PLAIN, 10)
    };
}
