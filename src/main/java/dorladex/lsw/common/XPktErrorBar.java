/*
 * Lays out one small bar chart per port in a grid, each showing seven counters (drop events and
 * six error kinds), with a shared legend in the last cell. The constructor sizes the per-port
 * arrays and the grid, initiate creates the charts, captions and legend, and then setData or
 * refresh fills them. Each port caption holds the port number and the chart's scale factor, and it
 * is rebuilt when that factor changes. refresh takes a Vector of '|' or newline separated records,
 * one per port, and picks the error fields by position.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.XBarChart;
import dorladex.lsw.toolbox.XLabel;
import dorladex.lsw.toolbox.XLegend;

public final class XPktErrorBar extends Panel implements Refreshable, DeferInitiable
{
      /*=======================================================================*/
    public XPktErrorBar(int portNum)
    {
        int  rows,    cols;
        xbar= new XBarChart[portNum];
        barLabel= new XLabel[portNum];
        barPanel= new Panel[portNum];
        adjustFactor= new long[portNum];
        int i=1;
        // Rows grow with the port count, e.g. 4 ports give 2 rows and 10 ports give 10/4+1 = 3
        // rows.
        if(portNum<3)
           rows=1;
        else if(portNum<8) 
           rows=2;
        else
           rows=portNum/4+1;
        // Columns leave room for the legend cell: 4 ports give (4+1)/2 = 2, and because 5 is odd
        // one more is added, so 2x3 cells hold 4 charts and the legend; with a nonzero row count
        // GridLayout derives the actual columns from the rows and the number of components.
        cols= (portNum+i)/rows;
        if((portNum+1)%2>0)
           cols= cols+1;
        setLayout(new GridLayout(rows,cols));
        setBackground(Color.black);
    }
     /*=======================================================================*/
    public final boolean isInitiated()
    {
       return(initFlag);
    }
     /*=======================================================================*/
    public void initiate()    {
      // Components are added on every call, so initiate must run exactly once, before setData or
      // refresh.
      legend= new XLegend(names);
      legend.setBackground(Color.black);
      legend.setForeground(Color.white);
      legend.setFont(  new Font("Helvetica", Font.PLAIN, 10));
      legend.setColors(lineColor);
      // setData writes into this array, which is why setData must follow initiate.
      theValue= new double[names.length];
      for(int i=0; i<xbar.length; i++)      {
         xbar[i]= new XBarChart();
         // Each chart spans the seven counters on the x axis with an initial y extent of 100; the
         // x ticks are hidden, and the legend identifies the bars by color.
         xbar[i].setRange(1, 0, names.length, 100);
         xbar[i].showXTick(false);
         xbar[i].setColors(lineColor);
         // Starting the factor at 1 gives the caption "x1"; refresh rebuilds the caption once the
         // chart reports a different factor.
         adjustFactor[i]=1;
         String[] sss= new String[2];
         sss[0]= new String("Port "+(i+1));
         sss[1]= new String("x"+adjustFactor[i]);
         barLabel[i]= new XLabel(sss);
         barPanel[i]= new Panel();
         barPanel[i].setLayout(new BorderLayout());
         barPanel[i].add("North", barLabel[i]);
         barPanel[i].add("Center", xbar[i]);
         add(barPanel[i]);
      } 
      add(legend);  //for legend 
      ContentPanel.theStatus.clear();
      initFlag= true;
    }
     /*=======================================================================*/
    public void setData(final String[] data)    {
       // data[i] feeds port i, so data must not be longer than the port count; each string needs
       // at least seven tokens, because nextToken throws NoSuchElementException when tokens run
       // out, and extra tokens are ignored.
       for (int i=0; i<data.length; i++)  {
          StringTokenizer tokenizer= new StringTokenizer(data[i], "|\n");
          for(int j=0; j<names.length; j++)   {
             try {
                theValue[j]= 
                      Double.valueOf(tokenizer.nextToken()).doubleValue();
             }
             catch(NumberFormatException e) {
                theValue[j]=0;
             }
          }
          // Each port's bars are replaced rather than appended to.
          xbar[i].resetData();
          xbar[i].addDataSet(theValue);
       }
       repaint();
    }
     /*=======================================================================*/
    public void refresh(Object dataObj, Object tempObj)
    {
       if(!initFlag)
          return;
       Vector dataVec= (Vector)dataObj;
       if(dataVec==null || dataVec.size()==0) {
           return;
       }
       // Record i drives port i, so the Vector must not hold more records than there are ports.
       for(int i=0; i<dataVec.size(); i++) {
          StringTokenizer tokenizer= new StringTokenizer((String)dataVec.elementAt(i), "|\n");
          String theNum;
          int    index=0,  j=0;
          boolean allZero= true;
          // Counters missing from a short record stay 0.
          theValue= new double[names.length];
          
          while(tokenizer.hasMoreTokens())   {
             j++;
             // Token positions count from 1: token 3 fills index 0 (drop events) and tokens 8 to
             // 13 fill indexes 1 to 6 in names order, so a record of at least 13 tokens yields all
             // seven values.
             if(j==3  ||  (j>=8 && j<=13))      {  //drop event, crc
                try {
                   theNum= tokenizer.nextToken();
                   theValue[index]=Double.valueOf(theNum).doubleValue();
                   // Any selected token that parses clears allZero, so the flag means nothing was
                   // usable, not that every counter is 0; a record whose selected fields all fail
                   // leaves the previous bars shown.
                   allZero= false;
                }
                catch(NumberFormatException e) {
                   theValue[index]=0;
                }
                index++;
             }
             else
                tokenizer.nextToken();
          }
          if(allZero==false)       {
             xbar[i].resetData();
             xbar[i].addDataSet(theValue);
          }
         // The caption is rebuilt only when the chart's factor differs from the one last shown.
         if(adjustFactor[i]!=xbar[i].getAdjustFactor())         {           
            barPanel[i].remove(barLabel[i]);
            adjustFactor[i]= xbar[i].getAdjustFactor();
            String[] sss= new String[2];
            sss[0]= new String("Port "+(i+1));
            sss[1]= new String("x"+(double)adjustFactor[i]);
            barLabel[i]= new XLabel(sss);
            barPanel[i].add("North", barLabel[i]);
         }
         // validate lays out a newly added caption, and it runs for every port whether or not the
         // caption changed.
         barPanel[i].validate(); 
         xbar[i].repaint();
       }
    }    
    
    /*=======================================================================*/
    XBarChart[]      xbar;
    XLabel[]         barLabel;
    Panel[]          barPanel;
    String[]         names= 
      { "Drop Events",   /*0.*/
       "CRC Align Err", 
       "Undersize Pkts", 
       "Oversize Pkts", 
       "Fragments", 
       "Jabbers", 
       "Collisions" 
      };
    Color[]       lineColor=
  {     new Color(0x182a71).brighter(),
        new Color(0xf1a60a),
        new Color(0xd95b0f),
        new Color(0xc91f16),
        new Color(0xd1c9df),
        new Color(0x8b0a62),
        new Color(0xc70542),
        new Color(0xfce503)
  };
    double[]      theValue;
    boolean       initFlag= false;
    long[]        adjustFactor; 
    XLegend       legend;

    Font[] labelFont= {
       new Font("Helvetica", Font.PLAIN, 10),
       new Font("Helvetica", Font.PLAIN, 10)
    };
}
