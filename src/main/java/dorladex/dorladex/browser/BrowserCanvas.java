/*
 * Draws the laid-out Document of its BrowserPanel, offset by scrollY, which the panel keeps in
 * step with its scrollbar. Mouse positions become document coordinates by adding scrollY and are
 * matched against the document's link areas. Over a link the cursor becomes a hand, and releasing
 * the button there asks the browser to follow that link.
 */
package dorladex.dorladex.browser;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import dorladex.dorladex.LinkRef;

// Paints the panel's Document from scrollY down; links are blue and underlined.
final class BrowserCanvas extends Canvas
{
   /**
    * Document y shown at the canvas's top edge, set by BrowserPanel.
    */
   int scrollY;
   private BrowserPanel panel;

   BrowserCanvas(BrowserPanel panel)
   {
      this.panel = panel;
      setBackground(Color.white);
   }

   // Off-screen images (table cells) are made whether or not the canvas is on screen yet.
   public Image createImage(int w, int h)
   {
      return new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
   }

   public void paint(Graphics g)
   {
      Document doc = panel.doc;
      if (doc == null)
         return;
      int bottom = scrollY + getSize().height;

      for (Enumeration e = doc.lines.elements(); e.hasMoreElements();)
      {
         Line l = (Line)e.nextElement();
         // Lines lying wholly above or below the visible band are skipped.
         if (l.y + l.height() < scrollY || l.y > bottom)
            continue;
         // The baseline in canvas coordinates is the line top minus the scroll, plus the line's
         // ascent. With l.y 400, scrollY 350 and ascent 12, text sits at y 62.
         int base = l.y - scrollY + l.ascent;

         for (Enumeration b = l.boxes.elements(); b.hasMoreElements();)
         {
            Line.Box box = (Line.Box)b.nextElement();
            if (box.image != null)
            {
               // An image is placed so its bottom edge rests on the baseline.
               g.drawImage(box.image, box.x, base - box.image.getHeight(this), this);
               continue;
            }
            g.setFont(box.font);
            g.setColor(box.link != null ? Color.blue : box.color);
            g.drawString(box.word, box.x, base);
            if (box.link != null)
               g.drawLine(box.x, base + 1, box.x + box.width, base + 1);
         }
      }
   }

   private LinkRef linkAt(int x, int y)
   {
      if (panel.doc != null)
         for (Enumeration e = panel.doc.links.elements(); e.hasMoreElements();)
         {
            LinkRef l = (LinkRef)e.nextElement();
            if (l.contains(x, y + scrollY))
               return l;
         }
      return null;
   }

   public boolean mouseMove(Event evt, int x, int y)
   {
      setCursor(Cursor.getPredefinedCursor(linkAt(x, y) != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
      return true;
   }

   public boolean mouseUp(Event evt, int x, int y)
   {
      LinkRef l = linkAt(x, y);
      if (l != null)
         panel.browser.followLink(l.linkName);
      return true;
   }
}
