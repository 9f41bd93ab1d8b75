package dorladex.dorladex;

import java.awt.Rectangle;
import java.util.Vector;

/** A help link drawn by a link label: its name and the rectangles its shown text covers. */
public class LinkRef {
   public LinkRef(String linkName, Vector rects) {
      this.linkName = linkName;
      this.rects = rects;
   }

   public boolean contains(int x, int y) {
      for (int i = 0; rects != null && i < rects.size(); i++)
         if (((Rectangle)rects.elementAt(i)).contains(x, y)) return true;
      return false;
   }

   public String linkName;
   private Vector rects;
}
