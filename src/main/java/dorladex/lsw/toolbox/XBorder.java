/*
 * Draws a rectangular border of a chosen thickness, color and style (plain, raised, sunken or
 * etched) around an otherwise empty AWT canvas that reports a fixed preferred size. The setters
 * only store style, thickness and color, and paint reads them on each call and passes them to the
 * static drawBorder. Other components can call drawBorder to draw the same border at any
 * rectangle. insets reports the border thickness plus a three-pixel padding, so containers keep
 * children clear of the frame.
 */
package dorladex.lsw.toolbox;

import gjt.ColumnLayout;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;

public class XBorder extends Canvas
{
	 public  static final int PLAIN = 0;
	 public  static final int THREED = 1;
 	 public  static final int INSET = 2; 
 	 public  static final int ETCHED = 3;
 	 protected Color borderColor;
 	 protected int borderStyle = PLAIN; //default is plain.
 	 protected int borderThickness ;
 	 /**
 	  * Padding that insets() adds inside the border; subclasses also read this field directly when
 	  * sizing their contents.
 	  */
 	 protected Insets insets = new Insets(3,3,3,3);
 	 protected boolean entered;
 	 /**
 	  * When set, paint draws the border two shades darker.
 	  */
 	 protected boolean pressed;
 	 protected int preferredWidth;
 	 protected int preferredHeight;
 	 
 	 /**
 	  * Demo that stacks four canvases with different styles, thicknesses and colors, plus a plain
 	  * green one, in a single column inside a frame.
 	  */
 	 public static void main(String[] args)
 	 {
 	   XBorder borderTest1 ,borderTest2,borderTest3,borderTest4;
 	   Frame f = new Frame();
 	   Toolkit tk = f.getToolkit();
 	   Container c = new Panel();
 	   borderTest1 = new XBorder(60,30);
 	    
 	   borderTest2 = new XBorder(60,30);
 	   borderTest2.setBorderThickness(2);
 	   borderTest2.setBorderStyle(XBorder.ETCHED);
 	   
 	   borderTest3 = new XBorder(60,30);
 	   borderTest3.setBorderColor(Color.gray);
 	   borderTest3.setBorderThickness(4);
 	   borderTest3.setBorderStyle(XBorder.INSET);
 	   
 	  	borderTest4 = new XBorder(60,30);
 	  	borderTest4.setBorderColor(Color.blue);
 	  	borderTest4.setBorderThickness(6);
 	  	borderTest4.setBorderStyle(XBorder.THREED);
 	  	
 	    XBorder bottomBorder = new XBorder(60,30);
 	  	bottomBorder.setBorderColor(Color.green);
 	  	bottomBorder.setBorderThickness(3);
 	  	   
 	   
 	    c.setLayout(new ColumnLayout());
 	    c.add(borderTest1);
 	    c.add(borderTest2);
 	    c.add(borderTest3);
 	    c.add(borderTest4);
 	    c.add(bottomBorder);
 	    f.add("Center",c);
 	   
 	    f.pack();
 	    f.show();
 	 }
 	 /**
 	  * Defaults to a 20 by 10 preferred size.
 	  */
 	 public XBorder()
 	 {
 	  this(20,10);
	 }
	 public XBorder(int preferredWidth,int preferredHeight)
	 {
	  this.preferredWidth = preferredWidth;
	  this.preferredHeight = preferredHeight;
	 }
	 public void setBorderStyle(int  undestanableStyle)
	 {
	  borderStyle = undestanableStyle;
	 }
	 public void setBorderThickness(int thickness)
	 {
	  this.borderThickness = thickness;
	 }
	 public void setBorderColor(Color borderColor)
	 {
	  this.borderColor = borderColor;
	 }
 	/**
 	 * Paints straight away instead of first clearing the area as the AWT default update does,
 	 * which avoids flicker on repaint.
 	 */
 	public void update(Graphics g)
 	{paint(g);}
 	  
	/**
	 * A null color is replaced by the background color once and then kept, so later background
	 * changes do not alter the border.
	 */
	public void paint(Graphics g)
	{ if (borderColor == null)
	  {
	   borderColor = getBackground(); //Default the border color to the background.
	  }
	 // Nothing is drawn unless the thickness is positive.
	 if (borderThickness > 0 && borderColor != null)
	 {
	  if (pressed )
	  { //draw the border in a darker color if pressed.
    drawBorder(g, 0, 0, size().width, size().height, borderThickness, borderStyle, borderColor.darker().darker());
   }
   else
	  drawBorder(g);
	 }
 	}
 	  
 	final void drawBorder(Graphics g){
    drawBorder(g, 0, 0, size().width, size().height, borderThickness, borderStyle, borderColor);
    }
 	  
    /**
     * The light color c1 goes on the top and left edges and the dark color c2 on the bottom and
     * right, so THREED looks raised. INSET swaps the two to look sunken, and any other type uses
     * one color for all edges.
     */
    public static final void drawBorder(Graphics g, int x, 
                                        int y, int w, int h,
                                        int thickness, int type,
                                        Color color) {
 Color c1, c2;
 if (type == THREED) {
  c1 = color.brighter().brighter();
  c2 = color.darker().darker();
 } else if (type == XBorder.INSET) {
  c1 = color.darker().darker();
  c2 = color.brighter().brighter();
 }else if ( type == ETCHED)
 {
  c1 = color.brighter().brighter();
  c2 = color.darker().darker();	
 }else {  
  c1 = c2 = color;
 }
 int wM1 = w - 1;
 int hM1 = h - 1;
 if (type == ETCHED) //two offset rectangles, each half the thickness.
 {
  // Example: thickness 4 on a 60 by 30 area draws two light 56 by 26 rectangles at offsets 0 and
  // 1, then two dark ones at offsets 2 and 3, giving the grooved look; an odd thickness drops its
  // remainder pixel.
  int reducedWidth = w - thickness, reducedHeight = h - thickness;
  int gappedThickness = thickness/2;
  
  g.setColor(c1); 
  for (int i = 0 ; i < gappedThickness; i++ )
  {
   g.drawRect(x+i,y+i, reducedWidth, reducedHeight);
  }
  g.setColor(c2); 
  for (int i = 0 ; i < gappedThickness; i++ )
  {
   g.drawRect(x+gappedThickness +i,y+gappedThickness+ i, reducedWidth, reducedHeight);
  } 
 }else
 {
  g.setColor(c1); 
  // Each pass steps one pixel inward: with thickness 2 on width 60, the top edge is drawn at y 0
  // from x 0 to 59, then at y 1 from x 1 to 58.
  for (int i = 0 ; i < thickness; i++ ) {
   g.drawLine(x + i, y + i, x + wM1 - i, y + i);
   g.drawLine(x + i, y + i + 1, x + i, y + hM1 - i);
  }
  g.setColor(c2); 
  for (int i = 0 ; i < thickness; i++ ) {
   g.drawLine(x + i-1, y + hM1 - i + 1, x + wM1 - i + 1, y + hM1 - i + 1);
   g.drawLine(x + wM1 - i + 1, y + i-1, x + wM1 - i + 1, y + hM1 - i + 1);
  }
 }
}
     
 	/**
 	 * Example: thickness 4 with the default 3-pixel padding gives 7 on every side.
 	 */
 	public final Insets insets(){
	 return  new Insets(borderThickness + insets.top,
						borderThickness + insets.left,
						borderThickness + insets.bottom,
						borderThickness + insets.right);
	
}
 	public Dimension preferredSize(){
	return  new Dimension(preferredWidth,preferredHeight);
	}
 	public Dimension minimunSize(){
	return  new Dimension(preferredWidth,preferredHeight);
	}	
 	/**
 	 * Delegates to minimunSize, so a subclass that overrides that method also changes the minimum
 	 * reported to layouts.
 	 */
 	public Dimension minimumSize(){
	return  minimunSize();
	}
}
