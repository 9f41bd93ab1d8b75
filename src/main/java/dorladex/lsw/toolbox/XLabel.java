/*
 * Draws one or two lines of text, each with its own font and color, inside an XBorder-style
 * border, and can turn the text block by 90, 180 or 270 degrees. calculateSize measures the lines
 * to set the unrotated preferred width and height. drawLabel renders the text into a square
 * offscreen image, rotates it with ImageRotator and places it centred in the component with the
 * border drawn around it. The render and rotation happen only when calculateSize or a setter has
 * set the changed flag; otherwise the rotated image is reused on each paint.
 */
package dorladex.lsw.toolbox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/*
 * This class should allow for multiple labels with different size of fonts and
 * different colors to be displayed.
 */
public class XLabel extends XBorder
{

	/**
	 * Only this many lines are drawn, matching the two fonts and two colors supplied by default.
	 */
	protected int maxLabel = 2;
	protected String[] label;
	protected int[] labelLength;
	protected Font labelFont[] = {new Font("Helvetica", Font.BOLD, 14),
								  new Font("Helvetica", Font.PLAIN, 10)};
	protected Color labelColor[] = {Color.white, Color.white};
	protected int alignment = XLabel.ALIGN_CENTER;
	/**
	 * Rotation in degrees; the left and right orientations swap the width and height used for
	 * layout.
	 */
	protected int orientation = XLabel.ORIENT_UP;
	protected int width,
				  height;
	protected Image backImage,
					labelImage,
					newLabelImage;
	/**
	 * newWidth and newHeight are the border size after orientation; imageWidth is the side of the
	 * square text image.
	 */
	protected int newWidth, newHeight,imageWidth;
	
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int ORIENT_UP = 0;
	public static final int ORIENT_RIGHT = 90;
	public static final int ORIENT_DOWN = 180;
	public static final int ORIENT_LEFT = 270;
	protected Graphics gc;
	protected FontMetrics fm;
	/**
	 * Left false here, so paint draws straight onto the given Graphics.
	 */
	protected boolean doubleBuffered = false;
	protected boolean changed;
	int tHeight, tAscent, tDescent, tLeading, tWidth, gap;

	/**
	 * Demo that places four two-line labels on the four sides of a frame, each turned to a
	 * different orientation, around a centre button.
	 */
	public static void main(String[] args)
	{
		{
			Frame f = new Frame();
			XLabel t1, t2, t3, t4;
			Button buttonTest;
			f.setLayout(new BorderLayout());
			String strings[] = {"Label Line 1", "Sublabel - XLabel Test"};
			t1 = new XLabel(strings);
			f.setBackground(Color.black);
			t1.setForeground(Color.white);
			t1.setBorderThickness(2);
			t1.orientation = ORIENT_LEFT;			
			t1.invalidate();
			t1.repaint();
			f.add("West", t1);
			
			t2 = new XLabel(strings);
			t2.labelColor = new Color[]{Color.yellow,Color.green};
			t2.calculateSize();
			t2.invalidate();
			t2.repaint();
			f.add("North", t2);
			buttonTest = new Button("ABC-Center");
			f.add("Center", buttonTest);
			
			t3 = new XLabel(strings);
			t3.orientation = ORIENT_DOWN;
			t3.invalidate();			
			t3.repaint();
			t3.setBorderThickness(2);
			t3.labelColor = new Color[] {Color.red,Color.yellow};
			t3.calculateSize();
			t3.invalidate();			
			t3.repaint();
			
			f.add("South", t3);
			
			t4 = new XLabel(strings);
			t4.orientation = ORIENT_RIGHT;
			t4.invalidate();
			t4.repaint();
			t4.labelColor = new Color []{Color.green,Color.red};
			t4.calculateSize();
			t4.invalidate();
			t4.repaint();
			
			f.add("East", t4);
			
			f.pack();
			f.show();
		}
	}

	/**
	 * The preferred size includes the border thickness as of the last calculateSize call, which is
	 * 0 here because the call comes before any thickness is set.
	 */
	public XLabel(String label)
	{
		this.label = new String[1];
		this.label[0] = label;
		calculateSize();
		setBorderStyle(INSET);
		setBorderColor(Color.lightGray);
	}

	public XLabel(String label[])
	{
		this.label = label;
		calculateSize();
		setBorderStyle(INSET);
		setBorderColor(Color.lightGray);
	}

	/**
	 * Clears to the background color and then draws the label; with double buffering off, the
	 * drawing goes onto g itself.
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
				backImage = createImage(width, height);
			}
		}
		Graphics offGc;

		if (doubleBuffered && backImage != null)
		{
			offGc = backImage.getGraphics();
		}
		else
		{
			offGc = g;
		}
		offGc.setColor(getBackground());
		offGc.fillRect(0, 0, width, height);
		drawLabel(offGc);
		if (doubleBuffered)
		{
			g.drawImage(backImage, 0, 0, width, height, null);
			offGc.dispose();
		}
		changed = false; //Data has not changed.
	}
	/**
	 * Example: two lines of widths 120 and 90, with heights 17 and 13 and ascents 14 and 10, give
	 * gap 7+5=12, width 120+12+3+3=138 and height 30+3+3+12=48, which a 2-pixel border turns into
	 * 142 by 52.
	 */
	private void calculateSize()
	{
		int width2,
			height2,
			newHeight = 0;
		tWidth = 0;
		gap = 0;

		for (int i = 0; i < label.length; i++)
		{
			// This leaves the component font at the last line's font, which drawLabel sets on the
			// Graphics first.
			setFont(labelFont[i]);
			fm = getFontMetrics(labelFont[i]);
			tHeight = fm.getHeight();
			tAscent = fm.getAscent();
			tDescent = fm.getDescent();
			tLeading = fm.getLeading();
			width2 = fm.stringWidth(label[i]);
			if (width2 > tWidth)
			{
				tWidth = width2;
			}
			gap += tAscent / 2; //add one (1/2) line spacing between lines.
			newHeight += tHeight;
		}

		width2 = tWidth + gap + insets.left + insets.right ;
		newHeight += (insets.top + insets.bottom + gap);
		preferredWidth = width2 + 2*borderThickness;
		preferredHeight = newHeight + 2*borderThickness;
		changed = true;
	}
	/**
	 * When labelImage could not be created, the text goes straight onto the component's Graphics
	 * without rotation.
	 */
	private void drawLabel(Graphics is)
	{
		int borderx1 = 0,
			bordery1 = 0;
		Graphics offGc = is;
		offGc.setFont(getFont());

		if (changed)
		{
			// The image is a square whose side is the larger preferred dimension rounded up to
			// even, so the text block still fits after a quarter turn; for example, 142 by 52
			// gives a 142-pixel square.
			imageWidth = (preferredWidth > preferredHeight ? preferredWidth : preferredHeight);
			if (imageWidth > 0)
			{//create a image to use;
				if ((imageWidth % 2) > 0)
				imageWidth++;//Make sure it's even.
				labelImage = createImage(imageWidth, imageWidth);
			}
		}
		
		if (labelImage != null)
		{
			offGc = labelImage.getGraphics();
		}
		if (orientation == ORIENT_LEFT || orientation == ORIENT_RIGHT)
		{
			newWidth = preferredHeight;
			newHeight = preferredWidth;
		}	else
		{
			newWidth = preferredWidth;
			newHeight = preferredHeight;
		}
		    // Centres the border rectangle in the component; a component smaller than the label
		    // gives negative offsets.
		    borderx1 = (width - newWidth) / 2;
   bordery1 = (height - newHeight)/2;

		// Text is only redrawn and re-rotated after calculateSize, setOrientation or setAlignment
		// sets changed.
		if (changed)
		{

			// Each line's baseline lies one line height plus leading below the previous position,
			// and half the gap is added after each line.
			int yPos = (borderThickness + insets.top);
			int maxLines = label.length < maxLabel ? label.length : maxLabel;
			for (int i = 0; i < maxLines; i++)
			{
				offGc.setColor(labelColor[i]);
				offGc.setFont(labelFont[i]);
				fm = offGc.getFontMetrics(labelFont[i]);
				tHeight = fm.getHeight();
				tLeading = fm.getLeading();
				int lineWidth = fm.stringWidth(label[i]);
				yPos += tHeight + tLeading;

				int xPos;
				if (alignment == ALIGN_LEFT)
				{
					xPos = insets.left + borderThickness ;
				}	else if (alignment == ALIGN_RIGHT)
				{
					xPos = preferredWidth - lineWidth - insets.right - borderThickness ;
				}	else	 //assume ALIGN_CENTER
				{
					// Centred against the unrotated preferred width, which already includes the
					// padding and the border.
					xPos = (preferredWidth - lineWidth)/2;
				}
				offGc.drawString(label[i], xPos, yPos);
				yPos += gap / 2; //offset
			}
		}
		if (labelImage != null)
		{
			offGc.dispose();
			// Rotation runs only after a change; later paints reuse newLabelImage.
			if (changed)
			{
				ImageRotator tro = new ImageRotator(labelImage);
				tro.rotate(orientation);
				newLabelImage = tro.createImage();
				changed = false;
			}
			// After a right or downward turn, the image is shifted by imageWidth minus the rotated
			// box size, so its right or bottom edge meets the border's right or bottom edge.
			if (orientation == ORIENT_RIGHT)
			{
				is.drawImage(newLabelImage,borderx1 -imageWidth + newWidth,bordery1,null);				                       
			}else if (orientation == ORIENT_DOWN)
			{
				is.drawImage(newLabelImage,borderx1, -imageWidth + newHeight + bordery1, null);				
			}else
			is.drawImage(newLabelImage, borderx1, bordery1, null);
		}
		// The border is drawn last, over the image, at the rotated box size.
		if (borderThickness > 0)
		{
			XBorder.drawBorder(is, borderx1, bordery1, newWidth,
							   newHeight, borderThickness, borderStyle, borderColor);
		}
	}
	/**
	 * Adds the padding once more around the measured size and swaps the axes for the left and
	 * right orientations.
	 */
	public Dimension preferredSize()
	{
		if (orientation == ORIENT_UP || orientation == ORIENT_DOWN)
		{
			return new Dimension(preferredWidth + insets.left + insets.right,
								 preferredHeight + insets.top + insets.bottom);
		}
		else
		{
			return new Dimension(preferredHeight + insets.top + insets.bottom,
								 preferredWidth + insets.left + insets.right);
		}
	}
	/**
	 * Setters set changed so the next paint renders and rotates the text again, and call
	 * invalidate so the layout asks for the size again.
	 */
	public final void setOrientation(int orientation)
	{
		this.orientation = orientation;
		changed = true;
		invalidate();
   repaint();
	}
	public final void setAlignment(int alignment)
	{
		this.alignment = alignment;
		changed = true;
		invalidate();
   repaint();
	}
	public Dimension minimunSize()
	{
		if (orientation == ORIENT_UP || orientation == ORIENT_DOWN)
		{
			return new Dimension(preferredWidth + insets.left + insets.right,
								 preferredHeight + insets.top + insets.bottom);
		}
		else
		{
			return new Dimension(preferredHeight + insets.top + insets.bottom,
								 preferredWidth + insets.left + insets.right);
		}
	}
	/**
	 * Remeasures so the preferred size follows the new lines; calculateSize also sets changed.
	 */
	public final void setLabel(String label[])
	{
		this.label = label;
		calculateSize();
		invalidate();
   repaint();
	}
	public final void setLabelColor(Color labelColor[])
	{
		this.labelColor = labelColor;
		calculateSize();
		invalidate();
   repaint();
	}
	/**
	 * Each label line needs a matching entry, since calculateSize looks up fonts by line number.
	 */
	public final void setLabelFont(Font labelFont[])
	{
		this.labelFont = labelFont;
		calculateSize();
		invalidate();
  repaint();
	}
}
