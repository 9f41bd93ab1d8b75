/*
 * Lays out HTML containing a two-row table and checks the row lines. Column widths are equal
 * across rows, the rows are stacked, the cells sit side by side, and a link appears only where
 * there is an anchor.
 */
package dorladex.dorladex.browser;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HTableTest {

   @Test
   void twoRowTableIsLaidOutInColumns() {
      BrowserPanel p = new BrowserPanel(null);
      p.setText("<p>Before<table border=2><tr><td>Key</td><td>Page</td></tr>"
         + "<tr><td>a</td><td><a href=\"x.htm\">a much longer cell</a></td></tr></table>After");
      Line r1 = null, r2 = null;
      // A line of exactly two boxes whose first box has an image is taken as a table row. The
      // first one found is row 1, the next is row 2.
      for (int i = 0; i < p.doc.lines.size(); i++) {
         Line l = (Line)p.doc.lines.elementAt(i);
         if (l.boxes.size() == 2 && ((Line.Box)l.boxes.elementAt(0)).image != null) {
            if (r1 == null) r1 = l; else r2 = l;
         }
      }
      assertNotNull(r2, "two rows of two cells");
      Line.Box a = (Line.Box)r1.boxes.elementAt(0), b = (Line.Box)r1.boxes.elementAt(1);
      Line.Box c = (Line.Box)r2.boxes.elementAt(0), d = (Line.Box)r2.boxes.elementAt(1);
      assertTrue(r2.y >= r1.y + r1.height());
      assertEquals(a.width, c.width);
      assertEquals(b.width, d.width);
      // The longer text makes the second column wider, and it starts where the first column ends.
      assertTrue(b.width > a.width);
      assertEquals(a.x + a.width, b.x);
      // only the linked cell is a link, and a click on it finds it
      assertNull(b.link);
      assertEquals("x.htm", d.link.linkName);
      // A point 2 pixels inside the cell's top-left corner hits the link.
      assertTrue(d.link.contains(d.x + 2, r2.y + 2));
   }
}
