/*
 * Shows one pie per port of packet counts split into six size ranges, arranged in a grid with a
 * shared legend of the ranges in the last cell. The constructor sizes the arrays and the grid
 * using the same row and column rule as the error bar view. initiate creates the pies and
 * captions, and then setData or refresh fills them. refresh reads a Vector of '|' or newline
 * separated records, one per port, and takes the six size counters by their position.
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

public final class XPktSizePie extends Panel implements Refreshable, DeferInitiable
{
      /*=======================================================================*/
    public XPktSizePie(int portNum)
    {
        int  rows,    cols;
        xpie= new XPie[portNum];
        pieLabel= new XLabel[portNum];
        piePanel= new Panel[portNum];
        int i=1;
        // e.g. 6 ports give 2 rows and (6+1)/2 = 3 columns, raised to 4 because 7 is odd, so a 2x4
        // grid holds 6 pies and the legend.
        if(portNum<3)
           rows=1;
        else if(portNum<8) 
           rows=2;
        else
           rows=portNum/4+1;        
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
       // data[i] fills port i; each string needs at least six tokens, read in names order, or
       // nextToken throws NoSuchElementException.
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
          // Each pie is given the values just parsed for its port, in the order of names.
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
          StringTokenizer tokenizer= new StringTokenizer((String)dataVec.elementAt(i), "|\n");
          String theNum;
          int    index=0,  j=0;
          boolean allZero= true;
          theValue= new double[names.length];          
          while(tokenizer.hasMoreTokens())   {
             j++;
             // Counting from 1, tokens 14 to 19 map to the six ranges in names order, e.g. token
             // 14 is the count for "64".
             if(j>=14 && j<=19)      {  
                try {
                   theNum= tokenizer.nextToken();
                   theValue[index]=Double.valueOf(theNum).doubleValue();
                   // allZero stays true only when no size token parsed, e.g. for a record shorter
                   // than 14 tokens, and the pie then keeps its previous data.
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
             xpie[i].setData(theValue);
          }
          // validate and repaint run for every record, including records whose data was not
          // replaced.
          piePanel[i].validate(); 
          xpie[i].repaint();
       }
    }    
    
    /*=======================================================================*/
    XPie[]      xpie;
    XLabel[]    pieLabel;
    Panel[]     piePanel;
    String[]    names=  {"64", "65-127", "128-255", "256-511", "512-1023", "1024-1518"};
    double[]    theValue;
    boolean     initFlag= false;   
    XLegend     legend; 

}
