/*
 * Lays out a parsed table as cell images in the browser document. createCell appends HCell nodes
 * to a singly linked list headed by cellHead, with currCell pointing at the tail, and tags each
 * node with the current rows and cols counters. buildImages walks that list twice. The first pass
 * sizes every cell and finds the widest cell for each x and the tallest cell for each y. The
 * second pass paints each cell's text and a bevelled border into the cell's own image, adds that
 * image to the document's current line, and breaks the line whenever y changes.
 */
package dorladex.dorladex.browser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.StringTokenizer;

final class HTable
{
   /**
    * Tail of the cell list; createCell links each new cell after it.
    */
   public HCell currCell;
   public HCell cellHead;
   public int rows; // # rows
   public int cols;
   public int maxCols;  // total columns in table.
   public int borderSize;
   public String captionAlign = "CENTER";
   public String caption = null;
   public Image image;

   public HTable()
   {
      this.rows = 0;
      this.cols = 0;
      this.maxCols = 0;
      this.image = null;
   }

   /**
    * The new cell takes rows and cols as they stand, so the caller advances those counters between
    * cells; the font is set on the tail after linking.
    */
   public void createCell(Font font, String align)
   {
      HCell hcell = new HCell(rows, cols, align);

      if (cellHead == null)
      {
         currCell = hcell;
         cellHead = hcell;
         cellHead.next = null;
      }
      else
      {
         currCell.next = hcell;
         currCell = hcell;
      }
      currCell.font = font;
   }

/**
 *  Draws the border and the text of each cell into the cell's image
 *  and adds that image to the current line.
*/
   public void buildImages(BrowserPanel panel)
   {
   	  int i;
      HCell hcell = cellHead;
      int tblWidth = Integer.MIN_VALUE, tblHeight = Integer.MIN_VALUE;
      BrowserCanvas bc = panel.canvas;

      Document doc = panel.doc;
      Line oldLine = doc.curLine;

      // cWidth is indexed by a cell's x and rHeight by its y, so every x must be below maxCols and
      // every y below the rHeight length.
      int cWidth[] = new int[maxCols];
      // With rows at 0 but columns present, one row slot is still allocated so cells with y 0 have
      // a slot.
      int i2 = ((rows == 0) && (maxCols > 0)) ? 1 : rows;  // MUST be 1 or greater
      int rHeight[] = new int[i2];

      doc.addWord(caption, false);
      doc.breakLines(1);
      for(i = 0; i < maxCols; i++)  // find biggest cell in col, in # pixels
         cWidth[i] = Integer.MIN_VALUE;

      for(i = 0; i < rows; i++ )  // find biggest cell in row, in # pixels
         rHeight[i] = Integer.MIN_VALUE;

      while(hcell != null)
      {
         // createSizes fills width, height and the text measurements that the second pass uses.
         hcell.createSizes(bc);
         if (hcell.width > cWidth[hcell.x])
            cWidth[hcell.x] = hcell.width;

         if (hcell.height > rHeight[hcell.y])
            rHeight[hcell.y] = hcell.height;

         hcell = hcell.next;
      }

      hcell = cellHead;
      int lastY = 0;

      // Starts the first row of cells on a fresh line after the caption.
      doc.breakLines(0);
      int posX = 0;

      while(hcell != null)
      {
         Image cImage;
   	     Graphics g;
         int width, height;

         // A cell that already has an image is repainted at that image's size, so the column and
         // row maxima found above do not resize it.
         if (hcell.image == null)
         {
            // Example: a column maximum of 80 with borderSize 2 gives an 84 pixel wide image.
            width = cWidth[hcell.x] + (borderSize * 2);
            height = rHeight[hcell.y] + (borderSize * 2);
            cImage = bc.createImage(width, height);
            hcell.image = cImage;
         }
         else
         {
         	cImage = hcell.image;
            width = hcell.image.getWidth(bc);
            height = hcell.image.getHeight(bc);
         }

         // The link is set on the document flow before the cell image is added to the line.
         if (hcell.linkString != null)
            doc.flow.link = doc.addLink(hcell.linkString);

         g = cImage.getGraphics();
         g.setFont(hcell.font);

         // Clears the whole image to the canvas background before drawing, so a reused image shows
         // no old text.
         g.setColor(bc.getBackground());
         g.fillRect(0, 0, width, height);

         g.setColor(hcell.colorText);
         FontMetrics fm = g.getFontMetrics(hcell.font);
         int fontH = fm.getMaxAscent() + fm.getMaxDescent();

         // parse the return-seperated string
         StringTokenizer toks = new StringTokenizer(hcell.text, "\n");
         int xbase;

         // 1 = center, 2 = right, anything else = left
         switch(hcell.alignment)
         {
            case 1:
               xbase = (width - hcell.textWidth) / 2;
               break;
            case 2:
               xbase = width - hcell.textWidth;
               break;
            default:
               xbase = 8;
         }

         // Two or more newline-separated pieces are drawn from hcell.textLines top-down, one fontH
         // apart; otherwise the single text is centered vertically, e.g. height 30, fontH 14 and
         // ascent 11 give baseline 8 + 11 = 19.
         if (toks.countTokens() >= 2)  // start from top
         {
            int ybase = borderSize + fm.getMaxAscent();

            for (int j=0; j<hcell.textLines.length; j++)
            {
               g.drawString(hcell.textLines[j], xbase, ybase);
               ybase += fontH;
            }
         }
         else    // center vertically
         {
            int ybase = ((height - fontH) / 2) + fm.getMaxAscent();
            g.drawString(hcell.text, xbase, ybase);
         }

         if (borderSize > 0)
         {
            // The white highlight covers the top and left bevel and the gray shadow covers the
            // bottom and right, meeting on diagonals at the top-right and bottom-left corners.
            Polygon hilightPoly = new Polygon();
            Polygon shadPoly = new Polygon();

            hilightPoly.addPoint(0, 0);
            hilightPoly.addPoint(0, height);
            hilightPoly.addPoint(borderSize, height-borderSize);
            hilightPoly.addPoint(borderSize, borderSize);
            hilightPoly.addPoint(width-borderSize, borderSize);
            hilightPoly.addPoint(width, 0) ;

            shadPoly.addPoint(0, height);
            shadPoly.addPoint(borderSize, height-borderSize);
            shadPoly.addPoint(width-borderSize, height-borderSize);
            shadPoly.addPoint(width-borderSize, borderSize);
            shadPoly.addPoint(width, 0);
            shadPoly.addPoint(width, height);

            g.setColor(Color.white);
            g.fillPolygon(hilightPoly);
            g.setColor(Color.gray);
            g.fillPolygon(shadPoly);

            // Still in gray, this adds a one-pixel line just inside the left bevel.
            g.drawLine(borderSize+1, borderSize, borderSize+1, height-borderSize-1);
         }

         doc.curLine.addLocalImage(cImage, panel);
         doc.curLine.finishBox();

         hcell = hcell.next;
         posX++;
         // Cells are kept in row order, so a change in y means the next cell starts a new line.
         if ((hcell != null) && (hcell.y != lastY))
         {
        	lastY = hcell.y;
        	posX = 0;
        	doc.breakLines(0);
         }
      }
   }
}
