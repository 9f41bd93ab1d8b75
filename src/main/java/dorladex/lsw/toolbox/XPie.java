/*
 * Draws a pie chart with a shaded rim from a list of Double values. The setData and addData
 * methods store the values with a running total and the derived degrees-per-unit factor. paint
 * renders into a buffer sized to the canvas. drawPie turns each value into a slice, then stacks
 * darker arcs under the lower half of each slice to give it depth.
 */
package dorladex.lsw.toolbox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

/**This class creates a pie chart
*/
public class XPie extends Canvas {

protected double maximun;
protected double minimum;
protected Vector dataSets;
protected int width;
protected int height;
protected Image backImage;
protected Graphics gc;
protected boolean doubleBuffered = true;
protected int shadow;
protected Insets insets;
/**
 * Degrees per unit of data, 360 / total, or 0 when the total is zero, which makes drawPie draw
 * only an empty outline.
 */
protected double dataFactor;
protected double total;
protected boolean changed;


protected Color[] colors = {Color.blue, Color.red, Color.yellow, Color.green, Color.orange,
                  Color.cyan, Color.pink, Color.darkGray};

public static void main(String[] args){
    Frame w = new Frame();
    XPie lc = new XPie();
    double[] y = new double[7];
    for(int i = 0; i < y.length; i++){
        y[i] = 1.1*i;
    }
    lc.setData(y);
    w.add("Center", lc);
    w.pack();
    w.show();
}

public XPie(){
    super();
    setForeground(Color.white);
    setBackground(Color.black);
    dataSets = new Vector();
}

// Uses the paint method to update the XPie drawing area
public void update(Graphics g){
    // Overriding update skips AWT's default background clear before paint, which would otherwise
    // flicker.
    paint(g);
}

public void setData(double[] data){
    dataSets = new Vector();
    total = 0;
    for(int i = 0; i < data.length; i++){
        try{
            dataSets.addElement(new Double(data[i]));
            total += data[i];
        }catch(Exception e){}
    }
    if(total != 0)
        dataFactor = 360.0/total;
    else
        dataFactor = 0.0;
}

/**
 * Appends to the existing values and keeps the running total, so repeated calls build one pie.
 */
public void addData(double[] data){
    for(int i = 0; i < data.length; i++){
        try{
            dataSets.addElement(new Double(data[i]));
            total += data[i];
        }catch(Exception e){}
    }
    if(total != 0)
        dataFactor = 360.0/total;
    else
        dataFactor = 0.0;
}

public void addData(Vector data){
    Enumeration inputData = data.elements();
    Double datum;
    while(inputData.hasMoreElements()){
        try{
            datum = (Double)inputData.nextElement();
            dataSets.addElement(datum);
            total += datum.doubleValue();
        }catch(Exception e){}
    }
    if(total != 0)
        dataFactor = 360.0/total;
    else
        dataFactor = 0.0;
}



public void setData(Vector data){
    // Works on a shallow copy of the caller's vector; non-Double elements stay in the copy but are
    // left out of the total.
    dataSets = (Vector)data.clone();
    total = 0;
    Enumeration vData = dataSets.elements();
    while(vData.hasMoreElements()){
        try{
            total += ((Double)vData.nextElement()).doubleValue();
        }catch(Exception e){}
    }
    if(total != 0)
        dataFactor = 360.0/total;
    else
        dataFactor = 0.0;
}

// Uses dual buffers in order to make the drawing process faster
public synchronized void paint(Graphics g){
	// Allocates a new buffer when the size of the canvas changes
	if(width != size().width || height != size().height || backImage == null) {
        width = size().width;
        height = size().height;
        if(doubleBuffered && width > 0 && height > 0){
            backImage = createImage(width, height);
        }
        changed = true;
    }
    insets = insets();
    Graphics gcImage;
    if(backImage != null){
        gcImage = backImage.getGraphics();
    }else{
        gcImage = g;
    }
    gcImage.setColor(getBackground());
    gcImage.fillRect(0, 0, width, height);
    drawPie(gcImage);
    // Prints the backImage
    if(doubleBuffered){
        g.drawImage(backImage, 0, 0, width, height, null);
	    gcImage.dispose();
    }
    changed = false;
}

private void drawPie(Graphics g){
    // The pie takes 90% of the height and the rest becomes the shadow depth; height 100 with
    // insets of 5 gives pHeight 80 and shadow 10.
    int pHeight = (int)(height*.9)-insets.top-insets.bottom;
    int pWidth = width-insets.left-insets.right;
    shadow = height-pHeight-insets.top-insets.bottom;
    int x = insets.left;
    int y = insets.top;
    // Tests if the vector of data values is not empty
    if(dataSets != null && !dataSets.isEmpty() && dataFactor != 0){
        int initAngle = 0;
        double totalFinishAngle = 0;
        Enumeration vData = dataSets.elements();
        int item = 0;
        int nOfItems = dataSets.size()-1;
        while(vData.hasMoreElements()){
            Color color = colors[item % colors.length];
            g.setColor(color);
            try{
                double finishAngle = ((Double)vData.nextElement()).doubleValue();
                finishAngle *= dataFactor;
                // Slices are truncated to whole degrees, so the last one absorbs the leftover: if
                // the truncated sum is 357 with the last slice at 102.8, it grows to 105.8 and
                // ends at 360.
                totalFinishAngle += (int)finishAngle;
                if(item == nOfItems){
                    finishAngle += (double)360 - totalFinishAngle;
                }
                g.fillArc(x, y, pWidth, pHeight, initAngle, (int)finishAngle);
                g.setColor(color.darker());
                // The shadow spans one degree more than its slice, so neighbouring strips overlap.
                drawPieShadow(g, x, y, pWidth, pHeight, initAngle, finishAngle+1.0);
                initAngle += (int)finishAngle;
            }catch(Exception e){}
            item++;
        }
    }else{
         g.setColor(getForeground());
         g.drawOval(x, y, pWidth, pHeight);
    }
}

public Dimension preferredSize(){
    return new Dimension(100, 100);
}

public Dimension minimumSize(){
    return new Dimension(100, 100);
}

public final void setColors(Color[] colors){
    this.colors = colors;
}

public Insets insets(){
    return new Insets(5, 5, 5, 5);
}

private void drawPieShadow(Graphics g, int x, int y, int w, int h,
                                                double from, double to){
    // AWT angles run counterclockwise from three o'clock, so 180 to 360 is the lower, front half
    // where the rim shows; each case clips the arc starting at from with extent to to that half,
    // e.g. from 90 with extent 150 becomes 180 with extent 60.
    if(from < 180.0 && from+to > 360.0){
        drawArcLines(g, x, y, w, h, 180, 180);
        return;
    }
    if(from >= 180.0 && to-(360.0-from) > 180.0){
        drawArcLines(g, x, y, w, h, (int)from, (int)(360.0-from));
        drawArcLines(g, x, y, w, h, 180, (int)(to-(180.0-from)));
        return;
    }
    if(from >= 180.0 && from+to <= 360.0){
        drawArcLines(g, x, y, w, h, (int)from, (int)to);
        return;
    }
    if(from < 180.0 && from+to <= 360.0){
        drawArcLines(g, x, y, w, h, 180, (int)(to-(180.0-from)));
        return;
    }
    if(from >= 180.0 && from+to > 360.0){
        drawArcLines(g, x, y, w, h, (int)from, (int)(360.0-from));
    }
}

private void drawArcLines(Graphics g, int x, int y, int w, int h,
   int start, int to){
   // Nothing is drawn for a zero or negative extent, which arises when a slice lies wholly in the
   // upper half.
   if(to <= 0)
        return;
    // Repeats the arc shadow times, each one pixel lower, to build a solid band.
    for(int i = 0; i < shadow; i++){
        g.drawArc(x, y+i, w, h, start, to);
   }
}

}
