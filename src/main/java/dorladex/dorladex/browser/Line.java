package dorladex.dorladex.browser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import dorladex.dorladex.LinkRef;

/**
 * One laid-out line of a Document: boxes (words or images) placed left to right from the margin.
 * y is the top of the line; its height is the largest ascent plus the largest descent.
 */
final class Line
{
   static final class Box
   {
      String word;
      Image image;
      Font font;
      Color color;
      LinkRef link;
      int x, width;

      Box(String word, Image image, Flow flow)
      {
         this.word = word;
         this.image = image;
         font = flow.font;
         color = flow.color;
         link = flow.link;
      }
   }

   Vector boxes = new Vector();
   int y, width, ascent, descent;
   private Document doc;

   Line(Document doc, int y)
   {
      this.doc = doc;
      this.y = y;
      width = Document.MARGIN;
   }

   void add(Box b, int gap, int w, int asc, int desc)
   {
      b.x = width + gap;
      b.width = w;
      width = b.x + w;
      ascent = Math.max(ascent, asc);
      descent = Math.max(descent, desc);
      boxes.addElement(b);
      for (int i = 0; i < doc.pendingAnchors.size(); i++)
         doc.anchors.put(doc.pendingAnchors.elementAt(i), this);
      doc.pendingAnchors.removeAllElements();
   }

   int height()
   {
      return ascent + descent;
   }

   public void addLocalImage(Image img, BrowserPanel panel)
   {
      add(new Box(null, img, doc.flow), 0, img.getWidth(panel.canvas), img.getHeight(panel.canvas), 0);
   }

   // An image box takes the pending link alone, so the next box starts without one.
   public void finishBox()
   {
      doc.flow.link = null;
   }
}
