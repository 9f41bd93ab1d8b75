/*
 * Provides the shared frame for charts: a box with horizontal grid lines, y-axis labels on the
 * left and optional x-axis tick labels underneath, into which a subclass's drawChart draws the
 * data. Data sets are stored as Vectors of Double. paint recomputes a rounded chart maximum from
 * them through adjustMax. drawBox then lays out the plot rectangle from the font metrics and calls
 * drawChart only if at least one set exists. When double buffering is on, drawing goes to an
 * offscreen image that is rebuilt whenever the component size changes and is then copied to the
 * screen.
 */
package dorladex.lsw.toolbox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

public abstract class XBoxedChart extends Canvas
{
	protected static final int TICK_NORMAL = 0;
	protected static final int TICK_CENTER = 1;
	protected double maximun;
	protected double  minimum;
	/**
	 * Parallel lists in which each element is a Vector of Double for one data set; the x sets are
	 * filled only when useXData is true.
	 */
	protected Vector xDataSets;
	protected Vector yDataSets;
	protected int width, height;
	protected Image backImage;
	protected Graphics gc;
	protected boolean doubleBuffered = true;//default double buffered.
	protected int shadow;
	protected Insets insets;
	protected double dataFactor; //Factor of data transfered.
	protected boolean changed;    //Has data changed?
	protected long xMin;         //Leftmost x data
	protected long yMin;         //Lowest y data
	protected long xMax = 100 ;         //Rightmost x data
	protected long yMax = 100 ;         //Highest y data
	/**
	 * Kept in real data units; yMaxStr holds this value divided by adjustFactor.
	 */
	protected long chartYMax = 100; //the y max rounded up for the chart.
	protected String xMinStr = new String("0");
	protected String yMinStr = new String("0");
	protected String xMaxStr = new String("100");
	protected String yMaxStr = new String("100");
	/**
	 * Power of ten by which y values are divided for the axis labels.
	 */
	protected long adjustFactor = 1; 
	protected int yTickPos = TICK_NORMAL;
	protected boolean showXTick = true;
	protected boolean useXData; //Is this a x-y or just y data?
	/**
	 * Step to which the reduced maximum is rounded up; adjustMax picks it from the adjust factor.
	 */
	protected int scale = 20;   //The scale to graph.
	protected Color colors[] = {Color.blue,Color.red,Color.yellow,Color.green,
							  Color.orange,Color.cyan,Color.pink,Color.darkGray};
	public final void showXTick(boolean showTick)
	{
	 showXTick = showTick;
	}
	
	public XBoxedChart()
	{
	 setForeground(Color.green);
	 setBackground(Color.black);
	 yDataSets = new Vector();
	 xDataSets = new Vector();
	 insets = new Insets(5,5,5,5);
	 setFont(new Font("Helvetica",Font.PLAIN,10));
	
	}
	protected abstract void drawChart(Graphics g, int x, int y, int w, int h);
 	public void update(Graphics g)
 	{paint(g);}
 	 /**
 	  * Example: a largest value of 1234 is divided down to 12 with factor 100, so the scale is 12
 	  * and chartYMax becomes ((12/12)+1)*12*100 = 2400, labelled 24.
 	  */
 	 protected void adjustMax()
	 {
	  yMax = (long)getMaxYData();
	  chartYMax  = yMax;
	  adjustFactor =1;
	  while (chartYMax >= 100) 
	  {
	   chartYMax /= 10;		 
	   adjustFactor *=10;
	  }
	  // With a factor of 1 the scale is 20, so 50 rounds up to
	  // 60.
	  if (adjustFactor > 1000)
	  scale = 4;  
	  else if (adjustFactor > 100)
	  scale = 8;
	  else if (adjustFactor > 10)
	  scale = 12;
	  else if (adjustFactor > 1)
	  scale = 16;
	  else
	  scale = 20;
	  
	  // This rounds up to the next multiple of scale even when the value already sits on one: 60
	  // with scale 20 becomes 80.
	  chartYMax = ((chartYMax/scale) + 1) * scale * adjustFactor;
	  yMaxStr = Long.toString(chartYMax/adjustFactor);
	  
	 }
	 /**
	  * Sets the x bounds and the lower y bound and rebuilds their label strings; the upper y label
	  * still comes from the data through adjustMax.
	  */
	 public void setRange(long xMin, long yMin, long xMax, long yMax)
	 {
	  this.xMin = xMin;
	  this.yMin = yMin;	 
	  this.xMax = xMax;	 
	
	  xMinStr = Long.toString(this.xMin );
	  yMinStr = Long.toString(this.yMin );
 	  xMaxStr = Long.toString(this.xMax );
	  
	 }
	 /**
	  * Runs adjustMax first so the factor matches the current data.
	  */
	 public final long getAdjustFactor()
	 {
	  adjustMax();
	  return adjustFactor;
	 }
	 public void resetData()
	 {
	  yDataSets = new Vector();
	  xDataSets = new Vector();
	  yMax = 0;
	 }
	 /**
	  * Starts from 0.0, so empty data or data with only negative values gives 0.
	  */
	 public double getMaxYData()
	 {
	  double maximum = 0.0;
	  for (int i = 0; i < yDataSets.size(); i++)
	  {
	   Vector array = (Vector)yDataSets.elementAt(i);
	   for(int j=0;j<array.size();j++)
	   {
	   	double x= ((Double)array.elementAt(j)).doubleValue();
	   	maximum = maximum > x? maximum:x;
	   }
	  }
	  return maximum;
	 }
	 /**
	  * When useXData is set, the x values are the 1-based positions: [5.0, 7.0] stores x values
	  * 1.0 and 2.0.
	  */
	 public void addDataSet(double[] ydata)
	 {
	 	Vector y= new Vector();
	 	Vector x = null;
	 	if (useXData)
	 	{
	 	 x = new Vector();
	 	}
	 	for (int i=0;i<ydata.length;i++)
	 	{
	 	 try
	 	 {
		 	y.addElement(new Double(ydata[i]));
		 	 
		 	if (useXData)
		 	x.addElement(new Double(i+1));
	 	} catch (Exception e)
	 	{
	 	 System.out.println("XBoxedChart: Exception addDataSet(double ydata[]):" +
	 	 					e);
	 	}
		}
	 	yDataSets.addElement(y);
		
		if(useXData)
		xDataSets.addElement(x);
		
	}
	/**
	 * The offscreen image is rebuilt only when the size changes or no image exists yet; a zero
	 * size leaves it null, and drawing then goes straight to g.
	 */
	public synchronized void paint(Graphics g)
	{

	 if (width != size().width ||
		 height != size().height || backImage == null) 
	 {
	  width = size().width;
	  height = size().height;
	  if (doubleBuffered && width > 0 && height > 0) 
	  {
	   backImage = createImage(width,height);
	  }
	  changed = true;
	 }
	 insets = insets();
	 Graphics offGc;
	 if (backImage != null)
	 {
	 	 	offGc = backImage.getGraphics();	 		 
	 }else
	 	 	offGc = g;
	 	 	
	 offGc.setColor(getBackground());
	 offGc.fillRect(0,0,width,height);
  adjustMax(); //check to see if the maximun has changed.
	 drawBox(offGc);

 	// The buffer's Graphics is disposed only after its image has been copied to the screen.
 	if (doubleBuffered)
 	{
 	 g.drawImage(backImage,0,0,width,height,null);
 	 offGc.dispose();
 	}
 	changed = false; //Data has not changed.
	}
	/**
	 * The left margin is the wider of the two y end labels plus the font descent; the bottom loses
	 * one text line and a descent when x ticks are shown.
	 */
	private void drawBox(Graphics offGc)
	{

			offGc.setFont(getFont());
  		FontMetrics fm = offGc.getFontMetrics(getFont());

   		int tAscent = fm.getAscent();
   		int tDescent = fm.getDescent();
   		int tLeading = fm.getLeading();
   		int tHeight = fm.getHeight();
   		int xma = fm.stringWidth(xMaxStr);
   		int xmi = fm.stringWidth(xMinStr);
   		int yma = fm.stringWidth(yMaxStr);
   		int ymi = fm.stringWidth(yMinStr);
   

     	int newWidth,newHeight,x1,y1;
     	newWidth = width - insets.left - insets.right -Math.max(yma,ymi) - tDescent;
     	newHeight =  height -insets.top- insets.bottom;
     	x1 = insets.left + Math.max(yma,ymi) + tDescent;
     	y1 = insets.top;
      if (showXTick)
      newHeight -= tHeight + tDescent; //leave room to write xTickNames.
     offGc.setColor(getForeground());
     offGc.drawRect(x1,y1,newWidth,newHeight);

	    int newX = x1;
	    int secWidth = x1 + newWidth;
	    // Aims for one grid band per two text lines, clamped to 1..10, then takes the largest
	    // count not above that which divides scale evenly. For example, a 200-pixel box with
	    // 13-pixel text gives 7, and scale 20 turns that into 5.
	    int divTick = newHeight/(tHeight*2);
   		if (divTick > 10) divTick = 10;
   		else if (divTick == 0) divTick = 1;
 	 for (int i=divTick; i > 0; i--)
   		if ( (scale % i) == 0){
   		divTick = i;
   		break;
    }

   // newHeight/divTick is integer division, so each band is a whole number of pixels: 200/5 = 40.
   double divInterval = newHeight/divTick;
   int newY;

   for (int i=1;i < divTick; i++) //find division points.
   {
   	newY = y1 + (int)( i*divInterval);
   	offGc.drawLine(newX,newY,secWidth, newY);
   }

   newX = insets.left;
   offGc.drawString(yMaxStr,newX,y1 + tAscent);
   // Example: chartYMax 60 with 5 bands gives a step of 12 and inner labels 48, 36, 24 and 12;
   // each label is divided by adjustFactor and cut to two characters.
   long tickNumber = chartYMax/divTick;
   long tickData = chartYMax - tickNumber;
   String yLabel;
   for (int i=1;i < divTick; i++) //find division points.
   {

   	newY = y1 + (int)( i*divInterval) + (tAscent/2);
   	yLabel = Long.toString(tickData/adjustFactor);
   	if (yLabel.length() > 2)
   	 yLabel = yLabel.substring(0,2);
   	offGc.drawString(yLabel,newX ,newY);
    tickData -=  tickNumber;
   	 }
   offGc.drawString(yMinStr,newX,y1+newHeight);
   if (showXTick)
    drawXTick(offGc,x1, y1, newWidth, newHeight);
   if (yDataSets.size()  == 0)
   {
    return; //No data lines to draw.
   }
	
	//Now lets draw the data;
  drawChart(offGc,x1,y1,newWidth,newHeight);

	}

	/**
	 * With TICK_CENTER, each x value sits in the middle of one of xMax-xMin+1 equal slots;
	 * otherwise the values fall on xMax-xMin equal steps starting at the left edge. Every label is
	 * drawn only when the xMax label is narrower than one step; otherwise just the two end values
	 * appear.
	 */
	protected void drawXTick(Graphics g,int x,int y,int w,int h) //draws the x tic marks.
 	{ 
 	FontMetrics fm = g.getFontMetrics(getFont());
 	// The baseline sits one text line below the bottom of the box.
 	int y1 = y + h + fm.getHeight();
   double xi,x1;
   if (yTickPos == TICK_CENTER)
   {
   xi = (double)w / (xMax-xMin + 1);
   x1 = x + xi/2;
  }else
   {
   xi = (double)w / (xMax-xMin);
   x1 = x;
  }
  
  String s1;
  if (fm.stringWidth(String.valueOf(xMax)) < xi)
  { //we can draw them all in.
  	for (long i=xMin;i <= xMax; i++)
  	{
  	 s1 = new String(String.valueOf(i));
  	 g.drawString(s1,(int)(x1 - fm.stringWidth(s1)/2),y1);
  	 x1+=xi;
  	}
  }else
  {
   s1 = new String(String.valueOf(xMin));
   g.drawString(s1,(int)(x1 - fm.stringWidth(s1)/2),y1);
   x1 += xi*(xMax-xMin);
   s1 = new String(String.valueOf(xMax));
   g.drawString(s1,(int)(x1 - fm.stringWidth(s1)/2),y1);
  }
 }
 	
 	public Dimension preferredSize(){
	 return  new Dimension(100,100);
 	}
 	public Dimension minimumSize(){
	 return new Dimension(100,100);
 	}
	public final void setColors(Color colors[])
	{
	 this.colors = colors;
	}
	public void setInsets(Insets insets){
	 this.insets = insets;
	}
	/**
	 * Returns the stored object, which paint reads back before laying out the box.
	 */
	public Insets insets(){
	 return insets;
	}
}
