/*
 * Shows one pie per port that splits traffic into unicast, broadcast and multicast packets, in a
 * grid with a shared legend in the last cell. The constructor sizes the arrays and grid, initiate
 * builds the pies and captions, and setData or refresh supplies the values. Both fill three slots
 * in names order. They then turn the first slot, a total packet count, into the unicast count by
 * subtracting the broadcast and multicast counts.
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
import dorladex.lsw.toolbox.XLabel;
import dorladex.lsw.toolbox.XLegend;
import dorladex.lsw.toolbox.XPie;

public final class XPktTypePie extends Panel implements Refreshable, DeferInitiable
{
      /*=======================================================================*/
    public XPktTypePie(int portNum) // portNum is the number of ports displayed at the same time
    {
        int  rows,    cols;
        xpie= new XPie[portNum];
        pieLabel= new XLabel[portNum];
        piePanel= new Panel[portNum];
         int i=1;
        if(portNum<3)
           rows=1;
        else if(portNum<8) 
           rows=2;
        else
           rows=portNum/4+1;        
        // e.g. 2 ports give 1 row and (2+1)/1 = 3 columns, raised to 4 because 3 is odd.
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
      theValue= new double[names.length];
      for(int i=0; i<xpie.length; i++)        {
         xpie[i]= new XPie();
         pieLabel[i]= new XLabel("Port "+(i+1));
         piePanel[i]= new Panel();
         piePanel[i].setLayout(new BorderLayout());
         piePanel[i].add("North", pieLabel[i]);
         piePanel[i].add("Center", xpie[i]);
         add(piePanel[i]);
      } 
      add(legend);  //for legend 
      ContentPanel.theStatus.clear();
      initFlag= true;
    }
     /*=======================================================================*/
    public void setData(final String[] data)    {
       // data[i] fills port i; each string must hold at least three tokens (total, broadcast and
       // multicast counts), or nextToken throws NoSuchElementException.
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
          theValue[0]=theValue[0]-theValue[1]-theValue[2]; //pkts includes unicasts, broadcasts, multicasts
          // After the subtraction the pie's first slice is unicast only, e.g. 100, 10 and 5 give
          // 85, 10 and 5.
          xpie[i].setData(theValue);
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
       // Record i updates port i, so the Vector must hold no more records than there are ports.
       for(int i=0; i<dataVec.size(); i++) {
          StringTokenizer tokenizer= 
                 new StringTokenizer((String)dataVec.elementAt(i), "|\n");
          String theNum;
          int    index=0,  j=0;
          boolean allZero= true;
          theValue= new double[names.length];          
          // Counting from 1, tokens 5, 6 and 7 fill indexes 0, 1 and 2, and every other token is
          // skipped.
          while(tokenizer.hasMoreTokens())   {
             j++;
             if(j>=5 && j<=7)      {  //numUnicast, bcast, mcast
                try {
                   theNum= tokenizer.nextToken();
                   theValue[index]=Double.valueOf(theNum).doubleValue();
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
          // A record with fewer than five tokens, or whose three fields all fail to parse, leaves
          // the pie's previous data in place; otherwise, e.g. 100, 10 and 5 become 85 unicast, 10
          // broadcast and 5 multicast.
          if(allZero==false)       {
             theValue[0]=theValue[0]-theValue[1]-theValue[2];  //Unicasts=total-bcast-mcast
             xpie[i].setData(theValue);
          }
          // validate and repaint run for every record, even when the data was left unchanged.
          piePanel[i].validate(); 
          xpie[i].repaint();
       }
    }    
    
    /*=======================================================================*/
    String[]        names= {
         "Unicast Pkts", 
         "Broadcast Pkts", 
         "Multicast Pkts"};
    XPie[]          xpie;
    XLabel[]        pieLabel;
    Panel[]         piePanel;
    double[]        theValue;
    boolean         initFlag= false; 
    XLegend         legend;

}
