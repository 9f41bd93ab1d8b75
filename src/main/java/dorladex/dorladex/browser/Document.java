package dorladex.dorladex.browser;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.LinkRef;

/**
 * A page laid out into Lines for a given width. Words wrap at the right margin; each link keeps
 * the rectangles of its boxes (filled as their lines end) so a click can be matched to it.
 */
final class Document
{
   static final int MARGIN = 8;
   Vector lines = new Vector();
   Vector links = new Vector();
   Hashtable anchors = new Hashtable();  // anchor name -> Line
   Vector pendingAnchors = new Vector();  // anchors given before the next box: they go to its Line
   Line curLine;
   Flow flow = new Flow();
   String title;
   int width;
   private Hashtable linkRects = new Hashtable();  // LinkRef -> Vector of Rectangles
   private BrowserCanvas canvas;

   Document(BrowserCanvas canvas, int width)
   {
      this.canvas = canvas;
      this.width = width;
      curLine = new Line(this, MARGIN);
      lines.addElement(curLine);
   }

   // Adds a word after a space (when space is set and the line isn't empty), wrapping if needed.
   public void addWord(String word, boolean space)
   {
      if (word == null || word.length() == 0)
         return;
      FontMetrics fm = canvas.getFontMetrics(flow.font);
      int w = fm.stringWidth(word);
      int gap = (space && !curLine.boxes.isEmpty()) ? fm.stringWidth(" ") : 0;

      if (curLine.width + gap + w > width - MARGIN && !curLine.boxes.isEmpty())
      {
         newLine();
         gap = 0;
      }
      curLine.add(new Line.Box(word, null, flow), gap, w, fm.getAscent(), fm.getDescent());
   }

   public LinkRef addLink(String href)
   {
      Vector rects = new Vector();
      LinkRef link = new LinkRef(href, rects);
      linkRects.put(link, rects);
      links.addElement(link);
      return link;
   }

   // Ends the current line (an empty one gets the height of the current font).
   void newLine()
   {
      if (curLine.height() == 0)
      {
         FontMetrics fm = canvas.getFontMetrics(flow.font);
         curLine.ascent = fm.getAscent();
         curLine.descent = fm.getDescent();
      }
      for (Enumeration e = curLine.boxes.elements(); e.hasMoreElements();)
      {
         Line.Box b = (Line.Box)e.nextElement();
         if (b.link != null)
            ((Vector)linkRects.get(b.link)).addElement(new Rectangle(b.x, curLine.y, b.width, curLine.height()));
      }
      curLine = new Line(this, curLine.y + curLine.height());
      lines.addElement(curLine);
   }

   // Ends a non-empty line, then makes sure n empty lines stand before the next text.
   public void breakLines(int n)
   {
      if (!curLine.boxes.isEmpty())
         newLine();
      int blank = (lines.size() == 1) ? n : 0;
      for (int i = lines.size() - 2; i >= 0 && ((Line)lines.elementAt(i)).boxes.isEmpty(); i--)
         blank++;
      while (blank++ < n)
         newLine();
   }

   int getHeight()
   {
      return curLine.y + curLine.height() + MARGIN;
   }
}
