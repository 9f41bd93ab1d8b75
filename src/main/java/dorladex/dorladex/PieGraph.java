package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

// A Pie Graph.
public class PieGraph extends Graph {

   // Colors that will be used in the pie.
   private static final Color[] theColors = {
      Color.red, Color.orange, Color.yellow, Color.green,
      Color.cyan, Color.blue, Color.magenta, Color.pink, 
      Color.lightGray, Color.darkGray, Color.black,
      Color.gray, Color.white, 
      Color.red.darker().darker(), Color.blue.darker().darker(),
      Color.green.darker().darker() };

   /**
    * Must equal the number of entries in theColors; addPiece wraps the default color with this
    * modulus, so the 17th piece gets red again.
    */
   private static final int COLOR_COUNT = 16;

   // Public option flags to pass to the constructor
   public static final long SHOW_LABELS        = 8;
   public static final long SHOW_VALUES        = 16;
   public static final long USE_PERCENTS_AS_VALUES = 32;
   public static final long VALUES_OUTSIDE     = 64;

   // Default values
   private static final String DEFAULT_VALUE_FONT = "Palatino";
   private static final String DEFAULT_LABEL_FONT = "Palatino";
   private static final int DEFAULT_VALUE_FONTSIZE = 10;
   private static final int DEFAULT_LABEL_FONTSIZE = 10;
   private static final double PI = 3.14159358;
   private static final double TWO_PI = 2*PI;
   private static final double ONE_DEGREE = TWO_PI/360.0;

   /**
    * A 3D pie is drawn as an ellipse half as tall as it is wide; the vertical radius is r times
    * this factor.
    */
   private static double THREE_D_Y_SQUISH = 0.5;
   private static Color DEFAULT_OUTLINE_COLOR = Color.black;

   // The number of pieces in the pie
   private int thePieceCount;

   // The pie pieces
   private Vector thePieces;

   // The sum of all the pie pieces.
   private double theSum;

   // Control variables, determine what to show
   // NOTE:  Labels and values may collide with each other,
   // so only show one if possible
   private boolean theShowValues =
      ((options & SHOW_VALUES) != 0);
   /**
    * Field initializers run after the Graph constructor returns, so options already holds what
    * that constructor stored.
    */
   private boolean theShowLabels =
      ((options & SHOW_LABELS) != 0);
   private boolean theUsePercents =
      ((options & USE_PERCENTS_AS_VALUES) != 0);
   /**
    * Relies on theShowLabels being declared and initialized above this line. When labels are
    * shown, values are forced inside so the two don't collide.
    */
   private boolean theValuesOutside =
      ((options & VALUES_OUTSIDE) != 0 && !theShowLabels);

   // Apearance
   private Color theOutlineColor;
   private boolean theGraphIs3D =
      ((options & 4L) != 0);
   /**
    * Set only by calculateDimensions; it is 0 until the first draw.
    */
   private int the3DHeight;

   private Color theValueColor;
   private Color theLabelColor;
   private Font theValueFont;
   private Font theLabelFont;

   private int theLegendPos;
   private boolean theLegendIsGenerated;

   // Used in rendering 3d slice
   private int[] xPoints;
   /**
    * Four corners of one side wall of the 3D base; draw3DBase reuses these arrays for every wall.
    */
   private int[] yPoints;

   // Center and radius of the pie, computed by calculateDimensions
   private int theX;
   private int theY;
   private int theR;
   int theLabelOffset;
   int theValueOffset;
   double theYSquish;

   // constructor.  See Graph.java constructor and above for parameters.
   public PieGraph(long options, Updater updater,
                   int minWidth, int minHeight, int prefWidth,
                   int prefHeight, String graphName,
                   boolean usesLine, long millisBetweenUpdates) {

      super(options, updater, minWidth, minHeight, prefWidth, prefHeight,
            graphName, usesLine, millisBetweenUpdates);

      // Initialize variables
      theOutlineColor = DEFAULT_OUTLINE_COLOR;
      theLabelColor = DEFAULT_OUTLINE_COLOR;
      theValueColor = DEFAULT_OUTLINE_COLOR;
      thePieceCount = 0;
      thePieces = new Vector(6);
      theSum = 0;
      theValueFont = new Font(DEFAULT_VALUE_FONT, Font.PLAIN, DEFAULT_VALUE_FONTSIZE);
      theLabelFont = new Font(DEFAULT_LABEL_FONT, Font.PLAIN, DEFAULT_LABEL_FONTSIZE);
      theLegendPos = 0;
      theLegendIsGenerated = false;

      xPoints = new int[4];
      yPoints = new int[4];
   }

   // add a new pie piece.
   // If we don't provide much, it will generate it for us.
   public void addPiece(double value) {
      addPiece(value, null, null);
   }

   public void addPiece(double value, String label) {
      addPiece(value, label, null);
   }

   public synchronized void addPiece(double value, Color color) {
      addPiece(value, null, color);
   }

   public synchronized void addPiece(double value, String label, Color color) {
      if (label == null) {
         // The default label uses the count of pieces added since the last clear, so the third
         // piece becomes "Datum_2".
         label = new StringBuffer("Datum_").append(thePieceCount).toString();
      }
      if (color == null) {
         color = theColors[thePieceCount % COLOR_COUNT];
      }
      thePieces.addElement(new PiePiece(value, label, color));
      thePieceCount++;
      // theSum is kept as a running total so drawing never re-adds all the values; setPiece and
      // clearPieces keep it in step.
      theSum += value;
      changeParameter();
   }

   public void autoGenerateLegend(int location) {
      // Do nothing if there is no legend to generate,
      // or if we have already done it
      if ((options & 1L) == 0) return;
      // The legend is built only once; pieces added later don't appear in it, and this call keeps
      // the location passed the first time.
      if (theLegendIsGenerated) return;

      // Generate the legend.  Very simple, but very effective
      PiePiece p;
      for (Enumeration e = thePieces.elements(); e.hasMoreElements(); ) {
         p = (PiePiece)e.nextElement();
         setLegendItem(p.label, p.color, true);
      }
      theLegendIsGenerated = true;
      theLegendPos = location;
   }

   public void autoGenerateLegend() {
      autoGenerateLegend(0);
   }

   // If you decide you want to change the value of a piece,
   // this is how you do it.
   public synchronized void setPiece(int pieceNumber, double newValue) {
      if (thePieces == null || pieceNumber >= thePieces.size())
         return;

      PiePiece p = (PiePiece)thePieces.elementAt(pieceNumber);
      // Adjusts the total by the difference only. With a sum of 10, changing a piece from 4 to 7
      // gives 13.
      theSum += newValue - p.value;
      p.value = newValue;
      changeParameter();
   }

   // Clear all the pieces.  Mostly used for non-animated pies
   public synchronized void clearPieces() {
      thePieces.removeAllElements();
      thePieceCount = 0;
      theSum = 0;
      changeParameter();
   }

   // Draw the damn thing
   public void drawGraph(Graphics g) {
      // center of the graph
      int x = 0;
      int y = 0;

      // radius, label, and value offset from the graph
      int r = 0;
      int labelOffset = 0;
      int valueOffset = 0;

      double ySquish = 1.0;

      // draw the legend first, if needed
      if ((options & 1L) != 0) {
         // The rest of the drawing uses whatever Graphics drawLegend returns, and
         // calculateDimensions sizes the pie from its clip bounds.
         g = drawLegend(g, theLegendPos);
      }

      // Determine where we are going to draw, and how we are going to
      // squish things
      calculateDimensions(g);
      // calculateDimensions must run before the label loop below, because it also fills each
      // piece's labelDims and valueDims.
      x = theX;
      y = theY;
      r = theR;
      labelOffset = theLabelOffset;
      valueOffset = theValueOffset;
      ySquish = theYSquish;

      // Draw the base in 3D
      if (theGraphIs3D) {
         draw3DBase(g, x, y, r, ySquish);
      }

      // Draw the fill circle
      double startAngle = 0;
      double arcAngle;
      PiePiece p;
      for (Enumeration e = thePieces.elements(); e.hasMoreElements();) {
         p = (PiePiece)e.nextElement();
         g.setColor(p.color);
         // AWT arcs start at three o'clock and run counterclockwise in degrees. Values 1 and 2
         // give slices of 120 and 240 degrees.
         arcAngle = (p.value/theSum)*360;
         // The extra degree overlaps the next slice, so dropping the fraction in the int cast
         // leaves no unpainted gap.
         g.fillArc(x-r,
                   y-(int)(ySquish*r),
                   2*r, (int)(ySquish*2*r), (int)startAngle, ((int)arcAngle+1));
         startAngle += arcAngle;
      }

      // Draw the outline
      g.setColor(theOutlineColor);
      g.drawOval(x-r, y-(int)(ySquish*r), 2*r, (int)(ySquish*2*r));

      // Draw the cutoff lines
      double percent = 0;
      double theta = 0;
      for (Enumeration e = thePieces.elements(); e.hasMoreElements();) {
         p = (PiePiece)e.nextElement();
         // Truncates to whole degrees so the boundary lines meet the int start angles that fillArc
         // used.
         theta = ((int)(percent*360)/360.0)*TWO_PI;
         // Screen y grows downward, so the sine is subtracted, and it is scaled by ySquish to stay
         // on the ellipse.
         g.drawLine(x, y, (int)(x+r*Math.cos(theta)),
                    (int)(y-ySquish*r*Math.sin(theta)));
         percent += (p.value/theSum);
      }

      // This code is messy
      // There are essentially 3 cases:
      // 1.  Values/Labels are on the outside, may collide with nothing
      //        to the left.  Simple, just offset outside the circle.
      // 2.  Values/Labels are inside the circle, in the upper half.
      //        Here, we center the string horizontally at the point
      //        where it should go, so that it display on the top.
      // 3.  Same thing as 2, but for the bottom half.
      if (theShowLabels || theShowValues) {
         g.setFont(theLabelFont);
         percent = 0;
         theta = 0;
         for (Enumeration e = thePieces.elements(); e.hasMoreElements();) {
            p = (PiePiece)e.nextElement();

            String labelStr = p.label;
            String valueStr = getValueString(p.value);

            Dimension labelStrDims = p.labelDims;
            Dimension valueStrDims = p.valueDims;

            int xLabelAlign = 0;
            int yLabelAlign = 0;
            int xValueAlign = 0;
            int yValueAlign = 0;

            // Calculate the angle in radians
            startAngle = theta;
            percent += (p.value/theSum);
            // Uses the same truncated angle as the boundary lines, so the bisector sits between
            // the drawn edges.
            theta = ((int)(percent*360)/360.0)*TWO_PI;

            // This appears to be the cleanest way to do it
            double bisect = (startAngle+theta)/2;
            // The bisector points into the left half, so the string is shifted left by its full
            // width and its end touches the anchor.
            if (bisect > (PI/2) && bisect <= 1.5*PI) {
               if (theValuesOutside) {
                  xValueAlign = -valueStrDims.width;
               }
               xLabelAlign = -labelStrDims.width;
            }
            // The bisector points into the lower half. drawString positions by baseline, so adding
            // the height moves the text below the anchor. In 3D it also moves down past the base.
            if (bisect > PI && bisect <= TWO_PI) {
               if (theValuesOutside) {
                  yValueAlign = -valueStrDims.height;
                  if (theGraphIs3D) yValueAlign -= the3DHeight;
               }
               yLabelAlign = -labelStrDims.height;
               if (theGraphIs3D) yLabelAlign -= the3DHeight;
            }

            if (theShowLabels) {
               g.setFont(theLabelFont);
               g.setColor(theLabelColor);
               // The anchor lies on the bisector at radius r plus offset. A negative value offset
               // places values inside the pie.
               g.drawString(labelStr,
                  (int)(x+(r+labelOffset)*Math.cos(bisect)+xLabelAlign),
                  (int)(y-ySquish*(r+labelOffset)*Math.sin(bisect)-yLabelAlign));
            }
            if (theShowValues) {
               g.setFont(theValueFont);
               g.setColor(theValueColor);
               g.drawString(valueStr,
                  (int)(x+(r+valueOffset)*Math.cos(bisect)+xValueAlign),
                  (int)(y-ySquish*(r+valueOffset)*Math.sin(bisect)-yValueAlign));
            }
         }

      }
   }

   // Set various properties like font and Color.
   // Default outline color is fixed
   public synchronized void setLabelColor(Color c) {
      theLabelColor = c;
      changeParameter();
   }

   public synchronized void setValueColor(Color c) {
      theValueColor = c;
      changeParameter();
   }

   public synchronized void setLabelFont(Font f) {
      theLabelFont = f;
      changeParameter();
   }

   public synchronized void setValueFont(Font f) {
      theValueFont = f;
      changeParameter();
   }

   // determine where we can draw the circle, taking into account
   // how big the text strings are
   private void calculateDimensions(Graphics g) {
      FontMetrics fm;
      Dimension labelStrDims, valueStrDims;

      int maxLabelWidth = 0;
      int maxLabelHeight = 0;
      int maxValueWidth = 0;
      int maxValueHeight = 0;
      int maxOutsideWidth = 0;
      int maxOutsideHeight = 0;

      theX = 0;
      theY = 0;
      theR = 0;
      theLabelOffset = 0;

      // No squishing yet
      theYSquish = 1.0;
      if (theGraphIs3D) {
         theYSquish = THREE_D_Y_SQUISH;
      }

      if (theShowLabels) {
         // Determine the dimensions of the strings
         g.setFont(theLabelFont);
         // Text sizes are measured here and cached on each piece so drawGraph doesn't measure
         // again.
         fm = g.getFontMetrics();
         for (Enumeration e = thePieces.elements();e.hasMoreElements();) {
            PiePiece p = (PiePiece)e.nextElement();
            String str = p.label;
            labelStrDims = Graph.GetHorzStringSize(fm, str);
            p.labelDims = labelStrDims;
            maxLabelWidth = Math.max(maxLabelWidth, labelStrDims.width);
            maxLabelHeight = Math.max(maxLabelHeight, labelStrDims.height);
         }

         // Labels always outside
         theLabelOffset = 20;
      }

      if (theShowValues) {
         // Determine the dimensions of the strings
         g.setFont(theValueFont);
         fm = g.getFontMetrics();
         for (Enumeration e = thePieces.elements();e.hasMoreElements();) {
            PiePiece p = (PiePiece)e.nextElement();
            String str = getValueString(p.value);
            valueStrDims = Graph.GetHorzStringSize(fm, str);
            p.valueDims = valueStrDims;
            maxValueWidth = Math.max(maxValueWidth, valueStrDims.width);
            maxValueHeight = Math.max(maxValueHeight, valueStrDims.height);
         }

         // Values offset
         if (theValuesOutside) {
            // The 20-pixel offsets match the fixed label offset and push values clear of the rim.
            theValueOffset = 20;
         } else {
            theValueOffset = -20;
         }

      }

      // At this point, we know how much space the strings need
      // on the outside.  Adjust the radius and the center.
      // Leave a margin for a bit of a buffer
      int margin = 25;
      maxOutsideWidth = Math.max(maxLabelWidth, maxValueWidth);
      maxOutsideHeight = Math.max(maxLabelHeight, maxValueHeight);
      // The pie is centered in the clip area of the Graphics passed in.
      theX =  g.getClipBounds().width/2;
      theY = g.getClipBounds().height/2;
      // Space left for half the pie after the widest outside string and its offset.
      int maxWidth = theX - (theValuesOutside ? (maxValueWidth + theValueOffset)
                                               : (maxLabelWidth + theLabelOffset));
      // Divided by the squish factor because the drawn vertical radius is r times theYSquish.
      int maxHeight = (int)((theY - (maxLabelHeight + theLabelOffset))/theYSquish);
      // Example in 2D without labels in a 400x300 area: center (200,150), radius min(200,150)-25 =
      // 125.
      theR = Math.min(maxWidth, maxHeight) - margin;
      if (theGraphIs3D) {
         // The base thickness is a third of the squished radius. Same area in 3D: r=175,
         // the3DHeight=29.
         the3DHeight = (int)(theR*theYSquish/3.0);
         // Raises the center by half the base so the top face and the base together stay centered:
         // 150-14 = 136.
         theY -= the3DHeight/2;
         // Shrinks the radius to make room for the base: 175/(1+0.5/6) gives 161.
         theR = (int)(theR/(1+(theYSquish/6.0)));
      }
   }

   // Used in rendering the 3D part of the graph.
   private void draw3DBase(Graphics g, int x, int y, int r, double ySquish) {
      double arcAngle;
      double startAngle = 0;
      double endAngle = 0;

      // First, draw the primary arcs for the pieces that are on the bottom
      // of the thing
      PiePiece p;
      for (Enumeration e = thePieces.elements(); e.hasMoreElements();) {
         p = (PiePiece)e.nextElement();
         // First pass covers only the lower half (180 to 360 degrees), which is the visible rim.
         // Each slice is clamped to that range and drawn darker, shifted down by the base height.
         arcAngle = (p.value/theSum)*360;
         endAngle += arcAngle;
         if (endAngle > 180) {
            startAngle = Math.max(startAngle, 180);
            endAngle = Math.min(endAngle, 360);
            arcAngle = endAngle-startAngle;
            g.setColor(p.color.darker());
            g.fillArc(x-r,
                      y-(int)(ySquish*r)+the3DHeight,
                      2*r, (int)(ySquish*2*r), (int)startAngle, ((int)arcAngle+1));
         }
         // After clamping, this leaves startAngle at the end of the slice just drawn, so the next
         // slice continues from there.
         startAngle += arcAngle;
      }

      // Second, draw the little pie pieces
      double percent = 0;
      double theta = 0;
      // Assign points 0 and 3 to be constant points
      xPoints[0] = (x-r);
      // The first wall starts at the leftmost point of the ellipse, where angle 180 meets the
      // front rim.
      yPoints[0] = (y);
      xPoints[3] = xPoints[0];
      yPoints[3] = y + the3DHeight;
      for (Enumeration e = thePieces.elements(); e.hasMoreElements();) {
         p = (PiePiece)e.nextElement();
         percent += (p.value/theSum);
         theta = ((int)(percent*360)/360.0)*TWO_PI;
         // Only boundaries in the lower half face the viewer, so only those get a wall.
         if (theta > PI) {
            theta = Math.min(theta, TWO_PI);
            // The one-pixel nudges, together with the -1 when the corners are carried over, make
            // adjacent walls overlap so no seam shows.
            xPoints[1] = (int)(x+r*Math.cos(theta)+1);
            yPoints[1] = (int)(y-ySquish*r*Math.sin(theta)+1);
            xPoints[2] = xPoints[1];
            yPoints[2] = yPoints[1] + the3DHeight;

            // Draw it
            g.setColor(p.color.darker());
            // A quadrilateral from the previous boundary to this one, extruded down by
            // the3DHeight.
            g.fillPolygon(xPoints, yPoints, 4);

            // Outline it
            g.setColor(theOutlineColor);
            g.drawLine(xPoints[0], yPoints[0], xPoints[3], yPoints[3]);


            // This wall's right edge becomes the next wall's left edge.
            xPoints[0] = xPoints[1] - 1;
            yPoints[0] = yPoints[1];
            xPoints[3] = xPoints[2] - 1;
            yPoints[3] = yPoints[2];
         }
      }

      // Draw the front of the base
      g.setColor(theOutlineColor);
      // The right end of the front rim at angle 0 gets no boundary of its own, so its vertical
      // edge is drawn here.
      g.drawLine(x+r, y, x+r, y+the3DHeight);
      g.drawArc(x-r, y-(int)(ySquish*r)+the3DHeight, 2*r, (int)(ySquish*2*r), 180, 180);
   }

   private String getValueString(double value) {
      // Percents are fractions of the total, so a piece of 5 out of 20 shows "0.25".
      if (theUsePercents) return String.valueOf(value/theSum);
      else return String.valueOf(value);
   }
}
