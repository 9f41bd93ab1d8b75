/*
 * Draws a bordered legend with one coloured square and one label per string, stacked top to
 * bottom. Each change of strings, font or colours runs calculateSize, which measures the text,
 * stores the preferred size and raises the changed flag. paint clears the area and calls
 * drawLegend. drawLegend redraws the legend into an off-screen image only while that flag is set,
 * then copies the image, centred, into whatever space the layout grants.
 */
package dorladex.lsw.toolbox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;

/**This class creates a legend component
*/
public class XLegend extends XBorder {

/**
 * Swatch colours, used in turn; a ninth string wraps back to the first colour because drawLegend
 * picks by index modulo the length.
 */
Color[] colors = {Color.blue, Color.red, Color.yellow, Color.green, Color.orange,
                  Color.cyan, Color.pink, Color.darkGray};
protected String[] legend;
protected int width;
protected int height;
protected Image backImage;
protected Image legendImage;
protected Graphics gc;
protected FontMetrics fm;
protected boolean doubleBuffered;
/**
 * Raised by calculateSize and cleared by drawLegend after rebuilding legendImage, so an unchanged
 * legend is only copied, not redrawn.
 */
protected boolean changed;

int tHeight;
int tAscent;
int tDescent;
int tLeading;
int tWidth;

public static void main(String[] args){
    Frame w = new Frame();
    w.setLayout(new BorderLayout());
    String[] l = new String[4];
    l[0] = new String("Legend 1");
    l[1] = new String("Test 2");
    l[2] = new String("Item 3");
    l[3] = new String("LongString 4");
    XLegend legend = new XLegend(l);
    w.setBackground(Color.black);
    legend.setForeground(Color.white);
    legend.setFont(new Font("Helvetica", Font.PLAIN, 8));
    w.add("East", legend);
    Label label = new Label("Label ABC");
    label.setForeground(Color.green);
    w.add("North", label);
    w.add("Center", new Button("ABC-Center"));
    w.add("South", new Button("ABC-South"));
    label = new Label("Label 2");
    label.setForeground(Color.red);
    w.add("West", label);
    w.pack();
    w.show();
    w.invalidate();
    w.show();
}

public XLegend(String[] legend){
    super();
    this.legend = legend;
    setFont(new Font("Helvetica", Font.PLAIN, 10));
    setBorderStyle(2);
    setBorderColor(Color.lightGray);
    setBorderThickness(3);
    // calculateSize runs last because it reads the font and border thickness set just above.
    calculateSize();
}

public void setColors(Color[] colors){
    // The array must hold at least one colour, since swatches are chosen by index modulo its
    // length.
    this.colors = colors;
    calculateSize();
    invalidate();
    repaint();
}

public void setFont(Font font){
    super.setFont(font);
    calculateSize();
    invalidate();
    repaint();
}

// Uses dual buffers in order to make the drawing process faster
public synchronized void paint(Graphics g){
	// Allocates a new buffer when the size of the window changes
	if(width != size().width || height != size().height || backImage == null) {
        width = size().width;
        height = size().height;
        if(doubleBuffered && width > 0 && height > 0){
            backImage = createImage(width, height);
        }
    }
    Graphics gcImage;
    if(doubleBuffered && backImage != null){
        gcImage = backImage.getGraphics();
    }else{
        gcImage = g;
    }
    gcImage.setColor(getBackground());
    gcImage.fillRect(0, 0, width, height);
    drawLegend(gcImage);
    // Prints the backImage
    if(doubleBuffered){
        g.drawImage(backImage, 0, 0, width, height, null);
	    gcImage.dispose();
    }
}

/**
 * Preferred width is the widest label plus 2.5 ascents, room for a one-ascent swatch and
 * half-ascent gaps; e.g. widest label 60, ascent 8 and border 3 give 60+20+6 = 86. Height is one
 * line per string plus three descents and three leadings of padding.
 */
private void calculateSize(){
    // Calculates the font parameters
    fm = getFontMetrics(getFont());
    tHeight = fm.getHeight();
    tAscent = fm.getAscent();
    tDescent = fm.getDescent();
    tLeading = fm.getLeading();
    // Calculates the preferred size of the legend
    tWidth = 0;
    int nChars = 0;
    int temp = 0;
    for(int i = 0; i < legend.length; i++){
        temp = fm.stringWidth(legend[i]);
        if(temp > tWidth){
            nChars = i+1;
            tWidth = temp;
        }
    }
    int lWidth = tWidth+(int)(2.5 * tAscent);
    int lHeight = (tHeight * legend.length)+(3 * tDescent)+(3 * tLeading);
    preferredWidth = lWidth+(2 * borderThickness);
    preferredHeight = lHeight+(2 * borderThickness);
    changed = true;
}

private void drawLegend(Graphics g){
    int xStart = 0, yStart = 0;
    int x, y, i;
    Graphics gcImage = g;
    // If the preferred size is not positive or createImage yields null, the legend is drawn
    // straight onto the given graphics at its top-left corner.
    if(changed){
        if(preferredWidth > 0 && preferredHeight > 0){
            legendImage = createImage(preferredWidth, preferredHeight);
        }
        if(legendImage != null){
            gcImage = legendImage.getGraphics();
        }
        gcImage.setFont(getFont());
        drawBorder(gcImage, 0, 0, preferredWidth, preferredHeight,
            borderThickness, borderStyle, borderColor);
        x = tAscent/2+borderThickness+insets.left;
        y = tLeading+borderThickness+insets.top;
        for(i = 0; i < legend.length; i++){
            // Advancing first puts each baseline one line down, so the square from baseline minus
            // ascent to baseline sits level with its text.
            y += tHeight;
            gcImage.setColor(colors[i % colors.length]);
		    gcImage.fill3DRect(x, y-tAscent, tAscent, tAscent, true);
            gcImage.setColor(getForeground());
            gcImage.drawString(legend[i], x + tAscent+tAscent/2, y);
        }
        changed = false;
    }
    // Centres the legend when the component is larger than needed; when smaller, it stays at the
    // top-left and is clipped. E.g. height 120 and preferred height 80 give yStart 20.
    if(preferredHeight < height){
        yStart = (height-preferredHeight)/2;
    }
    if(preferredWidth < width){
        xStart = (width-preferredWidth)/2;
    }
    if(legendImage != null){
        g.drawImage(legendImage, xStart, yStart, null);
    }
}

public Dimension preferredSize(){
    return new Dimension(preferredWidth+insets.left+insets.right,
        preferredHeight+insets.top+insets.bottom);
}

public Dimension minimunSize(){
    return new Dimension(0, 0);
}

public final void setLegend(String[] legend){
    this.legend = legend;
    calculateSize();
    invalidate();
    repaint();
}

}
